/*
 * Displays the venue name from a CardBagInfo passed in the launching Intent, under a fixed title.
 */
package com.misarix.dx.act;

import android.os.Bundle;
import android.widget.TextView;

import com.misarix.dx.BaseAct;
import com.misarix.dx.R;
import com.misarix.dx.data.datainfo.CardBagInfo;

public class CardBagGymnasiumAct extends BaseAct {
    CardBagInfo cardBagInfo;
    TextView tvMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cardbaggymnasium);
        // Views are bound before setData writes tvMsg. Without the extra an empty CardBagInfo is
        // kept and the text is never set.
        initView();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("CardBagInfo")) {
            cardBagInfo = (CardBagInfo) bundle.get("CardBagInfo");
        }
        if (cardBagInfo != null) {
            setData();
        } else {
            cardBagInfo = new CardBagInfo();
        }
    }

    void setData() {
        tvMsg.setText(cardBagInfo.venuename);
    }

    @Override
    protected void initView() {
        super.initView();
        topBar.setTitle("适应场馆");
        topBar.setLeftBack();
        tvMsg = (TextView) findViewById(R.id.tvMsg);
    }
}
