/*
 * Shows one club's members: a president card, an administrators list and a members list. The club
 * id comes from the "_leagueId" intent extra, and the member request is sent only when that id is
 * present. A status 200 reply fills the president views and passes the parsed admin and member
 * arrays to two MemberAdapter instances. A section is hidden when its array is empty. Failed or
 * excepted requests leave the screen unchanged.
 */
package com.brilevia.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brilevia.models.LeagueMember;
import com.misarix.dx.BaseAct;
import com.misarix.dx.R;
import com.misarix.dx.dx.liu.utils.ParamsUtils;
import com.misarix.dx.dx.liu.utils.ZhUtils;
import com.misarix.dx.dx.liu.views.CommonAdapter;
import com.misarix.dx.dx.liu.views.MyToolBar;
import com.misarix.dx.dx.liu.views.SpreadListView;
import com.misarix.dx.dx.liu.views.ViewHolder;
import com.misarix.dx.view.CircularImage;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;

import sdk.utils.ActionHelper;
import sdk.utils.OnActionListener;

/**
 * 俱乐部 成员 全部成员
 */
public class ClubMemberAllAct extends BaseAct implements OnActionListener {

    @InjectView(R.id.memberToolBar)
    MyToolBar memberToolBar;
    @InjectView(R.id.presidentTv)
    TextView presidentTv;

    @InjectView(R.id.itemImg)
    CircularImage itemImg;
    @InjectView(R.id.itemSexIcon)
    ImageView itemSexIcon;
    @InjectView(R.id.itemLeftLayout)
    RelativeLayout itemLeftLayout;
    @InjectView(R.id.itemName)
    TextView itemName;
    @InjectView(R.id.itemTel)
    TextView itemTel;
    @InjectView(R.id.administratorsTv)
    TextView administratorsTv;
    @InjectView(R.id.administratorsListView)
    SpreadListView administratorsListView;
    @InjectView(R.id.memberTv)
    TextView memberTv;
    @InjectView(R.id.memberListView)
    SpreadListView memberListView;
    /**
     * Bound from the layout id croll.
     */
    @InjectView(R.id.croll)
    ScrollView scroll;

    ImageLoader loader;
    /**
     * Set in init with the header_no placeholder, and used for every avatar load, both on the card
     * and in the rows.
     */
    DisplayImageOptions options;

    /**
     * -1 means no club id was passed. initData then sends nothing, and both lists stay empty.
     */
    int leagueId = -1;
    MemberAdapter adminsAdapter;//管理人员
    MemberAdapter memberAdapter;//会员

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.liu_activity_club_member_all);
        ButterKnife.inject(this);
        init();
    }

    /**
     * Adapters are attached before initData, so the response always finds them ready to receive
     * data.
     */
    private void init() {
        loader = ImageLoader.getInstance();
        options = ZhUtils.getDisplayOption(R.mipmap.header_no);
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra gives the default -1.
            leagueId = intent.getIntExtra("_leagueId", -1);
        }
        initList();
        initData();
    }

    private void initList() {
        adminsAdapter = new MemberAdapter(this);
        administratorsListView.setAdapter(adminsAdapter);
        memberAdapter = new MemberAdapter(this);
        memberListView.setAdapter(memberAdapter);
    }

    private void initData() {
        if (leagueId != -1) {
            HashMap<String, String> pa = new HashMap<>();
            pa.put("leagueID", leagueId + "");
            // Action id 1 is the key matched by case 1 in onActionSuccess.
            ActionHelper.request(1, 1, "http://clubapi.example/", ParamsUtils.leagueMember, pa, this);
        }
    }


    /**
     * A null result changes nothing. The president icon is female when getSex() is 0 and male for
     * any other value. A missing "admins" or "members" key leaves that section untouched. An empty
     * array hides its header and list, and also clears the adapter. For example, admins [] sets
     * both admin views to GONE and gives adminsAdapter an empty list.
     */
    private void setDate(JSONObject result) {
        if (result != null) {
            LeagueMember pre = result.getObject("president", LeagueMember.class);
            if (pre != null) {
                imageLoader.displayImage("http://image.example/app/" + pre.getImg(), itemImg, options);
                if (pre.getSex() == 0) {
                    itemSexIcon.setImageResource(R.mipmap.coach_ic_female_nor);
                } else {
                    itemSexIcon.setImageResource(R.mipmap.coach_ic_man_nor);
                }
                itemName.setText(pre.getUserName());
            }

            JSONArray administratorsArr = result.getJSONArray("admins");//管理人员
            if (administratorsArr != null) {
                List<LeagueMember> admins = JSON.parseArray(administratorsArr.toJSONString(), LeagueMember.class);
                if (admins != null && admins.size() > 0) {
                    administratorsTv.setVisibility(View.VISIBLE);
                    administratorsListView.setVisibility(View.VISIBLE);
                } else {
                    administratorsTv.setVisibility(View.GONE);
                    administratorsListView.setVisibility(View.GONE);
                }
                adminsAdapter.setmDatas(admins);
            }
            JSONArray memberArr = result.getJSONArray("members");//会员
            if (memberArr != null) {
                List<LeagueMember> members = JSON.parseArray(memberArr.toJSONString(), LeagueMember.class);
                if (members != null && members.size() > 0) {
                    memberTv.setVisibility(View.VISIBLE);
                    memberListView.setVisibility(View.VISIBLE);
                } else {
                    memberListView.setVisibility(View.GONE);
                    memberTv.setVisibility(View.GONE);
                }
                memberAdapter.setmDatas(members);
            }
            // Posted after both adapters have received their data in this call, so the scroll to
            // y=1 happens 100 ms after the lists update.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    scroll.scrollTo(0, 1);
                }
            }, 100);
        }
    }


    /**
     * Starts with no data and fills rows from liu_clubdetail_member_item. setmDatas from setDate
     * provides each list.
     */
    class MemberAdapter extends CommonAdapter<LeagueMember> {

        public MemberAdapter(Context context) {
            super(context, null, R.layout.liu_clubdetail_member_item);
        }

        @Override
        public void convert(ViewHolder helper, LeagueMember item) {
            // The phone line is always blanked in list rows.
            helper.setText(R.id.itemName, item.getUserName())
                    .setText(R.id.itemTel, "");
            if (item.getSex() == 0) {
                helper.setImageResource(R.id.itemSexIcon, R.mipmap.coach_ic_female_nor);
            } else {
                helper.setImageResource(R.id.itemSexIcon, R.mipmap.coach_ic_man_nor);
            }
            // The avatar URL is the image base plus getImg(). A row with no image shows the
            // placeholder from options.
            imageLoader.displayImage("http://image.example/app/" + item.getImg(), (CircularImage) helper.getView(R.id.itemImg), options);
        }
    }

    @Override
    public void onActionSuccess(int actionId, String ret) {
        JSONObject object = JSON.parseObject(ret);
        int status = object.getIntValue("status");
        String msg = object.getString("message");
        switch (actionId) {
            case 1:
                if (status == 200) {
                    JSONObject result = object.getJSONObject("infobean");
                    setDate(result);
                } else {
                    if (msg != null) {
                        ZhUtils.ToastUtils.MyToast(this, msg);
                    }
                }
                break;
        }
    }

    @Override
    public void onActionFailed(int actionId, int httpStatus) {

    }

    @Override
    public void onActionException(int actionId, String ret) {

    }
}
