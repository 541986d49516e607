/*
 * Binds pollution quota entries by turning each entry's level into a PMLabel and showing that
 * label's text and icon.
 */
package com.misarix.dx.venue.adapters;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.misarix.dx.R;
import com.misarix.dx.other.base.adapter.LBaseAdapter;
import com.misarix.dx.venue.entity.PMLabel;
import com.misarix.dx.venue.entity.PMQuota;

public class PMQuotaAdapter extends LBaseAdapter<PMQuota> {

    public PMQuotaAdapter(Context context) {
        super(context, R.layout.item_pm_quota, null);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PMQuota pmQuota) {
        // The text and the icon both come from the PMLabel that getPmLabelByLevel returns for this
        // level, so they always match each other.
        PMLabel pmLabel = PMLabel.getPmLabelByLevel(pmQuota.getLevel());
        baseViewHolder.setText(R.id.tv_item_pm_quota_value, pmLabel.getLabel())
                .setImageResource(R.id.iv_item_pm_quota_icon, pmLabel.getIconRes());
    }
}
