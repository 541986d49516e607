/*
 * Binds each announcement entry into an item_match_message_list row, showing a status icon picked
 * by its announcement type, its title, and a pinned marker. Tapping the row opens the announcement
 * detail screen for that entry's ID. The list starts with null data, so entries reach it through
 * the base adapter.
 */
package com.misarix.dx.match.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.misarix.dx.R;
import com.misarix.dx.match.act.MatchMessageListDetailAct;
import com.misarix.dx.match.data.MatchMessageListInfo;
import com.misarix.dx.match.utils.MatchMessageListType;
import com.misarix.dx.other.base.adapter.LBaseAdapter;

public class MatchMessageListAdapter extends LBaseAdapter<MatchMessageListInfo> {

    /**
     * Kept so the click listener can start the detail activity.
     */
    Context context;

    public MatchMessageListAdapter(Context context) {
        super(context, R.layout.item_match_message_list, null);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final MatchMessageListInfo matchMessageListInfo) {
        MatchMessageListType announcementType = MatchMessageListType.get(matchMessageListInfo.getAnnouncementType());
        // When the announcement type is not recognised, the status icon is cleared.
        if (announcementType != null) {
            baseViewHolder.setImageResource(R.id.item_message_status, announcementType.picture);
        } else {
            baseViewHolder.setImageResource(R.id.item_message_status, 0);
        }
        baseViewHolder.setText(R.id.item_message, matchMessageListInfo.getAnnouncementTitle());
        // Any nonzero top value counts as pinned, so both 1 and 2 show the marker. GONE rather
        // than INVISIBLE means an unpinned row reserves no space for it.
        if (matchMessageListInfo.getTop() != 0) {
            baseViewHolder.getView(R.id.item_message_stick).setVisibility(View.VISIBLE);
        } else {
            baseViewHolder.getView(R.id.item_message_stick).setVisibility(View.GONE);
        }
        baseViewHolder.setOnClickListener(R.id.item_mess, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ID is sent under the key "announcementID".
                context.startActivity(new Intent(context, MatchMessageListDetailAct.class).putExtra("announcementID", matchMessageListInfo.getAnnouncementID()));
            }
        });
    }
}
