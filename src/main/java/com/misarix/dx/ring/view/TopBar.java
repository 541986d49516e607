/*
 * A composite header bar that inflates the v_topbar layout into itself, looks up its child views
 * once in init, and exposes them as public fields so screens can change them directly. The setters
 * fill the left and right text buttons with text, an optional icon and a click handler, and style
 * the title and the background. The two back helpers wire the left button to remove the hosting
 * activity through the application object, so the bar must be built with an Activity context for
 * them. A tap on the search text opens the main search screen.
 */
package com.misarix.dx.ring.view;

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
 * 自定义的顶部菜单组件
 *
 */
public class TopBar extends LinearLayout implements View.OnClickListener{
    /**上下文*/
    Context context;

    /**顶部菜单布局*/
    public RelativeLayout vTopBarItem;
    /**左面文字按钮*/
    public TextView vLeft;
    /**标题文字组件*/
    public TextView vTitle;
    /**右测文字按钮*/
    public TextView vRight;
    /**布局加载组件*/
    LayoutInflater mInflater;
    /**顶部View*/
    View mTopBar;
    public ImageView topBar_ivHeader;//头像 搜索
    public CheckBox  topBar_cbDropdown;//隐藏下拉选项
    public TextView topBar_tvSearch;//搜索框
    public LinearLayout topBar_llCbs;//选择项
    public CheckBox topBar_cb0,topBar_cb1;//选择条目

    public LinearLayout topBar_llHeader;

    public View diveLine;

    public TopBar(Context context) {
        super(context);
        // The context is stored before init runs because setTitleColor, called from init, resolves
        // colors through it.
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
        // With a null parent the root's layout attributes from the XML are not applied, and
        // addView then gives it default LinearLayout parameters; the cast needs the layout's root
        // to be a LinearLayout.
        mTopBar = (LinearLayout)mInflater.inflate(R.layout.v_topbar, null);
        addView(mTopBar);

        // findViewById searches this view's own tree, so these lookups only work after the
        // inflated layout has been added above.
        vTopBarItem = (RelativeLayout)findViewById(R.id.vTopBarItem);
        vLeft = (TextView)findViewById(R.id.vLeft);
        vRight = (TextView)findViewById(R.id.vRight);
        vTitle = (TextView)findViewById(R.id.vTitle);

        topBar_llHeader= (LinearLayout) findViewById(R.id.topBar_llHeader);
        topBar_ivHeader= (ImageView) findViewById(R.id.topBar_ivHeader);
        topBar_tvSearch= (TextView) findViewById(R.id.topBar_tvSearch);
        topBar_cbDropdown= (CheckBox) findViewById(R.id.topBar_cbDropdown);
        topBar_llCbs= (LinearLayout) findViewById(R.id.topBar_llCbs);
        topBar_cb0= (CheckBox) findViewById(R.id.topBar_cb0);
        topBar_cb1= (CheckBox) findViewById(R.id.topBar_cb1);
        diveLine=findViewById(R.id.diveline);

        // Default look of white background and text_black73 title; callers can override both after
        // construction.
        setBground(R.color.tbar_white);
        setTitleColor(R.color.text_black73);
        // Only the search text gets this class as its listener, and onClick dispatches on the view
        // id.
        topBar_tvSearch.setOnClickListener(this);
    }

    public void setBground(int resid){
        vTopBarItem.setBackgroundResource(resid);
    }

    public void setTitleColor(int resid){
        // resid is a color resource id, not a color value, and is resolved to a color before being
        // applied.
        vTitle.setTextColor(context.getResources().getColor(resid));
    }

    /**
     * 设置标题文字
     *
     * @param text
     */
    public void setTitle(String text){
        vTitle.setText(text);
    }

    /**
     * 设置标题文字
     *
     * @param text
     */
    public void setTitle(int text){
        // text is a string resource id that is resolved to a string and passed to the String
        // overload.
        String s= getResources().getString(text);

        setTitle(s);
    }



    /**
     * 设置左面的文字
     *
     * @param text
     */
    public void setLeftText(String text){
        vLeft.setText(text);
    }

    /**
     * 设置右面的文字
     *
     * @param text
     */
    public void setRightText(String text){
        vRight.setText(text);
    }

    /**
     * 左面动作
     *
     * @param text
     * @param click
     */
    public void setLeft(int text,int img, View.OnClickListener click){
        vLeft.setText(text);
        // An img of zero or less means no icon, and any drawable already on the button is left as
        // it is.
        if(img > 0){
            vLeft.setCompoundDrawablesWithIntrinsicBounds(this.getResources().getDrawable(img),null,null,null);
        }
        vLeft.setOnClickListener(click);
    }

    /**
     * 左面动作
     *
     * @param text
     * @param click
     */
    public void setLeft(String text,int img, View.OnClickListener click){
        vLeft.setText(text);
        if(img > 0){
            vLeft.setCompoundDrawablesWithIntrinsicBounds(this.getResources().getDrawable(img),null,null,null);
        }
        vLeft.setOnClickListener(click);
    }

    /**
     * 右面动作
     *
     * @param text
     * @param click
     */
    public void setRight(int text,int img, View.OnClickListener click){
        vRight.setText(text);
        // Unlike the String overload, this int overload also resets the right text color to
        // text_black73.
        vRight.setTextColor(context.getResources().getColor(R.color.text_black73));
        if(img > 0){
            // The icon goes to the right of the text here, while setLeft places it on the left.
            vRight.setCompoundDrawablesWithIntrinsicBounds(null,null,this.getResources().getDrawable(img),null);
        }
        vRight.setOnClickListener(click);
    }

    /**
     * 右面动作
     *
     * @param text
     * @param click
     */
    public void setRight(String text,int img, View.OnClickListener click){
        vRight.setText(text);
        if(img > 0){
            vRight.setCompoundDrawablesWithIntrinsicBounds(null,null,this.getResources().getDrawable(img),null);
        }
        vRight.setOnClickListener(click);
    }

    /**
     * Shows only the arrow icon with empty text.
     */
    public void setLeftBack2(){
        setLeft("",R.mipmap.btn_arrow_left,new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast assumes the bar was built with an Activity context; any other context
                // makes it throw ClassCastException on tap.
                MyApplication.getInstance().removeAct((Activity)context);

            }
        });
    }



    public void  setLeftBack(){
        // Shows the back string with the ic_back icon.
        setLeft(R.string.back,R.mipmap.ic_back, new OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.getInstance().removeAct((Activity)context);

            }
        });
    }

    public void setBackColor(String color){
        // Color.parseColor takes strings such as "#FF0000" and throws IllegalArgumentException on
        // text it cannot parse.
        vTopBarItem.setBackgroundColor(Color.parseColor(color));
    }

    public void setDiveLine()
    {
        // GONE hides the divider and also releases the space it took in the layout.
        diveLine.setVisibility(GONE);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.topBar_tvSearch:
                Intent intent=new Intent(context, MainSearchActivity.class);
                // The search screen receives menuPosition 0 as an extra.
                intent.putExtra("menuPosition", 0);
                context.startActivity(intent);
                break;
        }
    }
}
