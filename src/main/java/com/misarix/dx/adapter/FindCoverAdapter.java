/*
 * Feeds a FancyCoverFlow carousel with event venues, each card showing a picture, a name cut to
 * ten pieces plus "..." and a distance in kilometres. getCount reports Integer.MAX_VALUE and
 * positions are wrapped with a modulo over the list size, so the carousel can scroll on without
 * end while cycling through the same items. The list must be non-empty, since the modulo divides
 * by its size.
 */
package com.misarix.dx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.misarix.dx.R;
import com.misarix.dx.data.datainfo.FindEventInfo;
import com.misarix.dx.other.base.widget.FancyCoverFlow;
import com.misarix.dx.other.base.widget.FancyCoverFlowAdapter;
import com.misarix.dx.other.base.widget.views.RoundAngleImageView;
import com.misarix.dx.other.utils.ImageLoadHelper;
import com.misarix.dx.utils.helper.ZhUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

public  class FindCoverAdapter extends FancyCoverFlowAdapter {
    public ArrayList<FindEventInfo> list;
    private Context mContext;
    public FindCoverAdapter(Context mContext, ArrayList<FindEventInfo> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public View getCoverFlowItem(int position, View reuseableView, ViewGroup viewGroup) {
        View view;
        ViewHolder holder;
        if (reuseableView == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.find_item_fancycoverflow, null);
            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            // Every card gets a fixed width of 210 dip converted to pixels, with wrapped height.
            view.setLayoutParams(new FancyCoverFlow.LayoutParams(ZhUtils.DimenTrans.dip2px(mContext, 210), FancyCoverFlow.LayoutParams.WRAP_CONTENT));
            holder = new ViewHolder();
            holder.img = (RoundAngleImageView) view.findViewById(R.id.itemImg);
            holder.findTVName = (TextView) view.findViewById(R.id.find_item_venue_name);
            holder.findTVAdress = (TextView) view.findViewById(R.id.find_item_venue_adress);
            view.setTag(holder);
        } else {
            view = reuseableView;
            holder = (ViewHolder) view.getTag();
        }
        // Wraps the endless carousel position into the list; with three items, position 7 gives
        // index 1. getItem applies the same modulo again, which leaves the index unchanged.
        int i = position % list.size();
        FindEventInfo info=getItem(i);
        ImageLoadHelper.loadPic(mContext, "http://image.sportsapp.example/app/" + info.getImg(), holder.img);
        // Names longer than ten characters are rebuilt from the first ten pieces of split("")
        // followed by "...".
        if(info.getVenueName().length()>10){
            String[] b=info.getVenueName().split("");
            StringBuffer sb=new StringBuffer();
            for (int j=0;j<10;j++){
                sb.append(b[j]);
            }
            sb.append("...");
            holder.findTVName.setText(sb.toString());
        }else{
            holder.findTVName.setText(info.getVenueName());
        }
        // The distance string must parse as a float, or parseFloat throws.
        holder.findTVAdress.setText(getDis(info.getDistance()) + "km");
        return view;
    }

    @Override
    public int getCount() {
        // Reports a practically unbounded count so the carousel never reaches an end; real items
        // repeat through the modulo.
        return Integer.MAX_VALUE;
    }

    @Override
    public FindEventInfo getItem(int i) {
        return list.get(i % list.size());
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    static class ViewHolder {
        RoundAngleImageView img;
        TextView findTVName;
        TextView findTVAdress;
    }

    /**
     * Divides the distance by 1000 and formats it with one decimal and at least one integer digit;
     * "1234" becomes 1.234 and is shown as "1.2", to which the caller adds "km".
     */
    public String getDis(String distance) {

        float y = Float.parseFloat(distance) / 1000;
        DecimalFormat fnum = new DecimalFormat("##0.0");
        return fnum.format(y);
    }
}
