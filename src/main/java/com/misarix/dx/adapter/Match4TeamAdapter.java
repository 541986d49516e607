/*
 * Binds one Match4TeamInfo per row from the caller's live list and shows name, enrolment state and
 * note exactly as the server sent them. Each bind sets a new click listener that captures the
 * row's item, so a recycled row opens the team it now shows. The tap starts Match4TeamInfoAct for
 * a result with code 1016, which the opening screen must handle in onActivityResult.
 */
package com.misarix.dx.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.misarix.dx.R;
import com.misarix.dx.act.Match4TeamInfoAct;
import com.misarix.dx.data.datainfo.Match4TeamInfo;
import com.misarix.dx.tools.AsyncImageLoader;

import java.util.List;

/**
 * The teams I entered in a match: name, enrolment state and its note. A tap opens the team
 * (request 1016, which returns the team's new state).
 */
public class Match4TeamAdapter extends BaseAdapter {

    /**
     * Must be an Activity, because the tap casts it to start a screen for a result.
     */
    private final Context mContext;
    private final LayoutInflater mInflater;
    private final List<Match4TeamInfo> mInfos;

    public Match4TeamAdapter(Context context, List<Match4TeamInfo> infos, AsyncImageLoader asyncImageLoader) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mInfos = infos;
    }

    @Override
    public int getCount() {
        // The caller's list must not be null.
        return mInfos.size();
    }

    @Override
    public Match4TeamInfo getItem(int position) {
        return mInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = mInflater.inflate(R.layout.item_match4team_list, parent, false);
        final Match4TeamInfo info = getItem(position);
        ((TextView) convertView.findViewById(R.id.tvName)).setText(info.groupname);
        ((TextView) convertView.findViewById(R.id.tvStatus)).setText(info.enrollstate);
        ((TextView) convertView.findViewById(R.id.tvDesc)).setText(info.verifydesc);
        // Replaced on every bind so the listener always holds the current row's item.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) mContext).startActivityForResult(new Intent(mContext, Match4TeamInfoAct.class).putExtra("Match4TeamInfo", info), 1016);
            }
        });
        return convertView;
    }
}
