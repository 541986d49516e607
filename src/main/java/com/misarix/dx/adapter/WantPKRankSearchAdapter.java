/*
 * Binds WantPKRankInfo rows for a search result list and reuses row views through a ViewHolder
 * stored in the view tag. Each row shows an avatar, name, rank name and combat value, with no rank
 * number. Tapping the avatar opens PKUserInfoAct with the row's userid. Tapping tvStatus calls
 * doPK on the hosting Context when that Context implements IPKRank.
 */
package com.misarix.dx.adapter;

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
import com.misarix.dx.data.datainfo.WantPKRankInfo;
import com.misarix.dx.iinterface.IPKRank;
import com.misarix.dx.other.utils.ImageLoadHelper;

import java.util.List;

public class WantPKRankSearchAdapter extends BaseAdapter
{
    private final Context mContext;
    private final LayoutInflater mInflater;
    /**
     * Kept by reference, so getCount and getItem read the caller's list directly.
     */
    private final List<WantPKRankInfo> mInfos;

    public int sporttype=-99;

    public WantPKRankSearchAdapter(Context context, List<WantPKRankInfo> infos)
    {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInfos = infos;
        mContext=context;
    }

    @Override
    public int getCount()
    {
        return mInfos.size();
    }

    @Override
    public WantPKRankInfo getItem(int position)
    {
        return mInfos.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The position serves as the id, which stays valid only while the order of the list does
        // not change.
        return position;
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder viewHolder;
        // Final so that the listener below captures the item for this position.
        final WantPKRankInfo info=getItem(position);
        if (convertView == null)
        {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_wantpkranksearch_list, parent, false);
            viewHolder.vItem=(LinearLayout)convertView.findViewById(R.id.vItem);
            viewHolder.ivHeader=(ImageView)convertView.findViewById(R.id.ivHeader);
            viewHolder.tvName=(TextView)convertView.findViewById(R.id.tvName);
            viewHolder.tvName1=(TextView)convertView.findViewById(R.id.tvName1);
            viewHolder.tvMsg=(TextView)convertView.findViewById(R.id.tvMsg);
            viewHolder.tvStatus=(TextView)convertView.findViewById(R.id.tvStatus);
            viewHolder.tvStatus1=(TextView)convertView.findViewById(R.id.tvStatus1);
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder)convertView.getTag();
        }

        // Built again on each bind, so taps on a recycled row's avatar or status act on the item
        // the row shows now.
        View.OnClickListener listener=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both views share this one listener, which tells them apart by view id. The doPK
                // call is skipped when the Context is not an IPKRank.
                if(v.getId()==R.id.tvStatus){
                    if(mContext instanceof IPKRank){
                        ((IPKRank)mContext).doPK(info);
                    }
                }else if(v.getId()==R.id.ivHeader){
                    Intent intent=new Intent(mContext, PKUserInfoAct.class);
                    intent.putExtra("id",info.userid);
                    mContext.startActivity(intent);
                }
            }
        };

        ImageLoadHelper.loadPicWithHead(mContext, info.img, viewHolder.ivHeader);
        viewHolder.tvName.setText(info.username);
        viewHolder.tvName1.setText(info.rankname);
        // The combat value is appended after a fixed label, so a value of 1200 shows as that label
        // followed by 1200.
        viewHolder.tvMsg.setText("战力值"+info.combat);

        // Unlike the ranked list, visibility here depends only on canchallenged and not on the
        // host type: 1 shows tvStatus, and any other value shows tvStatus1. Both views are set
        // every time so that a recycled row does not keep the previous item's state.
        if(info.canchallenged==1){
            viewHolder.tvStatus.setVisibility(View.VISIBLE);
            viewHolder.tvStatus1.setVisibility(View.GONE);
        }else{
            viewHolder.tvStatus.setVisibility(View.GONE);
            viewHolder.tvStatus1.setVisibility(View.VISIBLE);
        }

        viewHolder.ivHeader.setOnClickListener(listener);
        viewHolder.tvStatus.setOnClickListener(listener);
        return convertView;
    }

    private static class ViewHolder
    {
        LinearLayout vItem;
        ImageView ivHeader;
        TextView tvName;
        TextView tvName1;
        TextView tvMsg;
        TextView tvStatus;
        TextView tvStatus1;
    }
}
