/*
 * Runs a search screen where a horizontal icon menu of six categories switches between six search
 * fragments stacked in one container. initialise reads the starting category from the intent,
 * fills the menu, creates the fragments in the same order as the menu entries, adds them all, and
 * then shows only the starting one. A menu tap or the initial position goes through
 * changeFragment, which hides every fragment and shows the one at the chosen index. The keyboard's
 * search action passes the trimmed keyword to every list fragment at once, not only the visible
 * one.
 */
package com.misarix.dx.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.misarix.dx.BaseAct;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.club.fragments.ClubSearchFragment;
import com.misarix.dx.coach.fragment.CoachSearchFragment;
import com.misarix.dx.home.adapters.ServeMenuAdapter;
import com.misarix.dx.home.fragment.ArticleSearchFragment;
import com.misarix.dx.home.models.ResMenuVo;
import com.misarix.dx.match.fragments.MatchSearchFragment;
import com.misarix.dx.other.base.adapter.LBaseAdapter;
import com.misarix.dx.other.base.fragment.RefreshListFragment;
import com.misarix.dx.train.fragment.TrainSearchFragment;
import com.misarix.dx.utils.StrUtil;
import com.misarix.dx.utils.helper.ZhUtils;
import com.misarix.dx.venue.fragments.VenueSearchFragment;

import java.util.ArrayList;
import java.util.List;

public class MainSearchActivity extends BaseAct {

    /**
     * Intent extra naming the starting category index; it defaults to 0 when absent, and a value
     * outside 0..5 selects no icon and makes changeFragment do nothing.
     */
    public static final String MENU_POSITION = "menuPosition";
    int initMenuPosition = 0;

    @InjectView(R.id.rv_menu)
    RecyclerView rvMenu;

    /**
     * Handed to the menu adapter and also used by changeFragment: an index at or above it (only 5,
     * the last entry) also scrolls the menu so that entry is visible.
     */
    public static final int MAX_NUM = 5;
    ServeMenuAdapter searchMenuAdapter;
    @InjectView(R.id.et_search)
    EditText etSearch;
    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(R.id.ll_right)
    LinearLayout llRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_search);
        ButterKnife.inject(this);
        initialise();
    }

    /**
     * Builds the six menu entries in a fixed order that must match the order of the fragments
     * list, because a menu index is used directly as a fragment index. Only the entry at
     * menuPosition is flagged selected; for example, menuPosition 2 marks the third entry, while
     * -1 or 6 leaves all six unselected.
     */
    private List<ResMenuVo> getMenuData(int menuPosition) {
        List<ResMenuVo> datas = new ArrayList<>();
        ResMenuVo resMenuVo = ResMenuVo.builder()
                .selectedRes(R.mipmap.service_btn_information_sel)
                .unSelectedRes(R.mipmap.service_btn_information_unsel)
                .selectStatus(false)
                .build();
        datas.add(resMenuVo);

        resMenuVo = ResMenuVo.builder()
                .selectedRes(R.mipmap.service_btn_venues)
                .unSelectedRes(R.mipmap.service_btn_venues_unsel)
                .selectStatus(false)
                .build();
        datas.add(resMenuVo);
        resMenuVo = ResMenuVo.builder()
                .selectedRes(R.mipmap.service_btn_event)
                .unSelectedRes(R.mipmap.service_btn_event_unsel)
                .selectStatus(false)
                .build();
        datas.add(resMenuVo);
        resMenuVo = ResMenuVo.builder()
                .selectedRes(R.mipmap.service_btn_training_sel)
                .unSelectedRes(R.mipmap.service_btn_training_unsel)
                .selectStatus(false)
                .build();
        datas.add(resMenuVo);
        resMenuVo = ResMenuVo.builder()
                .selectedRes(R.mipmap.service_btn_club)
                .unSelectedRes(R.mipmap.service_btn_club_unsel)
                .selectStatus(false)
                .build();
        datas.add(resMenuVo);
        resMenuVo = ResMenuVo.builder()
                .selectedRes(R.mipmap.service_btn_coach)
                .unSelectedRes(R.mipmap.service_btn_coach_unsel)
                .selectStatus(false)
                .build();
        datas.add(resMenuVo);
        if (menuPosition >= 0 && menuPosition < datas.size()) {
            ResMenuVo menuVo = datas.get(menuPosition);
            menuVo.setSelectStatus(true);
        }
        return datas;
    }

    private void initialise() {

        Intent intent = getIntent();
        if (intent != null) {
            initMenuPosition = intent.getIntExtra(MENU_POSITION, 0);
        }

        // Only the IME search action is consumed (returns true); any other action returns false so
        // the default editor handling still runs.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean isDo = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(MainSearchActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    String keyword = etSearch.getText().toString().trim();
                    // A keyword that is empty after trimming only shows a toast and leaves the
                    // fragments' keywords unchanged, but the action still counts as handled.
                    if (!StrUtil.isEmpty(keyword)) {
                        doSearch(keyword);
                    } else {
                        ZhUtils.ToastUtils.MyToast(MainSearchActivity.this, "请输入查询关键字");
                    }
                    isDo = true;
                }
                return isDo;
            }
        });

        // The menu adapter must exist before fragments are built, because changeFragment calls
        // resetPosition on it.
        rvMenu.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        searchMenuAdapter = new ServeMenuAdapter(this);
        searchMenuAdapter.setMAX_NUM(MAX_NUM);
        searchMenuAdapter.setItemClickListener(new LBaseAdapter.ItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                changeFragment(position);
            }
        });
        rvMenu.setAdapter(searchMenuAdapter);
        // The data already carries the selected flag, and resetPosition then syncs the adapter's
        // own notion of the current item to the same index.
        searchMenuAdapter.setNewData(getMenuData(initMenuPosition));
        searchMenuAdapter.resetPosition(initMenuPosition);
        // Order here is the category order: article, venue, match, train, club, coach, matching
        // getMenuData index for index.
        fragments = new ArrayList<>();

        ArticleSearchFragment searchFragment = new ArticleSearchFragment();
        fragments.add(searchFragment);
        VenueSearchFragment venueSearchFragment = new VenueSearchFragment();
        fragments.add(venueSearchFragment);
        MatchSearchFragment matchSearchFragment = new MatchSearchFragment();
        fragments.add(matchSearchFragment);
        TrainSearchFragment trainSearchFragment = new TrainSearchFragment();
        fragments.add(trainSearchFragment);
        ClubSearchFragment clubSearchFragment = new ClubSearchFragment();
        fragments.add(clubSearchFragment);
        CoachSearchFragment coachSearchFragment = new CoachSearchFragment();
        fragments.add(coachSearchFragment);

        // All fragments are added in one transaction before changeFragment runs, so its hide and
        // show calls act on fragments already in the container.
        initFragments();
        changeFragment(initMenuPosition);
    }

    /**
     * Every fragment that is a RefreshListFragment gets the keyword, so switching categories
     * afterwards shows results for the same keyword without searching again.
     */
    private void doSearch(String keyword) {
        for (Fragment fragment : fragments) {
            if (fragment instanceof RefreshListFragment) {
                ((RefreshListFragment) fragment).setKeyword(keyword);
            }
        }
    }

    /**
     * Filled once in initialise and indexed by menu position; changeFragment and doSearch both
     * read it.
     */
    ArrayList<Fragment> fragments;

    private void initFragments() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        for (Fragment fragment : fragments) {
            fragmentTransaction.add(R.id.ll_container, fragment);
        }
        fragmentTransaction.commit();
    }

    /**
     * Keeps only one fragment visible by hiding all six and then showing the chosen one in a
     * single transaction. commitAllowingStateLoss does not throw if the activity state was already
     * saved, at the cost of possibly losing this change. Out-of-range positions are ignored
     * without touching the menu or fragments.
     */
    public void changeFragment(int position) {
        if (position >= 0 && position < fragments.size()) {
            searchMenuAdapter.resetPosition(position);
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();

            for (int i = 0; i < fragments.size(); i++) {
                fragmentTransaction.hide(fragments.get(i));
            }
            fragmentTransaction.show(fragments.get(position));
            fragmentTransaction.commitAllowingStateLoss();
            if (position >= MAX_NUM) {
                rvMenu.scrollToPosition(position);
            }
        }
    }

    /**
     * Calls hideSoft and then asks the application object to remove this activity.
     */
    @OnClick({R.id.ll_right})
    public void onClick() {
        hideSoft(null);
        MyApplication.getInstance().removeAct(this);
    }
}
