/*
 * Shows the campaigns the logged-in user has joined as a paged list on RefreshListFragment.
 * beforeCreate sets the club HTTP helper, the ParamsUtils.activityIJoined endpoint, the
 * LeagueCampaign element type and the empty-state image. afterCreate sets a white background,
 * installs JoinActivityAdapter, hides the top bar, and calls initAdapter and initData. A tap opens
 * either the campaign's detail screen or its order confirmation, depending on whether the entry
 * carries an order number.
 */
package com.misarix.dx.my.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.misarix.dx.R;
import com.misarix.dx.club.ClubOkHttpHelper;
import com.misarix.dx.club.activitys.acts.ActivityDetailAct;
import com.misarix.dx.club.models.LeagueCampaign;
import com.misarix.dx.dx.qiao.activity.ConfirmOrderAct;
import com.misarix.dx.my.adapter.JoinActivityAdapter;
import com.misarix.dx.other.base.adapter.LBaseAdapter;
import com.misarix.dx.other.base.fragment.RefreshListFragment;
import com.misarix.dx.utils.helper.ParamsUtils;
import com.misarix.dx.utils.helper.ZhUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class IJoinFragment extends RefreshListFragment<LeagueCampaign> {
    @Override
    protected HashMap<String, String> getRequestMap() {
        // Paging values are sent as strings; e.g. pageIndex 1 and pageSize 20 give pageNum "1" and
        // pageSize "20".
        HashMap<String,String> params = ZhUtils.getLoginRequestMap(true);
        params.put("pageNum",""+pageIndex);
        params.put("pageSize",""+pageSize);
        return params;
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
        // Only delegates to the base class; the background for this list is set in afterCreate.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void afterCreate() {
        flContainer.setBackgroundColor(getActivity().getResources().getColor(R.color._ffffff));
        adapter = new JoinActivityAdapter(getActivity());
        adapter.setItemClickListener(new LBaseAdapter.ItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // IJoinFragment.this is needed because the callback's adapter parameter hides the
                // fragment's field.
                LeagueCampaign leagueCampaign = (LeagueCampaign)IJoinFragment.this.adapter.getData().get(position);
                // TextUtils.isEmpty treats null and "" the same. An entry with no order number
                // opens ActivityDetailAct with "activityId", and any non-empty orderNo opens
                // ConfirmOrderAct with "orderNo" instead.
                if (TextUtils.isEmpty(leagueCampaign.getOrderNo()))
                    startActivity(new Intent(getActivity(), ActivityDetailAct.class).putExtra("activityId",leagueCampaign.getActivityID()));
                else
                    startActivity(new Intent(getActivity(), ConfirmOrderAct.class).putExtra("orderNo",leagueCampaign.getOrderNo()));
            }
        });
        setTopVisiable(false);
        initAdapter(0, 0);
        initData();
    }

    @Override
    public void beforeCreate() {
        okHttpActionHelper = ClubOkHttpHelper.getInstance();
        // This endpoint is the only base field that differs from ICreateFragment's beforeCreate.
        servlet = ParamsUtils.activityIJoined;
        classT = LeagueCampaign.class;
        emptyImageId = R.mipmap.club_bg_placeholder;
    }
}
