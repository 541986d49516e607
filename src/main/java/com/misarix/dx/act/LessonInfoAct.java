/*
 * Shows the details of one lesson passed in the intent, with an optional coach, and lets the user
 * call the venue or start booking. onCreate builds the views, reads the LessonInfo and CoachInfo
 * extras and fills the views through setData. The OK button branches on coursetype: type 1 goes
 * straight to order confirmation with buytype 6 and the course id, type 2 opens LessonOrder1to1Act
 * with the lesson, and any other type does nothing.
 */
package com.misarix.dx.act;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.misarix.dx.BaseAct;
import com.misarix.dx.R;
import com.misarix.dx.data.datainfo.CoachInfo;
import com.misarix.dx.data.datainfo.LessonInfo;
import com.misarix.dx.data.datainfo.OrderConfirmInfo;
import com.misarix.dx.other.utils.ImageLoadHelper;
import com.misarix.dx.receiver.MyReceiver;
import com.misarix.dx.utils.StrUtil;
import com.misarix.dx.utils.ViewUtil;

public class LessonInfoAct extends BaseAct {

    CoachInfo coachInfo;
    LessonInfo lessonInfo;

    ImageView ivImg;
    TextView tvGymnasiumName, tvPrice2;
    LinearLayout llPhone;
    TextView tvDistance, tvName, tvPrice, tvTime, tvAddress, tvC, tvC1, tvMsg,
            tvTotal, btnOK;
    LinearLayout llCoach;
    TextView tvCoach;

    /**
     * Filled in only when OK is pressed for coursetype 1.
     */
    OrderConfirmInfo orderConfirmInfo = new OrderConfirmInfo();
    MyReceiver mReceiver = new MyReceiver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When ViewUtil.isLogin returns false, no layout, data or receiver registration happens.
        if (ViewUtil.isLogin(this)) {
            setContentView(R.layout.lessoninfo);

            initView();

            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                if (bundle.containsKey("LessonInfo")) {
                    lessonInfo = (LessonInfo) bundle.get("LessonInfo");
                }
                if (bundle.containsKey("CoachInfo")) {
                    // The coach extra is optional; setData hides the coach row when it is missing.
                    coachInfo = (CoachInfo) bundle.get("CoachInfo");
                }
            }
            if (lessonInfo != null) {
                setData();
            } else {
                // Without the lesson extra the views keep their layout contents, and the empty
                // LessonInfo lets the click handlers read its fields without a null check.
                lessonInfo = new LessonInfo();
            }

            IntentFilter filter = new IntentFilter();
            filter.addAction("IF_Finish");
            registerReceiver(mReceiver, filter);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mReceiver != null) {
            // When the user was not logged in the receiver was never registered; that
            // IllegalArgumentException is swallowed and any other is rethrown.
            try {
                unregisterReceiver(mReceiver);
            } catch (IllegalArgumentException e) {
                if (e.getMessage().contains("Receiver not registered")) {
                } else {
                    throw e;
                }
            }
        }
    }

    @Override
    protected void initView() {
        super.initView();

        topBar.setLeftBack();

        ivImg = (ImageView) findViewById(R.id.ivImg);
        tvGymnasiumName = (TextView) findViewById(R.id.tvGymnasiumName);
        tvPrice2 = (TextView) findViewById(R.id.tvPrice2);
        llPhone = (LinearLayout) findViewById(R.id.llPhone);
        tvDistance = (TextView) findViewById(R.id.tvDistance);
        tvName = (TextView) findViewById(R.id.tvName);
        llCoach = (LinearLayout) findViewById(R.id.llCoach);
        tvCoach = (TextView) findViewById(R.id.tvCoach);
        tvPrice = (TextView) findViewById(R.id.tvPrice);
        tvTime = (TextView) findViewById(R.id.tvTime);
        tvAddress = (TextView) findViewById(R.id.tvAddress);
        tvC = (TextView) findViewById(R.id.tvC);
        tvC1 = (TextView) findViewById(R.id.tvC1);
        tvMsg = (TextView) findViewById(R.id.tvMsg);
        tvTotal = (TextView) findViewById(R.id.tvTotal);
        btnOK = (TextView) findViewById(R.id.btnOK);

        // Only the phone row and OK respond to clicks here.
        llPhone.setOnClickListener(this);
        btnOK.setOnClickListener(this);
    }

    void setData() {
        topBar.setTitle(lessonInfo.coursename);

        Log.e("TAG", "课程详情图片：" + "http://images.example/app/"
                + lessonInfo.img);

        // The image path from lessonInfo.img is appended to a fixed base URL, and
        // R.mipmap.img_no_16_9 is passed along with it.
        ImageLoadHelper.loadPic(LessonInfoAct.this, "http://images.example/app/"
                + lessonInfo.img, ivImg, R.mipmap.img_no_16_9);
        tvGymnasiumName.setText(lessonInfo.name);
        tvPrice2.setText("¥" + lessonInfo.price);
        // A distance of 0 hides the label but keeps its space; other values are divided by 1000
        // and shown with km, e.g. 2500 becomes getFloatStr(2.5f) + km.
        if (lessonInfo.distance == 0) {
            tvDistance.setVisibility(View.INVISIBLE);
        } else {
            tvDistance.setVisibility(View.VISIBLE);
            tvDistance.setText(StrUtil.getFloatStr((float) (lessonInfo.distance / 1000.0)) + "km");
        }
        tvName.setText(lessonInfo.coursename);
        tvPrice.setText("¥" + lessonInfo.price);
        tvTime.setText(lessonInfo.starttime + "-" + lessonInfo.endtime);
        tvAddress.setText(lessonInfo.lessonsaddress);
        tvC.setText(lessonInfo.maxuser + "人");
        tvMsg.setText(lessonInfo.content);
        tvTotal.setText("¥" + lessonInfo.price);

        // The coach row is hidden when there is no coach or the coach has an empty username.
        if (coachInfo != null) {
            if (!StrUtil.isEmpty(coachInfo.username)) {
                tvCoach.setText(coachInfo.username);
            } else {
                llCoach.setVisibility(View.GONE);
            }
        } else {
            llCoach.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v.getId() == R.id.llPhone) {
            // Opens the dialer with the lesson's tel number rather than placing the call.
            Intent phoneIntent = new Intent("android.intent.action.DIAL",
                    Uri.parse("tel:" + lessonInfo.tel));
            phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(phoneIntent);
        } else if (v.getId() == R.id.btnOK) {
            // coursetype 1 orders directly, coursetype 2 needs a further booking step, and any
            // other value leaves the click with no effect.
            if (lessonInfo.coursetype == 1) {
                orderConfirmInfo.buytype = 6;
                orderConfirmInfo.id = lessonInfo.courseid;

                Intent intent = new Intent(this, OrderConfirmAct.class);
                intent.putExtra("OrderConfirmInfo", orderConfirmInfo);
                startActivity(intent);
            } else if (lessonInfo.coursetype == 2) {

                Intent intent = new Intent(this, LessonOrder1to1Act.class);
                intent.putExtra("LessonInfo", lessonInfo);

                startActivity(intent);
            }
        }
    }

}
