/*
 * Shows each support facility as a plain text row whose size is forced to 13, overriding the
 * layout's text size.
 */
package com.misarix.dx.venue.adapters;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.misarix.dx.R;
import com.misarix.dx.other.base.adapter.LBaseAdapter;

public class SupportFacilitiesAdapter extends LBaseAdapter<String> {


    public SupportFacilitiesAdapter(Context mContext) {
        super(mContext, R.layout.liu_arena_detail_text_item2, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // A null holder is skipped, so nothing is bound.
        if (helper!=null){
            TextView textView = helper.getView(R.id.itemText);
            textView.setText(item);
            // The single-argument setTextSize is in sp units and is applied again on every bind.
            textView.setTextSize(13);
        }
    }
}
