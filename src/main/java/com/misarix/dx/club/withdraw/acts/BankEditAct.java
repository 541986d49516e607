/*
 * Screen for adding or editing a bank card. If the launching intent carries a BankCard under
 * ExtraBank, the fields are prefilled and saving sends an update; otherwise saving sends an add.
 * commit validates the inputs, then posts action 1 (add) or action 2 (update). Success returns the
 * server's card and the incoming position to the caller as RESULT_OK and closes the screen. init
 * must run after ButterKnife.inject, because it uses the injected views.
 */
package com.misarix.dx.club.withdraw.acts;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSONObject;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.act.NetWorkBaseAct;
import com.misarix.dx.club.ClubOkHttpHelper;
import com.misarix.dx.club.withdraw.models.BankCard;
import com.misarix.dx.other.base.widget.views.MyToolBar;
import com.misarix.dx.utils.helper.ParamsUtils;
import com.misarix.dx.utils.helper.ZhUtils;

import java.util.HashMap;

/**
 * 钱包-编辑银行卡
 */
public class BankEditAct extends NetWorkBaseAct {
    /**
     * The same key is used twice: to read the card being edited and to return the saved card in
     * the result intent.
     */
    public static final String ExtraBank = "bank";

    @InjectView(R.id.toolBar)
    MyToolBar toolBar;
    @InjectView(R.id.nameEt)
    EditText nameEt;
    @InjectView(R.id.telEt)
    EditText telEt;
    @InjectView(R.id.bankEt)
    EditText bankEt;
    @InjectView(R.id.bankNoEt)
    EditText bankNoEt;

    /**
     * When this is null the screen is in add mode. When it is non-null, the screen is in update
     * mode and this card's ID is sent.
     */
    BankCard bank;

    /**
     * Stays -1 when the intent has no "position" extra. It is echoed back unchanged in the result,
     * so the caller can locate the edited row.
     */
    int position = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.liu_activity_bank_edit);
        ButterKnife.inject(this);
        init();

    }

    private void init() {
        // Assigned here because commit posts through this helper. It must be set before the
        // toolbar's right button can be used.
        okHttpActionHelper = ClubOkHttpHelper.getInstance();
        toolBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.getInstance().removeAct(BankEditAct.this);
            }
        });
        toolBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit(v);
            }
        });
        Intent intent = getIntent();
        if (intent != null) {
            // Each field's cursor is placed at the end of its prefilled text. This calls length()
            // on every getter, so the card's name, tel, bank and number must be non-null.
            bank = (BankCard) intent.getSerializableExtra(ExtraBank);
            position = intent.getIntExtra("position", -1);
            if (bank != null) {
                nameEt.setText(bank.getName());
                nameEt.setSelection(bank.getName().length());
                telEt.setText(bank.getTel());
                telEt.setSelection(bank.getTel().length());
                bankEt.setText(bank.getBank());
                bankEt.setSelection(bank.getBank().length());
                bankNoEt.setText(bank.getBankCardNo());
                bankNoEt.setSelection(bank.getBankCardNo().length());
            }
        }
    }

    /**
     * Checks run in a fixed order: network, name, phone (non-empty, then isMobile), bank, card
     * number. The first failure shows a toast and returns before the dialog opens, so no request
     * is sent. All inputs are trimmed first, so a value of only spaces counts as empty.
     */
    private void commit(View v) {
        if (!ZhUtils.isNetworkConnected(BankEditAct.this)) {
            ZhUtils.ToastUtils.netErrToast(BankEditAct.this);
            return;
        }
        String name = nameEt.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {

            ZhUtils.ToastUtils.MyToast(BankEditAct.this, "请输入姓名");
            return;
        }
        String tel = telEt.getText().toString().trim();
        if (TextUtils.isEmpty(tel)) {
            ZhUtils.ToastUtils.MyToast(BankEditAct.this, "请输入手机号码");
            return;
        } else {
            if (!ZhUtils.isMobile(tel)) {
                ZhUtils.ToastUtils.MyToast(BankEditAct.this, "请输入正确手机号码");
                return;
            }
        }
        String bank = bankEt.getText().toString().trim();
        if (TextUtils.isEmpty(bank)) {
            ZhUtils.ToastUtils.MyToast(BankEditAct.this, "请输入开户行");
            return;
        }
        String bankNo = bankNoEt.getText().toString().trim();
        if (TextUtils.isEmpty(bankNo)) {
            ZhUtils.ToastUtils.MyToast(BankEditAct.this, "请输入银行卡号");
            return;
        }

        // In this class the dialog is closed only in requestOtherInit, or when Success closes the
        // screen.
        showDialog();
        HashMap<String, String> pa = ZhUtils.getLoginRequestMap(true);
        pa.put("name", name);
        pa.put("tel", tel);
        pa.put("bank", bank);
        pa.put("bankCardNo", bankNo);
        // The action ID picks the branch later taken in Success. An update also sends the existing
        // card's ID, converted to text by the string concatenation.
        if (this.bank == null) {
            okHttpActionHelper.post(1, ParamsUtils.userBankCardAdd, pa, BankEditAct.this);
        } else {
            pa.put("userBankCardID", this.bank.getUserBankCardID() + "");
            okHttpActionHelper.post(2, ParamsUtils.userBankCardUpdate, pa, BankEditAct.this);
        }

    }

    /**
     * Both branches read "infobean" into a BankCard. The result always carries position, even in
     * add mode, where it is -1 when no position was passed in.
     */
    @Override
    protected void Success(int actionId, JSONObject object) {
        Intent intent = new Intent();
        intent.putExtra("position", position);
        switch (actionId) {
            case 1:
                BankCard infobean = object.getObject("infobean", BankCard.class);
                intent.putExtra(ExtraBank, infobean);
                break;
            case 2:
                infobean = object.getObject("infobean", BankCard.class);
                // Keeps the selected flag the caller had on the card. bank cannot be null here,
                // because action 2 is posted only when this.bank is non-null.
                infobean.setSelected(bank.isSelected());
                intent.putExtra(ExtraBank, infobean);
                break;
        }
        setResult(RESULT_OK, intent);
        MyApplication.getInstance().removeAct(this);
    }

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
        stopDialog();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever the screen loses focus, including when it is being
        // closed.
        hideSoft(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
