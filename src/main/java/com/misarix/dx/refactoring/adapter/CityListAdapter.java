/*
 * Shows CityModel entries as a single-select list in which the chosen city's name is drawn in the
 * title colour and the others in the content colour. The selection is a list of city IDs shared
 * with the caller: it comes in at construction or through setmInfos, is changed in place on a tap,
 * and is handed back through the CallBack. A tap stores the tapped city's ID, repaints that label,
 * calls notifyDataSetChanged so the other rows drop their highlight, then reports the city and the
 * list. A null selection disables highlighting and stays null on taps.
 */
package com.misarix.dx.refactoring.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.misarix.dx.R;
import com.misarix.dx.home.models.CityModel;

import java.util.ArrayList;
import java.util.List;

public class CityListAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Replaced by the constructor argument, which may be null; getCount then reports 0 rows.
     */
    private List<CityModel> mInfos= new ArrayList<>();
    private CallBack mCallBack;
    private final LayoutInflater mInflater;
    private List<Integer> selectedList=new ArrayList<>();

    public CityListAdapter(Context context, List<CityModel> infos, CallBack callBack, List<Integer> selectedList) {
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInfos = infos;
        mContext = context;
        mCallBack = callBack;
        this.selectedList = selectedList;
    }

    /**
     * Swaps in another selection list without redrawing, so rows pick up the new colours only when
     * they are next bound.
     */
    public void setmInfos(List<Integer> selectedList) {
        this.selectedList = selectedList;
    }

    @Override
    public int getCount() {
        return mInfos==null?0:mInfos.size();
    }

    @Override
    public CityModel getItem(int position) {
        return mInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final CityModel info = getItem(position);
        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.refactoring_citylist_item, parent, false);
            viewHolder.cityTv = (TextView) convertView.findViewById(R.id.cityTv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.cityTv.setText(info.getCityName());
        viewHolder.cityTv.setTag(position);

        // The colour is set in both branches, so a recycled label never keeps the highlight of its
        // earlier city. For example, with selection [12], only the row whose getCityID() is 12
        // gets the title colour.
        if (selectedList!=null) {
            viewHolder.cityTv.setTextColor(selectedList.contains(info.getCityID()) ?
                    mContext.getResources().getColor(R.color.langyalist_title) :
                    mContext.getResources().getColor(R.color.langyalist_content));
        }else{
            viewHolder.cityTv.setTextColor(mContext.getResources().getColor(R.color.langyalist_content));
        }

        // A new listener per bind ties the tap to the city this row now shows.
        viewHolder.cityTv.setOnClickListener(new LayoutListener(viewHolder.cityTv, info));
        return convertView;
    }

    class LayoutListener implements View.OnClickListener {

        private TextView cityTv;
        private CityModel info;

        public LayoutListener(TextView cityTv, CityModel info) {
            this.cityTv = cityTv;
            this.info = info;
        }

        @Override
        public void onClick(View v) {
            if (selectedList!=null) {
                // Tapping the city that is already selected leaves the list as it is, so a tap
                // never empties the selection. Tapping another city replaces the single entry:
                // [12] becomes [7].
                if(!selectedList.contains(info.getCityID())){
                    selectedList.clear();
                    selectedList.add(info.getCityID());
                }
            }

            // Repaints the tapped label at once; the notifyDataSetChanged below redraws the
            // remaining rows.
            if (selectedList!=null) {
                cityTv.setTextColor(selectedList.contains(info.getCityID()) ?
                        mContext.getResources().getColor(R.color.langyalist_title) :
                        mContext.getResources().getColor(R.color.langyalist_content));
            }else{
                cityTv.setTextColor(mContext.getResources().getColor(R.color.langyalist_content));
            }

            notifyDataSetChanged();
            // The callback gets the same list object this adapter keeps, so any change the caller
            // makes to it shows on the next bind. The callback must be non-null.
            mCallBack.itemClick(info,selectedList);
        }
    }

    private static class ViewHolder {
        TextView cityTv;
    }


    public interface CallBack{
        void itemClick(CityModel cityModel,List<Integer> list);
    }

}
