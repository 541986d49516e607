/*
 * Lists plain strings, one per row, reusing the team member row layout but filling only its name
 * view. Rows are recycled through a ViewHolder kept in the view tag.
 */
package com.misarix.dx.match.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.misarix.dx.R;

import java.util.List;

/**
 * 竞赛队伍信息适配器
 */
public class MatchTeamMemberInfoAdapter extends BaseAdapter {
    private final LayoutInflater mInflater;
    /**
     * Held by reference; its current size drives getCount.
     */
    private final List<String> mInfos;
    private Context mContext;

    public MatchTeamMemberInfoAdapter(Context context, List<String> infos) {
        this.mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInfos = infos;
        mContext = context;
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
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.match_teams_member_items, parent, false);
            viewHolder.nameTv = (TextView) convertView.findViewById(R.id.nameTv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Only nameTv is set, so the layout's other views keep whatever the layout itself defines.
        viewHolder.nameTv.setText(info);
        return convertView;
    }
    
    private static class ViewHolder {
        TextView nameTv;
    }
}
