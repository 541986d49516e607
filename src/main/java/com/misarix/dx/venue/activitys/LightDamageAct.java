/*
 * Builds a status screen for one lamp site from images and labels placed at proportional positions
 * inside rlBg. onCreate reads the LampSite extra, titles the top bar, and measures the area below
 * it. Only then does it add views, because the add helpers scale rlBgWidth and rlBgHeight. The
 * screen's only action is a button that opens OrderListAct.
 */
package com.misarix.dx.venue.activitys;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.misarix.dx.BaseAct;
import com.misarix.dx.R;
import com.misarix.dx.dx.qiao.activity.OrderListAct;
import com.misarix.dx.venue.models.LampSite;

/**
 * 业务故障
 */

public class LightDamageAct extends BaseAct {
    /**
     * Extra key for the Serializable LampSite. addView reads its venue and site names without a
     * null check.
     */
    public static final String LAMP_SITE = "lampSite";
    /**
     * ButterKnife.inject fills this in onCreate; it is package-private so the generated injector
     * can assign it.
     */
    @InjectView(R.id.rl_bg)
    RelativeLayout rlBg;
    /** 顶部标题栏高度 */
    private int topBarHeight;
    /** 中间控件的宽 */
    private int rlBgWidth;
    /** 中间控件的高 */
    private int rlBgHeight;
    private LampSite lampSite;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_light_damage);
        ButterKnife.inject(this);
        lampSite = (LampSite) getIntent().getSerializableExtra(LAMP_SITE);
        initView();
        // Runs before addView, so the margins come from real sizes rather than the initial zeros.
        measureView();
        addView();
    }


    @Override
    protected void initView() {
        super.initView();
        topBar.setTitle(R.string.damage_title);
        topBar.setLeftBack2();
    }

    private void measureView() {

        // Zero-size UNSPECIFIED specs make the bar report its preferred height.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        topBar.measure(w, h);
        //这是测量头布局的Measured
        topBarHeight = topBar.getMeasuredHeight();
        Rect outRect = new Rect();
        // Visible frame height minus the bar height is the area that the fractions scale. A 1080 x
        // 1800 frame with a 144-pixel bar gives 1080 by 1656.
        getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
        rlBgHeight = outRect.height() - topBarHeight;
        rlBgWidth = outRect.width();
    }

    private void addView(){
        // The layout matches LightContralMaintainAct except for the status image and a single
        // button. With a 1656-high area, 0.533 gives a top margin of 882.
        addImageView(R.mipmap.light_vuene_address, 0.313, 0.29, false, false);
        // The D0 alpha byte makes the text slightly translucent, and 15 is read as sp.
        addTextView(lampSite.getVenueName(), 0.310, 0.341, false, false, 0xD0FFFFFF/*白色*/, 15/*字号*/);
        addTextView(lampSite.getSiteName(), 0.310, 0.390, false, false, 0xD0F95E00/*橙色*/, 15/*字号*/);
        addImageView(R.mipmap.light_damage, 0.31, 0.533, false, false);
        // Centered, so 0.36 is unused and only 0.815 sets the top margin.
        ImageView ivCheckRevervation = addImageView(R.mipmap.light_check_revervation, 0.36, 0.815, true, false);
        ivCheckRevervation.setOnClickListener(new View.OnClickListener() {
                                                  @Override
                                                  public void onClick(View v) {
                                                      Intent intent = new Intent(LightDamageAct.this, OrderListAct.class);
                                                      startActivity(intent);
                                                  }
                                              });
    }

    /**
     * 添加文字view
     *
     * @param context           要显示的文字
     * @param wid               横向位置占布局宽度的比例
     * @param hei               纵向位置占布局高度的比例
     * @param isInCenter        是否居中
     * @param isRightMargin     是否右边margin
     * @param color             字体颜色
     * @param textSize          字体大小
     *
     * @return 添加到布局中的Textview
     */
    private TextView addTextView(String context, double wid, double hei, Boolean isInCenter, Boolean isRightMargin, int color, int textSize) {
        TextView textView = new TextView(this);
        textView.setTextColor(color);
        textView.setText(context);
        textView.setTextSize(textSize);
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Centered views take only a top margin. Otherwise wid is the left margin, or, with
        // isRightMargin, the right margin against the parent's right edge. Casting truncates, so
        // 1080 x 0.31 gives 334.
        if (isInCenter) {
            lp.setMargins(0, (int) (rlBgHeight * hei), 0, 0);
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        } else if (!isRightMargin) {
            lp.setMargins((int) (rlBgWidth * wid), (int) (rlBgHeight * hei), 0, 0);
        } else {
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
            lp.setMargins(0, (int) (rlBgHeight * hei), (int) (rlBgWidth * wid), 0);
        }
        rlBg.addView(textView, lp);
        return textView;
    }

    /**
     * 添加布局中的imageView
     *
     * @param imgId         图片的id
     * @param wid           横向位置占布局宽度的比例
     * @param hei           纵向位置占布局高度的比例
     * @param isInCenter    是否居中
     * @param isRightMargin 是否右边margin
     * @return              返回新建的ImageView
     */
    private ImageView addImageView(int imgId, double wid, double hei, Boolean isInCenter, Boolean isRightMargin) {
        ImageView imageview = new ImageView(this);
        imageview.setImageResource(imgId);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Placement follows the same three cases as addTextView, and the Boolean flags must not be
        // null when unboxed.
        if (isInCenter) {
            lp.setMargins(0, (int) (rlBgHeight * hei), 0, 0);
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        } else if (!isRightMargin) {
            lp.setMargins((int) (rlBgWidth * wid), (int) (rlBgHeight * hei), 0, 0);
        } else {
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
            lp.setMargins(0, (int) (rlBgHeight * hei), (int) (rlBgWidth * wid), 0);
        }
        rlBg.addView(imageview, lp);
        return imageview;
    }
}
