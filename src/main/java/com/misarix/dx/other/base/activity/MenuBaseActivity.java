/*
 * Hosts a horizontal menu RecyclerView above a container holding a list of fragments and shows one
 * fragment at a time. onCreate sets the layout and binds the views, then calls afterCreate before
 * initFragments and initialise. Because of that order, subclasses must assign fragments and
 * menuAdapter inside afterCreate, since both are then used without null checks. changeFragment
 * keeps the adapter's selected position and the visible fragment in step.
 */
package com.misarix.dx.other.base.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.misarix.dx.BaseAct;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.other.base.adapter.LBaseAdapter;
import com.misarix.dx.other.base.widget.views.MyToolBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 菜单选择 活动基类
 */

public abstract class MenuBaseActivity<T> extends BaseAct {
    @InjectView(R.id.v_toolbar)
    protected MyToolBar vToolbar;//标题栏
    @InjectView(R.id.rv_menu)
    protected RecyclerView rvMenu;//菜单栏
    @InjectView(R.id.ll_fragment_container)
    protected LinearLayout llFragmentContainer;//碎片装载的容器


    protected LBaseAdapter menuAdapter;
    protected ArrayList<Fragment> fragments;

    protected Class<T> classT;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        ButterKnife.inject(this);

        // afterCreate must come first because initFragments iterates fragments and initialise
        // feeds menuAdapter.
        afterCreate();
        initFragments();
        initialise();
    }


    //初始化设置
    private void initialise() {
        rvMenu.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));//水平状态
        rvMenu.setAdapter(menuAdapter);
        menuAdapter.setNewData(getMenus());

        vToolbar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing is handed to the application's activity list instead of calling finish
                // here.
                MyApplication.getInstance().removeAct(MenuBaseActivity.this);
            }
        });
    }

    //初始化碎片
    private void initFragments() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            // All fragments are added in one transaction and none is hidden, so all are visible
            // until changeFragment is first called.
            ft.add(R.id.ll_fragment_container, fragment);
        }
        ft.commit();
    }

    //切换碎片
    public void changeFragment(int index) {
        // An out-of-range index changes nothing, not even the menu highlight; with three
        // fragments, index 3 is ignored.
        if (index >= 0 && index < fragments.size()) {
            menuAdapter.resetPosition(index);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            for (int i = 0; i < fragments.size(); i++) {
                ft.hide(fragments.get(i));
            }
            ft.show(fragments.get(index));
            // Allowing state loss lets a switch after onSaveInstanceState go through without an
            // IllegalStateException.
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * 每个子类单独实现的初始化
     */
    public abstract void afterCreate();


    /**
     * 得到菜单数据集合
     *
     * @return
     */
    protected abstract List<T> getMenus();
}
