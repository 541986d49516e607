/*
 * Lets a logged-in user pick one of the next seven days and buy a ticket for that day at one
 * venue. onCreate builds seven date check boxes, reads the SportItemInfo extra and requests the
 * ticket list once, for today. notifyData stores all returned tickets in mInfos and shows the
 * first. Choosing a date box looks up the ticket at the same index in mInfos and copies it into
 * mInfos_adapter, the single-row list the adapter displays, together with its price. The OK button
 * passes orderConfirmInfo, whose booktime follows the chosen date, to the confirmation screen.
 */
package com.misarix.dx.act;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.misarix.dx.BaseAct;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.adapter.GymnasiumTicketAdapter;
import com.misarix.dx.data.REQCODE;
import com.misarix.dx.data.datainfo.OrderConfirmInfo;
import com.misarix.dx.data.datainfo.SportItemInfo;
import com.misarix.dx.data.datainfo.TicketInfo;
import com.misarix.dx.data.datareq.GymnasiumTimeReq;
import com.misarix.dx.data.datareturn.TicketListRet;
import com.misarix.dx.http.HcHttpRequest;
import com.misarix.dx.receiver.MyReceiver;
import com.misarix.dx.utils.StrUtil;
import com.misarix.dx.utils.ViewUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class GymnasiumOrderTicketAct extends BaseAct {

    SportItemInfo sportItemInfo;
    TextView btnOK;

    ListView lvList;
    GymnasiumTicketAdapter mAdapter;

    CheckBox cbDate0, cbDate1, cbDate2, cbDate3, cbDate4, cbDate5, cbDate6;
    CheckBox[] cbs = new CheckBox[7];
    Calendar calendar = Calendar.getInstance();
    Date[] dates;
    String day = "";

    OrderConfirmInfo orderConfirmInfo = new OrderConfirmInfo();
    MyReceiver mReceiver = new MyReceiver();

    TextView tvTotal;

    /**
     * mInfos keeps every ticket from the response, indexed to match the date boxes; mInfos_adapter
     * holds at most the one ticket for the chosen day and is the list the adapter shows.
     */
    ArrayList<TicketInfo> mInfos = new ArrayList<TicketInfo>();
    ArrayList<TicketInfo> mInfos_adapter = new ArrayList<TicketInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When ViewUtil.isLogin returns false, no layout, request or receiver registration
        // happens.
        if (ViewUtil.isLogin(this)) {
            setContentView(R.layout.gymnasiumorderticket);

            initView();

            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                if (bundle.containsKey("SportItemInfo")) {
                    sportItemInfo = (SportItemInfo) bundle.get("SportItemInfo");
                }
            }
            if (sportItemInfo != null) {
                orderConfirmInfo.id = sportItemInfo.itemid;
                setData();
                initData();
            } else {
                sportItemInfo = new SportItemInfo();
            }

            // buytype is 3 on every logged-in path, whether or not an item was passed.
            orderConfirmInfo.buytype = 3;

            IntentFilter filter = new IntentFilter();
            filter.addAction("IF_Finish");
            registerReceiver(mReceiver, filter);
        }

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mReceiver!=null){
            // When the user was not logged in the receiver was never registered; that
            // IllegalArgumentException is swallowed and any other is rethrown.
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

        cbDate0 = (CheckBox) findViewById(R.id.cb0);
        cbDate1 = (CheckBox) findViewById(R.id.cb1);
        cbDate2 = (CheckBox) findViewById(R.id.cb2);
        cbDate3 = (CheckBox) findViewById(R.id.cb3);
        cbDate4 = (CheckBox) findViewById(R.id.cb4);
        cbDate5 = (CheckBox) findViewById(R.id.cb5);
        cbDate6 = (CheckBox) findViewById(R.id.cb6);
        cbDate0.setTag(R.id.cb0, 1001);
        cbDate1.setTag(R.id.cb1, 1001);
        cbDate2.setTag(R.id.cb2, 1001);
        cbDate3.setTag(R.id.cb3, 1001);
        cbDate4.setTag(R.id.cb4, 1001);
        cbDate5.setTag(R.id.cb5, 1001);
        cbDate6.setTag(R.id.cb6, 1001);
        cbs = new CheckBox[]{cbDate0, cbDate1, cbDate2, cbDate3, cbDate4, cbDate5,
                cbDate6};

        lvList = (ListView) findViewById(R.id.lvList);
        mAdapter = new GymnasiumTicketAdapter(this, mInfos_adapter);
        lvList.setAdapter(mAdapter);

        tvTotal= (TextView) findViewById(R.id.tvTotal);
        btnOK = (TextView) findViewById(R.id.btnOK);

        // Each pass records the current day and then advances one, so dates[0] is today and
        // dates[6] is six days later.
        calendar.setTime(new Date());
        dates = new Date[7];
        for (int i = 0; i < dates.length; i++) {
            dates[i] = calendar.getTime();
            calendar.add(Calendar.DATE, 1);// 把日期往后增加一天.整数往后推,负数往前移动
        }
        day = StrUtil.getDate("yyyyMMdd", dates[0]);
        for (int i = 0; i < dates.length; i++) {
            cbs[i].setText(StrUtil.getWeekOfDate(dates[i], 1) + "\n"
                    + StrUtil.getDate("dd", dates[i]));
        }

        // The date boxes and OK share this activity as listener; onClick tells them apart by id.
        for (int i = 0; i < cbs.length; i++) {
            cbs[i].setOnClickListener(this);
        }
        btnOK.setOnClickListener(this);
    }

    void initData() {
        // booktime is set to the day being requested, which is today on first load.
        orderConfirmInfo.booktime=day;
        // This single request serves all seven boxes; later date changes read from the stored list
        // instead of asking again.
        GymnasiumTimeReq gymnasiumTimeReq = new GymnasiumTimeReq(2, MyApplication.getInstance().myCityInfo.citycode, day,
                sportItemInfo.sporttype, sportItemInfo.venueid);
        HcHttpRequest.getInstance().doReq(REQCODE.GYMNASIUM_TIME, gymnasiumTimeReq, new TicketListRet(),
                this, this);
    }

    void refreshData() {
        // mInfos is emptied before the new response appends to it, while mInfos_adapter keeps its
        // row until that response calls changeData(0).
        mInfos.clear();
        mAdapter.notifyDataSetChanged();
        initData();
    }

    void changeData(int i) {
        orderConfirmInfo.booktime=day;
        // Index i selects the ticket for the i-th date box, e.g. choosing the fourth box with five
        // tickets loaded shows mInfos.get(3) and its price; with only three loaded, the list and
        // total are left empty.
        mInfos_adapter.clear();
        if (mInfos.size()>i){
            mInfos_adapter.add(mInfos.get(i));

            tvTotal.setText("¥"+mInfos.get(i).price);
        }else{
            tvTotal.setText("");
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        for (int i = 0; i < cbs.length; i++) {
            if (cbs[i].getId() == v.getId()) {
                // setCbs gets the chosen index; the list only reloads when the chosen date differs
                // from day, so tapping the current box leaves it as is.
                ViewUtil.setCbs(cbs,i);

                String day_temp = StrUtil.getDate("yyyyMMdd", dates[i]);
                if (!day.equals(day_temp)) {
                    day = day_temp;
                    changeData(i);
                }

                // Return so a date box click never falls through to the OK check.
                return;
            }
        }

        // OK does nothing while no ticket is shown for the chosen day.
        if (v.getId() == R.id.btnOK && !mInfos_adapter.isEmpty()) {

            Intent intent = new Intent(this, OrderConfirmAct.class);
            intent.putExtra("OrderConfirmInfo", orderConfirmInfo);
            startActivity(intent);
        }
    }

    @Override
    protected void notifyData(Object data) {
        super.notifyData(data);
        if (data instanceof TicketListRet) {
            TicketListRet ticketListRet = (TicketListRet) data;
            mInfos.addAll(ticketListRet.tickets);

           // Every response shows index 0, the first date box, whichever box is checked.
           changeData(0);
        }
    }
}
