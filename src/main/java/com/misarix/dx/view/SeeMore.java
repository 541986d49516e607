/*
 * Clickable "show more"/"collapse" bar that expands and collapses a caller-supplied TextView. init
 * inflates the v_seemore layout and routes clicks on its row to onClick. onClick flips between two
 * states held in ismsgall: expanding lifts the target's line limit, swaps the label and arrow, and
 * posts a scroll of the target ScrollView, while collapsing clamps the target to three lines.
 * setTvAndSv and setiSeeMoreOnClick should be called before the first click, since onClick skips
 * each of them while it is null.
 */
package com.misarix.dx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.misarix.dx.R;
import com.misarix.dx.iinterface.ISeeMoreOnClick;

public class SeeMore extends LinearLayout implements android.view.View.OnClickListener {

    Context context;
    LayoutInflater mInflater;
    View mSeeMore;
    private LinearLayout llItem;
    private TextView tvMsg;
    TextView targetTV;
    ScrollView targetSV;
    /**
     * False means collapsed, so the first click takes the expand branch; the target's three-line
     * clamp is applied only by a later collapse click, not at startup.
     */
    private boolean ismsgall = false;

    ISeeMoreOnClick iSeeMoreOnClick;

    public SeeMore(Context context) {
        super(context);
        this.context = context;
        init(context);
    }

    public SeeMore(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context);
    }

    public void setTvAndSv(TextView view,ScrollView v) {
        this.targetTV =view;
        this.targetSV = v;
    }

    public void setiSeeMoreOnClick(ISeeMoreOnClick iSeeMoreOnClick) {
        this.iSeeMoreOnClick = iSeeMoreOnClick;
    }

    void init(Context context){
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mSeeMore = (LinearLayout)mInflater.inflate(R.layout.v_seemore,null);
        SeeMore.this.addView(mSeeMore);

        llItem = (LinearLayout)mSeeMore.findViewById(R.id.vSeeMore_llItem);
        tvMsg = (TextView)mSeeMore.findViewById(R.id.vSeeMore_tvMsg);

        // Only the row gets a listener, so onClick's switch has a single case.
        llItem.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vSeeMore_llItem:
                if (ismsgall) {
                    tvMsg.setText("显示更多");
                    tvMsg.setCompoundDrawablesWithIntrinsicBounds(getResources().
                            getDrawable(R.mipmap.ic_arrow_down), null, null, null);
                    if (targetTV != null) {
                        targetTV.setMaxLines(3);
                    }
                    if (iSeeMoreOnClick != null) {
                        iSeeMoreOnClick.onSeeMoreClose();
                    }
                }else {
                    tvMsg.setText("收起");
                    tvMsg.setCompoundDrawablesWithIntrinsicBounds(getResources().
                            getDrawable(R.mipmap.ic_arrow_up), null, null, null);
                    if (targetTV != null) {
                        targetTV.setMaxLines(Integer.MAX_VALUE);
                    }
                    if (targetSV != null) {
                        // scroll so that the "see more" item stays visible after expanding
                        targetSV.post(new Runnable() {
                            @Override
                            public void run() {
                                // Deferred with post so the position is read later on the UI
                                // thread, not straight after setMaxLines changes the text height.
                                int[] seeMoreLocation = new int[2];
                                llItem.getLocationOnScreen(seeMoreLocation);
                                // Screen y of the row minus the scroll view's height. For example,
                                // a row at y=1500 and a height of 1200 give 300, a 300-pixel
                                // scroll, while zero or a negative result means no scroll.
                                int distance = seeMoreLocation[1] - targetSV.getMeasuredHeight();
                                if (distance > 0) {
                                    targetSV.smoothScrollBy(0, distance);
                                }
                            }
                        });


                    }
                    if (iSeeMoreOnClick != null) {
                        iSeeMoreOnClick.onSeeMoreOpen();
                    }
                }
                // Flipped after the branch, so the branch above acts on the state from before this
                // click.
                ismsgall = !ismsgall;
                break;
        }
    }
}
