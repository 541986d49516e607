/*
 * Shows one user's recharge card: its balances, a bar code that is re-requested every minute, the
 * places it applies to, and entry points to recharge, usage history, the venue and its phone.
 * onCreate binds the views and calls init, which reads the card id from the intent and posts the
 * detail request. Successful replies come back in Success, keyed by the action id given to post: 1
 * for the detail, 2 for a new bar code, 3 for the recharge check. The detail reply stores the card
 * in info, which the click handlers, the bar code refresh and goToRecharge all read, so those
 * paths assume the detail has loaded.
 */
package com.misarix.dx.card.act;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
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
import com.misarix.dx.card.models.RechargeCardDetail;
import com.misarix.dx.club.views.MyMessageAlert;
import com.misarix.dx.utils.BarcodeUtil;
import com.misarix.dx.home.MainOkHttpHelper;
import com.misarix.dx.other.base.receiver.BaseReceiver;
import com.misarix.dx.other.base.widget.views.MyToolBar;
import com.misarix.dx.other.utils.ImageLoadHelper;
import com.misarix.dx.utils.helper.HelpUtils;
import com.misarix.dx.utils.helper.ParamsUtils;
import com.misarix.dx.utils.helper.ZhUtils;
import com.misarix.dx.venue.activitys.VenueDetailAct;
import com.misarix.dx.view.CircularImage;
import com.google.zxing.WriterException;

import java.util.ArrayList;
import java.util.HashMap;

public class RechargeCardDetailAct extends NetWorkBaseAct{
    /**
     * Tag handed to ZhUtils.initReceiver in init when the receiver below is set up.
     */
    public static final String ReceiverTag="CardDetailActTag";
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
    /**
     * Created in init and unregistered in onDestroy.
     */
    BaseReceiver receiver;
    @InjectView(R.id.totleBalance)
    TextView totleBalance;
    @InjectView(R.id.cardBalance)
    TextView cardBalance;
    @InjectView(R.id.givenBalance)
    TextView givenBalance;
    @InjectView(R.id.scroll)
    ScrollView scroll;
    @InjectView(R.id.expiryText)
    TextView expiryText;
    @InjectView(R.id.addressText)
    TextView addressText;

    /**
     * Pixel size of the bar code bitmap, computed in init from the screen width.
     */
    int width;
    int height;


    // Refreshes the bar code once a minute
    CountDownTimer codeTimer =new CountDownTimer(60000,60000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            refreshCode();
        }
    };
    /**
     * Set from the "cardId" extra, -1 when the extra is missing; it stays 0 if there is no intent
     * at all.
     */
    private int cardId;
    /**
     * Null until a detail reply with status 200 reaches setData.
     */
    private RechargeCardDetail info;
    CardUseRangeAdapter useRangeAdapter;

    private MyMessageAlert messageAlert;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.liu_activity_card_detail);
        // Must come after setContentView so the ids can be found, and before init, which already
        // uses toolBar and useRangeList.
        ButterKnife.inject(this);
        init();
    }

    private void init() {
        okHttpActionHelper = MainOkHttpHelper.getInstance();
        messageAlert=new MyMessageAlert(this);
        receiver= ZhUtils.initReceiver(this,ReceiverTag);

        toolBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving the screen goes through MyApplication.removeAct, not a direct finish()
                // here.
                MyApplication.getInstance().removeAct(RechargeCardDetailAct.this);
            }
        });
        // Example: a widthPX of 1080 gives width (int)918.0 = 918 and height (int)(918 * 0.22) =
        // (int)201.96 = 201 pixels.
        width= (int) (MyApplication.getInstance().widthPX*0.85);
        height= (int) (width*0.22);
        Intent intent=getIntent();
        if (intent!=null){
            cardId =intent.getIntExtra("cardId",-1);
        }

        initRecycler();
        initData();
    }
    public void initData(){

        // Same dictionary name that setData later uses to turn the card's apply-range keys into
        // the labels shown in the grid.
        HelpUtils.downDict("BalanceApplyRangeDict");
        HashMap<String, String> pa = ZhUtils.getLoginRequestMap(true);
        pa.put("cardID",cardId+"");
        // Action id 1; Success case 1 hands the parsed detail to setData. Also re-run by
        // requestInit.
        okHttpActionHelper.post(1, ParamsUtils.venueRechargeCardDetailUser, pa, this);
    }

    private void initRecycler() {
        // Three columns, filled row by row downwards.
        useRangeList.setLayoutManager(new GridLayoutManager(this,3, LinearLayoutManager.VERTICAL,false));
        useRangeAdapter=new CardUseRangeAdapter(this);
        useRangeList.setAdapter(useRangeAdapter);
    }


    public void refreshCode(){
        HashMap<String, String> pa = ZhUtils.getLoginRequestMap(true);
        // Action id 2; needs info, because the new code is asked for by the user card number.
        pa.put("userCardNo", info.getUserCardNo()+"");
        okHttpActionHelper.post(2, ParamsUtils.venueRechargeCardUserBarcode, pa, this);
    }


    @Override
    @OnClick({R.id.rechargeLayout, R.id.useInfoLayout, R.id.useExplainLayout, R.id.addressLayout,R.id.phoneLayout})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rechargeLayout://充值
                doRecharge();
                break;
            case R.id.useInfoLayout://使用流水
                startActivity(new Intent(this, RechargeCardUseInfoListAct.class).putExtra("userCardNo", info.getUserCardNo()));
                break;
            case R.id.useExplainLayout://说明
                Intent intent = new Intent(this, UseExplainAct.class);
                intent.putExtra("useExplain", info.getDescription());
                startActivity(intent);
                break;
            case R.id.addressLayout://场馆
                startActivity(new Intent(this, VenueDetailAct.class).putExtra("venueID", info.getVenueID()));
                break;
            case R.id.phoneLayout://联系电话
                ZhUtils.callPhone(this,info.getVenueTel());
                break;
        }
    }

    private void doRecharge() {
        // Success hides this dialog again through stopDialog, which runs before the reply is
        // handled.
        showDialog();
        HashMap<String, String> pa = ZhUtils.getLoginRequestMap(true);
        pa.put("userCardNo", info.getUserCardNo()+"");
        // Action id 3 asks whether recharging may go ahead; the decision is made in Success case
        // 3.
        okHttpActionHelper.post(3, ParamsUtils.venueRechargeCardRechargeMsg, pa, this);
    }

    private void setData(RechargeCardDetail infobean) {
        // A null detail leaves info and the scroll view's visibility as they were.
        if (infobean!=null){
            scroll.setVisibility(View.VISIBLE);
            this.info =infobean;
            ImageLoadHelper.loadPic(this,"http://image.cardapp.example/app/"+infobean.getImg(),cardLogo);
            toolBar.setTitle(infobean.getCardName());

            // The background must be a GradientDrawable or this cast fails; its fill and the card
            // number colors come from the CardStatus chosen by card type.
            GradientDrawable background = (GradientDrawable) cardNoBgLayout.getBackground();
            CardStatus cardStatus = CardStatus.getCardStatusByType(infobean.getCardType());
            cardNo.setTextColor(cardStatus.textColor);
            cardNo.setText(infobean.getUserCardNo()+"");
            cardNoLabel.setTextColor(cardStatus.textColor);
            background.setColor(cardStatus.bgColor.intValue());

            // Missing balances are set to 0.0 on the bean first, so the sum below never unboxes a
            // null; e.g. card 100.0 and given null gives 100.0 + 0.0 = 100.0 for the total.
            if (infobean.getCardBalance()==null){
                infobean.setCardBalance(0.0d);
            }
            if (infobean.getGivenBalance()==null){
                infobean.setGivenBalance(0.0d);
            }
            cardBalance.setText(ZhUtils.keep2Double(infobean.getCardBalance())+"元");
            givenBalance.setText(ZhUtils.keep2Double(infobean.getGivenBalance())+"元");
            totleBalance.setText(ZhUtils.keep2Double(infobean.getCardBalance()+infobean.getGivenBalance()));

            // true here only starts the timer, without cancelling it first.
            setBarCode(infobean.getBarCode(),true);
            phoneTv.setText(infobean.getVenueTel());
            expiryText.setText(infobean.getExpireTime());
            addressText.setText(info.getVenueName());

            ArrayList<String> dictValuesByKeys = HelpUtils.getDictValuesByKeys("BalanceApplyRangeDict", infobean.getBalanceApplyRange());
            useRangeAdapter.setNewData(dictValuesByKeys);
        }
    }
    /**
     * needStart true (first load) just starts the timer; false (a refresh reply) cancels and
     * restarts it, so the next refresh comes a full minute after this one. Either way the number
     * text and the Code 128 image, sized width by height, are set from barCode.
     */
    private void setBarCode(String barCode,boolean needStart){
        if (needStart){
            if (codeTimer!=null){
                codeTimer.start();
            }
        }else {
            if (codeTimer!=null){
                codeTimer.cancel();
                codeTimer.start();
            }
        }
        barCodeNo.setText(barCode);
        try {
            barCodeImg.setImageBitmap(BarcodeUtil.writeCode128(barCode,width,height));
        } catch (WriterException e) {
            // On a WriterException the number text is still updated but the image keeps its
            // previous bitmap.
            e.printStackTrace();
        }
    }

    @Override
    protected void Success(int actionId, JSONObject object) {
        int status=object.getIntValue("status");
        String msg=object.getString("message");
        // Runs before the switch, so the dialog is closed for every action id, including 1 and 2,
        // which do not open it.
        stopDialog();
        switch (actionId){
            case 1:
                if (status==200){
                    RechargeCardDetail infobean = object.getObject("infobean", RechargeCardDetail.class);
                    setData(infobean);
                }else {
                    // A non-200 reply only shows the server message, if any; the screen stays as
                    // it was.
                    if (msg!=null)ZhUtils.ToastUtils.MyToast(this,msg);
                }
                break;
            case 2:
                if (status==200){
                    String s = object.getString("infobean");
                    // false restarts the timer so refreshing continues; a non-200 reply does not
                    // restart it, so no further refresh is scheduled.
                    setBarCode(s,false);
                }else {
                    if (msg!=null)ZhUtils.ToastUtils.MyToast(this,msg);
                }
                break;
            case 3:
                // The top-level status is not read for action 3; only a missing infobean counts as
                // failure and shows the top-level message.
                JSONObject infobean = object.getJSONObject("infobean");
                if (infobean==null){
                    if (msg!=null)ZhUtils.ToastUtils.MyToast(this,msg);
                    break;
                }
                Integer rechargeStatus = infobean.getInteger("rechargeStatus");
                Integer haveKeyWord = infobean.getInteger("haveKeyWord");
                String hintMsg = infobean.getString("msg");
                // haveKeyWord 0 is checked first and wins over any rechargeStatus, sending the
                // user to PayPwdAct. Otherwise rechargeStatus null or 0 only shows hintMsg, 1 goes
                // straight to recharge, 2 asks first, and any other value does nothing.
                if (haveKeyWord!=null&&haveKeyWord==0){
                    if (hintMsg!=null)ZhUtils.ToastUtils.MyToast(this,hintMsg);
                    Intent intent=new Intent(this, PayPwdAct.class);
                    startActivity(intent);
                }else if (rechargeStatus==null){
                    if (hintMsg!=null)ZhUtils.ToastUtils.MyToast(this,hintMsg);
                }else if (rechargeStatus==0){
                    if (hintMsg!=null)ZhUtils.ToastUtils.MyToast(this,hintMsg);
                }else if (rechargeStatus==1){
                    goToRecharge();
                }else if (rechargeStatus==2){
                    // The left button proceeds to goToRecharge; the right button's handler is
                    // empty.
                    messageAlert.showDialog(null,MyMessageAlert.showMessage("温馨提示", hintMsg), new MyMessageAlert.TwoBtnListener() {
                        @Override
                        public void left() {
                            goToRecharge();
                        }

                        @Override
                        public void right() {

                        }
                    },1);
                }
                break;
        }
    }

    private void goToRecharge() {
        // Passes the card id, user card number and venue id from info on to
        // RechargeCardRechargeAct.
        startActivity(new Intent(this, RechargeCardRechargeAct.class).putExtra("cardId", info.getCardID())
                .putExtra("userCardNo", info.getUserCardNo())
                .putExtra("venueID",info.getVenueID()));
    }

    @Override
    protected void Exception(int actionId, String exception) {

    }

    @Override
    protected void Failed(int actionId, int exception) {

    }

    @Override
    public void requestInit() {
        // Posts the action 1 detail request again with the same cardId.
        initData();
    }

    @Override
    public void requestOtherInit() {
        stopDialog();
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling and nulling the timer stops a pending refreshCode after the screen is gone;
        // setBarCode checks for null, so a late bar code reply cannot start it again.
        if (codeTimer!=null){
            codeTimer.cancel();
            codeTimer=null;
        }
        // Releases the receiver created in init.
        unregisterReceiver(receiver);
    }


}
