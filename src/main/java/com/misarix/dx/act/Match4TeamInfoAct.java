/*
 * Shows one match team's registration (its name, state and member list) and offers the actions
 * that fit its state code. onCreate reads the Match4TeamInfo extra and builds the views with every
 * state control hidden. setData then reveals the controls for the current state, and initData
 * requests the member list. Clicks open the edit, confirm or text dialogs, or send requests. The
 * dialogs answer through the three interfaces this class implements, and every server reply comes
 * back through notifyData, which either updates the member list or puts the changed Match4TeamInfo
 * into the result intent for the caller.
 */
package com.misarix.dx.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.misarix.dx.BaseAct;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.adapter.Match4TeamMemberAdapter;
import com.misarix.dx.data.REQCODE;
import com.misarix.dx.data.datainfo.Match4MemInfo;
import com.misarix.dx.data.datainfo.Match4TeamInfo;
import com.misarix.dx.data.datainfo.PassInfo;
import com.misarix.dx.data.datareq.Match4GroupNameReq;
import com.misarix.dx.data.datareq.Match4RegCancelReq;
import com.misarix.dx.data.datareq.Match4TeamInfoReq;
import com.misarix.dx.data.datareq.Match4UseridReq;
import com.misarix.dx.data.datareturn.Match4TeamMemRet;
import com.misarix.dx.data.datareturn.StatusRet;
import com.misarix.dx.http.HcHttpRequest;
import com.misarix.dx.iinterface.IConfirmOnClick;
import com.misarix.dx.iinterface.IEtDialogOK;
import com.misarix.dx.iinterface.IMatch4TeamMemClick;
import com.misarix.dx.utils.Match4StrUtil;
import com.misarix.dx.utils.StrUtil;
import com.misarix.dx.utils.ToastUtil;
import com.misarix.dx.utils.ViewUtil;
import com.misarix.dx.view.ConfirmDialogFragment;
import com.misarix.dx.view.EditText3DialogFragment;
import com.misarix.dx.view.TextViewDialogFragment;

import java.util.ArrayList;
import java.util.Iterator;

public class Match4TeamInfoAct extends BaseAct implements IMatch4TeamMemClick, IConfirmOnClick, IEtDialogOK
{
    /**
     * The dialogs are created once in onCreate and reused for every prompt; their title and msg
     * fields are set just before each show call, so a shared dialog always shows the text of its
     * latest use.
     */
    ConfirmDialogFragment confirmDialogFragment;
    EditText3DialogFragment editTextDialogFragment;
    TextViewDialogFragment textViewDialogFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Everything here, including the receiver registration, runs only when ViewUtil.isLogin
        // returns true; otherwise the views, adapter and dialogs stay null.
        if (ViewUtil.isLogin(this))
        {
            setContentView(R.layout.match4teaminfo);
            confirmDialogFragment = new ConfirmDialogFragment();
            confirmDialogFragment.iConfirmOnClick = this;
            layoutInflater = getLayoutInflater();
            Bundle bd = getIntent().getExtras();
            if (bd != null)
            {
                if (bd.containsKey("Match4TeamInfo"))
                {
                    match4TeamInfo = (Match4TeamInfo) bd.get("Match4TeamInfo");
                }
            }

            textViewDialogFragment = new TextViewDialogFragment();
            textViewDialogFragment.title = "原因";

            editTextDialogFragment = new EditText3DialogFragment();
            editTextDialogFragment.iEtDialogOK = this;
            editTextDialogFragment.activity = this;
            initView();
            // Without a team extra, an empty Match4TeamInfo is created so later field reads do not
            // hit null, but nothing is loaded and every state control stays hidden.
            if (match4TeamInfo != null)
            {
                setData();
                initData();
            } else
            {
                match4TeamInfo = new Match4TeamInfo();
            }
            // This receiver is registered here and removed again in onDestroy.
            addReceiver("IF_Finish");
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        removeReceiver();
    }

    /**
     * The list is emptied and redrawn before the new request, because the Match4TeamMemRet branch
     * of notifyData only appends, and reloading without clearing would list every member twice.
     */
    void refreshData()
    {
        mInfos.clear();
        mAdapter.notifyDataSetChanged();
        initData();
    }

    /**
     * 1018 is the request code used to open the add-member page, so the members are reloaded on
     * return whatever the result code was.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        if (requestCode == 1018)
        {
            refreshData();
        }
    }

    ListView lvList;
    ArrayList<Match4MemInfo> mInfos = new ArrayList<Match4MemInfo>();
    Match4TeamMemberAdapter mAdapter;

    ImageView ivHeader;
    TextView tvName, tvStatus;
    TextView tvChange;//更改队名
    LinearLayout llIP, llCancel, llAdd;
    LinearLayout llVering, llVered, llCanceled;
    Button btnPay, btnReVer, btnSubmit;

    /**
     * This needs initView to have run first, since it writes into mAdapter and the views. It runs
     * only once, so controls revealed by setBtns are never hidden again on this screen.
     */
    void setData()
    {
        mAdapter.enrollstatecode = match4TeamInfo.enrollstatecode;
        tvName.setText(match4TeamInfo.groupname);
        tvStatus.setText(match4TeamInfo.enrollstate);
        tvStatus.setTextColor(getResources().getColor(Match4StrUtil.getMatch4StatusTextColor(match4TeamInfo.enrollstatecode)));
        setBtns(match4TeamInfo.enrollstatecode);
    }

    protected void initData()
    {
        // This asks for the team's members by groupregisterid; the reply reaches notifyData as a
        // Match4TeamMemRet and is appended to mInfos.
        Match4TeamInfoReq bean = new Match4TeamInfoReq(match4TeamInfo.groupregisterid);
        HcHttpRequest.getInstance().doReqM(REQCODE.MATCH4_TEAM_INFO, bean, new Match4TeamMemRet(), this, this);
    }

    @Override
    protected void initView()
    {
        super.initView();
        topBar.setTitle("队伍详情");
        topBar.setLeftBack();
        tvChange = (TextView) findViewById(R.id.tvChange);
        llIP = (LinearLayout) findViewById(R.id.llIP);
        llCancel = (LinearLayout) findViewById(R.id.llCancel);
        llAdd = (LinearLayout) findViewById(R.id.llAdd);


        llVering = (LinearLayout) findViewById(R.id.llVering);
        llVered = (LinearLayout) findViewById(R.id.llVered);
        llCanceled = (LinearLayout) findViewById(R.id.llCanceled);
        btnPay = (Button) findViewById(R.id.btnPay);
        btnReVer = (Button) findViewById(R.id.btnReVer);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);

        // All state controls start hidden so that setBtns only has to turn on those for the
        // current code; a code outside 0 to 5 leaves them all hidden.
        tvChange.setVisibility(View.GONE);
        llIP.setVisibility(View.GONE);
        llCancel.setVisibility(View.GONE);
        llAdd.setVisibility(View.GONE);
        llVering.setVisibility(View.GONE);
        llVered.setVisibility(View.GONE);
        llCanceled.setVisibility(View.GONE);
        btnPay.setVisibility(View.GONE);
        btnReVer.setVisibility(View.GONE);
        btnSubmit.setVisibility(View.GONE);

        ivHeader = (ImageView) findViewById(R.id.ivHeader);
        tvName = (TextView) findViewById(R.id.tvName);
        tvStatus = (TextView) findViewById(R.id.tvStatus);

        lvList = (ListView) findViewById(R.id.lvList);
        // The adapter is handed mInfos itself, so list changes made in notifyData appear after
        // notifyDataSetChanged.
        mAdapter = new Match4TeamMemberAdapter(this, mInfos, asyncImageLoader);
        lvList.setAdapter(mAdapter);

        tvChange.setOnClickListener(this);
        llIP.setOnClickListener(this);
        llCancel.setOnClickListener(this);
        llAdd.setOnClickListener(this);

        btnPay.setOnClickListener(this);
        btnReVer.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);

    }

    /**
     * This records which edit the shared EditText3DialogFragment was opened for: 0 for a cancel
     * reason and 1 for a new team name. onClick sets it and onEtDialogOK reads it.
     */
    int etdType;

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        if (v.getId() == R.id.tvChange)
        {
            etdType = 1;
            editTextDialogFragment.title = "请输入新的队伍名称";
            // The dialog is prefilled with the current team name.
            editTextDialogFragment.msg = match4TeamInfo.groupname;
            editTextDialogFragment.show(getFragmentManager(), "EditTextDialogFragment");
        } else if (v.getId() == R.id.llIP)
        {
            // The verifydesc text is shown in the read-only text dialog.
            showDialog(match4TeamInfo.verifydesc);
        } else if (v.getId() == R.id.llCancel)
        {
            etdType = 0;
            editTextDialogFragment.title = "请输入原因";
            editTextDialogFragment.msg = "";
            editTextDialogFragment.show(getFragmentManager(), "EditTextDialogFragment");
        } else if (v.getId() == R.id.llAdd)
        {
            Intent intent = new Intent(this, WebViewCodeAct.class);
            PassInfo passInfo = new PassInfo();
            passInfo.title = "添加成员";
            // The add-member page gets the registration id and the logged-in user's token as query
            // parameters. Request code 1018 makes onActivityResult reload the members on return.
            passInfo.value = "https://api.match.example/matchService/app//addPlayer?groupregisterid=" + match4TeamInfo.groupregisterid + "&token=" + MyApplication.getInstance().userInfo.token;
            intent.putExtra("PassInfo", passInfo);
            startActivityForResult(intent, 1018);
        } else if (v.getId() == R.id.btnPay)
        {
            // Pay sends no request from here. It marks the team as state 0 with the pending label
            // and returns it as RESULT_OK, and Match4TeamListAct opens its sign-info screen for a
            // returned code of 0.
            match4TeamInfo.enrollstatecode = 0;
            match4TeamInfo.enrollstate = "待确认";
            Intent intent = getIntent();
            intent.putExtra("Match4TeamInfo", match4TeamInfo);
            Match4TeamInfoAct.this.setResult(RESULT_OK, intent);
            this.finish();
        } else if (v.getId() == R.id.btnReVer || v.getId() == R.id.btnSubmit)
        {
            // Re-verify and submit send the same request. Its StatusRet reply starts the
            // MATCH4_TEAM_SAVE step in notifyData.
            Match4TeamInfoReq bean = new Match4TeamInfoReq(match4TeamInfo.groupregisterid);
            HcHttpRequest.getInstance().doReqM(REQCODE.MATCH4_TEAM_SAVE_VER, bean, new StatusRet(), this, this);
        }
    }

    @Override
    public void onMatch4TeamMemDel(Match4MemInfo match4MemInfo)
    {
        // The member object is carried on the dialog so that onConfirmOK receives exactly the row
        // the user chose.
        confirmDialogFragment.msg = "确定要删除 " + match4MemInfo.username + " 吗？";
        confirmDialogFragment.object = match4MemInfo;
        confirmDialogFragment.show(getFragmentManager(), "ConfirmDialogFragment");
    }


    public void onConfirmOK(Object object)
    {
        // Only a Match4MemInfo leads to a delete request. The member's enrolluserid is given to
        // the StatusRet so notifyData can find the row to remove when the reply arrives.
        if (object instanceof Match4MemInfo)
        {
            Match4MemInfo match4MemInfo = (Match4MemInfo) object;

            Match4UseridReq bean = new Match4UseridReq(match4MemInfo.enrolluserid);
            HcHttpRequest.getInstance().doReqM(REQCODE.MATCH4_MEM_DEL, bean, new StatusRet(match4MemInfo.enrolluserid), this, this);
        }
    }

    @Override
    public void onEtDialogOK(String msg)
    {
        // A cancel reason is sent even when empty, whereas an empty team name sends nothing.
        if (etdType == 0)
        {
            Match4RegCancelReq bean = new Match4RegCancelReq(match4TeamInfo.groupregisterid, msg);
            HcHttpRequest.getInstance().doReqM(REQCODE.MATCH4_REG_CANCEL, bean, new StatusRet(), this, this);
        } else if (etdType == 1)
        {
            if (!StrUtil.isEmpty(msg))
            {
                // The new name is held in teamName and applied to match4TeamInfo only once the
                // server's reply reaches notifyData.
                teamName = msg;
                Match4GroupNameReq bean = new Match4GroupNameReq(match4TeamInfo.groupregisterid, msg);
                HcHttpRequest.getInstance().doReqM(REQCODE.MATCH4_GROUP_NAME, bean, new StatusRet(), this, this);
            }
        }
    }

    Match4TeamInfo match4TeamInfo;
    LayoutInflater layoutInflater;
    String teamName = "";

    // Shows the controls that belong to the given registration state code
    private void setBtns(int code)
    {
        switch (code)
        {
            // Each state shows its own set of controls. For example, code 0 shows only pay, and
            // code 3 shows the verified panel plus the cancel link.
            case 0:
                btnPay.setVisibility(View.VISIBLE);
                break;
            case 1:
                llVering.setVisibility(View.VISIBLE);
                break;
            case 2:
                tvChange.setVisibility(View.VISIBLE);
                llIP.setVisibility(View.VISIBLE);
                btnReVer.setVisibility(View.VISIBLE);
                llAdd.setVisibility(View.VISIBLE);
                break;
            case 3:
                llVered.setVisibility(View.VISIBLE);
                llCancel.setVisibility(View.VISIBLE);
                break;
            case 4:
                llCanceled.setVisibility(View.VISIBLE);
                break;
            // Code 5 differs from code 2 by offering submit instead of re-verify and by not
            // showing the reason link.
            case 5:
                tvChange.setVisibility(View.VISIBLE);
                btnSubmit.setVisibility(View.VISIBLE);
                llAdd.setVisibility(View.VISIBLE);
                break;
        }

    }

    public void showDialog(String msg)
    {
        textViewDialogFragment.msg = msg;
        textViewDialogFragment.show(getFragmentManager(), "TextViewDialogFragment");
    }

    @Override
    protected void notifyData(Object obj)
    {
        super.notifyData(obj);
        // Every StatusRet reply first shows its message as a toast; the request code then picks
        // what follows.
        if (obj instanceof StatusRet)
        {
            StatusRet res = (StatusRet) obj;
            ToastUtil.showToast(res.message);
            // After a cancel, the team goes back to the caller as state 4 with the cancelled
            // label, and the screen closes.
            if (res.reqCode == REQCODE.MATCH4_REG_CANCEL)//取消报名
            {
                match4TeamInfo.enrollstatecode = 4;
                match4TeamInfo.enrollstate = "已取消";
                Intent intent = getIntent();
                intent.putExtra("Match4TeamInfo", match4TeamInfo);
                Match4TeamInfoAct.this.setResult(RESULT_OK, intent);
                this.finish();
            } else if (res.reqCode == REQCODE.MATCH4_TEAM_SAVE_VER)//重新校验成功
            {
                //重新提交报名
                Match4TeamInfoReq bean = new Match4TeamInfoReq(match4TeamInfo.groupregisterid);
                // This is a two-step chain: the verify reply triggers this save request, and only
                // the save reply closes the screen with state 0.
                HcHttpRequest.getInstance().doReqM(REQCODE.MATCH4_TEAM_SAVE, bean, new StatusRet(), this, this);
            } else if (res.reqCode == REQCODE.MATCH4_TEAM_SAVE)//重新提交报名成功
            {
                match4TeamInfo.enrollstatecode = 0;
                match4TeamInfo.enrollstate = "待确认";
                Intent intent = getIntent();
                intent.putExtra("Match4TeamInfo", match4TeamInfo);
                Match4TeamInfoAct.this.setResult(RESULT_OK, intent);
                this.finish();
            } else if (res.reqCode == REQCODE.MATCH4_GROUP_NAME)//修改队名
            {
                match4TeamInfo.groupname = teamName;
                // A name change sets the result but keeps the screen open, so the renamed team is
                // returned whenever this screen later finishes.
                Intent intent = getIntent();
                intent.putExtra("Match4TeamInfo", match4TeamInfo);
                Match4TeamInfoAct.this.setResult(RESULT_OK, intent);
                tvName.setText(teamName);
            } else if (res.reqCode == REQCODE.MATCH4_MEM_DEL)//删除成员
            {
                // The loop removes the first member whose enrolluserid equals the reply's id and
                // returns at once, so the iterator is never advanced after the list has changed.
                Iterator<Match4MemInfo> it = mInfos.iterator();
                while (it.hasNext())
                {
                    Match4MemInfo m = it.next();
                    if (m.enrolluserid == res.id)
                    {
                        mInfos.remove(m);
                        mAdapter.notifyDataSetChanged();
                        return;
                    }
                }
            }
        } else if (obj instanceof Match4TeamMemRet)
        {
            // Members are appended, not replaced; refreshData clears the list first so that
            // reloads do not duplicate rows.
            Match4TeamMemRet re = (Match4TeamMemRet) obj;
            mInfos.addAll(re.mems);
            mAdapter.notifyDataSetChanged();
        }
    }
}
