/*
 * Discovery tab fragment: inflates the discovery layout and routes taps on its entry rows through
 * onClick. The coach, activity, friend and offers rows each start their own list screen; the gym
 * row starts nothing.
 */
package com.misarix.dx.act;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.misarix.dx.BaseFrg;
import com.misarix.dx.R;

public class DiscoveryFrg extends BaseFrg {
    LinearLayout llGymnasium;   //健身房
    LinearLayout llCoach;   //教练
    LinearLayout llActive;   //活动
    LinearLayout llFriend;  //好友
    LinearLayout llPreferential;    //优惠

    @Override
    protected void doInflaterView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, so container is used only for layout parameters and the base
        // class keeps view.
        view = inflater.inflate(R.layout.discovery, container, false);
    }

    @Override
    protected void initView() {
        super.initView();
        topBar.setTitle("发现");

        llGymnasium = (LinearLayout) view.findViewById(R.id.llGymnasium);
        llCoach = (LinearLayout) view.findViewById(R.id.llCoach);
        llActive = (LinearLayout) view.findViewById(R.id.llActive);
        llFriend = (LinearLayout) view.findViewById(R.id.llFriend);
        llPreferential = (LinearLayout) view.findViewById(R.id.llPreferential);

        // The fragment itself listens, so all five rows share the one onClick.
        llGymnasium.setOnClickListener(this);
        llCoach.setOnClickListener(this);
        llActive.setOnClickListener(this);
        llFriend.setOnClickListener(this);
        llPreferential.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.llGymnasium) {
        } else if (v.getId() == R.id.llCoach) {
            Intent intent = new Intent(getActivity(), MyCoachListAct.class);
            // The coach list is opened with sel_type 0, while the activity list below is opened
            // with 5.
            intent.putExtra("sel_type", 0);
            getActivity().startActivity(intent);
        } else if (v.getId() == R.id.llActive) {
            Intent intent = new Intent(getActivity(), MyActiveListAct.class);
            intent.putExtra("sel_type", 5);
            getActivity().startActivity(intent);
        } else if (v.getId() == R.id.llFriend) {
            Intent intent = new Intent(getActivity(), PKRecommendAct.class);
            getActivity().startActivity(intent);
        } else if (v.getId() == R.id.llPreferential) {
            // 优惠
            Intent intent = new Intent(getActivity(), MyPreferentialListAct.class);
            // Started through the host activity, like the other rows.
            getActivity().startActivity(intent);
        }

    }
}
