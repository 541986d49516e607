/*
 * Paged list of notification messages of one type, with a long press to delete one message and a
 * toolbar button to clear them all. beforeCreate reads the type from the intent and configures the
 * endpoint, empty view, bean class and request helper; afterCreate then builds the adapter,
 * dialogs and title and loads the list. Delete and clear replies come back through Success by
 * action id. A single delete reloads the list unless it removed the last item; both that case and
 * a clear tell InformListAct to refresh and close this screen.
 */
package com.misarix.dx.message.activity;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.club.views.MyMessageAlert;
import com.misarix.dx.message.adapter.InformDetailsAdapter;
import com.misarix.dx.message.bean.InformDetailsBean;
import com.misarix.dx.message.httputils.MessageOkHttpHelper;
import com.misarix.dx.other.base.activity.RefreshListActivity;
import com.misarix.dx.other.base.adapter.LBaseAdapter;
import com.misarix.dx.other.base.receiver.ReceiverHelper;
import com.misarix.dx.utils.NetAddressUtil;
import com.misarix.dx.utils.helper.ZhUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class InformDetailsListAct extends RefreshListActivity<InformDetailsBean> {

    /**
     * Set from the intent extra in beforeCreate; afterCreate compares it to pick the title, and it
     * is sent as a filter in both list and clear requests.
     */
    Integer messageType;
    /**
     * Set when the message being deleted is the only one in the list; read in Success for action
     * 4.
     */
    boolean needFinish = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected HashMap<String, String> getRequestMap() {
        HashMap<String, String> requestMap = ZhUtils.getLoginRequestMap(true);
        requestMap.put("pageNum", pageIndex + "");
        requestMap.put("pageSize", pageSize + "");
        requestMap.put("messageType", messageType + "");
        return requestMap;
    }

    @Override
    protected ArrayList<String> getUrls() {
        return null;
    }

    @Override
    public void afterCreate() {
        adapter = new InformDetailsAdapter(this);
        initAdapter(10, 1);

        adapter.setOnItemLongClickListener(new LBaseAdapter.ItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, final View view, final int position) {
                messageAlert.showDialog(view, MyMessageAlert.showMessage("温馨提示", "是否确定删除消息?"), new MyMessageAlert.TwoBtnListener() {
                    @Override
                    public void left() {
                        // position is captured at the long press and the bean is read only when
                        // the user confirms.
                        InformDetailsBean bean = InformDetailsListAct.this.adapter.getData().get(position);
                        if (InformDetailsListAct.this.adapter.getData().size() == 1) {
                            needFinish = true;
                        }
                        deleteInform(bean.getMessageID());
                    }

                    @Override
                    public void right() {
                    }
                }, 0);
                return false;
            }
        });
        // The title stays 通知 for any type other than 0 to 4.
        toolBar.setTitle("通知");

        if (messageType == 0) {
            toolBar.setTitle("活动");
        } else if (messageType == 1) {
            toolBar.setTitle("约战");
        } else if (messageType == 2) {
            toolBar.setTitle("比赛");
        } else if (messageType == 3) {
            toolBar.setTitle("交易");
        } else if (messageType == 4) {
            toolBar.setTitle("系统");
        }

        toolBar.setRightBtn("清空");
        toolBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageAlert.showDialog(v, MyMessageAlert.showMessage("温馨提示", "是否确定清空消息?"), new MyMessageAlert.TwoBtnListener() {
                    @Override
                    public void left() {
                        clearList();
                    }

                    @Override
                    public void right() {
                    }
                }, 0);
            }
        });

        // The listeners above read the messageAlert field only when clicked, so assigning it after
        // registering them still works.
        messageAlert = new MyMessageAlert(this);
        initData();
    }

    private void clearList() {
        HashMap<String, String> pa = ZhUtils.getLoginRequestMap(true);
        pa.put("messageType", messageType + "");
        // Action id 3 marks the clear-all response, and id 4 the single delete, in Success (1 and 2 are the list pages).
        okHttpActionHelper.delete(3, NetAddressUtil.informList, null, pa, this);
    }

    // 删除一条通告消息
    private void deleteInform(String messageID) {
        HashMap<String, String> pa = ZhUtils.getLoginRequestMap(true);
        pa.put("messageID", messageID);
        okHttpActionHelper.delete(4, NetAddressUtil.informItem, null, pa, this);
    }

    @Override
    public void beforeCreate() {
        // A missing extra defaults to 0, so the list then shows the 活动 type.
        messageType = getIntent().getIntExtra("messageType", 0);
        servlet = NetAddressUtil.informDrtailList;
        emptyImageId = R.mipmap.bg_placeholder_empty_data;
        emptyString = getResources().getString(R.string.empty_data);
        classT = InformDetailsBean.class;
        okHttpActionHelper = MessageOkHttpHelper.getInstance();
    }

    @Override
    public void requestInit() {

    }

    @Override
    protected void Success(int actionId, JSONObject result) {
        // The base class handles its own actions first; only actions 3 and 4 are handled here.
        super.Success(actionId, result);
        switch (actionId) {
            case 4://删除
                // Deleting the last message would leave an empty list, so the screen closes
                // instead of reloading.
                if (needFinish) {
                    doClear();
                } else {
                    initData();
                }
                break;
            case 3://清空
                doClear();
                break;
        }
    }

    private void doClear() {
        // The broadcast is tagged with InformListAct.TAG so that the receiver InformListAct
        // registered under that tag picks it up before this screen is removed.
        ReceiverHelper.sendRefreshReceiver(InformDetailsListAct.this, InformListAct.TAG);
        MyApplication.getInstance().removeAct(InformDetailsListAct.this);
    }

}
