/*
 * Fills each member row with the member's name, a sex icon and an avatar. The phone number is
 * shown only when getLoginUserRole returns 0 or 1, and every row's divider line is made visible.
 */
package com.brilevia.adapters;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brilevia.models.LeagueMember;
import com.misarix.dx.R;
import com.misarix.dx.dx.liu.utils.ZhUtils;
import com.misarix.dx.view.CircularImage;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 社团成员列表ADPATER
 */
public class ActivityMemberAllAdapter extends BaseQuickAdapter<LeagueMember> {
    /**
     * One shared loader instance, used with options that ZhUtils builds around the header_no
     * image.
     */
    ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions options = ZhUtils.getDisplayOption(R.mipmap.header_no);

    public ActivityMemberAllAdapter(Context context) {
        super(context, R.layout.liu_club_member_item2, null);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, LeagueMember leagueMember) {
        // Roles other than 0 and 1 get an empty phone text set on purpose, so a recycled row never
        // keeps a number from an earlier member.
        if (leagueMember.getLoginUserRole() == 0 || leagueMember.getLoginUserRole() == 1) {
            baseViewHolder
                    .setText(R.id.itemName, leagueMember.getUserName())
                    .setText(R.id.itemTel, leagueMember.getTel());
        } else {
            baseViewHolder
                    .setText(R.id.itemName, leagueMember.getUserName())
                    .setText(R.id.itemTel, "");
        }
        // Sex 0 gets the female icon; any other value, including unexpected ones, gets the male
        // icon.
        if (leagueMember.getSex() == 0) {
            baseViewHolder.setImageResource(R.id.itemSexIcon, R.mipmap.coach_ic_female_nor);
        } else {
            baseViewHolder.setImageResource(R.id.itemSexIcon, R.mipmap.coach_ic_man_nor);
        }
        imageLoader.displayImage("http://image.clubapp.example/app/" + leagueMember.getImg(), (CircularImage) baseViewHolder.getView(R.id.itemImg), options);
        baseViewHolder.getView(R.id.itemLine).setVisibility(View.VISIBLE);
    }
}
