/*
 * Binds each recommended coach to a horizontal card and opens that coach's detail screen on tap;
 * the row layout is fixed in the constructor and every bind happens in convert.
 */
package com.misarix.dx.coach.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.misarix.dx.R;
import com.misarix.dx.coach.activity.CoachDetailActivity;
import com.misarix.dx.coach.entity.CoachListVo;
import com.misarix.dx.other.base.adapter.LBaseAdapter;
import com.misarix.dx.other.utils.ImageLoadHelper;
import com.misarix.dx.utils.helper.ZhUtils;
import com.misarix.dx.view.CircularImage;

/**
 * 推荐教练（横向卡片）adapter：头像、姓名、教龄、最低价，点击进入教练详情
 */
public class RecommendCoachAdapter extends LBaseAdapter<CoachListVo> {
    public RecommendCoachAdapter(Context context) {
        super(context, R.layout.item_recommend_coach, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CoachListVo item) {
        // The item's img is a relative path, joined to a fixed image host prefix before loading
        // into the round avatar view.
        ImageLoadHelper.loadPicWithHead(mContext, "http://image.sports-app.example/app/" + item.getImg(), (CircularImage) helper.getView(R.id.iv_header));
        // A null teach year or minimum price leaves that text empty rather than printing null;
        // e.g. teachYear 5 shows "5年教龄", and a minPrice shows "¥", its two-decimal form from
        // ZhUtils, then "/h".
        helper.setText(R.id.tv_name, item.getUserName())
                .setText(R.id.tv_teach_year, item.getTeachYear() == null ? "" : item.getTeachYear() + "年教龄")
                .setText(R.id.tv_price, item.getMinPrice() == null ? "" : "¥" + ZhUtils.keep2Double(item.getMinPrice()) + "/h");
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped coach's userID travels under CoachDetailActivity.COACH_ID.
                mContext.startActivity(new Intent(mContext, CoachDetailActivity.class).putExtra(CoachDetailActivity.COACH_ID, item.getUserID()));
            }
        });
    }
}
