/*
 * Lists the signed-in user's own membership cards in a refreshable list built on
 * RefreshListActivity. It uses the same card endpoint and adapter as the venue card list, but with
 * no venue filter and no URL segments. Tapping a row opens the detail screen for that card's type.
 * The toolbar back button and the hardware back key both remove this activity from MyApplication's
 * list. When the screen was opened with a flag extra, they also start MainActivity with sel_type
 * 3.
 */
package com.misarix.dx.card.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.card.adapters.CardListAdapter;
import com.misarix.dx.card.models.Card;
import com.misarix.dx.home.MainOkHttpHelper;
import com.misarix.dx.home.activity.MainActivity;
import com.misarix.dx.other.base.activity.RefreshListActivity;
import com.misarix.dx.other.base.adapter.LBaseAdapter;
import com.misarix.dx.utils.helper.ParamsUtils;
import com.misarix.dx.utils.helper.ZhUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的会员
 */
public class CardListMine extends RefreshListActivity<Card> {
    /**
     * The Intent extra key read in onCreate. Any value other than -1 marks an entry that should go
     * back to MainActivity when the user presses back.
     */
    public static final String FLAG = "flag";//用于区分来源

    public static final String receiver_tag = "CardListMineTag";


    /**
     * Read only at the moment back is pressed, not when the listeners are registered, so the value
     * set in onCreate is what decides.
     */
    public int flag = -1;//用于区分来源

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            flag = intent.getIntExtra(FLAG, -1);
        }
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
        toolBar.setTitle("我的会员卡");
        initData();
        toolBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same steps as the hardware back key in onKeyDown, so a change to one of these
                // paths needs the matching change in the other.
                MyApplication.getInstance().removeAct(CardListMine.this);
                if (flag != -1) {//带来源标记进入时，返回主页
                    Intent intent = new Intent(CardListMine.this, MainActivity.class);
                    intent.putExtra("sel_type", 3);
                    startActivity(intent);
                }
            }
        });

    }

    @Override
    public void beforeCreate() {
        servlet = ParamsUtils.card;
        emptyImageId = R.mipmap.bg_placeholder_empty_data;
        emptyString = getResources().getString(R.string.empty_data);
        classT = Card.class;
        needNext = false;
        okHttpActionHelper = MainOkHttpHelper.getInstance();
    }

    private void doCardDetail(int i) {
        if (!ZhUtils.isNetworkConnected(CardListMine.this)) {
            ZhUtils.ToastUtils.netErrToast(CardListMine.this);
        } else {
            Card item = adapter.getItem(i);
            // Always opens the full detail screen with only the card id; there is no preview
            // branch. A type other than 0, 1 or 2 opens nothing.
            switch (item.getCardType()) {
                case 0://储值卡
                    startActivity(new Intent(CardListMine.this, RechargeCardDetailAct.class).putExtra("cardId", item.getCardID()));
                    break;
                case 1://次卡
                    startActivity(new Intent(CardListMine.this, TimesCardDetailAct.class).putExtra("cardId", item.getCardID()));
                    break;
                case 2://月卡
                    startActivity(new Intent(CardListMine.this, MonthsCardDetailAct.class).putExtra("cardId", item.getCardID()));
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back key event is handled, so holding the key does not start MainActivity
        // again and again. Returning true keeps the base class from also handling the press.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            MyApplication.getInstance().removeAct(this);
            if (flag != -1) {//带来源标记进入时，返回主页
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("sel_type", 3);
                startActivity(intent);
            }
            return true;//当false时，下面会从父类找该事件
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected HashMap<String, String> getRequestMap() {
        // No venueID is added, unlike the venue card list, so the request carries only the login
        // map.
        return ZhUtils.getLoginRequestMap(true);
    }

    @Override
    protected ArrayList<String> getUrls() {
        // Returns null here, where the venue card list returns one venue segment.
        return null;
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
