/*
 * Binds sport category tabs: each row shows its name at text size 14, and the selected state
 * controls the colour and an indicator line.
 */
package com.misarix.dx.venue.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.misarix.dx.R;
import com.misarix.dx.other.base.adapter.LBaseAdapter;
import com.misarix.dx.venue.models.DetailCategory;

public class MovementTypeAdapter extends LBaseAdapter<DetailCategory>{

    public MovementTypeAdapter(Context context) {
        super(context, R.layout.liu_arena_detail_text_item, null);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, DetailCategory deatilKemu) {
        TextView tv = (TextView)baseViewHolder.getView(R.id.itemText);
        View v = baseViewHolder.getView(R.id.itemLine);
        tv.setTextSize(14);
        tv.setText(deatilKemu.getName());
        // A selected category gets one text colour and a visible line. Others get the second
        // colour and an INVISIBLE line, which still takes up space, so the text stays aligned
        // between the two states.
        if (deatilKemu.isState()) {
            tv.setTextColor(Color.parseColor("#1d1d26"));
            v.setVisibility(View.VISIBLE);
        } else {
            tv.setTextColor(Color.parseColor("#939393"));
            v.setVisibility(View.INVISIBLE);
        }
    }
}
