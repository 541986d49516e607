// Stand-in for AMap location (com.amap.api.location.AMapLocationClient). AMap's service cannot be
// reached: on start, and then every option interval while started, it reports on the main thread
// the newest position Android's LocationManager last knows (GPS, network or passive provider),
// with province, city and address from android.location.Geocoder where it has them. With no
// known position the report carries error code 12. City codes (AMap's own numbering) stay null.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class AMapLocationClient {
    private static final String[] PROVIDERS = {
            LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER};

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            AMapLocation location = currentLocation();
            if (listener != null) {
                listener.onLocationChanged(location);
            }
            if (started && option.getInterval() > 0) {
                mainHandler.postDelayed(this, option.getInterval());
            }
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        mainHandler.removeCallbacks(locate);
        started = true;
        mainHandler.post(locate);
    }

    public void stopLocation() {
        started = false;
        mainHandler.removeCallbacks(locate);
    }

    private AMapLocation currentLocation() {
        Location best = null;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) {
            for (String provider : PROVIDERS) {
                Location l;
                try {
                    l = manager.getLastKnownLocation(provider);
                } catch (SecurityException | IllegalArgumentException e) {
                    l = null;
                }
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
        }
        if (best == null) {
            AMapLocation none = new AMapLocation("lbs");
            none.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION);
            none.setErrorInfo("no known location");
            return none;
        }
        // Coordinates stay as Android gives them (WGS-84), whereas the real AMap client reports
        // GCJ-02 coordinates inside mainland China.
        AMapLocation location = new AMapLocation(best);
        // Every fix that is not GPS is labelled WiFi here, while the real client also reports cell
        // and other location types.
        location.setLocationType(LocationManager.GPS_PROVIDER.equals(best.getProvider())
                ? AMapLocation.LOCATION_TYPE_GPS : AMapLocation.LOCATION_TYPE_WIFI);
        describe(location);
        return location;
    }

    /** Fills the place names from the Geocoder, if it has any for this position. */
    private void describe(AMapLocation location) {
        if (!Geocoder.isPresent()) {
            return;
        }
        List<Address> found;
        try {
            found = new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
        } catch (Exception e) {
            return;
        }
        if (found == null || found.isEmpty()) {
            return;
        }
        Address a = found.get(0);
        location.setProvince(a.getAdminArea());
        location.setCity(a.getLocality() != null ? a.getLocality() : a.getSubAdminArea());
        StringBuilder text = new StringBuilder();
        for (int i = 0; i <= a.getMaxAddressLineIndex(); i++) {
            if (a.getAddressLine(i) != null) {
                if (text.length() > 0) {
                    text.append(' ');
                }
                text.append(a.getAddressLine(i));
            }
        }
        location.setAddress(text.length() > 0 ? text.toString() : null);
    }
}
