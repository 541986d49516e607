/*
 * Loads one announcement by the ID passed in the intent and shows its title and HTML body. The
 * request goes out from initView, and its reply returns to Success with action code 1. If the
 * response carries no infobean object, the WebView is left empty and the no-data view is shown
 * instead. Failed and exceptional requests are ignored.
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

import java.util.ArrayList;

//赛事公告详情
public class MatchMessageListDetailAct extends NetWorkBaseAct {
    @InjectView(R.id.messageListDetailWv)
    WebView messageListDetailWv;
    Long announcementID;
    @InjectView(R.id.vNoData)
    RelativeLayout vNoData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_message_list_detail);
        // Injection must come before initView, whose request handler uses the injected WebView and
        // no-data view.
        ButterKnife.inject(this);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        topBar.setLeftBack();
        topBar.setTitle("公告详情");

        // Defaults to 0 when the extra is missing.
        announcementID = getIntent().getLongExtra("announcementID", 0L);
        getData();
    }

    private void getData() {
        showDialog();
        ArrayList<String> maps = new ArrayList<>();
        maps.add(announcementID + "");
        // The announcement ID is sent as a path argument in the list, not as a named parameter.
        MatchHttpHelper.getInstance().get(1, "announcement", maps, this);
    }

    @Override
    public void requestInit() {

    }

    @Override
    public void requestOtherInit() {

    }

    @Override
    protected void Success(int actionCode, JSONObject json) {
        JSONObject object;
        switch (actionCode) {
            case 1:
                object = json.getJSONObject("infobean");
                if (object != null) {
                    vNoData.setVisibility(View.GONE);
                    MatchMessageListDetailInfo info = JSON.parseObject(object.toString(), MatchMessageListDetailInfo.class);
                    topBar.setTitle(info.getAnnouncementTitle());
                    messageListDetailWv.getSettings().setDefaultTextEncodingName("UTF -8");//设置默认为utf-8
                    // The body is loaded as an HTML string, with the charset declared in the MIME
                    // type and a null encoding argument.
                    messageListDetailWv.loadData(info.getAnnouncementContent(), "text/html; charset=UTF-8", null);//这种写法可以正确解码
                } else {
                    vNoData.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    protected void Exception(int actionCode, String msg) {

    }

    @Override
    protected void Failed(int actionCode, int which) {

    }
}
