/*
 * Shows the signed-in user's clubs in two lists, clubs they created and clubs they joined, with an
 * empty-state placeholder for each list and one for the whole page. onCreateView injects the
 * views, then initView builds the three placeholders, sets up both adapters and sends one POST as
 * action 1. The reply arrives in onActionSuccess, which hands the infobean object to setData after
 * a 100 ms delay. setData fills the adapters and calls resetOccupy to swap each list with its
 * placeholder and to decide whether the page-level placeholder shows. When a host activity was
 * passed to getInstance, it is cast to ClubMainAct to show and stop a loading dialog.
 */
package com.misarix.dx.club.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.misarix.dx.R;
import com.misarix.dx.act.NetWorkBaseAct;
import com.misarix.dx.club.ClubOkHttpHelper;
import com.misarix.dx.club.league.acts.ClubDetailAct;
import com.misarix.dx.club.league.acts.ClubMainAct;
import com.misarix.dx.club.models.League;
import com.misarix.dx.other.base.widget.views.CommonAdapter;
import com.misarix.dx.other.base.widget.views.MyOccupying;
import com.misarix.dx.other.base.widget.views.SpreadListView;
import com.misarix.dx.other.base.widget.views.ViewHolder;
import com.misarix.dx.other.okhttps.OkHttpActionHelper;
import com.misarix.dx.other.okhttps.OnActionListener;
import com.misarix.dx.other.utils.ImageLoadHelper;
import com.misarix.dx.utils.StrUtil;
import com.misarix.dx.utils.helper.ParamsUtils;
import com.misarix.dx.utils.helper.ZhUtils;
import com.misarix.dx.view.CircularImage;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

/**
 * 社团首页——我的社团
 */
public class ClubMineFragment extends Fragment implements OnActionListener {


    @InjectView(R.id.mineCreateListView)
    SpreadListView mineCreateListView;
    @InjectView(R.id.mineCreateContainer)
    LinearLayout mineCreateContainer;
    @InjectView(R.id.mineJoinListView)
    SpreadListView mineJoinListView;
    @InjectView(R.id.mineJoinContainer)
    LinearLayout mineJoinContainer;
    @InjectView(R.id.showLayout)
    LinearLayout showLayout;
    @InjectView(R.id.bgLayout)
    LinearLayout bgLayout;

    /**
     * Both adapters start with a null data list and only get rows when setData calls setmDatas.
     */
    CommonAdapter<League> createAdapter;
    CommonAdapter<League> joinAdapter;

    /**
     * Obtained in onCreate; it must exist before initData runs from onCreateView.
     */
    OkHttpActionHelper okHttpActionHelper;

    /**
     * Empty-state placeholders: createOcc and joinOcc go first in their list containers and
     * MainOcc goes first in bgLayout; all start GONE until setData decides which to show.
     */
    MyOccupying createOcc;
    MyOccupying joinOcc;
    MyOccupying MainOcc;

    /**
     * Only getInstance sets this. A fragment built any other way, including one the system
     * recreates through the no-arg constructor, has it null, so every dialog and fragment-switch
     * call below checks for null and skips. A non-null value must be a ClubMainAct or the casts
     * fail.
     */
    FragmentActivity activity;

    public static ClubMineFragment getInstance(FragmentActivity activity){
        ClubMineFragment fragment = new ClubMineFragment();
        fragment.activity = activity;
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        okHttpActionHelper = ClubOkHttpHelper.getInstance();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself;
        // inject must come next because initView adds views to the injected containers.
        View view = inflater.inflate(R.layout.liu_fragment_club_mine, container,false);
        ButterKnife.inject(this,view);
        initView();
        return view;
    }

    /**
     * Order matters: placeholders and adapters are built before initData, because the request's
     * reply reaches setData, which uses both.
     */
    private void initView() {
        createOcc = new MyOccupying(getActivity());
        joinOcc = new MyOccupying(getActivity());
        MainOcc = new MyOccupying(getActivity());

        //带空态的占位图
        createOcc.text.setTextSize(12);
        createOcc.text.setTextColor(Color.parseColor("#c4c3c2"));
        // createOcc and joinOcc get equal top and bottom padding from the value 15 passed through
        // dip2px, while MainOcc gets only top padding from 100.
        createOcc.setPadding(0, ZhUtils.DimenTrans.dip2px(getActivity(), 15), 0,ZhUtils.DimenTrans.dip2px(getActivity(), 15));
        joinOcc.text.setTextSize(12);
        joinOcc.text.setTextColor(Color.parseColor("#c4c3c2"));
        joinOcc.setPadding(0, ZhUtils.DimenTrans.dip2px(getActivity(), 15), 0,ZhUtils.DimenTrans.dip2px(getActivity(), 15));
        MainOcc.text.setTextSize(12);
        MainOcc.text.setTextColor(Color.parseColor("#c4c3c2"));
        MainOcc.setPadding(0, ZhUtils.DimenTrans.dip2px(getActivity(), 100), 0,0);


        // All three placeholders share one image and differ only in their message.
        createOcc.reset(R.mipmap.club_bg_placeholder, "您还没创建任何社团哦", "", null, 0, 0, View.GONE);
        joinOcc.reset(R.mipmap.club_bg_placeholder, "您还没加入任何社团哦", "", null, 0, 0, View.GONE);
        MainOcc.reset(R.mipmap.club_bg_placeholder, "您还没有任何社团哦", "", null, 0, 0, View.GONE);

        createOcc.setVisibility(View.GONE);
        joinOcc.setVisibility(View.GONE);
        MainOcc.setVisibility(View.GONE);
        MainOcc.setPadding(0, ZhUtils.DimenTrans.dip2px(getActivity(), 100), 0,0);


        // Index 0 puts each placeholder before the existing children of its container, so it
        // appears above the list it replaces.
        mineCreateContainer.addView(createOcc, 0);
        mineJoinContainer.addView(joinOcc, 0);
        bgLayout.addView(MainOcc,0);
        //listView的适配器
        initAdapter();
        initData();
    }

    /**
     * type selects the pair to swap: 0 is the created list against createOcc, 1 is the joined list
     * against joinOcc, and 2 is the whole showLayout against MainOcc. A true flag shows the
     * content and hides the placeholder; false does the reverse. Any other type does nothing. The
     * null checks matter because onDestroyView nulls the injected views and the placeholders are
     * null until initView, so a late reply does nothing here instead of failing.
     */
    public void resetOccupy(int type,boolean flag){
        switch (type){
            case 0:
                if(flag){
                    if (createOcc!=null)
                        createOcc.setVisibility(View.GONE);
                    if (mineCreateListView!=null)
                        mineCreateListView.setVisibility(View.VISIBLE);
                }else{
                    if (mineCreateListView!=null)
                        mineCreateListView.setVisibility(View.GONE);
                    if (createOcc!=null)
                        createOcc.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                if(flag){
                    if (joinOcc!=null)
                        joinOcc.setVisibility(View.GONE);
                    if (mineJoinListView!=null)
                        mineJoinListView.setVisibility(View.VISIBLE);
                }else{
                    if (mineJoinListView!=null)
                        mineJoinListView.setVisibility(View.GONE);
                    if (joinOcc!=null)
                        joinOcc.setVisibility(View.VISIBLE);
                }

                break;
            case 2:
                if(flag){
                    if (MainOcc!=null)
                        MainOcc.setVisibility(View.GONE);
                    if (showLayout!=null)
                        showLayout.setVisibility(View.VISIBLE);
                }else{
                    if (showLayout!=null)
                        showLayout.setVisibility(View.GONE);
                    if (MainOcc!=null)
                        MainOcc.setVisibility(View.VISIBLE);
                }
                break;
        }
    }



    /**
     * Both adapters share one item layout and one binding. Each row hides topSpace and itemCommit,
     * shows the league's name and intro, and loads its logo into the round icon.
     */
    private void initAdapter() {
        createAdapter = new CommonAdapter<League>(getActivity(), null, R.layout.liu_fragment_leaguelist_item) {
            @Override
            public void convert(ViewHolder helper, final League league) {
                helper.getView(R.id.topSpace).setVisibility(View.GONE);
                helper.getView(R.id.itemCommit).setVisibility(View.GONE);
                helper
                        .setText(R.id.itemName, league.getLeagueName())
                        .setText(R.id.itemContent, league.getLeagueIntro());
                // getLeagueLogo supplies only the part appended to the fixed image base.
                ImageLoadHelper.loadPic(mContext, "http://images.example/app/" + league.getLeagueLogo(), (CircularImage) helper.getView(R.id.itemIcon));
                //跳转到详情
                helper.getView(R.id.itemLayout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // league is captured final per row, so a tap opens ClubDetailAct for the
                        // league bound to that row, passing its id under _leagueId.
                        startActivity(new Intent(mContext, ClubDetailAct.class)
                                .putExtra("_leagueId", league.getLeagueID())
                        );
                    }
                });

            }
        };
        // Divider height 0 removes the separators between rows.
        mineCreateListView.setDividerHeight(0);
        mineCreateListView.setAdapter(createAdapter);

        // Same binding as createAdapter; this one feeds the joined-clubs list.
        joinAdapter = new CommonAdapter<League>(getActivity(), null, R.layout.liu_fragment_leaguelist_item) {
            @Override
            public void convert(ViewHolder helper, final League league) {
                helper.getView(R.id.topSpace).setVisibility(View.GONE);
                helper.getView(R.id.itemCommit).setVisibility(View.GONE);
                helper
                        .setText(R.id.itemName, league.getLeagueName())
                        .setText(R.id.itemContent, league.getLeagueIntro());
                ImageLoadHelper.loadPic(mContext, "http://images.example/app/" + league.getLeagueLogo(), (CircularImage) helper.getView(R.id.itemIcon));
                //跳转到详情
                helper.getView(R.id.itemLayout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(mContext, ClubDetailAct.class)
                                .putExtra("_leagueId", league.getLeagueID())
                        );
                    }
                });

            }
        };
        mineJoinListView.setDividerHeight(0);
        mineJoinListView.setAdapter(joinAdapter);
    }


    /**
     * Shows the host's loading dialog, if a host was set, then posts the login request map to the
     * my-league servlet as action 1. The success and failure callbacks stop the dialog at once,
     * and the exception callback stops it after a delay.
     */
    public void initData() {
        if(activity!=null)
            ((ClubMainAct) activity).showDialog();
        HashMap<String, String> pa = ZhUtils.getLoginRequestMap(true);
        okHttpActionHelper.post(1, ParamsUtils.leagueMyLeague, pa, this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The generated reset nulls the injected views, so the fragment no longer refers to the
        // destroyed view hierarchy.
        ButterKnife.reset(this);
    }

    /**
     * Stops the dialog first, then reads status and message; only action 1 is handled. Status 200
     * passes infobean to setData. Status 503 and 505 hand the whole reply to the
     * server-maintenance and download helpers. Status 1100 logs out, shows the message, and
     * switches the host to fragment 0 after 500 ms. Any other status only shows the message.
     */
    @Override
    public void onActionSuccess(int actionId, String ret) {
        if(activity!=null)
        ((ClubMainAct) activity).stopDialog();
        final JSONObject object = JSON.parseObject(ret);
        int status = object.getIntValue("status");
        final String msg = object.getString("message");
        switch (actionId) {
            case 1://我的社团列表
                if (status == 200) {
                   final JSONObject result = object.getJSONObject("infobean");
                    // new Handler() binds to the looper of the thread running this callback;
                    // result is final so the delayed task can read it 100 ms later.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setData(result);
                        }
                    }, 100);
                } else if (status == 503) {
                    NetWorkBaseAct.doServerMaintenance(getActivity(), object);
                } else if (status == 505) {
                    ZhUtils.downFile(getActivity(), object);

                } else if (status == 1100) {
                    //重新登录
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(activity!=null)
                            ((ClubMainAct)activity).changeFragment(0);
                        }
                    }, 500);

                    StrUtil.setLogOut(this);
                    if (msg != null)
                        ZhUtils.ToastUtils.MyToast(getActivity(), msg);
                } else {
                    if (msg != null)
                        ZhUtils.ToastUtils.MyToast(getActivity(), msg);
                }
                break;
        }
    }


    /**
     * occupySet counts how many of the two arrays arrived but held no leagues, and only a count of
     * 2 swaps the whole page to MainOcc. Example: myCreate has 3 leagues and myJoin is an empty
     * array, so occupySet is 1. The created list shows, joinOcc shows, and showLayout stays
     * visible. An array missing from result leaves its list and placeholder unchanged and adds
     * nothing to the count, so two missing arrays still leave showLayout visible.
     */
    private void setData(JSONObject result){
        if (result != null) {
            int occupySet = 0;
            JSONArray myCreate = result.getJSONArray("myCreate");
            if (myCreate != null) {
                // The array is re-serialized and parsed into League objects, so rows bind only the
                // JSON keys that match League's properties.
                List<League> creatLeagues = JSON.parseArray(myCreate.toJSONString(), League.class);
                if (creatLeagues != null && creatLeagues.size() > 0) {
                    createAdapter.setmDatas(creatLeagues);
                    resetOccupy(0,true);
                } else {
                    ++occupySet;
                    resetOccupy(0,false);
                }
            }
            JSONArray myJoin = result.getJSONArray("myJoin");
            if (myJoin != null) {
                List<League> joinLeagues = JSON.parseArray(myJoin.toJSONString(), League.class);
                if (joinLeagues != null && joinLeagues.size() > 0) {
                    joinAdapter.setmDatas(joinLeagues);
                    resetOccupy(1,true);

                } else {
                    ++occupySet;
                    resetOccupy(1,false);
                }
            }
            if(occupySet==2){
                resetOccupy(2,false);

            }else{
                resetOccupy(2,true);


            }
        }
    }

    /**
     * An HTTP failure only stops the dialog; the lists and placeholders keep their previous state.
     */
    @Override
    public void onActionFailed(int actionId, int httpStatus) {
        if(activity!=null)
        ((ClubMainAct) activity).stopDialog();
    }

    /**
     * After an exception, the dialog is stopped only after 10000 ms, on a Handler bound to the
     * calling thread's looper.
     */
    @Override
    public void onActionException(int actionId, String exception) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(activity!=null)
                ((ClubMainAct) activity).stopDialog();
            }
        }, 10000);
    }


    /**
     * Pairs with onPause to report this fragment to MobclickAgent as a page under its class name.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getName());
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
        MobclickAgent.onPause(getActivity());
    }
}
