/*
 * Menu screen with four image tiles, each of which opens a different list screen. initView
 * registers this activity as the click listener for every tile, and onClick picks the target
 * screen from the tapped view's id.
 */
package com.misarix.dx.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.misarix.dx.BaseAct;
import com.misarix.dx.R;
import com.misarix.dx.club.activitys.acts.ActivityAddMember;
import com.misarix.dx.langyalist.act.MyChallengeAct;
import com.misarix.dx.match.act.MatchOfMineListAct;

public class AboutMeAct extends BaseAct {
    /**
     * Set once in initView, after setContentView has inflated the layout; they are used only to
     * attach the click listener.
     */
    ImageView ivActive, ivMatch, ivChallenge, myContacts;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aboutme);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        topBar.setTitle("与我相关", "#f95e00", 15.0f);
        topBar.setLeftBack2();
        topBar.setBackColor("#f8f8f8");

        ivActive = (ImageView) findViewById(R.id.ivActive);
        ivMatch = (ImageView) findViewById(R.id.ivMatch);
        ivChallenge = (ImageView) findViewById(R.id.ivChallenge);
        myContacts = (ImageView) findViewById(R.id.myContacts);
        ivActive.setOnClickListener(this);
        ivMatch.setOnClickListener(this);
        ivChallenge.setOnClickListener(this);
        myContacts.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class sees every click before the switch runs; ids not matched below fall to
        // default and do nothing more here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ivActive:
                Intent intent = new Intent(this, MyActiveListAct.class);
                startActivity(intent);
                break;

            case R.id.ivMatch:
                Intent intent3 = new Intent(this, MatchOfMineListAct.class);
                startActivity(intent3);
                break;
            case R.id.ivChallenge:
                Intent intent2 = new Intent(this, MyChallengeAct.class);
                startActivity(intent2);
                break;
            case R.id.myContacts:
                // Only this tile adds an extra: "needCheck" is set to false for the add-member
                // screen.
                startActivity(new Intent(this, ActivityAddMember.class).putExtra("needCheck",false));
                break;
            default:
                break;
        }
    }
}
