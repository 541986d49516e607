/*
 * Shows the result announcement for one match. initView reads matchID from the intent and
 * immediately calls getData, which shows a progress dialog and requests the announcement as action
 * 1. Success puts the announcement title in the top bar and loads its HTML content into the
 * WebView, or shows vNoData when infobean is absent.
 */
package com.misarix.dx.match.act;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.misarix.dx.R;
import com.misarix.dx.act.NetWorkBaseAct;
import com.misarix.dx.match.MatchHttpHelper;
import com.misarix.dx.match.data.MatchMessageListDetailInfo;
import com.misarix.dx.utils.helper.ZhUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 赛事结果展示页面
 */

public class MatchResultAct extends NetWorkBaseAct {

    /**
     * Defaults to 0 when the intent carries no matchID, and it is still sent in the request.
     */
    Long matchID;
    @InjectView(R.id.matchResultIv)
    WebView matchResultWv;
    @InjectView(R.id.vNoData)
    RelativeLayout vNoData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_result);
        ButterKnife.inject(this);
        initView();
    }

    private void getData() {
        showDialog();
        ArrayList<String> list = new ArrayList<>();
        // The matchID goes into the list argument rather than into the parameter map.
        list.add(matchID + "");
        HashMap<String, String> map = ZhUtils.getLoginRequestMap(true);
        MatchHttpHelper.getInstance().get(1, "announcement/grade", list, map, this);
    }

    @Override
    protected void initView() {
        super.initView();
        topBar.setLeftBack();
        topBar.setTitle("赛果展示");
        matchID = getIntent().getLongExtra("matchID", 0);
        getData();
    }

    @Override
    public void requestInit() {

    }

    @Override
    public void requestOtherInit() {
        // Counterpart of the showDialog call made in getData.
        stopDialog();
    }

    @Override
    protected void Success(int actionId, JSONObject object) {
        switch (actionId) {
            case 1:
                JSONObject jsonObject = object.getJSONObject("infobean");
                if (jsonObject != null) {
                    vNoData.setVisibility(View.GONE);
                    MatchMessageListDetailInfo matchResultDetailInfo = JSON.parseObject(jsonObject.toString(), MatchMessageListDetailInfo.class);
                    // The announcement title replaces the fixed page title set in initView.
                    topBar.setTitle(matchResultDetailInfo.getAnnouncementTitle());
                    matchResultWv.getSettings().setDefaultTextEncodingName("UTF -8");
                    matchResultWv.loadData(matchResultDetailInfo.getAnnouncementContent(), "text/html; charset=UTF-8", null);
                } else {
                    vNoData.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Errors leave the page as it is; vNoData is shown only by a successful response that lacks
     * infobean.
     */
    @Override
    protected void Exception(int actionId, String exception) {

    }

    @Override
    protected void Failed(int actionId, int exception) {

    }
}
