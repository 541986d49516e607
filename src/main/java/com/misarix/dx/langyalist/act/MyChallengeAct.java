/*
 * A menu screen with two rows. Tapping the first row opens the challenge-application list
 * (LangyaChallengeListAct), and tapping the second opens the passageway list (PassagewayListAct).
 * The screen sends no requests of its own, and notifyData only passes data on to the base class.
 */
package com.misarix.dx.langyalist.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.misarix.dx.R;

/**
 * @Title: MyChallengeAct.java
 * @Package com.misarix.dx.langyalist.act
 * @Description: 我的挑战—— 我的申请 + 我的通道
 *
 */
public class MyChallengeAct extends LangyaBaseAct {
    LinearLayout myChallengeLayout, passagewayLayout;
    LayoutInflater layoutInflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mychallenge);
        layoutInflater = getLayoutInflater();
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        topBar.setLeftBack();
        topBar.setTitle("我的挑战");
        myChallengeLayout = (LinearLayout) findViewById(R.id.myChallengeLayout);
        passagewayLayout = (LinearLayout) findViewById(R.id.passagewayLayout);

        // Both rows are handled by this activity's onClick, which tells them apart by view id.
        myChallengeLayout.setOnClickListener(this);
        passagewayLayout.setOnClickListener(this);
    }

    @Override
    protected void notifyData(Object data) {
        super.notifyData(data);
    }

    @Override
    public void onClick(View v) {
        // The base class sees every click first. Any id other than the two rows is ignored here.
        super.onClick(v);
        if (v.getId() == R.id.myChallengeLayout) {
            //我的申请
            Intent intent = new Intent(this, LangyaChallengeListAct.class);
            startActivity(intent);
        } else if (v.getId() == R.id.passagewayLayout) {
            //我的通道
            Intent intent = new Intent(this, PassagewayListAct.class);
            startActivity(intent);
        }
    }

}
