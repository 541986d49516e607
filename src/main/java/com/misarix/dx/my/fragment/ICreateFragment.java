/*
 * Shows the campaigns created by the logged-in user as a paged list built on RefreshListFragment.
 * beforeCreate fills the base fields for the club HTTP helper, the ParamsUtils.activityICreated
 * endpoint, the LeagueCampaign element type and the empty-state image. afterCreate installs
 * CreateActivityAdapter with a tap handler, hides the top bar, and calls initAdapter and initData.
 * getRequestMap supplies the paging parameters.
 */
package com.misarix.dx.my.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.misarix.dx.R;
import com.misarix.dx.club.ClubOkHttpHelper;
import com.misarix.dx.club.activitys.acts.ActivityDetailAct;
import com.misarix.dx.club.models.LeagueCampaign;
import com.misarix.dx.my.adapter.CreateActivityAdapter;
import com.misarix.dx.other.base.adapter.LBaseAdapter;
import com.misarix.dx.other.base.fragment.RefreshListFragment;
import com.misarix.dx.utils.helper.ParamsUtils;
import com.misarix.dx.utils.helper.ZhUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class ICreateFragment  extends RefreshListFragment<LeagueCampaign> {
    @Override
    protected HashMap<String, String> getRequestMap() {
        // Starts from ZhUtils.getLoginRequestMap(true) and adds the paging values as strings; e.g.
        // pageIndex 2 and pageSize 10 give pageNum "2" and pageSize "10".
        HashMap<String,String> param = ZhUtils.getLoginRequestMap(true);
        param.put("pageNum",""+pageIndex);
        param.put("pageSize",""+pageSize);
        return param;
    }

    @Override
    protected ArrayList<String> getUrls() {
        return null;
    }

    @Override
    public void requestInit() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Sets the white background here, after the base view is created; IJoinFragment does the
        // same thing in afterCreate instead.
        flContainer.setBackgroundColor(getActivity().getResources().getColor(R.color._ffffff));
        return view;
    }

    @Override
    public void afterCreate() {
        adapter = new CreateActivityAdapter(getActivity());
        adapter.setItemClickListener(new LBaseAdapter.ItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the entry through the fragment's own adapter field. The callback parameter
                // of the same name hides that field, so the explicit ICreateFragment.this is
                // needed. The campaign id is passed as "activityId".
                LeagueCampaign leagueCampaign = (LeagueCampaign)ICreateFragment.this.adapter.getData().get(position);
                startActivity(new Intent(getActivity(), ActivityDetailAct.class).putExtra("activityId",leagueCampaign.getActivityID()));
            }
        });
        setTopVisiable(false);
        initAdapter(0, 0);
        initData();
    }

    @Override
    public void beforeCreate() {
        // Only the endpoint and the adapter differ between this list and IJoinFragment; the
        // helper, element type and empty image are the same.
        okHttpActionHelper = ClubOkHttpHelper.getInstance();
        servlet = ParamsUtils.activityICreated;
        classT = LeagueCampaign.class;
        emptyImageId = R.mipmap.club_bg_placeholder;
    }
}
