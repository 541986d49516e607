/*
 * Shows the user's contact list for choosing or editing members. init reads the pre-selected
 * members and the needCheck flag from the starting intent, sets up the list, empty-state view and
 * toolbar, then requests the first page; Success merges each reply into the adapter and marks
 * contacts already selected. Tapping a row toggles its check, a long press offers edit or delete,
 * and adding or editing goes through NewMemberEdit, whose result onActivityResult either appends
 * or updates a row. The toolbar's right button returns the checked members as the result; when
 * needCheck is false that button is hidden.
 */
package com.misarix.dx.club.activitys.acts;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.act.NetWorkBaseAct;
import com.misarix.dx.club.ClubOkHttpHelper;
import com.misarix.dx.club.activitys.adapters.MemberAddAdapter;
import com.misarix.dx.club.activitys.models.NewMember;
import com.misarix.dx.other.base.adapter.LBaseAdapter;
import com.misarix.dx.other.base.widget.VerticalItemDe;
import com.misarix.dx.other.base.widget.views.MyOccupying;
import com.misarix.dx.other.base.widget.views.MyToolBar;
import com.misarix.dx.utils.helper.ParamsUtils;
import com.misarix.dx.utils.helper.ZhUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ActivityAddMember extends NetWorkBaseAct implements SwipeRefreshLayout.OnRefreshListener {

    @InjectView(R.id.rv_member)
    RecyclerView rvMembers;

    /**
     * Intent key under which NewMemberEdit's result carries the added or edited member.
     */
    public static final String EXTRA_MEMBER = "member";
    public static final String NEED_CHECK = "needCheck";
    /**
     * One request code serves both adding and editing through NewMemberEdit; the position extra
     * tells the two apart on return.
     */
    public static final int REQUEST_CODE = 10;
    MemberAddAdapter adapter;
    @InjectView(R.id.v_toolbar)
    MyToolBar vToolbar;

    /**
     * pageIndex is reset to 1 on each load. With pageSize 100, a reply shorter than 100 items sets
     * hasData false.
     */
    int pageIndex = 1;
    int pageSize = 100;
    boolean hasData = true;
    boolean isLoading = false;
    /**
     * Row index awaiting the server's delete reply; -1 means no delete is pending, and an action
     * 100 success is ignored while it stays -1.
     */
    int delPosition = -1;
    @InjectView(R.id.fl_container)
    FrameLayout flContainer;
    /**
     * Empty-state placeholder placed in flContainer; changeOccupy swaps its visibility with the
     * list.
     */
    MyOccupying occupying;
    /**
     * Members already chosen by the caller, used only to pre-check fetched contacts with the same
     * userContactID; null when the intent has no such extra.
     */
    ArrayList<NewMember> members;
    /**
     * Defaults to true when the extra is missing; false hides the confirm button and retitles the
     * toolbar.
     */
    boolean needCheck;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.liu_activity_activuty_add_member);
        ButterKnife.inject(this);
        init();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancelled or empty results. A position of -1 means the editor was opened for a
        // new contact; any other value is the row that was edited.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            NewMember member = (NewMember) data.getSerializableExtra(EXTRA_MEMBER);
            int position = data.getIntExtra("position", -1);
            if (position == -1) {
                adapter.add(adapter.getItemCount(), member);
                changeOccupy(0);
                adapter.notifyItemChanged(adapter.getItemCount());
            } else {
                // Copies name, phone and ID number into the existing row object rather than
                // replacing it, so its check state and contact ID are kept.
                NewMember newMember = adapter.getItem(position);
                newMember.setUserName(member.getUserName());
                newMember.setTel(member.getTel());
                newMember.setIdCardNo(member.getIdCardNo());
                adapter.notifyItemChanged(position);
                changeOccupy(0);
            }
        }
    }

    private void init() {
        // Must be assigned before initData at the end of init, which posts through this helper.
        okHttpActionHelper = ClubOkHttpHelper.getInstance();
        Intent intent = getIntent();
        if (intent != null) {
            members = (ArrayList<NewMember>) intent.getSerializableExtra("members");
            needCheck = intent.getBooleanExtra(NEED_CHECK, true);
            if (!needCheck) {
                vToolbar.hideRightView();
                vToolbar.setTitle("常用联系人");
            }
        }
        vToolbar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.getInstance().removeAct(ActivityAddMember.this);
            }
        });
        vToolbar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collects checked rows and clears their check flags in the same pass, so the
                // returned members carry check false.
                List<NewMember> data = adapter.getData();
                ArrayList<NewMember> checkedMembers = new ArrayList<NewMember>();
                for (NewMember member : data) {
                    if (member.isCheck()) {
                        member.setCheck(false);
                        checkedMembers.add(member);
                    }
                }
                // With nothing checked, shows a toast and stays on screen instead of returning an
                // empty result.
                if (checkedMembers.size() <= 0) {
                    ZhUtils.ToastUtils.MyToast(ActivityAddMember.this, "请选择成员");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("members", checkedMembers);
                    setResult(RESULT_OK, intent);
                    MyApplication.getInstance().removeAct(ActivityAddMember.this);
                }
            }
        });
        adapter = new MemberAddAdapter(this, needCheck);
        rvMembers.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvMembers.setAdapter(adapter);
        rvMembers.addItemDecoration(new VerticalItemDe(this, 0, 5));
        occupying = new MyOccupying(this);
        occupying.reset(R.mipmap.bg_placeholder_empty_data, getResources().getString(R.string.empty_data), "", null, 0, 0, View.GONE);
        occupying.setPadding(0, ZhUtils.DimenTrans.dip2px(this, 20), 0, 0);
        occupying.setVisibility(View.GONE);
        // Index 0 makes the placeholder the container's first child, ahead of the views already
        // there.
        flContainer.addView(occupying, 0);
        adapter.setItemClickListener(new LBaseAdapter.ItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The listener's adapter parameter shadows the field. The toggle is stored in the
                // item itself, which the right toolbar button later reads.
                NewMember item = (NewMember) adapter.getItem(position);
                item.setCheck(!item.isCheck());
                adapter.notifyItemChanged(position);
            }
        });

        adapter.setItemLongClickListener(new LBaseAdapter.ItemLongClickListener() {
            @Override
            public boolean onItemLongClick(final BaseQuickAdapter adapter, View view, final int position) {
                AlertDialog dialog = new AlertDialog.Builder(ActivityAddMember.this)
                        .setItems(new String[]{"编辑", "删除"}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The item is fetched when an option is chosen, using the position
                                // captured at long-press time.
                                final NewMember item = (NewMember) adapter.getItem(position);
                                switch (which) {
                                    case 0:
                                        Intent intent = new Intent(ActivityAddMember.this, NewMemberEdit.class);
                                        intent.putExtra("member", item);
                                        intent.putExtra("position", position);
                                        // The position extra makes onActivityResult update this
                                        // row instead of appending.
                                        startActivityForResult(intent, REQUEST_CODE);
                                        break;
                                    case 1:
                                        doDel(item, position);
                                        break;
                                }
                            }
                        }).create();
                dialog.show();
                return true;
            }
        });
        // The progress dialog shown here pairs with the stopDialog call in requestOtherInit.
        showDialog();
        initData();
    }

    /**
     * Only index 0 is handled: it shows the list when the adapter has rows and the placeholder
     * otherwise. Any other index does nothing.
     */
    public void changeOccupy(int index) {
        switch (index) {
            case 0:
                if (adapter.getItemCount() > 0) {
                    occupying.setVisibility(View.GONE);
                    rvMembers.setVisibility(View.VISIBLE);
                } else {
                    occupying.setVisibility(View.VISIBLE);
                    rvMembers.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    @OnClick({R.id.ll_add_member})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_add_member:
                // No position extra is sent, so the result arrives with position -1 and is
                // appended.
                Intent intent = new Intent(this, NewMemberEdit.class);
                startActivityForResult(intent, REQUEST_CODE);
                break;

        }
    }

    /**
     * Always requests page 1 with the logged-in request map, so both the first load and onRefresh
     * replace the list through action 1.
     */
    private void initData() {
        pageIndex = 1;
        HashMap<String, String> pa = ZhUtils.getLoginRequestMap(true);
        pa.put("pageNum", "" + pageIndex);
        pa.put("pageSize", "" + pageSize);
        okHttpActionHelper.post(1, ParamsUtils.userContactPage, pa, this);
    }

    private void doDel(NewMember item, int position) {
        // The position is remembered because the delete reply for action 100 carries no row; the
        // item is removed only after the server reports success.
        delPosition = position;
        showDialog();
        HashMap<String, String> pa = ZhUtils.getLoginRequestMap(true);
        pa.put("userContactID", "" + item.getUserContactID());
        okHttpActionHelper.post(100, ParamsUtils.userContactDelete, pa, this);
    }

    @Override
    public void onRefresh() {
        initData();
    }

    @Override
    protected void Success(int actionId, JSONObject object) {
        switch (actionId) {
            case 1:
                // A missing infobean array leaves the list and placeholder untouched.
                JSONArray array = object.getJSONArray("infobean");
                if (array != null) {
                    ArrayList<NewMember> newMembers = (ArrayList<NewMember>) JSON.parseArray(array.toJSONString(), NewMember.class);
                    // In selection mode an empty contact list opens the editor straight away, so
                    // the user can create the first member.
                    if (needCheck && (newMembers == null || newMembers.size() <= 0)) {
                        Intent intent = new Intent(this, NewMemberEdit.class);
                        startActivityForResult(intent, REQUEST_CODE);
                    }
                    if (newMembers != null) {
                        // A full page, for example 100 of 100, keeps hasData true; 37 items means
                        // the last page was reached.
                        if (newMembers.size() < pageSize) {
                            hasData = false;
                        } else {
                            hasData = true;
                        }
                        // Pre-checks each fetched contact whose userContactID equals that of a
                        // passed-in member; the inner break stops at the first match.
                        if (members != null) {
                            for (NewMember member : newMembers) {
                                for (NewMember newMember : members) {
                                    if (newMember.getUserContactID().equals(member.getUserContactID())) {
                                        member.setCheck(true);
                                        break;
                                    }
                                }
                            }
                        }
                        // setNewData replaces the adapter contents, whereas action 2 hands its
                        // page to closeLoad together with hasData.
                        adapter.setNewData(newMembers);
                        adapter.closeLoad(hasData);
                    }
                    changeOccupy(0);
                }
                break;
            case 2:
                JSONArray array1 = object.getJSONArray("infobean");
                if (array1 != null) {
                    List<NewMember> newMembers = JSON.parseArray(array1.toJSONString(), NewMember.class);
                    if (newMembers != null) {
                        if (newMembers.size() < pageSize) {
                            hasData = false;
                        } else {
                            hasData = true;
                        }
                        adapter.closeLoad(newMembers, hasData);
                    }
                }
                break;
            case 100:
                // Removes the remembered row and resets delPosition, so a repeated action 100
                // reply cannot remove a second row.
                if (delPosition != -1) {
                    adapter.remove(delPosition);
                    adapter.notifyDataSetChanged();
                    delPosition = -1;
                    changeOccupy(0);
                }
                break;
        }
    }

    /**
     * Exception and Failed are empty, so an error leaves the list and any pending delPosition
     * unchanged.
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
        // Hides the progress dialog shown by init or doDel and clears isLoading.
        stopDialog();
        isLoading = false;
    }

    @Override
    protected void Close() {
        // After the base handling, removes this activity from the application's tracked list, the
        // same way the toolbar's back button closes it.
        super.Close();
        MyApplication.getInstance().removeAct(this);
    }
}
