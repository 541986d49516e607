/*
 * Shows the user's orders as a paged list from the order/list path. It handles the row buttons
 * that OrderListAdapter reports through OrderListInterface. Pay and rate open PaySelect2Act and
 * RateSiteAct with the order number. Cancel and delete first ask for confirmation in a two-button
 * dialog, then send a request. A status-0 order is cancelled in place, while any other status
 * opens ApplyRefundsAct instead. After actions 3, 4 or 10 succeed, the list is loaded again with
 * initData.
 */
package com.misarix.dx.my.activity;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.misarix.dx.act.PaySelect2Act;
import com.misarix.dx.club.views.MyMessageAlert;
import com.misarix.dx.dx.qiao.Interface.OrderListInterface;
import com.misarix.dx.dx.qiao.activity.ApplyRefundsAct;
import com.misarix.dx.dx.qiao.activity.RateSiteAct;
import com.misarix.dx.dx.qiao.adapter.OrderListAdapter;
import com.misarix.dx.dx.qiao.data.OrderItemInfo;
import com.misarix.dx.home.MainOkHttpHelper;
import com.misarix.dx.match.MatchHttpHelper;
import com.misarix.dx.other.base.activity.RefreshListActivity;
import com.misarix.dx.utils.LOG;
import com.misarix.dx.utils.helper.ZhUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 订单列表
 */
public class MyOrderListAct extends RefreshListActivity<OrderItemInfo> implements OrderListInterface {

    @Override
    protected HashMap<String, String> getRequestMap() {
        // These are the login parameters plus paging; pageIndex and pageSize come from the base
        // class and are sent as strings.
        HashMap<String, String> pa = ZhUtils.getLoginRequestMap(true);
        pa.put("pageNum", "" + pageIndex);
        pa.put("pageSize", "" + pageSize);
        return pa;
    }

    @Override
    protected ArrayList<String> getUrls() {
        return null;
    }

    @Override
    public void afterCreate() {
        adapter = new OrderListAdapter(this);
        initAdapter(10, 1);

        toolBar.setTitle("订单");
        // The adapter gets this activity as its button callback target right after loading starts.
        initData();
        ((OrderListAdapter) adapter).setOrderListInterface(this);
    }

    @Override
    public void beforeCreate() {
        servlet = "order/list";
        classT = OrderItemInfo.class;
        okHttpActionHelper = MainOkHttpHelper.getInstance();
    }

    @Override
    public void requestInit() {

    }

    @Override
    public void btnPay(String orderNo) {
        LOG.D("去支付");
        Intent i = new Intent(this, PaySelect2Act.class);
        i.putExtra("orderNo", orderNo);
        startActivity(i);
    }

    @Override
    public void btnRegisteredAway(final String orderNo) {
        // left() runs OrderCancelZero and right() does nothing, so only one of the two buttons
        // acts.
        Dialog("是否取消订单?", new MyMessageAlert.TwoBtnListener() {
            @Override
            public void left() {
                OrderCancelZero(orderNo);
            }

            @Override
            public void right() {

            }
        });
    }

    @Override
    public void btnAway(int orderStatus, final String orderNo) {
        // Status 0 cancels through order/cancel after confirmation. Every other status goes
        // straight to the refund screen, with no dialog.
        if (orderStatus == 0) {
            LOG.D("取消订单");
            Dialog("是否取消订单?", new MyMessageAlert.TwoBtnListener() {
                @Override
                public void left() {
                    cancelOrder_delete(orderNo);
                }

                @Override
                public void right() {

                }
            });
        } else {
            Intent intent = new Intent(this, ApplyRefundsAct.class);
            intent.putExtra("orderNo", orderNo);
            startActivity(intent);
        }
    }

    @Override
    public void btnDetel(final String orderNo) {
        LOG.D("删除订单");
        Dialog("是否删除订单?", new MyMessageAlert.TwoBtnListener() {
            @Override
            public void left() {
                Order_delete(orderNo);
            }

            @Override
            public void right() {

            }
        });
    }

    /**
     * Action id 4 is one of the ids whose success reloads the list.
     */
    public void cancelOrder_delete(String orderNo) {
        HashMap<String, String> pa = ZhUtils.getLoginRequestMap(true);
        pa.put("orderNo", orderNo);
        okHttpActionHelper.post(4, "order/cancel", pa, this);
    }

    /**
     * Action id 3, so a successful delete also reloads the list.
     */
    public void Order_delete(String orderNo) {
        HashMap<String, String> pa = ZhUtils.getLoginRequestMap(true);
        pa.put("orderNo", orderNo);
        okHttpActionHelper.post(3, "order/delete", pa, this);

    }

    public void OrderCancelZero(String orderNo) {
        ArrayList<String> list = new ArrayList<>();
        HashMap<String, String> pa = ZhUtils.getLoginRequestMap(true);
        list.add(orderNo);
        pa.put("orderNo", orderNo);
        // Sent as a PUT through MatchHttpHelper rather than this screen's helper, with the order
        // number both in the list argument and in the parameters. Id 10 still routes success back
        // here for a reload.
        MatchHttpHelper.getInstance().put(10, "order/zero", list, pa, this);
    }

    @Override
    public void btnRate(String orderNo, int orderType) {
        LOG.D("评价");
        Intent i = new Intent(this, RateSiteAct.class);
        i.putExtra("orderNo", orderNo);
        i.putExtra("orderType", orderType);
        startActivity(i);
    }

    @Override
    protected void Success(int actionId, JSONObject object) {
        // The base class handles its own action ids first. The switch then reloads the list after
        // a delete (3), cancel (4) or order/zero (10) request succeeds.
        super.Success(actionId, object);
        switch (actionId) {
            case 3:
            case 4:
            case 10:
                initData();
                break;
        }
    }

    public void Dialog(String message, MyMessageAlert.TwoBtnListener leftr) {
        new MyMessageAlert(this).showDialog(null, MyMessageAlert.showMessage("温馨提示", message, "确认", "取消"), leftr, 2);
    }
}
