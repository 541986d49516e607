/*
 * Binds CoachInfo records to list rows. Each row shows an avatar, name, sex icon, optional hourly
 * price, up to three sport tags, a star rating with level text, teaching years, and comment and
 * view counts. Rows are recycled through a ViewHolder kept in the row tag. The sport tags are
 * rebuilt as child views on each bind. A tap opens the coach detail screen with the whole record
 * and a zoom transition, so the context has to be an Activity.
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
import com.misarix.dx.act.CoachInfo3Act;
import com.misarix.dx.data.datainfo.CoachInfo;
import com.misarix.dx.other.utils.ImageLoadHelper;
import com.misarix.dx.utils.StrUtil;
import com.misarix.dx.utils.ViewUtil;

import java.util.List;

public class CoachListAdapter extends BaseAdapter {

    private final LayoutInflater mInflater;
    private final List<CoachInfo> mInfos;
    private Context mContext;
    public int sporttype = -99;

    public CoachListAdapter(Context context, List<CoachInfo> infos) {
        this.mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mInfos = infos;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mInfos.size();
    }

    @Override
    public CoachInfo getItem(int position) {
        return mInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final CoachInfo info = getItem(position);
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_coach_list, parent, false);
            viewHolder.vItem = (LinearLayout) convertView.findViewById(R.id.vItem);
            viewHolder.ivHeader = (ImageView) convertView.findViewById(R.id.ivHeader);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            viewHolder.ivSex = (ImageView) convertView.findViewById(R.id.ivSex);
            viewHolder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
            viewHolder.llItems = (LinearLayout) convertView.findViewById(R.id.llItems);
            viewHolder.llLevel = (LinearLayout) convertView.findViewById(R.id.llLevel);
            viewHolder.tvLevel = (TextView) convertView.findViewById(R.id.tvLevel);
            viewHolder.tvAge = (TextView) convertView.findViewById(R.id.tvAge);
            viewHolder.tvC1 = (TextView) convertView.findViewById(R.id.tvC1);
            viewHolder.viewcntTv = (TextView) convertView.findViewById(R.id.viewcntTv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.vItem:
                        Intent intent1 = new Intent(mContext, CoachInfo3Act.class);
                        intent1.putExtra("CoachInfo", info);
                        mContext.startActivity(intent1);
                        ((Activity)mContext).overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                        break;
                }
            }
        };

        // The avatar field is a relative path, so the media URL prefix is prepended; the sex icon
        // is chosen by ViewUtil from info.sex.
        ImageLoadHelper.loadPicWithHead(mContext, "http://media.example/app/" + info.img, viewHolder.ivHeader);
        viewHolder.tvName.setText(info.username);
        ViewUtil.setSex(viewHolder.ivSex, info.sex);
        // An empty price clears the text and hides the label, so a recycled row never shows the
        // previous coach's price.
        if(!StrUtil.isEmpty(info.price)) {
            viewHolder.tvPrice.setText("¥" + info.price + "/h");
            viewHolder.tvPrice.setVisibility(View.VISIBLE);
        }else{
            viewHolder.tvPrice.setText("");
            viewHolder.tvPrice.setVisibility(View.GONE);
        }

        // Tags are added as child views on each bind, so the container is cleared first; otherwise
        // tags from earlier bindings would pile up.
        viewHolder.llItems.removeAllViews();
        // split drops trailing empty parts, so only a string of commas alone, such as ",,", gives
        // zero parts and hides the container. An empty string still gives one empty part, which
        // leaves the container visible with no tags.
        String sports[] = info.sports.split(",");
        if(sports.length > 0) {
            viewHolder.llItems.setVisibility(View.VISIBLE);
        }else{
            viewHolder.llItems.setVisibility(View.GONE);
        }

        // Only non-empty parts at positions 0 to 2 become tags. For "a,,b,c" the tags are a and b,
        // because part 1 is empty and part 3 is past the limit.
        for(int i=0; i<sports.length; i++){
            if(!StrUtil.isEmpty(sports[i]) && i<3) {
                // The view is inflated with a null parent, so the tag layout's root layout params
                // are not applied; addView gives it the container's defaults.
                View view = mInflater.inflate(R.layout.item_coach_sports, null);
                TextView tvName = (TextView) view.findViewById(R.id.tvName);
                tvName.setText(sports[i]);
                viewHolder.llItems.addView(view);
            }
        }

        // Star rendering is delegated to ViewUtil with the two star layouts, and the level text
        // comes from the same lev value.
        ViewUtil.setStars(viewHolder.llLevel, info.lev, R.layout.item_coach_star, R.layout.item_coach_star_g, mInflater);
        viewHolder.tvLevel.setText(StrUtil.getCoachLevStr(info.lev));
        // Teaching years and the two counts are shown as plain numbers; the empty-string
        // concatenation turns the ints into text.
        viewHolder.tvAge.setText(info.workage+"年教龄");
        viewHolder.tvC1.setText(""+info.commendcount);
        viewHolder.viewcntTv.setText(""+info.viewcnt);

        viewHolder.vItem.setOnClickListener(onClickListener);
        return convertView;
    }

    private static class ViewHolder {
        LinearLayout vItem;
        ImageView ivHeader;
        ImageView ivSex;
        TextView tvName;
        TextView tvPrice;
        LinearLayout llItems;
        LinearLayout llLevel;
        TextView tvLevel;
        TextView tvAge;
        TextView tvC1;
        TextView viewcntTv;
    }

}
