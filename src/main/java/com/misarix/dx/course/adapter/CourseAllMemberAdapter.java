/*
 * Fills each member row with a round avatar loaded from the image server and the member's user
 * name.
 */
package com.misarix.dx.course.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.misarix.dx.R;
import com.misarix.dx.course.models.CourseMember;
import com.misarix.dx.other.base.adapter.LBaseAdapter;
import com.misarix.dx.other.utils.ImageLoadHelper;
import com.misarix.dx.view.CircularImage;

public class CourseAllMemberAdapter extends LBaseAdapter<CourseMember> {

    public CourseAllMemberAdapter(Context context) {
        super(context, R.layout.liu_club_member_item2,null);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseMember venue) {
        // The path from getImg is appended to the fixed base address, and the view is cast to
        // CircularImage, so itemImg in the layout must be that type.
        ImageLoadHelper.loadPicWithHead(mContext, "http://image.sportsclub.example/app/" + venue.getImg(), (CircularImage) helper.getView(R.id.itemImg));
        helper.setText(R.id.itemName,venue.getUserName());
        helper.getView(R.id.itemLine).setVisibility(View.VISIBLE);
    }
}
