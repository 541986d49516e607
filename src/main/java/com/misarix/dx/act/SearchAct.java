/*
 * Keyword search screen with a type selector. The type comes from the "sel_type" extra, which
 * defaults to 0, and searchResult uses it to choose one of four list activities, passing the
 * keyword as "keyword". The search button, the keyboard's search action and the history callback
 * all lead to searchResult. Tapping the type label schedules a popup of four choices through
 * stHandler, choosing one sets type and the label, and a dismiss re-enables the popup through
 * stHandler2 after 100 ms. An "IF_Finish" receiver is registered and later unregistered.
 */
package com.misarix.dx.act;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.misarix.dx.BaseAct;
import com.misarix.dx.R;
import com.misarix.dx.club.league.acts.LeagueSearch;
import com.misarix.dx.course.acts.CourseListAct;
import com.misarix.dx.data.datainfo.SelInfo;
import com.misarix.dx.iinterface.IPopupWindow;
import com.misarix.dx.receiver.MyReceiver;
import com.misarix.dx.refactoring.adapter.SearchHistoryListAdapter;
import com.misarix.dx.utils.StrUtil;
import com.misarix.dx.utils.ToastUtil;
import com.misarix.dx.utils.ViewUtil;
import com.misarix.dx.venue.activitys.VenueListAct;

import java.util.ArrayList;

public class SearchAct extends BaseAct implements IPopupWindow, SearchHistoryListAdapter.CallBack {

    LayoutInflater layoutInflater;
    LinearLayout llItem;
    PopupWindow mPop;
    TextView vType;
    ImageView ivType;
    EditText etMsg;
    Button btnOK;

    /**
     * In searchResult, 0 opens VenueListAct, 1 CoachListAct, 2 CourseListAct and 3 LeagueSearch.
     * The popup items carry the same ids.
     */
    int type;

    /**
     * Each tap on the label flips this flag, and only a tap that finds it true schedules the
     * popup. A tap while it is false just sets it back to true. onPopDismiss resets it to true 100
     * ms after any dismiss.
     */
    boolean isShowPop = true;
    MyReceiver mReceiver = new MyReceiver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search);
        layoutInflater = getLayoutInflater();

        llItem = (LinearLayout) findViewById(R.id.llItem);
        vType = (TextView) findViewById(R.id.vType);
        etMsg = (EditText) findViewById(R.id.etMsg);
        btnOK = (Button) findViewById(R.id.btnOK);

        vType.setOnClickListener(this);
        btnOK.setOnClickListener(this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("sel_type")) {
                type = bundle.getInt("sel_type");
            }
        }

        // Handles the keyboard's search key the same way as btnOK. Returning true consumes that
        // action, and other actions fall through with false.
        etMsg.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(SearchAct.this.getCurrentFocus()
                            .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    String etMsgStr = etMsg.getText().toString().trim();
                    if (!StrUtil.isEmpty(etMsgStr)) {
                        searchResult(etMsgStr);
                    } else {
                        ToastUtil.showToast("请输入查询关键字");
                    }
                    return true;
                }
                return false;
            }
        });

        // Sets the label only for types 1 to 3. Type 0 keeps the layout's own text.
        changeType();

        IntentFilter itFilter = new IntentFilter();//创建IntentFilter对象
        itFilter.addAction("IF_Finish");
        registerReceiver(mReceiver, itFilter);//注册Broadcast Receiver
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v.getId() == R.id.vType) {

            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard ends up hidden, so it does not cover the popup.
            imm.showSoftInput(vType, InputMethodManager.SHOW_FORCED);//强制显示键盘
            imm.hideSoftInputFromWindow(vType.getWindowToken(), 0);//强制隐藏键盘

            if (isShowPop) {
                // The popup is built 100 ms later on stHandler, not inside the click.
                stHandler.sendEmptyMessageDelayed(0, 100);
            }
            isShowPop = !isShowPop;
        } else if (v.getId() == R.id.btnOK) {
            String etMsgStr = etMsg.getText().toString().trim();
            if (!StrUtil.isEmpty(etMsgStr)) {
                searchResult(etMsgStr);
            } else {
                ToastUtil.showToast("请输入查询关键字");
            }
        }
    }

    private void searchResult(String etMsgStr) {
        Intent intent = new Intent();
        if (type == 0) {
            intent.setClass(SearchAct.this, VenueListAct.class);
        } else if (type == 1) {
            intent.setClass(SearchAct.this, CoachListAct.class);
        } else if (type == 2) {
            intent.setClass(SearchAct.this, CourseListAct.class);
        } else if (type == 3) {
            intent.setClass(SearchAct.this, LeagueSearch.class);
        }
        intent.putExtra("keyword", etMsgStr);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    /**
     * Any message it receives makes the label able to open the popup again.
     */
    Handler stHandler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            isShowPop = true;
        }
    };

    /**
     * Acts only on what == 0. It builds the four choices with ids 0 to 3, matching the types
     * searchResult handles, and keeps the returned popup in mPop so onItemOnclick can hide it.
     */
    Handler stHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                ArrayList<SelInfo> selInfos = new ArrayList<SelInfo>();

                selInfos.add(new SelInfo(0, 0, "场馆", R.mipmap.ic_search_g));
                selInfos.add(new SelInfo(0, 1, "教练", R.mipmap.ic_search_c));
                selInfos.add(new SelInfo(0, 2, "课程", R.mipmap.ic_search_l));
                selInfos.add(new SelInfo(0, 3, "社团", R.mipmap.ic_search_l));

                mPop = ViewUtil.showListPop(SearchAct.this, SearchAct.this, llItem, layoutInflater, 3, selInfos, false, (int) getResources().getDimension(R.dimen.padding));
            }
        }
    };

    @Override
    public void onPopDismiss() {
        // Waits 100 ms before re-enabling the popup, in step with the flag logic in onClick.
        stHandler2.sendEmptyMessageDelayed(0, 100);
    }

    @Override
    public void onItemOnclick(int index, int id, String name) {
        // The chosen item's id becomes the type, so picking the item with id 2 sends the next
        // search to CourseListAct.
        type = id;
        vType.setText(name);
        ViewUtil.hidePop(mPop);
    }

    private void changeType() {
        if (type == 1) {
            vType.setText("教练");
        } else if (type == 2) {
            vType.setText("课程");
        } else if (type == 3) {
            vType.setText("社团");
        }
    }

    /**
     * History entries go straight to searchResult, with no empty check, under the type currently
     * selected.
     */
    @Override
    public void itemClick(String str) {
        searchResult(str);
    }
}
