/*
 * Binds each notification-category row: the message type picks a bold category label and icon,
 * then the content and a formatted creation time are filled in. The time label is hidden when the
 * previous row carries the same createTime. Tapping a row opens the detail list for that category,
 * passing the type along as an intent extra.
 */
package com.misarix.dx.message.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.misarix.dx.R;
import com.misarix.dx.message.activity.InformDetailsListAct;
import com.misarix.dx.message.bean.InformBean;
import com.misarix.dx.other.base.adapter.LBaseAdapter;
import com.misarix.dx.utils.StrUtil;

/**
 * 消息列表
 */
public class InformAdapter extends LBaseAdapter<InformBean> {

    /**
     * Passes null as the initial data, so items arrive later through the base adapter; each row
     * uses the item_inform layout.
     */
    public InformAdapter(Context context) {
        super(context, R.layout.item_inform, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, final InformBean item) {
        // Types 0 to 4 map to the activity, challenge, match, trade and system labels with
        // matching icons. Any other value leaves the name and icon as they were last bound on the
        // reused row.
        if (item.getMessageType() == 0) {
            TextView name = (TextView) helper.getView(R.id.tvName);
            name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            name.setText("活动");
            helper.setImageResource(R.id.ivImg, R.mipmap.ic_message_activity);
        } else if (item.getMessageType() == 1) {
            TextView name = (TextView) helper.getView(R.id.tvName);
            name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            name.setText("约战");
            helper.setImageResource(R.id.ivImg, R.mipmap.inform_evebt);
        } else if (item.getMessageType() == 2) {
            TextView name = (TextView) helper.getView(R.id.tvName);
            name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            name.setText("比赛");
            helper.setImageResource(R.id.ivImg, R.mipmap.ic_message_game);
        } else if (item.getMessageType() == 3) {
            TextView name = (TextView) helper.getView(R.id.tvName);
            name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            name.setText("交易");
            helper.setImageResource(R.id.ivImg, R.mipmap.ic_message_trading);
        } else if (item.getMessageType() == 4) {
            TextView name = (TextView) helper.getView(R.id.tvName);
            name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            name.setText("系统");
            helper.setImageResource(R.id.ivImg, R.mipmap.ic_system_informs);
        }

        //只显示一个时间
        int position = getParentPosition(item);
        // Visibility is reset first because rows are reused; without this, a row hidden once would
        // stay hidden after rebinding.
        helper.getView(R.id.tvTime).setVisibility(View.VISIBLE);
        // Only indices above 1 are compared with their predecessor. For example, if rows 4 and 5
        // share the same createTime, row 5 hides its time while row 4 keeps it.
        if (position > 1) {
            if (getData().get(position).getCreateTime().equals(getData().get(position - 1).getCreateTime())) {
                helper.getView(R.id.tvTime).setVisibility(View.GONE);
            }
        }

        helper.setText(R.id.tvTime, StrUtil.getTimeStrByTimestamp(item.getCreateTime().longValue()));

        helper.setText(R.id.tvMsg, item.getContent());
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, InformDetailsListAct.class);
                // The category type is sent to the detail screen as the int extra messageType.
                intent.putExtra("messageType", item.getMessageType());
                mContext.startActivity(intent);
            }
        });
    }
}
