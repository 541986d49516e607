/*
 * Withdrawal application screen: on open it loads the withdrawable balance and the bound bank
 * cards, then lets the user pick, edit, delete or add a card and submit an amount. Requests go
 * through okHttpActionHelper.post with action ids 1 (load), 10 (delete) and 20 (apply), and each
 * reply comes back to Success under the same id. doPosition carries the row to remove from doDel
 * to the delete reply. Card edits and additions return from BankEditAct through onActivityResult
 * under the request code BankRequest.
 */
package com.misarix.dx.club.withdraw.acts;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.act.NetWorkBaseAct;
import com.misarix.dx.club.ClubOkHttpHelper;
import com.misarix.dx.club.views.DoubleTextWatcher;
import com.misarix.dx.club.withdraw.adapters.BankListAdapter;
import com.misarix.dx.club.withdraw.models.BankCard;
import com.misarix.dx.other.base.adapter.LBaseAdapter;
import com.misarix.dx.other.base.widget.views.MyOccupying;
import com.misarix.dx.other.base.widget.views.MyToolBar;
import com.misarix.dx.utils.helper.ParamsUtils;
import com.misarix.dx.utils.helper.ZhUtils;

import java.util.HashMap;
import java.util.List;

//提现 申请
public class WithdrawPreviewAct extends NetWorkBaseAct {
    @InjectView(R.id.toolBar)
    MyToolBar toolBar;
    @InjectView(R.id.withdrawPreviewCommit)
    TextView withdrawPreviewCommit;
    @InjectView(R.id.addBankCard)
    LinearLayout addBankCard;
    @InjectView(R.id.bankList)
    RecyclerView bankList;
    @InjectView(R.id.container)
    FrameLayout container;
    @InjectView(R.id.cashMoney)
    EditText cashMoney;
    @InjectView(R.id.canCashMoney)
    TextView canCashMoney;

    BankListAdapter bankAdapter;
    /**
     * One request code serves both editing and adding; onActivityResult tells them apart by the
     * "position" extra, where -1 means a new card.
     */
    private int BankRequest = 10;
    /**
     * Empty-state view placed inside container by initOccupy; changeOccupy shows either it or
     * bankList, never both.
     */
    private MyOccupying occupying;

    /**
     * Withdrawable balance from the load reply; it stays null until setData runs, and onClick
     * rejects every amount while it is null.
     */
    Double currentMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.liu_activity_withdraw_preview);
        // Must run after setContentView and before init, because init uses toolBar, cashMoney,
        // bankList and container straight away.
        ButterKnife.inject(this);
        init();
    }

    private void init() {
        // Assigned before initData, which posts through it.
        okHttpActionHelper = ClubOkHttpHelper.getInstance();
        toolBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoft(v);
                MyApplication.getInstance().removeAct(WithdrawPreviewAct.this);
            }
        });
        cashMoney.addTextChangedListener(new DoubleTextWatcher(cashMoney));
        initOccupy();
        initRecycler();
        // The progress dialog opened here is closed by requestOtherInit.
        showDialog();
        initData();
    }

    //获取绑定的银行卡
    private void initData() {
        HashMap<String, String> pa = ZhUtils.getLoginRequestMap(true);
        // Action id 1; Success hands the reply's infobean to setData.
        okHttpActionHelper.post(1, ParamsUtils.clubCashPreApplyCash, pa, this);
    }

    /**
     * Adapter row waiting for delete confirmation; -1 means none pending.
     */
    int doPosition = -1;

    private void initRecycler() {
        bankList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        bankAdapter = new BankListAdapter(this);
        bankAdapter.setItemClickListener(new LBaseAdapter.ItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single selection: every card is cleared, then the tapped one is marked. For
                // example, tapping row 2 of three leaves rows 0 and 1 false and row 2 true.
                // notifyDataSetChanged redraws every row because any of them may have lost its
                // mark.
                List<BankCard> bankCards = bankAdapter.getData();
                if (bankCards != null) {
                    for (BankCard card : bankCards) {
                        card.setSelected(false);
                    }
                    bankCards.get(position).setSelected(true);
                    bankAdapter.notifyDataSetChanged();
                }
            }
        });
        bankAdapter.setItemLongClickListener(new LBaseAdapter.ItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, final View view, final int position) {
                // Long press opens a two-item menu: index 0 edits the card, index 1 deletes it.
                // position is captured when the row is pressed.
                AlertDialog dialog = new AlertDialog.Builder(WithdrawPreviewAct.this)
                        .setItems(new String[]{"编辑", "删除"}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                BankCard item = bankAdapter.getItem(position);
                                Intent intent;
                                switch (which) {
                                    case 0:     //编辑
                                        intent = new Intent(WithdrawPreviewAct.this, BankEditAct.class);
                                        intent.putExtra("bank", item);
                                        // Sending the position makes onActivityResult update this
                                        // row in place instead of appending a new one.
                                        intent.putExtra("position", position);
                                        startActivityForResult(intent, BankRequest);
                                        break;
                                    case 1:     //删除
                                        doDel(view, item, position);
                                        break;
                                }
                            }
                        }).create();
                dialog.show();
                return true;
            }
        });
        bankList.setAdapter(bankAdapter);
    }

    private void doDel(View v, BankCard item, int position) {
        showDialog();
        hideSoft(v);
        // The row stays in the list until the server confirms; Success case 10 then removes
        // exactly this index.
        doPosition = position;
        HashMap<String, String> pa = ZhUtils.getLoginRequestMap(true);
        pa.put("userBankCardID", item.getUserBankCardID() + "");
        okHttpActionHelper.post(10, ParamsUtils.userBankCardDelete, pa, WithdrawPreviewAct.this);
    }

    private void doCash(View v, BankCard card) {
        showDialog();
        hideSoft(v);
        HashMap<String, String> pa = ZhUtils.getLoginRequestMap(true);
        // The amount is sent as the trimmed text the user typed, not as the parsed number used for
        // the balance check.
        pa.put("amount", cashMoney.getText().toString().trim());
        pa.put("userBankCardID", card.getUserBankCardID() + "");
        // Action 20; on success Success closes this screen and sends a broadcast.
        okHttpActionHelper.post(20, ParamsUtils.clubCashApplyCash, pa, WithdrawPreviewAct.this);
    }

    private void initOccupy() {
        occupying = new MyOccupying(this);
        // The placeholder is hidden at first; it only appears when changeOccupy finds no cards.
        occupying.reset(R.mipmap.club_bg_placeholder, "暂无银行卡信息", "", null, 0, 0, View.GONE);
        occupying.setPadding(0, ZhUtils.DimenTrans.dip2px(this, 50), 0, 0);
        occupying.setVisibility(View.GONE);
        // Index 0 puts the placeholder before every other child already in container.
        container.addView(occupying, 0);
    }

    @OnClick({R.id.addBankCard, R.id.withdrawPreviewCommit})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addBankCard:      //新增银行卡
                startActivityForResult(new Intent(this, BankEditAct.class), BankRequest);
                break;
            case R.id.withdrawPreviewCommit:        //提交申请
                // Submission checks run in this order: network, non-empty amount, balance,
                // selected card. Each failure shows a toast and returns without sending a request.
                if (!ZhUtils.isNetworkConnected(this)) {
                    ZhUtils.ToastUtils.netErrToast(this);
                    return;
                }
                String mCash = cashMoney.getText().toString().trim();
                if (TextUtils.isEmpty(mCash)) {
                    ZhUtils.ToastUtils.MyToast(this, "请输入提现金额");
                    return;
                }
                // 可提现金额尚未加载时按不足处理
                if (currentMoney == null || Double.parseDouble(mCash) > currentMoney) {
                    ZhUtils.ToastUtils.MyToast(this, "可提现金额不足,请重新输入");
                    return;
                }
                List<BankCard> data = bankAdapter.getData();
                BankCard currentBank = null;
                for (BankCard card : data) {
                    if (card.isSelected()) {
                        currentBank = card;
                        break;
                    }
                }
                // The selection comes only from the isSelected flag set by item taps; if no card
                // was tapped, currentBank stays null and the user is asked to choose one.
                if (bankAdapter.getItemCount() > 0 && currentBank != null) {
                    doCash(v, currentBank);
                } else {
                    ZhUtils.ToastUtils.MyToast(this, "请选择银行卡");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == BankRequest && data != null) {
            // The -1 default means the result carries no position, which is the add flow started
            // from addBankCard.
            int position = data.getIntExtra("position", -1);
            BankCard bankCard = (BankCard) data.getSerializableExtra("bank");
            if (position == -1) {
                // The new card is appended at the end; with three cards it is inserted at index 3.
                bankAdapter.add(bankAdapter.getItemCount(), bankCard);
                bankAdapter.notifyItemChanged(bankAdapter.getItemCount());
                // Refreshes the empty view, since the list may have gone from empty to one card.
                changeOccupy(0);
            } else {
                // Fields are copied onto the listed object instead of replacing it, so its
                // selected flag and userBankCardID are kept.
                BankCard listedCard = bankAdapter.getItem(position);
                listedCard.setName(bankCard.getName());
                listedCard.setTel(bankCard.getTel());
                listedCard.setBank(bankCard.getBank());
                listedCard.setBankCardNo(bankCard.getBankCardNo());
                bankAdapter.notifyItemChanged(position);
                changeOccupy(0);
            }
        }
    }

    /**
     * Only index 0 is handled: the placeholder shows when the adapter is empty, otherwise the list
     * shows.
     */
    public void changeOccupy(int index) {
        switch (index) {
            case 0:
                if (bankAdapter.getItemCount() > 0) {
                    occupying.setVisibility(View.GONE);
                    bankList.setVisibility(View.VISIBLE);
                } else {
                    occupying.setVisibility(View.VISIBLE);
                    bankList.setVisibility(View.GONE);
                }
                break;
        }
    }


    @Override
    protected void Success(int actionId, JSONObject object) {
        switch (actionId) {
            case 1:
                // infobean holds canCashAsset and the banks array read by setData.
                JSONObject infobean = object.getJSONObject("infobean");
                setData(infobean);
                break;
            case 10:
                // The guard ignores a delete reply when no row is pending; resetting to -1
                // afterwards stops a later reply from removing a second row.
                if (doPosition != -1) {
                    bankAdapter.remove(doPosition);
                    bankAdapter.notifyDataSetChanged();
                    doPosition = -1;
                    changeOccupy(0);
                }
                break;
            case 20:
                // The screen is removed first, then the broadcast (action "FundMainAct", type 2)
                // is sent from this context.
                MyApplication.getInstance().removeAct(this);
                this.sendBroadcast(new Intent("FundMainAct").putExtra("type", 2));
                break;
        }
    }

    private void setData(JSONObject infobean) {
        if (infobean != null) {
            // A missing canCashAsset reads as null and falls back to 0.0, so the label shows
            // "0.0元" and every positive amount is rejected.
            Double canCashAsset = infobean.getDouble("canCashAsset");
            if (canCashAsset == null) {
                canCashAsset = 0.0;
            }
            currentMoney = canCashAsset;
            canCashMoney.setText("当前可提现金额:" + canCashAsset + "元");
            JSONArray banks = infobean.getJSONArray("banks");
            // Without a banks array, the list and the placeholder keep their current state.
            if (banks != null) {
                // Each array element is mapped to BankCard by re-serialising it to a string and
                // parsing that.
                List<BankCard> bankCards = JSON.parseArray(banks.toJSONString(), BankCard.class);
                bankAdapter.setNewData(bankCards);
                changeOccupy(0);
            }
        }
    }

    @Override
    protected void Failed(int actionId, int exception) {

    }

    @Override
    protected void Exception(int actionId, String exception) {

    }

    @Override
    public void requestInit() {

    }

    /**
     * Closes the progress dialog opened by init, doDel and doCash.
     */
    @Override
    public void requestOtherInit() {
        stopDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
