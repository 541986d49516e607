/*
 * Shows one bound ring, named by the "Device" intent extra. The apply button reopens RingListAct
 * with the same device, and a long press on the ring row starts unbinding. Unbinding runs as a
 * chain: a confirm dialog, then PopUtil's payment password view, then onOKClick, then a server
 * request carrying the device code and the hashed password. A successful reply removes this
 * activity, and status 1100 sends the user to the login screen instead.
 */
package com.misarix.dx.ring.RingPay;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.act.LoginAct;
import com.misarix.dx.iinterface.IPayPwdOK;
import com.misarix.dx.other.okhttps.ActionHelper;
import com.misarix.dx.other.okhttps.OnActionListener;
import com.misarix.dx.receiver.MyReceiver;
import com.misarix.dx.ring.BaseAct;
import com.misarix.dx.ring.view.TopBar;
import com.misarix.dx.utils.LOG;
import com.misarix.dx.utils.PopUtil;
import com.misarix.dx.utils.ToastUtil;
import com.misarix.dx.utils.helper.ZhUtils;

import java.util.HashMap;

public class RingAct extends BaseAct implements IPayPwdOK, OnActionListener {


    @InjectView(R.id.vTopBar)
    TopBar vTopBar;
    @InjectView(R.id.ringPayBtnApply)
    TextView ringPayBtnApply;
    MyReceiver mReceiver=new MyReceiver();
    @InjectView(R.id.ring_name)
    TextView ringName;
    /**
     * Read from the intent in initView. It is used as the row label, in the dialog text, as the
     * RingListAct extra and as the device code in the unbind request. getStringExtra gives null if
     * the extra is absent.
     */
    private String Device;
    @InjectView(R.id.ring_line)
    RelativeLayout ringLine;
    /**
     * Created before the long-press listener is installed, so pop always finds it set.
     */
    PopUtil popUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ring);
        ButterKnife.inject(this);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        IntentFilter  intentFilter = new IntentFilter();
        intentFilter.addAction("IF_Finish");
        registerReceiver(mReceiver,intentFilter);
        Device = getIntent().getStringExtra("Device");
        popUtil = new PopUtil(this, getLayoutInflater());
        vTopBar.setTitle("手环设备");
        ringName.setText(Device);
        ringLine.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                LOG.D("提示");
                showDialog(RingAct.this,"请确认是否要与"+Device+"解除绑定?", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        pop();
                    }
                });
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
    }
    private void pop(){
        // This activity is passed in, and as IPayPwdOK its onOKClick starts the unbind with the
        // entered password.
        popUtil.showPayPwdView(vTopBar,this);
    }


    @OnClick(R.id.ringPayBtnApply)
    public void onClick() {

        Intent i = new Intent(this, RingListAct.class);
        i.putExtra("Device", Device);
        startActivity(i);

    }

    @Override
    public void onOKClick(String pwd) {
        UNBind(pwd);
    }


    /**
     * @Method UNBind
     * @Description 解除绑定
     */
    private void UNBind(String pwd) {
        HashMap<String, String> map = ZhUtils.getLoginRequestMap(true);
        map.put("braceletNFCCode",Device);
        // Only the MD5 hash from ZhUtils is added to the request map; the raw password is not.
        map.put("pwdWallet", ZhUtils.MD5(pwd));
        ActionHelper.request(1, 1, "user/unbindBraceletNFCCode", map, this);
    }

    @Override
    public void onActionSuccess(int actionId, String ret) {
        final JSONObject object = JSONObject.parseObject(ret);
        int status = object.getInteger("status");
        String msg = object.getString("message");
        System.out.println("返回数据:" + ret);
        if (status == 200) {
            switch (actionId) {
                case 1:
                    ZhUtils.ToastUtils.MyToast(getBaseContext(), "解除绑定成功");
                    // This screen sends no other request, so case 1 covers every successful reply,
                    // and the screen closes once the ring is unbound.
                    MyApplication.getInstance().removeAct(this);
                    break;
              }
        } else if (status == 1100) {// 账号重复登录提示
            startActivity(new Intent(this, LoginAct.class));
            MyApplication.getInstance().removeAct(this);
            if (null != msg) {
                ToastUtil.showToast(msg);
            }
        } else if (null != msg) {
            ToastUtil.showToast(msg);
        }
    }

    @Override
    public void onActionFailed(int actionId, int httpStatus) {

    }

    @Override
    public void onActionException(int actionId, String exception) {

    }
        /**
         * Only delegates to BaseAct, so the dialog's look and its button handling come from there.
         */
        @Override
    protected void showDialog(Context context, String mes, DialogInterface.OnClickListener onClickListener) {
        super.showDialog(context, mes, onClickListener);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
    }
}
