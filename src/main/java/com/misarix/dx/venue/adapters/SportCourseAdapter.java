/*
 * Fills a ticket list row from each SiteTicketListBean: name, inventory status, an optional "from"
 * price, a background picked by sale type, and a commit button. The constructor passes null as the
 * data list, so the items must be supplied later through the base adapter. Clicks on the commit
 * button go to the optional onClickHelper field, which is set through its setter at any time and
 * read only when a click happens.
 */
package com.misarix.dx.venue.adapters;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.misarix.dx.R;
import com.misarix.dx.other.base.widget.views.CommonAdapter;
import com.misarix.dx.other.base.widget.views.ViewHolder;
import com.misarix.dx.venue.models.SiteTicketListBean;

/**
 * desc:场馆运动列表，课程列表
 */

public class SportCourseAdapter extends CommonAdapter<SiteTicketListBean> {

    /**
     * Optional callback. While it is null, commit clicks are ignored.
     */
    onClickHelper clickHelper;

    public onClickHelper getClickHelper() {
        return clickHelper;
    }

    public void setClickHelper(onClickHelper clickHelper) {
        this.clickHelper = clickHelper;
    }

    public SportCourseAdapter(Context ctx) {
        super(ctx, null, R.layout.liu_detail_kemulist_item);

    }


    /**
     * Receives the item whose commit button was tapped.
     */
    public interface onClickHelper {
        void onClick(SiteTicketListBean data);
    }

    @Override
    public void convert(ViewHolder helper, final SiteTicketListBean item) {
        helper.setText(R.id.itemText, item.getItemName());
        helper.setText(R.id.itemText2, item.getInventoryStatus());
        // A null minimum price hides the price with INVISIBLE, so the view keeps its space.
        // Otherwise a price of 30 shows as "¥30元起".
        if (item.getMinPrice()==null){
            helper.getView(R.id.itemPrice).setVisibility(View.INVISIBLE);
        }else {
            helper.getView(R.id.itemPrice).setVisibility(View.VISIBLE);
            helper.setText(R.id.itemPrice, "¥" + item.getMinPrice() + "元起");
        }

        RelativeLayout itemLayout = helper.getView(R.id.itemLayout);

        // Sale types 2 and 3 share one background, 0 and 1 share another, and 4 uses the circle
        // shape. Any other value leaves the background as it already is.
        if (item.getSaleType() == 3) {
            itemLayout.setBackgroundResource(R.drawable.rightbg_menpiao);
        } else if (item.getSaleType() == 2) {
            itemLayout.setBackgroundResource(R.drawable.rightbg_menpiao);
        } else if (item.getSaleType() == 1) {
            itemLayout.setBackgroundResource(R.drawable.rightbg_changdi);
        } else if (item.getSaleType() == 4) {
            itemLayout.setBackgroundResource(R.drawable.shape_circle_active);
        } else if (item.getSaleType() == 0) {
            itemLayout.setBackgroundResource(R.drawable.rightbg_changdi);
        }

        // A new listener is set on every bind and captures the final item, so a tap always reports
        // the item bound to the row at that moment.
        helper.getView(R.id.itemCommit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickHelper != null) {
                    clickHelper.onClick(item);
                }
            }
        });
    }

}
