/*
 * Binds lesson rows with course name, description and hourly price. A null price shows "¥0/h"
 * directly, while a set price is formatted by keep2Double before "/h" is appended.
 */
package com.misarix.dx.coach.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.misarix.dx.R;
import com.misarix.dx.coach.entity.CoachLessonVo;
import com.misarix.dx.other.base.adapter.LBaseAdapter;
import com.misarix.dx.utils.helper.ZhUtils;

public class DetailCoachLessonListAdapter extends LBaseAdapter<CoachLessonVo> {
    public DetailCoachLessonListAdapter(Context context) {
        super(context, R.layout.item_coach_detail_lesson, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, CoachLessonVo item) {
        helper.setText(R.id.tv_name, item.getCourseName())
                .setText(R.id.tv_hint, item.getCourseDesc())
                .setText(R.id.tv_price, item.getCoursePrice() == null ? "¥0/h" : "¥" + ZhUtils.keep2Double(item.getCoursePrice()) + "/h");
    }
}
