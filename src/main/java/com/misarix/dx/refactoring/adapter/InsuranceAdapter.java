/*
 * Lists the family members added for accident insurance, each row with a name and a delete area.
 * Tapping delete opens a confirmation dialog. On confirm, the member is removed from the shared
 * list, every row is redrawn, and the shrunk list goes back through CallBack so the caller can
 * save it.
 */
package com.misarix.dx.refactoring.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.misarix.dx.R;
import com.misarix.dx.club.activitys.models.NewMember;
import com.misarix.dx.utils.WarnUtil;

import java.util.ArrayList;

/**
 * 意外险 已添加家人
 */
public class InsuranceAdapter extends RecyclerView.Adapter<InsuranceAdapter.NameView> {
    private Context context;
    private CallBack mCallBack;
    /**
     * Public and shared with the caller: changes made by either side show up in the other, though
     * only deletions here trigger a redraw.
     */
    public ArrayList<NewMember> memberList;

    public InsuranceAdapter(Context context, ArrayList<NewMember> memberList, CallBack mCallBack) {
        super();
        this.context = context;
        this.memberList = memberList;
        this.mCallBack = mCallBack;
    }

    @Override
    public InsuranceAdapter.NameView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.insurance_item, parent, false);
        return new NameView(view);
    }

    @Override
    public void onBindViewHolder(final NameView holder, final int position) {
        holder.nameTv.setText(memberList.get(position).getUserName());
        holder.deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is removed until the user confirms. The dialog text embeds the member's
                // name.
                WarnUtil.Warn(context, "确定删除" + memberList.get(position).getUserName() + "吗？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Removes by the position captured at bind time. notifyDataSetChanged then
                        // rebinds every row, so each delete handler gets its new position. For
                        // example, after deleting row 0 of 3, the former row 1 rebinds as position
                        // 0.
                        memberList.remove(position);
                        InsuranceAdapter.this.notifyDataSetChanged();
                        // The callback gets the same list object, now without the deleted member.
                        mCallBack.itemClick(memberList);
                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        return memberList.size();
    }

    public static class NameView extends RecyclerView.ViewHolder {
        TextView nameTv;
        ImageView deleteIv;
        LinearLayout deleteLayout;

        public NameView(View view) {
            super(view);
            nameTv = (TextView) view.findViewById(R.id.nameTv);
            deleteIv = (ImageView) view.findViewById(R.id.deleteIv);
            deleteLayout = (LinearLayout) view.findViewById(R.id.deleteLayout);
        }
    }

    /**
     * 接口回调：保存已添加的list
     * 删除后，自动调用
     */
    public interface CallBack {
        public void itemClick(ArrayList<NewMember> memberList);
    }
}
