/*
 * Lists club members with a role label and a divider line, where each label and line depends on
 * the roles of the items next to the row in the data. Because each row compares only its role with
 * the items just before and after it, the grouping looks right only when the data is already
 * ordered by role. Phone text is always blank, and the avatar URL is a fixed prefix plus the
 * member's image name.
 */
package com.brilevia.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brilevia.models.LeagueMember;
import com.misarix.dx.R;
import com.misarix.dx.dx.liu.utils.ZhUtils;
import com.misarix.dx.view.CircularImage;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 社团成员列表ADAPTER
 */
public class ClubMemberAllAdapter2 extends BaseQuickAdapter<LeagueMember> {

    ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions options = ZhUtils.getDisplayOption(R.mipmap.header_no);

    public ClubMemberAllAdapter2(Context context) {
        super(context, R.layout.liu_club_member_item2, null);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, LeagueMember leagueMember) {
        // Neighbor indices into the data: the row at 3 looks at items 2 and 4, and the first row
        // gets -1.
        int position = baseViewHolder.getPosition() - 1;
        int position2 = baseViewHolder.getPosition() + 1;

        // Role 3 sets the color and an empty label. Other values leave the label as it was.
        switch (leagueMember.getMemberRole()) {
            case 0:
                ((TextView) baseViewHolder.getView(R.id.presidentTv)).setTextColor(Color.parseColor("#f95e00"));
                baseViewHolder.setText(R.id.presidentTv, "会长");
                break;
            case 1:
                ((TextView) baseViewHolder.getView(R.id.presidentTv)).setTextColor(Color.parseColor("#1d1d26"));
                baseViewHolder.setText(R.id.presidentTv, "管理员");
                break;
            case 2:
                ((TextView) baseViewHolder.getView(R.id.presidentTv)).setTextColor(Color.parseColor("#1d1d26"));
                baseViewHolder.setText(R.id.presidentTv, "成员");
                break;
            case 3:
                ((TextView) baseViewHolder.getView(R.id.presidentTv)).setTextColor(Color.parseColor("#1d1d26"));
                baseViewHolder.setText(R.id.presidentTv, "");
                break;
        }
        // 角色标题只在同角色的第一项显示，分隔线只在同角色的项之间显示
        if ((getData() != null) && (position >= 0)
                ) {
            // With roles [0, 2, 2], row 2 hides its label because row 1 also has role 2. Row 1
            // shows its label because row 0 has role 0.
            LeagueMember leagueMember1 = getData().get(position);
            if (leagueMember1.getMemberRole() == leagueMember.getMemberRole())
                baseViewHolder.getView(R.id.presidentTv).setVisibility(View.GONE);
            else
                baseViewHolder.getView(R.id.presidentTv).setVisibility(View.VISIBLE);
        }
        // The last row, which has no next item, gets no line.
        if (getData() != null && position2 < getData().size()
                ) {
            // With roles [0, 2, 2], row 1 shows its line, row 0 hides it because the next role
            // differs, and row 2 hides it as the last row.
            LeagueMember leagueMember1 = getData().get(position2);
            if (leagueMember1.getMemberRole() == leagueMember.getMemberRole())
                baseViewHolder.getView(R.id.itemLine).setVisibility(View.VISIBLE);
            else
                baseViewHolder.getView(R.id.itemLine).setVisibility(View.GONE);
        } else {
            baseViewHolder.getView(R.id.itemLine).setVisibility(View.GONE);
        }
        // The first row skips the neighbor check above, so its label is made visible here; without
        // this a recycled view could keep it hidden.
        if (position == -1) {
            baseViewHolder.getView(R.id.presidentTv).setVisibility(View.VISIBLE);
        }
        // The phone text is cleared for every role.
        baseViewHolder
                .setText(R.id.itemName, leagueMember.getUserName())
                .setText(R.id.itemTel, "");
        // Sex 0 is female; any other value shows the male icon.
        if (leagueMember.getSex() == 0) {
            baseViewHolder.setImageResource(R.id.itemSexIcon, R.mipmap.coach_ic_female_nor);
        } else {
            baseViewHolder.setImageResource(R.id.itemSexIcon, R.mipmap.coach_ic_man_nor);
        }
        imageLoader.displayImage("http://image.clubapp.example/app/" + leagueMember.getImg(), (CircularImage) baseViewHolder.getView(R.id.itemImg), options);
    }
}
