/*
 * Binds MatchPlayInfo records to fixture rows. Each row shows two sides, each with an avatar
 * loaded asynchronously and a name, plus the battle name, the fight date and the venue address.
 * Items come straight from the caller's list by position, and rows are recycled through a
 * ViewHolder kept in the row's tag.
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
import com.misarix.dx.data.datainfo.MatchPlayInfo;
import com.misarix.dx.tools.AsyncImageLoader;
import com.misarix.dx.utils.StrUtil;

import java.util.List;

public class MatchPlayAdapter extends BaseAdapter{


    private final LayoutInflater mInflater;

    /**
     * Only the reference to the caller's list is stored, so changing the list needs
     * notifyDataSetChanged to update the view.
     */
    private final List<MatchPlayInfo> mInfos;
    private final Context mContext;

    private AsyncImageLoader mLoader;

    public MatchPlayAdapter(Context context, List<MatchPlayInfo> infos, AsyncImageLoader asyncLoader) {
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
    public MatchPlayInfo getItem(int position) {
        return mInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it is not stable when the list is reordered.
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final MatchPlayInfo info = getItem(position);
        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // The parent is passed with attachToRoot false, so its layout params apply while the
            // adapter view does the attaching.
            convertView = mInflater.inflate(R.layout.item_matchplay, parent,
                    false);
            viewHolder.vItem = (LinearLayout) convertView.findViewById(R.id.vItem);
            viewHolder.ivHeader1 = (ImageView) convertView.findViewById(R.id.ivHeader1);
            viewHolder.tvName1 = (TextView) convertView.findViewById(R.id.tvName1);
            viewHolder.ivHeader2 = (ImageView) convertView.findViewById(R.id.ivHeader2);
            viewHolder.tvName2 = (TextView) convertView.findViewById(R.id.tvName2);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
            viewHolder.tvAddress = (TextView) convertView.findViewById(R.id.tvAddress);

            // The holder stored in the tag lets recycled rows skip the child lookups.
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
        // The first side uses homeimg and homeusername, and the second side uses img and username.
        // Both image addresses are a fixed base address plus the field, with header_no given as
        // the placeholder argument.
        mLoader.showImageAsyn(viewHolder.ivHeader1, "http://image.matchapp.example/app/" + info.homeimg,
                R.mipmap.header_no		);
        viewHolder.tvName1.setText(info.homeusername);
        mLoader.showImageAsyn(viewHolder.ivHeader2, "http://image.matchapp.example/app/" + info.img,
                R.mipmap.header_no		);
        viewHolder.tvName2.setText(info.username);
        viewHolder.tvName.setText(info.battlename);
        // fighttime is formatted as year-month-day with dashes, unlike the dotted pattern in
        // MatchAdapter.
        viewHolder.tvTime.setText(StrUtil.getTimeStrByTimestamp(info.fighttime, "yyyy-MM-dd"));
        viewHolder.tvAddress.setText(info.venueaddress);

        // The listener is attached again on every bind, so a recycled row always carries this
        // bind's listener.
        viewHolder.vItem.setOnClickListener(onClickListener);

        return convertView;
    }

    /**
     * Caches the eight child views looked up once per inflated row.
     */
    private static class ViewHolder {
        ImageView ivHeader1;
        TextView tvName1;
        ImageView ivHeader2;
        TextView tvName2;
        TextView tvName;
        TextView tvTime;
        TextView tvAddress;
        LinearLayout vItem;
    }
}
