/*
 * Lists the teams entered in one match group for the logged-in user and opens a web page for
 * adding a team. The Match4Info extra supplies matchgroupid, and each load sends it together with
 * the user id. A Match4TeamListRet reply replaces the list for the refresh request code and is
 * appended for any other code. Results returned under request code 1016 patch the matching row,
 * and a returned state of 0 opens Match4SignInfoAct.
 */
package com.misarix.dx.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.misarix.dx.BaseAct;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.adapter.Match4TeamAdapter;
import com.misarix.dx.data.REQCODE;
import com.misarix.dx.data.datainfo.Match4Info;
import com.misarix.dx.data.datainfo.Match4TeamInfo;
import com.misarix.dx.data.datainfo.PassInfo;
import com.misarix.dx.data.datareq.Match4TeamListPlayReq;
import com.misarix.dx.data.datareturn.Match4TeamListRet;
import com.misarix.dx.http.HcHttpRequest;
import com.misarix.dx.utils.ViewUtil;

import java.util.ArrayList;

public class Match4TeamListAct extends BaseAct
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Setup and loading happen only when ViewUtil.isLogin returns true.
        if (ViewUtil.isLogin(this))
        {
            setContentView(R.layout.match4teamlist);
            layoutInflater = getLayoutInflater();
            Bundle bd = getIntent().getExtras();
            if (bd != null)
            {
                if (bd.containsKey("Match4Info"))
                {
                    match4Info = (Match4Info) bd.get("Match4Info");
                }
            }
            initView();
            if (match4Info != null)
            {
                // The first load uses MATCH4_TEAM_LIST_REFRESH, whose replies clear the list
                // before adding, so it cannot double up with the load sent from onResume.
                initData(REQCODE.MATCH4_TEAM_LIST_REFRESH);
            } else
            {
                match4Info = new Match4Info();
            }
            addReceiver("IF_Finish");
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        removeReceiver();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        // 1017 is the add-team page. The list reloads on return whatever the result code was, and
        // this check runs before the result-code check below.
        if (requestCode == 1017)
        {
            initData(REQCODE.MATCH4_TEAM_LIST_REFRESH);
        }
        if (resultCode == RESULT_OK)
        {
            if (requestCode == 1016)
            {
                if (intent != null)
                {
                    // The returned team is matched to a row by groupregisterid. Only the state
                    // code, state label and name are copied over; if no row matches, the list is
                    // simply redrawn unchanged.
                    Match4TeamInfo match4TeamInfo = (Match4TeamInfo) intent.getExtras().get("Match4TeamInfo");
                    for (Match4TeamInfo match4TeamInfo1 : mInfos)
                    {
                        if (match4TeamInfo.groupregisterid == match4TeamInfo1.groupregisterid)
                        {
                            match4TeamInfo1.enrollstatecode = match4TeamInfo.enrollstatecode;
                            match4TeamInfo1.enrollstate = match4TeamInfo.enrollstate;
                            match4TeamInfo1.groupname = match4TeamInfo.groupname;
                            break;
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    // State 0 is what Match4TeamInfoAct returns after pay or a successful
                    // resubmit, so those two cases lead on to Match4SignInfoAct with the returned
                    // team.
                    if (match4TeamInfo.enrollstatecode == 0)
                    {
                        //显示报名队伍
                        Intent intent1 = new Intent(this, Match4SignInfoAct.class);
                        intent1.putExtra("Match4TeamInfo", match4TeamInfo);
                        startActivity(intent1);
                    }
                }
            }
        }
    }

    Match4Info match4Info;
    LayoutInflater layoutInflater;

    ListView lvList;
    ArrayList<Match4TeamInfo> mInfos = new ArrayList<Match4TeamInfo>();
    Match4TeamAdapter mAdapter;
    LinearLayout llAdd;

    /**
     * The reqCode is carried through to the reply, so notifyData can tell a refresh, which
     * replaces the list, apart from other codes, which append.
     */
    protected void initData(REQCODE reqCode)
    {
        Match4TeamListPlayReq bean = new Match4TeamListPlayReq(match4Info.matchgroupid, MyApplication.getInstance().userInfo.userid);
        HcHttpRequest.getInstance().doReqM(reqCode, bean, new Match4TeamListRet(), this, this);
    }

    @Override
    protected void initView()
    {
        super.initView();
        topBar.setTitle("参赛队伍");
        topBar.setLeftBack();
        llAdd = (LinearLayout) findViewById(R.id.llAdd);
        lvList = (ListView) findViewById(R.id.lvList);
        mAdapter = new Match4TeamAdapter(this, mInfos, asyncImageLoader);
        lvList.setAdapter(mAdapter);
        llAdd.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        if (v.getId() == R.id.llAdd)
        {
            Intent intent = new Intent(this, WebViewCodeAct.class);
            PassInfo passInfo = new PassInfo();
            passInfo.title = "添加队伍";
            // The add-team page gets the match group id and the logged-in user's token as query
            // parameters; request code 1017 triggers the reload on return.
            passInfo.value = "https://api.match.example/matchService/app/addTroop?matchgroupid=" + match4Info.matchgroupid + "&token=" + MyApplication.getInstance().userInfo.token;
            intent.putExtra("PassInfo", passInfo);
            startActivityForResult(intent, 1017);
        }
    }

    @Override
    public void notifyData(Object obj)
    {
        super.notifyData(obj);
        if (obj instanceof Match4TeamListRet)
        {
            Match4TeamListRet re = (Match4TeamListRet) obj;
            // Only the refresh code clears first. A reply under any other code adds its teams
            // after the rows already shown.
            if (re.reqCode == REQCODE.MATCH4_TEAM_LIST_REFRESH)
            {
                mInfos.clear();
            }
            mInfos.addAll(re.teams);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // This reloads every time the screen returns to the foreground. On first start it runs
        // right after onCreate, so two refresh loads go out then.
        initData(REQCODE.MATCH4_TEAM_LIST_REFRESH);
    }
}
