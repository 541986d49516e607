/*
 * Shows a paged list of courses that match the keyword passed in the "keyword" extra, on top of
 * RefreshListActivity. beforeCreate sets the servlet, the item class and the HTTP helper.
 * afterCreate installs the adapter and its click handler, then calls initData. getRequestMap
 * supplies the search parameters, including the page, for each request. Tapping a row opens
 * CourseDetailAct for that course's venueCourseID.
 */
package com.misarix.dx.course.acts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.misarix.dx.MyApplication;
import com.misarix.dx.course.adapter.CourseSearchListAdapter;
import com.misarix.dx.course.models.CourseDetail;
import com.misarix.dx.home.MainOkHttpHelper;
import com.misarix.dx.other.base.activity.RefreshListActivity;
import com.misarix.dx.other.base.adapter.LBaseAdapter;
import com.misarix.dx.utils.helper.ParamsUtils;
import com.misarix.dx.utils.helper.ZhUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 按关键字搜索的课程列表
 */
public class CourseListAct extends RefreshListActivity<CourseDetail> {
    public String keyWord = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void afterCreate() {
        toolBar.setTitle("订课程");
        adapter = new CourseSearchListAdapter(this);
        initAdapter(8, 10);
        adapter.setItemClickListener(new LBaseAdapter.ItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CourseDetail info = (CourseDetail) adapter.getItem(position);
                // The course's venueCourseID goes under CourseDetailAct._courseId, the key that
                // the detail screen reads in init.
                startActivity(new Intent(CourseListAct.this, CourseDetailAct.class).putExtra(CourseDetailAct._courseId, info.getVenueCourseID()));
            }
        });
        initData();
    }

    @Override
    public void beforeCreate() {
        servlet = ParamsUtils.venueCourseSearch_course;
        Intent intent = getIntent();
        if (intent != null) {
            // getStringExtra returns null when the extra is absent, which replaces the empty
            // default, and that null is then put in as the "parameter" value.
            keyWord = intent.getStringExtra("keyword");
        }
        classT = CourseDetail.class;
        okHttpActionHelper = MainOkHttpHelper.getInstance();
    }

    @Override
    protected ArrayList<String> getUrls() {
        return null;
    }

    @Override
    protected HashMap<String, String> getRequestMap() {
        HashMap<String, String> map = ZhUtils.getLoginRequestMap(false);
        map.put("parameter", keyWord);
        map.put("cityID", "" + MyApplication.getInstance().myCityInfo.citycode);
        // pageIndex and pageSize are inherited fields, so each call builds the map for the page
        // the base class is currently loading.
        map.put("pageNum", pageIndex + "");
        map.put("pageSize", pageSize + "");
        return map;
    }

    @Override
    public void requestInit() {

    }

    @Override
    public void requestOtherInit() {
        // Hands control back to the base class through requestOther.
        requestOther();
    }
}
