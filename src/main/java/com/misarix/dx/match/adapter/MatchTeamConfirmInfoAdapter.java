/*
 * Shows the teams awaiting confirmation, one ListView row per team. Each row is labelled 队伍 plus a
 * 1-based number and holds a nested list of that team's member strings through
 * MatchTeamMemberInfoAdapter. The delete button raises a WarnUtil dialog, and its click removes
 * the team, redraws the list and passes the updated list to the callback. teamList is held by
 * reference, so removals here also change the caller's list.
 */
package com.misarix.dx.match.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.misarix.dx.R;
import com.misarix.dx.utils.WarnUtil;

import java.util.List;

public class MatchTeamConfirmInfoAdapter extends BaseAdapter {
   /**
    * Set to the current position's team on each getView call and read right away to build the
    * nested adapter, so it only ever holds the latest bound team.
    */
   private List<String> mInfos;
   private final LayoutInflater mInflater;
   private Context mContext;
   private List<List<String>> teamList;

    public MatchTeamConfirmInfoAdapter(Context context,List<List<String>> teamList,CallBack callBack){
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.teamList=teamList;
        mContext = context;
        this.mCallBack = callBack;
    }

    @Override
    public int getCount() {
        return teamList.size();
    }

    @Override
    public List<String> getItem(int position) {
        return teamList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        mInfos = getItem(position);//第i组对象
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.match_teams_confirm_items, parent, false);
            viewHolder.teamNumTv = (TextView) convertView.findViewById(R.id.teamNumTv);
            viewHolder.deleteTeamInfoTv = (TextView) convertView.findViewById(R.id.deleteTeamInfoTv);
            viewHolder.lvList = (ListView) convertView.findViewById(R.id.lvList);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Position 0 is labelled 队伍1, position 1 is labelled 队伍2, and so on.
        viewHolder.teamNumTv.setText("队伍"+(position+1));

        // The nested adapter is rebuilt on each bind so a recycled row shows its current team's
        // members.
        MatchTeamMemberInfoAdapter mAdapter = new MatchTeamMemberInfoAdapter(mContext, mInfos);
        viewHolder.lvList.setAdapter(mAdapter);

        viewHolder.deleteTeamInfoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WarnUtil.Warn(mContext,"确定解散该队伍吗？",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                         // Runs from the dialog's click listener using the position captured at
                         // bind time. Removing by index shifts later teams up, and
                         // notifyDataSetChanged relabels them: after deleting 队伍1 from three
                         // teams, the rest show 队伍1 and 队伍2.
                         teamList.remove(position);
                         notifyDataSetChanged();
                         // The callback receives the same list object this adapter now holds, not
                         // a copy.
                         mCallBack.itemDelete(teamList);
                    }
                });
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        TextView teamNumTv;
        TextView deleteTeamInfoTv;
        ListView lvList;
    }

    public interface CallBack {
        void itemDelete(List<List<String>> teamList);
    }
    private CallBack mCallBack;
}
