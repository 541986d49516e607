/*
 * Lists team members with a tick each so the user can pick some of them. A tap on a row flips the
 * member's selected flag, keeps selectedList in step, redraws every row and hands selectedList to
 * the CallBack. The role label text comes from roleInfos by role code, and tapping it opens the
 * member preview. setSelectedId stores ids and turns on the extra data that the preview intent
 * carries.
 */
package com.misarix.dx.match.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.misarix.dx.R;
import com.misarix.dx.match.act.MatchPreviewMemberAct;
import com.misarix.dx.match.data.LeaderMemberWithGameInfo;
import com.misarix.dx.match.data.RoleInfo;
import com.misarix.dx.other.base.adapter.LBaseAdapter;
import com.misarix.dx.refactoring.utils.MyHelpUtils;

import java.util.ArrayList;
import java.util.List;

public class MatchMemberAdapter extends LBaseAdapter<LeaderMemberWithGameInfo.TeamMemberSummary> {
    /**
     * List given to the constructor; resetSelected works on it, while the adapter's own data
     * starts as null.
     */
    private ArrayList<LeaderMemberWithGameInfo.TeamMemberSummary> mList;
    private CallBack mCallback;
    private List<RoleInfo> roleInfos;
    public void setRoleInfos(List<RoleInfo> roleInfos) {
        this.roleInfos = roleInfos;
    }
    /**
     * Linear search by code. It returns an empty string when roleInfos is null or no code matches,
     * so an unknown role shows a blank label and never counts as leader.
     */
    private String getRoleName(Integer roleType){
        if(roleInfos!=null){
            for (int i = 0; i <roleInfos.size() ; i++) {
                if(roleInfos.get(i).getCode()==roleType){
                    return roleInfos.get(i).getName();
                }
            }
            return "";
        }else {
            return "";
        }
    }
    ArrayList<String> selectedId = new ArrayList<>();

    /**
     * After this call needSendSel is true; nothing in this class sets it back.
     */
    public void setSelectedId(ArrayList<String> selectedId) {
        this.selectedId = selectedId;
        needSendSel=true;
    }

    boolean needSendSel=false;

    public interface CallBack {
        void itemClick(ArrayList<LeaderMemberWithGameInfo.TeamMemberSummary> selectedList);
    }
    private Context context;
    public MatchMemberAdapter(Context context, ArrayList<LeaderMemberWithGameInfo.TeamMemberSummary> mList, CallBack msCallback) {
        super(context, R.layout.match_member_item, null);
        this.context=context;
        this.mList = mList;
        this.mCallback = msCallback;
    }

    /**
     * Only sets flags to true for members of mList whose id is in selectedList; other flags keep
     * their value. It does nothing when mList is null.
     */
    public void resetSelected(){
        if(mList!=null) {
            for (int i = 0; i < mList.size(); i++) {
                for (int j = 0; j < selectedList.size(); j++) {
                    if (mList.get(i).getMemberID().equals(selectedList.get(j).getMemberID())) {
                        mList.get(i).setSelected(true);
                    }
                }
            }
        }
    }

    /**
     * Member objects the user has ticked, in tap order; the callback receives this same list after
     * every tap.
     */
    private   ArrayList<LeaderMemberWithGameInfo.TeamMemberSummary> selectedList = new ArrayList<>();

    @Override
    protected void convert(BaseViewHolder helper, LeaderMemberWithGameInfo.TeamMemberSummary item) {
        final LinearLayout selectMemberLayout = (LinearLayout) helper.getView(R.id.selectMemberLayout);
        final ImageView selectedIv = (ImageView) helper.getView(R.id.selectedIv);
        final TextView nameTv = (TextView) helper.getView(R.id.nameTv);
        final TextView sexTv = (TextView) helper.getView(R.id.sexTv);
        final TextView idcardTv = (TextView) helper.getView(R.id.idcardTv);
        final TextView cardTypeTv = (TextView) helper.getView(R.id.cardTypeTv);
        final TextView telTv = (TextView) helper.getView(R.id.telTv);
        final ImageView roleTypeIv = (ImageView) helper.getView(R.id.roleTypeIv);
        final TextView tvRole = (TextView) helper.getView(R.id.tv_role);
        final LinearLayout editMemberLayout = (LinearLayout) helper.getView(R.id.editMemberLayout);
        final LeaderMemberWithGameInfo.TeamMemberSummary mInfo = item;
        nameTv.setText(mInfo.getName());
        // 1 shows male; any other value shows female.
        if (mInfo.getSex() == 1) {
            sexTv.setText("男");
        } else {
            sexTv.setText("女");
        }
        // The leader colour depends on the role name looked up from roleInfos, not on the raw
        // code.
        if("领队".equals(getRoleName(mInfo.getRoleType()))){
            tvRole.setTextColor(Color.parseColor("#f95e00"));
        }else {
            tvRole.setTextColor(Color.parseColor("#939393"));
        }

        tvRole.setText(getRoleName(mInfo.getRoleType()));
        cardTypeTv.setText(mInfo.getCertificateName());
        idcardTv.setText(MyHelpUtils.formatCode(mInfo.getIdentityCard()));
        telTv.setText(MyHelpUtils.formatCode(mInfo.getTel()));
        // The role icon shows only for roleType 1. INVISIBLE keeps its space so rows stay aligned.
        if (mInfo.getRoleType() == 1) {
            roleTypeIv.setVisibility(View.VISIBLE);
        } else {
            roleTypeIv.setVisibility(View.INVISIBLE);
        }
        // Rows are reused, so the icon is set in both cases from the model's flag.
        if (mInfo.isSelected()) {
            selectedIv.setImageResource(R.mipmap.events_btn_selected);
        } else {
            selectedIv.setImageResource(R.mipmap.events_btn_unselected);
        }
        selectMemberLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mInfo.isSelected()) {
                    mInfo.setSelected(false);
                    for (int i=0;i<selectedList.size();i++){
                        if(mInfo.getMemberID().equals(selectedList.get(i).getMemberID())){
                            selectedList.remove(i);
                        }
                    }
                } else {
                    mInfo.setSelected(true);
                    // Any entry with the same member id is removed before the add, so a member
                    // appears at most once after selection.
                    for (int i=0;i<selectedList.size();i++){
                        if(mInfo.getMemberID().equals(selectedList.get(i).getMemberID())){
                            selectedList.remove(i);
                        }
                    }
                    selectedList.add(mInfo);
                }
                // Redraws all rows so each tick icon follows its flag.
                notifyDataSetChanged();
                mCallback.itemClick(selectedList);
            }
        });
        tvRole.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent =new Intent(context, MatchPreviewMemberAct.class);
                intent.putExtra("memberID",mInfo.getMemberID());
                // The edit flag and selected ids are sent only after setSelectedId has been
                // called.
                if(needSendSel) {
                    intent.putExtra("judge_can_edit", true);
                    intent.putStringArrayListExtra("selectedId",selectedId);
                }
                context. startActivity(intent);
            }
        });

    }
}
