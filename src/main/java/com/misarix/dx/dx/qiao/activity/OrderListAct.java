/*
 * Shows an order list split into four tabs, each backed by a TestFragment built with its tab
 * index. A tab click goes through onClick to changeFragment, which hides every known tab fragment
 * and then shows or adds the chosen one inside Container. resetMenu then recolors the tab headers
 * to match. The fragments map, keyed by index 0 to 3, is the shared state that lets each fragment
 * be created once and afterwards only shown or hidden. Both the toolbar's left button and the back
 * key leave by removing this activity from the application's list and starting MainActivity with
 * sel_type 3.
 */
package com.misarix.dx.dx.qiao.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.misarix.dx.BaseAct;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.dx.qiao.fragment.TestFragment;
import com.misarix.dx.home.activity.MainActivity;
import com.misarix.dx.other.base.widget.views.MyToolBar;

import java.util.HashMap;

public class OrderListAct extends BaseAct {


    @InjectView(R.id.toolBar)
    MyToolBar toolBar;
    @InjectView(R.id.orderAllText)
    TextView orderAllText;
    @InjectView(R.id.orderAllLine)
    View orderAllLine;
    @InjectView(R.id.orderAllLayout)
    LinearLayout orderAllLayout;
    @InjectView(R.id.orderNoPayText)
    TextView orderNoPayText;
    @InjectView(R.id.orderNoPayLine)
    View orderNoPayLine;
    @InjectView(R.id.orderNoPayLayout)
    LinearLayout orderNoPayLayout;
    @InjectView(R.id.orderNoUseText)
    TextView orderNoUseText;
    @InjectView(R.id.orderNoUseLine)
    View orderNoUseLine;
    @InjectView(R.id.orderNoUseLayout)
    LinearLayout orderNoUseLayout;
    @InjectView(R.id.orderBackText)
    TextView orderBackText;
    @InjectView(R.id.orderBackLine)
    View orderBackLine;
    @InjectView(R.id.orderBackLayout)
    LinearLayout orderBackLayout;
    /**
     * Maps a tab index to its fragment; an entry appears when a tab is first opened or is
     * recovered from the fragment manager.
     */
    HashMap<Integer, Fragment> fragments;
    @InjectView(R.id.Container)
    LinearLayout Container;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qiao_activity_order_liat);
        // The layout must be set before inject, which requires every bound id, and init needs the
        // bound toolbar and Container.
        ButterKnife.inject(this);
        init();
    }

    private void init() {
        fragments = new HashMap<>();
        // The map must exist before the first changeFragment, which reads and fills it; tab 0
        // opens by default.
        changeFragment(0);

        toolBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyApplication.getInstance().removeAct(OrderListAct.this);
                Intent intent = new Intent(OrderListAct.this, MainActivity.class);
                intent.putExtra("sel_type", 3);
                startActivity(intent);
            }
        });
    }

    /**
     * First resets all four headers to the unselected color with hidden underlines, then
     * highlights only the chosen one. For example, position 2 colors orderNoUseText and shows
     * orderNoUseLine. A position outside 0 to 3 leaves every tab unselected.
     */
    private void resetMenu(int position) {
        orderAllText.setTextColor(Color.parseColor("#c4c3c2"));
        orderNoPayText.setTextColor(Color.parseColor("#c4c3c2"));
        orderNoUseText.setTextColor(Color.parseColor("#c4c3c2"));
        orderBackText.setTextColor(Color.parseColor("#c4c3c2"));

        orderAllLine.setVisibility(View.INVISIBLE);
        orderNoPayLine.setVisibility(View.INVISIBLE);
        orderNoUseLine.setVisibility(View.INVISIBLE);
        orderBackLine.setVisibility(View.INVISIBLE);
        switch (position) {
            case 0:
                orderAllText.setTextColor(Color.parseColor("#f95e00"));
                orderAllLine.setVisibility(View.VISIBLE);
                break;
            case 1:
                orderNoPayText.setTextColor(Color.parseColor("#f95e00"));
                orderNoPayLine.setVisibility(View.VISIBLE);
                break;
            case 2:
                orderNoUseText.setTextColor(Color.parseColor("#f95e00"));
                orderNoUseLine.setVisibility(View.VISIBLE);
                break;
            case 3:
                orderBackText.setTextColor(Color.parseColor("#f95e00"));
                orderBackLine.setVisibility(View.VISIBLE);
                break;
        }
    }


    @OnClick({R.id.orderAllLayout, R.id.orderNoPayLayout, R.id.orderNoUseLayout, R.id.orderBackLayout})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.orderAllLayout:
                changeFragment(0);
                break;
            case R.id.orderNoPayLayout:
                changeFragment(1);
                break;
            case R.id.orderNoUseLayout:
                changeFragment(2);
                break;
            case R.id.orderBackLayout:
                changeFragment(3);
                break;
        }
    }

    /**
     * Builds a new fragment on every call and leaves caching to changeFragment; any position
     * outside 0 to 3 returns null.
     */
    public Fragment getFragment(int position) {
        TestFragment fragment = null;
        switch (position) {
            case 0:
                fragment = TestFragment.getInstance(0);
                return fragment;
            case 1:
                fragment = TestFragment.getInstance(1);
                return fragment;
            case 2:
                fragment = TestFragment.getInstance(2);
                return fragment;
            case 3:
                fragment = TestFragment.getInstance(3);
                return fragment;
        }
        return fragment;
    }

    public void changeFragment(int position) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The map starts empty after each onCreate, but the fragment manager may still hold tab
        // fragments re-attached after the activity was recreated. Looking them up by their
        // orderTab tag reuses them instead of adding a second, overlapping copy.
        for (int j = 0; j < 4; j++) {
            if (null == fragments.get(j)) {
                Fragment restored = getSupportFragmentManager().findFragmentByTag("orderTab" + j);
                if (null != restored) {
                    fragments.put(j, restored);
                }
            }
            if (null != fragments.get(j)) {
                // Every existing tab is hidden, the target included, so only the one shown or
                // added below is visible.
                ft.hide(fragments.get(j));
            }
        }
        if (fragments.get(position) == null) {
            Fragment fragment = getFragment(position);
            fragments.put(position, fragment);
            // The tag matches the lookup above so this fragment can be found again after
            // recreation. commitAllowingStateLoss lets the switch go through even after state has
            // been saved, at the risk of it not being kept.
            ft.add(Container.getId(), fragment, "orderTab" + position).commitAllowingStateLoss();
        } else {
            ft.show(fragments.get(position)).commitAllowingStateLoss();
        }
        resetMenu(position);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            // Reached only for the first back event, so holding the key, whose repeats have a
            // count above zero, does not start MainActivity again. This event is then consumed by
            // the true return instead of the default back handling.
            MyApplication.getInstance().removeAct(this);
            Intent intent = new Intent(OrderListAct.this, MainActivity.class);
            intent.putExtra("sel_type", 3);
            startActivity(intent);
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;


    }
}
