/*
 * Settings screen of the band, with a top bar and two rows whose clicks reach onClick through the
 * view injector. The reminder row opens RemindAct on top of this screen. The about row first
 * passes this activity to MyApplication.removeAct and then opens RingAboutAct.
 */
package com.misarix.dx.ring.Act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.ring.BaseAct;
import com.misarix.dx.ring.view.TopBar;

/**
 * 手环设置
 */
public class SettingAct extends BaseAct {
    @InjectView(R.id.vTopBar)
    TopBar vTopBar;
    @InjectView(R.id.ring_setting_remind)
    RelativeLayout ringRemind;
    @InjectView(R.id.ring_setting_about)
    RelativeLayout ringAbout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ring_setting);
        ButterKnife.inject(this);
        vTopBar.setTitle("设置");
        vTopBar.setTitleColor(R.color.stand_orange);
        vTopBar.setLeftBack2();
    }

    @Override
    @OnClick({R.id.ring_setting_remind, R.id.ring_setting_about})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.ring_setting_remind:
                intent = new Intent(this, RemindAct.class);
                startActivity(intent);
                break;
            case R.id.ring_setting_about:
                // Unlike the reminder row, this row hands the settings screen to removeAct before
                // starting the next activity.
                MyApplication.getInstance().removeAct(this);
                intent = new Intent(this, RingAboutAct.class);
                startActivity(intent);
                break;
        }
    }
}
