/*
 * Shows the first-level list of games in a paged, refreshable list whose loading and paging live
 * in RefreshListActivity. beforeCreate configures the request helper, the "game" servlet, the
 * empty-state image and text and the item class. afterCreate installs the adapter, sets up the
 * toolbar and loads the first page, and getRequestMap supplies the paging parameters for each
 * load.
 */
package com.misarix.dx.match.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.act.LoginAct;
import com.misarix.dx.match.MatchHttpHelper;
import com.misarix.dx.match.adapter.MatchListOneAdapter;
import com.misarix.dx.match.data.MatchListOneInfo;
import com.misarix.dx.other.base.activity.RefreshListActivity;
import com.misarix.dx.utils.helper.ZhUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class MatchListOneAct extends RefreshListActivity<MatchListOneInfo> {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void afterCreate() {
        adapter = new MatchListOneAdapter(this);
        initAdapter(7, 0);
        toolBar.setTitle("赛事列表");
        toolBar.setRightBtnIcon(R.mipmap.icon_btn_my_event);
        toolBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right toolbar button opens the user's own matches when logged in and the
                // login screen otherwise.
                if (MyApplication.getInstance().isLogin()) {
                    Intent intent = new Intent(MatchListOneAct.this, MatchOfMineListAct.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(MatchListOneAct.this, LoginAct.class);
                    startActivity(intent);
                }
            }
        });
        toolBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left button closes this screen by removing it from the application's
                // activity list.
                MyApplication.getInstance().removeAct(MatchListOneAct.this);
            }
        });
        initData();
    }

    @Override
    public void beforeCreate() {
        okHttpActionHelper = new MatchHttpHelper();
        servlet = "game";
        emptyImageId = R.mipmap.bg_placeholder_empty_data;
        emptyString = getResources().getString(R.string.empty_data);
        classT = MatchListOneInfo.class;
    }

    @Override
    protected HashMap<String, String> getRequestMap() {
        HashMap map = ZhUtils.getLoginRequestMap(false);
        // Paging fields are sent as text from the base class's current pageIndex and pageSize, so
        // each load asks for the page the base class is on.
        map.put("pageNum", pageIndex + "");
        map.put("pageSize", pageSize + "");
        return map;
    }

    @Override
    protected ArrayList<String> getUrls() {
        return null;
    }

    @Override
    public void requestInit() {

    }

    @Override
    public void requestOtherInit() {
        // The base class's secondary initialisation is routed to requestOther.
        requestOther();
    }

}
