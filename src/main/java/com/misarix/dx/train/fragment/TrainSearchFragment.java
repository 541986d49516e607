/*
 * Runs a keyword search for courses in a refreshable list, through the shared train HTTP helper
 * and the course-list endpoint. It uses the same empty-state resources and item class as the hot
 * list. Each request carries paging values and the keyword, and tapping a result opens its detail
 * screen by course ID.
 */
package com.misarix.dx.train.fragment;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.other.base.fragment.RefreshListFragment;
import com.misarix.dx.train.TrainHttpHelper;
import com.misarix.dx.train.activity.TrainDetailActivity;
import com.misarix.dx.train.adapter.TrainListAdapter;
import com.misarix.dx.train.entity.TrainListVo;
import com.misarix.dx.utils.helper.ParamsUtils;
import com.misarix.dx.utils.helper.ZhUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class TrainSearchFragment extends RefreshListFragment<TrainListVo> {

    @Override
    protected HashMap<String, String> getRequestMap() {
        // Follows the same location rule as the hot list, sending coordinates only when both are
        // above zero. pageSize, pageIndex and keyword are read each time the map is built, so
        // every request carries the fragment's values at that moment.
        HashMap<String, String> map = ZhUtils.getLoginRequestMap(false);
        if (MyApplication.getInstance().locInfo.lon > 0
                && MyApplication.getInstance().locInfo.lat > 0) {
            map.put("latitude", MyApplication.getInstance().locInfo.lat + "");
            map.put("longitude", MyApplication.getInstance().locInfo.lon + "");
        }
        map.put("pageSize", pageSize + "");
        map.put("pageNum", pageIndex + "");
        map.put("keyword", keyword + "");
        return map;
    }
    @Override
    protected ArrayList<String> getUrls() {
        return null;
    }

    @Override
    public void afterCreate() {
        // Unlike the hot list, this fragment adds no footer and does not call initData here.
        adapter = new TrainListAdapter(getActivity());
        setTopVisiable(false);
        initAdapter(1, 10);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TrainListVo dataEntity = (TrainListVo) TrainSearchFragment.this.adapter.getData().get(position);
                Intent intent = new Intent(getActivity(), TrainDetailActivity.class);
                intent.putExtra("courseId",dataEntity.getTrainCourseID());
                startActivity(intent);
            }
        });
    }

    @Override
    public void beforeCreate() {
        okHttpActionHelper = TrainHttpHelper.getInstance();
        servlet = ParamsUtils.trainCourseList;
        emptyImageId = R.mipmap.bg_placeholder_empty_data;
        emptyString = getResources().getString(R.string.empty_data);
        classT = TrainListVo.class;
    }

    @Override
    public void requestInit() {

    }
}
