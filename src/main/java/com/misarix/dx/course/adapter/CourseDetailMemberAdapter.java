/*
 * Shows the enrolled students of a course as avatars only, using each StudentVo's image and
 * nothing else.
 */
package com.misarix.dx.course.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.misarix.dx.R;
import com.misarix.dx.course.models.CourseDetail;
import com.misarix.dx.other.base.adapter.LBaseAdapter;
import com.misarix.dx.other.utils.ImageLoadHelper;
import com.misarix.dx.view.CircularImage;

public class CourseDetailMemberAdapter extends LBaseAdapter<CourseDetail.StudentVo> {

    public CourseDetailMemberAdapter(Context context) {
        super(context, R.layout.liu_leaguedetail_member_item,null);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseDetail.StudentVo venue) {
        // StudentVo.getImg returns the stored value unchanged, unlike CourseDetail's defaulted
        // getters, and the cast requires itemImg to be a CircularImage.
        ImageLoadHelper.loadPicWithHead(mContext, "http://image.sportsclub.example/app/" + venue.getImg(), (CircularImage) helper.getView(R.id.itemImg));
    }
}
