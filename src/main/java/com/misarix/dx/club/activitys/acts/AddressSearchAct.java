/*
 * Lets the user type an address, queries a place-search REST service for matching points of
 * interest in the current city, and lists them. Tapping a row returns that address to the caller
 * as the "address" extra with RESULT_OK and closes the screen. onCreate inflates and binds the
 * views, then init sets up the HTTP helper, the toolbar back action, the empty-result placeholder
 * and the RecyclerView. The search button sends one GET with action id 1, and onActionSuccess
 * either fills the adapter or swaps in the placeholder.
 */
package com.misarix.dx.club.activitys.acts;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.misarix.dx.BaseAct;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.club.activitys.adapters.NewAddressAdapter;
import com.misarix.dx.club.activitys.models.NewAddress;
import com.misarix.dx.other.base.adapter.LBaseAdapter;
import com.misarix.dx.other.base.widget.views.MyOccupying;
import com.misarix.dx.other.base.widget.views.MyToolBar;
import com.misarix.dx.other.okhttps.OkHttpActionHelper;
import com.misarix.dx.other.okhttps.OnActionListener;
import com.misarix.dx.utils.helper.ZhUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

/**
 * 地址搜索
 */
public class AddressSearchAct extends BaseAct implements OnActionListener {

    @InjectView(R.id.toolBar)
    MyToolBar toolBar;
    @InjectView(R.id.addressList)
    RecyclerView addressList;
    @InjectView(R.id.container)
    FrameLayout container;
    @InjectView(R.id.addressSearch)
    TextView addressSearch;
    @InjectView(R.id.addressEt)
    EditText addressEt;

    NewAddressAdapter adapter;
    OkHttpActionHelper okHttpActionHelper;

    MyOccupying occupy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.liu_activity_address_search);
        ButterKnife.inject(this);

        init();
    }

    private void init() {
        // Overrides only getDomainAddress, so this helper's requests go to the place-search
        // service.
        okHttpActionHelper = new OkHttpActionHelper() {
            @Override
            public String getDomainAddress() {
                return "http://restapi.amap.com/v3/place/";
            }
        };

        toolBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSoft(view);
                MyApplication.getInstance().removeAct(AddressSearchAct.this);
            }
        });

        occupy = new MyOccupying(this);
        occupy.reset(R.mipmap.bg_placeholder_empty_data, getResources().getString(R.string.empty_data), "确定", null, 0, 0, View.GONE);

        // The placeholder starts hidden and is padded 55dp from the top. It is inserted as the
        // container's first child, so views added after it are drawn above it.
        occupy.setPadding(0, ZhUtils.DimenTrans.dip2px(this, 55), 0, 0);
        occupy.setVisibility(View.GONE);
        container.addView(occupy, 0);

        initRecycler();
    }

    private void initRecycler() {
        addressList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new NewAddressAdapter(this);
        adapter.setEnableLoadMore(false);
        // Tapping a row puts the adapter's NewAddress at that position into the result intent
        // before closing, so the caller reads it back under the "address" key.
        adapter.setItemClickListener(new LBaseAdapter.ItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                intent.putExtra("address", (NewAddress) adapter.getItem(position));

                setResult(Activity.RESULT_OK, intent);

                hideSoft(view);
                MyApplication.getInstance().removeAct(AddressSearchAct.this);
            }
        });
        addressList.setAdapter(adapter);
    }

    /**
     * Shows exactly one of the list and the empty-data placeholder: true hides the list and shows
     * the placeholder, and false does the reverse.
     */
    private void changeOccupy(boolean isShow) {
        if (isShow) {
            addressList.setVisibility(View.GONE);
            occupy.setVisibility(View.VISIBLE);
        } else {
            occupy.setVisibility(View.GONE);
            addressList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    @OnClick(R.id.addressSearch)
    public void onClick(View view) {
        // Blank or whitespace-only input only shows a toast, and no request is sent.
        String et = addressEt.getText().toString().trim();
        if (et.isEmpty()) {
            ZhUtils.ToastUtils.MyToast(this, "请输入搜索地址");
        } else {
            hideSoft(view);

            HashMap<String, String> pa = ZhUtils.getLoginRequestMap(false);

            pa.put("key", "YOUR_AMAP_API_KEY");
            // Below API 21 the keyword and city name are URL-encoded here before going into the
            // map; from API 21 on they are passed as typed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                pa.put("keywords", et);
                pa.put("city", MyApplication.getInstance().myCityInfo.cityname);
            } else {
                pa.put("keywords", URLEncoder.encode(et));
                pa.put("city", URLEncoder.encode(MyApplication.getInstance().myCityInfo.cityname));
            }

            // Action id 1 is the only id handled in onActionSuccess, and failures and exceptions
            // are ignored, so the screen stays as it was.
            okHttpActionHelper.get(1, "text", pa, this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever the activity pauses, with no particular view given.
        hideSoft(null);
    }

    //===============网络返回===============
    @Override
    public void onActionSuccess(int actionId, String result) {
        JSONObject jo = JSON.parseObject(result);
        String errmsg = jo.getString("info");
        switch (actionId) {
            case 1:
                // Only an info value of ok or OK, after trimming, counts as success; anything else
                // leaves the list untouched.
                if (TextUtils.equals(errmsg.trim(), "ok") || TextUtils.equals(errmsg.trim(), "OK")) {
                    JSONArray arrays = jo.getJSONArray("pois");
                    if (arrays != null) {
                        List<NewAddress> list = JSON.parseArray(arrays.toJSONString(), NewAddress.class);
                        if (list != null) {
                            // An empty pois array shows the placeholder without clearing the
                            // adapter, so earlier results stay loaded behind it. A non-empty array
                            // replaces the adapter's data entirely.
                            if (list.size() <= 0) {
                                changeOccupy(true);
                            } else {
                                changeOccupy(false);
                                adapter.setNewData(list);
                            }
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onActionFailed(int actionId, int responseCode) {

    }

    @Override
    public void onActionException(int actionId, String error) {

    }
}
