/*
 * Renders a booking table for a sports hall: each row is one hour, each of its seven cells is that
 * hour on one of seven dates, showing booked, free or a price. Tapping a cell toggles its
 * selection, kept in the shared TimeHalfInfo.isCheck so it survives row recycling, while the
 * adapter keeps the running totalprice and the orders list of "yyyyMMdd#hour" strings in step. The
 * Context must implement IGymnasiumTableNotify, since every toggle casts it to report the new
 * total, and getDetailIds joins the orders for the caller.
 */
package com.misarix.dx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.misarix.dx.R;
import com.misarix.dx.data.datainfo.GymnasiumOrderHalfTableInfo;
import com.misarix.dx.data.datainfo.TimeHalfInfo;
import com.misarix.dx.iinterface.IGymnasiumTableNotify;
import com.misarix.dx.utils.StrUtil;
import com.misarix.dx.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GymnasiumHalfTimeAdapter extends BaseAdapter {

    private final LayoutInflater mInflater;
    private final List<GymnasiumOrderHalfTableInfo> mInfos;
    private final Context mContext;
    /**
     * Sum of the prices of all currently selected cells; selecting cells priced 30.0 and 50.0
     * gives 80.0, deselecting the first gives 50.0.
     */
    public double totalprice;
    /**
     * Indexed by cell column, so it must hold at least seven dates.
     */
    private Date[] dates;
    /**
     * One entry per selected cell, in selection order; capped at ORDER_LENGTH by the tap handler.
     */
    public ArrayList<String> orders = new ArrayList<>();
    private static final int ORDER_LENGTH = 4;

    public GymnasiumHalfTimeAdapter(Context context, List<GymnasiumOrderHalfTableInfo> infos, Date[] dates) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mInfos = infos;
        mContext = context;
        this.dates = dates;
    }

    @Override
    public int getCount() {
        return mInfos.size();
    }

    @Override
    public GymnasiumOrderHalfTableInfo getItem(int i) {
        return mInfos.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final GymnasiumOrderHalfTableInfo info = getItem(i);

        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.item_gymnasium_halftime, viewGroup, false);

            holder.tvName = (TextView) view.findViewById(R.id.tvName);
            holder.tv0 = (TextView) view.findViewById(R.id.tv0);
            holder.tv1 = (TextView) view.findViewById(R.id.tv1);
            holder.tv2 = (TextView) view.findViewById(R.id.tv2);
            holder.tv3 = (TextView) view.findViewById(R.id.tv3);
            holder.tv4 = (TextView) view.findViewById(R.id.tv4);
            holder.tv5 = (TextView) view.findViewById(R.id.tv5);
            holder.tv6 = (TextView) view.findViewById(R.id.tv6);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        };

        // Cell j of a row is matched with dates[j] and with the "h" + j entry of the row's map.
        final TextView[] tvs = new TextView[]{holder.tv0, holder.tv1, holder.tv2, holder.tv3, holder.tv4, holder.tv5, holder.tv6};

        holder.tvName.setText(info.hour + ":00");
        for (int j = 0; j < tvs.length; j++) {
            final int index = j;
            // Each row must hold keys "h0" to "h6"; a missing key gives null and the price check
            // below throws.
            final TimeHalfInfo timeHalfInfo = info.hs.get("h" + j);
            // A negative price marks a booked cell, zero a free one; any other value is shown as
            // the double's text, such as "30.0".
            if (timeHalfInfo.price < 0.0) {
                tvs[j].setText("已订");
            } else if (timeHalfInfo.price == 0.0) {
                tvs[j].setText("免费");
            } else {
                tvs[j].setText(timeHalfInfo.price + "");
            }
            tvs[j].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The cap is checked first, so with four cells selected a new one is refused
                    // with a toast while a selected one can still be cleared.
                    if (!timeHalfInfo.isCheck && orders.size() >= ORDER_LENGTH) {
                        ToastUtil.showToast("预订数量不得超过" + ORDER_LENGTH + "个");
                        return;
                    }
                    // Booked cells cannot be selected.
                    if (timeHalfInfo.price < 0.0) {
                        return;
                    }
                    timeHalfInfo.isCheck = !timeHalfInfo.isCheck;
                    if (timeHalfInfo.isCheck) {
                        /** 加钱，订单字符串 **/
                        totalprice += timeHalfInfo.price;
                        // The order key is the column's date plus the row's hour, as in
                        // "<yyyyMMdd>#9".
                        String order = StrUtil.getDate("yyyyMMdd", dates[index]) + "#" + info.hour;
                        orders.add(order);
                    } else {
                        /** 减钱 **/
                        totalprice -= timeHalfInfo.price;
                        String order = StrUtil.getDate("yyyyMMdd", dates[index]) + "#" + info.hour;
                        // remove(Object) deletes the first equal string, matching the one added
                        // when the cell was selected.
                        orders.remove(order);
                    }
                    ((IGymnasiumTableNotify) mContext).changeTotalPrice(totalprice);
                    // Rebinds all rows so the cell colours below reflect the new isCheck values.
                    notifyDataSetChanged();
                }
            });
            // Booked cells are grey, selected ones orange with white text, the rest plain with
            // orange text.
            if (timeHalfInfo.price < 0.0) {
                tvs[j].setBackgroundResource(R.drawable.tbg_normal);
                tvs[j].setTextColor(mContext.getResources().getColor(R.color.text_gray));
            } else if (timeHalfInfo.isCheck) {
                tvs[j].setBackgroundResource(R.drawable.tbg_normal_orange);
                tvs[j].setTextColor(mContext.getResources().getColor(R.color.white));
            } else {
                tvs[j].setBackgroundResource(R.drawable.tbg_normal);
                tvs[j].setTextColor(mContext.getResources().getColor(R.color.text_orange));
            }
        }
        return view;
    }

    /**
     * Joins the orders with commas and no trailing comma; ["a#9", "b#10"] becomes "a#9,b#10" and
     * an empty list gives "".
     */
    public String getDetailIds() {
        String s = "";
        for (int i = 0; i < orders.size(); i++) {
            if (i == orders.size() - 1) {
                s += orders.get(i);
            } else {
                s += orders.get(i) + ",";
            }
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
