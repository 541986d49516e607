/*
 * Shows each EventDarkInfo record as a row of item_event_list, the same layout the event list
 * uses, with the step and calorie slots reused for sleep duration and average rate. getView
 * recycles rows through a ViewHolder in the tag and formats times and durations through the Way
 * helpers. Every row gets the same fixed type label and icon.
 */
package com.misarix.dx.ring.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.misarix.dx.R;
import com.misarix.dx.ring.Way;
import com.misarix.dx.ring.info.EventDarkInfo;

import java.util.ArrayList;
import java.util.List;

public class EventListDarkAdapter extends BaseAdapter {

    private static final String TAG = "AllActivity";
    private final LayoutInflater mInflater;
    private final Context mContext;

    /**
     * Backing list held as passed; positions map directly to list indices.
     */
    List<EventDarkInfo> eventDarkInfos;

    public EventListDarkAdapter(Context mContext, ArrayList<EventDarkInfo> infos) {
        this.mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mContext = mContext;
        this.eventDarkInfos = infos;
    }

    @Override
    public int getCount() {
        return eventDarkInfos.size();
    }

    @Override
    public EventDarkInfo getItem(int i) {
        return eventDarkInfos.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so ids are not stable across list changes.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        final EventDarkInfo eventDarkInfo = getItem(i);
        // Inflate and cache the children only when no recycled row is given; otherwise reuse the
        // holder from the tag.
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.item_event_list, viewGroup, false);

            holder.tvStartStopTime = (TextView) view.findViewById(R.id.item_tv_startstoptime);
            // Holder names differ from the view ids: the sport-type slot gets the type label, the
            // footnum slot the sleep time and the overhot slot the average rate.
            holder.tvType = (TextView) view.findViewById(R.id.item_tv_sporttype);
            holder.tvSleepTime = (TextView) view.findViewById(R.id.item_tv_footnum);
            holder.tvAveHeart = (TextView) view.findViewById(R.id.item_tv_overhot);
            holder.imSrc = (ImageView) view.findViewById(R.id.item_iv_sporttype);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Start and end are each formatted by Way.getTime4 and stacked on two lines in one text
        // view.
        holder.tvStartStopTime.setText(Way.getTime4(eventDarkInfo.startTime) + "\n" + Way.getTime4(eventDarkInfo.endTime));
        // Label and icon are constant for every row, whatever the record holds.
        holder.tvType.setText("深度睡眠");
        // sleepDuration becomes display text through Way.StringTime; the average rate gets a
        // per-minute unit suffix.
        holder.tvSleepTime.setText(Way.StringTime(eventDarkInfo.sleepDuration));
        holder.tvAveHeart.setText(eventDarkInfo.averageRate + "次/分钟");
        holder.imSrc.setImageResource(R.mipmap.ic_event_dark_deep);

        return view;
    }

    private String getTime(long startTime, long endTime) {

        return Way.getTime2(startTime) + "-" + Way.getTime2(endTime);

    }

    /**
     * Holds the row's child views so recycled rows are rebound without lookups.
     */
    private static class ViewHolder {
        TextView tvStartStopTime;
        TextView tvType;
        TextView tvSleepTime;
        TextView tvAveHeart;
        ImageView imSrc;
    }
}
