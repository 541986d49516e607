/*
 * Shows a list of coupons passed in through the launching Intent. When opened with type 0, it
 * returns the tapped coupon to the caller as the activity result. onCreate sets the layout and
 * binds the views, then init runs. init reads the type and couponList extras, adds a hidden
 * empty-data placeholder to the container, builds the RecyclerView and its adapter, and only then
 * fills the list. That order matters because initData needs both the adapter and the placeholder.
 * changeOccupy decides whether the list or the placeholder is visible.
 */
package com.misarix.dx.course.acts;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.misarix.dx.BaseAct;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.course.adapter.CouponListAdapter;
import com.misarix.dx.course.models.Coupon;
import com.misarix.dx.other.base.adapter.LBaseAdapter;
import com.misarix.dx.other.base.widget.VerticalItemDe;
import com.misarix.dx.other.base.widget.views.MyOccupying;
import com.misarix.dx.other.base.widget.views.MyToolBar;
import com.misarix.dx.utils.helper.ZhUtils;

import java.util.ArrayList;

public class CouponListAct extends BaseAct {
    @InjectView(R.id.toolBar)
    MyToolBar toolBar;
    @InjectView(R.id.recyclerView)
    RecyclerView recyclerView;
    @InjectView(R.id.container)
    FrameLayout container;
    CouponListAdapter adapter;
    MyOccupying occupy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.liu_activity_coupon_list);
        ButterKnife.inject(this);
        init();
    }

    /**
     * Mode taken from the type extra: 0 returns the tapped coupon, 1 only shows a toast. It stays
     * 0 when there is no Intent or no extra.
     */
    int type = 0;
    ArrayList<Coupon> coupons;

    private void init() {
        toolBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.getInstance().removeAct(CouponListAct.this);
            }
        });
        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getIntExtra("type", 0);
            // The list arrives as a Serializable extra. A missing extra leaves coupons null, which
            // initData treats the same as an empty list.
            coupons = (ArrayList<Coupon>) intent.getSerializableExtra("couponList");
        }
        occupy = new MyOccupying(this);
        // The placeholder starts hidden inside container and is shown only through changeOccupy.
        occupy.reset(R.mipmap.bg_placeholder_empty_data,
                getResources().getString(R.string.empty_data),
                "", null, 0, 0, View.GONE);
        occupy.setVisibility(View.GONE);
        container.addView(occupy);
        initRecycler();
        initData();
    }

    /**
     * With type 0, an empty or null list shows the placeholder. Otherwise the passed coupons
     * become the adapter data and the list is shown.
     */
    private void initData() {
        if (type == 0) {
            //显示传入的可用优惠券
            if (coupons == null || coupons.size() == 0) {
                changeOccupy(0, true);
            } else {
                adapter.setNewData(coupons);
                changeOccupy(0, false);
            }
        } else if (type == 1) {
        }
    }

    /**
     * isNeed true shows the placeholder and hides the list; false does the reverse, so only one of
     * the two is visible.
     */
    public void changeOccupy(int type, boolean isNeed) {
        if (isNeed) {
            occupy.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            occupy.setVisibility(View.GONE);
        }
    }

    private void initRecycler() {
        // Vertical list in normal order. setHasFixedSize tells RecyclerView that changes to the
        // items do not change the size of the view itself.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        adapter = new CouponListAdapter(this);
        adapter.setItemClickListener(new LBaseAdapter.ItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Coupon item = (Coupon) adapter.getItem(position);
                if (item != null) {
                    Log.e("TAG", "item数据:" + item.toString());
                }
                //选定一个优惠券,返回上页
                if (type == 0) {
                    // The caller reads the chosen coupon from the coupon extra with RESULT_OK. The
                    // activity is then removed through MyApplication, in the same way as the
                    // toolbar's back button.
                    setResult(RESULT_OK, new Intent().putExtra("coupon", item));
                    MyApplication.getInstance().removeAct(CouponListAct.this);
                } else if (type == 1) {
                    ZhUtils.ToastUtils.MyToast(CouponListAct.this, "查看详情");
                }
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new VerticalItemDe(this, 8, 10));
    }
}
