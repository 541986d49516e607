/*
 * Lists the lessons of a single coach, with each row showing the lesson name, hourly price and
 * description. Before binding, getView copies the coach's distance, image and username into the
 * lesson record, so coachInfo has to be set before the list is shown. The records passed on tap
 * therefore carry the coach details. Tapping a row starts ordering: one-to-many lessons go through
 * the order confirmation screen, and one-to-one lessons go through their own booking screen.
 */
package com.misarix.dx.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.misarix.dx.R;
import com.misarix.dx.act.LessonOrder1to1Act;
import com.misarix.dx.act.OrderConfirmAct;
import com.misarix.dx.data.datainfo.CoachInfo;
import com.misarix.dx.data.datainfo.LessonInfo;
import com.misarix.dx.data.datainfo.OrderConfirmInfo;

import java.util.List;

public class CoachLessonListAdapter extends BaseAdapter {

    private final LayoutInflater mInflater;
    private final List<LessonInfo> mInfos;
    private final Context mContext;
    /**
     * The coach whose lessons are listed. Every getView call reads it, so it must be assigned
     * before the adapter is first asked for a view.
     */
    public CoachInfo coachInfo;
    public int sporttype = -99;

    public CoachLessonListAdapter(Context context, List<LessonInfo> infos) {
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
    public LessonInfo getItem(int position) {
        return mInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final LessonInfo info = getItem(position);
        // This writes into the LessonInfo objects of the backing list itself, not into per-row
        // copies. It repeats on every bind with the same values.
        info.distance = coachInfo.distance;
        info.img = coachInfo.img;
        info.name = coachInfo.username;
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_coachlesson_list2, parent, false);
            viewHolder.vItem = (LinearLayout) convertView.findViewById(R.id.vItem);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            viewHolder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
            viewHolder.tvMsg = (TextView) convertView.findViewById(R.id.tvMsg);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.vItem:
                        // For coursetype 1, only an OrderConfirmInfo with buytype 6 and the course
                        // id is sent. For coursetype 2, the whole LessonInfo is sent, including
                        // the copied coach fields. Any other type does nothing.
                        OrderConfirmInfo orderConfirmInfo = new OrderConfirmInfo();
                        if(info.coursetype == 1) {
                            orderConfirmInfo.buytype = 6;
                            orderConfirmInfo.id = info.courseid;
                            //one2many
                            Intent intent = new Intent(mContext, OrderConfirmAct.class);
                            intent.putExtra("OrderConfirmInfo", orderConfirmInfo);
                            mContext.startActivity(intent);
                        }else if(info.coursetype == 2){
                            //one2one
                            Intent intent = new Intent(mContext, LessonOrder1to1Act.class);
                            intent.putExtra("LessonInfo", info);
                            mContext.startActivity(intent);
                        }
                        break;
                }
            }
        };

        viewHolder.tvName.setText(info.coursename);
        // The price is shown as given, between a currency sign and a per-hour suffix; e.g. price
        // 150 becomes "¥150/h".
        viewHolder.tvPrice.setText("¥" + info.price + "/h");
        viewHolder.tvMsg.setText(info.content);
        // The listener is reattached on every bind, so a recycled row opens the lesson it
        // currently shows.
        viewHolder.vItem.setOnClickListener(onClickListener);
        return convertView;
    }

    private static class ViewHolder {
        LinearLayout vItem;
        TextView tvName;
        TextView tvPrice;
        TextView tvMsg;
    }

}
