/*
 * Shows the channel list in an activity and lets the user switch a channel off. onCreate sets the
 * layout, initView binds the ListView to an adapter over mInfos, and initData sends the list
 * request paired with a PassagewayListRet. Adapter clicks arrive in turnOffClick, which may first
 * ask for confirmation and then has turnOffChannel send a close request paired with a TurnOffRet.
 * notifyData refills mInfos on a list result and sends the list request again on a turn-off
 * result, so the screen reloads after each turn-off.
 */
package com.misarix.dx.langyalist.act;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.misarix.dx.R;
import com.misarix.dx.data.REQCODE;
import com.misarix.dx.langyalist.adapter.PassagewayListAdapter;
import com.misarix.dx.langyalist.data.datainfo.PassagewayListInfo;
import com.misarix.dx.langyalist.data.datareq.PassagewayListReq;
import com.misarix.dx.langyalist.data.datareq.TurnOffReq;
import com.misarix.dx.langyalist.data.datareturn.PassagewayListRet;
import com.misarix.dx.langyalist.data.datareturn.TurnOffRet;
import com.misarix.dx.langyalist.http.HcHttpRequest;

import java.util.ArrayList;
import java.util.List;

public class PassagewayListAct extends LangyaBaseAct implements PassagewayListAdapter.CallBack{





    /**
     * UI
     */
    LayoutInflater layoutInflater;

    ListView lvList;
    PassagewayListAdapter mAdapter;
    protected View	vNoData;
    View showhideView;
    ArrayList<PassagewayListInfo> mInfos =  new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.passagewaylist);
        layoutInflater = getLayoutInflater();
        initView();
        initData(REQCODE.LANGYA_CHANNEL);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }



    @Override
    protected void initView()
    {
        super.initView();
        topBar.setLeftBack();
        topBar.setTitle("挑战通道");

        vNoData = findViewById(R.id.vNoData);
        lvList = (ListView) findViewById(R.id.lvList);
        showhideView = findViewById(R.id.showhideView);
        // The adapter is built over mInfos and this activity as its callback; notifyData clears
        // and refills this same list instead of replacing it, then calls notifyDataSetChanged.
        mAdapter = new PassagewayListAdapter(this,mInfos,this);
        lvList.setAdapter(mAdapter);


    }


    /**
     * The request code is a parameter so one method serves both the first load in onCreate and the
     * reload after a turn-off; both callers pass LANGYA_CHANNEL.
     */
    void initData(REQCODE reqcode)
    {
        PassagewayListReq passagewayListReq = new PassagewayListReq() ;
        HcHttpRequest.getInstance().doReq(reqcode, passagewayListReq, new PassagewayListRet(), this, this);
    }

    /**
     * When isTurnOn is true the close request goes out at once; when false a confirmation dialog
     * comes first. A click landing within 500 ms of the last accepted one does nothing.
     */
    @Override
    public void turnOffClick(boolean isTurnOn,final int venueID) {
        if(!isFastDoubleClick()){
            if(isTurnOn){

                turnOffChannel(venueID);

            }else{

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("温馨提示");
                builder.setMessage("你确定本周要使用免战权吗？");
                // The positive button has no listener and only dismisses the dialog; the close
                // request is sent only from the negative button.
                builder.setPositiveButton("取消", null);
                builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        turnOffChannel(venueID);
                    }
                });
                builder.create().show();



            }
        }else{
            return;
        }

    }

    public void turnOffChannel(int venueID){
        TurnOffReq turnOffReq = new TurnOffReq(venueID) ;
        HcHttpRequest.getInstance().doReq(REQCODE.LANGYA_CLOSECHANNEL, turnOffReq, new TurnOffRet(), this, this);
    }

    /**
     * Does nothing when the layout has no vNoData view; otherwise shows it only for an empty list.
     */
    protected void checkNoData( List<?> mInfos)//为空显示无数据提示图片界面
    {

        if(vNoData != null)
            if( mInfos.size() > 0 ) vNoData.setVisibility(View.GONE);
            else vNoData.setVisibility(View.VISIBLE);
    }

    @Override
    protected void notifyData(Object data)
    {
        super.notifyData(data);
        if(data instanceof PassagewayListRet)
        {
            PassagewayListRet passagewayListRet = (PassagewayListRet)data;
            mInfos.clear();
            mInfos.addAll(passagewayListRet.passagewayList);
            // showhideView appears only with two or more entries, so 2 entries show it, while 1 or
            // 0 hide it.
            if(passagewayListRet.passagewayList.size()>1){
                showhideView.setVisibility(View.VISIBLE);
            }else{
                showhideView.setVisibility(View.GONE);
            }
            checkNoData(mInfos);
            mAdapter.notifyDataSetChanged();
        }
        // A turn-off result is not applied to the local list; the whole list is fetched again.
        if(data instanceof TurnOffRet){
            initData(REQCODE.LANGYA_CHANNEL);
        }

    }



    /**
     * Static, so the 500 ms window is shared by every instance of this activity.
     */
    private  static long lastClickTime;
    public  boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // Only a gap of 1 to 499 ms counts as a double click; a gap of zero or below, such as
        // after the clock moves back, is accepted. lastClickTime moves only on accepted clicks, so
        // with taps at 0, 300 and 600 ms the 300 ms tap is dropped and the 600 ms tap is accepted.
        if ( 0 < timeD && timeD < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }


}
