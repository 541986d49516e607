/*
 * Shows a club card's details and lets the user join it. When a CardBagInfo extra is present,
 * onCreate fetches the full card by clubcardid. The reply replaces cardBagInfo, and setData paints
 * the colour, logo, texts and one row per sport type. Pressing the button sends a join request. On
 * success the updated card is put on the launching Intent and returned with RESULT_OK.
 */
package com.misarix.dx.act;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.misarix.dx.BaseAct;
import com.misarix.dx.R;
import com.misarix.dx.data.REQCODE;
import com.misarix.dx.data.datainfo.CardBagInfo;
import com.misarix.dx.data.datareq.CardinfoReq;
import com.misarix.dx.data.datareturn.CardBagInfoRet;
import com.misarix.dx.data.datareturn.StatusRet;
import com.misarix.dx.http.HcHttpRequest;
import com.misarix.dx.other.utils.ImageLoadHelper;
import com.misarix.dx.utils.ToastUtil;

public class CardBagGetAct extends BaseAct {
    LayoutInflater layoutInflater;
    CardBagInfo cardBagInfo;
    LinearLayout vItem, llItems;
    ImageView ivHeader;
    TextView tvName, tvType, tvMsg;
    Button btnOK;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cardbagget);
        layoutInflater = getLayoutInflater();
        // Views are bound first so that setData can fill them when the reply arrives.
        initView();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("CardBagInfo")) {
            cardBagInfo = (CardBagInfo) bundle.get("CardBagInfo");
        }
        if (cardBagInfo != null) {
            initData();
        } else {
            // Without the extra no request is made, so setData never runs and the views stay
            // unfilled.
            cardBagInfo = new CardBagInfo();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        topBar.setTitle("成为会员");
        topBar.setLeftBack();
        vItem = (LinearLayout) findViewById(R.id.vItem);
        ivHeader = (ImageView) findViewById(R.id.ivHeader);
        tvName = (TextView) findViewById(R.id.tvName);
        tvType = (TextView) findViewById(R.id.tvType);
        tvMsg = (TextView) findViewById(R.id.tvMsg);
        llItems = (LinearLayout) findViewById(R.id.llItems);
        btnOK = (Button) findViewById(R.id.btnOK);
        btnOK.setOnClickListener(this);
    }

    void setData() {
        // bgcolor must be a string that Color.parseColor accepts, such as "#RRGGBB", otherwise the
        // next line throws IllegalArgumentException.
        topBar.setBackColor(cardBagInfo.bgcolor);
        vItem.setBackgroundColor(Color.parseColor(cardBagInfo.bgcolor));
        // The card's logo path is appended to a fixed image base address, and R.mipmap.img_no_16_9
        // is passed as the placeholder image.
        ImageLoadHelper.loadPic(this, "http://image.sportsapp.example/app/" + cardBagInfo.logoimg, ivHeader, R.mipmap.img_no_16_9);
        tvName.setText(cardBagInfo.cardname);
        tvType.setText(cardBagInfo.cardtypename);
        tvMsg.setText(cardBagInfo.description);
        // sporttypename is read as a comma-separated list, so "A,B" yields two rows. Rows are
        // appended to llItems without clearing it first.
        String[] sportTypeNames = cardBagInfo.sporttypename.split(",");
        addItems(sportTypeNames);
    }

    void initData() {
        CardinfoReq cardinfoReq = new CardinfoReq(cardBagInfo.clubcardid);
        HcHttpRequest.getInstance().doReq(REQCODE.CARDBAG_INFO, cardinfoReq, new CardBagInfoRet(), this, this);
    }

    private void addItems(String[] sportitems) {
        for (int i = 0; i < sportitems.length; i++) {
            String s = sportitems[i];
            // Each row is inflated without a parent view and then added to llItems.
            View view = layoutInflater.inflate(R.layout.item_cardbag_sport,null);
            TextView tvName = (TextView) view.findViewById(R.id.tvName);
            tvName.setText(sportitems[i]);
            llItems.addView(view);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btnOK) {
            CardinfoReq req = new CardinfoReq(cardBagInfo.clubcardid);
            // The card id is also passed to StatusRet, and the reply is recognised by its reqCode
            // CARDBAG_GET.
            HcHttpRequest.getInstance().doReq(REQCODE.CARDBAG_GET, req, new StatusRet(cardBagInfo.clubcardid), this, this);
        }
    }

    @Override
    public void notifyData(Object data) {
        super.notifyData(data);
        if (data instanceof CardBagInfoRet) {
            CardBagInfoRet cardBagInfoRet = (CardBagInfoRet) data;
            cardBagInfo = null;
            // The server copy replaces the one from the extra, and it is the copy the join result
            // hands back to the caller.
            cardBagInfo = cardBagInfoRet.cardBagInfo;
            setData();
        } else if (data instanceof StatusRet) {
            StatusRet ret = (StatusRet) data;
            if (ret.reqCode == REQCODE.CARDBAG_GET) {
                ToastUtil.showToast(ret.message);
                Intent intent = getIntent();
                // Reuses the launching Intent as the result, so its other extras go back to the
                // caller as well.
                intent.putExtra("CardBagInfo",cardBagInfo);
                setResult(RESULT_OK,intent);
                finish();
            }
        }
    }
}
