/*
 * Shows a preview of one recharge card offered by a venue and lets the user claim it. onCreate
 * inflates the layout, binds the views and calls init. init reads venueID and cardId from the
 * starting intent, sets up the use-range grid and requests the card detail under action id 1.
 * Replies arrive in Success keyed by action id. Action 1 fills the screen from the infobean
 * object. Action 10 is posted by getVipCard after the user confirms the dialog; it closes this
 * screen, sends two broadcasts and opens the user's card list. Exception and Failed are empty, so
 * a failed request changes nothing on screen.
 */
package com.misarix.dx.card.act;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.act.NetWorkBaseAct;
import com.misarix.dx.card.adapters.CardUseRangeAdapter;
import com.misarix.dx.card.models.CardStatus;
import com.misarix.dx.card.models.RechargeCardPreview;
import com.misarix.dx.club.views.MyMessageAlert;
import com.misarix.dx.home.MainOkHttpHelper;
import com.misarix.dx.other.base.widget.views.MyToolBar;
import com.misarix.dx.other.utils.ImageLoadHelper;
import com.misarix.dx.utils.helper.HelpUtils;
import com.misarix.dx.utils.helper.ParamsUtils;
import com.misarix.dx.utils.helper.ZhUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 充值卡详情预览
 */
public class RechargeCardDetailPreviewAct extends NetWorkBaseAct {


    @InjectView(R.id.toolBar)
    MyToolBar toolBar;
    @InjectView(R.id.item_bg)
    ImageView itemBg;
    @InjectView(R.id.itemImage)
    ImageView itemImage;
    @InjectView(R.id.itemContent)
    TextView itemContent;
    @InjectView(R.id.itemContent2)
    TextView itemContent2;
    @InjectView(R.id.itemCardNo)
    TextView itemCardNo;
    @InjectView(R.id.itemCardExpiry)
    TextView itemCardExpiry;
    @InjectView(R.id.cardInfo)
    LinearLayout cardInfo;
    @InjectView(R.id.useRange)
    RecyclerView useRange; //使用范围
    @InjectView(R.id.itemLayout)
    RelativeLayout itemLayout;
    @InjectView(R.id.expiryText)
    TextView expiryText; //有效期
    @InjectView(R.id.cardUseInfo)
    TextView cardUseInfo; //使用说明
    @InjectView(R.id.scroll)
    ScrollView scroll;

    /**
     * Backs the useRange grid. setData replaces its whole list each time details arrive.
     */
    CardUseRangeAdapter useRangeAdapter;

    /**
     * venueId and cardId stay 0 when the intent lacks the extra. They are sent as decimal strings
     * in the requests.
     */
    int venueId;
    int cardId;

    /**
     * Created in init. onClick recreates it if it is ever null.
     */
    MyMessageAlert alert;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_detail_preview);

        ButterKnife.inject(this);

        init();

    }

    private void init() {
        // The inherited helper is assigned here, before initData sends the first request through
        // it.
        okHttpActionHelper = MainOkHttpHelper.getInstance();
        alert = new MyMessageAlert(this);
        toolBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow hands this activity to the application's removeAct instead of
                // calling finish() itself.
                MyApplication.getInstance().removeAct(RechargeCardDetailPreviewAct.this);
            }
        });
        Intent intent = getIntent();
        if (intent != null) {
            venueId = intent.getIntExtra("venueID", 0);
            cardId = intent.getIntExtra("cardId", 0);
        }
        // initRecycler must come before initData so useRangeAdapter exists when setData writes the
        // use ranges into it.
        initRecycler();
        initData();
    }

    private void initData() {
        //下载字典
        HelpUtils.downDict("BalanceApplyRangeDict");
        HashMap<String, String> pa = ZhUtils.getLoginRequestMap(true);
        pa.put("venueID", "" + venueId);
        pa.put("cardID", "" + cardId);
        // Action id 1 tags the reply so Success treats it as card details. This activity receives
        // the callback.
        okHttpActionHelper.get(1, ParamsUtils.venueRechargeCardDetail, pa, this);
    }

    private void initRecycler() {
        useRange.setLayoutManager(new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
        useRangeAdapter = new CardUseRangeAdapter(this);
        useRange.setAdapter(useRangeAdapter);
    }


    @Override
    protected void Exception(int actionId, String exception) {

    }

    @Override
    protected void Failed(int actionId, int exception) {

    }

    @Override
    protected void Success(int actionId, JSONObject object) {
        switch (actionId) {
            // The order is: close this screen, broadcast IF_Finish and IF_OrderListRefresh, then
            // open the card list.
            case 10://领卡
                MyApplication.getInstance().removeAct(RechargeCardDetailPreviewAct.this);
                sendBroadcast(new Intent("IF_Finish"));
                sendBroadcast(new Intent("IF_OrderListRefresh"));
                GoToMyCard();

                break;
            case 1: //卡片详情
                // The nested infobean object is parsed into a RechargeCardPreview. If it is null,
                // setData leaves every view as it was.
                RechargeCardPreview infobean = object.getObject("infobean", RechargeCardPreview.class);
                setData(infobean);
                break;
        }
    }

    private void GoToMyCard() {
        startActivity(new Intent(this, CardListMine.class).putExtra("flag", 1)
        );
    }

    private void setData(RechargeCardPreview infobean) {
        if (infobean != null) {
            scroll.setVisibility(View.VISIBLE);
            // The image URL is a fixed prefix followed by the card's img path.
            ImageLoadHelper.loadPic(this, "http://image.example/app/" + infobean.getImg(), itemImage);
            itemContent.setText(infobean.getVenueName());
            itemContent2.setText(infobean.getCardName());
            // One CardStatus lookup by card type supplies both the background drawable and the
            // text colour for the card name.
            CardStatus cardStatus = CardStatus.getCardStatusByType(infobean.getCardType());
            itemBg.setImageResource(cardStatus.bgRes);
            itemContent2.setTextColor(cardStatus.textColor);

            // cardInfo is hidden in the preview. itemCardNo and itemCardExpiry are bound but never
            // filled in this class.
            cardInfo.setVisibility(View.GONE);
            ArrayList<String> dictValuesByKeys = HelpUtils.getDictValuesByKeys("BalanceApplyRangeDict", infobean.getBalanceApplyRange());
            useRangeAdapter.setNewData(dictValuesByKeys);
            // A value of -1 means the card never expires. Any other value is a number of months,
            // so 12 is shown as "12个月".
            if (infobean.getUserExpiryDate() == -1) {
                expiryText.setText("永久有效");
            } else {
                expiryText.setText(infobean.getUserExpiryDate() + "个月");
            }
            cardUseInfo.setText(infobean.getDescription());

            toolBar.setTitle(infobean.getCardName());
        }
    }

    @Override
    public void requestInit() {

    }

    @Override
    public void requestOtherInit() {
        // Closes the loading dialog that getVipCard opens with showDialog before posting the
        // claim.
        stopDialog();

    }

    @Override
    @OnClick({R.id.getVipCard})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.getVipCard: //领取卡片
                if (alert == null) {
                    alert = new MyMessageAlert(this);
                }
                // The left button confirms and calls getVipCard. The right button's handler is
                // empty, so choosing it sends no request.
                alert.showDialog(view, MyMessageAlert.showMessage("温馨提示", "确定领取该会员卡吗?"), new MyMessageAlert.TwoBtnListener() {
                    @Override
                    public void left() {
                        getVipCard();
                    }

                    @Override
                    public void right() {

                    }
                }, 1);
                break;
        }
    }

    private void getVipCard() {
        // When offline, only a network-error toast appears; no dialog is shown and no request is
        // sent.
        if (!ZhUtils.isNetworkConnected(this)) {
            ZhUtils.ToastUtils.netErrToast(this);
        } else {
            showDialog();
            HashMap<String, String> pa = ZhUtils.getLoginRequestMap(true);
            pa.put("cardID", "" + cardId);
            // The claim posts only cardID, under action id 10, which Success handles as the claim
            // reply.
            okHttpActionHelper.post(10, ParamsUtils.venueRechargeCardUserReceive, pa, this);
        }
    }
}
