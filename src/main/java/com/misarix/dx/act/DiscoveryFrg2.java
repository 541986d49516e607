/*
 * Fragment that pulls the first page of nearby venues and shows them in a looping cover-flow.
 * initView finds the views, styles the cover-flow and installs the click handlers. getDate sends
 * the venue/list request, whose reply lands in onActionSuccess under action 1; that handler
 * refills mFancyCoverFlows, builds a new adapter and jumps to a far position showing the first
 * venue. initView must run before any reply, since it creates the list and finds the cover-flow
 * that onActionSuccess uses.
 */
package com.misarix.dx.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.misarix.dx.BaseFrg;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.adapter.FindCoverAdapter;
import com.misarix.dx.data.datainfo.FindEventInfo;
import com.misarix.dx.venue.activitys.VenueDetailAct;
import com.misarix.dx.other.base.widget.FancyCoverFlow;
import com.misarix.dx.utils.helper.ZhUtils;
import com.misarix.dx.utils.LOG;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

import sdk.utils.ActionHelper;
import sdk.utils.OnActionListener;

/**
 * Discovery tab that shows nearby venues in a cover-flow. Tapping a cover opens VenueDetailAct, and
 * the button opens Match4ListAct.
 */
public class DiscoveryFrg2 extends BaseFrg implements OnActionListener {

    FancyCoverFlow findCoverFlow;
    FindCoverAdapter adapter;
    public ArrayList<FindEventInfo> mFancyCoverFlows;
    private Button btnPopEvent;
    public LinearLayout layout;

    @Override
    protected void doInflaterView(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.discovery2, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();
        layout = (LinearLayout) view.findViewById(R.id.layout);
        // When ZhUtils.isCanChenjin() holds, the top of the layout gets 20dp of padding, converted
        // to pixels for this screen.
        if (ZhUtils.isCanChenjin()) {
            layout.setPadding(0, ZhUtils.DimenTrans.dip2px(getActivity(), 20), 0, 0);
        }
        btnPopEvent = (Button) view.findViewById(R.id.find_popular_events);
        findCoverFlow = (FancyCoverFlow) view.findViewById(R.id.discover_fcf_place);

        mFancyCoverFlows = new ArrayList<FindEventInfo>();

        // Covers that are not selected are drawn at 0.6 alpha and saturation and 0.8 scale, packed
        // with no spacing and no rotation.
        findCoverFlow.setUnselectedAlpha(0.6f);
        findCoverFlow.setUnselectedSaturation(0.6f);
        findCoverFlow.setUnselectedScale(0.8f);
        findCoverFlow.setSpacing(0);
        findCoverFlow.setMaxRotation(0);
        findCoverFlow.setScaleDownGravity(0.5f);
        findCoverFlow.setActionDistance(Integer.MAX_VALUE);
        findCoverFlow.setAnimationDuration(1000);

        findCoverFlow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FindEventInfo findData = adapter.getItem(position);
                Intent intent = new Intent(getActivity(), VenueDetailAct.class);
                intent.putExtra("venueID",findData.getVenueID());
                intent.putExtra("venueName",findData.getVenueName());
                // A null distance is sent as 0.0. Otherwise the text is parsed with
                // Double.parseDouble, so it has to be numeric.
                intent.putExtra("distance",findData.getDistance()==null?0.00:Double.parseDouble(findData.getDistance()));
                startActivity(intent);
            }
        });
        btnPopEvent.setOnClickListener(this);
    }

    public void getDate() {
        // Asks for page 1 of 10 venues with sortBy 0, near the current city code and last known
        // position. Every value is sent as a string built by concatenation.
        HashMap<String, String> pa = new HashMap<>();
        pa.put("cityID", "" + MyApplication.getInstance().myCityInfo.citycode);
        pa.put("longitude",""+MyApplication.getInstance().locInfo.lon);
        pa.put("latitude",""+MyApplication.getInstance().locInfo.lat);
        pa.put("sortBy","0");
        pa.put("pageNum","1");
        pa.put("pageSize","10");
        // Action ID 1 is what onActionSuccess switches on to treat the reply as a venue list.
        ActionHelper.request(1, 1, "venue/list", pa, this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.find_popular_events:
                Intent intent = new Intent(getActivity(), Match4ListAct.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Failures and exceptions are ignored, leaving the list and cover-flow as they were.
     */
    @Override
    public void onActionFailed(int actionId, int httpStatus) {

    }

    @Override
    public void onActionSuccess(int actionId, String ret) {
        JSONObject object = JSONObject.parseObject(ret);
        LOG.Http("" + object);
        // Only a reply whose status field is 200 is handled; anything else leaves the cover-flow
        // as it is.
        if (object.getInteger("status") == 200) {
            switch (actionId) {
                case 1:
                    mFancyCoverFlows.clear();
                    // The fastjson array is copied into an org.json array, and each element is
                    // turned back into text and parsed by fastjson into a FindEventInfo.
                    JSONArray array = new JSONArray(object.getJSONArray("infobean"));
                    for (int i = 0; i < array.length(); i++) {
                        FindEventInfo findEventInfo = null;
                        // If parsing throws JSONException, the trace is printed and null is still
                        // added, so the list keeps one entry per array index.
                        try {
                            findEventInfo = JSONObject.parseObject(array.getJSONObject(i).toString(), FindEventInfo.class);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mFancyCoverFlows.add(findEventInfo);
                    }
                    // An empty reply leaves the old adapter and selection in place.
                    if (mFancyCoverFlows.size() != 0) {
                        adapter = new FindCoverAdapter(getActivity(), mFancyCoverFlows);
                        findCoverFlow.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        // start far into the looping list, on a position that shows the first item
                        int currentPage = 1024 * 1024 * 1024 - 1;
                        while (currentPage % mFancyCoverFlows.size() != 0) {
                            currentPage--;
                        }
                        findCoverFlow.setSelection(currentPage);
                    }
                    break;
            }

        }
    }

    @Override
    public void onActionException(int actionId, String exception) {

    }
}
