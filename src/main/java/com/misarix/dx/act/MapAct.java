/*
 * Takes a GymnasiumInfo from the intent, or an empty one when the extra is absent, and fills the
 * views once in initView. The distance is measured from the app-wide LocInfo held by MyApplication
 * to the venue's coordinates. The navigation button hands the same coordinates, plus the venue
 * name, to whichever app handles a geo: URI.
 */
package com.misarix.dx.act;

import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.misarix.dx.BaseAct;
import com.misarix.dx.MyApplication;
import com.misarix.dx.R;
import com.misarix.dx.data.datainfo.GymnasiumInfo;
import com.misarix.dx.data.datainfo.LocInfo;
import com.misarix.dx.utils.ToastUtil;

/**
 * Where a venue is (the "GymnasiumInfo" extra): name, address, distance from the user's last known
 * place, and a button that opens the route in a map app.
 */
public class MapAct extends BaseAct {
    private GymnasiumInfo gymnasiumInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        // With no extra, an empty object is used so initView never dereferences null.
        gymnasiumInfo = getIntent().getParcelableExtra("GymnasiumInfo");
        if (gymnasiumInfo == null)
            gymnasiumInfo = new GymnasiumInfo();
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        topBar.setTitle(gymnasiumInfo.venuename);
        topBar.setLeftBack2();
        ((TextView) findViewById(R.id.tvName)).setText(gymnasiumInfo.venuename);
        // VenueDetailAct hands over the name and the place, not the address
        ((TextView) findViewById(R.id.tvAddress)).setText(TextUtils.isEmpty(gymnasiumInfo.venueaddress)
                ? gymnasiumInfo.latitude + ", " + gymnasiumInfo.longitude : gymnasiumInfo.venueaddress);
        LocInfo loc = MyApplication.getInstance().locInfo;
        // Location.distanceBetween writes the distance in metres into element 0, so one slot is
        // enough.
        float[] meters = new float[1];
        Location.distanceBetween(loc.lat, loc.lon, gymnasiumInfo.latitude, gymnasiumInfo.longitude, meters);
        // The distance is always computed, but it is shown only once a location is known. For
        // example, 2345.6 m becomes 2.3456 km and is shown as "距您2.3km".
        if (loc.lat != 0 || loc.lon != 0) // (0,0): no location known yet
            ((TextView) findViewById(R.id.tvDistance)).setText(String.format("距您%.1fkm", meters[0] / 1000));
        findViewById(R.id.tvNavigation).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvNavigation) {
            // Builds a URI that centres on the coordinates and queries them with the name as a
            // label. For example, 31.2 and 121.5 give "geo:31.2,121.5?q=31.2,121.5(name)". The
            // name is encoded so spaces or parentheses in it cannot break the URI.
            Uri uri = Uri.parse("geo:" + gymnasiumInfo.latitude + "," + gymnasiumInfo.longitude
                    + "?q=" + gymnasiumInfo.latitude + "," + gymnasiumInfo.longitude + "(" + Uri.encode(gymnasiumInfo.venuename) + ")");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // With no app able to open the URI, a toast is shown instead of calling startActivity,
            // which would throw ActivityNotFoundException.
            if (intent.resolveActivity(getPackageManager()) != null)
                startActivity(intent);
            else
                ToastUtil.showToast("未找到地图应用");
        }
    }
}
