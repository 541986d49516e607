/*
 * Binds CardBagInfo card records to list rows. Each row shows a logo, a name, a type, and one of
 * two labels chosen by whether the card is already held. Rows are recycled through a ViewHolder
 * stored in the row tag. A tap starts one of two screens for result from the hosting Activity,
 * each with its own request code, so the context passed in has to be an Activity.
 */
package com.misarix.dx.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.misarix.dx.R;
import com.misarix.dx.act.CardBagGetAct;
import com.misarix.dx.act.CardBagInfoAct;
import com.misarix.dx.data.datainfo.CardBagInfo;
import com.misarix.dx.other.utils.ImageLoadHelper;
import com.misarix.dx.utils.StrUtil;

import java.util.List;

public class CardBagListAdapter extends BaseAdapter {

    private final LayoutInflater mInflater;
    private final List<CardBagInfo> mInfos;
    private final Context mContext;

    public CardBagListAdapter(Context context, List<CardBagInfo> infos) {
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
    public CardBagInfo getItem(int position) {
        return mInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final CardBagInfo info = getItem(position);
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_cardbag_list, parent, false);
            viewHolder.vItem = (LinearLayout) convertView.findViewById(R.id.vItem);
            viewHolder.ivHeader = (ImageView) convertView.findViewById(R.id.ivHeader);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            viewHolder.tvType = (TextView) convertView.findViewById(R.id.tvType);
            viewHolder.tv0 = (TextView) convertView.findViewById(R.id.tv0);
            viewHolder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.vItem:
                        // When isget is 0, CardBagGetAct is started with request code 1008; when
                        // it is 1, CardBagInfoAct is started with 1009. Both carry the record, and
                        // any other value starts nothing.
                        Intent intent1 = new Intent();
                        if(info.isget == 0){
                            intent1.setClass(mContext, CardBagGetAct.class);
                            intent1.putExtra("CardBagInfo", info);
                            ((Activity)mContext).startActivityForResult(intent1, 1008);
                        }else if(info.isget == 1){
                            intent1.setClass(mContext, CardBagInfoAct.class);
                            intent1.putExtra("CardBagInfo", info);
                            ((Activity)mContext).startActivityForResult(intent1, 1009);
                        }
                        break;
                }
            }
        };

        // Rows without a bgcolor fall back to black. The colour is set on every bind so that a
        // recycled row never keeps the previous card's colour.
        if(!StrUtil.isEmpty(info.bgcolor)) {
            viewHolder.vItem.setBackgroundColor(Color.parseColor(info.bgcolor));
        }else{
            viewHolder.vItem.setBackgroundColor(Color.parseColor("#000000"));
        }
        // The logo field is a relative path, so the media URL prefix is prepended; img_no_16_9 is
        // the placeholder.
        ImageLoadHelper.loadPic(mContext, "http://media.example/app/" + info.logoimg, viewHolder.ivHeader, R.mipmap.img_no_16_9);
        viewHolder.tvName.setText(info.cardname);
        viewHolder.tvType.setText(info.cardtypename);

        // tv1 is shown for held cards (isget 1) and tv0 for unheld ones (isget 0). For any other
        // value, both labels keep the visibility left by the row's previous binding.
        if(info.isget == 1){
            viewHolder.tv0.setVisibility(View.GONE);
            viewHolder.tv1.setVisibility(View.VISIBLE);
        }else if(info.isget == 0){
            viewHolder.tv0.setVisibility(View.VISIBLE);
            viewHolder.tv1.setVisibility(View.GONE);
        }

        // The click listener is set on each bind, so the row always opens the screen for the
        // record currently shown.
        viewHolder.vItem.setOnClickListener(onClickListener);
        return convertView;
    }

    private static class ViewHolder {
        LinearLayout vItem;
        ImageView ivHeader;
        TextView tvName;
        TextView tvType;
        TextView tv0;
        TextView tv1;
    }

}
