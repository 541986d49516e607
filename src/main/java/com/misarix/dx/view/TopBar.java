/*
 * Reusable title bar whose init inflates v_topbar into itself and caches its children in public
 * fields. Screens then configure it through setters: the title, left and right text buttons with
 * optional icons and click listeners, the background colour and the divider's visibility.
 * setLeftBack and setLeftBack2 give the left button a back action through MyApplication. The only
 * click handled internally is on the search text, which opens MainSearchActivity.
 */
package com.misarix.dx.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.home.activity.MainSearchActivity;

public class TopBar extends LinearLayout implements View.OnClickListener {

    Context context;
    LayoutInflater mInflater;
    View mTopBar;

    /**
     * Public so screens can show, hide or restyle these children directly; each is looked up once
     * in init.
     */
    public RelativeLayout vTopBarItem;
    public TextView vLeft, vRight, vTitle;
    public LinearLayout topBar_llHeader;
    public ImageView topBar_ivHeader;
    public TextView topBar_tvSearch;
    public CheckBox topBar_cbDropdown;
    public LinearLayout topBar_llCbs;
    public CheckBox topBar_cb0;
    public CheckBox topBar_cb1;
    public View diveLine;

    public TopBar(Context context) {
        super(context);
        this.context = context;
        init(context);
    }

    public TopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context);
    }

    void init(Context context){
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mTopBar = (LinearLayout)mInflater.inflate(R.layout.v_topbar, null);
        TopBar.this.addView(mTopBar);

        // Lookups run on this view after addView, so they find children of the inflated layout as
        // descendants.
        vTopBarItem = (RelativeLayout) findViewById(R.id.vTopBarItem);
        vLeft = (TextView) findViewById(R.id.vLeft);
        vRight = (TextView) findViewById(R.id.vRight);
        vTitle = (TextView) findViewById(R.id.vTitle);
        topBar_llHeader = (LinearLayout) findViewById(R.id.topBar_llHeader);
        topBar_ivHeader = (ImageView) findViewById(R.id.topBar_ivHeader);
        topBar_tvSearch = (TextView) findViewById(R.id.topBar_tvSearch);
        topBar_cbDropdown = (CheckBox) findViewById(R.id.topBar_cbDropdown);
        topBar_llCbs = (LinearLayout) findViewById(R.id.topBar_llCbs);
        topBar_cb0 = (CheckBox) findViewById(R.id.topBar_cb0);
        topBar_cb1 = (CheckBox) findViewById(R.id.topBar_cb1);
        diveLine = findViewById(R.id.diveline);

        // Only the search text is routed to this class's onClick; the left and right buttons get
        // their listeners from the setters below.
        topBar_tvSearch.setOnClickListener(this);
    }

    public void setTitle(String s) {
        vTitle.setText(s);
    }

    /**
     * Color goes through Color.parseColor, which throws IllegalArgumentException on a string it
     * cannot parse. The size is in sp, as TextView.setTextSize(float) uses.
     */
    public void setTitle(String s, String color, float size) {
        vTitle.setText(s);
        vTitle.setTextColor(Color.parseColor(color));
        vTitle.setTextSize(size);
    }

    /**
     * Resolves the string resource and delegates to setTitle(String).
     */
    public void setTitle(int rid) {
        String s = getResources().getString(rid);
        setTitle(s);
    }

    public void setLeftText(String s) {
        vLeft.setText(s);
    }

    public void setRightText(String s) {
        vRight.setText(s);
    }


    public void setLeft(int strId, int drawableId, OnClickListener listener) {
        vLeft.setText(strId);
        // An id of 0 or below leaves the current drawable in place; a positive id puts that
        // drawable to the left of the text.
        if (drawableId > 0)
            vLeft.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(drawableId), null, null, null);
        vLeft.setOnClickListener(listener);
    }

    public void setLeft(String str, int drawableId, OnClickListener listener) {
        vLeft.setText(str);
        if (drawableId > 0)
            vLeft.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(drawableId), null, null, null);

        vLeft.setOnClickListener(listener);
    }

    public void setRight(int strId, int drawableId, OnClickListener listener) {
        vRight.setText(strId);
        // The right-hand variants put the icon after the text, in the third drawable slot.
        if (drawableId > 0)
            vRight.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    getResources().getDrawable(drawableId), null);

        vRight.setOnClickListener(listener);
    }

    public void setRight(String str, int drawableId, OnClickListener listener) {
        vRight.setText(str);
        if (drawableId > 0)
            vRight.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    getResources().getDrawable(drawableId), null);

        vRight.setOnClickListener(listener);
    }

    /**
     * The text is set and styled before the icon, with the same parseColor and sp rules as
     * setTitle(String, String, float).
     */
    public void setRight(String str, int drawableId, OnClickListener listener,
                         String color, float size) {
        vRight.setText(str);
        vRight.setTextColor(Color.parseColor(color));
        vRight.setTextSize(size);

        if (drawableId > 0)
            vRight.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    getResources().getDrawable(drawableId), null);

        vRight.setOnClickListener(listener);
    }

    public void setDiveLineGone() {
        diveLine.setVisibility(GONE);
    }


    /**
     * Clears the text, shows the back icon and, on click, passes this bar's context to removeAct.
     * The bar must therefore have been created with an Activity context, or the click fails with
     * ClassCastException.
     */
    public void setLeftBack() {
        setLeft("", R.mipmap.btn_list_back, new OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.getInstance().removeAct((Activity) context);
            }
        });
    }

    /**
     * Same as setLeftBack, but with a different arrow icon.
     */
    public void setLeftBack2() {
        setLeft("", R.mipmap.btn_arrow_left, new OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.getInstance().removeAct((Activity) context);
            }
        });
    }

    /**
     * Also hides the divider line, just as setDiveLineGone does.
     */
    public void setBackColor(String colorString) {
        vTopBarItem.setBackgroundColor(Color.parseColor(colorString));
        diveLine.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topBar_tvSearch:
                // Opens the search screen with menuPosition set to 0.
                Intent intent = new Intent(context, MainSearchActivity.class);
                intent.putExtra("menuPosition", 0);
                context.startActivity(intent);
                break;
        }
    }
}
