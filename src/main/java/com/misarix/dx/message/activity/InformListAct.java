/*
 * Paged list of notification groups. onCreate registers a receiver under TAG so the refresh
 * broadcast from InformDetailsListAct can reach this screen. beforeCreate configures the endpoint,
 * empty view, bean class and request helper; afterCreate sets the adapter and title and loads the
 * list. requestInit does nothing here.
 */
package com.misarix.dx.message.activity;

import android.os.Bundle;

import com.misarix.dx.R;
import com.misarix.dx.message.adapter.InformAdapter;
import com.misarix.dx.message.bean.InformBean;
import com.misarix.dx.message.httputils.MessageOkHttpHelper;
import com.misarix.dx.other.base.activity.RefreshListActivity;
import com.misarix.dx.utils.NetAddressUtil;
import com.misarix.dx.utils.helper.ZhUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class InformListAct extends RefreshListActivity<InformBean> {

    /**
     * The same tag InformDetailsListAct passes to sendRefreshReceiver when it clears or empties a
     * message list.
     */
    public static final String TAG = "InformListActTag";
    /**
     * Matches the "messageType" extra that InformDetailsListAct reads.
     */
    public static final String MESSAGE_TYPE = "messageType";

    @Override
    protected HashMap<String, String> getRequestMap() {
        HashMap<String, String> requestMap = ZhUtils.getLoginRequestMap(true);
        requestMap.put("pageNum", pageIndex + "");
        requestMap.put("pageSize", pageSize + "");
        return requestMap;
    }

    @Override
    protected ArrayList<String> getUrls() {
        return null;
    }

    @Override
    public void afterCreate() {
        adapter = new InformAdapter(this);
        toolBar.setTitle("通知");
        initAdapter(10, 1);
        initData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is created after super.onCreate and kept in baseReceiver.
        baseReceiver = ZhUtils.initReceiver(this, TAG);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void beforeCreate() {
        servlet = NetAddressUtil.informList;
        emptyImageId = R.mipmap.bg_placeholder_empty_data;
        emptyString = getResources().getString(R.string.empty_data);
        classT = InformBean.class;
        okHttpActionHelper = MessageOkHttpHelper.getInstance();
    }

    @Override
    public void requestInit() {

    }
}
