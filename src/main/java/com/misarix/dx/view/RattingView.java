/*
 * Shows five star images from a layout and lets the user tap one to set a rating from 1 to 5. A
 * tap fills that star and every star before it, and stores the rating in the public point field.
 */
package com.misarix.dx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.misarix.dx.R;

public class RattingView extends LinearLayout implements View.OnClickListener {
    private ImageView iv0, iv1, iv2, iv3, iv4;
    /**
     * Array order is the star order that setPoint fills by index.
     */
    private ImageView[] ivs = new ImageView[5];
    /**
     * Holds a rating from 1 to 5 after a tap, and stays 0 until the first tap.
     */
    public int point;
    LayoutInflater mInflater;
    View vRattingView;
    Context context;

    public RattingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context);

    }

    public RattingView(Context context) {
        super(context);
        this.context = context;
        init(context);

    }

    void init(Context context) {
        mInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        vRattingView = (LinearLayout) mInflater.inflate(R.layout.v_rattingview, null);

        // The layout must be added as a child before the findViewById calls, which search this
        // view's own subtree.
        addView(vRattingView);

        iv0 = (ImageView) findViewById(R.id.iv0);
        iv1 = (ImageView) findViewById(R.id.iv1);
        iv2 = (ImageView) findViewById(R.id.iv2);
        iv3 = (ImageView) findViewById(R.id.iv3);
        iv4 = (ImageView) findViewById(R.id.iv4);
        ivs[0] = iv0;
        ivs[1] = iv1;
        ivs[2] = iv2;
        ivs[3] = iv3;
        ivs[4] = iv4;
        iv0.setOnClickListener(this);
        iv1.setOnClickListener(this);
        iv2.setOnClickListener(this);
        iv3.setOnClickListener(this);
        iv4.setOnClickListener(this);

    }

    /**
     * Passes the zero-based star index to setPoint but stores that index plus one; for example,
     * tapping iv2 fills stars 0 to 2 and sets point to 3.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv0) {
            setPoint(0);
            point = 1;
        } else if (view.getId() == R.id.iv1) {
            setPoint(1);
            point = 2;
        } else if (view.getId() == R.id.iv2) {
            setPoint(2);
            point = 3;
        } else if (view.getId() == R.id.iv3) {
            setPoint(3);
            point = 4;
        } else if (view.getId() == R.id.iv4) {
            setPoint(4);
            point = 5;
        }
    }

    /**
     * A star whose index is at or below the argument gets ic_star_btn, and the rest get
     * ic_star_btn_g; this parameter is zero-based, unlike the point field it shadows.
     */
    private void setPoint(int point) {
        for (int i = 0; i < ivs.length; i++) {
            if (i <= point) {
                ivs[i].setImageResource(R.mipmap.ic_star_btn);
            } else {
                ivs[i].setImageResource(R.mipmap.ic_star_btn_g);
            }
        }
    }


}
