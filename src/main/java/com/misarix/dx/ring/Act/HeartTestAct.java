/*
 * Shows a fixed menu of seven heart-rate activity types, each with its own background image, icon
 * and label. The entries are built in memory in initView and handed to an adapter once. Nothing is
 * fetched, and no click handling is set up here.
 */
package com.misarix.dx.ring.Act;

import android.os.Bundle;
import android.widget.ListView;

import com.misarix.dx.R;
import com.misarix.dx.ring.Adapter.HeartTestAdapter;
import com.misarix.dx.ring.BaseAct;
import com.misarix.dx.ring.info.HeartTestInfo;

import java.util.ArrayList;

public class HeartTestAct extends BaseAct {

    private ListView lvHeartTest;
    private HeartTestAdapter mAdapter;
    /**
     * The entries are filled once in initView and never changed afterwards. Their order here is
     * the order of the rows on screen.
     */
    ArrayList<HeartTestInfo> mInfos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_heart_test);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        topBar.setTitle("动态心率");
        topBar.setTitleColor(R.color.text_black73);
        lvHeartTest = (ListView) findViewById(R.id.heart_test_lv);
        // Each entry pairs a background drawable with an icon drawable and a label. The labels are
        // resting, walking, running, climbing, ball sports, strength training and aerobic
        // exercise.
        mInfos.add(new HeartTestInfo(R.mipmap.bg_heart_rate_resting, R.mipmap.ic_heart_rate_resting,
                "静息"));
        mInfos.add(new HeartTestInfo(R.mipmap.bg_heart_rate_walk, R.mipmap.ic_heart_rate_walk, "徒步"));
        mInfos.add(new HeartTestInfo(R.mipmap.bg_heart_rate_running, R.mipmap.ic_heart_rate_running,
                "跑步"));
        mInfos.add(new HeartTestInfo(R.mipmap.bg_heart_rate_climbing_mountain,
                R.mipmap.ic_heart_rate_climbing_mountain, "爬山"));
        mInfos.add(new HeartTestInfo(R.mipmap.bg_heart_rate_ball, R.mipmap.ic_heart_rate_ball,
                "球类运动"));
        mInfos.add(new HeartTestInfo(R.mipmap.bg_heart_rate_strength_training,
                R.mipmap.ic_heart_rate_strength_training, "力量训练"));
        mInfos.add(new HeartTestInfo(R.mipmap.bg_heart_rate_bg_heart_rate_aerobic_exercise,
                R.mipmap.ic_heart_rate_bg_heart_rate_aerobic_exercise, "有氧运动"));
        // The adapter is created only after all seven entries are added, so the list is complete
        // when first drawn.
        mAdapter = new HeartTestAdapter(this, mInfos);
        lvHeartTest.setAdapter(mAdapter);
    }
}
