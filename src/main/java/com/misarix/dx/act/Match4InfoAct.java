/*
 * Shows the details of one match: name, status image, banner image, and the registration and match
 * date ranges. onCreate reads the match from the "Match4Info" extra and requests its full record
 * by matchid. notifyData then replaces match4Info with the returned object and fills the views
 * through setData. Two rows open further screens from the current match4Info: one shows its
 * content in WebViewHtmlAct, the other passes the whole match to Match4PlayListAct.
 */
package com.misarix.dx.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.misarix.dx.BaseAct;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.data.REQCODE;
import com.misarix.dx.data.datainfo.Match4Info;
import com.misarix.dx.data.datainfo.PassInfo;
import com.misarix.dx.data.datareq.MatchInfoReq;
import com.misarix.dx.data.datareturn.Match4InfoRet;
import com.misarix.dx.http.HcHttpRequest;
import com.misarix.dx.utils.Match4StrUtil;
import com.misarix.dx.utils.StrUtil;

/**
 * Description: 赛事详情
 */
public class Match4InfoAct extends BaseAct {

    /**
     * UI
     */
    TextView tvName;
    ImageView ivImg;
    ImageView ivStatus;
    TextView tvTime0, tvTime1;

    LinearLayout ll0, ll1, ll2;

    /**
     * DATA
     */
    Match4Info match4Info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.match4info);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("Match4Info")) {
            match4Info = (Match4Info) bundle.get("Match4Info");
        }
        initView();
        // Without the extra, no request is made and the views keep their layout defaults, with an
        // empty Match4Info in place for the click handlers.
        if (match4Info != null) {
            initData();
        } else {
            match4Info = new Match4Info();
        }
    }

    /**
     * Runs only after a MATCH4_INFO response, so every field read here comes from the server's
     * record rather than from the extra.
     */
    void setData() {
        tvName.setText(match4Info.matchname);
        ivStatus.setImageResource(Match4StrUtil.getMatch4StatusImg(match4Info.matchnowtype));
        ViewGroup.LayoutParams param = ivImg.getLayoutParams();
        // The banner height is half the screen width taken from MyApplication; for example, a
        // width of 1080 px gives a height of 540 px.
        param.height = (int) (MyApplication.getInstance().widthPX * 0.5f);
        ivImg.setLayoutParams(param);
        asyncImageLoader.showImageAsyn(ivImg, "http://images.example/" + match4Info.imgurl, R.mipmap.img_no_16_9);
        // Each range shows two timestamps formatted as yyyy-MM-dd and joined by " - ", for example
        // "2020-01-01 - 2020-01-15".
        tvTime0.setText(StrUtil.getTimeStrByTimestamp(match4Info.registerstarttime, "yyyy-MM-dd")
                + " - " + StrUtil.getTimeStrByTimestamp(match4Info.registerendtime, "yyyy-MM-dd"));
        tvTime1.setText(StrUtil.getTimeStrByTimestamp(match4Info.matchstarttime, "yyyy-MM-dd")
                + " - " + StrUtil.getTimeStrByTimestamp(match4Info.matchendtime, "yyyy-MM-dd"));
    }

    void initData() {
        // Only matchid from the passed match is sent; the rest of the object is replaced when the
        // response arrives.
        MatchInfoReq req = new MatchInfoReq(match4Info.matchid);
        HcHttpRequest.getInstance().doReqM(REQCODE.MATCH4_INFO, req, new Match4InfoRet(), this, this);
    }

    @Override
    protected void initView() {
        super.initView();
        topBar.setLeftBack();
        topBar.setTitle("赛事详情");

        tvName = (TextView) findViewById(R.id.tvName);
        ivImg = (ImageView) findViewById(R.id.ivImg);
        ivStatus = (ImageView) findViewById(R.id.ivStatus);
        tvTime0 = (TextView) findViewById(R.id.tvTime0);
        tvTime1 = (TextView) findViewById(R.id.tvTime1);

        ll0 = (LinearLayout) findViewById(R.id.ll0);
        ll1 = (LinearLayout) findViewById(R.id.ll2);
        ll2 = (LinearLayout) findViewById(R.id.ll2);

        // Only these two rows are given this activity as their click listener, so onClick handles
        // just these two ids.
        ll0.setOnClickListener(this);
        ll2.setOnClickListener(this);
    }

    @Override
    public void notifyData(Object reqdata) {
        super.notifyData(reqdata);
        if (reqdata instanceof Match4InfoRet) {
            Match4InfoRet ret = (Match4InfoRet) reqdata;
            // Later clicks pass along this returned object, not the one from the intent.
            match4Info = ret.match4Info;
            setData();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.ll0) {
            PassInfo passInfo = new PassInfo();
            passInfo.title = "比赛介绍及章程";
            // The match's content is passed as the page body for WebViewHtmlAct to render.
            passInfo.value = match4Info.content;
            Intent intent = new Intent(this, WebViewHtmlAct.class);
            intent.putExtra("PassInfo", passInfo);
            startActivity(intent);
        } else if (v.getId() == R.id.ll2) {
            Intent intent = new Intent(this, Match4PlayListAct.class);
            intent.putExtra("Match4Info", match4Info);
            startActivity(intent);
        }
    }
}
