/*
 * Lets a logged-in user pick time slots at one venue over the next seven days and pass the chosen
 * slots to the order confirmation screen. onCreate builds the views and the seven-day header,
 * reads the SportItemInfo extra, then requests the slot table for the first day. The response
 * arrives through notifyData and is appended to the list shared with GymnasiumHalfTimeAdapter. The
 * adapter holds the selected orders, which the OK button reads back, and the running total is
 * shown through the IGymnasiumTableNotify callback.
 */
package com.misarix.dx.act;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.misarix.dx.BaseAct;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.adapter.GymnasiumHalfTimeAdapter;
import com.misarix.dx.data.REQCODE;
import com.misarix.dx.data.datainfo.GymnasiumOrderHalfTableInfo;
import com.misarix.dx.data.datainfo.OrderConfirmInfo;
import com.misarix.dx.data.datainfo.SportItemInfo;
import com.misarix.dx.data.datareq.GymnasiumTimeReq;
import com.misarix.dx.data.datareturn.GymnasiumHalfTimeRet;
import com.misarix.dx.http.HcHttpRequest;
import com.misarix.dx.iinterface.IGymnasiumTableNotify;
import com.misarix.dx.receiver.MyReceiver;
import com.misarix.dx.utils.StrUtil;
import com.misarix.dx.utils.ToastUtil;
import com.misarix.dx.utils.ViewUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class GymnasiumOrderHalfAct extends BaseAct implements IGymnasiumTableNotify {

    SportItemInfo sportItemInfo;

    TextView tv0, tv1, tv2, tv3, tv4, tv5, tv6, btnOK;
    TextView[] tvs = new TextView[7];

    ListView lvList;
    /**
     * Shared with the adapter by reference, so rows appended in notifyData appear once
     * notifyDataSetChanged is called.
     */
    ArrayList<GymnasiumOrderHalfTableInfo> mInfos = new ArrayList<GymnasiumOrderHalfTableInfo>();
    GymnasiumHalfTimeAdapter mAdapter;
    Calendar calendar = Calendar.getInstance();
    Date[] dates;
    String day = "";

    /**
     * Built up across the lifecycle: id from the item in onCreate, buytype 2, and detailids from
     * the adapter only when OK is pressed.
     */
    OrderConfirmInfo orderConfirmInfo = new OrderConfirmInfo();
    MyReceiver mReceiver = new MyReceiver();
    TextView tvTotal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When ViewUtil.isLogin returns false, no layout, request or receiver registration
        // happens.
        if (ViewUtil.isLogin(this)) {
            setContentView(R.layout.gymnasiumorderhalf);

            // initView must run first: it sets day, which initData sends, and setData writes to
            // topBar.
            initView();

            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                if (bundle.containsKey("SportItemInfo")) {
                    sportItemInfo = (SportItemInfo) bundle.get("SportItemInfo");
                }
            }
            if (sportItemInfo != null) {
                orderConfirmInfo.id=sportItemInfo.itemid;
                setData();
                initData();
            } else {
                sportItemInfo = new SportItemInfo();
            }

            orderConfirmInfo.buytype=2;

            IntentFilter filter = new IntentFilter();
            filter.addAction("IF_Finish");
            // Registered for the IF_Finish action; onDestroy unregisters it.
            registerReceiver(mReceiver, filter);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mReceiver!=null){
            // If onCreate skipped registration because the user was not logged in, unregistering
            // throws IllegalArgumentException with a Receiver not registered message, which is
            // swallowed; any other such exception is rethrown.
            try {
                unregisterReceiver(mReceiver);
            } catch (IllegalArgumentException e) {
                if(e.getMessage().contains("Receiver not registered")){
                }else{
                    throw e;
                }
            }
        }
    }

    void setData() {
        topBar.setTitle(sportItemInfo.itemname);
    }

    @Override
    protected void initView() {
        super.initView();
        topBar.setLeftBack();

        tv0 = (TextView) findViewById(R.id.tv0);
        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv3 = (TextView) findViewById(R.id.tv3);
        tv4 = (TextView) findViewById(R.id.tv4);
        tv5 = (TextView) findViewById(R.id.tv5);
        tv6 = (TextView) findViewById(R.id.tv6);
        tvs = new TextView[]{tv0, tv1, tv2, tv3, tv4, tv5, tv6};
        tvTotal= (TextView) findViewById(R.id.tvTotal);
        btnOK = (TextView) findViewById(R.id.btnOK);

        // Each pass records the current day and then advances one, so dates[0] is today and
        // dates[6] is six days later; day holds today as yyyyMMdd, the date the first request asks
        // for.
        calendar.setTime(new Date());
        dates = new Date[7];
        for (int i = 0; i < dates.length; i++) {
            dates[i] = calendar.getTime();
            calendar.add(Calendar.DATE, 1);// 把日期往后增加一天.整数往后推,负数往前移动
        }
        day = StrUtil.getDate("yyyyMMdd", dates[0]);

        lvList = (ListView) findViewById(R.id.lvList);
        // The adapter receives the same dates array that labels the header cells.
        mAdapter = new GymnasiumHalfTimeAdapter(this, mInfos,dates);
        lvList.setAdapter(mAdapter);

        for (int i = 0; i < dates.length; i++) {
            // Each header cell shows a weekday label on one line and the two-digit day of month
            // below it.
            tvs[i].setText(StrUtil.getWeekOfDate(dates[i], 1) + "\n"
                    + StrUtil.getDate("dd", dates[i]));
        }

        btnOK.setOnClickListener(this);
    }

    void initData() {
        // The first argument is 1 here, where the ticket screen passes 2; the city code comes from
        // the application-wide city info.
        GymnasiumTimeReq gymnasiumTimeReq = new GymnasiumTimeReq(1, MyApplication.getInstance().myCityInfo.citycode, day,
                sportItemInfo.sporttype, sportItemInfo.venueid);

        HcHttpRequest.getInstance().doReq(REQCODE.GYMNASIUM_TIME, gymnasiumTimeReq, new GymnasiumHalfTimeRet(),
                this, this);
    }

    void refreshData() {
        initData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btnOK) {
            // An empty selection only shows a toast; otherwise the selected detail ids are copied
            // into orderConfirmInfo just before it is passed on.
            if(mAdapter.orders.size()<=0){
                ToastUtil.showToast("请选择场地");
            }else {
                orderConfirmInfo.detailids=mAdapter.getDetailIds();

                Intent intent = new Intent(this, OrderConfirmAct.class);
                intent.putExtra("OrderConfirmInfo", orderConfirmInfo);
                startActivity(intent);
            }

        }
    }

    @Override
    protected void notifyData(Object data) {
        super.notifyData(data);
        if (data instanceof GymnasiumHalfTimeRet) {
            GymnasiumHalfTimeRet gymnasiumHalfTimeRet = (GymnasiumHalfTimeRet) data;
            // Rows are appended, not replaced, so each response adds to the rows already held.
            mInfos.addAll(gymnasiumHalfTimeRet.times);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void changeTotalPrice(double totalprice) {
        // A positive total is shown with a yuan sign and unit, e.g. 120.0 becomes ¥ +
        // getFloatStr(120.0f) + 元; zero or a negative value clears the label.
        if(totalprice>0) {
            tvTotal.setText("¥" + StrUtil.getFloatStr((float) totalprice) + "元");
        }else{
            tvTotal.setText("");
        }
    }
}
