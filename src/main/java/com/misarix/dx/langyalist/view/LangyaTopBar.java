/*
 * Compound top bar that inflates the langya_topbar layout into itself and exposes its child views
 * as public fields for screens to configure. Setters fill the left, right and center slots with
 * text, optional drawables and click listeners, and setLeftBack wires the left slot to hand the
 * hosting activity to MyApplication.removeAct. The bar itself listens only to the search box,
 * which opens MainSearchActivity. Both constructors store the context before init, because the
 * back button and the search click reuse it.
 */
package com.misarix.dx.langyalist.view;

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

/**
 * 顶部栏控件
 */
public class LangyaTopBar extends LinearLayout implements
        View.OnClickListener {

    /**
     * Child views are looked up once in init; the public ones are left for callers to style, fill
     * or hide.
     */
    LayoutInflater mInflater;
    View mTopBar;
    public RelativeLayout vTopBarItem;
    public TextView vLeft, vRight, vTitle;

    public LinearLayout topBar_llHeader, topBar_llCbs;//title头像

    public ImageView topBar_ivHeader;//头像

    public TextView topBar_tvSearch;//title搜索框

    public CheckBox topBar_cbDropdown, topBar_cb0, topBar_cb1, topBar_centerdown;

    /**
     * Used for startActivity and for the Activity cast in setLeftBack, so the back button needs
     * the bar to be built with an Activity context.
     */
    Context context;

    public LangyaTopBar(Context context) {
        super(context);
        this.context = context;
        init(context);
    }

    public LangyaTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context);
    }

    /**
     * 初始化
     *
     * @param context
     */
    void init(Context context) {
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, then added as a child of this layout; the cast requires the
        // layout's root to be a LinearLayout.
        mTopBar = (LinearLayout) mInflater.inflate(
                R.layout.langya_topbar, null);
        addView(mTopBar);
        // These lookups search this view's subtree, so they only find the inflated children after
        // addView above.
        vTopBarItem = (RelativeLayout) findViewById(R.id.vTopBarItem);
        vLeft = (TextView) findViewById(R.id.vLeft);
        vRight = (TextView) findViewById(R.id.vRight);
        vTitle = (TextView) findViewById(R.id.vTitle);
        topBar_llHeader = (LinearLayout) findViewById(R.id.topBar_llHeader);
        topBar_ivHeader = (ImageView) findViewById(R.id.topBar_ivHeader);
        topBar_tvSearch = (TextView) findViewById(R.id.topBar_tvSearch);
        topBar_cbDropdown = (CheckBox) findViewById(R.id.topBar_cbDropdown);
        topBar_centerdown = (CheckBox) findViewById(R.id.topBar_centerdown);
        topBar_llCbs = (LinearLayout) findViewById(R.id.topBar_llCbs);
        topBar_cb0 = (CheckBox) findViewById(R.id.topBar_cb0);
        topBar_cb1 = (CheckBox) findViewById(R.id.topBar_cb1);
        // Only the search box gets this class as listener; the other views take listeners through
        // the setters.
        topBar_tvSearch.setOnClickListener(this);
    }

    /**
     * 设置标题
     *
     * @param title
     */
    public void setTitle(String title) {

        vTitle.setText(title);
    }

    /**
     * 设置标题
     *
     * @param title
     */
    public void setTitle(int title) {
        // Resolves the string resource id, then defers to the String overload.
        String str = getResources().getString(title);
        setTitle(str);
    }

    /**
     * The center title lives on the topBar_centerdown check box, so the listener receives that
     * box's clicks.
     */
    public void setCenterTitle(String text, OnClickListener listener) {
        topBar_centerdown.setText(text);
        topBar_centerdown.setOnClickListener(listener);
    }

    /**
     * 左部带文字
     *
     * @param mText
     */
    public void setLeftText(String mText) {//左标题
        vLeft.setText(mText);
    }

    /**
     * 右部带文字
     *
     * @param mText
     */
    public void setRightText(String mText) {//右标题
        vRight.setText(mText);
    }

    /**
     * 设置左部标题及点击
     *
     * @param mText
     * @param imgId
     * @param clickListener
     */
    public void setLeft(int mText, int imgId,//左标题和图案设置
                        OnClickListener clickListener) {
        vLeft.setText(mText);
        // An imgId of zero or less keeps whatever drawable vLeft already had; a positive id puts
        // the image left of the text.
        if (imgId > 0)
            vLeft.setCompoundDrawablesWithIntrinsicBounds(getResources()
                    .getDrawable(imgId), null, null, null);
        vLeft.setOnClickListener(clickListener);
    }

    /**
     * 设置左部标题和点击
     *
     * @param mText
     * @param imgId
     * @param clickListener
     */
    public void setLeft(String mText, int imgId,
                        OnClickListener clickListener) {
        vLeft.setText(mText);
        if (imgId > 0)
            vLeft.setCompoundDrawablesWithIntrinsicBounds(getResources()
                    .getDrawable(imgId), null, null, null);
        vLeft.setOnClickListener(clickListener);
    }

    /**
     * 设置右部标题和点击
     *
     * @param mText
     * @param imgId
     * @param clickListener
     */
    public void setRight(int mText, int imgId,
                         OnClickListener clickListener) {
        vRight.setText(mText);
        // Same rule as setLeft, but the drawable sits right of the text.
        if (imgId > 0)
            vRight.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    getResources().getDrawable(imgId), null);
        vRight.setOnClickListener(clickListener);
    }

    /**
     * 设置右部标题和点击
     *
     * @param mText
     * @param imgId
     * @param clickListener
     */
    public void setRight(String mText, int imgId,
                         OnClickListener clickListener) {
        vRight.setText(mText);
        if (imgId > 0)
            vRight.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    getResources().getDrawable(imgId), null);
        vRight.setOnClickListener(clickListener);
    }

    /**
     * 设置返回键
     */
    public void setLeftBack() {//左键返回事件和图片
        // Empty text plus the back icon; the click casts context to Activity, which throws
        // ClassCastException for a non-Activity context.
        setLeft("", R.mipmap.btn_list_back,
                new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        MyApplication.getInstance().removeAct((Activity) context);
                    }
                });
    }

    /**
     * 设置顶部颜色
     *
     * @param color
     */
    public void setBackColor(String color) {
        // Color.parseColor accepts strings such as #RRGGBB or #AARRGGBB and throws
        // IllegalArgumentException on an unknown format.
        vTopBarItem.setBackgroundColor(Color.parseColor(color));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topBar_tvSearch:
                //搜索
                Intent intent = new Intent(context, MainSearchActivity.class);
                // Search is always opened with menuPosition 0.
                intent.putExtra("menuPosition", 0);
                context.startActivity(intent);
                break;
        }
    }

}
