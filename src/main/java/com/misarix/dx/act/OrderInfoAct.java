/*
 * Shows the details of one order for a logged-in user, fetched from the server by the
 * transactionid of the OrderInfo in the launching intent. The OrderInfoRet reply fills the fields
 * and picks the top-bar right action from its flags, checked in the order pay, comment, refund,
 * refund progress, where the first flag equal to 1 wins. The vRight click branch checks the same
 * flags in the same order, so the screen it opens matches the label. The verify-code and share
 * buttons open OrderCodeAct and WebViewGiftAct with values from the reply.
 */
package com.misarix.dx.act;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.misarix.dx.BaseAct;
import com.misarix.dx.R;
import com.misarix.dx.data.REQCODE;
import com.misarix.dx.data.datainfo.OrderInfo;
import com.misarix.dx.data.datainfo.PassInfo;
import com.misarix.dx.data.datainfo.PaySubmitInfo;
import com.misarix.dx.data.datareq.OrderInfoNewReq;
import com.misarix.dx.data.datareturn.OrderInfoRet;
import com.misarix.dx.http.HcHttpRequest;
import com.misarix.dx.receiver.MyReceiver;
import com.misarix.dx.utils.StrUtil;
import com.misarix.dx.utils.ViewUtil;

/**
 * 订单详情
 */
public class OrderInfoAct extends BaseAct
{
	/**
	 * Registered for IF_Finish in onCreate, and only when the user is logged in.
	 */
	MyReceiver mReceiver;
	
	TextView tvStatus;
	TextView tvName;
	LinearLayout llTime2;
	TextView tvTime2;
	LinearLayout llCoach;
	TextView tvCoach;
	TextView tvPrice;
	LinearLayout llPwd;
	TextView tvPwd;
	TextView tvUsed;
	TextView tvNo;
	TextView tvPhone;
	LinearLayout llTime;
	TextView tvTime;
	LinearLayout llType;
	TextView tvType;
	TextView tvTotal2;
	Button btnOK, btnShare;

	OrderInfoRet orderInfoRet;
	OrderInfo orderInfo;

	public OrderInfoAct()
	{
		mReceiver = new MyReceiver();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		if (ViewUtil.isLogin(this))
		{
			setContentView(R.layout.orderinfo);

			initView();

			Bundle bundle = this.getIntent().getExtras();
			if (bundle != null && bundle.containsKey("OrderInfo"))
			{
				orderInfo = (OrderInfo) bundle.get("OrderInfo");
			}
			// Without an order from the intent nothing is requested, and an empty OrderInfo is
			// kept instead of null.
			if (orderInfo != null)
			{
				initData();
			}
			else
			{
				orderInfo = new OrderInfo();
			}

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
			// Registration is skipped when the user is not logged in, so the not-registered
			// IllegalArgumentException is swallowed; any other one is rethrown.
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
		
		topBar.setTitle("订单详情");
		topBar.setLeftBack();

		tvStatus = (TextView) findViewById(R.id.tvStatus);
		tvName = (TextView) findViewById(R.id.tvName);
		llTime2 = (LinearLayout) findViewById(R.id.llTime2);
		tvTime2 = (TextView) findViewById(R.id.tvTime2);
		llCoach = (LinearLayout) findViewById(R.id.llCoach);
		tvCoach = (TextView) findViewById(R.id.tvCoach);
		tvPrice = (TextView) findViewById(R.id.tvPrice);
		llPwd = (LinearLayout) findViewById(R.id.llPwd);
		tvPwd = (TextView) findViewById(R.id.tvPwd);
		tvUsed = (TextView) findViewById(R.id.tvUsed);
		tvNo = (TextView) findViewById(R.id.tvNo);
		tvPhone = (TextView) findViewById(R.id.tvPhone);
		llTime = (LinearLayout) findViewById(R.id.llTime);
		tvTime = (TextView) findViewById(R.id.tvTime);
		llType = (LinearLayout) findViewById(R.id.llType);
		tvType = (TextView) findViewById(R.id.tvType);
		tvTotal2 = (TextView) findViewById(R.id.tvTotal2);
		btnOK = (Button) findViewById(R.id.btnOK);
		btnShare = (Button) findViewById(R.id.btnShare);
		
		btnOK.setOnClickListener(this);
		btnShare.setOnClickListener(this);
	}
	
	/**
	 * Needs orderInfo.transactionid; notifyData handles the OrderInfoRet reply.
	 */
	void initData()
	{
		OrderInfoNewReq orderInfoNewReq = new OrderInfoNewReq(orderInfo.transactionid);
		HcHttpRequest.getInstance().doReq(REQCODE.ORDER_INFO_NEW, orderInfoNewReq, new OrderInfoRet(), this, this);
	}
	
	@Override
	public void onClick(View v)
	{
		super.onClick(v);

		if (v.getId() == R.id.vRight)
		{
			// Stays null until the first reply arrives, so the action does nothing before then.
			if (orderInfoRet != null)
			{
				if (orderInfoRet.orderInfo.iscanpay == 1)
				{
					Intent intent = new Intent(this, PaySelectAct.class);
					PaySubmitInfo paySubmitInfo = new PaySubmitInfo(orderInfoRet.orderInfo.transactionid, orderInfoRet.orderInfo.paySubmitInfo.subject, orderInfoRet.orderInfo.paySubmitInfo.body, orderInfoRet.orderInfo.paySubmitInfo.price, orderInfoRet.orderInfo.paySubmitInfo.notify_url, orderInfoRet.orderInfo.paySubmitInfo.it_b_pay, orderInfoRet.orderInfo.paySubmitInfo.out_trade_no);
					intent.putExtra("PaySubmitInfo", paySubmitInfo);
					startActivity(intent);
				}
				else if (orderInfoRet.orderInfo.iscancomment == 1)// 可评价
				{
					Intent intent = new Intent(this, CommentCreateAct.class);
					// Passes only the transactionid; the refund screens below receive the whole
					// OrderInfo, which after a reply is the server copy.
					intent.putExtra("id", orderInfo.transactionid);
					startActivity(intent);
				}
				else if (orderInfoRet.orderInfo.iscanrefund == 1)
				{
					Intent intent = new Intent(this, RefundAct.class);
					intent.putExtra("OrderInfo", orderInfo);
					startActivity(intent);
				}
				else if (orderInfoRet.orderInfo.isshowrefundprocess == 1)// 查看退款
				{
					Intent intent = new Intent(this, RefundProgressAct.class);
					intent.putExtra("OrderInfo", orderInfo);
					startActivity(intent);
				}
			}
		}
		else
		{
			if (v.getId() == R.id.btnOK)
			{
				// Reads from the reply, so orderInfoRet must already be set when these buttons are
				// clicked.
				PassInfo passInfo = new PassInfo();
				passInfo.value = orderInfoRet.orderInfo.verifycode;
				Intent intent = new Intent(this, OrderCodeAct.class);
				intent.putExtra("PassInfo", passInfo);
				startActivity(intent);
			}
			else if (v.getId() == R.id.btnShare)
			{
				PassInfo passInfo = new PassInfo();
				passInfo.title = "分享得好礼";
				passInfo.value = orderInfoRet.orderInfo.shareurl;
				Intent intent = new Intent(this,WebViewGiftAct.class).putExtra("PassInfo", passInfo);
				startActivity(intent);
			}
		}
	}

	private void setTime2(String s)
	{
		String[] ss = s.split(",");
		String sTime2 = "";
		for (int i = 0; i < ss.length; i++)
		{
			if (i == ss.length - 1)
			{
				sTime2 += ss[i];
			}
			else
			{
				sTime2 += ss[i] + "\n";
			}
		}
		tvTime2.setText(sTime2);
	}
	
	@Override
	public void notifyData(Object data)
	{
		super.notifyData(data);

		if (data instanceof OrderInfoRet)
		{
			orderInfoRet = (OrderInfoRet) data;
			orderInfo = null;
			// The server copy replaces the intent's OrderInfo for later clicks.
			orderInfo = orderInfoRet.orderInfo;
			
			// If no flag is 1, no right action is set.
			if (orderInfoRet.orderInfo.iscanpay == 1)
			{
				topBar.setRight("立即付款", -1, this);
			}
			else if (orderInfoRet.orderInfo.iscancomment == 1)
			{
				topBar.setRight("", R.mipmap.ic_pen, this);
			}
			else if (orderInfoRet.orderInfo.iscanrefund == 1)
			{
				topBar.setRight("申请退款", -1, this);
			}
			else if (orderInfoRet.orderInfo.isshowrefundprocess == 1)
			{
				topBar.setRight("退款详情", -1, this);
			}
			
			tvStatus.setText(orderInfoRet.orderInfo.orderformflagname);
			tvName.setText(orderInfoRet.orderInfo.subject);
			tvTime2.setText(orderInfoRet.orderInfo.body);
			tvCoach.setText(orderInfoRet.orderInfo.saler);
			// paid is a string that is parsed and formatted only when it is non-empty; a
			// non-numeric value makes Float.parseFloat throw NumberFormatException.
			if (!StrUtil.isEmpty(orderInfoRet.orderInfo.paid))
			{
				tvPrice.setText("¥" + StrUtil.getFloatStr(Float.parseFloat(orderInfoRet.orderInfo.paid)));
			}
			tvPwd.setText(orderInfoRet.orderInfo.verifycode);
			tvUsed.setText(orderInfoRet.orderInfo.isusedname);
			// A used value of 0 shows the status in green, and any other value shows it in gray.
			if (orderInfoRet.orderInfo.used == 0)
			{
				tvUsed.setTextColor(getResources().getColor(R.color.text_green));
			}
			else
			{
				tvUsed.setTextColor(getResources().getColor(R.color.text_gray));
			}
			tvNo.setText(orderInfoRet.orderInfo.ordenno);
			tvPhone.setText(orderInfoRet.orderInfo.tel);
			// An empty payment time hides the whole row.
			if (!StrUtil.isEmpty(orderInfoRet.orderInfo.paymenttime))
			{
				tvTime.setText(orderInfoRet.orderInfo.paymenttime);
			}
			else
			{
				llTime.setVisibility(View.GONE);
			}
			tvType.setText(orderInfoRet.orderInfo.paytypename);
			// The total price is shown as sent, with a 元 suffix and no formatting, unlike paid.
			tvTotal2.setText(orderInfoRet.orderInfo.price + "元");
			
			// The verify and share buttons are made visible here only when their flags are 1;
			// nothing here hides them.
			if (orderInfoRet.orderInfo.iscanverify == 1)
			{
				btnOK.setVisibility(View.VISIBLE);
			}
			if (orderInfoRet.orderInfo.iscanshare == 1)
			{
				btnShare.setVisibility(View.VISIBLE);
			}
		}
	}
}
