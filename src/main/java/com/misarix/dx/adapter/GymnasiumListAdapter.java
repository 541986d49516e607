/*
 * Binds one GymnasiumInfo per row from the caller's live list and loads pictures through the
 * AsyncImageLoader the caller supplies. The click listener is set again on every bind and captures
 * that row's item, so a recycled row opens the venue it now shows. The public sporttype is set by
 * the list screen and copied onto the item at tap time, then passed with it to GymnasiumInfo2Act.
 */
package com.misarix.dx.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.misarix.dx.R;
import com.misarix.dx.act.GymnasiumInfo2Act;
import com.misarix.dx.data.datainfo.GymnasiumInfo;
import com.misarix.dx.tools.AsyncImageLoader;
import com.misarix.dx.utils.StrUtil;

import java.util.List;

/**
 * Venues of the older lists: picture, name, address, distance and price. A tap opens the venue for
 * the sport the list is filtered by (sporttype).
 */
public class GymnasiumListAdapter extends BaseAdapter {
    /**
     * -99 until the list screen sets it. The value is copied as it is.
     */
    public int sporttype = -99;

    private final Context mContext;
    private final LayoutInflater mInflater;
    private final List<GymnasiumInfo> mInfos;
    private final AsyncImageLoader mLoader;

    public GymnasiumListAdapter(Context context, List<GymnasiumInfo> infos, AsyncImageLoader asyncImageLoader) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mInfos = infos;
        mLoader = asyncImageLoader;
    }

    @Override
    public int getCount() {
        return mInfos.size();
    }

    @Override
    public GymnasiumInfo getItem(int position) {
        return mInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = mInflater.inflate(R.layout.item_gymnasium_list, parent, false);
        final GymnasiumInfo info = getItem(position);
        // Every bind requests the image again, so a recycled row is given the new venue's picture.
        mLoader.showImageAsyn((ImageView) convertView.findViewById(R.id.ivImg), info.img, R.mipmap.my_headerno2);
        ((TextView) convertView.findViewById(R.id.tvName)).setText(info.venuename);
        ((TextView) convertView.findViewById(R.id.tvAddress)).setText(info.venueaddress);
        ((TextView) convertView.findViewById(R.id.tvDistance)).setText(StrUtil.getDoubleStr(info.distance) + "km");
        ((TextView) convertView.findViewById(R.id.tvPrice)).setText("¥" + StrUtil.getDoubleStr(info.price));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes into the list's own item object, so the item keeps this sporttype after
                // the tap. The field is read at tap time, so changing sporttype later affects
                // later taps.
                info.sporttype = sporttype;
                mContext.startActivity(new Intent(mContext, GymnasiumInfo2Act.class).putExtra("GymnasiumInfo", info));
            }
        });
        return convertView;
    }
}
