/*
 * Paged venue search list built on RefreshListFragment. beforeCreate points the list at the
 * venue/list endpoint, sets the parse class and sets the empty-state image and text. afterCreate
 * installs the adapter and hides the toolbar. getRequestMap supplies the query for each page: the
 * logged-in parameter map plus the city code, a fixed sort, the page index and size kept by the
 * base class, optional coordinates and the search keyword.
 */
package com.misarix.dx.venue.fragments;

import android.view.View;

import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.home.MainOkHttpHelper;
import com.misarix.dx.other.base.fragment.RefreshListFragment;
import com.misarix.dx.utils.helper.ZhUtils;
import com.misarix.dx.venue.adapters.HotVenueAdapter;
import com.misarix.dx.venue.models.VenueListVo;

import java.util.ArrayList;
import java.util.HashMap;

public class VenueSearchFragment extends RefreshListFragment<VenueListVo> {
    @Override
    protected HashMap<String, String> getRequestMap() {
        HashMap<String, String> pa = ZhUtils.getLoginRequestMap(true);
        pa.put("cityID", "" + MyApplication.getInstance().myCityInfo.citycode);
        pa.put("sortBy", "0");
        pa.put("pageNum", "" + pageIndex);
        pa.put("pageSize", "" + pageSize);
        // Coordinates are sent only when both longitude and latitude are above zero. A zero or
        // negative value is treated as having no position, and no location is sent.
        if (MyApplication.getInstance().locInfo.lon > 0 && MyApplication.getInstance().locInfo.lat > 0) {
            pa.put("latitude", "" + MyApplication.getInstance().locInfo.lat);
            pa.put("longitude", "" + MyApplication.getInstance().locInfo.lon);
        }
        // The keyword is put even when it is null, since HashMap accepts null values.
        pa.put("keyword", keyword);
        return pa;
    }

    @Override
    protected ArrayList<String> getUrls() {
        return null;
    }

    @Override
    public void afterCreate() {
        adapter = new HotVenueAdapter(getActivity());
        toolBar.setVisibility(View.GONE);
        initAdapter(5, 10);
    }

    @Override
    public void requestInit() {

    }

    @Override
    public void beforeCreate() {
        okHttpActionHelper = MainOkHttpHelper.getInstance();
        servlet = "venue/list";
        emptyImageId = R.mipmap.bg_placeholder_empty_data;
        emptyString =getResources().getString(R.string.empty_data);
        // Sets the element type to parse into, matching the VenueListVo type argument of the base
        // class.
        classT = VenueListVo.class;
    }
}
