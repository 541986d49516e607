/*
 * Binds ClubCashLog entries to rows: the selected flag switches the round icon and the time and
 * content text colors, the last row hides a second icon, and the date and time views are shown,
 * hidden or collapsed depending on which of the two strings is present. The content text is set in
 * every branch, so each row always shows its entry's content.
 */
package com.misarix.dx.club.withdraw.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.misarix.dx.R;
import com.misarix.dx.club.withdraw.models.ClubCashLog;
import com.misarix.dx.other.base.adapter.LBaseAdapter;

public class SetBacksAdapter extends LBaseAdapter<ClubCashLog> {

    public SetBacksAdapter(Context context) {
        super(context, R.layout.liu_activity_setback_item, null);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ClubCashLog setbacks) {
        // Each branch sets all three views, so a reused row never keeps the icon or colors of the
        // other state.
        if (setbacks.isSelected()) {
            ((ImageView) baseViewHolder.getView(R.id.itemIcon)).setImageResource(R.mipmap.club_bg_round_sel);
            ((TextView) baseViewHolder.getView(R.id.itemTime)).setTextColor(Color.parseColor("#f95e00"));
            ((TextView) baseViewHolder.getView(R.id.aboutitemContent)).setTextColor(Color.parseColor("#f95e00"));
        } else {
            ((ImageView) baseViewHolder.getView(R.id.itemIcon)).setImageResource(R.mipmap.club_bg_round_unsel);
            ((TextView) baseViewHolder.getView(R.id.itemTime)).setTextColor(Color.parseColor("#1d1d26"));
            ((TextView) baseViewHolder.getView(R.id.aboutitemContent)).setTextColor(Color.parseColor("#1d1d26"));
        }
        // The row whose position equals the data size minus one hides itemIcon2 and every other
        // row shows it; with 5 items only position 4 hides it. The explicit show in the else
        // branch undoes a hide left on a reused row.
        if (mData != null) {
            if(baseViewHolder.getPosition()==getData().size()-1)
                baseViewHolder.setVisible(R.id.itemIcon2,false);
            else
                baseViewHolder.setVisible(R.id.itemIcon2,true);
        }
        // TextUtils.isEmpty already treats null as empty, so the test is true only for a non-empty
        // time, and the null check before it changes nothing.
        if (setbacks.getTime() != null && !TextUtils.isEmpty(setbacks.getTime())) {
            // If a time is present but the date is empty, only the content is set and both views
            // are INVISIBLE, as when neither value is present.
            if (setbacks.getDate() != null && !TextUtils.isEmpty(setbacks.getDate())) {
                baseViewHolder.setText(R.id.aboutitemContent, setbacks.getContent())
                        .setText(R.id.itemDate, setbacks.getDate())
                        .setText(R.id.itemTime, setbacks.getTime());
                // Both strings are present, so date and time are written and both views are made
                // visible.
                baseViewHolder.getView(R.id.itemTime).setVisibility(View.VISIBLE);
                baseViewHolder.getView(R.id.itemDate).setVisibility(View.VISIBLE);

            } else {
                baseViewHolder.setText(R.id.aboutitemContent, setbacks.getContent());
                baseViewHolder.getView(R.id.itemTime).setVisibility(View.INVISIBLE);
                baseViewHolder.getView(R.id.itemDate).setVisibility(View.INVISIBLE);
            }
        } else {
            // With a date but no time, the time view is GONE and takes no layout space, while the
            // date is written and shown.
            if (setbacks.getDate() != null && !TextUtils.isEmpty(setbacks.getDate())) {
                baseViewHolder.setText(R.id.aboutitemContent, setbacks.getContent())
                        .setText(R.id.itemDate, setbacks.getDate());
                baseViewHolder.getView(R.id.itemTime).setVisibility(View.GONE);
                baseViewHolder.getView(R.id.itemDate).setVisibility(View.VISIBLE);

            } else {
                // With neither string present, both views are INVISIBLE: they keep their layout
                // space, unlike the GONE time view in the branch above, and their old text is left
                // unchanged but not shown.
                baseViewHolder.setText(R.id.aboutitemContent, setbacks.getContent());
                baseViewHolder.getView(R.id.itemTime).setVisibility(View.INVISIBLE);
                baseViewHolder.getView(R.id.itemDate).setVisibility(View.INVISIBLE);
            }
        }
    }
}
