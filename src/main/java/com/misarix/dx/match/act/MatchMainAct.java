/*
 * Shows the detail page of one match and lets the user sign up by creating a team or joining one
 * with a six-character invite code. initView reads gameID or matchID from the intent, and getData
 * requests the match. Success for action 1 fills the banner, title, process timeline and sign-up
 * button, and stores finalMatchID, which every later request and screen launch uses. Tapping
 * sign-up sends action 2; a false reply opens a full-screen popup whose six one-character boxes
 * are kept in step by cursorPosition(), the text watcher and the key listener. Joining sends
 * action 3, which onActionSuccess handles.
 */
package com.misarix.dx.match.act;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.misarix.dx.R;
import com.misarix.dx.act.NetWorkBaseAct;
import com.misarix.dx.match.MatchHttpHelper;
import com.misarix.dx.match.data.JoinLeaderMemberInfo;
import com.misarix.dx.match.data.MatchMainInfo;
import com.misarix.dx.match.data.ProcessInfo;
import com.misarix.dx.match.utils.MatchStatusDict;
import com.misarix.dx.match.utils.ProcessStatus;
import com.misarix.dx.other.base.receiver.BaseReceiver;
import com.misarix.dx.other.utils.ImageLoadHelper;
import com.misarix.dx.utils.StrUtil;
import com.misarix.dx.utils.ToastUtil;
import com.misarix.dx.utils.helper.ZhUtils;
import com.misarix.dx.view.SupportPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The activity itself serves as the click, text, key and editor-action listener for the six code
 * boxes, and as the click handler for the injected views.
 */
public class MatchMainAct extends NetWorkBaseAct implements View.OnClickListener, TextWatcher, View.OnKeyListener, TextView.OnEditorActionListener {
    /**
     * Parsed payload of a successful join, passed on to MatchJoinTeamAct.
     */
    JoinLeaderMemberInfo joinLeaderMemberInfo;
    TextView createTeamTv, joinTeamTv;
    PopupWindow mPop;
    List<EditText> et_group;
    EditText etCode1, etCode2, etCode3, etCode4, etCode5, etCode6;
    /**
     * Index 0 to 5 of the code box that should hold focus. cursorPosition() recomputes it as the
     * number of filled boxes counted from the first, capped at 5.
     */
    int cursorPosition = 0;
    /**
     * Read from the intent with 0 as the default; getData treats 0 as absent.
     */
    Long gameID, matchID;
    /**
     * The six boxes joined in order, built when the join button is tapped.
     */
    String inviteCode;
    /**
     * Match ID taken from the action-1 reply. It is null until that reply has been handled, and it
     * is passed to every follow-on screen and request.
     */
    Long finalMatchID;
    MatchHttpHelper matchHttpHelper;
    View popup;
    @InjectView(R.id.matchIvBanner)
    ImageView matchIvBanner;
    @InjectView(R.id.matchTvTitle)
    TextView matchTvTitle;
    @InjectView(R.id.item_btn_status)
    TextView itemBtnStatus;
    @InjectView(R.id.item_btn_apply)
    LinearLayout itemBtnApply;
    @InjectView(R.id.matchMessage)
    RelativeLayout matchMessage;
    @InjectView(R.id.listPublicity)
    RelativeLayout listPublicity;
    @InjectView(R.id.timeMatch)
    RelativeLayout timeMatch;
    @InjectView(R.id.match_ll_process_time)
    LinearLayout matchLlProcessTime;
    @InjectView(R.id.scoreList)
    RelativeLayout scoreList;
    @InjectView(R.id.matchResult)
    RelativeLayout matchResult;
    @InjectView(R.id.activity_match_main)
    RelativeLayout activityMatchMain;
    public static final String receiverTag = "MatchMainActReceiver";
    /**
     * Receiver obtained in initView and unregistered in onDestroy.
     */
    BaseReceiver br;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_main);
        // Injection must follow setContentView, because the views are looked up in the inflated
        // layout.
        ButterKnife.inject(this);
        initView();
        initPopup();
    }

    @Override
    protected void initView() {
        super.initView();
        topBar.setLeftBack();
        topBar.setBackColor("#00000000");
        topBar.setTitle("赛事详情");
        Intent intent = getIntent();
        gameID = intent.getLongExtra("gameID", 0L);
        matchID = intent.getLongExtra("matchID", 0L);
        matchHttpHelper = MatchHttpHelper.getInstance();
        getData();
        br = ZhUtils.initReceiver(this, receiverTag);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // br was set by initView, so this call relies on onCreate having reached initView.
        unregisterReceiver(br);
    }

    /**
     * Picks the endpoint by which ID was passed. With only gameID set it requests match/single
     * with that ID; with only matchID set it requests match. With both or neither set, no request
     * is sent. The reply comes back as action 1.
     */
    public void getData() {
        showDialog();
        ArrayList<String> loginRequestMap = new ArrayList<>();
        HashMap<String, String> map = ZhUtils.getLoginRequestMap(true);
        // The Long fields are unboxed for the comparison, and a missing extra reads as 0.
        if (gameID != 0 && matchID == 0) {
            loginRequestMap.add(gameID + "");
            matchHttpHelper.get(1, "match/single", loginRequestMap, map, this);
        } else if (gameID == 0 && matchID != 0) {
            loginRequestMap.add(matchID + "");
            matchHttpHelper.get(1, "match", loginRequestMap, map, this);
        }

    }

    /**
     * Builds the join popup once. The same window is reused on every show, and cleanCode empties
     * it after a create or a successful join.
     */
    private void initPopup() {
        popup = getLayoutInflater().inflate(R.layout.match_join_popupwindow, null, true);
        createTeamTv = (TextView) popup.findViewById(R.id.createTeamTv);
        joinTeamTv = (TextView) popup.findViewById(R.id.joinTeamTv);
        etCode1 = (EditText) popup.findViewById(R.id.code1);
        etCode2 = (EditText) popup.findViewById(R.id.code2);
        etCode3 = (EditText) popup.findViewById(R.id.code3);
        etCode4 = (EditText) popup.findViewById(R.id.code4);
        etCode5 = (EditText) popup.findViewById(R.id.code5);
        etCode6 = (EditText) popup.findViewById(R.id.code6);

        et_group = new ArrayList<>();
        et_group.add(etCode1);
        et_group.add(etCode2);
        et_group.add(etCode3);
        et_group.add(etCode4);
        et_group.add(etCode5);
        et_group.add(etCode6);
        // With every box empty this focuses the first box and makes the other five untouchable
        // before the listeners are attached.
        cursorPosition();
        for (EditText et : et_group) {
            et.addTextChangedListener(this);
            et.setOnKeyListener(this);
            et.setOnClickListener(clickListener);
            et.setOnEditorActionListener(this);
        }

        // A tap on the popup's own background view closes it.
        popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPop.dismiss();
            }
        });
        // The window is full-screen and focusable so the code boxes can take keyboard input. It is
        // outside-touchable with a background drawable set, so touches outside the content can
        // close it.
        mPop = new SupportPopupWindow(popup, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, false);
        mPop.setFocusable(true);
        mPop.setOutsideTouchable(true);
        mPop.setBackgroundDrawable(new BitmapDrawable());
        createTeamTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MatchMainAct.this, MatchCreateTeamInfoAct.class);
                intent.putExtra("matchID", finalMatchID);
                startActivity(intent);
                mPop.dismiss();
                cleanCode();
            }
        });
        joinTeamTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Concatenates the six boxes. The result is empty only when all six are empty, so
                // a partly filled code is still sent.
                inviteCode = etCode1.getText().toString() + etCode2.getText().toString() + etCode3.getText().toString() + etCode4.getText().toString() + etCode5.getText().toString() + etCode6.getText().toString();
                if (TextUtils.isEmpty(inviteCode)) {
                    ToastUtil.showToast("请输入队伍邀请码");
                } else {
                    Log.v("http", "code:" + inviteCode);
                    joinTeam();
                }
            }
        });
    }

    /**
     * Sends leader/join with finalMatchID as action 2. The boolean reply is handled in Success,
     * which chooses between the team list and the code popup.
     */
    private void isCreateTeam() {
        showDialog();
        ArrayList<String> list = new ArrayList<>();
        list.add(finalMatchID + "");
        HashMap<String, String> map = ZhUtils.getLoginRequestMap(true);
        matchHttpHelper.get(2, "leader/join", list, map, this);
    }

    /**
     * Sends the match ID and invite code as map values, as action 3. Its reply is handled in
     * onActionSuccess, not in Success.
     */
    private void joinTeam() {
        showDialog();
        HashMap<String, String> map = ZhUtils.getLoginRequestMap(true);
        map.put("matchID", finalMatchID + "");
        map.put("inviteCode", inviteCode);
        matchHttpHelper.get(3, "leaderMember/join", map, this);
    }

    /**
     * Rebuilds the timeline with one inflated item per process step. Each item is labelled by its
     * index through ProcessStatus and dated as month.day from getMatchTime. The first item hides
     * its left line, the last hides its right line, and middle items show both. With a single item
     * only the first-item rule applies, so its right line stays visible.
     */
    private void addProcessView(ArrayList<ProcessInfo> processInfos) {
        // Cleared first so that a repeated reply does not add a second timeline.
        matchLlProcessTime.removeAllViews();
        for (int i = 0; i < processInfos.size(); i++) {
            ProcessInfo info = processInfos.get(i);
            View view = getLayoutInflater().inflate(R.layout.item_process, matchLlProcessTime, false);
            TextView processTv = (TextView) view.findViewById(R.id.item_tv_process);// 流程进度
            TextView dateTv = (TextView) view.findViewById(R.id.item_tv_date);
            processTv.setText(ProcessStatus.getProcess(i));
            dateTv.setText(ZhUtils.getTime(info.getMatchTime(), "MM.dd"));
            if (i == 0) {
                view.findViewById(R.id.leftLine).setVisibility(View.INVISIBLE);
                view.findViewById(R.id.rightLine).setVisibility(View.VISIBLE);
            } else if (i == processInfos.size() - 1) {
                view.findViewById(R.id.leftLine).setVisibility(View.VISIBLE);
                view.findViewById(R.id.rightLine).setVisibility(View.INVISIBLE);
            } else {
                view.findViewById(R.id.leftLine).setVisibility(View.VISIBLE);
                view.findViewById(R.id.rightLine).setVisibility(View.VISIBLE);
            }
            ImageView ivProcess = (ImageView) view.findViewById(R.id.item_iv_process);
            // Steps whose time status is true get the filled icon, text size 15 and the highlight
            // colour. The others get size 12 with the plain icon and colour.
            if (info.getTimeStatus()) {
                ivProcess.setImageResource(R.mipmap.event_ic_pmgressbar);
                dateTv.setTextSize(15);
                dateTv.setTextColor(getResources().getColor(R.color._f95e00));
                processTv.setTextSize(15);
                processTv.setTextColor(getResources().getColor(R.color._f95e00));
            } else {
                ivProcess.setImageResource(R.mipmap.event_ic_pmgressbar_nor);
                dateTv.setTextSize(12);
                dateTv.setTextColor(getResources().getColor(R.color._1d1d26));
                processTv.setTextSize(12);
                processTv.setTextColor(getResources().getColor(R.color._1d1d26));
            }
            matchLlProcessTime.addView(view);
        }
    }

    @Override
    public void onActionSuccess(int actionId, String ret) {
        // The join reply (action 3) is handled here alone; the base class dispatches the others.
        if (actionId != 3) {
            super.onActionSuccess(actionId, ret);
            return;
        }
        // status and message come from the top level of the reply; the payload sits under
        // infobean.
        JSONObject object = JSONObject.parseObject(ret);
        int status = object.getInteger("status");
        String message = object.getString("message");
        // The progress dialog opened by joinTeam is closed before any branch runs.
        stopDialog();
        requestOtherInit();
        switch (actionId) {
            case 3:
                switch (status) {
                    case 200:
                        JSONObject json2 = object.getJSONObject("infobean");
                        joinLeaderMemberInfo = JSON.parseObject(json2.toString(), JoinLeaderMemberInfo.class);
                        Intent intent = new Intent(MatchMainAct.this, MatchJoinTeamAct.class);
                        intent.putExtra("joinLeaderMember", joinLeaderMemberInfo);
                        startActivity(intent);
                        mPop.dismiss();
                        cleanCode();
                        break;
                    // Status 1100 logs the user out through StrUtil, then shows the server message
                    // when there is one.
                    case 1100:
                        StrUtil.setLogOut(MatchMainAct.this);
                        if (message != null) {
                            ZhUtils.ToastUtils.MyToast(MatchMainAct.this, message);
                        }
                        break;
                    // Any other status shows the message and empties the boxes so the code can be
                    // typed again.
                    default:
                        if (message != null) {
                            ZhUtils.ToastUtils.MyToast(MatchMainAct.this, message);
                        }
                        cleanCode();
                        break;

                }
                break;
        }
    }

    /**
     * Each setText fires the text watcher. After the last one every box is empty, so
     * cursorPosition() leaves focus on the first box.
     */
    private void cleanCode() {
        etCode1.setText("");
        etCode2.setText("");
        etCode3.setText("");
        etCode4.setText("");
        etCode5.setText("");
        etCode6.setText("");
    }

    @Override
    protected void Success(int actionId, JSONObject object) {
        switch (actionId) {
            case 1:
                // Action 1 is the match detail reply.
                JSONObject json = object.getJSONObject("infobean");
                MatchMainInfo matchMainInfo = JSON.parseObject(json.toString(), MatchMainInfo.class);
                // The banner address is a fixed prefix followed by the photo path from the reply.
                ImageLoadHelper.loadPic(MatchMainAct.this, "http://image.sports.example/app/" + matchMainInfo.getMatchPhoto(), matchIvBanner);
                matchTvTitle.setText(matchMainInfo.getMatchName());
                addProcessView(matchMainInfo.getMatchTimeStatusShows());
                // Stored here so sign-up and the section screens use the ID of the loaded match,
                // whichever ID the intent carried.
                finalMatchID=matchMainInfo.getMatchID();
                // When no dict entry comes back, the status text and button keep their layout
                // state.
                MatchStatusDict matchStatusDict = MatchStatusDict.get(matchMainInfo.getSignStatus());
                if (matchStatusDict != null) {
                    itemBtnStatus.setText(matchStatusDict.name);
                    // 报名中且处于报名时间内时才可点击
                    if (matchStatusDict.isRegister && matchMainInfo.getMatchTimeStatusShows().get(1).getTimeStatus() && !matchMainInfo.getMatchTimeStatusShows().get(2).getTimeStatus()) {
                        itemBtnApply.setEnabled(true);
                        itemBtnApply.setBackgroundColor(getResources().getColor(R.color._f95e00));
                    } else {
                        itemBtnApply.setEnabled(false);
                        itemBtnApply.setBackgroundColor(getResources().getColor(R.color._c4c3c2));
                    }
                }
                break;
            case 2:
                // 查询队伍
                boolean isCreate = object.getBoolean("infobean");
                // true opens the team list with both IDs; false shows the invite-code popup.
                if (isCreate) {
                    Intent intent = new Intent(MatchMainAct.this, MatchTeamsListAct2.class);
                    intent.putExtra("matchID", finalMatchID);
                    intent.putExtra("gameID", gameID);
                    startActivity(intent);
                } else {
                    // 加入队伍(填写邀请码)
                    try {
                        // Dismissed first so showAtLocation is never called on a window that is
                        // already showing.
                        if (mPop.isShowing()) {
                            mPop.dismiss();
                        }
                        // Anchored at the top of the decor view; with MATCH_PARENT size it covers
                        // the screen.
                        View parent=getWindow().getDecorView();
                        mPop.showAtLocation(parent, Gravity.TOP, 0, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * This callback, Failed and the two request hooks below are left empty, so this screen takes
     * no action on errors or failures.
     */
    @Override
    protected void Exception(int actionId, String exception) {

    }

    @Override
    protected void Failed(int actionId, int exception) {

    }

    @Override
    public void requestInit() {

    }

    @Override
    public void requestOtherInit() {

    }

    /**
     * ButterKnife binds this to the sign-up button and the five section rows. Sign-up goes to the
     * action-2 check, and each row opens its screen with finalMatchID.
     */
    @Override
    @OnClick({R.id.item_btn_apply, R.id.matchResult, R.id.scoreList, R.id.timeMatch, R.id.listPublicity, R.id.matchMessage})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.item_btn_apply:
                isCreateTeam();
                break;
            case R.id.matchMessage:
                startActivity(new Intent(this, MatchMessageListAct.class).putExtra("matchID", finalMatchID));
                break;
            case R.id.listPublicity:
                startActivity(new Intent(this, TeamListMatchAct.class).putExtra("matchID", finalMatchID));
                break;
            case R.id.timeMatch:
                startActivity(new Intent(this, TimeMatchListAct.class).putExtra("matchID", finalMatchID));
                break;
            case R.id.scoreList:
                startActivity(new Intent(this, MatchScoreListAct.class).putExtra("matchID", finalMatchID));
                break;
            case R.id.matchResult:
                startActivity(new Intent(this, MatchResultAct.class).putExtra("matchID", finalMatchID));
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press is handled here. It closes the popup if it is open, otherwise
        // it finishes the activity. Repeats from a held key go to the base class.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            if (mPop.isShowing()) {
                mPop.dismiss();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Keeps each box to one character. et_temp is the box at the old cursorPosition, and longer
     * text is cut to its first character: pasting AB leaves A. That setText call runs this watcher
     * again with one character, and cursorPosition() then moves focus to the first empty box.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        EditText et_temp = et_group.get(cursorPosition);
        if (s.length() > 1) {
            s = s.toString().subSequence(0, 1);
            et_temp.setText(s);
            et_temp.setSelection(s.length());
        }
        cursorPosition();
    }

    @Override
    public void afterTextChanged(Editable e) {
        // cursorPosition() has already moved focus on, so only an edited box that still holds
        // focus with exactly one character is handled here. The sixth box just drops focus.
        if (e.toString().length() == 1 && et_group.get(cursorPosition).getText() == e) {
            if (etCode1.isFocused()) {
                etCode1.clearFocus();
                etCode2.requestFocus();
            } else if (etCode2.isFocused()) {
                etCode2.clearFocus();
                etCode3.requestFocus();
            } else if (etCode3.isFocused()) {
                etCode3.clearFocus();
                etCode4.requestFocus();
            } else if (etCode4.isFocused()) {
                etCode4.clearFocus();
                etCode5.requestFocus();
            } else if (etCode5.isFocused()) {
                etCode5.clearFocus();
                etCode6.requestFocus();
            } else if (etCode6.isFocused()) {
                etCode6.clearFocus();
            }
        }
    }


    /**
     * On delete key down, when the current box (index 1 to 5) is empty, the box before it is
     * cleared, so delete steps back across boxes. Example: boxes 0 to 2 filled gives position 3,
     * which is empty; delete clears box 2 and the watcher moves focus back to index 2. At index 0
     * there is nothing before it. Returning false lets the box handle the key too.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            cursorPosition();
            if (cursorPosition != 6 && cursorPosition != 0) {
                EditText et_delete_temp = et_group.get(cursorPosition);
                if (TextUtils.isEmpty(et_delete_temp.getText().toString())) {
                    et_group.get(cursorPosition - 1).setText("");
                }
            }
        }
        return false;
    }


    /**
     * Tapping a box toggles the soft keyboard when the input method is active. It then recomputes
     * the cursor, so focus goes to the first empty box rather than the box that was tapped.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //切换软键盘
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
            cursorPosition();
        }
    };


    /**
     * Counts filled boxes from the first up to the first empty one; that count is the focus index,
     * capped at 5 when all six are filled. Example: A, B, empty, C gives index 2, the third box,
     * even though the fourth holds text. Every box is first made touch-focusable so requestFocus
     * can succeed. Afterwards every box but the chosen one loses touch focusability, so taps
     * cannot put the cursor elsewhere.
     */
    public void cursorPosition() {
        for (EditText et_temp : et_group) {
            et_temp.setFocusableInTouchMode(true);
        }
        cursorPosition = 0;
        for (EditText et : et_group) {
            if (!TextUtils.isEmpty(et.getText().toString())) {
                cursorPosition++;
            } else {
                break;
            }
        }
        if (cursorPosition == 6) {
            cursorPosition = 5;
        }
        EditText et = et_group.get(cursorPosition);
        et.requestFocus();
        // Puts the cursor after any text the box already holds.
        et.setSelection(et.getText().toString().length());
        int i = 0;
        for (EditText et_temp : et_group) {
            if (i != cursorPosition) {
                et_temp.setFocusableInTouchMode(false);
            }
            i++;
        }
    }

    /**
     * Called on an editor action; hides the keyboard when the "done" action is performed
     *
     * @param v         The edited view
     * @param actionId  The keyboard action
     * @param keyEvent  system passed keyEvent
     * @return true if the keyboard event has been consumed, otherwise false
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
        boolean returnValue = false;

        if (actionId == EditorInfo.IME_ACTION_DONE) {
            //Hide keyboard and stop process of any more events
            InputMethodManager imm=(InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(),0);
            returnValue = true;
        }
        return returnValue;
    }
}
