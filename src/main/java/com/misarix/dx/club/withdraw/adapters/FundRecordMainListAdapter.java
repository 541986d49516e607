/*
 * Renders FundRecord entries as rows showing the record content, the creation time formatted to
 * the minute, and an amount signed by record type, with text colors chosen by status. The single
 * SimpleDateFormat field is shared by every row that convert binds.
 */
package com.misarix.dx.club.withdraw.adapters;

import android.content.Context;
import android.graphics.Color;

import com.chad.library.adapter.base.BaseViewHolder;
import com.misarix.dx.R;
import com.misarix.dx.club.withdraw.models.FundRecord;
import com.misarix.dx.other.base.adapter.LBaseAdapter;

import java.text.SimpleDateFormat;

public class FundRecordMainListAdapter extends LBaseAdapter<FundRecord> {
    /**
     * One formatter is reused for every bind; the pattern gives year-month-day, then the 24-hour
     * hour and minute.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public FundRecordMainListAdapter(Context context) {
        super(context, R.layout.liu_club_withdrawmain_list, null);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, FundRecord withdraw) {
        baseViewHolder.setText(R.id.itemText1, withdraw.getContent())
                .setText(R.id.itemText2, format.format(withdraw.getCreateTime() * 1000));
        // Types 0 and 3 get a plus sign and types 1 and 2 a minus sign, and any other type leaves
        // itemText3 unchanged; getRecordType returns an Integer, so a null type throws when the
        // switch unboxes it.
        switch (withdraw.getRecordType()) {
            case 0:
                // An amount of 12.5 shows as +12.5, because the Double is concatenated through its
                // toString.
                baseViewHolder.setText(R.id.itemText3, "+" + withdraw.getAmount());
                break;
            case 1:
                baseViewHolder.setText(R.id.itemText3, "-" + withdraw.getAmount());
                break;
            case 2:
                baseViewHolder.setText(R.id.itemText3, "-" + withdraw.getAmount());
                break;
            case 3:
                baseViewHolder.setText(R.id.itemText3, "+" + withdraw.getAmount());
                break;
        }

        // Status 3 gives content and amount one shared color, and every other status sets the
        // two-color default pair; a null status throws when it is unboxed for the comparison.
        if (withdraw.getStatus() == 3) {
            baseViewHolder.setTextColor(R.id.itemText1, Color.parseColor("#f95e00"))
                    .setTextColor(R.id.itemText3, Color.parseColor("#f95e00"));
        } else {
            baseViewHolder.setTextColor(R.id.itemText1, Color.parseColor("#1D1D26"))
                    .setTextColor(R.id.itemText3, Color.parseColor("#939393"));
        }
    }
}
