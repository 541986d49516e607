/*
 * Shows RingDeviceInfo items as rows of item_ring_list through LBaseAdapter, writing each device's
 * trimmed name and a bound or unbound label derived from its status.
 */
package com.misarix.dx.ring.Adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.misarix.dx.R;
import com.misarix.dx.other.base.adapter.LBaseAdapter;
import com.misarix.dx.ring.Data.RingDeviceInfo;

public class RingAdapter extends LBaseAdapter<RingDeviceInfo> {
    Context mContext;

    public RingAdapter(Context context) {
        // Passes null as the initial data to the base adapter.
        super(context, R.layout.item_ring_list, null);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RingDeviceInfo item) {
        // Status 0 shows the unbound label; any other value, negatives included, shows bound.
        int staus = item.getStatus();
        helper.setText(R.id.ring_name, item.getDeviceName().toString().trim())
                .setText(R.id.ring_status, staus == 0 ? "未绑定" : "已绑定")
        ;
    }
}
