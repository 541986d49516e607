/*
 * Binds MatchEventInfo records to expandable match rows that show both team names, both total
 * scores and a details container filled from the match's per-round results. Each record keeps its
 * own expansion state in isOpen, so the state survives row recycling and scrolling. Tapping the
 * row's show layout runs a MyLayoutListener, which flips isOpen on that record and calls
 * notifyDataSetChanged. getView then redraws the arrows and the details visibility from the new
 * value.
 */
package com.misarix.dx.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.misarix.dx.R;
import com.misarix.dx.data.datainfo.MatchEventInfo;
import com.misarix.dx.tools.AsyncImageLoader;

import java.util.List;

public class Match4SKAdapter extends BaseAdapter{

    public int sporttype = -99;
    private int expandPosition = -1;

    private final LayoutInflater mInflater;

    /**
     * Only the reference to the caller's list is stored, and getCount and getItem read it live.
     */
    private List<MatchEventInfo> mInfos;
    private final Context mContext;

    private AsyncImageLoader mLoader;

    public Match4SKAdapter(Context context, List<MatchEventInfo> infos, AsyncImageLoader asyncLoader) {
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
    public MatchEventInfo getItem(int position) {
        return mInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final MatchEventInfo info = getItem(position);
        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_match4sk, parent,
                    false);
            viewHolder.vItem = (LinearLayout) convertView.findViewById(R.id.vItem);
            viewHolder.tvName1 = (TextView) convertView.findViewById(R.id.tvName1);
            viewHolder.tvName2 = (TextView) convertView.findViewById(R.id.tvName2);
            viewHolder.tvPoint1 = (TextView) convertView.findViewById(R.id.tvPoint1);
            viewHolder.tvPoint2 = (TextView) convertView.findViewById(R.id.tvPoint2);
            viewHolder.llDetails = (LinearLayout) convertView.findViewById(R.id.llDetails);
            viewHolder.showLayout = (LinearLayout) convertView.findViewById(R.id.showLayout);
            viewHolder.showdownIv = (ImageView) convertView.findViewById(R.id.showdownIv);
            viewHolder.showupIv = (ImageView) convertView.findViewById(R.id.showupIv);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        OnClickListener onClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.vItem:

                        break;
                }
            }
        };
        viewHolder.tvName1.setText(info.hometeamname);
        viewHolder.tvName2.setText(info.guestteamname);
        // Concatenating with the empty string makes a String from each score, so setText takes its
        // text overload.
        viewHolder.tvPoint1.setText("" + info.hometeamscore);
        viewHolder.tvPoint2.setText("" + info.guestteamscore);
        // A recycled row still holds the detail rows of the match it showed before, and without
        // this clear the rounds would pile up on each rebind.
        viewHolder.llDetails.removeAllViews();
        // Adds one detail row per round, in list order. An empty list leaves the container empty,
        // and a null list throws here.
        for (int i = 0; i < info.sportMatchResultDetailsesList.size(); i++){
            MatchEventInfo.SportMatchResultDetails match4SKRoundInfo = info.sportMatchResultDetailsesList.get(i);
            // Inflating with a null root ignores the layout params of the detail layout's root, so
            // the row gets the defaults supplied by addView.
            View v_mem = mInflater.inflate(R.layout.item_match4sk_detail, null);
            TextView tvName1 = (TextView) v_mem.findViewById(R.id.tvName1);
            TextView tvPoint = (TextView) v_mem.findViewById(R.id.tvPoint);
            TextView tvName2 = (TextView) v_mem.findViewById(R.id.tvName2);

            tvName1.setText(match4SKRoundInfo.homeusername);
            // For example, round scores 3 and 1 show as "3:1".
            tvPoint.setText(match4SKRoundInfo.hometeamscore + ":" + match4SKRoundInfo.guestteamscore);
            tvName2.setText(match4SKRoundInfo.guestusername);

            viewHolder.llDetails.addView(v_mem);
        }
        // Only the value 1 counts as open; any other value draws the row collapsed with the down
        // arrow showing.
        if (info.isOpen == 1){
            viewHolder.showdownIv.setVisibility(View.GONE);
            viewHolder.showupIv.setVisibility(View.VISIBLE);
            viewHolder.llDetails.setVisibility(View.VISIBLE);
        }else{
            viewHolder.showdownIv.setVisibility(View.VISIBLE);
            viewHolder.showupIv.setVisibility(View.GONE);
            viewHolder.llDetails.setVisibility(View.GONE);
        }

        viewHolder.vItem.setOnClickListener(onClickListener);
        // A new listener is made on every bind and captures the current record, so a recycled row
        // toggles the record it shows now and not an earlier one.
        viewHolder.showLayout.setOnClickListener(new MyLayoutListener(info));

        return convertView;
    }


    private static class ViewHolder {
        TextView tvName1;
        TextView tvName2;
        TextView tvPoint1;
        TextView tvPoint2;
        LinearLayout llDetails;
        ImageView showdownIv;
        ImageView showupIv;
        LinearLayout showLayout;
        LinearLayout vItem;
    }

    // Toggles whether the round details of a match are expanded.
    class MyLayoutListener implements View.OnClickListener {

        /**
         * The record whose isOpen this listener flips, fixed when the listener is created.
         */
        private MatchEventInfo info;

        public MyLayoutListener(MatchEventInfo info){
            this.info = info;
        }

        @Override
        public void onClick(View view) {
            // 0 becomes 1, and any other value, including 1, becomes 0.
            if (info.isOpen == 0){
                info.isOpen = 1;
            }else{
                info.isOpen = 0;
            }
            // This runs getView again for the visible rows, and that is where the arrows and the
            // details visibility change.
            notifyDataSetChanged();
        }
    }

}
