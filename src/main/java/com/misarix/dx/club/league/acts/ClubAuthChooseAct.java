/*
 * Lets the user choose personal or business certification for one league. init reads "_leagueId"
 * from the intent and registers a broadcast receiver under receiverTag through ZhUtils. onClick
 * starts ClubPersonAuthAct or ClubBusinessAuthAct with that id. onDestroy unregisters the
 * receiver, so registration in init and unregistration there must stay paired.
 */
package com.misarix.dx.club.league.acts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.misarix.dx.BaseAct;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.other.base.receiver.BaseReceiver;
import com.misarix.dx.other.base.widget.views.MyToolBar;
import com.misarix.dx.utils.helper.ZhUtils;

public class ClubAuthChooseAct extends BaseAct {

    @InjectView(R.id.toolBar)
    MyToolBar toolBar;
    @InjectView(R.id.personAuthLayout)
    LinearLayout personAuthLayout;
    @InjectView(R.id.businessAuthLayout)
    LinearLayout businessAuthLayout;

    /**
     * Tag handed to ZhUtils.initReceiver when the receiver is registered.
     */
    public static final String receiverTag = "ClubAuthChooseActTag";

    /**
     * -1 marks "no league given"; in that case neither option starts a screen.
     */
    int leagueId=-1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.liu_activity_club_auth_choose);
        ButterKnife.inject(this);
        init();
    }

    BaseReceiver receiver;

    private void init() {
        toolBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.getInstance().removeAct(ClubAuthChooseAct.this);
            }
        });
        Intent intent=getIntent();
        if(intent!=null){
            leagueId=intent.getIntExtra("_leagueId",-1);
        }

        // The returned receiver is kept so that onDestroy can unregister exactly this instance.
        receiver= ZhUtils.initReceiver(this, receiverTag);
    }

    @OnClick({R.id.personAuthLayout, R.id.businessAuthLayout})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.personAuthLayout:
                // A tap without a league id is ignored silently rather than opening a screen with
                // no league.
                if(leagueId!=-1)
                    startActivity(new Intent(this, ClubPersonAuthAct.class)
                            .putExtra("_leagueId", leagueId));
                break;
            case R.id.businessAuthLayout:
                if(leagueId!=-1)
                startActivity(new Intent(this, ClubBusinessAuthAct.class)
                        .putExtra("_leagueId",leagueId));
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Android's unregisterReceiver throws if this receiver is not currently registered, so
        // this relies on init having run.
        unregisterReceiver(receiver);
    }

}
