/*
 * Shows two image tiles, and a click on either one, once ViewUtil.isLogin passes and Bluetooth is
 * on, opens either the racket screen or the ring screen. If Bluetooth is off, the launch happens
 * only when BlueTooth.turnOnBluetooth returns true. The launch methods pass user details or reset
 * shared connection state before starting their activity.
 */
package com.misarix.dx.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.misarix.dx.BaseAct;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.ring.Act.ContentAct_Light;
import com.misarix.dx.ring.util.BlueTooth;
import com.misarix.dx.utils.ViewUtil;
import com.misarix.dx.utils.helper.ZhUtils;
import com.fenvotro.szbadminton.StartActivity;

public class RingListAct extends BaseAct {

    ImageView ivImg0, ivImg1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ringlist);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        topBar.setTitle("智慧产品");
        topBar.setLeftBack();

        ivImg0 = (ImageView) findViewById(R.id.ivImg0);
        ivImg1 = (ImageView) findViewById(R.id.ivImg1);

        ivImg0.setOnClickListener(this);
        ivImg1.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // When ViewUtil.isLogin returns false, the click does nothing more in this method.
        if (ViewUtil.isLogin(this, 998, 0)) {
            if (!BlueTooth.isBluetoothEnabled()) {
                // When Bluetooth is off, a tile opens only if turning it on reports success;
                // otherwise the user gets a toast and no screen opens.
                if (BlueTooth.turnOnBluetooth()) {
                    if (v.getId() == R.id.ivImg0) {
                        openRacket();
                    } else if (v.getId() == R.id.ivImg1) {
                        openRing();
                    }
                } else {
                    ZhUtils.ToastUtils.MyToast(this, "请允许开启蓝牙服务");
                }
            } else {
                if (v.getId() == R.id.ivImg0) {
                    openRacket();
                } else if (v.getId() == R.id.ivImg1) {
                    openRing();
                }
            }
        }
    }

    private void openRacket() {
        Intent intent = new Intent();
        intent.setClass(RingListAct.this, StartActivity.class);
        //用bundle 传递值
        Bundle bundle = new Bundle();
        // The receiving activity gets the user's tel value under the key "email" and the username
        // under "name".
        bundle.putString("email", MyApplication.getInstance().userInfo.tel);
        bundle.putString("name", MyApplication.getInstance().userInfo.username);
        intent.putExtras(bundle);
        startActivity(intent);
        ZhUtils.ToastUtils.MyToast(RingListAct.this, "欢迎使用智能球拍！");
    }

    private void openRing() {
        Intent i = new Intent(RingListAct.this, ContentAct_Light.class);
        // Clears the static isConnect flag shared through com.misarix.dx.ring.BaseAct, so the ring
        // screen starts with it set to false.
        com.misarix.dx.ring.BaseAct.isConnect = false;
        startActivity(i);
        ZhUtils.ToastUtils.MyToast(RingListAct.this, "欢迎使用智能手环！");
    }

}
