/*
 * Shows each club member only as a round avatar. The avatar is built from the member's image path
 * after the fixed image host prefix, with header_no as the fallback drawable.
 */
package com.misarix.dx.club.adapters;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.misarix.dx.R;
import com.misarix.dx.club.models.LeagueMember;
import com.misarix.dx.other.base.adapter.LBaseAdapter;
import com.misarix.dx.other.utils.ImageLoadHelper;
import com.misarix.dx.view.CircularImage;

public class leagueDetailMemberAdapter extends LBaseAdapter<LeagueMember> {
    public leagueDetailMemberAdapter(Context context) {
        super(context, R.layout.liu_leaguedetail_member_item, null);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, LeagueMember item) {
        ImageLoadHelper.loadPic(mContext, "http://image.sportsclub.example/app/" + item.getImg(), (CircularImage) baseViewHolder.getView(R.id.itemImg), R.mipmap.header_no);
    }
}
