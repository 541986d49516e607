/*
 * Shows a confirmation screen for a venue ticket order and submits it. When started with an
 * OrderConfirmInfo extra it sends a preview request (action id 1) with the ticket id and quantity,
 * and onActionSuccess fills in the venue, item row, purchase limit, coupon count, phone and total
 * from the response. The quantity buttons re-run the preview, while a coupon picked in
 * CouponListAct only updates the coupon label and the shown total. Confirming sends a create
 * request (action id 2), whose success opens PaySelect2Act with the returned order number and
 * broadcasts IF_Finish.
 */
package com.misarix.dx.act;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.misarix.dx.BaseAct;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.course.acts.CouponListAct;
import com.misarix.dx.course.models.Coupon;
import com.misarix.dx.data.datainfo.OrderConfirmInfo;
import com.misarix.dx.other.okhttps.ActionHelper;
import com.misarix.dx.other.okhttps.OnActionListener;
import com.misarix.dx.receiver.MyReceiver;
import com.misarix.dx.refactoring.data.datainfo.OrderVenueTicketInfo;
import com.misarix.dx.refactoring.data.datainfo.TicketOrderInfo;
import com.misarix.dx.utils.StrUtil;
import com.misarix.dx.utils.ToastUtil;
import com.misarix.dx.utils.ViewUtil;
import com.misarix.dx.utils.WarnUtil;
import com.misarix.dx.utils.helper.ZhUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class OrderConfirm2TicketAct extends BaseAct implements OnActionListener{

	/**
	 * Request code for CouponListAct; onActivityResult reads a coupon only when this code comes
	 * back with RESULT_OK.
	 */
	private static final int Activity_CODE = 1001;

	TextView tvName,tvGymnasiumName,tvAddress;
	TextView tvC,tvDec,etC,tvAdd,btnOK,buyQuantityTv;
	LinearLayout llItems,llC,llItem;
	EditText etPhone;
	TextView tvTotal;
	OrderConfirmInfo orderConfirmInfo;
	LayoutInflater layoutInflater;
	/**
	 * Coupon chosen in the picker; every successful preview resets it to null, so changing the
	 * quantity drops the choice.
	 */
	Coupon coupon;
	/**
	 * Coupons from the latest preview response, passed to CouponListAct as the list to choose
	 * from.
	 */
	ArrayList<Coupon> preferentials = new ArrayList<Coupon>();
	/**
	 * Stays null until the first preview succeeds; while null, the plus button does nothing.
	 */
	OrderVenueTicketInfo orderVenueTicketInfo;
	
	MyReceiver mReceiver = new MyReceiver();
	
	String orderNo;
	double totalPrice;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When not logged in, no layout is set and the receiver is never registered, which is why
		// onDestroy tolerates an unregister failure.
		if(ViewUtil.isLogin(this)){
			setContentView(R.layout.orderconfirm_ticket);
			layoutInflater = getLayoutInflater();
			initView();
			orderConfirmInfo = getIntent().getParcelableExtra("OrderConfirmInfo");
			if(orderConfirmInfo!=null){
				initData();
			}else{
				// Without the extra, an empty info object gives the click handlers something to
				// read, but no preview is requested.
				orderConfirmInfo = new OrderConfirmInfo();
			}
			IntentFilter filter = new IntentFilter();
			filter.addAction("IF_Finish");
			registerReceiver(mReceiver, filter);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(mReceiver!=null){
			try{
				unregisterReceiver(mReceiver);
			}catch(IllegalArgumentException e){
				// Only the not-registered case is swallowed (expected after a logged-out
				// onCreate); any other IllegalArgumentException is rethrown.
				if(e.getMessage().contains("Receiver not registered")){
					
				}else{
					throw e;
				}
			}
		}
	}
	
	
	@Override
	protected void initView() {
		super.initView();
		topBar.setTitle("订单确认");
		topBar.setLeftBack();
		tvName = (TextView) findViewById(R.id.tvName);
		tvGymnasiumName = (TextView) findViewById(R.id.tvGymnasiumName);
		tvAddress = (TextView) findViewById(R.id.tvAddress);
		llItems = (LinearLayout) findViewById(R.id.llItems);
		tvC = (TextView) findViewById(R.id.tvC);
		llC = (LinearLayout) findViewById(R.id.llC);
		buyQuantityTv = (TextView) findViewById(R.id.buyQuantityTv);
		tvDec = (TextView) findViewById(R.id.tvDec);
		etC = (TextView) findViewById(R.id.etC);
		tvAdd = (TextView) findViewById(R.id.tvAdd);
		llItem = (LinearLayout) findViewById(R.id.llItem);
		etPhone = (EditText) findViewById(R.id.etPhone);
		tvTotal = (TextView) findViewById(R.id.tvTotal);
		btnOK = (TextView) findViewById(R.id.btnOK);
		
		tvDec.setOnClickListener(this);
		tvAdd.setOnClickListener(this);
		llItem.setOnClickListener(this);
		btnOK.setOnClickListener(this);
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode==RESULT_OK && requestCode==Activity_CODE){
			coupon = (Coupon) data.getExtras().get("coupon");
			addPreferentials();
		}
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v.getId()==R.id.tvDec){
			// Keeps the quantity at 1 or more; each accepted change sends a new preview, so the
			// total comes from the server.
			if(orderConfirmInfo.num>1){
				orderConfirmInfo.num--;
				etC.setText(""+orderConfirmInfo.num);
				initData();
			}
		}else if(v.getId()==R.id.tvAdd && orderVenueTicketInfo!=null){
			// A limit of -1 means no limit. Otherwise, with a limit of 3, a quantity of 2 rises to
			// 3, and further presses at 3 are ignored.
			if(orderVenueTicketInfo.getBuyQuantity()==-1){
				orderConfirmInfo.num++;
				etC.setText(""+orderConfirmInfo.num);
				initData();
			}else{
				if(orderConfirmInfo.num<orderVenueTicketInfo.getBuyQuantity()){
					orderConfirmInfo.num++;
					etC.setText(""+orderConfirmInfo.num);
					initData();
				}
			}
		}else if(v.getId()==R.id.llItem){
			Intent mIntent = new Intent(this,CouponListAct.class);
			mIntent.putExtra("couponList",preferentials);
			mIntent.putExtra("type", 0);
			startActivityForResult(mIntent, Activity_CODE);
		}else if(v.getId()==R.id.btnOK){
			// The phone number is read when the button is pressed, so edits made while the dialog
			// is open are not sent.
			final String phone = etPhone.getText().toString();
			WarnUtil.Warn(this,"确认信息无误，提交订单？", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// 0 stands for no coupon, and the couponReceiveID parameter is then left out
					// of the request.
					Integer couponID = 0;
					if(coupon!=null && coupon.getCouponReceiveID()!=null)
						couponID = coupon.getCouponReceiveID();
					HashMap<String, String> map = ZhUtils.getLoginRequestMap(true);
					if(couponID>0)
						map.put("couponReceiveID", ""+couponID);
					map.put("ticketID", ""+orderConfirmInfo.id);
					map.put("buyNumber", ""+orderConfirmInfo.num);
					map.put("contactNumber", phone);
					createVenueTicketOrder(map);
				}
			});
		}
	}
	
	private void createVenueTicketOrder(HashMap<String, String> map){
		// Action id 2 sends the response to case 2 of onActionSuccess, and the callbacks skip
		// stopping the progress dialog for this id.
		ActionHelper.request(1, 2, "order/venue/ticket/create", map, this);
		
	}
	
	@Override
	public void notifyData(Object obj) {
		super.notifyData(obj);
	}

	private void toPay(){
		Intent intent = new Intent(this, PaySelect2Act.class);
		intent.putExtra("orderNo", orderNo);
		startActivity(intent);
	}
	
	private void initData(){
		// The progress dialog opened here is closed in the success, failure and exception
		// callbacks for action id 1.
		dialogUtil.showDialog();
		HashMap<String, String> map = ZhUtils.getLoginRequestMap(true);
		map.put("ticketID", ""+orderConfirmInfo.id);
		map.put("buyNumber", ""+orderConfirmInfo.num);
		ActionHelper.request(1, 1, "order/venue/ticket/preview", map, this);
	}
	
	private void addPreferentials(){//优惠券
		// The shown total is replaced by the coupon's received amount; the totalPrice field keeps
		// the preview value.
		double totalPrice_tmp = coupon.getReceivedAmount();
		tvC.setText(coupon.getCouponName());
		setTotalPrice(totalPrice_tmp);
	}
	
	private void addItems(OrderVenueTicketInfo orderVenueTicketInfo){//商品名称
		// Clears the previous row first so that repeated previews show one item row, not a growing
		// list.
		llItems.removeAllViews();
		View view = layoutInflater.inflate(R.layout.orderconfirm_ticket_detail, null);
		TextView ticketNameTv = (TextView) view.findViewById(R.id.ticketNameTv);
		TextView originalPriceTv = (TextView) view.findViewById(R.id.originalPriceTv);
		TextView presentPriceTv = (TextView) view.findViewById(R.id.presentPriceTv);
		ticketNameTv.setText(orderVenueTicketInfo.getTicketName());
		originalPriceTv.setText("原价"+StrUtil.getDoubleStr(orderVenueTicketInfo.getOriginalPrice()));
		presentPriceTv.setText("现价"+StrUtil.getDoubleStr(orderVenueTicketInfo.getPresentPrice()));
		llItems.addView(view);
	}
	
	private void setTotalPrice(double price){//总数
		tvTotal.setText(StrUtil.getDoubleStr(price)+"元");
	}

	@Override
	public void onActionSuccess(int actionId, String ret) {
		// For the preview, the dialog closes 500 ms after the response arrives.
		if(actionId!=2){
			new Handler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					dialogUtil.stopDialog();
				}
			}, 500);
		}
		JSONObject object = JSONObject.parseObject(ret);
		int status = object.getInteger("status");
		String msg = object.getString("message");
		System.out.println("返回数据:" + ret);
		if(status == 200){
			switch (actionId) {
			case 1:
				JSONObject json = object.getJSONObject("infobean");
				orderVenueTicketInfo = JSON.parseObject(json.toJSONString(), OrderVenueTicketInfo.class);
				// The preview result replaces the coupon list and clears the selection, so an
				// earlier choice is not kept after a quantity change.
				preferentials.clear();
				coupon = null;
				preferentials.addAll(orderVenueTicketInfo.getCouponList());

				tvName.setText(orderVenueTicketInfo.getSportType());
				tvGymnasiumName.setText(orderVenueTicketInfo.getVenueName());
				tvAddress.setText(orderVenueTicketInfo.getVenueAddress());
				addItems(orderVenueTicketInfo);
				if(orderVenueTicketInfo.getBuyQuantity()==-1){//-1不限购
					buyQuantityTv.setText("");
				}else{
					buyQuantityTv.setText("(限购"+orderVenueTicketInfo.getBuyQuantity()+"张)");
				}
				tvC.setText(orderVenueTicketInfo.getCouponList().size()+"张可用");
				etPhone.setText(orderVenueTicketInfo.getContactNumber());
				// Puts the cursor at the end of the prefilled phone number.
				etPhone.setSelection(orderVenueTicketInfo.getContactNumber().length());
				setTotalPrice(orderVenueTicketInfo.getTotalAmount());
				totalPrice = orderVenueTicketInfo.getTotalAmount();
				
				break;
			case 2:
				json = object.getJSONObject("infobean");
				TicketOrderInfo ticketOrderInfo = JSON.parseObject(json.toJSONString(), TicketOrderInfo.class);
	    		orderNo = ticketOrderInfo.getOrderNo();
	    		if(msg!=null)
					ToastUtil.showToast(msg);
				// Payment opens before the broadcast. The broadcast uses the same action this
				// activity registered for in onCreate.
				toPay();
	    		sendBroadcast(new Intent("IF_Finish"));
				break;

			default:
				break;
			}
		}else if(status == 1100){
			startActivity(new Intent(this, LoginAct.class));
			MyApplication.getInstance().removeAct(this);
			if(msg!=null)
				ToastUtil.showToast(msg);
		}else{
			if(msg!=null)
				ToastUtil.showToast(msg);
		}
	}
	@Override
	public void onActionFailed(int actionId, int httpStatus) {
		// Failures of the create request leave the dialog alone, matching the success path.
		if(actionId!=2){
			dialogUtil.stopDialog();
		}
	}

	@Override
	public void onActionException(int actionId, String exception) {
		if(actionId!=2){
			dialogUtil.stopDialog();
		}
	}

}
