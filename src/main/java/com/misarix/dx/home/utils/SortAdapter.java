/*
 * Shows the city picker's cities in the given order, placing a letter heading above the first city
 * of each run sharing a first letter, and reports a tapped city name through the onItemClick
 * listener. Headings compare only neighbouring rows, so the list must be sorted by spell;
 * getPositionForSection lets an index bar jump to a letter. Each row is a vertical LinearLayout
 * built in code that stacks heading and city item, with the views cached in its tag.
 */
package com.misarix.dx.home.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.misarix.dx.R;
import com.misarix.dx.home.models.CityModel;

import java.util.ArrayList;
import java.util.List;

/**
 * City list of the city picker, sorted by spell. The first city of each letter carries that
 * letter as a heading; tapping a city reports it to the listener.
 */
public class SortAdapter extends BaseAdapter {

    public interface onItemClick {
        void onTextClick(CityModel s);
    }

    private final Context mContext;
    private List<CityModel> list;
    private onItemClick listener;

    public SortAdapter(Context mContext, List<CityModel> list) {
        this.mContext = mContext;
        // Null becomes an empty list; the given list is held, not copied.
        this.list = list == null ? new ArrayList<CityModel>() : list;
    }

    public void setListener(onItemClick listener) {
        this.listener = listener;
    }

    public void updateListView(List<CityModel> list) {
        this.list = list == null ? new ArrayList<CityModel>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CityModel getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * First letter of spell, uppercased; a null or empty spell files the city under '#'. E.g.
     * "beijing" gives 'B'.
     */
    private static char letter(CityModel city) {
        String spell = city.getSpell();
        return spell == null || spell.length() == 0 ? '#' : Character.toUpperCase(spell.charAt(0));
    }

    /** Position of the first city under the letter section, or -1 when there is none. */
    public int getPositionForSection(int section) {
        // Linear scan returning the first match, which in a sorted list is the section's start;
        // e.g. section 'b' is uppercased to 'B' and matches "beijing".
        for (int i = 0; i < list.size(); i++) {
            if (letter(list.get(i)) == Character.toUpperCase((char) section)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View[] views;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            LinearLayout row = new LinearLayout(mContext);
            row.setOrientation(LinearLayout.VERTICAL);
            View titleView = inflater.inflate(R.layout.v_list_title_item, row, false);
            View itemView = inflater.inflate(R.layout.v_list_item, row, false);
            row.addView(titleView);
            row.addView(itemView);
            // Holds the heading to toggle and both name TextViews, so reused rows skip
            // findViewById.
            views = new View[]{titleView, titleView.findViewById(R.id.tvName), itemView.findViewById(R.id.tvName)};
            row.setTag(views);
            convertView = row;
        } else {
            views = (View[]) convertView.getTag();
        }
        TextView title = (TextView) views[1];
        TextView name = (TextView) views[2];
        final CityModel city = list.get(position);
        char c = letter(city);
        // The heading shows above the first city of each letter only.
        views[0].setVisibility(position == 0 || letter(list.get(position - 1)) != c ? View.VISIBLE : View.GONE);
        title.setText(String.valueOf(c));
        name.setText(city.getCityName());
        // A fresh listener on every bind captures this row's city, so a reused row never reports
        // its old city; only the name text is clickable.
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTextClick(city);
                }
            }
        });
        return convertView;
    }
}
