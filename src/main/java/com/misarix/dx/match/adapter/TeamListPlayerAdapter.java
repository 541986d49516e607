/*
 * Binds team players into rows showing name, sex text and icon, an optional level label, a role
 * label and a circular avatar. Role names come from a list set through setRoleInfos, level text
 * comes from MatchUtils.getDictValuesByKeys, and the avatar path is joined to a fixed image host
 * before loading.
 */
package com.misarix.dx.match.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.misarix.dx.R;
import com.misarix.dx.match.data.RoleInfo;
import com.misarix.dx.match.data.TeamListPlayerInfo;
import com.misarix.dx.match.utils.MatchUtils;
import com.misarix.dx.other.base.adapter.LBaseAdapter;
import com.misarix.dx.other.utils.ImageLoadHelper;
import com.misarix.dx.view.CircularImage;

import java.util.List;

/**
 * 战队比分列表球员适配器
 */
public class TeamListPlayerAdapter extends LBaseAdapter<TeamListPlayerInfo> {
    Context context;
    private List<RoleInfo> roleInfos;

    public TeamListPlayerAdapter(Context context) {
        super(context, R.layout.item_player_list, null);
        this.context = context;
    }

    /**
     * 赋值角色列表
     */
    public void setRoleInfos(List<RoleInfo> roleInfos) {
        this.roleInfos = roleInfos;
    }

    /**
     * 获取角色名
     */
    private String getRoleName(Integer roleType) {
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
    protected void convert(BaseViewHolder baseViewHolder, TeamListPlayerInfo teamListPlayerInfo) {
        // Sex 1 maps to 男 and the male icon; any other value, including 0, maps to 女 and the
        // female icon. The leader marker is hidden on every row.
        baseViewHolder.setText(R.id.itemPlayerName, teamListPlayerInfo.getName())
                .setText(R.id.itemPlayerAge, teamListPlayerInfo.getSex() == 1 ? "男" : "女")
                .setImageResource(R.id.itemPlayerSex, teamListPlayerInfo.getSex() == 1 ? R.mipmap.coach_ic_man_nor : R.mipmap.coach_ic_female_nor)
                .setVisible(R.id.itemPlayerIsLeader, false);
        // An empty lookup result hides the status view; otherwise the view is shown with that
        // text. Both branches set visibility, so recycled rows don't keep the previous state.
        if (MatchUtils.getDictValuesByKeys(teamListPlayerInfo.getLevel()).equals("")) {
            baseViewHolder.setVisible(R.id.itemPlayerStatus, false);
        } else {
            baseViewHolder.setVisible(R.id.itemPlayerStatus, true);
            baseViewHolder.setText(R.id.itemPlayerStatus, MatchUtils.getDictValuesByKeys(teamListPlayerInfo.getLevel()));
        }
        TextView tvRole = baseViewHolder.getView(R.id.tv_role);
        // Leader role names get #f95e00, all others #939393. The colour is set on both branches
        // for recycled rows.
        if ("领队".equals(getRoleName(teamListPlayerInfo.getRoleType()))) {
            tvRole.setTextColor(Color.parseColor("#f95e00"));
        } else {
            tvRole.setTextColor(Color.parseColor("#939393"));
        }
        tvRole.setText(getRoleName(teamListPlayerInfo.getRoleType()));

        // The member photo path is appended to a fixed image host, and header_no is passed to the
        // loader as the default image.
        ImageLoadHelper.loadPic(mContext, "http://image.sportsapp.example/app/" + teamListPlayerInfo.getMemberPhoto(), (CircularImage) baseViewHolder.getView(R.id.itemPlayHeader), R.mipmap.header_no);
    }
}
