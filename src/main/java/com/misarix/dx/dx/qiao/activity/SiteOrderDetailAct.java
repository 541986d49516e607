/*
 * Shows the details of one venue site booking, fetched by the order number passed in the launching
 * intent. onCreate reads that number and binds the views, and onResume calls initData each time
 * the screen returns. The reply reaches Success, which parses it into SiteOrderDetailInfo and
 * hands it to doSetOrderDetail. That method fills the texts, rebuilds the booked-slot and
 * insured-person rows, and picks the top-bar action and the verify-code button state from the
 * order status. It also stores venueID and orderCode, which onClick later reads to open the venue
 * page or show the QR popup.
 */
package com.misarix.dx.dx.qiao.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.act.PaySelect2Act;
import com.misarix.dx.club.views.MyMessageAlert;
import com.misarix.dx.dx.qiao.BaseAct_popWindow;
import com.misarix.dx.dx.qiao.Utils.AllUtil;
import com.misarix.dx.dx.qiao.Utils.InsuranceStatusUtil;
import com.misarix.dx.dx.qiao.Utils.PayUtil;
import com.misarix.dx.dx.qiao.Utils.PaymentStatusDict;
import com.misarix.dx.dx.qiao.Utils.WayUtils;
import com.misarix.dx.dx.qiao.data.InsuranceUsersInfo;
import com.misarix.dx.other.okhttps.ActionHelper;
import com.misarix.dx.other.utils.ImageLoadHelper;
import com.misarix.dx.refactoring.data.datainfo.SiteOrderDetailInfo;
import com.misarix.dx.utils.LOG;
import com.misarix.dx.utils.StrUtil;
import com.misarix.dx.utils.helper.ZhUtils;
import com.misarix.dx.venue.activitys.LightFlowAct;
import com.misarix.dx.venue.activitys.VenueDetailAct;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class SiteOrderDetailAct extends BaseAct_popWindow {

	LinearLayout llHintLampFlow;
	TextView tvGoToSwitchHint;
    ImageView ivHead;
	TextView venueNameTv;
	TextView orderNameTv;
	TextView orderNoTv;
	TextView createTimeTv;
	TextView paymentTypeTv;
	TextView orderTimeTv;
    LinearLayout llItems;

    TextView orderAmountTv;
    TextView orderStatusTv;
    TextView verfiyCodeTv;
	TextView payStatusTv;
	TextView orderPayAmountTv;

	/**
	 * Holds the verify code from the last detail response, so it stays null until the first
	 * response arrives. onClick only shows the QR popup when it is non-null and non-empty.
	 */
	public String orderCode;//二维码
	
    LinearLayout llInsuranceUsers;
    TextView orderInsuranceTv;
    
	/**
	 * Set by doSetOrderDetail. A tap on llTop before the detail has loaded passes a null extra to
	 * VenueDetailAct.
	 */
	public Integer venueID;
	
	/**
	 * Read once from the "orderNo" intent extra in onCreate and sent with every detail request.
	 */
	public String orderNo;
	TextView policyNoTv;
	TextView createTv;
	TextView statusTv;
	TextView startEndTimeTv;
    LinearLayout llInsurance;
    LinearLayout llTop;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.site_order_detail);
		// Must be read before initView and onResume, because initData puts it in the request map.
		orderNo = getIntent().getStringExtra("orderNo");
		initView();
	}

	@Override
	protected void initView(){
		super.initView();
		topBar.setTitle("订单详情");
		topBar.setLeftBack();
        llTop = (LinearLayout) findViewById(R.id.llTop);
        ivHead = (ImageView)findViewById(R.id.ivHead);
		venueNameTv = (TextView)findViewById(R.id.venueNameTv);
		orderNameTv = (TextView)findViewById(R.id.orderNameTv);
		orderNoTv = (TextView)findViewById(R.id.orderNoTv);
		createTimeTv = (TextView)findViewById(R.id.createTimeTv);
		paymentTypeTv = (TextView)findViewById(R.id.paymentTypeTv);
		orderTimeTv = (TextView)findViewById(R.id.orderTimeTv);
		llItems = (LinearLayout) findViewById(R.id.llItems);

		orderAmountTv = (TextView)findViewById(R.id.orderAmountTv);
		orderStatusTv = (TextView)findViewById(R.id.orderStatusTv);
		verfiyCodeTv = (TextView)findViewById(R.id.verfiyCodeTv);
		payStatusTv = (TextView)findViewById(R.id.payStatusTv);
		orderPayAmountTv = (TextView)findViewById(R.id.orderPayAmountTv);
		
		policyNoTv = (TextView)findViewById(R.id.policyNoTv);
		createTv = (TextView)findViewById(R.id.createTv);
		statusTv = (TextView)findViewById(R.id.statusTv);
		orderInsuranceTv = (TextView)findViewById(R.id.orderInsuranceTv);
		startEndTimeTv = (TextView)findViewById(R.id.startEndTimeTv);
		
		llInsuranceUsers = (LinearLayout) findViewById(R.id.llInsuranceUsers);
		llInsurance = (LinearLayout) findViewById(R.id.llInsurance);
		
        llHintLampFlow = (LinearLayout) findViewById(R.id.ll_hint_lamp_flow);
        tvGoToSwitchHint = (TextView) findViewById(R.id.tv_goto_switch_hint);
        // Underlines the text so it reads as a link. Tapping it opens LightFlowAct.
        tvGoToSwitchHint.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvGoToSwitchHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SiteOrderDetailAct.this, LightFlowAct.class);
                startActivity(intent);
            }
        });
		
		// Both views route to the onClick override below, which tells them apart by view id.
		verfiyCodeTv.setOnClickListener(this);
        llTop.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The detail is reloaded on every resume, not only at creation. When the user comes back
		// from the refund, payment or progress screens, the status, top-bar button and verify code
		// are redrawn from fresh data.
		initData();
	}
	
	private void initData() {
		// The dialog is closed by the failure and exception callbacks in this class. On success,
		// Success does not close it.
		dialogUtil.showDialog();
		HashMap<String,String> map = ZhUtils.getLoginRequestMap(true);
		map.put("orderNo", orderNo);
		// Success handles action id 1 as the detail reply and 2 as the refund reply, matching the
		// second argument used here and in cancelOrder_refunds.
		ActionHelper.request(0, 1, "order/venue/site/detail",map,this);
	}

	/**
	 * Clears and rebuilds one row per insured person, each with a name and an ID card number. Any
	 * earlier rows are dropped, so repeated reloads do not stack duplicates.
	 */
	private void addInsuranceUsers(List<InsuranceUsersInfo> insuranceUsersInfos) {
		llInsuranceUsers.removeAllViews();
		
		for (int i = 0; i < insuranceUsersInfos.size(); i++) {
			InsuranceUsersInfo info = insuranceUsersInfos.get(i);
			
			View view  = getLayoutInflater().inflate(R.layout.insurance_user_item,null);
			View dive = view.findViewById(R.id.diveline);
			TextView nameTv =(TextView) view.findViewById(R.id.nameTv);
			TextView idCardTv = (TextView) view.findViewById(R.id.idCardTv);
			nameTv.setText(info.getName());
			idCardTv.setText(info.getIdCard());
			// Only the final row loses its divider. With three users, rows 0 and 1 keep the line
			// and row 2 hides it. An empty list adds no rows at all.
			if(i==insuranceUsersInfos.size()-1||insuranceUsersInfos.size()==0) {//最后一个无横线
				dive.setVisibility(View.GONE);
			}
			llInsuranceUsers.addView(view);
		}
	}

	/**
	 * Rebuilds one row per booked slot, grouping consecutive slots of the same site under a single
	 * name. siteName holds the previous row's site name and starts as "", so the first row always
	 * gets its name.
	 */
	private void addItems(List<SiteOrderDetailInfo.SiteOrderDetailList> siteOrderDetailList) {
		llItems.removeAllViews();
		String siteName = "";
		for (int i = 0; i < siteOrderDetailList.size(); i++) {
            SiteOrderDetailInfo.SiteOrderDetailList itemList = siteOrderDetailList.get(i);

			View view  = getLayoutInflater().inflate(R.layout.orderdetail_item,null);
			View vLine = view.findViewById(R.id.vLine);
			// Example with names A, A, B. Row 0 sets "A" and keeps its line as inflated. Row 1
			// matches, so its name is not set and its line is hidden. Row 2 sets "B" and shows the
			// line.
			if(!siteName.equals(itemList.getSiteName())) {//和上一个比较，场地名称不同时则显示
				//场地名称
				TextView siteNameTv = (TextView) view.findViewById(R.id.siteNameTv);
                siteNameTv.setText(itemList.getSiteName());
				if(i!=0) {//除第一个显示横线
					vLine.setVisibility(View.VISIBLE);
				}
			}else {//与上个场地名称相同
				vLine.setVisibility(View.GONE);
			}
			//时间
            TextView siteHourTv = (TextView) view.findViewById(R.id.siteHourTv);
			siteHourTv.setText(itemList.getSiteHour());
			//价格
            TextView sitePriceTv= (TextView) view.findViewById(R.id.sitePriceTv);
			// Price is formatted by StrUtil.getDoubleStr and suffixed with the yuan sign.
			sitePriceTv.setText(StrUtil.getDoubleStr(itemList.getSitePrice())+"元");

			llItems.addView(view);
            // Updated after the row is added, so the next row compares against this one's site
            // name.
            siteName = itemList.getSiteName();
		}
	}

    public void onClick(View v) {
    	// Runs the base class handling first, then the two clicks wired in initView.
    	super.onClick(v);
        if(v.getId() == R.id.llTop) {
            Intent intent = new Intent(this, VenueDetailAct.class);
            intent.putExtra("venueID", venueID);
            startActivity(intent);
        }else if(v.getId() == R.id.verfiyCodeTv) {
    		//设置订单二维码
			if(orderCode!=null&&!orderCode.equals("")) {
                showPopupWindow(v,QRCodeView(orderCode));
			}
		}
    }

    /**
     * Sends the refund request with action id 2. Its reply is handled in the second Success case,
     * which toasts and removes this activity from the application's list.
     */
    private void cancelOrder_refunds(String orderNo) {
		dialogUtil.showDialog();
		HashMap<String, String> pa = ZhUtils.getLoginRequestMap(true);
		pa.put("orderNo", orderNo);
		ActionHelper.request(1, 2, "order/refund", pa, this);
    }

    @Override
    public void requestInit() {
        
    }

    @Override
    public void requestOtherInit() {
        
    }

    @Override
	public void onActionFailed(int what,int code) {
		// Closes the loading dialog opened by initData or cancelOrder_refunds. The screen keeps
		// whatever it last showed.
		dialogUtil.stopDialog();
	}

	@Override
	public void onActionException(int what, String data) {
		dialogUtil.stopDialog();
	}
	
	@Override
	protected void Failed(int code, int status) {
		
	}

	@Override
	protected void Exception(int code, String error) {
		
	}

	private void doSetOrderDetail(final  SiteOrderDetailInfo siteOrderDetailInfo) {

		if(siteOrderDetailInfo!=null) {
            // The null check comes before the comparison, because comparing a null Integer with 1
            // would unbox it and throw. This method only ever makes the hint visible.
            if(siteOrderDetailInfo.getHaveLampCtrl()!=null && siteOrderDetailInfo.getHaveLampCtrl() == 1){
                llHintLampFlow.setVisibility(View.VISIBLE);
            }
			ImageLoadHelper.loadPic(this, "http://image.sportsapp.example/app/" + siteOrderDetailInfo.getVenuePhoto(),ivHead, R.mipmap.my_headerno2);
			orderNameTv.setText(siteOrderDetailInfo.getOrderDesc());
			orderNoTv.setText(siteOrderDetailInfo.getOrderNo());
            venueNameTv.setText(siteOrderDetailInfo.getVenueName());
			String createTime = StrUtil.getTimeStrByTimestamp(siteOrderDetailInfo.getCreateTime(), "yyyy-MM-dd HH:mm");
			createTimeTv.setText(createTime);
            venueID = siteOrderDetailInfo.getVenueID();
            Integer paymentType = siteOrderDetailInfo.getPaymentType();
            paymentTypeTv.setText(PayUtil.getPayStatus(paymentType));
            orderInsuranceTv.setText(WayUtils.keep2Double(siteOrderDetailInfo.getInsuranceCosts())+"元");
            // bookDate is in seconds. It is multiplied by 1000L, as a long, to build the Date used
            // for the weekday, so 1,700,000,000 becomes 1,700,000,000,000 ms without int overflow.
            // The date string below is built from the raw seconds value.
            String week = StrUtil.getWeekOfDate(new Date(siteOrderDetailInfo.getBookDate()*1000L),0);
			String dateTime = StrUtil.getTimeStrByTimestamp(siteOrderDetailInfo.getBookDate(),"yyyy-MM-dd");
			orderTimeTv.setText(dateTime+" ("+week+")");

			if(siteOrderDetailInfo.getSiteList()!=null) {
                addItems(siteOrderDetailInfo.getSiteList());
			}
			// The insurance block appears only when the summary object is present. Its user rows
			// are rebuilt only when the user list is also non-null.
			if(siteOrderDetailInfo.getInsuredMessageSummaryVo()!=null) {//有无保险
				llInsurance.setVisibility(View.VISIBLE);
				
				if (siteOrderDetailInfo.getInsuranceUsers()!=null) {
					addInsuranceUsers(siteOrderDetailInfo.getInsuranceUsers());
				}
				
				policyNoTv.setText(siteOrderDetailInfo.getInsuredMessageSummaryVo().getPolicyNo());
				createTv.setText(StrUtil.getTimeStrByTimestamp(siteOrderDetailInfo.getInsuredMessageSummaryVo().getCreateTime(), "yyyy-MM-dd HH:mm"));
				statusTv.setText(InsuranceStatusUtil.getInsuranceStatus(siteOrderDetailInfo.getInsuredMessageSummaryVo().getStatus()));
				// The period shows month-day and time for the start but only the time for the end,
				// for example "05-01 18:00 - 20:00".
				startEndTimeTv.setText(StrUtil.getTimeStrByTimestamp(siteOrderDetailInfo.getInsuredMessageSummaryVo().getStartTime(), "MM-dd HH:mm")
						+ " - " + StrUtil.getTimeStrByTimestamp(siteOrderDetailInfo.getInsuredMessageSummaryVo().getEndTime(), "HH:mm"));
			
				// The colour is applied only when the status maps to an InsuranceStatusUtil entry.
				// Otherwise statusTv keeps its current colour.
				InsuranceStatusUtil insuranceStatusUtil = InsuranceStatusUtil.get(siteOrderDetailInfo.getInsuredMessageSummaryVo().getStatus());
				if (insuranceStatusUtil!=null) {
                    statusTv.setTextColor(getBaseContext().getResources().getColor(insuranceStatusUtil.textColor));
                }
			
			}else {
				llInsurance.setVisibility(View.GONE);
			}

            payStatusTv.setText(PaymentStatusDict.getPaymentStatusName(siteOrderDetailInfo.getPaymentStatus()));
            orderAmountTv.setText(StrUtil.getDoubleStr(siteOrderDetailInfo.getTotalAmount())+"元");
            //实付
            orderPayAmountTv.setText(StrUtil.getDoubleStr(siteOrderDetailInfo.getPaymentAmount())+"元");
            
			//order_status 0:未支付;1:已预订;2:已核销;5:预约失败;4:可退款;3:退款中;10:已退款;11:拒绝退款;12:撤销退款申请;13:退款失败;14:已取消
        	AllUtil instance = AllUtil.get(siteOrderDetailInfo.getOrderStatus());
			orderStatusTv.setTextColor(getBaseContext().getResources().getColor(instance.textColor));
			orderStatusTv.setText(instance.name);

			if (instance.cancelButtonVisible) {
				// Within the cancellable group, status 0 (unpaid) gets a pay button and any other
				// status gets a refund button.
				if (siteOrderDetailInfo.getOrderStatus() != 0) {
					topBar.setRight("退款", -1, new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							Intent x = new Intent(SiteOrderDetailAct.this, ApplyRefundsAct.class);
							x.putExtra("orderNo",siteOrderDetailInfo.getOrderNo());
							startActivity(x);
						}
					});
					//4:可退款
					if (siteOrderDetailInfo.getOrderStatus() == 4) {
						verfiyCodeTv.setTextColor(getBaseContext().getResources().getColor(R.color.white));
						verfiyCodeTv.setBackgroundResource(R.color._f95e00);
						verfiyCodeTv.setEnabled(true);
					} else {
						verfiyCodeTv.setTextColor(getBaseContext().getResources().getColor(R.color.white));
						verfiyCodeTv.setBackgroundResource(R.color._c4c3c2);
						verfiyCodeTv.setEnabled(false);
					}
				} else {//待支付
					topBar.setRight("付款", -1, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent i = new Intent(SiteOrderDetailAct.this, PaySelect2Act.class);
							i.putExtra("orderNo",siteOrderDetailInfo.getOrderNo());
							startActivity(i);
						}
					});
					verfiyCodeTv.setTextColor(getBaseContext().getResources().getColor(R.color.white));
					verfiyCodeTv.setBackgroundResource(R.color._c4c3c2);
					verfiyCodeTv.setEnabled(false);
				}
			} else {
				// Statuses 3 and 10 to 13 are refund states: in progress, refunded, refused,
				// withdrawn and failed. They get a progress button that opens RefundDetailsAct for
				// this order.
				if(siteOrderDetailInfo.getOrderStatus()==3||siteOrderDetailInfo.getOrderStatus()==10||siteOrderDetailInfo.getOrderStatus()==11||siteOrderDetailInfo.getOrderStatus()==12||siteOrderDetailInfo.getOrderStatus()==13){
					topBar.setRight("进度", -1, new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							Intent x = new Intent(SiteOrderDetailAct.this, RefundDetailsAct.class);
							x.putExtra("orderNo",siteOrderDetailInfo.getOrderNo());
							startActivity(x);
						}
					});
				}else{
					// Other non-cancellable statuses get an empty right label with this activity
					// as listener, which overwrites any button left from an earlier load.
					topBar.setRight("", -1, this);
				}
				verfiyCodeTv.setTextColor(getBaseContext().getResources().getColor(R.color.white));
				verfiyCodeTv.setBackgroundResource(R.color._c4c3c2);
				verfiyCodeTv.setEnabled(false);
			}
			
			//设置订单二维码
			orderCode = siteOrderDetailInfo.getVerifyCode();

		}
	}

    @Override
	protected void Success(int actionId, JSONObject json) {
		switch (actionId) {
			case 1://订单详情
				// The order fields sit under "infobean". That object is re-serialised and parsed
				// with fastjson into SiteOrderDetailInfo.
				JSONObject infobean = json.getJSONObject("infobean");
				Log.d("TAGDD",json.toJSONString());
				SiteOrderDetailInfo siteOrderDetailInfo = JSON.parseObject(infobean.toJSONString(), SiteOrderDetailInfo.class);
				doSetOrderDetail(siteOrderDetailInfo);
				break;
			case 2:
				LOG.D("退款订单成功" + json.toString());
				ZhUtils.ToastUtils.MyToast(getBaseContext(), "申请退款成功");
				// After a successful refund request, the activity is removed from the
				// application's activity list.
				MyApplication.getInstance().removeAct(this);
				break;
			default:
				break;
		}
	}

	@Override
	protected void Close() {
		super.Close();
		// Also removes the activity from the application's list after the base close logic runs.
		MyApplication.getInstance().removeAct(this);//从act list中去除
	}

	@Override
	protected void showPopupWindow(View view, View contentView) {
		super.showPopupWindow(view, contentView);
	}

	@Override
	protected void disMissPopupWindow() {
		super.disMissPopupWindow();
	}

	@Override
	protected View QRCodeView(String str) {
		return super.QRCodeView(str);
	}

	@Override
	protected void Dialog(Activity activity, String message, MyMessageAlert.TwoBtnListener twoBtnListener) {
		super.Dialog(activity, message, twoBtnListener);
	}
}
