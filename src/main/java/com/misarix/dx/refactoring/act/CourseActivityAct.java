/*
 * Shows one course activity: onCreate reads courseActivityID from the intent and, when it is
 * nonzero and the network is connected, posts action 1. Success passes the parsed "infobean" to
 * setInitData, which fills either a fixed header or a list header view, along with the member
 * course list. Tapping a list entry opens that course's detail through the adapter callback. The
 * right button posts action 2 for share content, which Success hands to shareUtil, and the left
 * button closes the screen.
 */
package com.misarix.dx.refactoring.act;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.misarix.dx.BaseAct_SSO;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.course.acts.CourseDetailAct;
import com.misarix.dx.data.datareturn.ShareContentRet;
import com.misarix.dx.home.MainOkHttpHelper;
import com.misarix.dx.other.utils.ImageLoadHelper;
import com.misarix.dx.refactoring.adapter.CourseActivityListAdapter;
import com.misarix.dx.refactoring.data.datainfo.CourseActivityInfo;
import com.misarix.dx.utils.helper.ZhUtils;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;

/**
 * 功能描述:课程活动活动
 */
public class CourseActivityAct extends BaseAct_SSO implements CourseActivityListAdapter.CallBack {
    LinearLayout topLayout, courseRight, courseLeft;
    int statusBarHeight;
    LinearLayout headerLayout;
    ImageView headerIv, headerviewIv;
    TextView titleTv, descTv, timeTv, courseTitleTv, courseDescTv, courseTimeTv;
    ListView lvList;
    CourseActivityListAdapter mAdapter;
    List<CourseActivityInfo.CourseActivityMemberVo> mInfo;
    LayoutInflater layoutInflater;
    Long courseActivityID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ye_course_activity_main);
        okHttpActionHelper = MainOkHttpHelper.getInstance();
        layoutInflater = getLayoutInflater();
        Intent intent = getIntent();
        if (intent != null) {
            // getLongExtra yields 0 when the extra is missing, and the boxed result is never null
            // here, so a value of 0 is what skips loading.
            courseActivityID = intent.getLongExtra("courseActivityID", 0);
            if (courseActivityID != null && courseActivityID != 0) {
                if (ZhUtils.isNetworkConnected(this)) {
                    loadData();
                } else {
                    ZhUtils.ToastUtils.netErrToast(this);
                }
            }
        }
        initView();
    }


    @Override
    protected void initView() {
        super.initView();
        topLayout = (LinearLayout) findViewById(R.id.topLayout);
        statusBarHeight = ZhUtils.getStatusBarHeight2(this);
        // On API 19+ the top bar is padded by the status bar height so that its content starts
        // below the status bar, and is made visible; below 19 it keeps the visibility set in the
        // layout.
        if (Build.VERSION.SDK_INT >= 19) {
            topLayout.setPadding(0, statusBarHeight, 0, 0);
            topLayout.setVisibility(View.VISIBLE);
        }
        courseLeft = (LinearLayout) findViewById(R.id.courseLeft);
        courseRight = (LinearLayout) findViewById(R.id.courseRight);

        courseLeft.setOnClickListener(this);
        courseRight.setOnClickListener(this);
    }

    /**
     * Called only from Success case 1; it binds its own views here rather than in initView, and
     * each call creates a new list adapter.
     */
    private void setInitData(final CourseActivityInfo info) {
        headerLayout = (LinearLayout) findViewById(R.id.headerLayout);
        headerIv = (ImageView) findViewById(R.id.headerIv);
        titleTv = (TextView) findViewById(R.id.titleTv);
        descTv = (TextView) findViewById(R.id.descTv);
        timeTv = (TextView) findViewById(R.id.timeTv);
        lvList = (ListView) findViewById(R.id.lvList);
        lvList.setDividerHeight(0);
        mInfo = info.getActivityMemberVoList();
        // With member entries, the course summary goes into a header view inside the list so that
        // it scrolls with the entries; with none, the fixed header above the list is shown
        // instead.
        if (mInfo.size() > 0) {
            headerLayout.setVisibility(View.GONE);
            LinearLayout headerviewLayout = (LinearLayout) layoutInflater.inflate(R.layout.ye_course_activity_header_item, null);
            // The header view is added before setAdapter, which ListView required before API 19.
            lvList.addHeaderView(headerviewLayout);
            headerviewIv = (ImageView) headerviewLayout.findViewById(R.id.headerviewIv);
            courseTitleTv = (TextView) headerviewLayout.findViewById(R.id.courseTitleTv);
            courseDescTv = (TextView) headerviewLayout.findViewById(R.id.courseDescTv);
            courseTimeTv = (TextView) headerviewLayout.findViewById(R.id.courseTimeTv);
            ImageLoadHelper.loadPic(this, "http://images.example/app/" + info.getCourseActivityImgs(), headerviewIv);
            courseTitleTv.setText(info.getCourseActivityTitle());
            courseDescTv.setText(info.getCourseActivityDesc());
            SimpleDateFormat format = new SimpleDateFormat("MM月dd日");
            // Start and end times arrive in seconds and are multiplied by 1000L into milliseconds
            // for SimpleDateFormat, which keeps the product in long arithmetic.
            String startTime = format.format(info.getCourseActivityStartTime() * 1000L);
            String endTime = format.format(info.getCourseActivityEndTime() * 1000L);
            courseTimeTv.setText("开营时间:  " + startTime + " - " + endTime);

        } else {
            headerLayout.setVisibility(View.VISIBLE);
            ImageLoadHelper.loadPic(this, "http://images.example/app/" + info.getCourseActivityImgs(), headerIv);
            titleTv.setText(info.getCourseActivityTitle());
            descTv.setText(info.getCourseActivityDesc());
            SimpleDateFormat format = new SimpleDateFormat("MM月dd日");
            String startTime = format.format(info.getCourseActivityStartTime() * 1000L);
            String endTime = format.format(info.getCourseActivityEndTime() * 1000L);
            timeTv.setText("开营时间:  " + startTime + " - " + endTime);
        }
        mAdapter = new CourseActivityListAdapter(this, mInfo, this);
        lvList.setAdapter(mAdapter);
    }

    private void loadData() {
        // Posts action 1 with the activity ID; Success case 1 handles the reply.
        showDialog();
        HashMap<String, String> map = ZhUtils.getLoginRequestMap(false);
        map.put("courseActivityID", "" + courseActivityID);
        okHttpActionHelper.post(1, "activity/course/courseList", map, this);
    }

    @Override
    public void entered(CourseActivityInfo.CourseActivityMemberVo info) {
        startActivity(new Intent(this, CourseDetailAct.class).putExtra(CourseDetailAct._courseId, info.getCourseID()).putExtra("type", 0));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v.getId() == R.id.courseRight){
            Log.e("分享","分享");
            showDialog();
            HashMap<String, String> map = ZhUtils.getLoginRequestMap(false);
            map.put("courseActivityID", "" + courseActivityID);
            // Share content is fetched as action 2, and the share panel opens only after the reply
            // arrives.
            okHttpActionHelper.post(2, "share/courseactivity", map, this);
        } else if (v.getId() == R.id.courseLeft) {
            MyApplication.getInstance().removeAct(this);
        }
    }

    @Override
    protected void Success(int actionId, JSONObject object) {
        switch (actionId) {
            case 1: {
                CourseActivityInfo infobean = object.getObject("infobean", CourseActivityInfo.class);
                // A missing infobean leaves the screen without content.
                if (infobean != null) {
                    setInitData(infobean);
                }
                break;
            }
            case 2:{
                ShareContentRet shareContentRet = object.getObject("infobean", ShareContentRet.class);

                // The image path from the reply gets the same host prefix as the course images
                // before it goes to shareUtil, and the share panel is then opened.
                shareUtil.setContent(shareContentRet.title, shareContentRet.content, "http://images.example/app/" + shareContentRet.img, shareContentRet.url);
                shareUtil.openShare();
                break;
            }
        }
    }

    @Override
    protected void Exception(int actionId, String exception) {

    }

    @Override
    protected void Failed(int actionId, int exception) {

    }

    @Override
    public void requestInit() {

    }

    @Override
    public void requestOtherInit() {

    }
}
