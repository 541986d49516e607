/*
 * Fills a ranking list in which each row shows a 1-based rank, an avatar, a name, a point figure,
 * a rank-change figure and a button. getView inflates item_pkrank only when there is no row to
 * recycle, caches its child views in ViewHolder, and then rebinds every field from the PersonInfo
 * at that position. The button's background and its tap both depend on the entry's ismeet: only a
 * value of 1 passes the entry to the hosting context's IPKItem.PKorder. The public type field is
 * read while binding, so set it before the rows are drawn.
 */
package com.misarix.dx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.misarix.dx.R;
import com.misarix.dx.data.datainfo.PersonInfo;
import com.misarix.dx.iinterface.IPKItem;
import com.misarix.dx.other.utils.ImageLoadHelper;

import java.util.List;

/**
 * Describe:排行适配
 */
public class PKRankAdapter extends BaseAdapter
{
    /**
     * Read on each bind, so a value of -1 hides the rank number on rows bound after it is set.
     */
    public int type = 0;

    /**
     * Holds the caller's list by reference, so edits to that list show up only after
     * notifyDataSetChanged.
     */
    private final List<PersonInfo> mInfos;
    private final Context mContext;
    private final LayoutInflater mInflater;

    public PKRankAdapter(Context context, List<PersonInfo> datas)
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
    public PersonInfo getItem(int position)
    {
        return mInfos.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The id is just the position, so it does not follow an entry when the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        final PersonInfo info = getItem(position);
        ViewHolder holder;

        // A null convertView means there is no row to reuse, so a new row is inflated and its
        // child views are cached in the tag; later binds can then skip findViewById.
        if (convertView == null)
        {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_pkrank, parent, false);

            holder.vItem = (LinearLayout) convertView.findViewById(R.id.vItem);
            holder.tvNo = (TextView) convertView.findViewById(R.id.tvNo);
            holder.ivHeader = (ImageView) convertView.findViewById(R.id.ivHeader);
            holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            holder.tvPoint = (TextView) convertView.findViewById(R.id.tvPoint);
            holder.tvRankChange = (TextView) convertView.findViewById(R.id.tvRankChange);
            holder.btnOK = (Button) convertView.findViewById(R.id.btnOK);

            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        // A new listener is made on each bind so that it captures this position's info. It
        // replaces whatever listener the recycled row held on vItem and btnOK.
        View.OnClickListener listener = new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                switch (v.getId())
                {
                    case R.id.vItem:
                        break;
                    case R.id.btnOK:
                        // The cast requires the context passed to the constructor to implement
                        // IPKItem. Taps on entries whose ismeet is not 1 do nothing.
                        if (info.ismeet == 1)
                            ((IPKItem) mContext).PKorder(info);
                        break;
                }
            }
        };

        // Positions are 0-based and ranks are 1-based: position 2 shows 3 in orange, and position
        // 3 shows 4 in gray.
        int no = position + 1;
        if (no <= 3)
        {
            holder.tvNo.setTextColor(mContext.getResources().getColor(R.color.text_orange));
        }
        else
        {
            holder.tvNo.setTextColor(mContext.getResources().getColor(R.color.text_gray));
        }

        holder.tvNo.setText(no + "");
        if (type == -1) holder.tvNo.setVisibility(View.GONE);//不显示排名
        ImageLoadHelper.loadPicWithHead(mContext, info.img, holder.ivHeader);
        holder.tvName.setText(info.username);
        // The fightpoint string is used as a prefix, so a cpv of 1200 shows as that label followed
        // by 1200.
        holder.tvPoint.setText(mContext.getResources().getString(R.string.fightpoint) + info.cpv);

        // The sign of ispromote picks the colour and the arrow icon, and the number itself is
        // shown unchanged: for example, -2 shows a blue down arrow next to "-2".
        if (info.ispromote < 0)
        {
            holder.tvRankChange.setTextColor(mContext.getResources().getColor(R.color.text_blue));
            holder.tvRankChange.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.pk_down, 0, 0, 0);
        }
        else if (info.ispromote > 0)
        {
            holder.tvRankChange.setTextColor(mContext.getResources().getColor(R.color.text_orange));
            holder.tvRankChange.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.pk_up, 0, 0, 0);
        }
        else if (info.ispromote == 0)
        {
            holder.tvRankChange.setTextColor(mContext.getResources().getColor(R.color.text_gray));
            holder.tvRankChange.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.pk_flat, 0, 0, 0);
        }
        holder.tvRankChange.setText(info.ispromote + "");

        if (info.ismeet == 1)
        {
            holder.btnOK.setBackgroundResource(R.drawable.btn_bg_circle);
        }
        else
        {
            holder.btnOK.setBackgroundResource(R.drawable.btn_bg_circle_gray);
        }

        // Padding is set again after the background, because setBackgroundResource can reset
        // padding to the drawable's own.
        int padding = mContext.getResources().getDimensionPixelSize(R.dimen.padding_few);
        holder.btnOK.setPadding(padding, padding, padding, padding);

        holder.vItem.setOnClickListener(listener);
        holder.btnOK.setOnClickListener(listener);

        return convertView;
    }

    private static class ViewHolder
    {
        LinearLayout vItem;
        TextView tvNo;
        ImageView ivHeader;
        TextView tvName;
        TextView tvPoint;
        TextView tvRankChange;
        Button btnOK;
    }
}
