/*
 * Drives the screen that shows a booked site's lamp state and lets the user switch the lights.
 * init reads a LampSite and a URL fragment from the intent. initStatus turns the site's phase into
 * lampStatus and a hint and starts one countdown, and changeView draws that state onto the
 * injected views and onto the status image that addView adds. Each countdown ticks once a second,
 * lowers its seconds field and redraws through refreshView; when one finishes, refreshAll reloads
 * the site and Success runs initStatus again. Lamp commands go through a confirm dialog and a POST
 * whose action id picks the branch in Success, and onDestroy cancels any timer still held.
 */
package com.misarix.dx.venue.activitys;

import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSONObject;
import com.misarix.dx.R;
import com.misarix.dx.act.NetWorkBaseAct;
import com.misarix.dx.club.views.MyMessageAlert;
import com.misarix.dx.home.MainOkHttpHelper;
import com.misarix.dx.utils.helper.ParamsUtils;
import com.misarix.dx.utils.helper.ZhUtils;
import com.misarix.dx.venue.models.LampSite;

import java.util.HashMap;

/**
 * Of the network callbacks, only Success acts: it handles action ids 10 to 13, and the other
 * overrides are empty.
 */
public class LightSwitchAct extends NetWorkBaseAct{

    @InjectView(R.id.rl_bg)
    RelativeLayout rlBg;
    @InjectView(R.id.iv_switch)
    ImageView ivSwitch;
    @InjectView(R.id.tv_switch_hint)
    TextView tvSwitchHint;

    /**
     * URL fragment that refreshAll appends to venueLampControl; init reads it once from the
     * intent.
     */
    private String urlDataInLamp;
    /**
     * Intent extra keys read by init; the LAMP_SITE extra is cast to a Serializable LampSite.
     */
    public static final String LAMP_SITE = "lampSite";
    public static final String URL_DATA_IN_LAMP = "urlDataInLamp";

    private LampSite lampSite;
    /**
     * 1 allows opening, 2 allows closing and 0 maps to lampStatus -4; it is only read from
     * lampSite in initStatus, so refreshView reuses the last value read there.
     */
    private int operateType;
    private String placeName;
    private String presetTime;
    /**
     * Visible window size minus the top bar, set in measureView; addTextView and addImageView turn
     * their fractional positions into pixel margins against it.
     */
    private int rlBgHeight,rlBgWidth;
    /**
     * Added by addView; changeView and Success both set its image, so addView must have run before
     * either of them.
     */
    private ImageView ivResvervationStatus;
    /**
     * Seconds left in each countdown; each timer tick lowers its field by one before refreshView
     * rebuilds the hint.
     */
    private Long timeToStart;
    private Long timeToLeave;
    private Long timeToEnd;
    private int topBarHeight;
    /**
     * 开灯状态
     * 1 已开启
     * 0 可随时开启
     * -1 未到可开启时间
     * -2 已到结束时间
     */
    private int lampStatus = -1;
    /**
     * Text under the switch, rebuilt by initStatus and refreshView; countdown states pass it to
     * setTextColor, which colours the numbers.
     */
    private String hint = "";
    /**
     * Site phase as read from lampSite: 0 maps to lampStatus -1 with a start countdown, 1 to 0, 1
     * or -4 by operateType with an end countdown, 2 to -2 with a leave countdown, and 3 to -3 with
     * no timer.
     */
    private Integer isTimeToStart;
    /**
     * Each timer is held while it runs and cleared in its onFinish and in onDestroy; the null
     * check in its create method keeps at most one of each kind.
     */
    private CountDownTimer timerStart;
    private CountDownTimer timerEnd;
    private CountDownTimer timerLeave;
    MyMessageAlert messageAlert;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_light_switch);
        // Must come before init, which reads and writes the injected views.
        ButterKnife.inject(this);
        init();
    }

    private void init() {
        lampSite = (LampSite) getIntent().getSerializableExtra(LAMP_SITE);
        urlDataInLamp = getIntent().getStringExtra(URL_DATA_IN_LAMP);
        messageAlert = new MyMessageAlert(this);
        okHttpActionHelper = MainOkHttpHelper.getInstance();
        // Order matters: initStatus sets lampStatus and hint before changeView draws them,
        // measureView sets the sizes that addView uses for margins, and addView creates
        // ivResvervationStatus before changeView sets its image.
        initStatus();
        initView();
        measureView();
        addView();
        changeView();
    }

    /**
     * 刷新页面
     */
    private void refreshView() {
        // Runs on each timer tick and rebuilds the hint from the seconds fields the tick has just
        // lowered, without reading them or operateType from lampSite again.
        isTimeToStart = lampSite.getIsTimeToStart();
        if(isTimeToStart==0){
            lampStatus = -1;
            if(timeToStart<60){
                hint =timeToStart+"秒后可以开灯";
            }else if(timeToStart<3600){
                // For example, 125 seconds gives 125/60 = 2 and 125%60 = 5, so the hint reads
                // 2分5秒后可以开灯.
                hint =timeToStart/60+"分"+timeToStart%60+"秒后可以开灯";
            }else{
                // For example, 3725 seconds gives 3725/3600 = 1 and 3725%3600/60 = 2, so the hint
                // reads 1小时2分后可以开灯 and drops the seconds.
                hint =timeToStart/3600+"小时"+timeToStart%3600/60+"分后可以开灯";
            }
        }else if(isTimeToStart==3){
            lampStatus = -3;
            hint = "";
        }else if(isTimeToStart==1){
            if(operateType==0){
                lampStatus =-4;
            }
            if(operateType==1){
                lampStatus = 0;
                hint = "点击按钮打开灯光";
            }else if (operateType==2){
                lampStatus = 1;
            }
        }else if(isTimeToStart==2){
            lampStatus = -2;
            // For example, 75 seconds gives 1分15秒后场地灯光自动关闭.
            if(timeToLeave<60){
                hint =timeToLeave+"秒后场地灯光自动关闭";
            }else
                hint =timeToLeave/60+"分"+timeToLeave%60+"秒后场地灯光自动关闭";
        }
        changeView();
    }

    /**
     * 初始化查询状态
     */
    private void initStatus() {
        Log.d("TAGDD",lampSite.toString());
        // With no phase the method returns here and starts no timer, leaving lampStatus and hint
        // unchanged (-1 and an empty hint on the first call).
        if(lampSite.getIsTimeToStart()==null) return;
        isTimeToStart = lampSite.getIsTimeToStart();
        if(isTimeToStart==0){
            lampStatus = -1;
            timeToStart = lampSite.getTimeToStart();
            if(timeToStart<60){
                hint =timeToStart+"秒后可以开始开灯";
            }else if(timeToStart<3600){
                hint =timeToStart/60+"分"+timeToStart%60+"秒后可以开始开灯";
            }else{
                hint =timeToStart/3600+"小时"+timeToStart%3600/60+"分后可以开灯";
            }
            // The timer takes the same span in milliseconds, e.g. 125 s becomes 125000 ms, ticking
            // every 1000 ms.
            Long time = timeToStart*1000;
            createTimerToStart(time);
        }else if(isTimeToStart==3){
            lampStatus = -3;
            hint = "";
        }else if(isTimeToStart==1){
            operateType = lampSite.getOperateType();
            // timeToEnd is reassigned even when an end timer is already held; that timer keeps
            // running on its old span but from then on lowers this new value.
            timeToEnd = lampSite.getTimeToEnd();
            if(operateType==1){
                lampStatus = 0;
                hint = "点击按钮打开灯光";
            }else if (operateType==2){
                lampStatus = 1;
                hint = "点击按钮关闭灯光";
            }else if (operateType==0){
                // No hint is set for -4, because changeView hides the hint in that state.
                lampStatus =-4;
            }
            //结束时间的倒计时
            Long time = timeToEnd*1000;
            createTimerToEnd(time);
        }else if(isTimeToStart==2){
            lampStatus = -2;
            timeToLeave = lampSite.getTimeToLeave();
            if(timeToLeave<60){
                hint =timeToLeave+"秒后场地灯光自动关闭";
            }else
                hint =timeToLeave/60+"分"+timeToLeave%60+"秒后场地灯光自动关闭";
            Long time = timeToLeave*1000;
            createTimerToLeave(time);
        }

    }

    @Override
    protected void initView() {
        super.initView();
        topBar.setTitle(R.string.switch_title);
        topBar.setLeftBack2();
        ivSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeLightStatus();
            }
        });
    }

    /**
     * 点击改变按钮状态
     */
    private void changeLightStatus() {
        // Taps do nothing before the start time (-1) or when the site's sportType is -1; states -3
        // and -4 reach empty branches and also do nothing.
        if(lampSite.getSportType()==-1||lampStatus==-1) return;
        if(lampStatus==0) {
            openLamp();
        }else if(lampStatus==1){
            closeLamp();
        }else if (lampStatus==-2){
            closeLampForEnd();
        }else if (lampStatus==-3){

        }else if (lampStatus==-4){

        }
    }

    /**
     * 更改控制界面
     */
    private void changeView() {
        // Each state sets the switch image, the background and the status image; states 0 and 1
        // show the hint as plain text, -1, -2 and -3 pass it through setTextColor, and -4 hides
        // it.
        if(lampStatus==0){
            ivSwitch.setImageResource(R.mipmap.light_on);
            rlBg.setBackgroundResource(R.mipmap.light_bg_resvervation_closed);
            ivResvervationStatus.setImageResource(R.mipmap.light_ing);
            tvSwitchHint.setVisibility(View.VISIBLE);
            tvSwitchHint.setText(hint);
        }else if(lampStatus==1){
            ivSwitch.setImageResource(R.mipmap.light_off);
            rlBg.setBackgroundResource(R.mipmap.light_bg_resvervation);
            ivResvervationStatus.setImageResource(R.mipmap.light_ing);
            tvSwitchHint.setVisibility(View.VISIBLE);
            tvSwitchHint.setText(hint);
        }else if(lampStatus==-1){
            ivSwitch.setImageResource(R.mipmap.light_unable);
            rlBg.setBackgroundResource(R.mipmap.light_bg_resvervation_closed);
            ivResvervationStatus.setImageResource(R.mipmap.light_early);
            tvSwitchHint.setVisibility(View.VISIBLE);
            setTextColor(tvSwitchHint,hint);
        }else if(lampStatus==-2){
            ivSwitch.setImageResource(R.mipmap.light_off);
            rlBg.setBackgroundResource(R.mipmap.light_bg_resvervation_closed);
            ivResvervationStatus.setImageResource(R.mipmap.light_ing);
            tvSwitchHint.setVisibility(View.VISIBLE);
            setTextColor(tvSwitchHint,hint);
        }else if(lampStatus==-3){
            ivSwitch.setImageResource(R.mipmap.light_unable);
            rlBg.setBackgroundResource(R.mipmap.light_bg_resvervation_closed);
            ivResvervationStatus.setImageResource(R.mipmap.light_end);
            tvSwitchHint.setVisibility(View.VISIBLE);
            setTextColor(tvSwitchHint,hint);
        }else if(lampStatus==-4){
            ivSwitch.setImageResource(R.mipmap.light_unable);
            rlBg.setBackgroundResource(R.mipmap.light_bg_resvervation_closed);
            ivResvervationStatus.setImageResource(R.mipmap.light_ing);
            tvSwitchHint.setVisibility(View.GONE);
        }
    }

    private void refreshAll() {
        Log.d("TAGDD","refresh All");
        HashMap<String, String> pa = ZhUtils.getLoginRequestMap(true);
        // GETs the current lamp state under action id 13; Success case 13 replaces lampSite and
        // runs initStatus again, which may start new timers.
        okHttpActionHelper.get(13, ParamsUtils.venueLampControl + urlDataInLamp, pa, this);
    }

    private void closeLamp() {
        // Confirms before switching off during the booking; left() posts venueLampOff under action
        // id 10, and right() changes nothing.
        messageAlert.showDialog(null, MyMessageAlert.showMessage("温馨提示","订单进行中，开关灯操作只能进行三次，是否确认关灯？","确定","取消"), new MyMessageAlert.TwoBtnListener() {
            @Override
            public void left() {
                HashMap<String, String> pa = ZhUtils.getLoginRequestMap(true);
                // Same body for all three lamp commands: venue id, site sequence and sport type,
                // each turned into a string.
                pa.put("venueID", lampSite.getVenueID() + "");
                pa.put("siteSeq", lampSite.getSiteSeq() + "");
                pa.put("sportType",lampSite.getSportType() + "");
                okHttpActionHelper.post(10, ParamsUtils.venueLampOff, pa, LightSwitchAct.this);
            }

            @Override
            public void right() {

            }
        }, 0);

    }

    private void closeLampForEnd() {
        // Posts to the same venueLampOff URL as closeLamp, but under action id 12, so Success can
        // show the end state and block further taps.
        messageAlert.showDialog(null, MyMessageAlert.showMessage("温馨提示","订单已结束，关灯后不可再次开启，是否确认关灯？","确定","取消"), new MyMessageAlert.TwoBtnListener() {
            @Override
            public void left() {
                HashMap<String, String> pa = ZhUtils.getLoginRequestMap(true);
                pa.put("venueID", lampSite.getVenueID() + "");
                pa.put("siteSeq", lampSite.getSiteSeq() + "");
                pa.put("sportType",lampSite.getSportType() + "");
                okHttpActionHelper.post(12, ParamsUtils.venueLampOff, pa, LightSwitchAct.this);
            }

            @Override
            public void right() {

            }
        }, 0);

    }

    private void openLamp() {
        // left() posts venueLampOn under action id 11.
        messageAlert.showDialog(null, MyMessageAlert.showMessage("温馨提示","订单进行中，是否确认开灯？","确定","取消"), new MyMessageAlert.TwoBtnListener() {
            @Override
            public void left() {
                HashMap<String, String> pa = ZhUtils.getLoginRequestMap(true);
                pa.put("venueID", lampSite.getVenueID() + "");
                pa.put("siteSeq", lampSite.getSiteSeq() + "");
                pa.put("sportType",lampSite.getSportType() + "");
                okHttpActionHelper.post(11, ParamsUtils.venueLampOn, pa, LightSwitchAct.this);
            }

            @Override
            public void right() {

            }
        }, 0);
    }

    /**
     * 开始时间prompt的倒计时生成
     */
    private void createTimerToStart(Long time) {
        // Only one start timer runs at a time. A later call, such as from a reload, is
        // ignored while this one is still held, even if it passes a new time.
        if(timerStart==null) {
             // With a 1000 ms interval, each onTick lowers timeToStart by one, so the hint counts
             // down in step with the timer.
             timerStart = new CountDownTimer(time, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    timeToStart--;
                    refreshView();
                }

                @Override
                public void onFinish() {
                    // Clearing the field before refreshAll lets the initStatus run by the reload
                    // create a fresh start timer.
                    timerStart = null;
                    refreshAll();
                }
            };
            timerStart.start();
        }
    }

    /**
     * 结束时prompt的倒计时生成
     */
    private void createTimerToEnd(Long time) {
        // As with the start timer, the null check keeps one end timer running at a time.
        if(timerEnd==null) {
            timerEnd = new CountDownTimer(time, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    Log.d("TAGDD","timeToEnd:"+String.valueOf(timeToEnd));
                    // timeToEnd is only logged and counted down here; the phase 1 branch of
                    // refreshView builds no text from it.
                    timeToEnd--;
                    refreshView();
                }

                @Override
                public void onFinish() {
                    timerEnd = null;
                    refreshAll();
                }
            };
            timerEnd.start();
        }
    }

    /**
     * 灯光自动关闭时prompt的倒计时生成
     */
    private void createTimerToLeave(Long time) {
        // As with the other timers, only a call made while no leave timer is held creates one.
        if(timerLeave==null) {
             timerLeave = new CountDownTimer( time, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    timeToLeave--;
                    refreshView();
                }

                @Override
                public void onFinish() {
                    // As with the start timer, clearing the field first lets the reload start a
                    // new leave countdown.
                    timerLeave = null;
                    refreshAll();
                }
            };
            timerLeave.start();
        }
    }

    /**
     * Shows content and colours its numbers with 0xfff95e00 spans, finding them by the 小时, 分 and 秒
     * markers.
     */
    private void setTextColor(TextView textview, String content) {
        textview.setText(content);

        // The builder copies the text just set on tvSwitchHint, which every caller passes as
        // textview, so indexes computed on content line up with it.
        SpannableStringBuilder builder = new SpannableStringBuilder(tvSwitchHint.getText().toString());
        // Checked first; for 1小时2分后可以开灯, hourIndex is 1 and minutIndex is 4, so the spans cover
        // 0..1 (1) and 3..4 (2).
        if(content.contains("小时")){
            int hourIndex = content.indexOf("小时");
            int minutIndex = content.indexOf("分");
            ForegroundColorSpan yellowSpan = new ForegroundColorSpan(0xfff95e00);
            builder.setSpan(yellowSpan, 0, hourIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan yellowSpan2 = new ForegroundColorSpan(0xfff95e00);
            builder.setSpan(yellowSpan2, hourIndex+2, minutIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textview.setText(builder);
        }else if(content.contains("分")&&content.contains("秒")){
            int minuteIndex = content.indexOf("分");
            int secondIndex = content.indexOf("秒");
            ForegroundColorSpan yellowSpan = new ForegroundColorSpan(0xfff95e00);
            builder.setSpan(yellowSpan, 0, minuteIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan yellowSpan2 = new ForegroundColorSpan(0xfff95e00);
            builder.setSpan(yellowSpan2, minuteIndex+1, secondIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textview.setText(builder);
        }else{
            // For 45秒后可以开始开灯, secondIndex is 2 and the span covers 0..2 (45).
            int secondIndex = content.indexOf("秒");
            // an empty hint has no seconds part to colour
            if(secondIndex>=0){
                ForegroundColorSpan yellowSpan = new ForegroundColorSpan(0xfff95e00);
                builder.setSpan(yellowSpan, 0, secondIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            textview.setText(builder);
        }
    }


    /**
     * 测量view，从而确定view中的控件看的布局
     */
    private void measureView() {
        // An UNSPECIFIED spec lets topBar report its natural height before any layout pass.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        topBar.measure(w, h);
        topBarHeight = topBar.getMeasuredHeight();
        Rect outRect = new Rect();
        // The visible display frame is the window area not covered by system decorations; the top
        // bar height is then taken off it.
        this.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
        rlBgHeight = outRect.height() - topBarHeight;
        rlBgWidth = outRect.width();
    }

    private void addView() {
       placeName = lampSite.getSiteName();
       presetTime = lampSite.getBookDate();
        // Labels sit at a left margin and their values at a right margin on the same row; with a
        // 1080 by 1600 area, row 0.351 is 561 px down, the label is 216 px from the left and the
        // value 194 px from the right.
        addTextView("场地名称", 0.2, 0.351, false, false, 0xd0ffffff, 12);
        addTextView(placeName, 0.18, 0.351, false, true, 0xfff95e00, 13);
        addTextView("预定时间段", 0.2, 0.400, false, false, 0xd0ffffff, 12);
        addTextView(presetTime, 0.18, 0.400, false, true, 0xffffffff, 13);
        // Centred horizontally, so wid is ignored; the view is returned so changeView and Success
        // can change its image.
        ivResvervationStatus = addImageView(R.mipmap.light_ing,0.0, 0.533, true, false);
    }

    /**
     * isInCenter overrides isRightMargin; the -2 sizes are WRAP_CONTENT and the -1 rule values
     * mean true.
     */
    private void addTextView(String context, double wid, double hei, Boolean isInCenter, Boolean isRightMargin, int color, int textSize) {
        TextView textView = new TextView(this);
        textView.setTextColor(color);
        textView.setText(context);
        // setTextSize with a plain number uses scaled pixels.
        textView.setTextSize(textSize);
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-2, -2);
        if (isInCenter) {
            lp.setMargins(0, (int) (rlBgHeight * hei), 0, 0);
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        } else if (!isRightMargin) {
            lp.setMargins((int) (rlBgWidth * wid), (int) (rlBgHeight * hei), 0, 0);
        } else {
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
            lp.setMargins(0, (int) (rlBgHeight * hei), (int) (rlBgWidth * wid), 0);
        }
        rlBg.addView(textView, lp);
    }

    /**
     * Uses the same placement rules as addTextView and returns the added view.
     */
    private ImageView addImageView(int imgId,double wid, double hei, Boolean isInCenter, Boolean isRightMargin) {
        ImageView imageview = new ImageView(this);
        imageview.setImageResource(imgId);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-2, -2);
        if (isInCenter) {
            lp.setMargins(0, (int) (rlBgHeight*hei), 0, 0);
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        } else if (!isRightMargin) {
            lp.setMargins((int) (rlBgWidth * wid), (int) (rlBgHeight*hei), 0, 0);
        } else {
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
            lp.setMargins(0, (int) (rlBgHeight*hei), (int) (rlBgWidth * wid), 0);
        }
        rlBg.addView(imageview, lp);
        return imageview;
    }

    @Override
    protected void Success(int actionId, JSONObject object) {
        // Any status other than 200, 503 or 505 shows the server's message as a toast.
        int status = object.getInteger("status");
        String msg = object.getString("message");
        if (status == 200) {
            switch (actionId) {
                // Answer to closeLamp: it shows the switch-on image and the open hint at once,
                // before the reload recomputes the state.
                case 10:
                    ivSwitch.setImageResource(R.mipmap.light_on);
                    ivResvervationStatus.setImageResource(R.mipmap.light_ing);
                    tvSwitchHint.setVisibility(View.VISIBLE);
                    tvSwitchHint.setText("点击按钮打开灯光");
                    refreshAll();
                    break;
                // Answer to openLamp: it shows the switch-off image and hides the hint until the
                // reload.
                case 11:
                    ivSwitch.setImageResource(R.mipmap.light_off);
                    ivResvervationStatus.setImageResource(R.mipmap.light_ing);
                    tvSwitchHint.setVisibility(View.GONE);
                    refreshAll();
                    break;
                case 12:
                    ivSwitch.setImageResource(R.mipmap.light_off);
                    ivResvervationStatus.setImageResource(R.mipmap.light_end);
                    tvSwitchHint.setVisibility(View.GONE);
                    // Setting -1 makes changeLightStatus ignore taps until the reload computes a
                    // new state.
                    lampStatus = -1;
                    refreshAll();
                    break;
                case 13:
                    lampSite = null;
                    lampSite = new LampSite();
                    // The response's infobean replaces lampSite; initStatus then recomputes state
                    // and timers from it before changeView redraws.
                    lampSite = object.getObject("infobean",LampSite.class);
                    initStatus();
                    changeView();
                    break;
            }

        } else if (status == 503) {
            doServerMaintenance(this, object);
        } else if (status == 505) {
            ZhUtils.downFile(this, object);
        } else {
            ZhUtils.ToastUtils.MyToast(this, msg);
        }
    }

    /**
     * Errors and failures for any action id change no state here, including the reload run after a
     * timer finishes.
     */
    @Override
    protected void Exception(int actionId, String exception) {

    }

    @Override
    protected void Failed(int actionId, int exception) {

    }

    @Override
    public void requestInit() {

    }

    @Override
    public void requestOtherInit() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling each held timer stops later ticks or finishes from calling refreshView or
        // refreshAll after the activity is destroyed.
        if(timerEnd!=null) {
            timerEnd.cancel();
            timerEnd = null;
        }
        if(timerLeave!=null){
            timerLeave.cancel();
            timerLeave = null;
        }
        if(timerStart!=null){
            timerStart.cancel();
            timerStart = null;
        }

    }

}
