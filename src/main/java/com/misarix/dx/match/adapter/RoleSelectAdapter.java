/*
 * Shows a list of role name strings, one per row, each written into the tv_role view of
 * item_role_select.
 */
package com.misarix.dx.match.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.misarix.dx.R;
import com.misarix.dx.other.base.adapter.LBaseAdapter;

import java.util.List;

public class RoleSelectAdapter extends LBaseAdapter<String> {
    public RoleSelectAdapter(Context context, List<String> data) {
        super(context, R.layout.item_role_select, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_role, item);
    }
}
