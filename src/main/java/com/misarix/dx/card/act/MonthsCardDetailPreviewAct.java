/*
 * Shows a preview of a monthly card for a venue and lets the user claim it. onCreate inflates the
 * layout and injects views, then init reads venueID and cardId from the intent, sets up the
 * use-range grid and sends request 1 for the card detail. Replies arrive in Success keyed by
 * request number: 1 fills the screen through setData, and 10, the claim sent after the user
 * confirms the getVipCard dialog, closes this screen, sends two broadcasts and opens the user's
 * card list.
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
import com.misarix.dx.card.models.MonthsCardPreview;
import com.misarix.dx.club.views.MyMessageAlert;
import com.misarix.dx.home.MainOkHttpHelper;
import com.misarix.dx.other.base.widget.views.MyToolBar;
import com.misarix.dx.other.utils.ImageLoadHelper;
import com.misarix.dx.utils.helper.DictHelper;
import com.misarix.dx.utils.helper.HelpUtils;
import com.misarix.dx.utils.helper.ParamsUtils;
import com.misarix.dx.utils.helper.ZhUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class MonthsCardDetailPreviewAct extends NetWorkBaseAct {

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
    RecyclerView useRange;
    @InjectView(R.id.itemLayout)
    RelativeLayout itemLayout;
    @InjectView(R.id.expiryText)
    TextView expiryText;
    @InjectView(R.id.cardUseInfo)
    TextView cardUseInfo;
    @InjectView(R.id.scroll)
    ScrollView scroll;

    /**
     * Read from the intent extras; both default to 0 when the extra is missing and are sent as
     * strings in the requests.
     */
    int venueId;
    int cardId;
    MyMessageAlert alert;
    CardUseRangeAdapter useRangeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_detail_preview);
        // Injection must follow setContentView so the ids resolve, and must come before init,
        // which uses toolBar and useRange.
        ButterKnife.inject(this);
        init();
    }

    private void init() {
        okHttpActionHelper = MainOkHttpHelper.getInstance();
        alert = new MyMessageAlert(this);
        toolBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button removes this activity through the application's activity
                // registry.
                MyApplication.getInstance().removeAct(MonthsCardDetailPreviewAct.this);
            }
        });
        Intent intent = getIntent();
        if (intent != null) {
            venueId = intent.getIntExtra("venueID", 0);
            cardId = intent.getIntExtra("cardId", 0);
        }
        initRecycler();
        initData();
    }

    private void initData() {
        // Requests the sport type dictionary so setData can map the card's applySportType keys to
        // display names.
        HelpUtils.downDict(DictHelper.sportTypeDict);
        HashMap<String, String> pa = ZhUtils.getLoginRequestMap(true);
        pa.put("venueID", venueId + "");
        pa.put("cardID", cardId + "");
        // Request number 1 routes the reply to case 1 of Success.
        okHttpActionHelper.get(1, ParamsUtils.cardMonthsDetail, pa, this);
    }

    private void initRecycler() {
        // Four columns per row, so the use-range labels wrap into rows of four.
        useRange.setLayoutManager(new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
        useRangeAdapter = new CardUseRangeAdapter(this);
        useRange.setAdapter(useRangeAdapter);
    }


    @Override
    protected void Success(int which, JSONObject res) {
        switch (which) {
            case 1:
                // The card detail comes under the infobean key; a null result is ignored by
                // setData and leaves the views untouched.
                MonthsCardPreview infobean = res.getObject("infobean", MonthsCardPreview.class);
                setData(infobean);
                break;
            case 10:
                // Removes this screen before opening CardListMine with flag 1; the two broadcasts
                // notify any receivers registered for these actions.
                MyApplication.getInstance().removeAct(this);
                sendBroadcast(new Intent("IF_Finish"));
                sendBroadcast(new Intent("IF_OrderListRefresh"));
                GoToMyCard();
                break;
        }
    }


    private void GoToMyCard() {
        startActivity(new Intent(this, CardListMine.class).putExtra("flag", 1));
    }


    private void setData(MonthsCardPreview infobean) {
        if (infobean != null) {
            scroll.setVisibility(View.VISIBLE);
            ImageLoadHelper.loadPic(this, "http://images.app.example/app/" + infobean.getImg(), itemImage);
            itemContent.setText(infobean.getVenueName());
            itemContent2.setText(infobean.getCardName());
            // The card type selects a CardStatus, which supplies both the background image and the
            // colour of the card name.
            CardStatus cardStatus = CardStatus.getCardStatusByType(Integer.valueOf(infobean.getCardType()));
            itemBg.setImageResource(cardStatus.bgRes);
            itemContent2.setTextColor(cardStatus.textColor);

            // The card number and expiry block stays hidden in this preview; expiryText instead
            // shows a fixed text saying the card is obtained after recharge.
            cardInfo.setVisibility(View.GONE);
            // Translates the applicable sport type keys through the dictionary requested in
            // initData into names shown in the grid.
            ArrayList<String> dictValuesByKeys = HelpUtils.getDictValuesByKeys(DictHelper.sportTypeDict, infobean.getApplySportType());
            useRangeAdapter.setNewData(dictValuesByKeys);
            expiryText.setText("充值后获得");
            cardUseInfo.setText(infobean.getDescription());
            toolBar.setTitle(infobean.getCardName());
        }
    }


    @Override
    protected void Failed(int which, int errorCode) {

    }

    @Override
    protected void Exception(int which, String errorInfo) {

    }

    @Override
    public void requestInit() {

    }

    @Override
    public void requestOtherInit() {
        // Closes the progress dialog that getVipCard opens before sending the claim.
        stopDialog();
    }

    @OnClick({R.id.getVipCard})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.getVipCard:
                // alert is already created in init; this check recreates it only if it has been
                // cleared.
                if (alert == null) {
                    alert = new MyMessageAlert(this);
                }
                // Confirmation dialog asking whether to claim this membership card; only the left
                // button sends the claim, the right one does nothing here.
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
        // Returns with a network error toast before showDialog, so no progress dialog is left open
        // when offline.
        if (!ZhUtils.isNetworkConnected(this)) {
            ZhUtils.ToastUtils.netErrToast(this);
            return;
        }
        showDialog();
        HashMap<String, String> pa = ZhUtils.getLoginRequestMap(true);
        ArrayList<String> us = new ArrayList<>();
        us.add(cardId + "");
        // cardId is passed in a separate list alongside the parameter map; request number 10
        // routes the reply to the claim branch of Success.
        okHttpActionHelper.get(10, ParamsUtils.cardMonthsReceive, us, pa, this);
    }
}
