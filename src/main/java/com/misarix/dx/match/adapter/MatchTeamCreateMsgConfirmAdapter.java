/*
 * Shows each selected team as a row with its name, a nested member list and a disband button, and
 * collects member IDs across all teams. Each bind builds a new MatchTeamCreateMemberInfoAdapter
 * for the row's members and hands it the role list set through setRoleInfos, so roles must be set
 * before the list is shown. Disbanding asks for confirmation, removes the team from the shared
 * list and reports the shortened list through CallBack.
 */
package com.misarix.dx.match.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.misarix.dx.R;
import com.misarix.dx.club.views.MyMessageAlert;
import com.misarix.dx.match.data.MatchSelectedMemberInfo;
import com.misarix.dx.match.data.RoleInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 竞赛创建队伍确认信息适配器
 */
public class MatchTeamCreateMsgConfirmAdapter extends BaseAdapter {
    private final LayoutInflater mInflater;
    private ArrayList<MatchSelectedMemberInfo> teamList;
    private Context mContext;
    /**
     * Overwritten on every getView call, so it only holds the team of the row most recently bound.
     * The click handler uses the captured position instead.
     */
    private MatchSelectedMemberInfo mInfos;
    private CallBack mCallBack;
    private List<RoleInfo> roleInfos;

    public MatchTeamCreateMsgConfirmAdapter(Context context, ArrayList<MatchSelectedMemberInfo> teamList, CallBack mCallBack) {

        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.teamList = teamList;
        mContext = context;
        this.mCallBack = mCallBack;
    }

    public void setRoleInfos(List<RoleInfo> roleInfos) {
        this.roleInfos = roleInfos;
    }

    /**
     * 获取所有队伍中队员的ID
     */
    public ArrayList<String> getSelectedId() {

        // Flattens members of all teams in list order and keeps duplicates, so two teams with 3
        // and 2 members give 5 strings. Each ID becomes text through string concatenation.
        ArrayList<String> arrayList = new ArrayList<>();
        for (int i = 0; i < teamList.size(); i++) {
            for (int j = 0; j < teamList.get(i).getTeamMemberList().size(); j++) {
                arrayList.add(teamList.get(i).getTeamMemberList().get(j).getMemberID() + "");
            }
        }
        return arrayList;
    }

    @Override
    public int getCount() {
        return teamList.size();
    }

    @Override
    public MatchSelectedMemberInfo getItem(int position) {

        return teamList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        mInfos = getItem(position);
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

        viewHolder.teamNumTv.setText(mInfos.getTeamName());
        // A fresh nested adapter per bind keeps a recycled row from showing the previous team's
        // members.
        MatchTeamCreateMemberInfoAdapter mAdapter = new MatchTeamCreateMemberInfoAdapter(mContext, mInfos.getTeamMemberList());
        mAdapter.setRoleInfos(roleInfos);
        viewHolder.lvList.setAdapter(mAdapter);

        viewHolder.deleteTeamInfoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new MyMessageAlert(mContext).showDialog(null,
                        MyMessageAlert.showMessage("温馨提示", "确定解散该队伍吗？"),
                        new MyMessageAlert.TwoBtnListener() {
                            @Override
                            public void left() {
                                // The left button confirms: the team at the captured position is
                                // removed from the list passed to the constructor, and the caller
                                // then receives that same list. The adapter itself calls no
                                // notifyDataSetChanged here, and the right button does nothing.
                                teamList.remove(position);
                                mCallBack.itemDelete(teamList);
                            }

                            @Override
                            public void right() {

                            }
                        }, 2, false);
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        TextView teamNumTv;
        TextView deleteTeamInfoTv;
        ListView lvList;
    }

    /**
     * Implemented by the owner of teamList to react after a team has been removed from it.
     */
    public interface CallBack {
        void itemDelete(ArrayList<MatchSelectedMemberInfo> teamList);
    }
}
