/*
 * Lists HeartTestInfo entries as tappable tiles; tapping a tile opens a full-screen popup that
 * repeats the tile at the tile's on-screen height. Tapping that copy starts HeartTestSecondAct
 * with the entry's label, while tapping ll_over just closes the popup. getView binds each tile and
 * installs its click listener, contentView builds the popup content, and the popupWindow field
 * links them, since the popup's listeners dismiss whichever popup the field holds when they fire.
 */
package com.misarix.dx.ring.Adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.misarix.dx.R;
import com.misarix.dx.ring.Act.HeartTestSecondAct;
import com.misarix.dx.ring.info.HeartTestInfo;
import com.misarix.dx.view.SupportPopupWindow;

import java.util.List;

public class HeartTestAdapter extends BaseAdapter {

    private static final String TAG = "doinit_ring";
    private final LayoutInflater mInflater;
    /**
     * Backing list held as passed; positions equal list indices.
     */
    List<HeartTestInfo> heartTestInfos;
    /**
     * Replaced on each tile click by the new popup, and read later by the popup's own listeners to
     * dismiss it.
     */
    private PopupWindow popupWindow;
    private final Context mContext;

    public HeartTestAdapter(Context context, List<HeartTestInfo> infos) {
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.heartTestInfos = infos;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return heartTestInfos.size();
    }

    @Override
    public HeartTestInfo getItem(int i) {
        return heartTestInfos.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        final HeartTestInfo info = getItem(i);
        // Inflate and cache children only for a new row; a recycled row reuses its tagged holder.
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.item_heart_test_list, viewGroup, false);

            holder.llItem = (RelativeLayout) view.findViewById(R.id.item_rl_heart_test);
            holder.tvSport = (TextView) view.findViewById(R.id.item_tv_sport);
            holder.imSrc = (ImageView) view.findViewById(R.id.item_iv_sport);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Background, label and icon all come from the item and are rebound on every call, since
        // recycled tiles keep old values.
        holder.llItem.setBackgroundResource(info.imBackground);
        holder.tvSport.setText(info.tvSport);
        holder.imSrc.setImageResource(info.imSrc);

        // The listener is replaced on each bind, so a recycled tile opens the popup for the item
        // it now shows, captured as the final info.
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int[] location = new int[2];
                // The tile's screen y becomes the top margin of the copy in the popup, placing it
                // near the tile's height; a tile at y=420 gives a 420 top margin.
                view.getLocationOnScreen(location);
                Log.i(TAG, location[0] + "--" + location[1]);
                // The popup fills the screen both ways and is focusable (last argument true), so
                // it takes touches until dismissed.
                popupWindow = new SupportPopupWindow(contentView(info, location[1]), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                popupWindow.setTouchable(true);
                popupWindow.setOutsideTouchable(true);
                popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
            }
        });
        return view;
    }

    /**
     * Inflates view_sport with no parent, fills the copy from info, moves it down by y and wires
     * both click targets to the popupWindow field.
     */
    private View contentView(final HeartTestInfo info, int y) {
        View contentview = LayoutInflater.from(mContext).inflate(R.layout.view_sport, null);
        RelativeLayout ll_over = (RelativeLayout) contentview.findViewById(R.id.view_ll_over);
        RelativeLayout rl_sport = (RelativeLayout) contentview.findViewById(R.id.view_rl_sport);
        TextView tvSport = (TextView) contentview.findViewById(R.id.view_tv_sport);
        ImageView imSport = (ImageView) contentview.findViewById(R.id.view_iv_sport);

        tvSport.setText(info.tvSport);
        imSport.setImageResource(info.imSrc);
        rl_sport.setBackgroundResource(info.imBackground);

        // The cast holds only because rl_sport sits inside a RelativeLayout; the top margin is set
        // to y and the other margins zeroed.
        RelativeLayout.LayoutParams ls = (RelativeLayout.LayoutParams) rl_sport.getLayoutParams();
        ls.setMargins(0, y, 0, 0);
        rl_sport.setLayoutParams(ls);

        rl_sport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The entry's label goes to the next screen as a String extra under the key
                // "HeartTestInfo".
                Intent it = new Intent(mContext, HeartTestSecondAct.class);
                it.putExtra("HeartTestInfo", String.valueOf(info.tvSport));
                mContext.startActivity(it);
                // Dismisses the popup held in the field, the one from the latest tile click, after
                // the activity is started.
                popupWindow.dismiss();
            }
        });

        // Tapping ll_over closes the popup without opening another screen.
        ll_over.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        return contentview;
    }

    private static class ViewHolder {
        RelativeLayout llItem;
        TextView tvSport;
        ImageView imSrc;
    }
}
