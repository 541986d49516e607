/*
 * Lists course activity members, showing each one's course name, price and lesson address with an
 * entry control per row. Tapping the control hands that row's CourseActivityMemberVo to the
 * CallBack given at construction, and the caller does whatever follows. Views are recycled through
 * a ViewHolder kept in the row's tag, and both the text and the listener are reset on every bind.
 */
package com.misarix.dx.refactoring.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.misarix.dx.R;
import com.misarix.dx.refactoring.data.datainfo.CourseActivityInfo;

import java.util.List;

public class CourseActivityListAdapter extends BaseAdapter {

    private Context mContext;
    private final List<CourseActivityInfo.CourseActivityMemberVo> mInfos;
    private final LayoutInflater mInflater;
    /**
     * Must be non-null, because the click listener calls it without a check.
     */
    private CallBack mCallBack;

    public CourseActivityListAdapter(Context context, List<CourseActivityInfo.CourseActivityMemberVo> infos, CallBack callBack) {
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mInfos = infos;
        this.mContext = context;
        mCallBack = callBack;
    }

    @Override
    public int getCount() {
        return mInfos.size();
    }

    @Override
    public CourseActivityInfo.CourseActivityMemberVo getItem(int position) {
        return mInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Final so the click listener below captures this row's item.
        final CourseActivityInfo.CourseActivityMemberVo info = getItem(position);
        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.ye_course_activity_item, parent, false);
            viewHolder.courseTitleTv = (TextView) convertView.findViewById(R.id.courseTitleTv);
            viewHolder.coursePriceTv = (TextView) convertView.findViewById(R.id.coursePriceTv);
            viewHolder.addressTv = (TextView) convertView.findViewById(R.id.addressTv);
            viewHolder.enteredTv = (TextView) convertView.findViewById(R.id.enteredTv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.courseTitleTv.setText(info.getCourseName());
        // Prefixes the price with ¥, so a price of 80 shows as ¥80.
        viewHolder.coursePriceTv.setText("¥" + info.getPrice());
        // String concatenation turns a null address into the text null after the prefix.
        viewHolder.addressTv.setText("地址: " + info.getLessonsAddress());
        // Replaced on every bind so a recycled row reports the item it now shows.
        viewHolder.enteredTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCallBack.entered(info);
            }
        });

        return convertView;
    }


    private static class ViewHolder {
        TextView courseTitleTv, coursePriceTv, addressTv, enteredTv;
    }

    /**
     * entered receives the whole member object rather than its position, so the caller needs no
     * access to this adapter's list.
     */
    public interface CallBack {
        void entered(CourseActivityInfo.CourseActivityMemberVo courseActivityMemberVo);
    }
}
