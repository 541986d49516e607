/*
 * Renders course search results with a picture, course name, date range and venue name in each
 * row.
 */
package com.misarix.dx.course.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.misarix.dx.R;
import com.misarix.dx.course.models.CourseDetail;
import com.misarix.dx.other.base.adapter.LBaseAdapter;
import com.misarix.dx.other.utils.ImageLoadHelper;

import java.text.SimpleDateFormat;

public class CourseSearchListAdapter extends LBaseAdapter<CourseDetail> {

    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");


    public CourseSearchListAdapter(Context context) {
        super(context, R.layout.liu_coursesearch_list, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseDetail venue) {
        ImageLoadHelper.loadPic(mContext, "http://image.sportsclub.example/app/" + venue.getImg(), (ImageView) helper.getView(R.id.ivImg));
        // Times are stored in seconds, so each is multiplied by 1000 to get milliseconds; a start
        // of 86400 and an end of 172800 show as 1970-01-02至1970-01-03 in UTC, and a missing time,
        // returned as 0, shows the epoch date.
        helper.setText(R.id.tvName, venue.getCourseName())
                .setText(R.id.tvTime, dateFormat.format(venue.getStartTime() * 1000) + "至" + dateFormat.format(venue.getEndTime() * 1000))
                .setText(R.id.tvAddress, venue.getVenueName());
    }
}
