/*
 * Shows one user's battle profile, fetched by the id passed in the intent extras, and lets the
 * viewer follow, chat with or challenge that user. Every server reply comes back through
 * notifyData and is dispatched by its type and request code. The latest profile is kept in
 * pkUserInfoRet, and the chat and challenge handlers read their ids from it. A successful
 * challenge sets RESULT_OK and closes the screen. Chat needs the viewer logged in, and login uses
 * request code 998, which onActivityResult checks before signing in to chat.
 */
package com.misarix.dx.act;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.misarix.dx.BaseAct_SSO;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.adapter.WantPKMyRankAdapter;
import com.misarix.dx.data.REQCODE;
import com.misarix.dx.data.datainfo.KeyValueInfo;
import com.misarix.dx.data.datareq.GuanZhuReq;
import com.misarix.dx.data.datareq.PKCreateReq;
import com.misarix.dx.data.datareq.PKUserInfoReq;
import com.misarix.dx.data.datareturn.PKUserInfoRet;
import com.misarix.dx.data.datareturn.StatusRet;
import com.misarix.dx.http.HcHttpRequest;
import com.misarix.dx.other.utils.ImageLoadHelper;
import com.misarix.dx.utils.ChatUtil;
import com.misarix.dx.utils.PopUtil;
import com.misarix.dx.utils.ToastUtil;
import com.misarix.dx.utils.ViewUtil;
import com.misarix.dx.utils.WarnUtil;
import com.misarix.dx.view.EJScrollView;

import java.util.ArrayList;

public class PKUserInfoAct extends BaseAct_SSO {

    LayoutInflater layoutInflater;
    PopUtil popUtil;
    ImageView ivHeader;
    TextView tvName, tvMsg;
    TextView tvPoint, tvPoint1, tvPoint2;
    LinearLayout llBtnGZ, llBtnChat;
    ListView lvList;
    Button btnOK;

    WantPKMyRankAdapter mAdapter;
    ArrayList<KeyValueInfo> mInfos = new ArrayList<KeyValueInfo>();

    LinearLayout vPage;
    TextView topbar_ivLeft0;
    TextView topbar_tvCenter;
    ImageView topbar_ivRight0;

    EJScrollView sv0;

    /**
     * Target user id from the "id" extra; it stays 0 when the extra is absent, and requests still
     * use it.
     */
    int id;
    /**
     * Starts as an empty object rather than null, so the chat and challenge handlers can read it
     * before the profile reply arrives.
     */
    PKUserInfoRet pkUserInfoRet = new PKUserInfoRet();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pkuserinfo);
        layoutInflater = getLayoutInflater();
        popUtil = new PopUtil(this, getLayoutInflater());
        initView();

        // The extras must be read before initData, since the request is built from id.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("id")) {
            id = bundle.getInt("id");
        }
        initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 998 is the request code passed to ViewUtil.isLogin and toLogin; after a successful
        // login, chat login runs with the IM user id and app key from the loaded profile.
        if (resultCode == Activity.RESULT_OK && requestCode == 998) {
            ChatUtil.loginUmeng(this, pkUserInfoRet.imuserid, pkUserInfoRet.imappkey, true);
        }
    }

    @Override
    protected void Success(int arg0, JSONObject arg1) {

    }

    @Override
    protected void Exception(int arg0, String arg1) {

    }

    @Override
    protected void Failed(int arg0, int arg1) {

    }

    @Override
    public void requestInit() {

    }

    @Override
    public void requestOtherInit() {

    }

    @Override
    protected void initView() {
        super.initView();

        llBtnGZ = (LinearLayout) findViewById(R.id.llBtnGZ);
        llBtnChat = (LinearLayout) findViewById(R.id.llBtnChat);
        btnOK = (Button) findViewById(R.id.btnOK);

        vPage = (LinearLayout) findViewById(R.id.vPage);
        topbar_ivLeft0 = (TextView) findViewById(R.id.topbar_ivLeft0);
        topbar_ivRight0 = (ImageView) findViewById(R.id.topbar_ivRight0);
        topbar_tvCenter = (TextView) findViewById(R.id.topbar_tvCenter);

        ivHeader = (ImageView) findViewById(R.id.ivHeader);
        tvName = (TextView) findViewById(R.id.tvName);
        tvMsg = (TextView) findViewById(R.id.tvMsg);
        tvPoint = (TextView) findViewById(R.id.tvPoint);
        tvPoint1 = (TextView) findViewById(R.id.tvPoint1);
        tvPoint2 = (TextView) findViewById(R.id.tvPoint2);
        lvList = (ListView) findViewById(R.id.lvList);

        // The adapter shows the shared mInfos list, which notifyData fills and then refreshes.
        mAdapter = new WantPKMyRankAdapter(this, mInfos);
        lvList.setAdapter(mAdapter);

        llBtnGZ.setOnClickListener(this);
        llBtnChat.setOnClickListener(this);
        btnOK.setOnClickListener(this);
        topbar_ivLeft0.setOnClickListener(this);
        topbar_ivRight0.setOnClickListener(this);
    }


    void initData() {
        PKUserInfoReq pkUserInfoReq = new PKUserInfoReq(id);
        HcHttpRequest.getInstance().doReq(REQCODE.PK_USERINFO, pkUserInfoReq, new PKUserInfoRet(), this, this);
    }

    void gz() {
        // The follow reply comes back as a StatusRet with USER_GZ, and notifyData only toasts its
        // message.
        GuanZhuReq guanZhuReq = new GuanZhuReq(id, 0);
        HcHttpRequest.getInstance().doReq(REQCODE.USER_GZ, guanZhuReq, new StatusRet(), this, this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.topbar_ivLeft0) {
            // The back button removes the activity through the application's removeAct instead of
            // calling finish here.
            MyApplication.getInstance().removeAct(this);
        } else if (v.getId() == R.id.llBtnGZ) {
            gz();
        } else if (v.getId() == R.id.llBtnChat) {
            // Chat proceeds only if isLogin returns true; if the chat service itself is not signed
            // in, toLogin is called with the same code so onActivityResult completes the chat
            // login.
            if (ViewUtil.isLogin(this, 998, 0)) {
                if (ChatUtil.isLogin()) {
                    ChatUtil.startIMChat(this, pkUserInfoRet.imuserid, pkUserInfoRet.imappkey);
                } else {
                    ViewUtil.toLogin(this, 998, 0);
                }
            }
        } else if (v.getId() == R.id.btnOK) {
            if (pkUserInfoRet != null) {
                WarnUtil.Warn(PKUserInfoAct.this, "您确定要挑战 " + pkUserInfoRet.username + " 吗？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PKCreateReq pkCreateReq = new PKCreateReq(pkUserInfoRet.userid);
                        // StatusRet carries the challenged userid; the PK_CREATE reply toasts,
                        // returns RESULT_OK to the caller and finishes.
                        HcHttpRequest.getInstance().doReq(REQCODE.PK_CREATE, pkCreateReq, new StatusRet(pkUserInfoRet.userid), PKUserInfoAct.this, PKUserInfoAct.this);
                    }
                });
            }
        }
    }

    @Override
    public void notifyData(Object obj) {
        super.notifyData(obj);
        if (obj instanceof PKUserInfoRet) {
            pkUserInfoRet = null;
            pkUserInfoRet = (PKUserInfoRet) obj;
            topbar_tvCenter.setText(pkUserInfoRet.username);
            // The avatar URL is a fixed base address with the profile's img appended.
            ImageLoadHelper.loadPicWithHead(this, "http://images.example/app/" + pkUserInfoRet.img, ivHeader);
            tvName.setText(pkUserInfoRet.username);
            tvMsg.setText(pkUserInfoRet.signature);
            // The counts are numbers, so they are joined to "" first; TextView.setText(int) would
            // treat them as resource ids.
            tvPoint.setText("" + pkUserInfoRet.totalbattle);
            tvPoint1.setText("" + pkUserInfoRet.victorybattle);
            tvPoint2.setText("" + pkUserInfoRet.failbattle);
            // The profile's key/value rows are appended to the list the adapter shows.
            mInfos.addAll(pkUserInfoRet.kvs);
            mAdapter.notifyDataSetChanged();

        } else if (obj instanceof StatusRet) {
            StatusRet statusRet = (StatusRet) obj;
            if (statusRet.reqCode == REQCODE.PK_CREATE) {
                ToastUtil.showToast(statusRet.message);
                setResult(Activity.RESULT_OK);
                finish();
            } else if (statusRet.reqCode == REQCODE.USER_GZ) {
                ToastUtil.showToast(statusRet.message);
            }
        }
    }

}
