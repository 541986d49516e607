/*
 * Shows a vertical list of selected hobby names, one text row per string in the given list. The
 * caller keeps the list and must notify this adapter after changing it.
 */
package com.misarix.dx.refactoring.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.misarix.dx.R;

import java.util.List;

public class HobbySelectedListAdapter extends RecyclerView.Adapter<HobbySelectedListAdapter.ViewHolder> {

    private Context mContext;
    private final LayoutInflater mInflater;
    private final List<String> hobbysList;

    public HobbySelectedListAdapter(Context context, List<String> hobbysList) {
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.hobbysList = hobbysList;
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the shared list, so a list changed without notify can
        // leave the count and the drawn rows out of step.
        return hobbysList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(
                R.layout.refactoring_hobbylist_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);

        viewHolder.hobbyTv = (TextView) view.findViewById(R.id.hobbyTv);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // Each row shows the string at its position as given, with no formatting.
        viewHolder.hobbyTv.setText(hobbysList.get(position));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView hobbyTv;

        public ViewHolder(View v) {
            super(v);
        }
    }

}
