/*
 * Shows the order confirmation screen for a logged-in user: it sends the OrderConfirmInfo from the
 * launching intent to the server, fills the screen from the OrderConfirmRet reply, and lets the
 * user change the quantity, pick preferentials and submit. A quantity change re-sends the confirm
 * request, and the reply resets the preferential list. Preferentials returned from
 * PreferentialListAct only change the displayed total, starting from the last server price kept in
 * totalPrice. Submitting copies the confirm fields, the checked preferential ids and the phone
 * into OrderSubmitInfo, and an ORDER_SUBMIT reply opens PaySelectAct and sends the IF_Finish and
 * IF_ToMyOrder broadcasts.
 */
package com.misarix.dx.act;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.misarix.dx.BaseAct;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.data.REQCODE;
import com.misarix.dx.data.datainfo.ItemDetailPriceInfo;
import com.misarix.dx.data.datainfo.OrderConfirmInfo;
import com.misarix.dx.data.datainfo.OrderSubmitInfo;
import com.misarix.dx.data.datainfo.PaySubmitInfo;
import com.misarix.dx.data.datainfo.PreferentialInfo;
import com.misarix.dx.data.datareq.OrderConfirmReq;
import com.misarix.dx.data.datareq.OrderSubmitReq;
import com.misarix.dx.data.datareturn.OrderConfirmRet;
import com.misarix.dx.data.datareturn.OrderSubmitRet;
import com.misarix.dx.http.HcHttpRequest;
import com.misarix.dx.receiver.MyReceiver;
import com.misarix.dx.utils.StrUtil;
import com.misarix.dx.utils.ToastUtil;
import com.misarix.dx.utils.ViewUtil;
import com.misarix.dx.utils.WarnUtil;

import java.util.ArrayList;

/**
 * 确认订单
 */
public class OrderConfirmAct extends BaseAct
{
	LinearLayout llItems;
	LinearLayout llPres;
	MyReceiver mReceiver;

	TextView tvName;
	TextView tvGymnasiumNameTitle;
	TextView tvGymnasiumName;
	TextView tvAddressTitle;
	TextView tvAddress;
	TextView tvMsg;
	TextView tvDec;
	TextView tvAdd;
	TextView etC;
	TextView tvC;
	LinearLayout llItem;
	LinearLayout llC;
	EditText etPhone;
	TextView tvTotal;
	TextView btnOK;

	/**
	 * Server price from the last confirm reply; addPreferentials adds the checked preferential
	 * prices to this base.
	 */
	double totalPrice;
	/**
	 * Shared by the confirm reply, the list screen result and the submit request, and replaced
	 * wholesale by each of them.
	 */
	ArrayList<PreferentialInfo> preferentials = new ArrayList<PreferentialInfo>();
	OrderConfirmInfo orderConfirmInfo;
	/**
	 * Reused across submits; the dialog handler overwrites every field it sets on each submit.
	 */
	OrderSubmitInfo orderSubmitInfo = new OrderSubmitInfo();
	PaySubmitInfo paySubmitInfo;
	LayoutInflater layoutInflater;

	public OrderConfirmAct()
	{
		mReceiver = new MyReceiver();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Without a login nothing is inflated or registered, so onDestroy must cope with a
		// receiver that was never registered.
		if (ViewUtil.isLogin(this))
		{
			setContentView(R.layout.orderconfirm);

			layoutInflater = getLayoutInflater();
			initView();

			Bundle bundle = this.getIntent().getExtras();
			if (bundle != null && bundle.containsKey("OrderConfirmInfo"))
			{
				orderConfirmInfo = (OrderConfirmInfo) bundle.get("OrderConfirmInfo");
			}
			// With no extras the request is skipped, but an empty OrderConfirmInfo is still set
			// because onClick reads and changes its num.
			if (orderConfirmInfo != null)
			{
				initData();
			}
			else
			{
				orderConfirmInfo = new OrderConfirmInfo();
			}

			// Registered for the same IF_Finish action that this screen broadcasts after a
			// successful submit.
			IntentFilter filter = new IntentFilter();
			filter.addAction("IF_Finish");
			this.registerReceiver(mReceiver, filter);
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		if (mReceiver != null)
		{
			// unregisterReceiver throws IllegalArgumentException when onCreate skipped
			// registration; only that message is swallowed, and any other one is rethrown.
			try
			{
				unregisterReceiver(mReceiver);
			}
			catch (IllegalArgumentException e)
			{
				if (!e.getMessage().contains("Receiver not registered"))
				{
					throw e;
				}
			}
		}
	}

	@Override
	protected void initView()
	{
		super.initView();

		topBar.setTitle("确认订单");
		topBar.setLeftBack();

		tvName = (TextView) findViewById(R.id.tvName);
		tvGymnasiumNameTitle = (TextView) findViewById(R.id.tvGymnasiumNameTitle);
		tvGymnasiumName = (TextView) findViewById(R.id.tvGymnasiumName);
		tvAddressTitle = (TextView) findViewById(R.id.tvAddressTitle);
		tvAddress = (TextView) findViewById(R.id.tvAddress);
		llItems = (LinearLayout) findViewById(R.id.llItems);
		tvMsg = (TextView) findViewById(R.id.tvMsg);
		tvDec = (TextView) findViewById(R.id.tvDec);
		tvAdd = (TextView) findViewById(R.id.tvAdd);
		etC = (TextView) findViewById(R.id.etC);
		tvC = (TextView) findViewById(R.id.tvC);
		llItem = (LinearLayout) findViewById(R.id.llItem);
		llPres = (LinearLayout) findViewById(R.id.llPres);
		llC = (LinearLayout) findViewById(R.id.llC);
		etPhone = (EditText) findViewById(R.id.etPhone);
		tvTotal = (TextView) findViewById(R.id.tvTotal);
		btnOK = (TextView) findViewById(R.id.btnOK);

		// The discount line and the quantity row stay hidden until a confirm reply decides whether
		// to show them.
		tvMsg.setVisibility(View.GONE);
		llC.setVisibility(View.GONE);
		etPhone.setText(MyApplication.getInstance().userInfo.tel);

		tvDec.setOnClickListener(this);
		tvAdd.setOnClickListener(this);
		llItem.setOnClickListener(this);
		btnOK.setOnClickListener(this);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// 1001 matches the request code used to open PreferentialListAct; the returned list
		// replaces the current one and the total is recomputed.
		if (resultCode == RESULT_OK && requestCode == 1001)
		{
			preferentials.clear();
			preferentials.addAll((ArrayList<PreferentialInfo>) data.getExtras().get("PreferentialInfos"));
			addPreferentials();
		}
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);

		if (v.getId() == R.id.tvDec)
		{
			// Quantity stays between 1 and 99; each step re-requests the confirmation, so prices
			// and preferentials come from the server for the new num.
			if (orderConfirmInfo.num > 1)
			{
				orderConfirmInfo.num--;
				etC.setText(orderConfirmInfo.num + "");
				refreshData();
			}
		}
		else if (v.getId() == R.id.tvAdd)
		{
			if (orderConfirmInfo.num < 99)
			{
				orderConfirmInfo.num++;
				etC.setText(orderConfirmInfo.num + "");
				refreshData();
			}
		}
		else if (v.getId() == R.id.llItem)
		{
			Intent intent = new Intent(this, PreferentialListAct.class);
			intent.putExtra("PreferentialInfos", preferentials);
			startActivityForResult(intent, 1001);
		}
		else if (v.getId() == R.id.btnOK)
		{
			final String phone = etPhone.getText().toString();
			if (TextUtils.isEmpty(phone))
			{
				ToastUtil.showToast("请输入手机号");
			}
			else if (!StrUtil.isMobileNO(phone))
			{
				ToastUtil.showToast("您输入的手机号不合法");
			}
			else
			{
				// The submit request is sent only after the user accepts the confirmation dialog.
				WarnUtil.Warn(this, "确认信息无误，提交订单？", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						orderSubmitInfo.buytype = orderConfirmInfo.buytype;
						orderSubmitInfo.id = orderConfirmInfo.id;
						orderSubmitInfo.detailids = orderConfirmInfo.detailids;
						orderSubmitInfo.booktime = orderConfirmInfo.booktime;
						orderSubmitInfo.num = orderConfirmInfo.num;

						// Joins the ids of checked preferentials with commas and trims the last
						// comma: with ids 3 and 7 checked this gives "3,7," and then "3,7"; with
						// none checked the string stays empty.
						String preferentialids = "";
						for (int i = 0; i < preferentials.size(); i++)
						{
							PreferentialInfo preferentialInfo = preferentials.get(i);
							if (preferentialInfo.isCheck == 1)
							{
								preferentialids += preferentialInfo.preferentialid + ",";
							}
						}
						if (preferentialids.length() > 0)
						{
							preferentialids = preferentialids.substring(0, preferentialids.length() - 1);
						}
						orderSubmitInfo.preferentialids = preferentialids;
						orderSubmitInfo.mobile = phone;
						OrderSubmitReq orderSubmitReq = new OrderSubmitReq(orderSubmitInfo);
						HcHttpRequest.getInstance().doReq(REQCODE.ORDER_SUBMIT, orderSubmitReq, new OrderSubmitRet(), OrderConfirmAct.this, OrderConfirmAct.this);
					}
				});
			}
		}
	}

	@Override
	public void notifyData(Object data)
	{
		super.notifyData(data);

		if (data instanceof OrderConfirmRet)
		{
			OrderConfirmRet orderConfirmRet = (OrderConfirmRet) data;

			// A buytype of 6 or more switches the venue and address labels to coach wording; lower
			// values keep the layout text.
			if (orderConfirmRet.buytype >= 6)
			{
				tvGymnasiumNameTitle.setText("预定教练");
				tvAddressTitle.setText("授课地址");
			}

			// A fresh reply discards earlier preferential choices and their rows, so changing the
			// quantity clears any picked preferentials.
			llPres.removeAllViews();
			preferentials.clear();
			preferentials.addAll(orderConfirmRet.preferentials);

			tvName.setText(orderConfirmRet.itemname);
			tvGymnasiumName.setText(orderConfirmRet.venuename);
			tvAddress.setText(orderConfirmRet.venueaddress);
			addItems(orderConfirmRet.itemDetailPrices);
			if (orderConfirmRet.isaddnum == 1)
			{
				llC.setVisibility(View.VISIBLE);
			}
			else
			{
				llC.setVisibility(View.GONE);
			}
			// Joins the discount names with commas and no trailing comma; an empty list hides
			// tvMsg.
			String s = "";
			for (int i = 0; i < orderConfirmRet.discounts.size(); i++)
			{
				if (i == orderConfirmRet.discounts.size() - 1)
				{
					s += orderConfirmRet.discounts.get(i).name;
				}
				else
				{
					s += orderConfirmRet.discounts.get(i).name + ",";
				}
			}
			if (!StrUtil.isEmpty(s))
			{
				tvMsg.setVisibility(View.VISIBLE);
				tvMsg.setText(s);
			}
			else
			{
				tvMsg.setVisibility(View.GONE);
			}
			// Shows how many preferentials the server offered, not how many are checked.
			tvC.setText(orderConfirmRet.preferentials.size() + "张");
			setTotalPrice(orderConfirmRet.pricecurrent);
			// Stored as the base for addPreferentials after the displayed total is set.
			totalPrice = orderConfirmRet.pricecurrent;
		}
		else if (data instanceof OrderSubmitRet)
		{
			OrderSubmitRet orderSubmitRet = (OrderSubmitRet) data;
			// Only the ORDER_SUBMIT reply leads to payment; the pay info is built from the reply
			// fields before PaySelectAct opens.
			if (orderSubmitRet.reqCode == REQCODE.ORDER_SUBMIT)
			{
				ToastUtil.showToast(orderSubmitRet.message);
				paySubmitInfo = new PaySubmitInfo(orderSubmitRet.transactionid, orderSubmitRet.subject, orderSubmitRet.body, orderSubmitRet.price, orderSubmitRet.notify_url,
						orderSubmitRet.it_b_pay, orderSubmitRet.out_trade_no);
				toPay();
				// IF_Finish also reaches this screen's own receiver; IF_ToMyOrder is sent right
				// after it.
				sendBroadcast(new Intent("IF_Finish"));
				sendBroadcast(new Intent("IF_ToMyOrder"));
			}
		}
	}

	private void toPay()
	{
		Intent intent = new Intent(this, PaySelectAct.class);
		intent.putExtra("PaySubmitInfo", paySubmitInfo);
		startActivity(intent);
	}

	private void initData()
	{
		OrderConfirmReq orderConfirmReq = new OrderConfirmReq(orderConfirmInfo);
		HcHttpRequest.getInstance().doReq(REQCODE.ORDER_CONFIRM, orderConfirmReq, new OrderConfirmRet(), this, this);
	}

	/**
	 * Re-sends the confirm request with the current orderConfirmInfo, including its changed num.
	 */
	void refreshData()
	{
		initData();
	}

	private void addPreferentials()
	{
		llPres.removeAllViews();
		// Adds each checked preferential price to the server price and clamps at zero after every
		// step, so order matters: 50, then -60, then +10 gives 0 and then 10, while the unclamped
		// sum is 0. Unchecked entries add nothing and get no row.
		double totalPrice_tmp = totalPrice;
		for (int i = 0; i < preferentials.size(); i++)
		{
			PreferentialInfo preferentialInfo = preferentials.get(i);
			if (preferentialInfo.isCheck == 1)
			{
				totalPrice_tmp += preferentialInfo.price;
				if (totalPrice_tmp < 0)
				{
					totalPrice_tmp = 0;
				}
				View view = layoutInflater.inflate(R.layout.item_orderconfirm_item, null);
				TextView tvMsg = (TextView) view.findViewById(R.id.tvMsg);
				tvMsg.setText(preferentialInfo.name + " " + preferentialInfo.price);
				llPres.addView(view);
			}
		}
		setTotalPrice(totalPrice_tmp);
	}

	/**
	 * Replaces the rows with one per price entry, each showing time, name, original price and
	 * current price.
	 */
	private void addItems(ArrayList<ItemDetailPriceInfo> itemDetailPrices)
	{
		llItems.removeAllViews();
		for (int i = 0; i < itemDetailPrices.size(); i++)
		{
			ItemDetailPriceInfo itemDetailPriceInfo = itemDetailPrices.get(i);
			View view = layoutInflater.inflate(R.layout.item_orderconfirm_item, null);
			TextView tvMsg = (TextView) view.findViewById(R.id.tvMsg);
			tvMsg.setText(itemDetailPriceInfo.time + " " + itemDetailPriceInfo.name + " 原价" + itemDetailPriceInfo.priceoriginal + " 现价" + itemDetailPriceInfo.pricecurrent);
			llItems.addView(view);
		}
	}

	/**
	 * Formats through a float, so the double total is narrowed before display.
	 */
	private void setTotalPrice(double price)
	{
		tvTotal.setText("¥" + StrUtil.getFloatStr((float) price));
	}
}
