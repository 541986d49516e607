/*
 * Binds a list of EventInfo records to rows of item_event_list for an AdapterView, reusing
 * recycled rows through a ViewHolder kept in each row's tag. getView fills the time, type, step
 * and calorie texts straight from the record, and getImSrc picks the row icon by matching the
 * sport type text. The list given to the constructor is held as passed, not copied, so edits to it
 * show once the view redraws.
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
import com.misarix.dx.ring.info.EventInfo;

import java.util.ArrayList;
import java.util.List;

public class EventListAdapter extends BaseAdapter {

    private static final String TAG = "AllActivity";
    private final LayoutInflater mInflater;
    private final Context mContext;

    /**
     * Backing list; getCount, getItem and getView index it directly, so a row position is the list
     * index.
     */
    List<EventInfo> eventInfos;

    public EventListAdapter(Context mContext, ArrayList<EventInfo> infos) {
        this.mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mContext = mContext;
        this.eventInfos = infos;
    }

    @Override
    public int getCount() {
        return eventInfos.size();
    }

    @Override
    public EventInfo getItem(int i) {
        return eventInfos.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is just the position, so ids shift when items are inserted or removed.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        final EventInfo eventInfo = getItem(i);
        // A null view means no recycled row is available, so one is inflated and its children
        // cached in a new holder; otherwise the holder stored as the tag is reused and no
        // findViewById lookups repeat.
        if (view == null) {
            holder = new ViewHolder();
            // The parent is passed only for layout params; attachToRoot is false because the list
            // view attaches rows itself.
            view = mInflater.inflate(R.layout.item_event_list, viewGroup, false);

            holder.tvStartStopTime = (TextView) view.findViewById(R.id.item_tv_startstoptime);
            holder.tvSportType = (TextView) view.findViewById(R.id.item_tv_sporttype);
            holder.tvfootNum = (TextView) view.findViewById(R.id.item_tv_footnum);
            holder.tvOverHot = (TextView) view.findViewById(R.id.item_tv_overhot);
            holder.imSrc = (ImageView) view.findViewById(R.id.item_iv_sporttype);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Every field is rebound on each call because a recycled row still shows the previous
        // item's values.
        holder.tvStartStopTime.setText(eventInfo.startStopTime);
        holder.tvSportType.setText(eventInfo.sportType);
        // Step count and calories are shown with fixed unit suffixes appended to the raw numbers.
        holder.tvfootNum.setText(eventInfo.footNum + "步");
        holder.tvOverHot.setText(eventInfo.overHot + "千卡");
        holder.imSrc.setImageResource(getImSrc(eventInfo.sportType));

        return view;
    }

    /**
     * Maps the sport type text to an icon by exact equals; any text outside the six listed values
     * falls through to the resting icon. sportType must be non-null, since equals is called on it.
     */
    private int getImSrc(String sportType) {
        int imSrc;
        if (sportType.equals("跑步"))
            imSrc = R.mipmap.ic_list_running;
        else if (sportType.equals("球类运动"))
            imSrc = R.mipmap.ic_list_ball;
        else if (sportType.equals("爬山"))
            imSrc = R.mipmap.ic_list_climbing_mountain;
        else if (sportType.equals("徒步"))
            imSrc = R.mipmap.ic_list_wallk;
        else if (sportType.equals("力量训练"))
            imSrc = R.mipmap.ic_list_strength_training;
        else if (sportType.equals("有氧运动"))
            imSrc = R.mipmap.ic_listaerobic_exercise;
        else
            imSrc = R.mipmap.ic_list_resting;
        return imSrc;
    }

    /**
     * Caches a row's child views so rebinding a recycled row skips the view lookups.
     */
    private static class ViewHolder {
        TextView tvStartStopTime;
        TextView tvSportType;
        TextView tvfootNum;
        TextView tvOverHot;
        ImageView imSrc;
    }
}
