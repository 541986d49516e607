/*
 * Shows the user's saved items as a paged list built by RefreshListActivity. beforeCreate sets the
 * request path, the empty-state image and text, the row type and the HTTP helper. afterCreate
 * creates the adapter, sets the title and starts loading. getRequestMap adds the login parameters
 * plus the current page number and page size. A receiver registered under TAG lives from onCreate
 * to onDestroy.
 */
package com.misarix.dx.my.activity;

import android.os.Bundle;

import com.misarix.dx.R;
import com.misarix.dx.home.MainOkHttpHelper;
import com.misarix.dx.my.adapter.CollectionListAdapter;
import com.misarix.dx.my.bean.CollectionBean;
import com.misarix.dx.other.base.activity.RefreshListActivity;
import com.misarix.dx.other.base.receiver.BaseReceiver;
import com.misarix.dx.utils.helper.ParamsUtils;
import com.misarix.dx.utils.helper.ZhUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class CollectionListAct extends RefreshListActivity<CollectionBean> {
    public static final String TAG = "CollectionListActTag";
    BaseReceiver baseReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is kept in a field so that onDestroy can unregister the same instance.
        baseReceiver = ZhUtils.initReceiver(this, TAG);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(baseReceiver);
    }

    @Override
    protected HashMap<String, String> getRequestMap() {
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
    public void requestInit() {

    }

    @Override
    public void afterCreate() {
        adapter = new CollectionListAdapter(this);
        initAdapter(10, 0);
        toolBar.setTitle("我的收藏");
        initData();
    }

    @Override
    public void beforeCreate() {
        servlet = ParamsUtils.favorite;
        emptyImageId = R.mipmap.bg_placeholder_empty_data;
        emptyString = getResources().getString(R.string.empty_data);
        // classT matches CollectionBean, the element type the list is declared with.
        classT = CollectionBean.class;
        okHttpActionHelper = MainOkHttpHelper.getInstance();
    }

}
