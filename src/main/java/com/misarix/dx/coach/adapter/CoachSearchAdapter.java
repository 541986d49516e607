/*
 * Binds each coach found by a search: avatar, name with the search keyword highlighted in orange,
 * hourly price, visit count, a five-star strip for the coach level and a short row of category
 * chips. Each row gets its own star and category adapters, refilled from the item on every bind.
 * Tapping the row opens the coach detail screen with the coach's user id.
 */
package com.misarix.dx.coach.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.misarix.dx.R;
import com.misarix.dx.coach.activity.CoachDetailActivity;
import com.misarix.dx.coach.entity.CoachListVo;
import com.misarix.dx.other.base.adapter.LBaseAdapter;
import com.misarix.dx.other.base.widget.LimitLinearManager;
import com.misarix.dx.other.utils.ImageLoadHelper;
import com.misarix.dx.utils.helper.ColorUtils;
import com.misarix.dx.utils.helper.HelpUtils;
import com.misarix.dx.utils.helper.ZhUtils;
import com.misarix.dx.view.CircularImage;

import java.util.ArrayList;

public class CoachSearchAdapter extends LBaseAdapter<CoachListVo> {


    public CoachSearchAdapter(Context context) {
        super(context, R.layout.item_search_coach, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CoachListVo item) {
        ImageLoadHelper.loadPic(mContext, item.getImg(), (CircularImage) helper.getView(R.id.iv_img));
        // The keyword is the adapter's own search term; the category adapter below also receives
        // it.
        helper.setText(R.id.tv_name, ZhUtils.KeywordUtil.highlightKeyWord(ColorUtils._f95e00, item.getUserName(), keyword))
                .setText(R.id.tv_price, item.getMinPrice() == null ? "" : "¥" + ZhUtils.keep2Double(item.getMinPrice()) + "/h")
                .setText(R.id.tv_read_num, item.getWatchPeoples() + "访问");

        // Only a null price hides the text here, so a price of 0 is still shown.
        if (item.getMinPrice() == null) {
            helper.getView(R.id.tv_price).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_price).setVisibility(View.VISIBLE);
        }

        RecyclerView rvStars = helper.getView(R.id.rv_stars);
        rvStars.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        StarAdapter starAdapter = new StarAdapter(mContext);
        rvStars.setAdapter(starAdapter);
        ArrayList<Boolean> starItems = new ArrayList<>();
        // There are five slots, filled while the slot index is at most the level. Level 2 fills
        // indexes 0, 1 and 2, giving three stars, and level 0 still fills one.
        for (Integer i = 0; i < 5; i++) {
            if (i <= item.getCoachLevel()) {
                starItems.add(true);
            } else {
                starItems.add(false);
            }
        }
        starAdapter.setNewData(starItems);

        RecyclerView rvCategory = helper.getView(R.id.rv_categories);
        rvCategory.setLayoutManager(new LimitLinearManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        CategoryAdapter categoryAdapter = new CategoryAdapter(mContext);
        categoryAdapter.setKeyword(keyword);
        rvCategory.setAdapter(categoryAdapter);
        // Teaching years, when present, take the first chip, followed by one chip per sport type.
        // With teaching years and three sports, only the first two sports fit under the three-item
        // cap.
        ArrayList<String> ca = new ArrayList<>();
        if(item.getTeachYear()!=null)
            ca.add(item.getTeachYear()+"年教龄");

        if (item.getSportType() != null) {
            for (String integer : item.getSportType()) {
                ca.add(HelpUtils.getSportTypeNameById2("" + integer));
            }
        }
        categoryAdapter.setNewData(ca);

        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mContext, CoachDetailActivity.class);
                i.putExtra("coachId", item.getUserID());
                mContext.startActivity(i);
            }
        });
    }


    /**
     * Caps the visible chips: getItemCount returns the list size but never more than MAX_ITEM_NUM,
     * which the constructor sets to 3. It returns 0 when there is no data.
     */
    class CategoryAdapter extends LBaseAdapter<String> {

        @Override
        public int getItemCount() {
            return getData() == null ? 0 : (getData().size() > MAX_ITEM_NUM ? MAX_ITEM_NUM : getData().size());
        }

        public CategoryAdapter(Context context) {
            super(context, R.layout.item_coach_category_new, null);
            MAX_ITEM_NUM = 3;
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_value, item);
        }
    }


    /**
     * Turns each boolean into a filled star for true and an unselected star for false.
     */
    class StarAdapter extends LBaseAdapter<Boolean> {


        public StarAdapter(Context context) {
            super(context, R.layout.item_coach_star_new, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, Boolean item) {
            if (item)
                helper.setImageResource(R.id.iv_icon, R.mipmap.service_ic_star);
            else
                helper.setImageResource(R.id.iv_icon, R.mipmap.service_ic_star_unsel);
        }
    }
}
