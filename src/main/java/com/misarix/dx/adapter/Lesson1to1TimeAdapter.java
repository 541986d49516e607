/*
 * Backs a booking grid where each row is one hour and each of seven cells is a slot on the date in
 * the matching column of dates. getView fills each cell from the row's "h0"…"h6" entries, showing
 * a price, "免费" or nothing. A click on a cell flips its isCheck flag and keeps three pieces of
 * state in step: the slot key in orders, the running totalprice and the cell's colours. After each
 * toggle the new total is pushed to the hosting context and the list is redrawn. getDetailIds
 * later joins the collected keys for submission.
 */
package com.misarix.dx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.misarix.dx.R;
import com.misarix.dx.data.datainfo.LessonOrder1to1TableInfo;
import com.misarix.dx.data.datainfo.TimeHalfInfo;
import com.misarix.dx.iinterface.IGymnasiumTableNotify;
import com.misarix.dx.utils.StrUtil;
import com.misarix.dx.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 1对1 半时订单选择适配器
 */
public class Lesson1to1TimeAdapter extends BaseAdapter {
    /**
     * One entry per displayed row; each entry carries its hour and a map of seven slot infos keyed
     * "h0" to "h6".
     */
    private final List<LessonOrder1to1TableInfo> mInfos;
    /**
     * Each key has the form yyyyMMdd#hour. It is added when a slot is selected and removed when it
     * is deselected, so the list size is the current selection count that ORDER_LENGTH caps.
     */
    public ArrayList<String> orders = new ArrayList<>();//这里记录的是半时预约的日期和时间
    private final LayoutInflater mInflater;
    private final Context mContext;
    /**
     * Sum of the prices of all selected slots. It is raised or lowered by one slot price on each
     * toggle and is never recomputed from scratch.
     */
    public double totalprice;
    private static final int ORDER_LENGTH = 4;
    /**
     * Column i of every row is booked against dates[i], so index i must be valid here for every
     * cell that can be clicked.
     */
    private Date[] dates;

    /**
     * The click handler casts context to IGymnasiumTableNotify, so the context passed here must
     * implement it.
     */
    public Lesson1to1TimeAdapter(Context context, List<LessonOrder1to1TableInfo> infos, Date[] dates) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInfos = infos;
        this.mContext = context;
        this.dates=dates;
    }

    @Override
    public int getCount() {
        return mInfos.size();
    }

    @Override
    public LessonOrder1to1TableInfo getItem(int position) {
        return mInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final LessonOrder1to1TableInfo info = getItem(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_gymnasium_halftime, parent, false);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            viewHolder.tv0 = (TextView) convertView.findViewById(R.id.tv0);
            viewHolder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
            viewHolder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
            viewHolder.tv3 = (TextView) convertView.findViewById(R.id.tv3);
            viewHolder.tv4 = (TextView) convertView.findViewById(R.id.tv4);
            viewHolder.tv5 = (TextView) convertView.findViewById(R.id.tv5);
            viewHolder.tv6 = (TextView) convertView.findViewById(R.id.tv6);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        };

        // Index i in this array lines up with key "h"+i in info.hs and with dates[i].
        TextView[] tvs=new TextView[]{viewHolder.tv0,viewHolder.tv1,viewHolder.tv2
                ,viewHolder.tv3,viewHolder.tv4,viewHolder.tv5,viewHolder.tv6};
        viewHolder.tvName.setText(info.hour+":00");

        for(int i=0;i<tvs.length;i++){
            final int index=i;
            final TimeHalfInfo timeHalfInfo=info.hs.get("h"+i);
            // A negative price marks an unbookable slot and shows blank; zero shows "免费"; anything
            // else shows the price as text.
            if(timeHalfInfo.price<0){
                tvs[i].setText("");
            }else if(timeHalfInfo.price==0){
                tvs[i].setText("免费");
            }else {
                tvs[i].setText(timeHalfInfo.price+"");
            }
            // The listener is reassigned on every bind because rows are recycled, so it must
            // capture this row's info and this column's index.
            tvs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only new selections are blocked at the limit. For example, with 4 slots
                    // selected, clicking one of them still deselects it and drops the count to 3.
                    if (!timeHalfInfo.isCheck && orders.size() >= ORDER_LENGTH) {
                        ToastUtil.showToast("预订数量不得超过" + ORDER_LENGTH + "个");
                        return;
                    }

                    // 价格为负表示该时段不可预订
                    if(timeHalfInfo.price<0){
                        return;
                    }

                    // Negative-price slots returned above, so only bookable slots reach this
                    // toggle.
                    timeHalfInfo.isCheck = !timeHalfInfo.isCheck;
                    String order = "";
                    if (timeHalfInfo.isCheck) {
                        totalprice += timeHalfInfo.price;
                        order = StrUtil.getDate("yyyyMMdd",dates[index]) + "#" +info.hour;
                        orders.add(order);
                    } else {
                        totalprice -= timeHalfInfo.price;
                        order = StrUtil.getDate("yyyyMMdd",dates[index]) + "#" +info.hour;
                        // The key is rebuilt exactly as it was on selection, so the remove matches
                        // the string added earlier.
                        orders.remove(order);
                    }

                    ((IGymnasiumTableNotify) mContext).changeTotalPrice(totalprice);
                    // The redraw reruns getView, which applies the orange or normal style from the
                    // updated isCheck flag.
                    notifyDataSetChanged();
                }
            });

            // Styles are set on both branches so a recycled cell never keeps a previous row's
            // selection colours.
            if (timeHalfInfo.isCheck) {
                tvs[i].setBackgroundResource(R.drawable.tbg_normal_orange);
                tvs[i].setTextColor(mContext.getResources().getColor(R.color.white));
            } else {
                    tvs[i].setBackgroundResource(R.drawable.tbg_normal);
                    tvs[i].setTextColor(mContext.getResources().getColor(R.color.text_orange));
            }
        }

        return convertView;
    }

    /**
     * Builds a comma-separated string with no trailing comma. Two keys A and B give "A,B", and an
     * empty list gives an empty string.
     */
    public String getDetailIds() {
        String s = "";
        for (int i = 0; i < orders.size(); i++) {
            if (i == orders.size() - 1)
                s += (orders.get(i));
            else
                s += (orders.get(i) + ",");
        }
        return s;
    }

    private static class ViewHolder {
        TextView tvName;
        TextView tv0;
        TextView tv1;
        TextView tv2;
        TextView tv3;
        TextView tv4;
        TextView tv5;
        TextView tv6;
    }
}
