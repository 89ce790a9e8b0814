/*
 * Reports whether the device's GPS location provider is enabled by asking the system
 * LocationManager obtained from the given Context.
 */
package com.obvavan.fatbook.util;

import android.content.Context;
import android.location.LocationManager;

public class GpsUtils {

    /**
     * 判断Gps是否打开
     */
    public static boolean isGpsOpen(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
    }
}
