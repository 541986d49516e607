/*
 * Shows a list of PK pairings in which each row puts two users side by side, each with an avatar,
 * a name, a rank name and a combat value, plus a status icon chosen by battlestatus. getView
 * recycles rows through ViewHolder and rebinds every field from the YaoPKInfo at that position.
 * Tapping either avatar starts PKUserInfoAct with that side's user id in the "id" extra.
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
import com.misarix.dx.data.datainfo.YaoPKInfo;
import com.misarix.dx.other.utils.ImageLoadHelper;

import java.util.List;

/**
 * Describe:PK
 */
public class WantPKListAdapter extends BaseAdapter
{
    public int sporttype = -99;

    /**
     * Holds the caller's list by reference, so edits to it appear only after notifyDataSetChanged.
     */
    private final List<YaoPKInfo> mInfos;
    private final Context mContext;
    private final LayoutInflater mInflater;

    public WantPKListAdapter(Context context, List<YaoPKInfo> datas)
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
    public YaoPKInfo getItem(int position)
    {
        return mInfos.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The id is the position, so it does not follow an entry when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        final YaoPKInfo info = getItem(position);
        ViewHolder holder;

        // A row is inflated and its views are cached in the tag only when there is nothing to
        // recycle.
        if (convertView == null)
        {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_wantpk_list, parent, false);

            holder.vItem = (LinearLayout) convertView.findViewById(R.id.vItem);
            holder.ivHeader1 = (ImageView) convertView.findViewById(R.id.ivHeader1);
            holder.tvName1 = (TextView) convertView.findViewById(R.id.tvName1);
            holder.tvMsg1 = (TextView) convertView.findViewById(R.id.tvMsg1);
            holder.tvC1 = (TextView) convertView.findViewById(R.id.tvC1);
            holder.ivHeader2 = (ImageView) convertView.findViewById(R.id.ivHeader2);
            holder.tvName2 = (TextView) convertView.findViewById(R.id.tvName2);
            holder.tvMsg2 = (TextView) convertView.findViewById(R.id.tvMsg2);
            holder.tvC2 = (TextView) convertView.findViewById(R.id.tvC2);
            holder.ivStatus = (ImageView) convertView.findViewById(R.id.ivStatus);

            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        // The listener captures info rather than position, so the position parameter can stay
        // non-final. A new listener is made on each bind so that recycled avatars open the current
        // entry's users.
        View.OnClickListener listener = new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The first avatar opens the screen with fuserid and the second with euserid; taps
                // on any other view are ignored.
                if (v.getId() == R.id.ivHeader1)
                {
                    Intent intent = new Intent(mContext, PKUserInfoAct.class);
                    intent.putExtra("id", info.fuserid);
                    mContext.startActivity(intent);
                }
                else if (v.getId() == R.id.ivHeader2)
                {
                    Intent intent = new Intent(mContext, PKUserInfoAct.class);
                    intent.putExtra("id", info.euserid);
                    mContext.startActivity(intent);
                }
            }
        };

        ImageLoadHelper.loadPicWithHead(mContext, info.fimg, holder.ivHeader1);
        ImageLoadHelper.loadPicWithHead(mContext, info.eimg, holder.ivHeader2);
        holder.tvName1.setText(info.fusername);
        holder.tvMsg1.setText(info.frankname);
        // The combat value follows a fixed label, so an fcombat of 350 shows as 战力:350, and the
        // second side works the same way with ecombat.
        holder.tvC1.setText("战力:" + info.fcombat);
        holder.tvName2.setText(info.eusername);
        holder.tvMsg2.setText(info.erankname);
        holder.tvC2.setText("战力:" + info.ecombat);

        //按挑战状态设置图标
        if (info.battlestatus == 0)
        {
            holder.ivStatus.setImageResource(R.mipmap.ic_pk_gray);
        }
        else if (info.battlestatus == 3)
        {
            holder.ivStatus.setImageResource(R.mipmap.ic_pk_orange);
        }
        else
        {
            holder.ivStatus.setImageDrawable(null);
        }

        // Only the two avatars get listeners here; taps elsewhere in the row are not handled by
        // this adapter.
        holder.ivHeader1.setOnClickListener(listener);
        holder.ivHeader2.setOnClickListener(listener);

        return convertView;
    }

    private static class ViewHolder
    {
        LinearLayout vItem;
        ImageView ivHeader1;
        TextView tvName1;
        TextView tvMsg1;
        TextView tvC1;
        ImageView ivHeader2;
        TextView tvName2;
        TextView tvMsg2;
        TextView tvC2;
        ImageView ivStatus;
    }
}
