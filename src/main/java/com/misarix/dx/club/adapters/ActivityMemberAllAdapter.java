/*
 * Renders each LeagueMember as a row with name, sex icon, avatar and a nested vertical list of
 * that member's contacts, showing phone and payment state only for login roles 0 and 1. Each bind
 * builds a fresh SmallMemberAdapter and wires its clicks: a long press offers deletion through the
 * hosting ActivityMemberAct, and a tap shows the member's quit reason there. Both handlers capture
 * the outer row's member and holder, so they act on the whole member, not the tapped contact.
 */
package com.misarix.dx.club.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.misarix.dx.R;
import com.misarix.dx.club.activitys.acts.ActivityMemberAct;
import com.misarix.dx.club.activitys.models.NewMember;
import com.misarix.dx.club.models.LeagueMember;
import com.misarix.dx.other.base.adapter.LBaseAdapter;
import com.misarix.dx.other.utils.ImageLoadHelper;
import com.misarix.dx.utils.helper.ZhUtils;
import com.misarix.dx.view.CircularImage;

public class ActivityMemberAllAdapter extends LBaseAdapter<LeagueMember> {

    public ActivityMemberAllAdapter(Context mContext) {
        super(mContext, R.layout.liu_activity_member_item2, null);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final LeagueMember member) {
        // Roles 0 and 1 see the phone and a state label; any other role gets a blank phone, and
        // itemState is left as it was.
        if (member.getLoginUserRole() == 0 || member.getLoginUserRole() == 1) {
            holder.setText(R.id.itemName, member.getUserName())
                    .setText(R.id.itemTel, member.getTel());
            // Status 4 shows a refund-in-progress label and status 0 a pending-payment label; any
            // other status hides the label with INVISIBLE, so the row keeps the label's space.
            if (member.getStatus() == 4) {
                holder.getView(R.id.itemState).setVisibility(View.VISIBLE);
                holder.setText(R.id.itemState, "退款申请中");
            } else if (member.getStatus() == 0) {
                holder.getView(R.id.itemState).setVisibility(View.VISIBLE);

                holder.setText(R.id.itemState, "待支付");
            }else {
                holder.getView(R.id.itemState).setVisibility(View.INVISIBLE);
            }

        } else {
            holder.setText(R.id.itemName, member.getUserName())
                    .setText(R.id.itemTel, "");
        }

        // Sex 0 gets coach_ic_female_nor; any other value falls through to coach_ic_man_nor.
        if (member.getSex() == 0) {
            holder.setImageResource(R.id.itemSexIcon, R.mipmap.coach_ic_female_nor);
        } else {
            holder.setImageResource(R.id.itemSexIcon, R.mipmap.coach_ic_man_nor);
        }

        // The avatar URL is a fixed image host prefix plus getImg, with header_no passed as the
        // default image.
        ImageLoadHelper.loadPic(mContext, "http://image.sports-app.example/app/" + member.getImg(), (CircularImage) holder.getView(R.id.itemImg), R.mipmap.header_no);
        holder.getView(R.id.itemLine).setVisibility(View.VISIBLE);
        RecyclerView smallRecycler = (RecyclerView) holder.getView(R.id.itemRecycler);
        // A null or empty contact list hides the nested list with GONE; otherwise a new adapter
        // and layout manager, carrying the member's role, are built on every bind.
        if (member.getUserContacts() != null && member.getUserContacts().size() > 0) {
            smallRecycler.setVisibility(View.VISIBLE);
            SmallMemberAdapter smallAdapter = new SmallMemberAdapter(mContext, member.getLoginUserRole());
            smallRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            smallRecycler.setAdapter(smallAdapter);
            smallAdapter.setNewData(member.getUserContacts());
            smallAdapter.setItemLongClickListener(new ItemLongClickListener() {
                @Override
                public boolean onItemLongClick(final BaseQuickAdapter adapter, final View view, final int position) {

                    if (!ZhUtils.isNetworkConnected(mContext)) {
                        ZhUtils.ToastUtils.netErrToast(mContext);

                    } else if (member.getLoginUserRole() == 0 || member.getLoginUserRole() == 1) {

                        // The dialog has a single item, so which is 0 only for it. Choosing it
                        // records the outer row's position on the activity, shows its dialog, then
                        // asks it to drop the whole member. mContext is cast to ActivityMemberAct
                        // without a check, so this path needs that activity as host.
                        AlertDialog dia = new AlertDialog.Builder(mContext).setItems(new String[]{"删除"}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == 0) {
                                    ((ActivityMemberAct) mContext).position = holder.getPosition();
                                    ((ActivityMemberAct)mContext).showDialog();
                                    ((ActivityMemberAct) mContext).dropMember(member);
                                }
                            }
                        }).create();
                        dia.show();
                        dia.setCanceledOnTouchOutside(true);

                    }

                    return false;
                }
            });
            smallAdapter.setItemClickListener(new ItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // A tap does something only when the member has a non-empty quit reason, the
                    // role is 0 or 1, and the host is an ActivityMemberAct.
                    if (member.getQuitReason() != null && !TextUtils.isEmpty(member.getQuitReason()) && (member.getLoginUserRole() == 0 || member.getLoginUserRole()==1)) {
                        if (mContext instanceof ActivityMemberAct) {
                            ((ActivityMemberAct) mContext).showReason(member);
                        }
                    }
                }
            });
        } else {
            smallRecycler.setVisibility(View.GONE);
        }


    }


    /**
     * Binds one contact per row; roles 0 and 1 see the contact's ID card number in the itemTel
     * slot, and all other roles see it blank.
     */
    class SmallMemberAdapter extends LBaseAdapter<NewMember> {
        /**
         * Stays 0 with the one-argument constructor, which therefore shows ID card numbers.
         */
        int loginUserRole = 0;

        public SmallMemberAdapter(Context mContext) {
            super(mContext, R.layout.liu_activity_small_member, null);
        }

        public SmallMemberAdapter(Context mContext, int loginUserRole) {
            super(R.layout.liu_activity_small_member, null);
            this.loginUserRole = loginUserRole;

        }

        @Override
        protected void convert(BaseViewHolder holder, NewMember o) {

            if (loginUserRole == 0 || loginUserRole == 1) {
                holder.setText(R.id.itemName, o.getUserName())
                        .setText(R.id.itemTel, o.getIdCardNo());
            } else {
                holder.setText(R.id.itemName, o.getUserName())
                        .setText(R.id.itemTel, "");
            }
        }
    }
}
