/*
 * Paged list of likes, loaded through the message request helper. beforeCreate sets the endpoint,
 * empty view, bean class and helper; afterCreate sets a white background, the adapter and title
 * and loads the list.
 */
package com.misarix.dx.message.activity;

import android.graphics.Color;

import com.misarix.dx.R;
import com.misarix.dx.message.adapter.ParseAdapter;
import com.misarix.dx.message.bean.ParseBean;
import com.misarix.dx.message.httputils.MessageOkHttpHelper;
import com.misarix.dx.other.base.activity.RefreshListActivity;
import com.misarix.dx.utils.NetAddressUtil;
import com.misarix.dx.utils.helper.ZhUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 赞
 */
public class ParseListAct extends RefreshListActivity<ParseBean> {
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
        // The list container is set to a white background for this screen.
        flContainer.setBackgroundColor(Color.WHITE);
        adapter = new ParseAdapter(this);
        initAdapter(10, 1);
        toolBar.setTitle("点赞");
        initData();
    }

    @Override
    public void beforeCreate() {
        servlet = NetAddressUtil.Parse;
        emptyImageId = R.mipmap.bg_placeholder_empty_data;
        emptyString = getResources().getString(R.string.empty_data);
        classT = ParseBean.class;
        okHttpActionHelper = MessageOkHttpHelper.getInstance();
    }

    @Override
    public void requestInit() {
        // Unlike the other list screens here, requestInit reloads the list.
        initData();
    }
}
