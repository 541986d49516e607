/*
 * Shows a club's certification status, chosen by the int "state" extra. init maps each code to a
 * message and decides which parts appear. Codes 0 (not certified) and 4 (failed) show the commit
 * button. Codes 2 and 3 fill the detail row with the personal or enterprise icon and text. Tapping
 * commit opens ClubAuthChooseAct and forwards this screen's "_leagueId" extra.
 */
package com.misarix.dx.club.league.acts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.misarix.dx.BaseAct;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.other.base.widget.views.MyToolBar;

public class ClubAuthActivity extends BaseAct {

    /**
     * Defaults to 0, so a missing intent or extra is shown as "not certified".
     */
    private int state=0;

    @InjectView(R.id.toolBar)
    MyToolBar toolBar;
    @InjectView(R.id.authMessage)
    TextView authMessage;
    @InjectView(R.id.authIcon)
    ImageView authIcon;
    @InjectView(R.id.authName)
    TextView authName;
    @InjectView(R.id.authContext)
    TextView authContext;
    @InjectView(R.id.authLayout)
    LinearLayout authLayout;
    @InjectView(R.id.commit)
    TextView commit;

    /**
     * Intent extra key under which callers pass the state code read in init.
     */
    public static final String stateFlag = "state";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.liu_activity_club_auth);
        ButterKnife.inject(this);
        init();
    }

    private void init() {
        Intent intent = getIntent();
        if(intent!=null){
            state=intent.getIntExtra(stateFlag,0);
        }
        // Codes outside 0 to 4 match no case, so the message and the views keep whatever the
        // layout declares.
        switch (state){
            case 0:
                authMessage.setText("此社团尚未进行认证");
                // The commit button is only made visible here and in case 4, which are the two
                // states where certification can be started.
                commit.setVisibility(View.VISIBLE);
                break;
            case 1:
                authMessage.setText("此社团认证中");
                break;
            case 2:
                authMessage.setText("此社团已进行个人任认证");
                // The detail row is only made visible for the completed states 2 and 3.
                authLayout.setVisibility(View.VISIBLE);
                authIcon.setImageResource(R.mipmap.club_ic_personal_authentication_sel);
                authName.setText("个人认证");
                authContext.setText("已在动享网备案进行实名认证");
                break;
            case 3:
                authMessage.setText("此社团已进行企业任认证");
                authLayout.setVisibility(View.VISIBLE);
                authIcon.setImageResource(R.mipmap.club_ic_enterprise_certification_sel);
                authName.setText("企业认证");
                authContext.setText("已在动享网备案进行企业认证");
                break;
            case 4:
                authMessage.setText("此社团认证失败");
                commit.setVisibility(View.VISIBLE);
                break;

        }
        toolBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.getInstance().removeAct(ClubAuthActivity.this);
            }
        });
    }

    @OnClick(R.id.commit)
    public void onClick() {
        // Forwards "_leagueId", or -1 when it is absent. ClubAuthChooseAct ignores both choices
        // when the id is -1.
        startActivity(new Intent(this,ClubAuthChooseAct.class).putExtra("_leagueId", getIntent().getIntExtra("_leagueId", -1)));
    }
}
