/*
 * Lets the user choose a recharge package for a card they own and create an order for it.
 * initOperation reads cardId, userCardNo and venueID, each defaulting to -1. It shows the card
 * number, sets up a two-column package grid and posts action 1 to load the packages. Tapping a
 * package focuses only that one, stores it in currRechargeBalance and shows its amount. The OK
 * button then posts action 10 with that package, and Success opens the payment screen with the
 * returned order number.
 */
package com.misarix.dx.card.act;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import com.misarix.dx.act.PaySelect2Act;
import com.misarix.dx.card.adapters.RechargeCardPriceAdapter;
import com.misarix.dx.card.models.RechargeCardPrice;
import com.misarix.dx.home.MainOkHttpHelper;
import com.misarix.dx.other.base.adapter.LBaseAdapter;
import com.misarix.dx.other.base.widget.views.MyToolBar;
import com.misarix.dx.utils.helper.ParamsUtils;
import com.misarix.dx.utils.helper.ZhUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 充值卡充值
 */
public class RechargeCardRechargeAct extends NetWorkBaseAct {

	@InjectView(R.id.toolBar)
	MyToolBar toolBar;
	@InjectView(R.id.tvNo)
	TextView tvNo;
	@InjectView(R.id.llName)
	LinearLayout llName;
	@InjectView(R.id.tvPrice)
	TextView tvPrice;
	@InjectView(R.id.moneyList)
	RecyclerView moneyList;
	@InjectView(R.id.btnOK)
	TextView btnOK;

	/**
	 * Holds the package list loaded by action 1. Its item positions are the ones the click handler
	 * receives.
	 */
	RechargeCardPriceAdapter cardPriceAdapter; //套餐
	/**
	 * Remains null until a package is tapped. onClick refuses to create an order while it is null.
	 */
	RechargeCardPrice currRechargeBalance; //选中的付款套餐

	int cardId;
	/**
	 * Read from the userCardNo extra, shown in tvNo and sent back unchanged when the order is
	 * created.
	 */
	int cardNo;
	int venueId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.liu_activity_card_recharge);
		ButterKnife.inject(this);
		initOperation();
	}

	private void initOperation() {
		okHttpActionHelper = MainOkHttpHelper.getInstance();
		Intent intent = getIntent();
		if (intent != null) {
			cardId = intent.getIntExtra("cardId", -1);
			cardNo = intent.getIntExtra("userCardNo", -1);
			venueId = intent.getIntExtra("venueID", -1);
		}
		toolBar.setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyApplication.getInstance().removeAct(RechargeCardRechargeAct.this);
			}
		});
		// When the extra is missing, the label shows "-1".
		tvNo.setText(""+ cardNo);
		initRecycler();
		loadPayWay();
	}

	private void loadPayWay() {
		
 	    HashMap<String, String> pa = ZhUtils.getLoginRequestMap(true);
 	    
        pa.put("cardID", ""+cardId );
 
 		okHttpActionHelper.post(1, ParamsUtils.venueRechargeCardUserRecharge_wayList, pa, this);
	}
 
	private void initRecycler() {
		  moneyList.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false)); 
	      cardPriceAdapter = new RechargeCardPriceAdapter(this);
	      cardPriceAdapter.setItemClickListener(new LBaseAdapter.ItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
				  // Every item's focus is cleared before one is set, so at most one package is
				  // highlighted. notifyDataSetChanged then redraws all cells.
				  List<RechargeCardPrice> data = cardPriceAdapter.getData();
				  for (RechargeCardPrice price : data) {
					  price.setFocus(false);
				  }
				  currRechargeBalance = cardPriceAdapter.getItem(i);
				  data.get(i).setFocus(true);
				  // For example, an amount of 50 is passed through ZhUtils.keep2Double and shown
				  // with "元" appended.
				  tvPrice.setText(ZhUtils.keep2Double(data.get(i).getRechargeAmount().doubleValue()) + "元");
				  cardPriceAdapter.notifyDataSetChanged();
			}
		});
	      moneyList.setAdapter(cardPriceAdapter);
		 
	}

	@Override
	protected void Exception(int actionId, String exception) {

	}

	@Override
	protected void Failed(int actionId, int exception) {

	}

	@Override
	protected void Success(int actionId, JSONObject object) {
        // The message is read for every action but used only to show a toast after an order is
        // created.
        String msg = object.getString("message");
		switch (actionId) {
		case 1 : //获取套餐信息
			JSONArray jsonArray = object.getJSONArray("infobean");
			// The array is turned back into text and re-parsed into typed RechargeCardPrice
			// objects. setNewData replaces any earlier list.
			List<RechargeCardPrice> balances = JSON.parseArray(jsonArray.toJSONString(), RechargeCardPrice.class);
			cardPriceAdapter.setNewData(balances);
			break;
		case 10: // 创建订单
			// Here infobean is a plain string holding the order number. If it is absent, no
			// payment screen opens, but a message toast can still appear.
			String orderNo = object.getString("infobean");
            if (orderNo != null) {
                startActivity(new Intent(this, PaySelect2Act.class).putExtra("orderNo", orderNo));
            }
            if (msg != null) {
                ZhUtils.ToastUtils.MyToast(this, msg);
            }
			break;
		default:
			break;
		}

	}

	@Override
	public void requestInit() {

	}

	@Override
	public void requestOtherInit() {
		stopDialog();

	}

	@Override
	@OnClick({ R.id.btnOK })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btnOK:
			// Ensures doCreateOrder always has a package to read its rechargeID from.
			if (currRechargeBalance == null) {
				ZhUtils.ToastUtils.MyToast(RechargeCardRechargeAct.this, "请选择付款金额");
				return;
			}
			doCreateOrder();
			break;
		}
	}

	private void doCreateOrder() {
		 
	 	HashMap<String, String> pa = ZhUtils.getLoginRequestMap(true);
	 	
		pa.put("venueID", ""+venueId);
		pa.put("rechargeID", ""+currRechargeBalance.getRechargeID() );
		pa.put("userCardNo", ""+cardNo );
		
        // Action id 10 routes the reply to the order case in Success.
        okHttpActionHelper.post(10, ParamsUtils.venueRechargeCardOrderCreate, pa, this);
		
	}
}
