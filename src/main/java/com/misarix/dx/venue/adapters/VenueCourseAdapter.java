/*
 * Binds a venue course row: the name, the content, a "start 至 end" date range and a "¥" price.
 */
package com.misarix.dx.venue.adapters;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.misarix.dx.R;
import com.misarix.dx.other.base.adapter.LBaseAdapter;
import com.misarix.dx.course.models.CourseDetail;

import java.text.SimpleDateFormat;

/**
 * desc:场馆详情  课程列表
 */
public class VenueCourseAdapter extends LBaseAdapter<CourseDetail> {

    /**
     * One formatter per adapter, day precision, default locale and time zone.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public VenueCourseAdapter(Context context) {
        super(context, R.layout.liu_arena_detail_course_item, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseDetail item) {
        // Start and end times are in seconds and are multiplied by 1000 to get milliseconds. The
        // long literal keeps the product in long arithmetic. Both ends are formatted to yyyy-MM-dd
        // and joined with "  至  ".
        helper.setText(R.id.itemText, item.getCourseName())
                .setText(R.id.itemText2, item.getContent())
                .setText(R.id.itemText3, simpleDateFormat.format(item.getStartTime() * 1000L)
                        + "  至  "
                        + simpleDateFormat.format(item.getEndTime() * 1000L))
                .setText(R.id.itemPrice, "¥" + item.getPrice());

    }
}
