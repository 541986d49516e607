/*
 * Fills each detail row with the message name, its content and a creation time formatted from the
 * numeric timestamp; rows have no click handling.
 */
package com.misarix.dx.message.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.misarix.dx.R;
import com.misarix.dx.message.bean.InformDetailsBean;
import com.misarix.dx.other.base.adapter.LBaseAdapter;
import com.misarix.dx.utils.StrUtil;

/**
 * 消息详情
 */
public class InformDetailsAdapter extends LBaseAdapter<InformDetailsBean> {

    public InformDetailsAdapter(Context context) {
        super(context, R.layout.item_msg_list, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, InformDetailsBean item) {
        helper.setText(R.id.tvMsg, item.getContent());
        // The boxed timestamp is unboxed to a long before StrUtil formats it for display.
        helper.setText(R.id.tvTime, StrUtil.getTimeStrByTimestamp(item.getCreateTime().longValue()));
        helper.setText(R.id.tvName, item.getMessageName());
    }
}
