/*
 * Lets the user pick or type a wallet recharge amount and create an order for it. onCreate loads
 * the preset amounts as action 1 and shows them in a grid. Tapping a preset fills the input.
 * Typing goes through DoubleTextWatcher, whose callback highlights a matching preset. Confirm
 * checks the amount and posts an order as action 2. A successful order opens PaySelect2Act for
 * result 1011, and a RESULT_OK from there is passed back up and this page finishes. closeAct
 * decides whether Close removes the page from the application's activity list.
 */
package com.misarix.dx.refactoring.act;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.act.NetWorkBaseAct;
import com.misarix.dx.act.PaySelect2Act;
import com.misarix.dx.club.views.DoubleTextWatcher;
import com.misarix.dx.home.MainOkHttpHelper;
import com.misarix.dx.refactoring.adapter.WallRechargeAdapter;
import com.misarix.dx.refactoring.data.ParamsUtils;
import com.misarix.dx.utils.ToastUtil;
import com.misarix.dx.utils.helper.ZhUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 钱包充值页面
 */
public class WalletRechargeListAct extends NetWorkBaseAct implements WallRechargeAdapter.CallBack,DoubleTextWatcher.CallBack {

    private TextView rechargeTv;
    private GridView rechargeGv;
    private EditText rechargeAmountTv;
    private WallRechargeAdapter mAdapter;

    /**
     * Preset amounts as whole numbers, replaced as a whole by the list response.
     */
    private List<Integer> sportBalanceConfigVoInfoList=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_recharge);
        initView();
        initData();

        // mReceiver is registered for the IF_Deposit_Suc broadcast action.
        IntentFilter filter = new IntentFilter();
        filter.addAction("IF_Deposit_Suc");
        registerReceiver(mReceiver,filter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1011 is the request code used when starting PaySelect2Act in Success.
        if(resultCode==RESULT_OK&&requestCode==1011){
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        topBar.setTitle("充值");
        topBar.setLeftBack();
        okHttpActionHelper = MainOkHttpHelper.getInstance();
        rechargeAmountTv = (EditText) findViewById(R.id.et_recharge_amount);
        rechargeGv = (GridView) findViewById(R.id.rechargeGv);
        rechargeTv = (TextView) findViewById(R.id.rechargeTv);
        rechargeAmountTv.setText("");

        rechargeTv.setOnClickListener(this);

        // This activity is the watcher's callback, so callBack below matches the typed text
        // against the presets.
        DoubleTextWatcher textWatcher=new DoubleTextWatcher(rechargeAmountTv);
        textWatcher.setCallback(this);
        rechargeAmountTv.addTextChangedListener(textWatcher);
    }


    private void initData(){
        showDialog();
        // During the list load, closeAct is 0, so Close removes the page.
        closeAct=0;
        HashMap<String, String> map= ZhUtils.getLoginRequestMap(true);
        okHttpActionHelper.post(1, ParamsUtils.walletRechargeAmountList, map, this);
    }

    @Override
    public void itemClick(Integer position, Integer info) {
        hideSoft(null);
        rechargeAmountTv.setText("" + info);
        // Puts the cursor at the end of the text; for example, 100 gives selection 3.
        rechargeAmountTv.setSelection((info+"").length());
        mAdapter.setExpandPosition(position);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v.getId()==R.id.rechargeTv){
            String rechargeAmount= rechargeAmountTv.getText().toString();
            if (TextUtils.isEmpty(rechargeAmount)) {
                ToastUtil.showToast("请选择充值金额");
            } else {
                double chargeAmount;
                try {
                    chargeAmount=Double.parseDouble(rechargeAmount);
                } catch (NumberFormatException e) {
                    // Text that is not a number becomes 0, which the range check then rejects.
                    chargeAmount=0;
                }
                // For example, 50000 is accepted, while 50000.01 and 0 are rejected.
                if (chargeAmount > 0 && chargeAmount <= 50000.00) {
                    // The typed string is sent as it is, not the parsed double.
                    doCreateOrder(rechargeAmount);
                }else{
                    ZhUtils.ToastUtils.MyToast(this,"充值金额范围在1~50000元");
                }
            }

        }
    }

    private void doCreateOrder(String rechargeAmount) {

        hideSoft(null);

        HashMap<String, String> map = ZhUtils.getLoginRequestMap(true);
        map.put("rechargeAmount", "" + rechargeAmount);
        closeAct=1;
        okHttpActionHelper.post(2, ParamsUtils.orderAppWalletCreate, map, this);
    }

    /**
     * Only initData sets this to 0 and only doCreateOrder sets it to 1. Once an order is
     * requested, Close keeps the page for the rest of its life.
     */
    int closeAct=0;
    @Override
    protected void Close() {
        super.Close();
        if(closeAct!=1){//已发起下单请求时不从页面栈中移除
            MyApplication.getInstance().removeAct(this);
        }

    }

    @Override
    protected void Success(int actionId, JSONObject object) {
        // Read for every action, but shown only after an order is created.
        String msg = object.getString("message");
        switch (actionId) {
            case 1:
                JSONArray array = object.getJSONArray("infobean");
                if(array!=null){
                    // A missing infobean keeps the previous list, and an adapter is still built
                    // over it.
                    sportBalanceConfigVoInfoList= JSON.parseArray(array.toJSONString(), Integer.class);
                }
                // mAdapter exists only after this response; until then callBack highlights
                // nothing.
                mAdapter=new WallRechargeAdapter(this,sportBalanceConfigVoInfoList,this);
                rechargeGv.setAdapter(mAdapter);
                break;
            case 2:
                // The order number arrives as a plain string in infobean and is passed on as
                // orderNo.
                String orderNo = object.getString("infobean");
                if(msg!=null)
                    ToastUtil.showToast(msg);
                Intent intent=new Intent(this,PaySelect2Act.class);
                intent.putExtra("orderNo",orderNo);
                startActivityForResult(intent,1011);
                break;
            default:
                break;
        }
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

    }

    @Override
    public void callBack() {
        if(mAdapter==null){
            return;
        }
        // Each non-matching preset before the match clears the highlight, and the first match
        // wins. For example, with presets 50, 100, 200 and input 100, i=0 sets -1 and i=1 sets 1
        // and stops. Input 100.0 matches nothing, so the result is -1.
        for(int i=0;i<mAdapter.getCount();i++){
            String itemAmount=""+mAdapter.getItem(i);
            String inputAmount=rechargeAmountTv.getText().toString().trim();
            if(itemAmount.equals(inputAmount)){
                mAdapter.setExpandPosition(i);
                break;
            }else{
                mAdapter.setExpandPosition(-1);
            }
        }
    }
}
