/*
 * Search screen. It loads a dictionary list with the fixed code "002020" through HcHttpRequest.
 * notifyData passes the returned SearchDictListRet to addList, which lays the entries out across
 * three columns. Tapping an entry opens WantPKRankSearchAct with that entry's projectcontent as
 * the id. A typed keyword opens the same screen with id -1 and the text as its value. A receiver
 * for "IF_Finish" is registered in onCreate and unregistered in onDestroy.
 */
package com.misarix.dx.act;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.misarix.dx.BaseAct;
import com.misarix.dx.R;
import com.misarix.dx.data.REQCODE;
import com.misarix.dx.data.datainfo.PassInfo;
import com.misarix.dx.data.datainfo.SearchDictInfo;
import com.misarix.dx.data.datareq.WantPKSearchListReq;
import com.misarix.dx.data.datareturn.SearchDictListRet;
import com.misarix.dx.http.HcHttpRequest;
import com.misarix.dx.receiver.MyReceiver;
import com.misarix.dx.utils.StrUtil;
import com.misarix.dx.utils.ToastUtil;

import java.util.ArrayList;

public class Search2Act extends BaseAct {

    EditText etMsg;
    Button btnOK;
    LinearLayout ll0, ll1, ll2;

    LayoutInflater layoutInflater;
    /**
     * Registration in onCreate and removal in onDestroy must stay paired. Unregistering a receiver
     * that was never registered throws IllegalArgumentException.
     */
    MyReceiver mReceiver = new MyReceiver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search2);

        layoutInflater = getLayoutInflater();

        etMsg = (EditText) findViewById(R.id.etMsg);
        btnOK = (Button) findViewById(R.id.btnOK);
        ll0 = (LinearLayout) findViewById(R.id.ll0);
        ll1 = (LinearLayout) findViewById(R.id.ll1);
        ll2 = (LinearLayout) findViewById(R.id.ll2);

        btnOK.setOnClickListener(this);

        initData();

        IntentFilter itFilter = new IntentFilter();//创建IntentFilter对象
        itFilter.addAction("IF_Finish");
        registerReceiver(mReceiver, itFilter);//注册Broadcast Receiver
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    void initData() {
        WantPKSearchListReq wantPKSearchListReq = new WantPKSearchListReq("002020");
        HcHttpRequest.getInstance().doReq(REQCODE.WANTPK_SEARCH_LIST, wantPKSearchListReq, new SearchDictListRet(), this, this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v.getId() == R.id.btnOK) {
            String name = etMsg.getText().toString().trim();
            if (StrUtil.isEmpty(name)) {
                ToastUtil.showToast("请输入搜索关键字");
            } else {
                PassInfo passInfo = new PassInfo();
                // An id of -1 together with a value marks a free-text search. Dictionary entries
                // set only the id.
                passInfo.id = -1;
                passInfo.value = name;
                Intent intent = new Intent(Search2Act.this, WantPKRankSearchAct.class);
                intent.putExtra("PassInfo", passInfo);
                startActivity(intent);
            }
        }
    }

    @Override
    public void notifyData(Object data) {
        super.notifyData(data);

        // Replies of any other type are left to the superclass.
        if (data instanceof SearchDictListRet) {
            SearchDictListRet searchDictListRet = (SearchDictListRet) data;
            addList(searchDictListRet.dicts);
        }
    }

    void addList(ArrayList<SearchDictInfo> dicts) {
        // A null list would throw NullPointerException on size(). An empty list adds nothing.
        for (int i = 0; i < dicts.size(); i++) {
            final SearchDictInfo searchDictInfo = dicts.get(i);
            View view = layoutInflater.inflate(R.layout.v_sporttype_item_tv, null, false);
            TextView tvName = (TextView) view.findViewById(R.id.tvName);
            tvName.setText(searchDictInfo.projectname);
            tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PassInfo passInfo = new PassInfo();
                    passInfo.id = searchDictInfo.projectcontent;
                    Intent intent = new Intent(Search2Act.this, WantPKRankSearchAct.class);
                    intent.putExtra("PassInfo", passInfo);
                    startActivity(intent);
                }
            });

            // i % 3 picks the column, and i < 3 marks the first row. With 7 entries, indices 0, 3
            // and 6 go to ll0, 1 and 4 to ll1, and 2 and 5 to ll2. Index 0 gets tbg_lefttop, 3 and
            // 6 get tbg_left, 1 and 2 get tbg_top, and 4 and 5 get tbg_normal.
            if (i % 3 == 0) {
                if (i < 3) {
                    tvName.setBackgroundResource(R.drawable.tbg_lefttop);
                } else {
                    tvName.setBackgroundResource(R.drawable.tbg_left);
                }
                ll0.addView(tvName);
            } else if (i % 3 == 1) {
                if (i < 3) {
                    tvName.setBackgroundResource(R.drawable.tbg_top);
                } else {
                    tvName.setBackgroundResource(R.drawable.tbg_normal);
                }
                ll1.addView(tvName);
            } else if (i % 3 == 2) {
                if (i < 3) {
                    tvName.setBackgroundResource(R.drawable.tbg_top);
                } else {
                    tvName.setBackgroundResource(R.drawable.tbg_normal);
                }
                ll2.addView(tvName);
            }
            // The padding is set after the background because setting a background can replace a
            // view's padding with the drawable's own padding.
            int dp5 = getResources().getDimensionPixelSize(R.dimen.padding);
            tvName.setPadding(dp5, dp5, dp5, dp5);
        }
    }
}
