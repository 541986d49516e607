/*
 * Builds a status screen for one lamp site from images and labels placed at proportional positions
 * inside rlBg. onCreate reads the LampSite extra, titles the top bar, measures the area below it,
 * then adds the views. Measuring must come before adding, because the add helpers turn fractions
 * of rlBgWidth and rlBgHeight into pixel margins. One image button opens OrderListAct. The other
 * builds a SportItemInfo from the lamp site and opens GymnasiumOrder2Act.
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
import com.misarix.dx.act.GymnasiumOrder2Act;
import com.misarix.dx.data.datainfo.SportItemInfo;
import com.misarix.dx.dx.qiao.activity.OrderListAct;
import com.misarix.dx.utils.helper.HelpUtils;
import com.misarix.dx.venue.models.LampSite;

/**
 * 维护中开关机
 */

public class LightContralMaintainAct extends BaseAct {
    /**
     * Callers must put a Serializable LampSite under this key; addView reads it without a null
     * check.
     */
    public static final String LAMP_SITE = "lampSite";
    /**
     * ButterKnife.inject fills this in onCreate, so it stays package-private for the generated
     * injector; every added view goes into it.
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
    /**
     * Set only when the booking button is clicked, then passed on as the endHour extra.
     */
    private Integer endHour;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_light_control_maintain);
        ButterKnife.inject(this);
        lampSite = (LampSite) getIntent().getSerializableExtra(LAMP_SITE);
        initView();
        // Must run before addView: until then rlBgWidth and rlBgHeight are 0, so every
        // proportional margin would also be 0.
        measureView();
        addView();
    }



    @Override
    protected void initView() {
        super.initView();
        topBar.setTitle(R.string.switch_title);
        topBar.setLeftBack2();
    }

    private void measureView() {

        // Zero-size UNSPECIFIED specs let the top bar report its own preferred height, not one
        // limited by a parent.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        topBar.measure(w, h);
        //这是测量头布局的Measured
        topBarHeight = topBar.getMeasuredHeight();
        Rect outRect = new Rect();
        // The visible display frame minus the top bar height is the area that the fractions in
        // addView scale. For example, a 1080 x 1800 frame with a 144-pixel bar gives rlBgWidth
        // 1080 and rlBgHeight 1656.
        getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
        rlBgHeight = outRect.height() - topBarHeight;
        rlBgWidth = outRect.width();
    }

    private void addView() {
        // Positions are fractions of the measured area. For a 1080 x 1656 area, 0.313 and 0.29
        // become a left margin of 338 and a top margin of 480.
        addImageView(R.mipmap.light_vuene_address, 0.313, 0.29, false, false);
        // Colors are ARGB, and the D0 alpha byte makes the text slightly translucent. The size 15
        // is read as sp, because setTextSize without a unit uses sp.
        addTextView(lampSite.getVenueName(), 0.310, 0.341, false, false, 0xD0FFFFFF/*白色*/, 15/*字号*/);
        addTextView(lampSite.getSiteName(), 0.310, 0.390, false, false, 0xD0F95E00/*橙色*/, 15/*字号*/);
        addImageView(R.mipmap.light_no_resvervation, 0.31, 0.533, false, false);
        // Centered buttons ignore their wid value and use hei only as a top margin.
        ImageView ivCheckRevervation = addImageView(R.mipmap.light_check_revervation, 0.36, 0.865, true, false);
        ivCheckRevervation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LightContralMaintainAct.this, OrderListAct.class);
                startActivity(intent);
            }
        });
        ImageView ivReserveVence = addImageView(R.mipmap.light_booking_space, 0.36, 0.785, true, false);
        ivReserveVence.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                SportItemInfo sportItemInfo = new SportItemInfo();
                // Copies the site sequence, venue ID and sport type into the item. The item name
                // is the sport type name, looked up from the numeric type as a string, plus a
                // fixed suffix.
                sportItemInfo.itemid = lampSite.getSiteSeq();
                sportItemInfo.itemname = HelpUtils.getSportTypeNameById2(lampSite.getSportType() + "") + "场地";
                sportItemInfo.venueid = lampSite.getVenueID();
                sportItemInfo.sporttype = lampSite.getSportType();
                endHour = lampSite.getVenueEndTime();
                intent.setClass(LightContralMaintainAct.this, GymnasiumOrder2Act.class);
                intent.putExtra("SportItemInfo", sportItemInfo);
                intent.putExtra("endHour", endHour);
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
        // There are three placements. Centered views get only a top margin. By default wid is the
        // left margin. With isRightMargin the view is pinned to the parent's right edge and wid
        // becomes the right margin. The flags are unboxed here, so they must not be null, and
        // margins are truncated to whole pixels.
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
        // Placement follows the same three cases as addTextView; WRAP_CONTENT keeps the image at
        // its own size.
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
