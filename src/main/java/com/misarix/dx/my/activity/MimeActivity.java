/*
 * Two-tab screen for the user's events: tab 0 shows IJoinFragment and tab 1 shows ICreateFragment,
 * with tab icons from getMenus. Tapping a tab marks it in the menu adapter and switches to the
 * fragment at the same index. onCreate opens tab 0, which matches the menu entry marked selected.
 * The toolbar's right button opens ActivityAddMember with needCheck set to false.
 */
package com.misarix.dx.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.misarix.dx.R;
import com.misarix.dx.club.activitys.acts.ActivityAddMember;
import com.misarix.dx.home.models.ResMenuVo;
import com.misarix.dx.my.adapter.MenuAdapter;
import com.misarix.dx.my.fragment.ICreateFragment;
import com.misarix.dx.my.fragment.IJoinFragment;
import com.misarix.dx.other.base.activity.MenuBaseActivity;
import com.misarix.dx.other.base.adapter.LBaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的活动
 */
public class MimeActivity extends MenuBaseActivity<ResMenuVo> {
    @Override
    public void afterCreate() {
        // The order of this list has to match getMenus, because a tapped position is used directly
        // as the fragment index.
        fragments = new ArrayList<>();
        fragments.add(new IJoinFragment());
        fragments.add(new ICreateFragment());
        menuAdapter = new MenuAdapter(this);
        menuAdapter.setItemClickListener(new LBaseAdapter.ItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The menu selection is updated before the fragment swap, so the highlight follows
                // the tap.
                menuAdapter.resetPosition(position);
                changeFragment(position);
            }
        });
        vToolbar.setTitle("我的活动");
        vToolbar.setRightBtnIcon(R.mipmap.btn_my_events_contacts);
        vToolbar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MimeActivity.this, ActivityAddMember.class)
                        .putExtra("needCheck", false));
            }
        });
    }

    @Override
    protected List<ResMenuVo> getMenus() {
        List<ResMenuVo> searchMenuVos = new ArrayList<>();
        // Only the first entry starts selected, which agrees with changeFragment(0) in onCreate.
        searchMenuVos.add(ResMenuVo.builder()
                .selectedRes(R.mipmap.btn_my_activities_participate_in)
                .unSelectedRes(R.mipmap.btn_my_activities_participate_in_unsel)
                .selectStatus(true)
                .lineRes(R.mipmap.btn_my_activities_selected)
                .build()
        );
        // The second entry shares the same lineRes and differs only in its icons and its
        // unselected start.
        searchMenuVos.add(ResMenuVo.builder()
                .selectedRes(R.mipmap.btn_my_activities_started)
                .unSelectedRes(R.mipmap.btn_my_activities_started_unsel)
                .selectStatus(false)
                .lineRes(R.mipmap.btn_my_activities_selected)
                .build()
        );
        return searchMenuVos;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeFragment(0);
    }
}
