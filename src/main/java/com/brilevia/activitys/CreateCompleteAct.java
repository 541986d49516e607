/*
 * Shows a success screen whose text and main button depend on the "type" extra: type 1 for a
 * created club, type 2 for a completed sign-up. init sets the labels from the type once, and
 * onClick later branches on the same type when the main button is tapped, so both must agree on
 * its values.
 */
package com.brilevia.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.misarix.dx.BaseAct;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.dx.liu.utils.ZhUtils;
import com.misarix.dx.dx.liu.views.MyToolBar;

public class CreateCompleteAct extends BaseAct {
    public static final String EXTRA_TYPE = "type";
    @InjectView(R.id.toolBar)
    MyToolBar toolBar;
    @InjectView(R.id.successTv)
    TextView successTv;
    @InjectView(R.id.activitySuccessll)
    LinearLayout activitySuccessll;
    @InjectView(R.id.clubSuccessTv)
    TextView clubSuccessTv;
    /**
     * Read from EXTRA_TYPE with 1 as default, so an intent without the extra behaves as type 1.
     */
    int type = 1;//1.创建成功；2.报名成功
    int leagueId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.liu_activity_create_complete);
        butterknife.ButterKnife.inject(this);
        init();
    }

    private void init() {
        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getIntExtra(EXTRA_TYPE, 1);
            leagueId = intent.getIntExtra("_leagueId", -1);
        }
        toolBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.getInstance().removeAct(CreateCompleteAct.this);
            }
        });
        // Types other than 1 and 2 leave the labels and the button as the layout defines them.
        switch (type) {
            case 1:
                clubSuccessTv.setVisibility(View.VISIBLE);
                successTv.setText("创建成功");
                break;

            case 2:
                clubSuccessTv.setText("返回");
                clubSuccessTv.setVisibility(View.VISIBLE);
                successTv.setText("报名成功");
                break;
        }
    }

    @Override
    @OnClick({R.id.activityOrder, R.id.activityBack, R.id.clubSuccessTv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activityOrder:
                // The order entry only shows a toast here.
                ZhUtils.ToastUtils.MyToast(this, "订单详情");
                break;

            case R.id.activityBack:
                MyApplication.getInstance().removeAct(this);
                break;

            case R.id.clubSuccessTv:
                switch (type) {
                    case 1:
                        // Type 1 opens ClubDetailAct for the new league under "_leagueId", then
                        // passes this activity to removeAct, as the toolbar's back button does.
                        startActivity(new Intent(this, ClubDetailAct.class).putExtra("_leagueId", leagueId));
                        MyApplication.getInstance().removeAct(this);
                        break;

                    // Types 2 and 3 only pass this activity to removeAct; any other type makes the
                    // button do nothing.
                    case 2:
                        MyApplication.getInstance().removeAct(this);
                        break;

                    case 3:
                        MyApplication.getInstance().removeAct(this);
                        break;
                }
                break;
        }
    }
}
