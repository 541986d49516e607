/*
 * Builds list rows from a list of RecommendInfo records, each showing an image, name, address,
 * current price and a struck-through original price. getView inflates a row only when no recycled
 * view is given and caches its child views in a ViewHolder kept in the view's tag. Tapping a row
 * copies four of the record's fields into a GymnasiumInfo and starts GymnasiumInfo2Act with it as
 * an extra.
 */
package com.misarix.dx.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.misarix.dx.R;
import com.misarix.dx.act.GymnasiumInfo2Act;
import com.misarix.dx.data.datainfo.GymnasiumInfo;
import com.misarix.dx.data.datainfo.RecommendInfo;
import com.misarix.dx.tools.AsyncImageLoader;

import java.util.List;

/**
 * 首页页签2 体育馆 Adapter
 */
public class Home2GymnasiumAdapter extends BaseAdapter
{

    /**
     * Held by reference, not copied, so the caller must call notifyDataSetChanged after changing
     * this list.
     */
    private final List<RecommendInfo> mInfos;
    private final Context mContext;
    private final LayoutInflater mInflater;
    private AsyncImageLoader mLoader;

    public Home2GymnasiumAdapter(Context cx, List<RecommendInfo> datas,AsyncImageLoader asyncImageLoader)
    {
        mInflater = (LayoutInflater) cx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInfos = datas;
        mContext = cx;
        mLoader = asyncImageLoader;
    }

    @Override
    public int getCount()
    {
        return mInfos.size();
    }

    @Override
    public RecommendInfo getItem(int position)
    {
        return mInfos.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The id is just the position, so ids do not stay with a record when the list is
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder viewHolder = null;
        if(convertView == null)
        {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_home2_gymnasium, parent, false);

            viewHolder.vItem = (LinearLayout) convertView.findViewById(R.id.vItem);
            viewHolder.ivImg = (ImageView) convertView.findViewById(R.id.ivImg);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            viewHolder.tvAddress = (TextView) convertView.findViewById(R.id.tvAddress);
            viewHolder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
            viewHolder.tvPrice2 = (TextView) convertView.findViewById(R.id.tvPrice2);

            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final RecommendInfo info = getItem(position);

        View.OnClickListener onClickListener = new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {

                if(v.getId() == R.id.vItem)
                {
                    Intent intent = new Intent(mContext, GymnasiumInfo2Act.class);

                    // openid becomes venueid and recommendname becomes venuename; the extra is
                    // stored under the key "GymnasiumInfo".
                    GymnasiumInfo venueinfo = new GymnasiumInfo();
                    venueinfo.venueid = info.openid;
                    venueinfo.venuename = info.recommendname;
                    venueinfo.venueaddress = info.address;
                    venueinfo.tel = info.tel;
                    intent.putExtra("GymnasiumInfo", venueinfo);
                    mContext.startActivity(intent);
                }

            }

        };

        // The image address is a fixed base URL with info.img appended, and R.mipmap.img_no_16_9
        // is passed along as the default image.
        mLoader.showImageAsyn(viewHolder.ivImg,"http://images.example/app/"+info.img,R.mipmap.img_no_16_9);
        viewHolder.tvName.setText(info.recommendname);
        viewHolder.tvAddress.setText(info.address);

        //横线
        viewHolder.tvPrice.setText(info.presentprice);
        // Only the original price gets the yen sign, so "88" shows as "¥88", while presentprice is
        // shown as given.
        viewHolder.tvPrice2.setText("¥"+info.originalprice);
        // setFlags replaces every paint flag with strike-through alone, which clears antialiasing,
        // so the next line must run after it to turn antialiasing back on.
        viewHolder.tvPrice2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        viewHolder.tvPrice2.getPaint().setAntiAlias(true);

        viewHolder.vItem.setOnClickListener(onClickListener);
        return convertView;
    }

    /**
     * Holds the row's child views so a recycled row skips findViewById.
     */
    private static class ViewHolder
    {
        LinearLayout vItem;
        ImageView ivImg;
        TextView tvName;
        TextView tvAddress;
        TextView tvPrice;
        TextView tvPrice2;
    }
}
