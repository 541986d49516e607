/*
 * Binds a list of ActiveInfo activity records to list rows. Each row shows a banner, name, date,
 * address, creator, view, comment and sign-up counts, and a status badge. getView reuses rows
 * through a ViewHolder kept in the row tag and then rebinds every field. It sets visibility on
 * each optional part on every bind, so recycled rows keep no stale state. Tapping a row opens
 * either a web page or a native detail screen, chosen by the activity type.
 */
package com.misarix.dx.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.act.ActiveInfo3Act;
import com.misarix.dx.act.WebViewGiftAct;
import com.misarix.dx.data.datainfo.ActiveInfo;
import com.misarix.dx.data.datainfo.PassInfo;
import com.misarix.dx.other.utils.ImageLoadHelper;
import com.misarix.dx.utils.StrUtil;

import java.util.List;

public class ActiveListAdapter extends BaseAdapter {

    private final LayoutInflater mInflater;
    private final List<ActiveInfo> mInfos;
    private final Context mContext;

    public ActiveListAdapter(Context context, List<ActiveInfo> infos) {
        this.mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mInfos = infos;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mInfos.size();
    }

    @Override
    public ActiveInfo getItem(int position) {
        return mInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Declared final because the click listener below captures it.
        final ActiveInfo info = getItem(position);
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_active_list, parent, false);
            viewHolder.vItem = (LinearLayout) convertView.findViewById(R.id.vItem);
            viewHolder.ivBack = (ImageView) convertView.findViewById(R.id.ivBack);
            viewHolder.ivStatus = (ImageView) convertView.findViewById(R.id.ivStatus);
            viewHolder.tvCreater = (TextView) convertView.findViewById(R.id.tvCreater);
            viewHolder.tvC = (TextView) convertView.findViewById(R.id.tvC);
            viewHolder.tvC1 = (TextView) convertView.findViewById(R.id.tvC1);
            viewHolder.tvCount = (TextView) convertView.findViewById(R.id.tvCount);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            viewHolder.llTime = (LinearLayout) convertView.findViewById(R.id.llTime);
            viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
            viewHolder.tvAddress = (TextView) convertView.findViewById(R.id.tvAddress);
            viewHolder.llBlack = (LinearLayout) convertView.findViewById(R.id.llBlack);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // A new listener is built on each bind so that it captures this row's record. It is
        // attached to vItem at the end of getView, replacing the listener from the row's previous
        // binding.
        final View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.vItem:
                        // Type 1 opens the web view screen. Its PassInfo value is the processed
                        // openurl with "&activityid=" and the id appended. Any other type opens
                        // the native detail screen and passes the whole record.
                        if(info.activitytype == 1){
                            // h5
                            Intent intent = new Intent(mContext, WebViewGiftAct.class);
                            PassInfo passInfo = new PassInfo();
                            passInfo.title = info.activityname;
                            passInfo.value = StrUtil.dealUrlStr(info.openurl);
                            passInfo.value = passInfo.value + "&activityid="+info.activityid;
                            intent.putExtra("PassInfo", passInfo);
                            mContext.startActivity(intent);
                        }else{
                            // 原生
                            Intent intent = new Intent(mContext, ActiveInfo3Act.class);
                            intent.putExtra("ActiveInfo", info);
                            mContext.startActivity(intent);
                        }
                        break;
                }
            }
        };


        // The banner height is set to half the screen width on every bind, e.g. a width of 1080 px
        // gives 540 px. The int cast truncates the float product.
        ViewGroup.LayoutParams param = viewHolder.ivBack.getLayoutParams();
        param.height = (int)(MyApplication.getInstance().widthPX * 0.5f);
        viewHolder.ivBack.setLayoutParams(param);

        // info.img is loaded as given, with no prefix added; test_banner is the placeholder.
        ImageLoadHelper.loadPic(mContext, info.img, viewHolder.ivBack, R.mipmap.test_banner);
        viewHolder.tvName.setText(info.activityname);

        // An empty formatted date hides the whole date row rather than leaving a blank label.
        String time = StrUtil.getTimeStrByTimestamp(info.activitytime, "yyyy.MM.dd");
        if(StrUtil.isEmpty(time)){
            viewHolder.llTime.setVisibility(View.GONE);
        }else{
            viewHolder.llTime.setVisibility(View.VISIBLE);
            viewHolder.tvTime.setText(time);
        }

        // The address label follows the same rule: it is hidden when the address is empty and
        // shown with the text otherwise.
        if(StrUtil.isEmpty(info.address)){
            viewHolder.tvAddress.setVisibility(View.GONE);
        }else{
            viewHolder.tvAddress.setVisibility(View.VISIBLE);
            viewHolder.tvAddress.setText(info.address);
        }

        viewHolder.tvCreater.setText(info.username);
        // The counts are shown as raw numbers followed by fixed text suffixes.
        viewHolder.tvC.setText(info.viewcount+"人看过");
        viewHolder.tvC1.setText(info.commendcount+"条评论");
        viewHolder.tvCount.setText(info.signup+"人报名");

        // Status 1 and status 0 show their badges with llBlack hidden. Status -1 shows the
        // cancelled badge, and any other value shows the ended badge; both of these show llBlack.
        if(info.activitystatus == 1){
            // 1进行中
            viewHolder.ivStatus.setImageResource(R.mipmap.active_status_ing);
            viewHolder.llBlack.setVisibility(View.GONE);
        }else if(info.activitystatus == 0){
            // 0报名中
            viewHolder.ivStatus.setImageResource(R.mipmap.active_status_signuping);
            viewHolder.llBlack.setVisibility(View.GONE);
        }else if(info.activitystatus == -1){
            // -1已取消
            viewHolder.ivStatus.setImageResource(R.mipmap.active_status_canceled);
            viewHolder.llBlack.setVisibility(View.VISIBLE);
        }else{
            // 其它表示结束
            viewHolder.ivStatus.setImageResource(R.mipmap.active_status_ed);
            viewHolder.llBlack.setVisibility(View.VISIBLE);
        }

        viewHolder.vItem.setOnClickListener(onClickListener);
        return convertView;
    }

    /**
     * Holds the row's child views, looked up once when the row is inflated.
     */
    private static class ViewHolder {
        LinearLayout vItem;
        ImageView ivBack;
        ImageView ivStatus;
        TextView tvCreater;
        TextView tvC;
        TextView tvC1;
        TextView tvCount;
        TextView tvName;
        TextView tvTime;
        TextView tvAddress;
        LinearLayout llTime;
        LinearLayout llBlack;
    }

}
