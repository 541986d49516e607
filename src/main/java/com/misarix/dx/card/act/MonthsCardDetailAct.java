/*
 * Shows a monthly card and its barcode, and starts recharge from it. onCreate binds the views,
 * reads the card id from the intent and sends request 1. Success dispatches each response by
 * action id: 1 fills the screen through setData, 2 redraws the barcode, 3 picks the recharge path.
 * setData starts a 60-second timer whose finish sends request 2, and handling that response
 * restarts the timer, so the barcode refreshes about once a minute while the screen lives. info is
 * assigned only by a successful detail response, and the click handlers, the refresh and the
 * recharge read it.
 */
package com.misarix.dx.card.act;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.act.NetWorkBaseAct;
import com.misarix.dx.act.PayPwdAct;
import com.misarix.dx.card.adapters.CardUseRangeAdapter;
import com.misarix.dx.card.models.CardStatus;
import com.misarix.dx.card.models.MonthsCardDetail;
import com.misarix.dx.club.views.MyMessageAlert;
import com.misarix.dx.utils.BarcodeUtil;
import com.misarix.dx.home.MainOkHttpHelper;
import com.misarix.dx.other.base.receiver.BaseReceiver;
import com.misarix.dx.other.base.widget.views.MyToolBar;
import com.misarix.dx.other.utils.ImageLoadHelper;
import com.misarix.dx.utils.helper.DictHelper;
import com.misarix.dx.utils.helper.HelpUtils;
import com.misarix.dx.utils.helper.ParamsUtils;
import com.misarix.dx.utils.helper.ZhUtils;
import com.misarix.dx.venue.activitys.VenueDetailAct;
import com.misarix.dx.view.CircularImage;
import com.google.zxing.WriterException;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 包月卡详情
 */
public class MonthsCardDetailAct extends NetWorkBaseAct {
    public final static String ReceiverTag = "YearCardDetailActTag";
    /**
     * Registered in init and unregistered in onDestroy.
     */
    BaseReceiver receiver;


    @InjectView(R.id.toolBar)
    MyToolBar toolBar;
    @InjectView(R.id.cardLogo)
    CircularImage cardLogo;
    @InjectView(R.id.cardNoLabel)
    TextView cardNoLabel;
    @InjectView(R.id.cardNo)
    TextView cardNo;
    @InjectView(R.id.cardNoBgLayout)
    LinearLayout cardNoBgLayout;
    @InjectView(R.id.useRangeList)
    RecyclerView useRangeList;
    @InjectView(R.id.rechargeLayout)
    LinearLayout rechargeLayout;
    @InjectView(R.id.useInfoLayout)
    LinearLayout useInfoLayout;
    @InjectView(R.id.addressLayout)
    LinearLayout addressLayout;
    @InjectView(R.id.phoneTv)
    TextView phoneTv;
    @InjectView(R.id.phoneLayout)
    LinearLayout phoneLayout;
    @InjectView(R.id.barCodeImg)
    ImageView barCodeImg;
    @InjectView(R.id.barCodeNo)
    TextView barCodeNo;
    @InjectView(R.id.totleBalance)
    TextView totleBalance;
    @InjectView(R.id.scroll)
    ScrollView scroll;
    @InjectView(R.id.addressText)
    TextView addressText;
    @InjectView(R.id.remainderInfo)
    TextView remainderInfo;
    @InjectView(R.id.unitText)
    TextView unitText;


    /**
     * Receives the sport-type names that setData resolves for the usage grid.
     */
    CardUseRangeAdapter useRangeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.liu_activity_year_card_detail);
        // Must follow setContentView, because injection looks up the views in the inflated layout.
        ButterKnife.inject(this);
        init();
    }

    private int cardId;
    private void init() {
        okHttpActionHelper = MainOkHttpHelper.getInstance();
        messageAlert = new MyMessageAlert(this);
        receiver = ZhUtils.initReceiver(this, ReceiverTag);
        toolBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //返回
                MyApplication.getInstance().removeAct(MonthsCardDetailAct.this);
            }
        });
        // Sizes the barcode bitmap at 85% of the screen width, with a height of 22% of that. For
        // example, widthPX 1080 gives width 918 and height 201 after int truncation.
        width = (int) (MyApplication.getInstance().widthPX * 0.85);
        height = (int) (width * 0.22);

        Intent intent = getIntent();
        if (intent != null) {
            // cardId is -1 when the extra is missing, and stays 0 if there is no intent at all.
            cardId = intent.getIntExtra("cardId", -1);
        }
        // The adapter is created before the request goes out, so setData always finds it ready.
        initRecycler();
        initData();
    }

    public void initData() {
        HelpUtils.downDict(DictHelper.sportTypeDict);
        HashMap<String, String> pa = ZhUtils.getLoginRequestMap(true);
        ArrayList<String> us = new ArrayList<>();
        us.add("" + cardId);
        // Action id 1 sends the response to the card-detail branch of Success.
        okHttpActionHelper.get(1, ParamsUtils.cardMonthsDetailUser, us, pa, this);

    }

    private void initRecycler() {
        // Lays out the usage range as a vertical grid with three columns.
        useRangeList.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        useRangeAdapter = new CardUseRangeAdapter(this);
        useRangeList.setAdapter(useRangeAdapter);
    }

    /**
     * Only the timer's onFinish calls this, and that timer first starts inside setData, after info
     * is set. Action id 2 routes the reply to the barcode branch.
     */
    public void refreshCode() {
        //刷新条形码
        HashMap<String, String> pa = ZhUtils.getLoginRequestMap(true);
        ArrayList<String> us = new ArrayList<>();
        us.add("" + info.getUserCardNo());
        okHttpActionHelper.get(2, ParamsUtils.cardMonthsBarCode, us, pa, MonthsCardDetailAct.this);
    }


    /**
     * One handler for all five bound layouts. Each branch except recharge reads info straight
     * away, and recharge reads it inside doRecharge.
     */
    @Override
    @OnClick({R.id.rechargeLayout, R.id.useExplainLayout, R.id.useInfoLayout, R.id.phoneLayout, R.id.addressLayout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rechargeLayout:
                //购买有效期
                //充值
                doRecharge();
                break;
            case R.id.useInfoLayout:
                //使用情况
                startActivity(new Intent(MonthsCardDetailAct.this, MonthsCardUseInfoListAct.class)
                        .putExtra("userCardNo", info.getUserCardNo())
                );
                break;
            case R.id.useExplainLayout:
                //使用说明
                Intent intent = new Intent(this, UseExplainAct.class);
                intent.putExtra("useExplain", info.getDescription());
                startActivity(intent);
                break;
            case R.id.addressLayout:
                //地址
                startActivity(new Intent(this, VenueDetailAct.class).putExtra("venueID", info.getVenueID()));
                break;
            case R.id.phoneLayout:
                //电话
                ZhUtils.callPhone(this, info.getVenueTel());
                break;
        }
    }

    /**
     * Asks the server for this card's recharge state (action 3). Success closes the progress
     * dialog shown here before it looks at the reply.
     */
    private void doRecharge() {
        //判断是否有支付密码
        showDialog();
        HashMap<String, String> pa = ZhUtils.getLoginRequestMap(true);
        ArrayList<String> us = new ArrayList<>();
        us.add("" + info.getUserCardNo());
        okHttpActionHelper.get(3, ParamsUtils.cardMonthsRechargeMsg, us, pa, this);
    }


    int width, height;

    private MonthsCardDetail info;

    /**
     * A null bean leaves the screen as it was. Otherwise the scroll content becomes visible and
     * info is stored for later clicks and refreshes.
     */
    private void setData(MonthsCardDetail infobean) {
        //显示布局
        if (infobean != null) {
            scroll.setVisibility(View.VISIBLE);
            this.info = infobean;
            ImageLoadHelper.loadPic(this, "http://image.cardapp.example/app/" + infobean.getImg(), cardLogo);
            toolBar.setTitle(infobean.getCardName());
            // The cast expects the layout background to be a GradientDrawable, so its fill color
            // can change by card type.
            GradientDrawable background = (GradientDrawable) cardNoBgLayout.getBackground();

            // One CardStatus, chosen by card type, supplies both the text color and the background
            // fill, which keeps the label, the number and the panel consistent.
            CardStatus cardStatus = CardStatus.getCardStatusByType(infobean.getCardType());
            cardNo.setTextColor(cardStatus.textColor);
            cardNo.setText("" + infobean.getUserCardNo());
            cardNoLabel.setTextColor(cardStatus.textColor);
            background.setColor(cardStatus.bgColor);
            // This reuses the balance view to show the expiry time, which is why unitText is
            // hidden and the label is set below.
            totleBalance.setText(infobean.getExpireTime());
            // true starts the refresh countdown for the first time.
            setBarCode(infobean.getBarCode(), true);

            phoneTv.setText(infobean.getVenueTel());
            addressText.setText(info.getVenueName());

            ArrayList<String> dictValuesByKeys = HelpUtils.getDictValuesByKeys(DictHelper.sportTypeDict, infobean.getApplySportType());
            useRangeAdapter.setNewData(dictValuesByKeys);


            unitText.setVisibility(View.GONE);
            remainderInfo.setText("有效期:");

        }

    }

    /**
     * With the interval equal to the 60-second total, the ticks do nothing useful. Only onFinish
     * matters, and it asks for a new barcode.
     */
    CountDownTimer codeTimer = new CountDownTimer(60 * 1000, 60 * 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            //刷新条形码
            refreshCode();
        }
    };

    /**
     * needStart true starts the timer. false cancels and restarts it, so the next refresh comes a
     * full 60 s after this barcode arrives.
     */
    private void setBarCode(String barCode, boolean needStart) {
        if (needStart) {
            //开始执行
            if (codeTimer != null)
                codeTimer.start();
        } else {
            //重新开始执行
            if (codeTimer != null) {
                codeTimer.cancel();
                codeTimer.start();
            }
        }

        barCodeNo.setText(barCode);
        Bitmap barcode = null;
        try {
            // Draws a Code 128 bitmap at the width and height from init. On a WriterException the
            // trace is printed and the old image stays, though the number text has already
            // changed.
            barcode = BarcodeUtil.writeCode128(barCode, width, height);
            barCodeImg.setImageBitmap(barcode);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }


    // 返回的解析
    @Override
    protected void Success(int actionId, JSONObject object) {
        // status and message are read once for every branch. stopDialog closes any progress dialog
        // left open by doRecharge.
        int status = object.getIntValue("status");
        String msg = object.getString("message");
        stopDialog();
        switch (actionId) {
            case 1:
                //卡详情
                if (status == 200) {
                    //成功
                    MonthsCardDetail infobean = object.getObject("infobean", MonthsCardDetail.class);
                    setData(infobean);
                } else {
                    //错误
                    if (msg != null)
                        ZhUtils.ToastUtils.MyToast(this, msg);
                }
                break;
            case 2:
                //刷新条形码
                if (status == 200) {

                    // For this action, infobean holds the new barcode string itself rather than an
                    // object.
                    String s = object.getString("infobean");
                    setBarCode(s, false);
                } else if (msg != null)
                    ZhUtils.ToastUtils.MyToast(this, msg);
                break;
            case 3:
                //充值
                JSONObject infobean = object.getJSONObject("infobean");
                if (infobean == null) {
                    if (msg != null)
                        ZhUtils.ToastUtils.MyToast(this, msg);
                    break;
                }
                Integer rechargeStatus = infobean.getInteger("rechargeStatus");
                Integer haveKeyWord = infobean.getInteger("haveKeyWord");
                String hintMsg = infobean.getString("msg");
                // Without a payment password, the user is sent to PayPwdAct whatever
                // rechargeStatus says.
                if (haveKeyWord == 0) {//是否有支付密码
                    if (hintMsg != null)
                        ZhUtils.ToastUtils.MyToast(this, hintMsg);
                    //跳转到设置支付密码页面
                    Intent intent = new Intent(this, PayPwdAct.class);
                    startActivity(intent);
                } else {
                    //有支付密码
                    if (rechargeStatus == 0) {//0 不能充值
                        if (hintMsg != null)
                            ZhUtils.ToastUtils.MyToast(this, hintMsg);
                    } else if (rechargeStatus == 1) {//1 可以充值
                        goToRecharge();
                    } else if (rechargeStatus == 2) {
                        //提示准备充值 确定后再充值
                        messageAlert.showDialog(null, MyMessageAlert.showMessage("温馨提示", hintMsg), new MyMessageAlert.TwoBtnListener() {
                            @Override
                            public void left() {
                                goToRecharge();
                            }

                            @Override
                            public void right() {

                            }
                        }, 1);

                    }

                }
                break;
            default:
                break;
        }
    }

    private void goToRecharge() {
        // Passes card ID, user card number and venue ID from the loaded info to the recharge
        // screen.
        startActivity(new Intent(MonthsCardDetailAct.this, MonthsCardRechargeAct.class)
                .putExtra("cardId", info.getCardID())
                .putExtra("userCardNo", info.getUserCardNo())
                .putExtra("venueID", info.getVenueID())
        );
    }

    /**
     * Request exceptions are not reported to the user here.
     */
    @Override
    protected void Exception(int actionId, String exception) {
    }

    /**
     * Failures are not reported to the user here either.
     */
    @Override
    protected void Failed(int actionId, int exception) {
    }

    @Override
    public void requestInit() {
        // Re-sends only the card-detail request.
        initData();
    }

    @Override
    public void requestOtherInit() {
        // Only closes the progress dialog.
        stopDialog();
    }

    private MyMessageAlert messageAlert;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops a pending onFinish from sending a refresh after destruction. Nulling
        // the timer makes the null checks in setBarCode skip it.
        if (codeTimer != null) {
            codeTimer.cancel();
            codeTimer = null;
        }

        // Unregisters the receiver set up in init.
        unregisterReceiver(receiver);
    }
}
