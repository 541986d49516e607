/*
 * Category picker screen. onCreate reads the previous selection from the intent before init,
 * because init passes it straight into the adapter's constructor. The list content comes from the
 * shared HelpUtils.baseCategories. The right toolbar button returns the adapter's selection under
 * the same "data" key with this class's result code. The left button closes the screen without
 * setting a result.
 */
package com.misarix.dx.club.league.acts;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.misarix.dx.BaseAct;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.club.adapters.CategoryChooseAdapter;
import com.misarix.dx.other.base.widget.views.MyToolBar;
import com.misarix.dx.utils.helper.HelpUtils;
import com.misarix.dx.venue.models.BaseCategory;

import java.util.ArrayList;

/**
 * 类别选择
 *
 */
public class CategoryChooseAct extends BaseAct {

    /**
     * 结果码
     */
    public final static int RESULT_OK = 10;
    /**
     * 参数
     */
    public static final String EXTRA_DATA = "data";

    @InjectView(R.id.categoryChooseToolBar)
    MyToolBar mToolBar;
    @InjectView(R.id.categoryChooseRecycler)
    RecyclerView mRecycler;

    CategoryChooseAdapter adapter;
    /**
     * Stays null when the activity was started without the "data" extra, and the adapter receives
     * it as null.
     */
    ArrayList<BaseCategory.ChildrenBean> choose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.liu_activity_category_choose);
        ButterKnife.inject(this);
        Intent intent=getIntent();
        if(intent!=null){
            // The literal "data" matches EXTRA_DATA. The unchecked cast assumes the caller put an
            // ArrayList of ChildrenBean there.
            choose= (ArrayList<BaseCategory.ChildrenBean>) intent.getSerializableExtra("data");
        }
        // Must run after choose is read; otherwise the adapter would start with no preselected
        // items.
        init();
    }

    private void init() {
        initRecycler();
        mToolBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No setResult happens on this path, so the caller does not receive the selection.
                MyApplication.getInstance().removeAct(CategoryChooseAct.this);
            }
        });
        mToolBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The result uses the same "data" key that onCreate reads, so a caller can pass
                // this result back in on the next launch to restore the selection.
                intent.putExtra("data", adapter.getSelected());
                // RESULT_OK here is this class's own constant 10, which hides Activity.RESULT_OK.
                // Callers must compare the result code against CategoryChooseAct.RESULT_OK.
                setResult(RESULT_OK, intent);
                MyApplication.getInstance().removeAct(CategoryChooseAct.this);
            }
        });
    }

    /**
     * 初始化类别
     */
    private void initRecycler() {
        //RecycleView显示时使用的布局管理器
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(OrientationHelper.VERTICAL);
        mRecycler.setLayoutManager(manager);
        adapter = new CategoryChooseAdapter(this,choose);
        adapter.setEnableLoadMore(false);
        mRecycler.setAdapter(adapter);
        // When the shared category list has not been loaded, the adapter gets no data and the list
        // stays empty.
        if(HelpUtils.baseCategories!=null)
            adapter.setNewData(HelpUtils.baseCategories);
    }
}
