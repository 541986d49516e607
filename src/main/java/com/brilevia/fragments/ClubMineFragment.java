/*
 * Lists the current user's leagues in two lists, the entries returned under myCreate and those
 * under myJoin. Each list has its own row adapter, a small placeholder stands in for any list that
 * comes back empty, and a larger one covers the whole area when both are empty. Creating the view
 * binds the fields, builds the placeholders and adapters, then sends one request whose reply
 * reaches onActionSuccess. From there setData fills the adapters and calls resetOccupy to swap
 * lists and placeholders. The stored host activity is cast to ClubMainAct for the loading dialog
 * and for switching fragments.
 */
package com.brilevia.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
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
import com.brilevia.Receiver.MainReceiver;
import com.brilevia.activitys.ClubDetailAct;
import com.brilevia.activitys.ClubMainAct;
import com.brilevia.models.League;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.dx.liu.utils.ParamsUtils;
import com.misarix.dx.dx.liu.utils.ZhUtils;
import com.misarix.dx.dx.liu.views.CommonAdapter;
import com.misarix.dx.dx.liu.views.MyOccupying;
import com.misarix.dx.dx.liu.views.SpreadListView;
import com.misarix.dx.dx.liu.views.ViewHolder;
import com.misarix.dx.utils.StrUtil;
import com.misarix.dx.view.CircularImage;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.HashMap;
import java.util.List;

import sdk.utils.ActionHelper;
import sdk.utils.OnActionListener;

public class ClubMineFragment extends Fragment implements OnActionListener {
    /**
     * Set only by getInstance; whenever it is non-null it must be a ClubMainAct, because the
     * dialog and fragment-switch calls cast it without checking its type.
     */
    FragmentActivity activity;

    /**
     * A fragment built any other way has activity null, and each use below is then skipped by its
     * null check.
     */
    public static ClubMineFragment getInstance(FragmentActivity activity) {
        ClubMineFragment eventsFragment = new ClubMineFragment();
        eventsFragment.activity = activity;
        return eventsFragment;
    }

    /**
     * These six views are bound in onCreateView and nulled in onDestroyView, so they exist only
     * while the fragment has a view.
     */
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
     * Shared by both adapters' row binding; built in onCreate, which runs before onCreateView, so
     * it is ready before any row is drawn.
     */
    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    /**
     * createOcc and joinOcc stand in for the two lists, MainOcc for the whole content area; all
     * start hidden and only resetOccupy shows them.
     */
    MyOccupying createOcc;
    MyOccupying joinOcc;
    MyOccupying MainOcc;
    /**
     * Both start with no data and are filled by setData through setmDatas.
     */
    CommonAdapter<League> createAdapter;
    CommonAdapter<League> joinAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageLoader = ImageLoader.getInstance();
        // Loading, an empty uri and a failed load all show the same mipmap; RGB_565 uses 2 bytes
        // per pixel instead of 4, and caching in memory and on disc avoids fetching a logo again
        // when its row is redrawn.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.no)
                .showImageForEmptyUri(R.mipmap.no)
                .showImageOnFail(R.mipmap.no)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        View view = inflater.inflate(R.layout.liu_fragment_club_mine, container, false);
        // Binding has to come before initView, which at once uses the injected containers.
        ButterKnife.inject(this, view);
        initView();
        return view;

    }

    private void initView() {
        // The three placeholders share text size and colour but not padding: the two list ones get
        // 15dp above and below, the main one 100dp on top only.
        createOcc = new MyOccupying(getActivity());
        joinOcc = new MyOccupying(getActivity());
        MainOcc = new MyOccupying(getActivity());
        //字体大小12，颜色为灰色#c4c3c2
        createOcc.text.setTextSize(12);
        createOcc.text.setTextColor(Color.parseColor("#c4c3c2"));
        createOcc.setPadding(0, ZhUtils.DimenTrans.dip2px(getActivity(), 15), 0, ZhUtils.DimenTrans.dip2px(getActivity(), 15));
        joinOcc.text.setTextSize(12);
        joinOcc.text.setTextColor(Color.parseColor("#c4c3c2"));
        joinOcc.setPadding(0, ZhUtils.DimenTrans.dip2px(getActivity(), 15), 0, ZhUtils.DimenTrans.dip2px(getActivity(), 15));
        MainOcc.text.setTextSize(12);
        MainOcc.text.setTextColor(Color.parseColor("#c4c3c2"));
        MainOcc.setPadding(0, ZhUtils.DimenTrans.dip2px(getActivity(), 100), 0, 0);
        createOcc.reset(R.mipmap.club_bg_placeholder, "\u60a8\u8fd8\u6ca1\u521b\u5efa\u4efb\u4f55\u793e\u56e2\u54e6", "", null, 0, 0, View.GONE);
        joinOcc.reset(R.mipmap.club_bg_placeholder, "\u60a8\u8fd8\u6ca1\u52a0\u5165\u4efb\u4f55\u793e\u56e2\u54e6", "", null, 0, 0, View.GONE);
        MainOcc.reset(R.mipmap.club_bg_placeholder, "\u60a8\u8fd8\u6ca1\u6709\u4efb\u4f55\u793e\u56e2\u54e6", "", null, 0, 0, View.GONE);
        //占位默认隐藏
        createOcc.setVisibility(View.GONE);
        joinOcc.setVisibility(View.GONE);
        MainOcc.setVisibility(View.GONE);
        MainOcc.setPadding(0, ZhUtils.DimenTrans.dip2px(getActivity(), 100), 0, 0);
        //将控件添加到布局中
        mineCreateContainer.addView(createOcc, 0);
        mineJoinContainer.addView(joinOcc, 0);
        bgLayout.addView(MainOcc, 0);
        // initAdapter must run before initData, because the reply goes through setData, which
        // needs both adapters.
        initAdapter();
        initData();
    }

    //重置占位控件，flag:true显示列表，false显示占位，index:0代表创建列表，1代表加入列表，2代表整个内容列表
    public void resetOccupy(int index, boolean flag) {
        // Each call leaves one view of the chosen pair visible: index 0 with flag false makes
        // mineCreateListView GONE and createOcc VISIBLE. Any index other than 0, 1 or 2 changes
        // nothing. It uses injected views, so it must not run after onDestroyView.
        switch (index) {
            case 0:
                if (flag) {
                    createOcc.setVisibility(View.GONE);
                    mineCreateListView.setVisibility(View.VISIBLE);
                } else {
                    mineCreateListView.setVisibility(View.GONE);
                    createOcc.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                if (flag) {
                    joinOcc.setVisibility(View.GONE);
                    mineJoinListView.setVisibility(View.VISIBLE);
                } else {
                    mineJoinListView.setVisibility(View.GONE);
                    joinOcc.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                if (flag) {
                    MainOcc.setVisibility(View.GONE);
                    showLayout.setVisibility(View.VISIBLE);
                } else {
                    showLayout.setVisibility(View.GONE);
                    MainOcc.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    private void initAdapter() {
        // Both adapters are built the same way and differ only in the list they feed, so a change
        // to row binding has to be made in both.
        createAdapter = new CommonAdapter<League>(getActivity(), null, R.layout.liu_fragment_leaguelist_item) {
            @Override
            public void convert(ViewHolder helper, final League league) {
                //去除item空隙
                helper.getView(R.id.topSpace).setVisibility(View.GONE);
                //已提交的布局
                helper.getView(R.id.itemCommit).setVisibility(View.GONE);
                // Each row hides its spacer and its submitted-state view, then takes its name and
                // intro from the League; the logo path is appended to a fixed image base, so a
                // null path turns into the text null at the end of the url.
                helper.setText(R.id.itemName, league.getLeagueName())
                        .setText(R.id.itemContent, league.getLeagueIntro());
                imageLoader.displayImage("http://image.sample.example/app/" + league.getLeagueLogo(), (CircularImage) helper.getView(R.id.itemIcon), options);
                //item点击
                helper.getView(R.id.itemLayout).setOnClickListener(new View.OnClickListener() {
                    // The league is captured per row, so a click opens ClubDetailAct with that
                    // row's id under the _leagueId extra.
                    @Override
                    public void onClick(View v) {
                        //社团详情
                        startActivity(new Intent(mContext, ClubDetailAct.class).putExtra("_leagueId", league.getLeagueID()));
                    }
                });
            }
        };
        //去除分割线
        mineCreateListView.setDividerHeight(0);
        mineCreateListView.setAdapter(createAdapter);
        joinAdapter = new CommonAdapter<League>(getActivity(), null, R.layout.liu_fragment_leaguelist_item) {
            @Override
            public void convert(ViewHolder helper, final League league) {
                //去除item空隙
                helper.getView(R.id.topSpace).setVisibility(View.GONE);
                //已提交的布局
                helper.getView(R.id.itemCommit).setVisibility(View.GONE);
                helper.setText(R.id.itemName, league.getLeagueName())
                        .setText(R.id.itemContent, league.getLeagueIntro());
                imageLoader.displayImage("http://image.sample.example/app/" + league.getLeagueLogo(), (CircularImage) helper.getView(R.id.itemIcon), options);
                //item点击
                helper.getView(R.id.itemLayout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //社团详情
                        startActivity(new Intent(mContext, ClubDetailAct.class).putExtra("_leagueId", league.getLeagueID()));
                    }
                });
            }
        };
        //去除分割线
        mineJoinListView.setDividerHeight(0);
        mineJoinListView.setAdapter(joinAdapter);
    }

    /**
     * Sends the screen's single request with action id 1, the value onActionSuccess switches on.
     * userInfo must already be set on MyApplication, because its id and token are read straight
     * from it; concatenating with an empty string turns the id into text.
     */
    public void initData() {
        //显示对话框
        if (activity != null) {
            ((ClubMainAct) activity).showDialog();
        }
        HashMap<String, String> pa = new HashMap<>();
        pa.put("userID", "" + MyApplication.getInstance().userInfo.userid);
        pa.put("sessionToken", MyApplication.getInstance().userInfo.token);
        ActionHelper.request(1, 1, "https://api.sample.example/", ParamsUtils.leagueMyLeague, pa, this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The injected fields are null after this, which is why onActionSuccess checks showLayout
        // before calling setData.
        ButterKnife.reset(this);
    }

    /**
     * Stops the dialog first for every reply, then goes by status: 200 fills the lists; 1100
     * switches the host to fragment 0 after 500 ms, calls StrUtil.setLogOut, shows the message and
     * sends the MainReceiver.RECEIVER_TAG broadcast; any other status only shows the message.
     */
    @Override
    public void onActionSuccess(int actionId, String ret) {
        //取消对话框
        if (activity != null) {
            ((ClubMainAct) activity).stopDialog();
        }
        JSONObject object = JSON.parseObject(ret);
        int status = object.getIntValue("status");
        String msg = object.getString("message");
        switch (actionId) {
            case 1:
                if (status == 200) {
                    JSONObject result = object.getJSONObject("infobean");
                    // A reply that arrives after onDestroyView finds showLayout null and is
                    // dropped, since setData changes the injected views.
                    if (showLayout != null) {
                        setData(result);
                    }
                } else if (status == 1100) {
                    //返回第一页
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (activity != null) {
                                ((ClubMainAct) activity).changeFragment(0);
                            }
                        }
                    }, 500);
                    StrUtil.setLogOut(this);
                    if (msg != null && getActivity() != null) {
                        ZhUtils.ToastUtils.MyToast(getActivity(), msg);
                    }
                    if (getActivity() != null) {
                        getActivity().sendBroadcast(new Intent(MainReceiver.RECEIVER_TAG));
                    }
                } else {
                    if (msg != null) {
                        ZhUtils.ToastUtils.MyToast(getActivity(), msg);
                    }
                }
                break;
        }
    }

    /**
     * occupySet counts the sections whose array is present but empty. Example: myCreate with two
     * leagues and an empty myJoin give 1, so the create list, the join placeholder and showLayout
     * are shown; two empty arrays give 2, and MainOcc replaces showLayout. A missing array is not
     * counted and leaves its section as it was; a null result changes nothing.
     */
    private void setData(JSONObject result) {
        if (result != null) {
            int occupySet = 0;//全部为占位时记为2
            JSONArray myCreate = result.getJSONArray("myCreate");
            if (myCreate != null) {
                // Writes the array back to JSON text and parses it again to get typed League
                // objects.
                List<League> creatLeagues = JSON.parseArray(myCreate.toJSONString(), League.class);
                if (creatLeagues != null && creatLeagues.size() > 0) {
                    createAdapter.setmDatas(creatLeagues);
                    resetOccupy(0, true);
                } else {
                    occupySet++;
                    resetOccupy(0, false);
                }
            }
            JSONArray myJoin = result.getJSONArray("myJoin");
            if (myJoin != null) {
                List<League> joinLeagues = JSON.parseArray(myJoin.toJSONString(), League.class);
                if (joinLeagues != null && joinLeagues.size() > 0) {
                    joinAdapter.setmDatas(joinLeagues);
                    resetOccupy(1, true);
                } else {
                    occupySet++;
                    resetOccupy(1, false);
                }
            }
            if (occupySet == 2) {
                resetOccupy(2, false);
            } else {
                resetOccupy(2, true);
            }
        }
    }

    /**
     * Only the dialog is stopped: no message is shown, and the lists keep whatever they showed
     * before.
     */
    @Override
    public void onActionFailed(int actionId, int httpStatus) {
        //取消对话框
        if (activity != null) {
            ((ClubMainAct) activity).stopDialog();
        }
    }

    /**
     * The dialog is stopped 10 seconds later rather than at once, and the exception text is not
     * used.
     */
    @Override
    public void onActionException(int actionId, String exception) {
        //十秒后停止对话框加载中
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activity != null) {
                    ((ClubMainAct) activity).stopDialog();
                }
            }
        }, 10000);
    }
}
