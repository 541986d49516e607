/*
 * Tops up a club card or a wallet described by a CardBagInfo extra. Tapping the amount field
 * fetches the deposit options once, caches them in sels and shows them in a bottom popup; picking
 * one sets chargeitemid. Confirming sends a deposit. Its reply either opens the payment-password
 * screen or opens PaySelectAct for the transaction. A RESULT_OK from PaySelectAct is passed on to
 * this screen's own caller. The field targettype picks the variant: 0 for a card, 1 for a wallet.
 */
package com.misarix.dx.act;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.misarix.dx.BaseAct;
import com.misarix.dx.R;
import com.misarix.dx.data.REQCODE;
import com.misarix.dx.data.datainfo.CardBagInfo;
import com.misarix.dx.data.datainfo.DepositTypeInfo;
import com.misarix.dx.data.datainfo.PaySubmitInfo;
import com.misarix.dx.data.datainfo.SelInfo;
import com.misarix.dx.data.datareq.DepositInfoReq;
import com.misarix.dx.data.datareq.DepositReq;
import com.misarix.dx.data.datareturn.DepositTypeListRet;
import com.misarix.dx.data.datareturn.OrderSubmitRet;
import com.misarix.dx.http.HcHttpRequest;
import com.misarix.dx.iinterface.IPopupWindow;
import com.misarix.dx.receiver.MyReceiver;
import com.misarix.dx.utils.ToastUtil;
import com.misarix.dx.utils.ViewUtil;

import java.util.ArrayList;

public class CardBagDepositAct extends BaseAct implements IPopupWindow {
    LayoutInflater layoutInflater;
    CardBagInfo cardBagInfo;
    LinearLayout vPage, llName;
    TextView tvNo, tvPrice;
    Button btnOK;

    /**
     * Holds the options after the first fetch; once the list is non-empty, taps reuse it instead
     * of sending a new request.
     */
    ArrayList<SelInfo> sels = new ArrayList<>();

    PopupWindow mPop;

    /**
     * Stays 0 until an option is picked, and btnOK refuses any value of 0 or less.
     */
    int chargeitemid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cardbagdeposit);
        layoutInflater = getLayoutInflater();
        // Views are bound before the extra is read because setData writes into tvNo and llName.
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

        // Registers mReceiver for "IF_Deposit_Suc" broadcasts while this activity runs.
        IntentFilter filter = new IntentFilter();
        filter.addAction("IF_Deposit_Suc");
        registerReceiver(mReceiver, filter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1011 is the request code used to start PaySelectAct below, so a successful payment
        // closes this screen and reports RESULT_OK upward.
        if (resultCode == RESULT_OK && requestCode == 1011) {
            setResult(RESULT_OK);
            finish();
        }
    }

    void setData() {
        // A card target shows its card number and a wallet target hides the name row. Any other
        // value leaves the layout unchanged.
        if (cardBagInfo.targettype == 0) {
            tvNo.setText(cardBagInfo.cardno);
        } else if (cardBagInfo.targettype == 1) {
            llName.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        topBar.setTitle("充值");
        topBar.setLeftBack();
        vPage = (LinearLayout) findViewById(R.id.vPage);
        llName = (LinearLayout) findViewById(R.id.llName);
        tvNo = (TextView) findViewById(R.id.tvNo);
        tvPrice = (TextView) findViewById(R.id.tvPrice);
        btnOK = (Button) findViewById(R.id.btnOK);
        tvPrice.setOnClickListener(this);
        btnOK.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tvPrice) {
            if (sels.size() > 0) {
                showPop();
            } else {
                DepositInfoReq req = new DepositInfoReq(cardBagInfo.targettype, cardBagInfo.clubcardid);
                HcHttpRequest.getInstance().doReq(REQCODE.DEPOSIT_TYPE_LIST, req, new DepositTypeListRet(), this, this);
            }

        } else if (v.getId() == R.id.btnOK) {
            if (chargeitemid <= 0) {
                ToastUtil.showToast("请选择充值金额");
            } else {
                // A targettype other than 0 or 1 sends no request.
                if (cardBagInfo.targettype == 0) {
                    deposit(REQCODE.DEPOSIT);
                } else if (cardBagInfo.targettype == 1) {
                    deposit(REQCODE.DEPOSIT_WALLET);
                }
            }
        }
    }

    void deposit(REQCODE reqcode) {
        DepositReq req = new DepositReq(cardBagInfo.clubcardid, chargeitemid);
        HcHttpRequest.getInstance().doReq(reqcode, req, new OrderSubmitRet(), this, this);
    }

    void showPop() {
        mPop = ViewUtil.showListPopBottom(this, this, vPage, layoutInflater, 1.0F, sels);
    }

    @Override
    public void notifyData(Object data) {
        super.notifyData(data);
        if (data instanceof DepositTypeListRet) {
            DepositTypeListRet ret = (DepositTypeListRet) data;
            for (DepositTypeInfo d : ret.deposittypes) {
                // Each option is tagged with list index 0, which onItemOnclick checks. Its id
                // becomes chargeitemid and its name becomes the shown text.
                SelInfo selInfo = new SelInfo(0, d.id, d.name);
                sels.add(selInfo);
            }
            showPop();
        } else if (data instanceof OrderSubmitRet) {
            OrderSubmitRet retOrder = (OrderSubmitRet) data;
            // Status 0 opens PayPwdAct without waiting for a result. Status 1 passes the
            // transactionid to PaySelectAct and waits on request code 1011. Any other value does
            // nothing.
            if (retOrder.walletpwdstatus == 0) {
                ToastUtil.showToast("您没有支付密码，请先设置支付密码");
                Intent intent = new Intent(this, PayPwdAct.class);
                startActivity(intent);
            } else if (retOrder.walletpwdstatus == 1) {
                Intent intent = new Intent(this, PaySelectAct.class);
                PaySubmitInfo paySubmitInfo = new PaySubmitInfo();
                paySubmitInfo.transactionid = retOrder.transactionid;
                intent.putExtra("PaySubmitInfo", paySubmitInfo);
                startActivityForResult(intent, 1011);
            }
        }
    }


    @Override
    public void onPopDismiss() {

    }


    @Override
    public void onItemOnclick(int index, int id, String value) {
        // Only picks from the list tagged 0 are taken: the popup is closed, the option name is
        // shown and its id is kept for the deposit.
        if (index == 0) {
            ViewUtil.hidePop(mPop);
            tvPrice.setText(value);
            chargeitemid = id;
        }
    }

    /**
     * Created along with the instance, so it already exists when onCreate registers it.
     */
    MyReceiver mReceiver = new MyReceiver();
}
