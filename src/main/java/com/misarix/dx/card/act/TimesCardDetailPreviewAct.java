/*
 * Shows a preview of a times card before the user owns it, then lets the user claim it. onCreate
 * inflates the layout, binds the views and runs init, which reads venueID and cardId from the
 * intent, sets up the use-range grid and sends request 1. The network base class reports results
 * to Success by action id: 1 fills the screen from the returned infobean, and 10 follows a claim.
 * Clicking getVipCard opens a confirm dialog whose left button sends request 10. On that request's
 * success the screen closes, two broadcasts go out and the user's card list opens.
 */
package com.misarix.dx.card.act;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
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
import com.misarix.dx.card.models.TimesCardPreview;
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

public class TimesCardDetailPreviewAct extends NetWorkBaseAct {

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
     * Holds the sport-type names for this card; it is created in initRecycler before any request
     * is sent, so setData can use it.
     */
    CardUseRangeAdapter useRangeAdapter;

    /**
     * Built in init; onClick rebuilds it only if it is null.
     */
    MyMessageAlert alert;

    /**
     * Both ids stay 0 when the intent lacks the extra, and 0 is then sent in the request.
     */
    int cardId;
    int venueId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_detail_preview);
        // inject must follow setContentView so the views exist, and must precede init, which uses
        // toolBar and useRange.
        ButterKnife.inject(this);
        init();

    }

    private void init(){
        // The inherited helper must be set before initData sends its request.
        okHttpActionHelper = MainOkHttpHelper.getInstance();
        alert = new MyMessageAlert(this);

        toolBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this screen through the application's activity registry.
                MyApplication.getInstance().removeAct(TimesCardDetailPreviewAct.this);
            }
        });


        Intent intent = getIntent();
        if (intent != null) {
            venueId = intent.getIntExtra("venueID", 0);
            cardId = intent.getIntExtra("cardId", 0);
        }
        // initRecycler runs before initData so the adapter exists by the time a response reaches
        // setData.
        initRecycler();
        initData();


    }

    private void initData() {
        // The sport-type dictionary is requested here because setData later maps the card's
        // sport-type keys through it.
        HelpUtils.downDict(DictHelper.sportTypeDict);
        HashMap<String, String> pa = ZhUtils.getLoginRequestMap(true);
        pa.put("venueID", venueId + "");
        pa.put("cardID", cardId + "");
        // Action id 1 routes the response to case 1 in Success.
        okHttpActionHelper.get(1, ParamsUtils.cardTimesDetail, pa, this);
    }

    private void initRecycler() {
        // Four columns, scrolling vertically.
        useRange.setLayoutManager(new GridLayoutManager(this, 4, LinearLayoutManager.VERTICAL, false));
        useRangeAdapter = new CardUseRangeAdapter(this);
        useRange.setAdapter(useRangeAdapter);
    }


    @Override
    protected void Success(int actionId, JSONObject object) {
        switch (actionId) {
            case 1:
                // The infobean may be absent, which makes this null; setData checks for null.
                TimesCardPreview infobean = object.getObject("infobean", TimesCardPreview.class);
                setData(infobean);
                break;

            // Reached after the claim request sent by getVipCard succeeds.
            case 10:
                MyApplication.getInstance().removeAct(this);
                sendBroadcast(new Intent("IF_Finish"));
                sendBroadcast(new Intent("IF_OrderListRefresh"));
                // The card list is opened with flag 1.
                GoToMyCard();
                break;
        }
    }

    private void GoToMyCard() {
        startActivity(new Intent(this, CardListMine.class).putExtra("flag", 1));
    }

    private void setData(TimesCardPreview infobean) {
        if (infobean != null) {
            // The scroll view is shown only once a card has been returned.
            scroll.setVisibility(View.VISIBLE);
            ImageLoadHelper.loadPic(this, "http://image.cardapp.example/app/" + infobean.getImg(), itemImage);
            itemContent.setText(infobean.getVenueName());
            itemContent2.setText(infobean.getCardName());
            // The card type picks both the background image and the name's text color.
            CardStatus cardStatusByType = CardStatus.getCardStatusByType(infobean.getCardType());
            itemBg.setImageResource(cardStatusByType.bgRes);
            itemContent2.setTextColor(cardStatusByType.textColor);
            // The card-number and expiry block is hidden on this preview.
            cardInfo.setVisibility(View.GONE);

            ArrayList<String> dictValuesByKeys = HelpUtils.getDictValuesByKeys(DictHelper.sportTypeDict, infobean.getApplySportType());
            useRangeAdapter.setNewData(dictValuesByKeys);

            // A value of -1 months means the card never expires; any other value, e.g. 6, shows as
            // "6个月".
            if (infobean.getUserExpiryMonths() == -1) {
                expiryText.setText("永久有效");
            } else {
                expiryText.setText(infobean.getUserExpiryMonths() + "个月");
            }

            cardUseInfo.setText(infobean.getDescription());

            toolBar.setTitle(infobean.getCardName());

        }
    }

    /**
     * Exceptions and failures are ignored, so the screen keeps whatever it already shows.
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
        // Closes the progress dialog that getVipCard opens.
        stopDialog();
    }

    @OnClick({
            R.id.getVipCard,
    })
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.getVipCard:
                if (alert == null) {
                    alert = new MyMessageAlert(this);
                }
                // Only the left button claims the card; the right button does nothing.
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
        // Without a network, the user sees a toast and no progress dialog or request.
        if (!ZhUtils.isNetworkConnected(this)) {
            ZhUtils.ToastUtils.netErrToast(this);
        } else {
            showDialog();
            HashMap<String, String> pa = ZhUtils.getLoginRequestMap(true);
            ArrayList<String> us = new ArrayList<>();
            // Unlike request 1, the card id goes in the list argument rather than the parameter
            // map, and the venue id is not sent.
            us.add(cardId + "");
            okHttpActionHelper.get(10, ParamsUtils.cardTimesReceive, us, pa, this);
        }
    }


}
