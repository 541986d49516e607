/*
 * Shows a list of names as a multi-select list. Each row tap toggles that name in or out of a
 * selection held inside the adapter, then reports the whole selection to the CallBack. The
 * selection is kept by name, so getView paints the selected or unselected icon from whether the
 * row's name is in it, and a recycled row shows the right state. Rows are inflated with
 * LayoutInflater.from and reuse a ViewHolder stored in the view's tag.
 */
package com.misarix.dx.refactoring.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.misarix.dx.R;

import java.util.ArrayList;
import java.util.List;

public class AddMemberAdapter extends BaseAdapter {
    private Context context;
    private List<String> nameList;
    /**
     * Starts empty for each new adapter. Entries are matched with equals, so rows that carry the
     * same name share one selection state. The same list object goes to the callback every time.
     */
    private List<String> selectedNameList = new ArrayList<>();
    private CallBack mCallback;

    public AddMemberAdapter(Context context, List<String> nameList, CallBack callback) {
        this.context = context;
        this.nameList = nameList;
        this.mCallback = callback;
    }

    @Override
    public int getCount() {
        return nameList.size();
    }

    @Override
    public String getItem(int i) {
        return nameList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Copied into a final local so the click listener can read this row's position.
        final int position = i;
        final ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.add_member_item, viewGroup, false);
            viewHolder.selectMemberLayout = (LinearLayout) view.findViewById(R.id.selectMemberLayout);
            viewHolder.selectedIv = (ImageView) view.findViewById(R.id.selectedIv);
            viewHolder.nameTv = (TextView) view.findViewById(R.id.nameTv);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.nameTv.setText(getItem(i));
        // Repainted on every bind, because a recycled row may still show the icon of the name it
        // held before.
        viewHolder.selectedIv.setImageResource(selectedNameList.contains(getItem(i))
                ? R.mipmap.club_btn_sel : R.mipmap.club_btn_unsel);
        viewHolder.selectMemberLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // toggle this member's own selection state
                if (selectedNameList.contains(getItem(position))) {
                    // Only this row's icon is changed here; there is no notifyDataSetChanged, so
                    // other rows are not redrawn.
                    viewHolder.selectedIv.setImageResource(R.mipmap.club_btn_unsel);
                    selectedNameList.remove(getItem(position));
                } else {
                    viewHolder.selectedIv.setImageResource(R.mipmap.club_btn_sel);
                    // Reached only when the name is absent, so the list never holds a name twice.
                    selectedNameList.add(getItem(position));
                }

                // Reports the full selection after each toggle: tapping A then B sends [A] and
                // then [A, B], and tapping A again sends [B].
                mCallback.itemClick(selectedNameList);
            }
        });
        return view;
    }

    public interface CallBack {
        void itemClick(List<String> selectedNames);
    }

    private static class ViewHolder {
        private LinearLayout selectMemberLayout;
        private ImageView selectedIv;
        private TextView nameTv;
    }
}
