/*
 * Shows the hot training courses in a refreshable list, fetched through the shared train HTTP
 * helper from the hot-course endpoint. beforeCreate sets the helper, endpoint, empty-state image
 * and text, and item class. afterCreate then builds the adapter and starts loading with initData.
 * Each response arrives in Success, which parses the "infobean" array into TrainListVo items and
 * updates the adapter, the placeholder view and hasData. A footer opens TrainListActivity, and
 * tapping an item opens TrainDetailActivity for that course.
 */
package com.misarix.dx.train.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.other.base.fragment.RefreshListFragment;
import com.misarix.dx.train.TrainHttpHelper;
import com.misarix.dx.train.activity.TrainDetailActivity;
import com.misarix.dx.train.activity.TrainListActivity;
import com.misarix.dx.train.adapter.TrainListAdapter;
import com.misarix.dx.train.entity.TrainListVo;
import com.misarix.dx.utils.helper.ParamsUtils;
import com.misarix.dx.utils.helper.ZhUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TrainFragment extends RefreshListFragment<TrainListVo> {

    private TextView footView;

    @Override
    protected HashMap<String, String> getRequestMap() {
        // Starts from the login request map and adds the device location. Latitude and longitude
        // are sent only when both are greater than zero, so a zero or negative coordinate leaves
        // both out.
        HashMap<String, String> map = ZhUtils.getLoginRequestMap(false);
        if (MyApplication.getInstance().locInfo.lon > 0
                && MyApplication.getInstance().locInfo.lat > 0) {
            map.put("latitude", MyApplication.getInstance().locInfo.lat + "");
            map.put("longitude", MyApplication.getInstance().locInfo.lon + "");
        }
        return map;
    }

    @Override
    protected ArrayList<String> getUrls() {
        return null;
    }

    @Override
    public void afterCreate() {
        adapter = new TrainListAdapter(getActivity());
        setTopVisiable(false);
        initAdapter(1, 10);
        initData();

        // The footer is added after initData has been called, and clicking it starts
        // TrainListActivity with no extras.
        footView = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.item_footer_tv, null);
        footView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), TrainListActivity.class));
            }
        });
        adapter.addFooterView(footView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the tapped item from the fragment's own adapter rather than the callback
                // argument, and passes its trainCourseID to the detail screen as the "courseId"
                // extra.
                TrainListVo dataEntity = (TrainListVo) TrainFragment.this.adapter.getData().get(position);
                Intent intent = new Intent(getActivity(), TrainDetailActivity.class);
                intent.putExtra("courseId", dataEntity.getTrainCourseID());
                startActivity(intent);
            }
        });
    }

    @Override
    public void beforeCreate() {
        okHttpActionHelper = TrainHttpHelper.getInstance();
        servlet = ParamsUtils.trainCourseHot;
        emptyImageId = R.mipmap.bg_placeholder_empty_data;
        emptyString = getResources().getString(R.string.empty_data);
        classT = TrainListVo.class;
        needNext = false;
    }

    @Override
    public void requestInit() {

    }

    @Override
    public void Success(int actionId, JSONObject response) {
        int code = response.getInteger("status");
        String message = response.getString("message");
        switch (actionId) {
            // Action 1 replaces everything shown with the new page through setNewData. hasData
            // records whether more items may follow: with a pageSize of 10, a page of 10 sets it
            // to true and a page of 7 sets it to false.
            case 1: {
                JSONArray lists = response.getJSONArray("infobean");
                if (lists != null) {
                    List<TrainListVo> list = JSON.parseArray(lists.toJSONString(), TrainListVo.class);
                    // An empty page sets hasData to false, clears the items already shown and
                    // shows the empty placeholder; a page with items hides the placeholder.
                    occupy.setVisibility(list == null || list.size() == 0 ? View.VISIBLE : View.GONE);
                    if (list == null || list.size() == 0) {
                        hasData = false;
                        adapter.setNewData(new ArrayList<TrainListVo>());
                        dataEmpty(occupy, emptyImageId, emptyString, "");
                    } else if (list.size() < pageSize) {
                        hasData = false;
                        adapter.setNewData(list);
                    } else {
                        hasData = true;
                        adapter.setNewData(list);
                    }
                    adapter.closeLoad(null, hasData, true);
                } else {
                    dataEmpty(occupy, emptyImageId, emptyString, "");
                    occupy.setVisibility(View.VISIBLE);
                    hasData = false;
                    adapter.loadMoreEnd(true);
                }
                break;
            }
            // Action 2 hands the parsed page to closeLoad along with hasData, which follows the
            // same short-page rule as action 1. A missing array ends loading more and leaves the
            // placeholder as it is.
            case 2: {
                JSONArray datas = response.getJSONArray("infobean");
                if (datas != null) {
                    List<TrainListVo> list = JSON.parseArray(datas.toJSONString(), TrainListVo.class);
                    if (list.size() < pageSize) {
                        hasData = false;
                    } else {
                        hasData = true;
                    }
                    adapter.closeLoad(list, hasData);
                } else {
                    hasData = false;
                    adapter.loadMoreEnd();
                }
                break;
            }
        }
    }

}
