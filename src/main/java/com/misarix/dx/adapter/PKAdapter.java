package com.misarix.dx.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.act.PKInfoAct;
import com.misarix.dx.data.REQCODE;
import com.misarix.dx.data.datainfo.PKDetailInfo;
import com.misarix.dx.data.datainfo.PKInfo;
import com.misarix.dx.iinterface.IPKListItem;
import com.misarix.dx.other.utils.ImageLoadHelper;
import com.misarix.dx.utils.StrUtil;
import com.misarix.dx.utils.WarnUtil;

import java.util.List;

/**
 * Lists PK challenges with a home side on the left and an opponent on the right. Accept, refuse
 * and cancel are confirmed by dialog before being passed to the host.
 */
public class PKAdapter extends BaseAdapter {
    private final List<PKInfo> mInfos;
    private final LayoutInflater mInflater;
    private final Context mContext;
    /**
     * When this is 1, pending challenges (ismeet 2) show action buttons.
     */
    public int type;

    public PKAdapter(Context context, List<PKInfo> infos) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInfos = infos;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mInfos.size();
    }

    @Override
    public PKInfo getItem(int position) {
        return mInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final PKInfo info = getItem(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_pk_list, parent, false);

            viewHolder.vItem = (LinearLayout) convertView.findViewById(R.id.vItem);
            viewHolder.ivOrderResult = (ImageView) convertView.findViewById(R.id.ivOrderResult);
            viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);

            viewHolder.llP1 = (LinearLayout) convertView.findViewById(R.id.llP1);
            viewHolder.ivHeader1 = (ImageView) convertView.findViewById(R.id.ivHeader1);
            viewHolder.tvName1 = (TextView) convertView.findViewById(R.id.tvName1);
            viewHolder.tvPoint1 = (TextView) convertView.findViewById(R.id.tvPoint1);
            viewHolder.ivWin1 = (ImageView) convertView.findViewById(R.id.ivWin1);

            viewHolder.llP2 = (LinearLayout) convertView.findViewById(R.id.llP2);
            viewHolder.ivHeader2 = (ImageView) convertView.findViewById(R.id.ivHeader2);
            viewHolder.tvName2 = (TextView) convertView.findViewById(R.id.tvName2);
            viewHolder.tvPoint2 = (TextView) convertView.findViewById(R.id.tvPoint2);
            viewHolder.ivWin2 = (ImageView) convertView.findViewById(R.id.ivWin2);

            viewHolder.llBtns = (LinearLayout) convertView.findViewById(R.id.llBtns);
            viewHolder.llBtns1 = (LinearLayout) convertView.findViewById(R.id.llBtns1);
            viewHolder.btnOK = (Button) convertView.findViewById(R.id.btnOK);
            viewHolder.btnRefuse = (Button) convertView.findViewById(R.id.btnRefuse);
            viewHolder.btnCancel = (Button) convertView.findViewById(R.id.btnCancel);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.vItem) {
                    final Intent intent = new Intent(mContext, PKInfoAct.class);
                    intent.putExtra("PKInfo", info);
                    mContext.startActivity(intent);
                } else if (v.getId() == R.id.btnOK) {
                    // The int passed on is 1 for accept, 0 for refuse and 2 for cancel. It reaches
                    // onDealPK together with the request code.
                    showWarn("确定接受约战？", 1, info, REQCODE.PK_ORDER_AGREE);
                } else if (v.getId() == R.id.btnRefuse) {
                    showWarn("确定拒绝约战？", 0, info, REQCODE.PK_ORDER_REFUSE);
                } else if (v.getId() == R.id.btnCancel) {
                    showWarn("确定取消约战？", 2, info, REQCODE.PK_ORDER_CANCEL);
                }
            }
        };

        // Stays 0 when no detail has ishomecourt 1. The home-side check below then compares 0 with
        // the user's id.
        int homecourtid = 0;
        // ishomecourt 1 fills the left slot and 0 fills the right. Other values are skipped, and a
        // later entry for the same side overwrites an earlier one.
        for (int i = 0; i < info.pkDetails.size(); i++) {
            PKDetailInfo pdDetailInfo = info.pkDetails.get(i);
            if (pdDetailInfo.ishomecourt == 1) {
                homecourtid = pdDetailInfo.userid;
                ImageLoadHelper.loadPicWithHead(mContext, pdDetailInfo.img, viewHolder.ivHeader1);
                viewHolder.tvName1.setText(pdDetailInfo.username);
                viewHolder.tvPoint1.setText(mContext.getResources().getString(R.string.fightpoint) + pdDetailInfo.cpv);
                if (pdDetailInfo.isvictory == 1)
                    viewHolder.ivWin1.setVisibility(View.VISIBLE);
            } else if (pdDetailInfo.ishomecourt == 0) {
                ImageLoadHelper.loadPicWithHead(mContext, pdDetailInfo.img, viewHolder.ivHeader2);
                viewHolder.tvName2.setText(pdDetailInfo.username);
                viewHolder.tvPoint2.setText(mContext.getResources().getString(R.string.fightpoint) + pdDetailInfo.cpv);
                if (pdDetailInfo.isvictory == 1)
                    viewHolder.ivWin2.setVisibility(View.VISIBLE);
            }
        }

        viewHolder.tvTime.setText(StrUtil.getTimeStrByTimestamp(info.time));
        // 0 means failed, 1 succeeded and 2 waiting. Any other value leaves the image unchanged.
        if (info.ismeet == 0)
            viewHolder.ivOrderResult.setImageResource(R.mipmap.pk_order_failed);
        else if (info.ismeet == 1)
            viewHolder.ivOrderResult.setImageResource(R.mipmap.pk_order_suc);
        else if (info.ismeet == 2)
            viewHolder.ivOrderResult.setImageResource(R.mipmap.pk_order_waitting);

        // The user who owns the home side gets llBtns1, and anyone else gets llBtns. All other
        // cases hide both.
        if (type == 1 && info.ismeet == 2) {
            // Requires MyApplication's userInfo to be set when type is 1 and the challenge is
            // pending.
            if (homecourtid == MyApplication.getInstance().userInfo.userid) {
                viewHolder.llBtns.setVisibility(View.GONE);
                viewHolder.llBtns1.setVisibility(View.VISIBLE);
            } else {
                viewHolder.llBtns.setVisibility(View.VISIBLE);
                viewHolder.llBtns1.setVisibility(View.GONE);
            }
        } else {
            viewHolder.llBtns.setVisibility(View.GONE);
            viewHolder.llBtns1.setVisibility(View.GONE);
        }

        viewHolder.vItem.setOnClickListener(onClickListener);
        // The header images share the listener but match no branch, so clicking them does nothing.
        viewHolder.ivHeader1.setOnClickListener(onClickListener);
        viewHolder.ivHeader2.setOnClickListener(onClickListener);
        viewHolder.btnOK.setOnClickListener(onClickListener);
        viewHolder.btnRefuse.setOnClickListener(onClickListener);
        viewHolder.btnCancel.setOnClickListener(onClickListener);
        return convertView;
    }

    /**
     * The confirmed action reaches the host only if the context implements IPKListItem. Otherwise
     * confirming does nothing. The type parameter shadows the field of the same name.
     */
    void showWarn(final String title, final int type, final PKInfo info, final REQCODE reqcode) {
        WarnUtil.Warn(mContext, title, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (mContext instanceof IPKListItem)
                    ((IPKListItem) mContext).onDealPK(reqcode, type, info);
            }
        });
    }


    private static class ViewHolder {
        LinearLayout vItem;
        ImageView ivOrderResult;
        TextView tvTime;
        LinearLayout llP1;
        ImageView ivHeader1;
        TextView tvName1;
        TextView tvPoint1;
        ImageView ivWin1;

        LinearLayout llP2;
        ImageView ivHeader2;
        TextView tvName2;
        TextView tvPoint2;
        ImageView ivWin2;

        LinearLayout llBtns;
        LinearLayout llBtns1;
        Button btnOK;
        Button btnRefuse;
        Button btnCancel;
    }
}
