/*
 * Lists the user's matches in a ListView, one row per match name. Tapping a row opens the match
 * details screen for that match, passing its match ID and game ID. The constructor takes
 * MatchOfMineListAct itself as its context, so only that activity can build this adapter. Rows are
 * recycled through a holder stored in the view's tag.
 */
package com.misarix.dx.match.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.misarix.dx.R;
import com.misarix.dx.match.act.MatchOfMineDetailsAct;
import com.misarix.dx.match.act.MatchOfMineListAct;
import com.misarix.dx.match.data.MatchVoInfo;

import java.util.List;

public class MatchOfMineListAdapter extends BaseAdapter {
    private final LayoutInflater mInflater;
    private List<MatchVoInfo> mInfos;
    /**
     * Typed as the owning activity, and used both to get the inflater and to start the details
     * screen.
     */
    private MatchOfMineListAct mContext;

    public MatchOfMineListAdapter(MatchOfMineListAct context, List<MatchVoInfo> infos){
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mInfos = infos;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mInfos.size();
    }

    @Override
    public MatchVoInfo getItem(int position) {
        return mInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the row ID.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final MatchVoInfo info = getItem(position);
        ViewHolder viewHolder;
        // When no recycled view is given, one is inflated and its views are cached in the tag.
        // Otherwise the cached holder is reused, which skips the lookups.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.match_of_mine_item, parent, false);
            viewHolder.selectedMatchLayout = (LinearLayout) convertView.findViewById(R.id.selectedMatchLayout);
            viewHolder.matchNameTv = (TextView) convertView.findViewById(R.id.matchNameTv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.matchNameTv.setText(info.getMatchName());
        // The listener is rebound on each call so a recycled row points at the match it now shows.
        // Both IDs are sent under the keys "matchID" and "gameID".
        viewHolder.selectedMatchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(mContext, MatchOfMineDetailsAct.class);
                intent.putExtra("matchID",info.getMatchID());
                intent.putExtra("gameID",info.getGameID());
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        LinearLayout selectedMatchLayout;
        TextView matchNameTv;
    }
}
