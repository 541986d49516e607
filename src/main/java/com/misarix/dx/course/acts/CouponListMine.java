/*
 * Lists the signed-in user's own coupons on top of the shared RefreshListActivity. beforeCreate
 * only assigns the fields the base class works with: the empty-state text, the request helper, the
 * servlet, the item class and needNext. It also creates the message dialog. afterCreate sets the
 * title, creates the adapter, wires the item click and asks for the first data. Tapping a coupon
 * opens a dialog that shows that coupon's usage rule.
 */
package com.misarix.dx.course.acts;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.misarix.dx.club.views.MyMessageAlert;
import com.misarix.dx.course.adapter.CouponListAdapter;
import com.misarix.dx.course.models.Coupon;
import com.misarix.dx.home.MainOkHttpHelper;
import com.misarix.dx.other.base.activity.RefreshListActivity;
import com.misarix.dx.other.base.adapter.LBaseAdapter;
import com.misarix.dx.utils.helper.ParamsUtils;
import com.misarix.dx.utils.helper.ZhUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class CouponListMine extends RefreshListActivity<Coupon> {
    MyMessageAlert messageAlert;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void afterCreate() {
        toolBar.setTitle("我的优惠券");
        // The adapter field must be set before the click listener is attached to it.
        adapter = new CouponListAdapter(this);
        initAdapter(8, 10);
        adapter.setItemClickListener(new LBaseAdapter.ItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Coupon item = (Coupon) adapter.getItem(position);
                // The rule text comes from the tapped item. messageAlert must already exist here,
                // which beforeCreate ensures.
                messageAlert.showDialog(view,
                        MyMessageAlert.showMessage("使用规则", item.getRule()),
                        new MyMessageAlert.TwoBtnListener() {
                            @Override
                            public void left() {

                            }

                            @Override
                            public void right() {

                            }
                        }, 0, true, 3);
            }
        });
        initData();
    }

    @Override
    public void beforeCreate() {
        // Created here so the item click handler set up in afterCreate has a dialog to show.
        messageAlert = new MyMessageAlert(this);
        emptyString = "暂无优惠券";
        okHttpActionHelper = new MainOkHttpHelper();
        servlet = ParamsUtils.couponQueryMyCoupon;
        classT = Coupon.class;
        needNext = false;
    }

    @Override
    protected HashMap<String, String> getRequestMap() {
        // Requests for this list are sent with the parameters from getLoginRequestMap(true).
        return ZhUtils.getLoginRequestMap(true);
    }

    @Override
    protected ArrayList<String> getUrls() {
        return null;
    }

    @Override
    public void requestInit() {
        // A retry simply reloads the list through initData.
        initData();
    }

    @Override
    public void requestOtherInit() {
        requestOther();
    }
}
