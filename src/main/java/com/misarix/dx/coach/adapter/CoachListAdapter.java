/*
 * Binds each coach summary to one list row: avatar, name, teaching years, watcher count, hourly
 * price, sex icon, up to three sport-type tags and a star strip for the coach level. It then makes
 * the row open the detail screen. The inflater built in the constructor is reused on every bind to
 * create the tag and star views.
 */
package com.misarix.dx.coach.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.misarix.dx.R;
import com.misarix.dx.coach.activity.CoachDetailActivity;
import com.misarix.dx.coach.entity.CoachListVo;
import com.misarix.dx.other.base.adapter.LBaseAdapter;
import com.misarix.dx.other.utils.ImageLoadHelper;
import com.misarix.dx.utils.StrUtil;
import com.misarix.dx.utils.ViewUtil;
import com.misarix.dx.utils.helper.HelpUtils;
import com.misarix.dx.utils.helper.ZhUtils;
import com.misarix.dx.view.CircularImage;

import java.util.ArrayList;

public class CoachListAdapter extends LBaseAdapter<CoachListVo> {
    public CoachListAdapter(Context context) {
        super(context, R.layout.item_coach_list_new, null);
        mInflater = LayoutInflater.from(context);
    }

    LayoutInflater mInflater;
    @Override
    protected void convert(BaseViewHolder helper, final CoachListVo item) {

        // The item's image path is appended to a fixed image host prefix rather than used as a
        // full address.
        ImageLoadHelper.loadPicWithHead(mContext, "http://image.sports-app.example/app/" + item.getImg(), (CircularImage) helper.getView(R.id.iv_header));

        helper.setText(R.id.tv_name, item.getUserName())
                .setText(R.id.tv_teach_year, item.getTeachYear() == null ? "" : item.getTeachYear() + "年教龄")
                .setText(R.id.tv_watch_num, (item.getWatchPeoples() == null ? "0" : "" + item.getWatchPeoples()))
                .setText(R.id.tv_price, item.getMinPrice() == null ? "" : "¥" + ZhUtils.keep2Double(item.getMinPrice()) + "/h");

        // Price shows only for a positive value; null, 0 or a negative price hides it.
        helper.setVisible(R.id.tv_price, item.getMinPrice() == null ? false : !(item.getMinPrice() <= 0));

        // A missing sex value falls back to the male icon; any value other than null or 1 gets the
        // female icon.
        if (item.getSex() == null || item.getSex() == 1) {
            helper.setImageResource(R.id.iv_sex, R.mipmap.coach_ic_man_nor);
        } else {
            helper.setImageResource(R.id.iv_sex, R.mipmap.coach_ic_female_nor);
        }


        LinearLayout llSportType = helper.getView(R.id.ll_sport_type);
        // Recycled rows still hold tags from their previous coach, so the container is emptied
        // first.
        llSportType.removeAllViews();
        ArrayList<String> sports = HelpUtils.getSportTypeNameByStringId(item.getSportType());
        if (sports.size() > 0) {
            llSportType.setVisibility(View.VISIBLE);
        } else {
            llSportType.setVisibility(View.GONE);
        }

        // Only indexes 0 to 2 are considered, and blank names among them are skipped, not
        // replaced: ["", "a", "b", "c"] shows just "a" and "b".
        for (int i = 0; i < sports.size(); i++) {
            if (!StrUtil.isEmpty(sports.get(i)) && i < 3) {
                View inflate = mInflater.inflate(R.layout.item_coach_sports, null);
                TextView tv_name = (TextView) inflate.findViewById(R.id.tvName);
                tv_name.setText(sports.get(i));
                llSportType.addView(inflate);
            }
        }


        ViewUtil.setStars((LinearLayout) helper.getView(R.id.ll_level), item.getCoachLevel(), R.layout.item_coach_star, R.layout.item_coach_star_g, mInflater);

        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation happens only when the row root's id is vItem; for any other id the
                // click does nothing.
                switch (v.getId()) {
                    case R.id.vItem:
                        Intent i = new Intent(mContext, CoachDetailActivity.class);
                        i.putExtra("coachId", item.getUserID());
                        mContext.startActivity(i);
                        break;
                }
            }
        });
    }
}
