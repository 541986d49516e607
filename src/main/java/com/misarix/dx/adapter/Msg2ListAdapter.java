/*
 * Binds message entries to rows showing time, name, text and an icon. A tap either opens an IM
 * chat or opens a filtered message list. The click handler reads messagetype: 99 goes through
 * login checks before starting a chat, and any other type launches MsgListAct for a result. The
 * row icon comes from keywords in messagename, falling back to the entry's own image.
 */
package com.misarix.dx.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.misarix.dx.R;
import com.misarix.dx.act.MsgListAct;
import com.misarix.dx.data.datainfo.MsgInfo;
import com.misarix.dx.other.utils.ImageLoadHelper;
import com.misarix.dx.utils.ChatUtil;
import com.misarix.dx.utils.StrUtil;
import com.misarix.dx.utils.ViewUtil;

import java.util.List;

public class Msg2ListAdapter extends BaseAdapter {
    private final List<MsgInfo> mInfos;
    private final LayoutInflater mInflater;
    private final Context mContext;
    public int sporttype = -99;

    public Msg2ListAdapter(Context context, List<MsgInfo> infos) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInfos = infos;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mInfos.size();
    }

    @Override
    public MsgInfo getItem(int position) {
        return mInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final MsgInfo info = getItem(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_inform, parent, false);
            viewHolder.vItem = (LinearLayout) convertView.findViewById(R.id.vItem);
            viewHolder.ivImg = (ImageView) convertView.findViewById(R.id.ivImg);
            viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            viewHolder.tvMsg = (TextView) convertView.findViewById(R.id.tvMsg);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // A new listener is built per bind so it closes over this row's info; it only acts on taps
        // of vItem.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.vItem) {
                    // Type 99 is the chat entry. It needs both an app login (ViewUtil.isLogin) and
                    // a chat login (ChatUtil.isLogin). If the chat login is missing, the user is
                    // sent to login instead of the chat.
                    if (info.messagetype == 99) {
                        if (mContext instanceof Activity) {
                            if (!ViewUtil.isLogin((Activity) mContext, 998, 1))
                                return;
                            if (ChatUtil.isLogin())
                                ChatUtil.startIMChat((Activity) mContext, info.imuserid, info.imappkey);
                            else
                                ViewUtil.toLogin((Activity) mContext, 998, 1);
                        }
                    } else {
                        // All other types open the message list filtered by sel_type and wait for
                        // a result under request code 1007. The cast here requires mContext to be
                        // an Activity.
                        final Intent intent = new Intent(mContext, MsgListAct.class);
                        intent.putExtra("sel_type", info.messagetype);
                        ((Activity) mContext).startActivityForResult(intent, 1007);
                    }
                }
            }
        };

        viewHolder.tvTime.setText(StrUtil.getTimeStrByTimestamp(info.createtime));
        viewHolder.tvName.setText(info.messagename);
        viewHolder.tvMsg.setText(info.content);
        viewHolder.vItem.setOnClickListener(onClickListener);

        // Visibility is reset first because a recycled view may still have the time hidden from an
        // earlier row.
        viewHolder.tvTime.setVisibility(View.VISIBLE);
        // Hides the time when it equals the previous row's createtime. Only rows from index 1 on
        // are compared, so row 0 always shows its time.
        if (position > 0) {
            if (mInfos.get(position).createtime == mInfos.get(position - 1).createtime) {
                viewHolder.tvTime.setVisibility(View.GONE);
            }
        }

        // Keywords are tested in this order and the first match wins. For example, a name
        // containing both 场馆 and 活动 gets the venue icon.
        if (mInfos.get(position).messagename.contains("场馆")) {
            viewHolder.ivImg.setImageResource(R.mipmap.inform_venue);
        } else if (mInfos.get(position).messagename.contains("活动")) {
            viewHolder.ivImg.setImageResource(R.mipmap.inform_community);
        } else if (mInfos.get(position).messagename.contains("赛事")) {
            viewHolder.ivImg.setImageResource(R.mipmap.inform_evebt);
        } else if (mInfos.get(position).messagename.contains("教练")) {
            viewHolder.ivImg.setImageResource(R.mipmap.inform_coach);
        } else {
            // Only names without any of the four keywords load info.img, with img_no_16_9 shown
            // when it is unavailable.
            ImageLoadHelper.loadPic(mContext, info.img, viewHolder.ivImg, R.mipmap.img_no_16_9);
        }
        return convertView;
    }

    private static class ViewHolder {
        LinearLayout vItem;
        ImageView ivImg;
        TextView tvTime;
        TextView tvName;
        TextView tvMsg;
    }
}
