/*
 * Screen for confirming a team registration in one sub-event and paying for it. On start it
 * requests the sub-event summary (action 1) and the member roles (action 11); the summary fills
 * the header, the six invite-code boxes and the button text. Each team the user builds in
 * MatchMemberListAct comes back through onActivityResult, is named, added to teamsList and priced.
 * The adapter reports deletions through itemDelete, which renames and reprices the remaining
 * teams. btnOK posts all teams and member IDs either as a paid order (action 2, then the payment
 * screen) or as a free registration (action 3, then the order list).
 */
package com.misarix.dx.match.act;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.act.NetWorkBaseAct;
import com.misarix.dx.act.PaySelect2Act;
import com.misarix.dx.dx.qiao.activity.OrderListAct;
import com.misarix.dx.match.MatchHttpHelper;
import com.misarix.dx.match.adapter.MatchTeamCreateMsgConfirmAdapter;
import com.misarix.dx.match.data.LeaderMemberWithGameInfo;
import com.misarix.dx.match.data.MatchSelectedMemberInfo;
import com.misarix.dx.match.data.MatchTeamSummaryMessageInfo;
import com.misarix.dx.match.data.RoleInfo;
import com.misarix.dx.match.utils.MyUtils;
import com.misarix.dx.utils.StrUtil;
import com.misarix.dx.utils.ToastUtil;
import com.misarix.dx.utils.helper.ZhUtils;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MatchTeamCreateMsgAct extends NetWorkBaseAct implements MatchTeamCreateMsgConfirmAdapter.CallBack {

    @InjectView(R.id.addTeamLayout)
    LinearLayout addTeamLayout;
    @InjectView(R.id.tvTotal)
    TextView tvTotal;
    @InjectView(R.id.btnOK)
    TextView btnOK;
    @InjectView(R.id.subitemMatchNameTv)
    TextView subitemMatchNameTv;
    @InjectView(R.id.unitNameTv)
    TextView unitNameTv;
    @InjectView(R.id.leaderNameTv)
    TextView leaderNameTv;
    @InjectView(R.id.telTv)
    TextView telTv;
    @InjectView(R.id.code1)
    TextView code1;
    @InjectView(R.id.code2)
    TextView code2;
    @InjectView(R.id.code3)
    TextView code3;
    @InjectView(R.id.code4)
    TextView code4;
    @InjectView(R.id.code5)
    TextView code5;
    @InjectView(R.id.code6)
    TextView code6;
    @InjectView(R.id.lvList)
    ListView lvList;

    @InjectView(R.id.showLayout)
    LinearLayout showLayout;

    MatchHttpHelper matchHttpHelper;
    /**
     * Both IDs come from the launching intent and default to 0 when the extra is missing.
     */
    Long matchID;//赛事表ID
    Long subitemMatchID;//分项赛事ID

    String orderNo;

    /**
     * Number of teams already registered, taken from the summary; it is the base that new team
     * numbers count up from.
     */
    Integer joinTeamNum = 0;//该分项赛事所参加的队伍
    Integer delete_teamCount = 0;//   删除后的数量
    /**
     * Running team number: starts at joinTeamNum and goes up by one per added team, so the first
     * new team gets joinTeamNum + 1.
     */
    Integer teamCount = 0;
    Double registrationCost = 0.00;//分项赛事报名费
    /**
     * Total shown in tvTotal. It only changes when registrationCost is non-zero.
     */
    Double allPrice = 0.00;//全部总价

    MatchTeamSummaryMessageInfo messageInfo;
    MatchTeamSummaryMessageInfo.MatchCommon matchCommon;
    MatchTeamSummaryMessageInfo.RegisterTeam registerTeam;
    MatchTeamSummaryMessageInfo.SubitemMatchApply subitemMatchApply;

    /**
     * The list the adapter displays. Entries are added in onActivityResult and rebuilt in
     * itemDelete.
     */
    ArrayList<MatchSelectedMemberInfo> teamsList = new ArrayList<>();
    private List<RoleInfo> roleInfos = new ArrayList<>();
    ArrayList<LeaderMemberWithGameInfo.TeamMemberSummary> membersList = new ArrayList<>();

    MatchTeamCreateMsgConfirmAdapter mAdapter;

    /**
     * Request code used for MatchMemberListAct and checked again in onActivityResult.
     */
    public static Integer RESULT_ACTIVITY = 1000;
    private ArrayList<String> selectedId = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.inject must run after setContentView and before initView, because initView
        // uses lvList.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.match_team_create_msg);
        ButterKnife.inject(this);
        matchHttpHelper = MatchHttpHelper.getInstance();
        initView();
        initData();
    }

    @Override
    protected void initView() {
        super.initView();
        topBar.setLeftBack();
        topBar.setTitle("确认信息");

        // The IDs are read here, before initData builds its request maps from them.
        matchID =  getIntent().getLongExtra("matchID",0);
        subitemMatchID = getIntent().getLongExtra("subitemMatchID",0);
        lvList.setDividerHeight(0);
        // The adapter is given teamsList itself and this activity as its CallBack, so deletions
        // come back through itemDelete.
        mAdapter = new MatchTeamCreateMsgConfirmAdapter(this,teamsList,this);
        lvList.setAdapter(mAdapter);
    }
    public ArrayList<String> getSelectedId() {
        // Copies the adapter's current selection into the selectedId field. Callers rely on that
        // field being refreshed, not on the return value.
        selectedId = mAdapter.getSelectedId();
        Log.d("TAGDD", "enter");
        Log.d("TAGDD", "selectedId:" + selectedId.toString());
        return selectedId;
    }
    private void initData() {
        // Two requests are started together: action 1 fetches the summary and action 11 fetches
        // roles. Their replies arrive separately in Success.
        showDialog();

        HashMap<String, String> map = ZhUtils.getLoginRequestMap(true);
        map.put("matchID", "" + matchID);
        map.put("subitemMatchID", "" + subitemMatchID);
        matchHttpHelper.get(1, "order", map, this);

        HashMap<String, String> map11 = ZhUtils.getLoginRequestMap(false);
        matchHttpHelper.get(11, "leaderMember/role", map11, this);
    }

    /**
     * Needs the action 1 reply first, because it dereferences subitemMatchApply and registerTeam.
     */
    private void initMessage() {
        subitemMatchNameTv.setText(subitemMatchApply.getSubitemMatchName());
        unitNameTv.setText(registerTeam.getUnitName());
        leaderNameTv.setText(registerTeam.getName());
        telTv.setText(registerTeam.getTel());

        // Spreads the first six characters of the invite code over the six boxes, so the code must
        // be at least six characters long.
        char[] i = registerTeam.getInviteCode().toCharArray();
        code1.setText(""+i[0]);
        code2.setText(""+i[1]);
        code3.setText(""+i[2]);
        code4.setText(""+i[3]);
        code5.setText(""+i[4]);
        code6.setText(""+i[5]);

        // A non-zero fee labels the button for payment; null or zero labels it for plain
        // registration. btnOK uses the same test to choose between the two endpoints.
        if(registrationCost!=null&&registrationCost!=0&&!registrationCost.equals("")){
            btnOK.setText("去支付");
        }else{
            btnOK.setText("去报名");
        }
    }

    @Override
    public void requestInit() {

    }

    @Override
    public void requestOtherInit() {

    }

    @Override
    protected void Success(int actionId, JSONObject response) {
        switch (actionId) {
            case 1:         //获取分项赛事统计信息
                    // The summary sits under "infobean". The nested objects are kept in fields
                    // because initMessage, onActivityResult and itemDelete all read them later.
                    JSONObject json = response.getJSONObject("infobean");
                messageInfo = JSONObject.parseObject(json.toString(),MatchTeamSummaryMessageInfo.class);

                joinTeamNum = messageInfo.getJoinTeamNum();
                matchCommon = messageInfo.getMatchCommonVo();
                registerTeam = messageInfo.getRegisterTeamVo();
                subitemMatchApply = messageInfo.getSubitemMatchCommonVo();
                registrationCost = subitemMatchApply.getRegistrationCost();

                // Team numbering restarts from the already-registered count each time the summary
                // arrives.
                teamCount = joinTeamNum;
                initMessage();
                break;
            case 2:         //生成订单
                // On a paid order, "infobean" holds the order number, which is passed to
                // PaySelect2Act before this screen is removed.
                orderNo = response.getString("infobean");

                String message = response.getString("message");
                if (message != null && !message.equals("")) {
                    ToastUtil.showToast(message);
                }
                Intent intent = new Intent(this, PaySelect2Act.class);
                intent.putExtra("orderNo", orderNo);
                startActivity(intent);
                MyApplication.getInstance().removeAct(this);
                break;
            case 3:         //0元报名
                message = response.getString("message");
                if (message != null && !message.equals("")) {
                    ToastUtil.showToast(message);
                }
                // After a free registration, two broadcasts are sent, "IF_Finish" and
                // "IF_OrderListRefresh", then the order list opens and this screen is removed.
                sendBroadcast(new Intent("IF_Finish"));
                sendBroadcast(new Intent("IF_OrderListRefresh"));
                Intent intent3 = new Intent(this, OrderListAct.class);
                startActivity(intent3);
                MyApplication.getInstance().removeAct(this);
                break;
            case 11:    //队员角色
                JSONArray array11 = response.getJSONArray("infobean");
                // When "infobean" is missing, the adapter still gets roleInfos, which is the empty
                // list it started with.
                if (array11 != null) {
                    roleInfos = JSON.parseArray(array11.toJSONString(), RoleInfo.class);

                }
                mAdapter.setRoleInfos(roleInfos);

                break;
        }
    }

    @Override
    protected void Exception(int actionId, String e) {
        onRequestError(actionId);
    }

    @Override
    protected void Failed(int actionId, int error) {
        onRequestError(actionId);
    }

    /**
     * Tells the user a request did not succeed. Without the summary (action 1) the screen cannot
     * be used, so it is closed.
     */
    private void onRequestError(int actionId) {
        ToastUtil.showToast("网络请求失败，请稍后重试");
        // Only a failed summary request closes the screen. Every other failure just shows the
        // toast.
        if (actionId == 1) {
            MyApplication.getInstance().removeAct(this);
        }
    }

    @Override
    protected void Close() {
        super.Close();
        MyApplication.getInstance().removeAct(this);
    }

    @OnClick({R.id.addTeamLayout, R.id.btnOK})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addTeamLayout:
                Log.d("TAGDD", "enter");
                // Refreshes selectedId so the member picker receives the members already chosen.
                getSelectedId();
                Intent intent = new Intent(this, MatchMemberListAct.class);
                intent.putExtra("matchID", matchID);

                intent.putStringArrayListExtra("selectedId", selectedId);
                intent.putExtra("subitemMatchID", subitemMatchID);
                startActivityForResult(intent, RESULT_ACTIVITY);
                break;
            case R.id.btnOK:        //确认并报名
                getSelectedId();
                // Refuses to submit when no team has been added.
                if (teamsList.size() <= 0) {
                    ToastUtil.showToast("请添加队伍");
                    return;
                }
                showDialog();
                HashMap<String, String> map = ZhUtils.getLoginRequestMap(true);
                map.put("matchID", "" + matchID);
                map.put("subitemMatchID", "" + subitemMatchID);
                // Flattens the teams into indexed form keys. For example, two teams where the
                // first has members 7 and 9 give orderTeamSummaryList[0].teamName,
                // orderTeamSummaryList[0].memberIDList[0]=7,
                // orderTeamSummaryList[0].memberIDList[1]=9, then the keys for index 1.
                for (int i = 0; i < teamsList.size(); i++) {
                    map.put("orderTeamSummaryList[" + i + "].teamName", teamsList.get(i).getTeamName());
                    for (int j = 0; j < teamsList.get(i).getTeamMemberList().size(); j++) {
                        map.put("orderTeamSummaryList[" + i + "].memberIDList[" + j + "]", "" + teamsList.get(i).getTeamMemberList().get(j).getMemberID());
                    }
                }
                if(registrationCost!=null&&registrationCost!=0&&!registrationCost.equals("")){
                    matchHttpHelper.post(2, "order", map, this);
                }else{
                    matchHttpHelper.post(3, "order/zero", map, this);
                }


                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the member picker that ended with RESULT_OK are handled. The member
        // list arrives under "memberList".
        if (resultCode == RESULT_OK && requestCode == RESULT_ACTIVITY) {

            MatchSelectedMemberInfo memberInfo;
            membersList = (ArrayList<LeaderMemberWithGameInfo.TeamMemberSummary>) data.getExtras().get("memberList");
            teamCount++;
            // When setSetTeamName is 1, the team is named from the unit name plus
            // MyUtils.changeNum(teamCount) and "队". With joinTeamNum 2, the first added team is
            // numbered 3.
            if(registerTeam.getSetTeamName()==1){
                teamName = registerTeam.getUnitName()+MyUtils.changeNum(teamCount)+"队";
            }else{
                // Otherwise the member names are joined with "&", which is what
                // URLDecoder.decode("&") returns, and no separator follows the last name. Members
                // A, B and C give "A&B&C".
                String name = "";
                for(int i=0;i<membersList.size();i++){
                    if(i==membersList.size()-1){
                        name = name+membersList.get(i).getName();
                    }else{
                        name = name+membersList.get(i).getName()+ URLDecoder.decode("&");
                    }
                }
                teamName = name;
            }
            memberInfo = new MatchSelectedMemberInfo();
            memberInfo.setTeamName(teamName);
            memberInfo.setTeamMemberList(membersList);
            teamsList.add(memberInfo);

            mAdapter.notifyDataSetChanged();

            if(registrationCost!=null&&registrationCost!=0&&!registrationCost.equals("")){       //报名收费
                // In personal mode (getTeamOrPersonal 0) the fee is per member and adds to the
                // running total: with a fee of 50, a 3-member team adds 150. In team mode the
                // total is recomputed as fee × team count, so 2 teams at 50 give 100.
                if(subitemMatchApply.getTeamOrPersonal()==0 ){      //单人报名
                    allPrice = allPrice+ registrationCost*membersList.size();
                }else{
                    allPrice = registrationCost*teamsList.size();
                }
                setTotalPrice(allPrice);
            }
        }
    }

    private void setTotalPrice(double price) {
        // The price is formatted by StrUtil.getDoubleStr and shown with a "元" suffix.
        tvTotal.setText(StrUtil.getDoubleStr(price) + "元");
    }

    /**
     * Holds the name built for the most recently added team.
     */
    String teamName;

    @Override
    public void itemDelete(ArrayList<MatchSelectedMemberInfo> lists) {
        ArrayList<MatchSelectedMemberInfo> list = new ArrayList<MatchSelectedMemberInfo>();
        MatchSelectedMemberInfo memberInfo;
        // With unified naming, surviving teams are renumbered from joinTeamNum + 1 in list order.
        // With joinTeamNum 2 and two teams left, they become numbers 3 and 4, and teamCount
        // becomes 4, so the next added team is 5.
        if(registerTeam.getSetTeamName()==1) {      //后台设置统一命名
            teamCount = messageInfo.getJoinTeamNum()+lists.size();
            delete_teamCount = messageInfo.getJoinTeamNum();
            for(int i=0;i<lists.size();i++){
                ++delete_teamCount;

                memberInfo = new MatchSelectedMemberInfo();
                memberInfo.setTeamName(registerTeam.getUnitName()+ MyUtils.changeNum(delete_teamCount)+"队");
                memberInfo.setTeamMemberList(lists.get(i).getTeamMemberList());
                list.add(memberInfo);
            }

            // The entries are replaced inside the existing list rather than assigning a new one,
            // so the adapter keeps showing the same list object.
            teamsList.clear();
            teamsList.addAll(list);
        }else{
            teamsList = lists;
        }

        mAdapter.notifyDataSetChanged();

        if(registrationCost!=null&&registrationCost!=0&&!registrationCost.equals("")){       //报名收费
            // Unlike onActivityResult, the personal-mode total is recomputed from scratch: fee ×
            // the sum of all member counts. Two teams of 2 and 3 members at 50 give 250.
            if(subitemMatchApply.getTeamOrPersonal()==0 ){      //单人报名
                int num = 0;
                for(int i=0;i<teamsList.size();i++){
                    num = num+teamsList.get(i).getTeamMemberList().size();
                }
                allPrice = registrationCost*num;
            }else{
                allPrice = registrationCost*teamsList.size();
            }
            setTotalPrice(allPrice);
        }
    }
}
