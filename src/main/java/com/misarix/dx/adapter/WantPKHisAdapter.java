/*
 * Shows a PK history list in which each row pairs one avatar and name with an opponent's, plus
 * either action buttons or a message chosen by the entry's showtype. getView recycles rows through
 * ViewHolder and rebinds all texts and visibilities from the WantPKHisInfo at that position. Taps
 * on the action views go to the hosting context's IWantPKBtn.onBtnClick with the entry and an
 * action code. A tap on the opponent's avatar opens PKUserInfoAct for oppouserid and waits for a
 * result. Whether a tap does anything therefore depends on the kind of context passed to the
 * constructor.
 */
package com.misarix.dx.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.misarix.dx.R;
import com.misarix.dx.act.PKUserInfoAct;
import com.misarix.dx.data.datainfo.WantPKHisInfo;
import com.misarix.dx.iinterface.IWantPKBtn;
import com.misarix.dx.other.utils.ImageLoadHelper;

import java.util.List;

/**
 * Describe:PK历史
 */
public class WantPKHisAdapter extends BaseAdapter
{
    public int sporttype = -99;

    /**
     * Holds the caller's list by reference, so changes appear only after notifyDataSetChanged.
     */
    private final List<WantPKHisInfo> mInfos;
    private final Context mContext;
    private final LayoutInflater mInflater;

    public WantPKHisAdapter(Context context, List<WantPKHisInfo> datas)
    {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInfos = datas;

        mContext = context;
    }

    @Override
    public int getCount()
    {
        return mInfos.size();
    }

    @Override
    public WantPKHisInfo getItem(int position)
    {
        return mInfos.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The id is the position, so it does not stay tied to an entry when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        final WantPKHisInfo info = getItem(position);
        ViewHolder holder;

        // A row is inflated and its ten child views are cached only when there is nothing to
        // recycle.
        if (convertView == null)
        {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_wantpkhis_list, parent, false);

            holder.vItem = (LinearLayout) convertView.findViewById(R.id.vItem);
            holder.ivHeader1 = (ImageView) convertView.findViewById(R.id.ivHeader1);
            holder.tvName1 = (TextView) convertView.findViewById(R.id.tvName1);
            holder.ivHeader2 = (ImageView) convertView.findViewById(R.id.ivHeader2);
            holder.tvName2 = (TextView) convertView.findViewById(R.id.tvName2);
            holder.tvOK = (TextView) convertView.findViewById(R.id.tvOK);
            holder.tvRefuse = (TextView) convertView.findViewById(R.id.tvRefuse);
            holder.tvCancel = (TextView) convertView.findViewById(R.id.tvCancel);
            holder.tvBack = (TextView) convertView.findViewById(R.id.tvBack);
            holder.tvMsg = (TextView) convertView.findViewById(R.id.tvMsg);

            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        // A new listener is made on each bind so that it captures this row's info. It is attached
        // to the opponent avatar and to the four action views, but vItem gets no listener.
        View.OnClickListener listener = new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                switch (v.getId())
                {
                    case R.id.ivHeader2:
                        // Only an Activity can start another screen for a result, so any other
                        // context ignores this tap. The Activity gets the result back under
                        // request code 1014.
                        if (mContext instanceof Activity)
                        {
                            Intent intent = new Intent(mContext, PKUserInfoAct.class);
                            intent.putExtra("id", info.oppouserid);
                            ((Activity) mContext).startActivityForResult(intent, 1014);
                        }
                        break;
                    case R.id.tvBack:
                        // Action codes sent to onBtnClick: tvOK 0, tvCancel 1, tvBack 2, tvRefuse
                        // 3. They are not the same as the showtype numbers. A context without
                        // IWantPKBtn ignores the taps.
                        if (mContext instanceof IWantPKBtn) ((IWantPKBtn) mContext).onBtnClick(info, 2);
                        break;
                    case R.id.tvCancel:
                        if (mContext instanceof IWantPKBtn) ((IWantPKBtn) mContext).onBtnClick(info, 1);
                        break;
                    case R.id.tvOK:
                        if (mContext instanceof IWantPKBtn) ((IWantPKBtn) mContext).onBtnClick(info, 0);
                        break;
                    case R.id.tvRefuse:
                        if (mContext instanceof IWantPKBtn) ((IWantPKBtn) mContext).onBtnClick(info, 3);
                        break;
                }
            }
        };

        // Side 1 is filled from the my* fields and side 2 from the oppo* fields, and both avatars
        // load through loadPicWithHead.
        ImageLoadHelper.loadPicWithHead(mContext, info.myimg, holder.ivHeader1);
        ImageLoadHelper.loadPicWithHead(mContext, info.oppoimg, holder.ivHeader2);
        holder.tvName1.setText(info.myusername);
        holder.tvName2.setText(info.oppousername);
        // The message text is set on every bind, even when the chosen showtype hides it.
        holder.tvMsg.setText(info.battlemessage);

        //显示0：同意、拒绝   1：撤回    2：取消   3：消息
        if (info.showtype == 3)
        {
            holder.tvOK.setVisibility(View.GONE);
            holder.tvRefuse.setVisibility(View.GONE);
            holder.tvCancel.setVisibility(View.GONE);
            holder.tvBack.setVisibility(View.GONE);
            holder.tvMsg.setVisibility(View.VISIBLE);
        }
        else if (info.showtype == 2)
        {
            holder.tvOK.setVisibility(View.GONE);
            holder.tvRefuse.setVisibility(View.GONE);
            holder.tvCancel.setVisibility(View.VISIBLE);
            holder.tvBack.setVisibility(View.GONE);
            holder.tvMsg.setVisibility(View.GONE);
        }
        else if (info.showtype == 1)
        {
            holder.tvOK.setVisibility(View.GONE);
            holder.tvRefuse.setVisibility(View.GONE);
            holder.tvCancel.setVisibility(View.GONE);
            holder.tvBack.setVisibility(View.VISIBLE);
            holder.tvMsg.setVisibility(View.GONE);
        }
        else if (info.showtype == 0)
        {
            holder.tvOK.setVisibility(View.VISIBLE);
            holder.tvRefuse.setVisibility(View.VISIBLE);
            holder.tvCancel.setVisibility(View.GONE);
            holder.tvBack.setVisibility(View.GONE);
            holder.tvMsg.setVisibility(View.GONE);
        }

        // Listeners are attached again on each bind, so a recycled row's views report the current
        // entry rather than the one they were first bound to.
        holder.ivHeader2.setOnClickListener(listener);
        holder.tvOK.setOnClickListener(listener);
        holder.tvRefuse.setOnClickListener(listener);
        holder.tvCancel.setOnClickListener(listener);
        holder.tvBack.setOnClickListener(listener);

        return convertView;
    }

    private static class ViewHolder
    {
        LinearLayout vItem;
        ImageView ivHeader1;
        TextView tvName1;
        ImageView ivHeader2;
        TextView tvName2;
        TextView tvOK;
        TextView tvRefuse;
        TextView tvCancel;
        TextView tvBack;
        TextView tvMsg;
    }
}
