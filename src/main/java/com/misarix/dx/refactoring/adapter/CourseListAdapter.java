/*
 * Shows courses as image-only rows. Each row loads the course's list image and, when tapped, opens
 * CourseActivityAct for that course. The image address is a fixed base followed by the image name
 * taken from the CourseListInfo. The course activity ID travels to the new screen under the
 * "courseActivityID" extra. Rows reuse their ImageView through a ViewHolder kept in the view's
 * tag.
 */
package com.misarix.dx.refactoring.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.misarix.dx.R;
import com.misarix.dx.other.utils.ImageLoadHelper;
import com.misarix.dx.refactoring.act.CourseActivityAct;
import com.misarix.dx.refactoring.data.datainfo.CourseListInfo;

import java.util.List;

public class CourseListAdapter extends BaseAdapter {
    private Context mContext;
    private final List<CourseListInfo> mInfos;
    private final LayoutInflater mInflater;

    public CourseListAdapter(Context context, List<CourseListInfo> infos) {
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mInfos = infos;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mInfos.size();
    }

    @Override
    public CourseListInfo getItem(int position) {
        return mInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Final so the tap listener opens the course at this position.
        final CourseListInfo info = getItem(position);
        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.ye_course_list_item, parent, false);
            viewHolder.courseIv = (ImageView) convertView.findViewById(R.id.courseIv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The image name is appended straight after the base with no separator added, so a name
        // such as a.jpg is fetched from the app/ folder of the fixed host.
        ImageLoadHelper.loadPic(mContext, "http://image.sample-sports.example/app/" + info.getCourseActivityListImg(), viewHolder.courseIv);

        // A new listener per bind keeps a recycled image pointing at the course it now shows.
        viewHolder.courseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, CourseActivityAct.class);
                intent.putExtra("courseActivityID", info.getCourseActivityID());
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Holds the only view each row binds, kept in the tag to skip findViewById on reuse.
     */
    private static class ViewHolder {
        ImageView courseIv;
    }

}
