/*
 * Supplies one row per string in the list given at construction, each row showing that string as a
 * heading above a nested ListView. On every bind, getView builds a fresh ActivityTeamListAdapter
 * over a fixed three-entry list and hands it the row's string and the shared callback. Taps inside
 * the nested list therefore reach the callback with this row's string attached. Row views are
 * recycled through a ViewHolder kept in the view's tag.
 */
package com.misarix.dx.refactoring.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.misarix.dx.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ActivityListAdapter extends BaseAdapter{
    private Context mContext;
    private final List<String> mInfos;
    private final LayoutInflater mInflater;
    /**
     * Passed unchanged to every nested ActivityTeamListAdapter; this adapter never calls it
     * itself.
     */
    private ActivityTeamListAdapter.CallBack mCallBack;

    public ActivityListAdapter(Context context, List<String> infos, ActivityTeamListAdapter.CallBack callBack) {
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mInfos = infos;
        this.mContext=context;
        mCallBack=callBack;
    }

    @Override
    public int getCount() {
        return mInfos.size();
    }

    @Override
    public String getItem(int position) {
        return mInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final String info = getItem(position);
        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.ye_activity_venue_item, parent, false);
            viewHolder.venueItemTv = (TextView) convertView.findViewById(R.id.venueItemTv);
            viewHolder.teamLv = (ListView) convertView.findViewById(R.id.lvList);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.venueItemTv.setText(info);

        // Rebuilt on each bind, so every row gets its own nested list over the same three entries,
        // whatever the row's string is.
        List<String> teamList=new ArrayList<>(Arrays.asList("少儿组AAAAAAAAAAAAAAAAAAAAAAAA","青年组BBBBBB", "成人组"));
        final ActivityTeamListAdapter adapter = new ActivityTeamListAdapter(mContext, info, teamList,mCallBack);
        // Replacing the adapter also drops the nested list that a recycled row showed for its
        // earlier position.
        viewHolder.teamLv.setAdapter(adapter);
        viewHolder.teamLv.setDividerHeight(0);

        return convertView;
    }

    /**
     * Stored in the row view's tag so that recycled rows skip the findViewById lookups.
     */
    private static class ViewHolder {
        TextView venueItemTv;
        ListView teamLv;
    }


}
