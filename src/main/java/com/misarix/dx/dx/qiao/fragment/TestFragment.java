/*
 * Shows a paged, pull-to-refresh list of orders for one order-status type, and lets the user pay,
 * cancel, delete, refund or rate an order. Page one is requested on every resume, every swipe
 * refresh and every ONREASH broadcast, using action id 1. Further pages are requested with action
 * id 2 when the adapter asks for more. Every reply, including delete (3), cancel (4) and
 * zero-order cancel (10), arrives in onActionSuccess, which branches on the server status and then
 * on the action id, so the ids used by the request methods must match those branches. The fields
 * pageIndex, hasData and isLoading are shared between the load-more trigger and the reply
 * handlers.
 */
package com.misarix.dx.dx.qiao.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.act.NetWorkBaseAct;
import com.misarix.dx.act.PaySelect2Act;
import com.misarix.dx.club.views.MyMessageAlert;
import com.misarix.dx.dx.qiao.Interface.OrderListInterface;
import com.misarix.dx.dx.qiao.Utils.AllUtil;
import com.misarix.dx.dx.qiao.Utils.OrderTypeUtil;
import com.misarix.dx.dx.qiao.activity.ApplyRefundsAct;
import com.misarix.dx.dx.qiao.activity.RateSiteAct;
import com.misarix.dx.dx.qiao.adapter.OrderListAdapter;
import com.misarix.dx.dx.qiao.data.OrderItemInfo;
import com.misarix.dx.match.MatchHttpHelper;
import com.misarix.dx.other.base.adapter.LBaseAdapter;
import com.misarix.dx.other.okhttps.ActionHelper;
import com.misarix.dx.other.okhttps.OnActionListener;
import com.misarix.dx.refactoring.utils.MyHelpUtils;
import com.misarix.dx.utils.LOG;
import com.misarix.dx.utils.StrUtil;
import com.misarix.dx.utils.helper.ZhUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

public class TestFragment extends Fragment implements OnActionListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, OrderListInterface {
    /**
     * Holds the number of the last requested page. getData resets it to 1, getData_Load raises it
     * before sending, and the failure handlers lower it again after a failed load-more.
     */
    int pageIndex = 1;//页码
    int pageSize = 10;//每页显示数
    SwipeRefreshLayout srlOrder;
    RecyclerView rvOrder;
    RelativeLayout rlNoData;
    OrderListAdapter orderListAdapter;
    MyMessageAlert messageAlert;
    /**
     * True when the last page came back full, meaning at least pageSize items before filtering.
     * When it is false, load-more stops without a request.
     */
    boolean hasData = true;
    /**
     * Broadcast action registered in onCreate; receiving it reloads page one.
     */
    public static final String ONREASH = "onReash_data";
    private ReceiveBroadCast receiveBroadCast;
    /**
     * Read from the "type" argument and sent as orderStatusType with every list request. It stays
     * 0 when the fragment has no arguments.
     */
    int orderStatusType;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The receiver is registered on the host activity here and unregistered from getActivity()
        // in onDestroy, so both calls must reach the same activity.
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            orderStatusType = bundle.getInt("type");
        }

        receiveBroadCast = new ReceiveBroadCast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ONREASH);
        getActivity().registerReceiver(receiveBroadCast, intentFilter);
        messageAlert = new MyMessageAlert(getActivity());

    }

    /**
     * True while a list request is outstanding; onLoadMoreRequested skips a new page while it is
     * set. It is cleared only inside runnables posted by the reply handlers.
     */
    boolean isLoading = false;

    private void getData(int orderStatusType) {
        // Uses orderListAdapter, which is created in onCreateView, so it must run after the view
        // exists; onResume meets this. Load-more is re-enabled because an earlier closeLoad may
        // have turned it off.
        isLoading = true;
        hasData = true;
        orderListAdapter.setEnableLoadMore(true);
        pageIndex = 1;
        HashMap<String, String> pa = ZhUtils.getLoginRequestMap(true);
        pa.put("pageNum", pageIndex + "");
        pa.put("pageSize", pageSize + "");
        pa.put("orderStatusType", orderStatusType + "");
        ActionHelper.request(1, 1, "order/list", pa, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        getData(orderStatusType);
        MobclickAgent.onResume(getActivity());
        MobclickAgent.onPageStart(this.getClass().getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getName());
        MobclickAgent.onPause(getActivity());
    }

    private void getData_Load(int orderStatusType) {
        // The page number is raised before sending. For example, after page 1 this asks for
        // pageNum=2, and a failure brings pageIndex back to 1.
        pageIndex++;
        isLoading = true;
        HashMap<String, String> pa = ZhUtils.getLoginRequestMap(true);
        pa.put("orderStatusType", orderStatusType + "");
        pa.put("pageNum", pageIndex + "");
        pa.put("pageSize", pageSize + "");
        ActionHelper.request(1, 2, "order/list", pa, this);
    }

    /**
     * Stores the type under "type", the key onCreate reads back.
     */
    public static TestFragment getInstance(int orderStatusType) {
        TestFragment fragment = new TestFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", orderStatusType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order, container, false);
        srlOrder = (SwipeRefreshLayout) view.findViewById(R.id.order_srl);
        rvOrder = (RecyclerView) view.findViewById(R.id.order_rv);
        rlNoData = (RelativeLayout) view.findViewById(R.id.vNoData);

        srlOrder.setOnRefreshListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        orderListAdapter = new OrderListAdapter(getActivity());
        rvOrder.setLayoutManager(linearLayoutManager);
        rvOrder.setHasFixedSize(true);
        rvOrder.setAdapter(orderListAdapter);
        orderListAdapter.setEnableLoadMore(true);
        // Ties load-more to rvOrder; the adapter then calls onLoadMoreRequested.
        orderListAdapter.setOnLoadMoreListener(this, rvOrder);
        orderListAdapter.setOrderListInterface(this);
        orderListAdapter.setItemClickListener(new LBaseAdapter.ItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // Opens the detail screen for the tapped row by its position in the adapter's
                // current data.
                OrderItemInfo o = orderListAdapter.getItem(i);
                MyHelpUtils.jumpToDetails(o.getOrderType(), o.getOrderNo(), getActivity());
            }
        });


        return view;
    }

    @Override
    public void onActionSuccess(int actionId, String ret) {
        JSONObject jsonObject = JSONObject.parseObject(ret);
        // A non-200 status skips every action branch, but the posted reset of the spinner and
        // isLoading below still runs.
        int status = jsonObject.getInteger("status");
        String message = jsonObject.getString("message");
        LOG.D(jsonObject.toString());
        // The reset is posted through a Handler on the current thread's looper, so it runs after
        // this method returns rather than in line.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                srlOrder.setRefreshing(false);
                isLoading = false;
            }
        });
        if (status == 200) {
            if (actionId == 1) {
                ArrayList<OrderItemInfo> orderItemInfos = new ArrayList<OrderItemInfo>();
                JSONArray jsonArray = jsonObject.getJSONArray("infobean");
                if (jsonArray != null) {
                    orderItemInfos = (ArrayList<OrderItemInfo>) JSON.parseArray(jsonArray.toJSONString(), OrderItemInfo.class);
                    for (int i = 0; i < orderItemInfos.size(); i++) {
                        OrderItemInfo o = orderItemInfos.get(i);
                        if (o.getOrderStatus() == 0) {
                        }
                    }
                }

                // A full page suggests more may follow. With pageSize 10, ten items set hasData
                // true and seven set it false.
                if (orderItemInfos != null && orderItemInfos.size() >= pageSize) {
                    hasData = true;
                } else {
                    hasData = false;
                }
                // The empty view follows the unfiltered count, so a page whose items are all
                // dropped below still hides it.
                if (orderItemInfos == null || orderItemInfos.size() == 0) {
                    rlNoData.setVisibility(View.VISIBLE);
                } else {
                    rlNoData.setVisibility(View.GONE);
                }
                // Keeps only orders whose type and status both give a non-null result from
                // OrderTypeUtil.get and AllUtil.get.
                ArrayList<OrderItemInfo> finalOrderItemInfos = new ArrayList<OrderItemInfo>();
                for (int i = 0; i < orderItemInfos.size(); i++) {
                    OrderTypeUtil orderTypeUtil = OrderTypeUtil.get(orderItemInfos.get(i).getOrderType());
                    AllUtil allUtil = AllUtil.get(orderItemInfos.get(i).getOrderStatus());
                    if (orderTypeUtil != null && allUtil != null)
                        finalOrderItemInfos.add(orderItemInfos.get(i));
                }
                // Replaces the whole list, so a refresh discards pages loaded earlier.
                orderListAdapter.setNewData(finalOrderItemInfos);

            } else if (actionId == 2) {
                ArrayList<OrderItemInfo> orderItemInfos = new ArrayList<OrderItemInfo>();
                JSONArray jsonArray = jsonObject.getJSONArray("infobean");
                if (jsonArray != null) {
                    orderItemInfos = (ArrayList<OrderItemInfo>) JSON.parseArray(jsonArray.toJSONString(), OrderItemInfo.class);
                }
                // As for page one, hasData is judged before filtering, so a full page with dropped
                // items still allows another request.
                if (orderItemInfos != null && orderItemInfos.size() >= pageSize) {
                    hasData = true;
                } else {
                    hasData = false;
                }
                // Later pages reach the adapter through the same type and status filter used for
                // the first page.
                ArrayList<OrderItemInfo> finalOrderItemInfos = new ArrayList<OrderItemInfo>();
                if (orderItemInfos != null) {
                    for (int i = 0; i < orderItemInfos.size(); i++) {
                        OrderTypeUtil orderTypeUtil = OrderTypeUtil.get(orderItemInfos.get(i).getOrderType());
                        AllUtil allUtil = AllUtil.get(orderItemInfos.get(i).getOrderStatus());
                        if (orderTypeUtil != null && allUtil != null)
                            finalOrderItemInfos.add(orderItemInfos.get(i));
                    }
                }
                // Hands the filtered page and hasData to the adapter.
                orderListAdapter.closeLoad(finalOrderItemInfos, hasData);

            } else if (actionId == 3) {
                // Delete, cancel and zero-order cancel all reload page one so the list shows the
                // changed order.
                LOG.D("删除订单成功" + jsonObject.toString());
                onRefresh();
            } else if (actionId == 4) {
                LOG.D("取消订单成功" + jsonObject.toString());
                onRefresh();
            } else if (actionId == 10) {
                LOG.D("取消零元订单成功" + jsonObject.toString());
                onRefresh();
            }
        } else if (status == 503) {
            NetWorkBaseAct.doServerMaintenance(getActivity(), jsonObject);
        } else if (status == 505) {//下载文件
            ZhUtils.downFile(getActivity(), jsonObject);
        } else if (status == 1100) {
            // On 1100 the session is logged out, the host activity is removed from the
            // application's list, and the server message is shown if present.
            StrUtil.setLogOut(this);
            MyApplication.getInstance().removeAct(getActivity());
            if (message != null) {
                ZhUtils.ToastUtils.MyToast(getContext(), message);
            }
        }
    }

    @Override
    public void onActionFailed(int actionId, int httpStatus) {
        // Only a failed load-more rolls pageIndex back, so the next attempt asks for the same page
        // again. The pageIndex > 1 check keeps it at 1 or above.
        if (actionId == 2 && pageIndex > 1) {
            pageIndex--;
            orderListAdapter.loadMoreFail();
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                srlOrder.setRefreshing(false);
                isLoading = false;
            }
        }, 1);
    }

    @Override
    public void onActionException(int actionId, String exception) {
        // Same rollback as onActionFailed, but the spinner and isLoading reset waits 1000 ms
        // instead of 1 ms.
        if (actionId == 2 && pageIndex > 1) {
            pageIndex--;
            orderListAdapter.loadMoreFail();
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                srlOrder.setRefreshing(false);
                isLoading = false;
            }
        }, 1000);
    }

    @Override
    public void onRefresh() {
        // Also reached from the broadcast receiver and after a successful delete or cancel.
        getData(orderStatusType);
    }

    @Override
    public void onLoadMoreRequested() {
        // Checks are deferred 1 ms on the RecyclerView. With no more data the adapter is closed
        // without a request; while a request is in flight the call is dropped.
        rvOrder.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!hasData) {
                    orderListAdapter.closeLoad(false);
                } else if (!isLoading) {
                    getData_Load(orderStatusType);
                }
            }
        }, 1);
    }

    @Override
    public void btnPay(String orderNo) {
        LOG.D("去支付");
        // Opens the payment screen for the given order number.
        Intent i = new Intent(getActivity(), PaySelect2Act.class);
        i.putExtra("orderNo", orderNo);
        startActivity(i);
    }

    @Override
    public void btnRegisteredAway(final String orderNo) {
        // left() sends the zero-order cancel request (action 10) and right() does nothing.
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
        // Status 0 asks for confirmation and cancels through order/cancel (action 4). Any other
        // status opens the refund screen for the order.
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
            Intent intent = new Intent(getActivity(), ApplyRefundsAct.class);
            intent.putExtra("orderNo", orderNo);
            startActivity(intent);
        }
    }

    @Override
    public void btnDetel(final String orderNo) {
        LOG.D("删除订单");
        // left() sends order/delete (action 3) and right() does nothing.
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

    public void cancelOrder_delete(String orderNo) {
        HashMap<String, String> pa = ZhUtils.getLoginRequestMap(true);
        pa.put("orderNo", orderNo);
        // Action id 4 routes the reply to the cancel branch of onActionSuccess, which refreshes.
        ActionHelper.request(1, 4, "order/cancel", pa, this);
    }

    public void Order_delete(String orderNo) {
        HashMap<String, String> pa = ZhUtils.getLoginRequestMap(true);
        pa.put("orderNo", orderNo);
        // Action id 3 routes the reply to the delete branch of onActionSuccess.
        ActionHelper.request(1, 3, "order/delete", pa, this);
    }

    public void OrderCancelZero(String orderNo) {
        ArrayList<String> list = new ArrayList<String>();
        HashMap<String, String> pa = ZhUtils.getLoginRequestMap(true);
        // The order number goes in a one-element list through MatchHttpHelper rather than
        // ActionHelper. The reply still reaches onActionSuccess with id 10 because this fragment
        // is the listener.
        list.add(orderNo);
        MatchHttpHelper.getInstance().put(10, "order/zero", list, pa, this);
    }

    @Override
    public void btnRate(String orderNo, int orderType) {
        LOG.D("评价");
        // Passes both the order number and the order type to the rating screen.
        Intent i = new Intent(getActivity(), RateSiteAct.class);
        i.putExtra("orderNo", orderNo);
        i.putExtra("orderType", orderType);
        startActivity(i);
    }

    /**
     * An inner, non-static class, so it can call the enclosing fragment's onRefresh.
     */
    public class ReceiveBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            onRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate.
        getActivity().unregisterReceiver(receiveBroadCast);
    }

    public void Dialog(String message, MyMessageAlert.TwoBtnListener twoBtnListener) {
        // Builds a new alert on each call rather than reusing the messageAlert field. The title
        // and both button labels are fixed; only the message varies.
        MyMessageAlert myMessageAlert = new MyMessageAlert(getActivity());
        myMessageAlert.showDialog(null, MyMessageAlert.showMessage("温馨提示", message, "确认", "取消"), twoBtnListener, 2);
    }
}
