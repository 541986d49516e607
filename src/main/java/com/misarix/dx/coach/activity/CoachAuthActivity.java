/*
 * Shows the two certification states of a coach, passed in through the launching Intent. onCreate
 * sets the layout, binds the views through ButterKnife, and then calls initiate. initiate reads
 * the two status extras, swaps in a second icon and shows a check image for each status equal to
 * 3, and writes the number of such items into the message text. The toolbar's left button hands
 * this activity to the application object's removeAct.
 */
package com.misarix.dx.coach.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.misarix.dx.BaseAct;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.other.base.widget.views.MyToolBar;

/**
 * 教练认证
 */

public class CoachAuthActivity extends BaseAct {

    /**
     * Extra keys a launcher uses to pass the two int statuses; a missing extra reads as -1.
     */
    public static final String ID_STATUS = "idStatus";
    public static final String QUALIFICATION_STATUS = "qualificationStatus";

    @InjectView(R.id.v_tool_bar)
    MyToolBar vToolBar;
    @InjectView(R.id.iv_id_auth_icon)
    ImageView ivIdAuthIcon;
    @InjectView(R.id.iv_id_auth_ok)
    ImageView ivIdAuthOk;
    @InjectView(R.id.iv_qualification_auth_icon)
    ImageView ivQualificationAuthIcon;
    @InjectView(R.id.iv_qualification_auth_ok)
    ImageView ivQualificationAuthOk;
    @InjectView(R.id.tv_msg)
    TextView tvMsg;

    /**
     * Both fields start at -1, the same value getIntExtra returns when the extra is absent.
     */
    int idStatus = -1;
    int qualificationStatus = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coach_auth);
        // Must come after setContentView, because the injector finds the views in the content set
        // just above.
        ButterKnife.inject(this);
        initiate();
    }

    private void initiate() {
        Intent intent = getIntent();
        // Without an Intent the views keep their layout defaults and tvMsg is never written, but
        // the toolbar listener below is still set.
        if (intent != null) {
            idStatus = intent.getIntExtra(ID_STATUS, -1);
            qualificationStatus = intent.getIntExtra(QUALIFICATION_STATUS, -1);

            // count ends at 0, 1 or 2; for example, idStatus 3 with qualificationStatus 1 gives 1,
            // and the message reports one completed item.
            int count = 0;
            if (idStatus == 3) {
                count += 1;
                ivIdAuthIcon.setImageResource(R.mipmap.ic_coachauth_down);
                ivIdAuthOk.setVisibility(View.VISIBLE);
            }
            if (qualificationStatus == 3) {
                count += 1;
                ivQualificationAuthIcon.setImageResource(R.mipmap.ic_coachauth2_down);
                ivQualificationAuthOk.setVisibility(View.VISIBLE);
            }

            tvMsg.setText("此教练已完成" + count + "项认证");
        }

        // Registered outside the Intent check, so the left button works in every case; its only
        // action is MyApplication.removeAct on this activity.
        vToolBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.getInstance().removeAct(CoachAuthActivity.this);
            }
        });
    }
}
