/*
 * Shows a paged list of membership cards, filtered by the showtype and venueid of the
 * CardBagReqInfo in the intent; showtype 1 is the user's own cards. Paging works like the history
 * list: refreshData resets page and sends the refresh code, moreData loads while page is not
 * negative, and notifyData appends rows or replaces them. Results from the claim and detail
 * screens update the matching row in place by clubcardid, with no reload.
 */
package com.misarix.dx.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ListView;

import com.misarix.dx.BaseAct_PtrView;
import com.misarix.dx.R;
import com.misarix.dx.adapter.CardBagListAdapter;
import com.misarix.dx.data.REQCODE;
import com.misarix.dx.data.datainfo.CardBagInfo;
import com.misarix.dx.data.datainfo.CardBagReqInfo;
import com.misarix.dx.data.datareq.CardBagListReq;
import com.misarix.dx.data.datareturn.CardBagListRet;
import com.misarix.dx.http.HcHttpRequest;
import com.misarix.dx.utils.ViewUtil;

import java.util.ArrayList;

public class CardBagListAct extends BaseAct_PtrView {
    LayoutInflater layoutInflater;

    ListView lvList;
    CardBagListAdapter mAdapter;

    ArrayList<CardBagInfo> mInfos = new ArrayList<CardBagInfo>();

    CardBagReqInfo cardBagReqInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ViewUtil.isLogin(this)) {
            setContentView(R.layout.cardbaglist);
            layoutInflater = getLayoutInflater();
            initView();
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                if (bundle.containsKey("CardBagReqInfo")) {
                    cardBagReqInfo = (CardBagReqInfo) bundle.get("CardBagReqInfo");
                }
            }
            // A first page is requested only when the intent carries request info; otherwise an
            // empty info is kept so later paging calls can read its fields.
            if (cardBagReqInfo != null) {
                setData();
                initData(REQCODE.CARDBAG_LIST);
            } else {
                cardBagReqInfo = new CardBagReqInfo();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == 1008) {//领取卡包
                if (data != null) {
                    // data.getExtras() must hold CardBagInfo; the first row with the same
                    // clubcardid is marked claimed by setting isget to 1.
                    CardBagInfo cardBagInfo = (CardBagInfo) data.getExtras().get("CardBagInfo");
                    for (CardBagInfo info : mInfos) {
                        if (cardBagInfo.clubcardid == info.clubcardid) {
                            info.isget = 1;
                            break;
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }
            } else if (requestCode == 1009) {//删除卡包
                if (data != null) {
                    CardBagInfo cardBagInfo = (CardBagInfo) data.getExtras().get("CardBagInfo");
                    for (CardBagInfo info : mInfos) {
                        if (cardBagInfo.clubcardid == info.clubcardid) {
                            // In the claimable list a deleted card becomes claimable again; in the
                            // user's own cards (showtype 1) it is removed.
                            if (cardBagReqInfo.showtype == 0) {
                                info.isget = 0;
                            } else if (cardBagReqInfo.showtype == 1) {//我的卡包
                                mInfos.remove(info);
                            }
                            // Ends the loop right after a removal; going on with the for-each over
                            // the changed ArrayList would throw ConcurrentModificationException.
                            break;
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    void setData() {
        // Runs after initView, so for showtype 1 this replaces the default title set there; other
        // showtypes keep that title.
        if (cardBagReqInfo.showtype == 1) {
            topBar.setTitle("我的卡包");
        }
    }

    void initData(REQCODE reqCode) {
        // Sends showtype, venueid and the base class page counter.
        CardBagListReq datareq = new CardBagListReq(cardBagReqInfo.showtype, cardBagReqInfo.venueid, page);
        HcHttpRequest.getInstance().doReq(reqCode, datareq, new CardBagListRet(), this, this);
    }

    protected void initView() {
        super.initView();
        topBar.setTitle("领取会员卡");
        topBar.setLeftBack();
        lvList = (ListView) findViewById(R.id.lvList);
        mAdapter = new CardBagListAdapter(this, mInfos);
        lvList.setAdapter(mAdapter);
    }

    @Override
    protected void refreshData() {
        page = 0;
        initData(REQCODE.CARDBAG_LIST_REFRESH);
    }

    @Override
    protected void moreData() {
        // -1 means the last page had fewer than 10 rows, so nothing is sent until a refresh.
        if (page >= 0) {
            initData(REQCODE.CARDBAG_LIST);
        }
    }

    @Override
    public void notifyData(Object msg) {
        super.notifyData(msg);
        if (msg instanceof CardBagListRet) {
            CardBagListRet ret = (CardBagListRet) msg;
            // Only the refresh code clears rows; a reply with the normal code is appended.
            if (ret.reqCode == REQCODE.CARDBAG_LIST_REFRESH) {
                mInfos.clear();
            }
            mInfos.addAll(ret.cardbags);
            checkNoData(mInfos);
            mAdapter.notifyDataSetChanged();
            // a full page of 10 means more may follow; otherwise stop paging
            if (ret.cardbags.size() >= 10) {
                page++;
            } else {
                page = -1;
            }
        }
    }
}
