/*
 * Shows which certifications a coach holds, based on the sel_type string passed in the intent. A
 * "1" anywhere in it marks the first certificate and a "3" marks the second. Each match swaps in a
 * highlighted image, reveals its indicator and adds one to the count shown in the summary line.
 */
package com.misarix.dx.act;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.misarix.dx.BaseAct;
import com.misarix.dx.R;

public class CoachAuthAct extends BaseAct {

    TextView tvMsg;

    public String aptitudetype = "";
    public int aptitudeCnt;

    ImageView ivImg1;
    ImageView ivImg2;
    ImageView iv1;
    ImageView iv2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.coachauth);

        initView();
        // initView must run before this block, because it assigns the views the matches update.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("sel_type")) {
            aptitudetype = bundle.getString("sel_type");
            // Matching is by substring, so "1,3" counts 2, "3" counts 1, and a missing extra
            // leaves the count at 0.
            if (aptitudetype.indexOf("1") >= 0) {
                aptitudeCnt++;
                ivImg1.setImageResource(R.mipmap.ic_coachauth_down);
                iv1.setVisibility(View.VISIBLE);
            }

            if (aptitudetype.indexOf("3") >= 0) {
                aptitudeCnt++;
                ivImg2.setImageResource(R.mipmap.ic_coachauth2_down);
                iv2.setVisibility(View.VISIBLE);
            }
        }
        tvMsg.setText("此教练已经完成" + aptitudeCnt + "项认证");
    }

    @Override
    protected void initView() {
        super.initView();
        topBar.setTitle("认证信息");
        topBar.setLeftBack();
        tvMsg = (TextView) findViewById(R.id.tvMsg);
        ivImg1 = (ImageView) findViewById(R.id.ivImg1);
        ivImg2 = (ImageView) findViewById(R.id.ivImg2);
        iv1 = (ImageView) findViewById(R.id.iv1);
        iv2 = (ImageView) findViewById(R.id.iv2);
    }
}
