/*
 * Shows matches as cards with a cover image, name, date, address and a status badge. The badge
 * compares the public time field against each match's registration window and match window, and
 * ishot hides the whole badge area when it is 1. Tapping a card with matchsort 1 opens a web page
 * at the match's processed url with the match id appended. Any other matchsort opens MatchInfoAct
 * with the whole MatchInfo passed as an extra.
 */
package com.misarix.dx.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.misarix.dx.R;
import com.misarix.dx.act.MatchInfoAct;
import com.misarix.dx.act.WebViewCodeAct;
import com.misarix.dx.data.datainfo.MatchInfo;
import com.misarix.dx.data.datainfo.PassInfo;
import com.misarix.dx.tools.AsyncImageLoader;
import com.misarix.dx.utils.StrUtil;

import java.util.List;

public class MatchAdapter extends BaseAdapter{

    /**
     * The value 1 hides the status area; every other value shows it.
     */
    public int ishot;
    /**
     * The reference instant for the badge; it must be in the same units as the registration and
     * match timestamps.
     */
    public long time;
    private final LayoutInflater mInflater;

    private final List<MatchInfo> mInfos;
    private final Context mContext;

    private AsyncImageLoader mLoader;

    public MatchAdapter(Context context, List<MatchInfo> infos, AsyncImageLoader asyncLoader) {
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mInfos = infos;
        this.mContext = context;
        mLoader = asyncLoader;
    }

    @Override
    public int getCount() {
        return mInfos.size();
    }

    @Override
    public MatchInfo getItem(int position) {
        return mInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final MatchInfo info = getItem(position);
        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_match_list, parent,
                    false);
            viewHolder.vItem = (LinearLayout) convertView.findViewById(R.id.vItem);
            viewHolder.ivImg = (ImageView) convertView.findViewById(R.id.ivImg);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            viewHolder.tvStatus = (TextView) convertView.findViewById(R.id.tvStatus);
            viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
            viewHolder.tvAddress = (TextView) convertView.findViewById(R.id.tvAddress);
            viewHolder.btnStatus = (TextView) convertView.findViewById(R.id.btnStatus);
            viewHolder.llStatus = (LinearLayout) convertView.findViewById(R.id.llStatus);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        OnClickListener onClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.vItem:
                        if (info.matchsort == 1){
                            Intent intent = new Intent(mContext, WebViewCodeAct.class);

                            PassInfo p = new PassInfo();
                            p.title = info.matchname;
                            // For example, a matchid of 42 adds "&matchid=42" after the processed
                            // url.
                            p.value = StrUtil.dealUrlStr(info.matchurl);
                            p.value +=  "&matchid=" + info.matchid;
                            intent.putExtra("PassInfo", p);
                            mContext.startActivity(intent);
                        } else {
                            Intent intent = new Intent(mContext, MatchInfoAct.class);
                            // The activity receives the whole MatchInfo under the key "MatchInfo",
                            // not just its id.
                            intent.putExtra("MatchInfo", info);
                            mContext.startActivity(intent);
                        }
                        break;
                }
            }
        };
        // The image address is a fixed base address joined with info.img. The loader is given the
        // row's ImageView, so a recycled row asks for the current match's image.
        mLoader.showImageAsyn(viewHolder.ivImg, "http://image.matchapp.example/app/" + info.img,
                R.mipmap.img_no_16_9		);
        viewHolder.tvName.setText(info.matchname);
        // Formats matchtime as year.month.day using StrUtil.
        viewHolder.tvTime.setText(StrUtil.getTimeStrByTimestamp(info.matchtime, "yyyy.MM.dd"));
        viewHolder.tvAddress.setText(info.matchaddress);

        viewHolder.vItem.setOnClickListener(onClickListener);

        // Visibility is set in both branches so a recycled row does not keep the previous setting.
        if (ishot == 1){
            viewHolder.llStatus.setVisibility(View.GONE);
        } else {
            viewHolder.llStatus.setVisibility(View.VISIBLE);
        }
        // The registration window is checked before the match window, with both bounds inclusive.
        // If the two overlap, the registration badge wins, and a time exactly equal to
        // registerendtime still counts as registration. Any time outside both windows, before or
        // after them, falls to the last branch.
        if (time >= info.registerstarttime && time <= info.registerendtime) {
            viewHolder.btnStatus.setText("报名中");
            // Text colour and background are set in every branch so a recycled card never shows
            // the previous match's colours.
            viewHolder.btnStatus.setTextColor(mContext.getResources().getColor(R.color.text_orange));
            viewHolder.llStatus.setBackgroundResource(R.drawable.et_bg_circle_orange);
        } else if (time >= info.matchstarttime && time <= info.matchendtime) {
            viewHolder.btnStatus.setText("进行中");
            viewHolder.btnStatus.setTextColor(mContext.getResources().getColor(R.color.text_green));
            viewHolder.llStatus.setBackgroundResource(R.drawable.et_bg_circle_green);
        } else {
            viewHolder.btnStatus.setText("已结束");
            viewHolder.btnStatus.setTextColor(mContext.getResources().getColor(R.color.text_gray));
            viewHolder.llStatus.setBackgroundResource(R.drawable.et_bg_circle_textgray);
        }

        return convertView;
    }

    private static class ViewHolder {
        LinearLayout llStatus;
        TextView tvName;
        ImageView ivImg;
        TextView tvStatus;
        TextView tvTime;
        TextView tvAddress;
        TextView btnStatus;
        LinearLayout vItem;
    }
}
