/*
 * Lists RemindInfo reminders with an icon, time, type and weekday text, and lets a long press
 * delete one after a confirm dialog. A confirmed delete calls sendMes.AlarmDele with the service
 * and the reminder's num, removes the row from the list, redraws, and stores that num in the
 * static RemindAct.freeNum. refresh can also swap in a new list from outside; the adapter keeps
 * whatever list it was last given rather than a copy.
 */
package com.misarix.dx.ring.Adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.misarix.dx.R;
import com.misarix.dx.ring.Act.RemindAct;
import com.misarix.dx.ring.SendMes;
import com.misarix.dx.ring.Service.UartService;
import com.misarix.dx.ring.info.RemindInfo;

import java.util.List;

public class RemindAdapter extends BaseAdapter {

    /**
     * Not final because refresh replaces it; getView and the delete handler both work on this list
     * directly.
     */
    private List<RemindInfo> remindInfos;
    private final LayoutInflater mInflater;
    private final Context mContext;
    /**
     * sendMes and mService are used only by the delete handler, which passes the service into
     * AlarmDele.
     */
    private SendMes sendMes;
    private UartService mService;

    public RemindAdapter(Context mContext, List<RemindInfo> remindInfos, SendMes sendMes, UartService mService) {
        this.mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.remindInfos = remindInfos;
        this.mContext = mContext;
        this.sendMes = sendMes;
        this.mService = mService;
    }

    /**
     * Swaps the list and notifies observers so the view calls getCount and getView again; the
     * delete path passes the same list back only to trigger this redraw.
     */
    public void refresh(List<RemindInfo> remindInfos) {
        this.remindInfos = remindInfos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return remindInfos.size();
    }

    /**
     * Returns Object rather than RemindInfo, so callers must cast.
     */
    @Override
    public Object getItem(int i) {
        return remindInfos.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        final RemindInfo remindInfo = remindInfos.get(i);
        // Inflate and cache children only when no recycled row is given; otherwise reuse the
        // tagged holder.
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.item_remind_list, viewGroup, false);
            holder.ivSport = (ImageView) view.findViewById(R.id.item_remind_iv_sport);
            holder.tvTime = (TextView) view.findViewById(R.id.item_remind_tv_time);
            holder.tvSport = (TextView) view.findViewById(R.id.item_remind_tv_sport);
            holder.tvWeek = (TextView) view.findViewById(R.id.item_remind_tv_week);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // A null type is replaced in the record itself, so the list entry is changed and the shown
        // text matches the default icon getImSrc picks.
        if (remindInfo.remindSport == null)
            remindInfo.remindSport = "运动";
        holder.ivSport.setImageResource(getImSrc(remindInfo.remindSport));
        holder.tvTime.setText(remindInfo.remindTime);
        holder.tvSport.setText(remindInfo.remindSport);

        holder.tvWeek.setText(remindInfo.remindWeek);
        // Replaced on each bind, so the handler captures this bind's position i and reminder.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("删除提示");
                builder.setMessage("确认删除？");
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // Order: the delete is sent first, then the row at position i is removed
                        // and the list redrawn; the redraw rebinds every row, renewing each row's
                        // captured index after the shift.
                        sendMes.AlarmDele(mService, remindInfo.num);
                        remindInfos.remove(i);
                        refresh(remindInfos);
                        RemindAct.freeNum = remindInfo.num;
                    }
                });
                builder.setNegativeButton("取消", null);
                builder.create().show();
                // Returning false reports the long press as not consumed.
                return false;
            }
        });
        return view;
    }

    /**
     * A null, default or unknown type all give the sports icon; only the four other listed values
     * change it, for example the water type giving the water icon.
     */
    private int getImSrc(String sportType) {
        int imSrc;
        if (sportType == null || sportType.equals("运动"))
            imSrc = R.mipmap.ic_custom_remind_sports;
        else if (sportType.equals("吃药"))
            imSrc = R.mipmap.ic_custom_remind_medicine;
        else if (sportType.equals("睡觉"))
            imSrc = R.mipmap.ic_custom_remind_sleep;
        else if (sportType.equals("喝水"))
            imSrc = R.mipmap.ic_custom_remind_water;
        else if (sportType.equals("约会"))
            imSrc = R.mipmap.ic_custom_remind_date;
        else
            imSrc = R.mipmap.ic_custom_remind_sports;
        return imSrc;
    }

    /**
     * Holds the row's child views for reuse when rows are recycled.
     */
    private static class ViewHolder {
        ImageView ivSport;
        TextView tvTime;
        TextView tvSport;
        TextView tvWeek;
    }

}
