/*
 * Shows a grid of top-up amounts as tiles. At most one tile is highlighted: the one whose position
 * equals expandPosition. A tap only reports the position and amount through CallBack. The
 * highlight moves when the caller passes that position back through setExpandPosition, which
 * redraws the tiles.
 */
package com.misarix.dx.refactoring.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.misarix.dx.R;

import java.util.List;

public class WallRechargeAdapter extends BaseAdapter {
    private Context mContext;
    private final LayoutInflater mInflater;
    private List<Integer> mInfos;
    private CallBack mCallBack;
    /**
     * -1 matches no position, since positions start at 0, so no tile is highlighted until a
     * position is set.
     */
    private int expandPosition = -1;

    public int getExpandPosition() {
        return expandPosition;
    }

    /**
     * The redraw is what moves the highlight. Changing the field without notify would leave the
     * tiles as drawn.
     */
    public void setExpandPosition(int expandPosition) {
        this.expandPosition = expandPosition;
        notifyDataSetChanged();
    }

    public WallRechargeAdapter(Context context, List<Integer> infos, CallBack callBack) {
        this.mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = context;
        this.mInfos = infos;
        this.mCallBack = callBack;
    }


    @Override
    public int getCount() {
        return mInfos == null ? 0 : mInfos.size();
    }

    @Override
    public Integer getItem(int position) {
        return mInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        final Integer info = this.getItem(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.wallet_recharge_item, viewGroup, false);
            viewHolder.bgFrameLayout = (FrameLayout) convertView.findViewById(R.id.bgFrameLayout);
            viewHolder.balanceConfigNameTv = (TextView) convertView.findViewById(R.id.balanceConfigNameTv);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The amount is shown followed by the yuan suffix. For example, 50 is displayed as "50元".
        viewHolder.balanceConfigNameTv.setText(info + "元");
        // A new listener is made on every draw so that the position and amount it reports match
        // the current row, even for recycled views.
        final View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCallBack != null) {
                    mCallBack.itemClick(position, info);
                }
            }
        };

        // The selected tile gets the selected background and orange text. Every other tile is
        // reset to the unselected look, so recycled views do not keep a stale highlight.
        if (expandPosition == position) {//选中
            viewHolder.bgFrameLayout.setBackgroundResource(R.mipmap.bg_top_up_sel);
            viewHolder.balanceConfigNameTv.setTextColor(mContext.getResources().getColor(R.color._f95e00));
        } else {
            viewHolder.bgFrameLayout.setBackgroundResource(R.mipmap.bg_top_up_unsel);
            viewHolder.balanceConfigNameTv.setTextColor(mContext.getResources().getColor(R.color._fdbf9a));
        }
        viewHolder.bgFrameLayout.setOnClickListener(onClickListener);

        return convertView;
    }

    public interface CallBack {
        void itemClick(Integer position, Integer info);
    }

    private static class ViewHolder {
        FrameLayout bgFrameLayout;
        TextView balanceConfigNameTv;
    }
}
