/*
 * Renders one row per team member, filling name, certificate type, formatted certificate number,
 * phone and a role label. Role labels come from a RoleInfo list set through setRoleInfos after
 * construction. Rows bound before that, or whose code has no match, show an empty role.
 */
package com.misarix.dx.match.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.misarix.dx.R;
import com.misarix.dx.match.data.LeaderMemberWithGameInfo;
import com.misarix.dx.match.data.RoleInfo;
import com.misarix.dx.refactoring.utils.MyHelpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 竞赛创建队伍信息适配器
 */
public class MatchTeamCreateMemberInfoAdapter extends BaseAdapter {
    private final LayoutInflater mInflater;
    /**
     * Held by reference, not copied, so getCount and getItem follow whatever the caller's list
     * holds at draw time.
     */
    private final ArrayList<LeaderMemberWithGameInfo.TeamMemberSummary> mInfos;
    private Context mContext;
    private List<RoleInfo> roleInfos;

    public MatchTeamCreateMemberInfoAdapter(Context context, ArrayList<LeaderMemberWithGameInfo.TeamMemberSummary> infos) {
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInfos = infos;
        mContext = context;
    }

    /**
     * Set this before the list is drawn, because a null list makes every role label empty.
     */
    public void setRoleInfos(List<RoleInfo> roleInfos) {
        this.roleInfos = roleInfos;
    }

    /**
     * 获取角色名
     */
    private String getRoleName(Integer roleType) {
        // Returns the name of the first RoleInfo whose code equals roleType, scanning in list
        // order. With roles coded 1 and 2, a roleType of 2 yields the second entry's name, while 5
        // or a missing list yields an empty string.
        if (roleInfos != null) {
            for (int i = 0; i < roleInfos.size(); i++) {
                if (roleInfos.get(i).getCode() == roleType) {
                    return roleInfos.get(i).getName();
                }
            }
            return "";
        } else {
            return "";
        }
    }

    @Override
    public int getCount() {
        return mInfos.size();
    }

    @Override
    public LeaderMemberWithGameInfo.TeamMemberSummary getItem(int position) {

        return mInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final LeaderMemberWithGameInfo.TeamMemberSummary info = getItem(position);
        ViewHolder viewHolder;
        // Views are looked up only for a fresh row; a recycled convertView brings its ViewHolder
        // in the tag, so every field below must be reset to avoid showing the previous member.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.match_teams_member_items, parent, false);
            viewHolder.nameTv = (TextView) convertView.findViewById(R.id.nameTv);
            viewHolder.idcardTypeTv = (TextView) convertView.findViewById(R.id.idcardTypeTv);
            viewHolder.idCardTv = (TextView) convertView.findViewById(R.id.idcardTv);
            viewHolder.telTv = (TextView) convertView.findViewById(R.id.telTv);
            viewHolder.tvRole = (TextView) convertView.findViewById(R.id.tv_role);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.nameTv.setText(info.getName());
        viewHolder.idcardTypeTv.setText(info.getCertificateName());
        viewHolder.idCardTv.setText(MyHelpUtils.formatCode(info.getIdentityCard()));
        viewHolder.telTv.setText(MyHelpUtils.formatCode(info.getTel()));

        // A role named 领队 gets #f95e00, any other name (including empty) gets #939393. Both
        // branches set the colour because recycled rows keep the last one.
        if ("领队".equals(getRoleName(info.getRoleType()))) {
            viewHolder.tvRole.setTextColor(Color.parseColor("#f95e00"));
        } else {
            viewHolder.tvRole.setTextColor(Color.parseColor("#939393"));
        }
        viewHolder.tvRole.setText(getRoleName(info.getRoleType()));
        return convertView;
    }

    private static class ViewHolder {
        TextView nameTv;
        TextView idCardTv;
        TextView telTv;
        TextView idcardTypeTv;
        TextView tvRole;
    }
}
