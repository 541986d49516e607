/*
 * Paged list of one match's sub-events that a user can apply to. beforeCreate sets the HTTP
 * helper, the "subitemMatch/apply" endpoint, the empty-state image and text, and the item class.
 * afterCreate reads matchID, sets up the adapter and click handling, then calls initData.
 * getRequestMap supplies matchID plus the base class's page index and size for each page request.
 */
package com.misarix.dx.match.act;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.misarix.dx.R;
import com.misarix.dx.match.MatchHttpHelper;
import com.misarix.dx.match.adapter.MatchTeamsListAdapter2;
import com.misarix.dx.match.data.SubitemMatchApplyInfo;
import com.misarix.dx.other.base.activity.RefreshListActivity;
import com.misarix.dx.other.base.adapter.LBaseAdapter;
import com.misarix.dx.utils.helper.ZhUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class MatchTeamsListAct2 extends RefreshListActivity<SubitemMatchApplyInfo> {

    Long matchID;

    @Override
    protected HashMap<String, String> getRequestMap() {
        HashMap<String, String> map = ZhUtils.getLoginRequestMap(true);
        map.put("matchID", "" + matchID);
        // pageIndex and pageSize belong to RefreshListActivity and change as pages load.
        map.put("pageNum", "" + pageIndex);
        map.put("pageSize", "" + pageSize);
        return map;
    }

    @Override
    protected ArrayList<String> getUrls() {
        return null;
    }

    @Override
    public void requestInit() {

    }

    @Override
    public void afterCreate() {
        // matchID must be read before initData, because getRequestMap puts it into the request.
        matchID = getIntent().getLongExtra("matchID", 0);

        adapter = new MatchTeamsListAdapter2(this);
        initAdapter(10, 10);
        adapter.setItemClickListener(new LBaseAdapter.ItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is taken from this activity's adapter field, not from the adapter
                // parameter.
                SubitemMatchApplyInfo subitemMatchApplyInfo = MatchTeamsListAct2.this.adapter.getData().get(position);
                // Only entries whose getSubitemMatchStatus equals 10 open the confirmation screen.
                // Taps on all other entries do nothing.
                if (subitemMatchApplyInfo.getSubitemMatchStatus() == 10) {
                    Intent intent = new Intent(MatchTeamsListAct2.this, MatchTeamCreateMsgAct.class);
                    // Passes the two IDs that MatchTeamCreateMsgAct reads in its initView.
                    intent.putExtra("matchID", matchID);
                    intent.putExtra("subitemMatchID", subitemMatchApplyInfo.getSubitemMatchID());
                    startActivity(intent);
                }
            }
        });
        initData();

        toolBar.setTitle("选择分组");
    }

    @Override
    public void beforeCreate() {
        okHttpActionHelper = MatchHttpHelper.getInstance();
        servlet = "subitemMatch/apply";
        emptyImageId = R.mipmap.bg_placeholder_empty_data;
        emptyString = getResources().getString(R.string.empty_data);
        // classT tells the base class which type each list entry is parsed into.
        classT = SubitemMatchApplyInfo.class;
    }
}
