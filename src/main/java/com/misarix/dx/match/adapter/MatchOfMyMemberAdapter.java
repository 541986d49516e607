/*
 * Renders a game's team members through the base adapter's convert hook, showing name, sex,
 * certificate type, the formatted identity card and phone, and a role marker. Tapping the edit
 * area opens the member preview screen for that member's ID. The base adapter is built with null
 * data, so rows come from data handed to it after construction.
 */
package com.misarix.dx.match.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.misarix.dx.R;
import com.misarix.dx.match.act.MatchPreviewMemberAct;
import com.misarix.dx.match.data.LeaderMemberWithGameInfo;
import com.misarix.dx.other.base.adapter.LBaseAdapter;
import com.misarix.dx.refactoring.utils.MyHelpUtils;

import java.util.ArrayList;

public class MatchOfMyMemberAdapter extends LBaseAdapter<LeaderMemberWithGameInfo.TeamMemberSummary> {
    private Context context;
    private ArrayList<LeaderMemberWithGameInfo.TeamMemberSummary> mList;

    public MatchOfMyMemberAdapter(Context context, ArrayList<LeaderMemberWithGameInfo.TeamMemberSummary> mList){
        super(context,R.layout.match_member_item,null);
        this.context = context;
        this.mList = mList;
    }

    @Override
    protected void convert(BaseViewHolder helper, LeaderMemberWithGameInfo.TeamMemberSummary item) {
        TextView nameTv = (TextView) helper.getView(R.id.nameTv);
        TextView sexTv = helper.getView(R.id.sexTv);
        TextView idcardTv = helper.getView(R.id.idcardTv);
        TextView cardTypeTv = helper.getView(R.id.cardTypeTv);
        TextView telTv = helper.getView(R.id.telTv);
        ImageView roleTypeIv =helper.getView(R.id.roleTypeIv);
        LinearLayout editMemberLayout = helper.getView(R.id.editMemberLayout);

        // Held in a final local so the click listener can capture the row's member.
        final LeaderMemberWithGameInfo.TeamMemberSummary mInfo = item;
        nameTv.setText(mInfo.getName());
        // Sex code 1 maps to 男, and every other value, including 0 or unknown codes, maps to 女.
        if(mInfo.getSex()==1){
            sexTv.setText("男");
        }else{
            sexTv.setText("女");
        }
        cardTypeTv.setText(mInfo.getCertificateName());
        idcardTv.setText(MyHelpUtils.formatCode(mInfo.getIdentityCard()));
        telTv.setText(MyHelpUtils.formatCode(item.getTel()));
        // Role type 1 shows the role icon. Any other value hides it with INVISIBLE, which keeps
        // its space, so the row layout does not shift between members.
        if(mInfo.getRoleType()==1){
            roleTypeIv.setVisibility(View.VISIBLE);
        }else{
            roleTypeIv.setVisibility(View.INVISIBLE);
        }

        editMemberLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context,MatchPreviewMemberAct.class);
                // The member ID is sent under the key "memberID".
                intent.putExtra("memberID",mInfo.getMemberID());
                context.startActivity(intent);
            }
        });
    }
}
