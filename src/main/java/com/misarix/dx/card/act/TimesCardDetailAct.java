/*
 * Shows one timed card for the signed-in user: its number, remaining count, venue, expiry, usage
 * range and a Code 128 barcode. init reads the card id from the intent and requests the detail as
 * action 1. Success routes each reply by action id, and the detail reply fills the views and
 * starts a one-minute timer. Each time that timer finishes, refreshCode asks for a new barcode as
 * action 2, and that reply redraws the code and restarts the timer, so the code is renewed about
 * every minute while the screen lives. Clicks read the loaded info to open records, usage notes or
 * the venue, to place a call, or to run a recharge check as action 3.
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
import com.misarix.dx.card.models.TimesCardDetail;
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

public class TimesCardDetailAct extends NetWorkBaseAct {


    /**
     * Handed to ZhUtils.initReceiver in init; the receiver that call returns is unregistered in
     * onDestroy.
     */
    public static final String ReceiverTag = "PassCardDetailActTag";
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
    @InjectView(R.id.expiryText) //到期时间
            TextView expiryText;
    @InjectView(R.id.addressText)
    TextView addressText;
    @InjectView(R.id.unitText)
    TextView unitText;
    @InjectView(R.id.remainderInfo)
    TextView remainderInfo;


    /**
     * Barcode bitmap size in pixels, computed once in init and reused for every redraw.
     */
    int width;
    int height;
    BaseReceiver receiver;

    /**
     * The interval equals the total, so onTick does no work and only onFinish matters: 60 s after
     * each start it calls refreshCode. onDestroy cancels the timer and sets it to null, which is
     * why setBarCode checks for null before touching it.
     */
    CountDownTimer codeTimer = new CountDownTimer(60000, 60000) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            refreshCode();
        }
    };
    MyMessageAlert messageAlert;


    CardUseRangeAdapter useRangeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.liu_activity_pass_card_detail);
        // Injection has to follow setContentView so the views exist, and has to come before init,
        // which uses toolBar and useRangeList straight away.
        ButterKnife.inject(this);
        init();
    }

    private void init() {
        messageAlert = new MyMessageAlert(this);
        okHttpActionHelper = MainOkHttpHelper.getInstance();
        receiver = ZhUtils.initReceiver(this, ReceiverTag);
        toolBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyApplication.getInstance().removeAct(TimesCardDetailAct.this);
            }
        });

        //按比例 计算出 条码 尺寸
        width = (int) (MyApplication.getInstance().widthPX * 0.85);
        // Example: a screen 1080 px wide gives width (int) 918.0 = 918 and height (int) 201.96 =
        // 201, a wide, short strip for a linear barcode.
        height = (int) (width * 0.22);


        //获取卡ID
        Intent intent = getIntent();
        // Without the extra, cardId becomes -1; with no intent at all it keeps the field default
        // 0. Either value is still sent in the detail request.
        if (intent != null) {
            cardId = intent.getIntExtra("cardId", -1);
        }
        // The adapter must exist before the detail reply reaches setData, which calls
        // useRangeAdapter.setNewData.
        initRecycler();
        initData();
    }

    public void initData() {
        //获取 字典
        HelpUtils.downDict(DictHelper.sportTypeDict);
        HashMap<String, String> pa = ZhUtils.getLoginRequestMap(true);
        ArrayList<String> us = new ArrayList<>();
        // The card id travels as a string in us, and action id 1 tags the reply so Success handles
        // it as the card detail.
        us.add("" + cardId);

        okHttpActionHelper.get(1, ParamsUtils.cardTimesDetailUser, us, pa, this);

    }


    private void initRecycler() {

        useRangeList.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));// 布局管理器。
        useRangeAdapter = new CardUseRangeAdapter(this);
        useRangeList.setAdapter(useRangeAdapter);

    }

    /**
     * Reads info.getUserCardNo(), so it depends on setData having stored info. On the timer path
     * that holds, because setData assigns info before setBarCode starts the timer.
     */
    public void refreshCode() {
        HashMap<String, String> pa = ZhUtils.getLoginRequestMap(true);
        ArrayList<String> us = new ArrayList<>();
        us.add("" + info.getUserCardNo());
        okHttpActionHelper.get(2, ParamsUtils.cardTimesBarCode, us, pa, this);
    }


    @OnClick({R.id.rechargeLayout, R.id.useInfoLayout, R.id.useExplainLayout,
            R.id.addressLayout, R.id.phoneLayout})
    @Override
    public void onClick(View view) {
        // One handler serves the five layouts bound in the injector. Every branch except recharge
        // reads fields of info straight from the last detail reply.
        switch (view.getId()) {
            case R.id.rechargeLayout:
                //充值
                doRecharge();
                break;
            case R.id.useInfoLayout:
                //消费记录
                startActivity(new Intent(this, TimesCardUseInfoListAct.class).putExtra("userCardNo", info.getUserCardNo()));
                break;
            case R.id.useExplainLayout:
                //使用说明
                Intent intent = new Intent(this, UseExplainAct.class);
                intent.putExtra("useExplain", info.getDescription());
                startActivity(intent);
                break;
            case R.id.addressLayout:
                // 场馆地址
                startActivity(new Intent(this, VenueDetailAct.class).putExtra("venueID", info.getVenueID()));
                break;
            case R.id.phoneLayout:
                //   场馆电话
                ZhUtils.callPhone(this, info.getVenueTel());
                break;
        }

    }

    private void doRecharge() {
        // This dialog is closed in Success, which calls stopDialog for every action before
        // dispatching, or in requestOtherInit.
        showDialog();
        HashMap<String, String> pa = ZhUtils.getLoginRequestMap(true);
        ArrayList<String> us = new ArrayList<>();
        us.add("" + info.getUserCardNo());
        okHttpActionHelper.get(3, ParamsUtils.cardTimesRechargeMsg, us, pa, this);

    }

    /**
     * A null infobean leaves the screen as it was, scroll included. cardNoBgLayout's background
     * must be a GradientDrawable or the cast throws. Its fill and the card-number text colours
     * come from the CardStatus that matches the card type.
     */
    private void setData(TimesCardDetail infobean) {
        if (infobean != null) {
            scroll.setVisibility(View.VISIBLE);
            info = infobean;
            ImageLoadHelper.loadPic(this, "http://image.cardapp.example/app/" + infobean.getImg(), cardLogo);
            toolBar.setTitle(infobean.getCardName());
            GradientDrawable background = (GradientDrawable) cardNoBgLayout.getBackground();
            CardStatus cardStatus = CardStatus.getCardStatusByType(infobean.getCardType());
            cardNo.setTextColor(cardStatus.textColor);
            cardNo.setText(infobean.getUserCardNo() + "");
            cardNoLabel.setTextColor(cardStatus.textColor);
            background.setColor(cardStatus.bgColor);
            totleBalance.setText(infobean.getCardTimes() + "");
            // Passing true starts the refresh timer without cancelling it first.
            setBarCode(infobean.getBarCode(), true);
            phoneTv.setText(infobean.getVenueTel());
            expiryText.setText(infobean.getExpireTime());
            addressText.setText(info.getVenueName());

            // Maps the card's sport-type keys to display values through the dictionary that
            // initData asked HelpUtils to download.
            ArrayList<String> dictValues = HelpUtils.getDictValuesByKeys(DictHelper.sportTypeDict, infobean.getApplySportType());

            useRangeAdapter.setNewData(dictValues);

            unitText.setVisibility(View.VISIBLE);
            remainderInfo.setText("可用次数:");

        }
    }

    /**
     * needStart is true for the first display from setData. It is false for a refreshed code,
     * which cancels the timer before starting it again, so the next refresh is counted from this
     * reply. The number text is set before encoding, so if writeCode128 throws WriterException the
     * new number shows while the image keeps its previous bitmap.
     */
    private void setBarCode(String barCode, boolean needStart) {
        if (needStart) {
            if (codeTimer != null) {
                codeTimer.start();
            }
        } else {
            if (codeTimer != null) {
                codeTimer.cancel();
                codeTimer.start();
            }
        }
        barCodeNo.setText(barCode);
        try {
            Bitmap img = BarcodeUtil.writeCode128(barCode, width, height);
            barCodeImg.setImageBitmap(img);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void Success(int actionId, JSONObject object) {

        // getIntValue yields 0 when status is absent, so such a reply takes the message branch in
        // actions 1 and 2.
        int status = object.getIntValue("status");
        String msg = object.getString("message");
        stopDialog();
        switch (actionId) {
            case 1:
                if (status == 200) {
                    TimesCardDetail infobean = object.getObject("infobean", TimesCardDetail.class);
                    setData(infobean);
                } else if (msg != null) {
                    ZhUtils.ToastUtils.MyToast(this, msg);
                }
                break;
            case 2:
                if (status == 200) {
                    String s = object.getString("infobean");
                    setBarCode(s, false);
                } else if (msg != null) {
                    ZhUtils.ToastUtils.MyToast(this, msg);
                }
                break;
            case 3:
                // Recharge replies do not check status. When the infobean object is missing, only
                // message is shown.
                JSONObject infobeanObject = object.getJSONObject("infobean");
                if (infobeanObject == null) {
                    if (msg != null) {
                        ZhUtils.ToastUtils.MyToast(this, msg);
                    }
                    break;
                }
                Integer rechargeStatus = infobeanObject.getInteger("rechargeStatus");
                Integer haveKeyWord = infobeanObject.getInteger("haveKeyWord");
                String hintMsg = infobeanObject.getString("msg");
                // haveKeyWord is checked first and takes priority over rechargeStatus: a value of
                // 0 shows the hint and opens PayPwdAct. A null check comes before each comparison,
                // so an absent Integer is never unboxed.
                if (haveKeyWord != null && haveKeyWord == 0) {
                    // 没有 关键字
                    if (hintMsg!=null) {
                        ZhUtils.ToastUtils.MyToast(this, hintMsg);
                    }
                    Intent intent = new Intent(this, PayPwdAct.class);
                    startActivity(intent);
                }else {

                    // rechargeStatus null or 0 only shows the hint, 1 opens the recharge screen at
                    // once, and 2 first asks through a two-button dialog whose left button
                    // proceeds. Any other value does nothing.
                    if (rechargeStatus == null || rechargeStatus == 0) {
                        if (hintMsg != null) {
                            ZhUtils.ToastUtils.MyToast(this, hintMsg);
                        }
                    } else if (rechargeStatus == 1) {
                        goToRecharge();
                    } else if (rechargeStatus == 2) {
                        messageAlert.showDialog(null, MyMessageAlert.showMessage("温馨提示", hintMsg), new MyMessageAlert.TwoBtnListener() {
                            @Override
                            public void left() {
                                goToRecharge();
                            }

                            @Override
                            public void right() {

                            }
                        },1);
                    }

                }
                break;
        }

    }

    /**
     * Passes the card id, user card number and venue id, all from info as stored by the last
     * detail reply.
     */
    private void goToRecharge() {
        startActivity(new Intent(this, TimesCardRechargeAct.class).putExtra("cardId", info.getCardID())
                .putExtra("userCardNo", info.getUserCardNo()).putExtra("venueID", info.getVenueID()));
    }


    @Override
    protected void Exception(int actionId, String exception) {

    }

    @Override
    protected void Failed(int actionId, int exception) {

    }


    @Override
    public void requestInit() {
        // Sends the detail request again as action 1, which refills every view when it succeeds.
        initData();
    }

    @Override
    public void requestOtherInit() {
        stopDialog();
    }


    /**
     * Cancelling and nulling the timer stops further refreshCode calls after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (codeTimer != null) {
            codeTimer.cancel();
            codeTimer = null;
        }
        unregisterReceiver(receiver);

    }

    private int cardId;
    /**
     * The last detail reply, set only in setData. The click handlers, refreshCode, doRecharge and
     * goToRecharge all read it.
     */
    private TimesCardDetail info;

}
