/*
 * Screen that lists history entries for one venue at a time, ten per page, with pull-to-refresh
 * and load-more from the base class. It starts with the first venue in the "venueList" extra. A
 * title tap opens a full-screen popup of venues, and picking one stores its ID, retitles the bar
 * and reloads from page 1. Replies arrive in notifyData, where a refresh reply replaces the list,
 * other replies append, and the page counter decides whether more can be loaded.
 */
package com.misarix.dx.langyalist.act;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.misarix.dx.R;
import com.misarix.dx.data.REQCODE;
import com.misarix.dx.iinterface.IPopupWindow;
import com.misarix.dx.langyalist.adapter.HistoryListAdapter;
import com.misarix.dx.langyalist.adapter.VenueListAdapter;
import com.misarix.dx.langyalist.data.datainfo.HistoryListInfo;
import com.misarix.dx.langyalist.data.datainfo.VenueListInfo;
import com.misarix.dx.langyalist.data.datareq.HistoryListReq;
import com.misarix.dx.langyalist.data.datareturn.HistoryListRet;
import com.misarix.dx.langyalist.http.HcHttpRequest;
import com.misarix.dx.view.SupportPopupWindow;

import java.util.ArrayList;

public class HistoryListAct extends LangyaBaseAct_PtrView implements IPopupWindow, VenueListAdapter.VenueCallBack{

	ListView lvList;
	HistoryListAdapter mAdapter;

	ArrayList<HistoryListInfo> mInfos = new ArrayList<HistoryListInfo>();
	LayoutInflater layoutInflater;
	ListView venueListTv;
	ArrayList<VenueListInfo> venueListInfos;
	PopupWindow venuePop;
	View venuePopup;
	Drawable upRightDrawable,downRightDrawable;
    VenueListAdapter vAdapter;
	/**
	 * Venue whose entries are loaded on refresh and load-more. It is set from the first venue at
	 * start and then by venueClick.
	 */
	private int saveVenueID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.historylist);
        layoutInflater = getLayoutInflater();

        // The extra must hold at least one venue, since its first item supplies the title and the
        // first request.
        venueListInfos = (ArrayList<VenueListInfo>) getIntent().getSerializableExtra("venueList");
	    initView();


	    upRightDrawable = getResources()
			    .getDrawable(R.mipmap.btn_list_up);
	    upRightDrawable.setBounds(0, 0, upRightDrawable.getMinimumWidth(),
			    upRightDrawable.getMinimumHeight());// 设置边界
	    downRightDrawable = getResources()
			    .getDrawable(R.mipmap.btn_list_down);
	    downRightDrawable.setBounds(0, 0, downRightDrawable.getMinimumWidth(),
			    downRightDrawable.getMinimumHeight());// 设置边界

	    // The first request uses LANGYA_HISTORYLIST rather than the refresh code, so its reply
	    // appends to the list, which is still empty here.
	    initData(REQCODE.LANGYA_HISTORYLIST, venueListInfos.get(0).venueID);
	    if(saveVenueID == 0){
		    saveVenueID = venueListInfos.get(0).venueID;
	    }

	}

	@Override
	protected void onDestroy() {
		if (venuePop != null) {
			venuePop.dismiss();
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	protected void initView() {
		super.initView();

		topBar.setLeftBack();
        topBar.setCenterTitle(venueListInfos.get(0).venueName,this);
        topBar.topBar_centerdown.setVisibility(View.VISIBLE);
        topBar.topBar_centerdown.setEnabled(true);

		lvList = (ListView) findViewById(R.id.lvList);
		lvList.setDividerHeight(0);
		mAdapter = new HistoryListAdapter(this, mInfos);
		lvList.setAdapter(mAdapter);

	}


    void initData(REQCODE reqcode, int venueID) {
        // Asks for the current page with a page size of 10; the reply comes back to notifyData
        // with this activity as the listener.
        HistoryListReq req = new HistoryListReq(venueID, page, 10);
        HcHttpRequest.getInstance().doReq(reqcode, req, new HistoryListRet(), this, this);
    }

    @Override
    protected void refreshData() {
        page = 1;
        initData(REQCODE.LANGYA_HISTORYLIST_REFRESH,saveVenueID);
    }

    @Override
    protected void moreData() {
        // page is -1 once the last page is reached and 1 after a short first page, so neither case
        // makes a request.
        if (page > 1) {
            initData(REQCODE.LANGYA_HISTORYLIST,saveVenueID);
        }
    }


    @Override
    protected void notifyData(Object data) {
        super.notifyData(data);
        if(data instanceof HistoryListRet){
            HistoryListRet ret = (HistoryListRet) data;
            // Only refresh replies clear the list; replies to the first load or to a load-more are
            // appended.
            if (ret.reqCode == REQCODE.LANGYA_HISTORYLIST_REFRESH) {
                mInfos.clear();
            }
            mInfos.addAll(ret.historyList);
	        checkNoData(mInfos);
            mAdapter.notifyDataSetChanged();
            //设置当前页,如果当前返回的条数小于10,认为当前页后不再有数据
            if (ret.historyList.size() >= 10)
                page++;
            else {
                // A full page of 10 moves page forward; for example, 10 items on page 1 make page
                // 2. A shorter reply after page 1 (for example 4 items on page 3) sets page to -1,
                // which stops moreData, while a short first page leaves page at 1.
                if (page > 1)
                    page = -1;
                else
                    page = 1;
            }
        }
    }

    public void initPopup() {

        // A new view, popup and adapter are built each time this runs, and onClick calls it on
        // every title tap.
        venuePopup = layoutInflater.inflate(R.layout.langya_venue_popuplist, null,true);
        // Tapping the popup's root view closes it and restores the down arrow.
        venuePopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                topBar.topBar_centerdown.setCompoundDrawables(null, null,
                        downRightDrawable, null);
                venuePop.dismiss();
            }
        });
        venueListTv = (ListView) venuePopup.findViewById(R.id.venueListTv);

		venuePop = new SupportPopupWindow(venuePopup,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);

        venuePop.setBackgroundDrawable(new BitmapDrawable());
        venuePop.setOutsideTouchable(true);

        vAdapter = new VenueListAdapter(this, venueListInfos, this);
        venueListTv.setAdapter(vAdapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.topBar_centerdown:
                topBar.topBar_centerdown.setCompoundDrawables(null, null,
                        upRightDrawable, null);
	            // The arrow flips up before the popup is shown; any exception while showing is
	            // only printed.
	            initPopup();

				try {
					if (venuePop.isShowing()) {
						topBar.topBar_centerdown.setCompoundDrawables(null, null,
								downRightDrawable, null);
						venuePop.dismiss();
					}
					View parent = getWindow().getDecorView();

					venuePop.showAtLocation(parent, Gravity.TOP, 0, 0);
				} catch (Exception e) {
					e.printStackTrace();
				}
                break;
        }
    }
    public void onPopDismiss() {

    }

    @Override
    public void onItemOnclick(int i, int i1, String s) {

    }

    @Override
    public void venueClick(View view, String name, int venueID) {
	    // The chosen ID is stored before refreshData runs. That call reloads page 1 for this
	    // venue, and the old entries are cleared when the reply arrives.
	    saveVenueID = venueID;
        topBar.setCenterTitle(name,this);
        topBar.topBar_centerdown.setCompoundDrawables(null, null,
                downRightDrawable, null);
        topBar.topBar_centerdown.setVisibility(View.VISIBLE);
        venuePop.dismiss();

        refreshData();
    }
}
