/*
 * Lists the group names of one venue, one row per string, each with a name label and an entry
 * control. Tapping the control reports the venue string, the row position and the row's name to
 * the CallBack given at construction. The venue string is fixed per adapter, so a parent that
 * builds one adapter per venue row, as ActivityListAdapter does, can use a single callback and
 * still tell which venue a tap came from.
 */
package com.misarix.dx.refactoring.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.misarix.dx.R;

import java.util.List;

public class ActivityTeamListAdapter extends BaseAdapter {
    private Context mContext;
    private final List<String> mInfos;
    private final LayoutInflater mInflater;
    private CallBack mCallBack;
    /**
     * Never shown in the rows; it is only passed back on each tap.
     */
    private String venuename;

    public ActivityTeamListAdapter(Context context, String venuename,List<String> infos, CallBack callBack) {
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.venuename=venuename;
        this.mInfos = infos;
        this.mContext=context;
        mCallBack=callBack;
    }

    @Override
    public int getCount() {
        return mInfos.size();
    }

    @Override
    public String getItem(int position) {
        return mInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final String info = getItem(position);
        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.ye_activity_team_item, parent, false);
            viewHolder.teamTv= (TextView) convertView.findViewById(R.id.teamTv);
            viewHolder.enteredTv= (TextView) convertView.findViewById(R.id.enteredTv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.teamTv.setText(info);
        // A new listener is set on each bind, so a recycled row reports its current position and
        // name rather than the ones it was first built for.
        viewHolder.enteredTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list position is sent as the teamid argument, so ids are 0-based indexes
                // into this adapter's list: tapping the second row sends 1.
                mCallBack.entered(venuename,position,info);
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        TextView enteredTv, teamTv;
    }

    /**
     * Must be non-null, because onClick calls it without a check.
     */
    public interface CallBack {
        void entered(String venuename,int teamid,String team);
    }
}
