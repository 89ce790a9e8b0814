// Stand-in for AMap's location client (com.amap.api.location.AMapLocationClient): startLocation
// reports, on the main looper, the newest position Android's LocationManager last knew over its
// providers (with the city from Geocoder when the option asks for an address), or an
// AMapLocation with error code 12 when it knows none or may not be asked.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Locale;

public class AMapLocationClient {
    /** AMap's code for "no location permission, or no provider knows a position". */
    private static final int ERROR_CODE_NO_PERMISSION = 12;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private Runnable pendingReport;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        final AMapLocation location = locate();
        stopLocation();
        pendingReport = new Runnable() {
            @Override
            public void run() {
                pendingReport = null;
                if (listener != null) {
                    listener.onLocationChanged(location);
                }
            }
        };
        mainHandler.post(pendingReport);
    }

    public void stopLocation() {
        if (pendingReport != null) {
            mainHandler.removeCallbacks(pendingReport);
            pendingReport = null;
        }
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation locate() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        if (manager != null) {
            for (String provider : manager.getAllProviders()) {
                try {
                    Location known = manager.getLastKnownLocation(provider);
                    if (known != null && (newest == null || known.getTime() > newest.getTime())) {
                        newest = known;
                    }
                } catch (SecurityException | IllegalArgumentException e) {
                    // not allowed to ask this provider
                }
            }
        }
        if (newest == null) {
            AMapLocation failure = new AMapLocation("");
            failure.setErrorCode(ERROR_CODE_NO_PERMISSION);
            failure.setErrorInfo("no location permission, or no location provider knows a position");
            return failure;
        }
        AMapLocation location = new AMapLocation(newest);
        if (option.isNeedAddress() && Geocoder.isPresent()) {
            try {
                List<Address> addresses = new Geocoder(context, Locale.getDefault())
                        .getFromLocation(newest.getLatitude(), newest.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    location.setCity(addresses.get(0).getLocality());
                }
            } catch (Exception e) {
                // the position is reported without a city
            }
        }
        return location;
    }
}
