/*
 * Shows the membership cards of one venue in a refreshable list built on RefreshListActivity.
 * beforeCreate sets the request target, the empty-state image and text, the row class and the HTTP
 * helper, and it reads the venue id from the launching Intent. afterCreate installs
 * CardListAdapter, sets the title and loads the data. The venue id is sent both as a request
 * parameter and as a URL segment. Tapping a row opens a preview or a detail screen, chosen by the
 * card's receive status and type.
 */
package com.misarix.dx.card.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.misarix.dx.R;
import com.misarix.dx.card.adapters.CardListAdapter;
import com.misarix.dx.card.models.Card;
import com.misarix.dx.home.MainOkHttpHelper;
import com.misarix.dx.other.base.activity.RefreshListActivity;
import com.misarix.dx.other.base.adapter.LBaseAdapter;
import com.misarix.dx.utils.helper.ParamsUtils;
import com.misarix.dx.utils.helper.ZhUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 场馆的会员卡列表
 */
public class CardListAct extends RefreshListActivity<Card> {
    /**
     * Stays -1 when the Intent carries no venueID extra, and that -1 is then sent unchanged in
     * both the request map and the URL list.
     */
    public int venueId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void afterCreate() {
        adapter = new CardListAdapter(this);
        initAdapter(10, 1);
        adapter.setItemClickListener(new LBaseAdapter.ItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                doCardDetail(i);
            }
        });
        toolBar.setTitle("会员卡");
        initData();
    }

    @Override
    public void beforeCreate() {
        servlet = ParamsUtils.card;
        emptyImageId = R.mipmap.bg_placeholder_empty_data;
        emptyString = getResources().getString(R.string.empty_data);
        classT = Card.class;

        Intent intent = getIntent();
        if (intent != null) {
            // The extra key is venueID, the same key the preview screens are given below.
            venueId = intent.getIntExtra("venueID", -1);
        }
        needNext = false;
        okHttpActionHelper = MainOkHttpHelper.getInstance();
    }

    private void doCardDetail(int i) {
        // While offline no screen opens, and the user sees only a network error toast.
        if (!ZhUtils.isNetworkConnected(CardListAct.this)) {
            ZhUtils.ToastUtils.netErrToast(CardListAct.this);
        } else {
            Card item = adapter.getItem(i);
            // A receive status of 0 opens a preview screen that also gets the card's venue id. Any
            // other status opens the full detail screen, which gets only the card id.
            if(item.getReceiveStatus() == 0){
                // A card type other than 0, 1 or 2 matches no case, so the tap opens nothing.
                switch (item.getCardType()) {
                    case 0://储值卡
                        startActivity(new Intent(CardListAct.this, RechargeCardDetailPreviewAct.class).putExtra("cardId", item.getCardID()).putExtra("venueID",item.getVenueID()));
                        break;
                    case 1://次卡
                        startActivity(new Intent(CardListAct.this, TimesCardDetailPreviewAct.class).putExtra("cardId", item.getCardID()).putExtra("venueID",item.getVenueID()));
                        break;
                    case 2://月卡
                        startActivity(new Intent(CardListAct.this, MonthsCardDetailPreviewAct.class).putExtra("cardId", item.getCardID()).putExtra("venueID",item.getVenueID()));
                        break;
                }
            }else {
                switch (item.getCardType()) {
                    case 0://储值卡
                        startActivity(new Intent(CardListAct.this, RechargeCardDetailAct.class).putExtra("cardId", item.getCardID()));
                        break;
                    case 1://次卡
                        startActivity(new Intent(CardListAct.this, TimesCardDetailAct.class).putExtra("cardId", item.getCardID()));
                        break;
                    case 2://月卡
                        startActivity(new Intent(CardListAct.this, MonthsCardDetailAct.class).putExtra("cardId", item.getCardID()));
                        break;
                }
            }

        }
    }

    @Override
    protected HashMap<String, String> getRequestMap() {
        // Starts from the login request map and adds venueID as a string, so venue 12 is sent as
        // "12".
        HashMap<String, String> map = ZhUtils.getLoginRequestMap(true);
        map.put("venueID", venueId + "");
        return map;
    }

    @Override
    protected ArrayList<String> getUrls() {
        ArrayList<String> urls = new ArrayList<>();
        // The venue id is the only URL segment, so the same value reaches the request in two ways.
        urls.add(venueId + "");
        return urls;
    }


    @Override
    public void requestOtherInit() {
        requestOther();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void requestInit() {
        initData();
    }
}
