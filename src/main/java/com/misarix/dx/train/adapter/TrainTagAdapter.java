/*
 * Binds short text tags and gives each tag's background a fill colour chosen by its text: the live
 * marker string gets one colour, and every other tag, such as the distance tag from
 * TrainListAdapter, gets another.
 */
package com.misarix.dx.train.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.misarix.dx.R;
import com.misarix.dx.other.base.adapter.LBaseAdapter;
import com.misarix.dx.utils.helper.ColorUtils;

public class TrainTagAdapter extends LBaseAdapter<String> {
    public TrainTagAdapter(Context context) {
        super(context, R.layout.item_train_tag, null);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String s) {
        baseViewHolder.setText(R.id.tv_value,s);
        if(s.equals("直播")){
            TextView textView = (TextView) baseViewHolder.getView(R.id.tv_value);
            // mutate() gives this view its own drawable state, so recolouring one tag leaves other
            // tags with the same background unchanged; the cast requires that background to be a
            // GradientDrawable.
            GradientDrawable myGrad = (GradientDrawable)textView.getBackground().mutate();
            myGrad.setColor(ColorUtils._ea6568);
        }else{
            TextView textView = (TextView) baseViewHolder.getView(R.id.tv_value);
            GradientDrawable myGrad = (GradientDrawable)textView.getBackground().mutate();
            myGrad.setColor(ColorUtils._adadad);
        }

    }

}
