/*
 * Map marker click listener bound to one BookMapActivity. Each clicked marker goes to
 * BookMapActivity.handleMarkerClick.
 */
package com.obvavan.fatbook.activity.book;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;

final class BookMapMarkerClickListener implements AMap.OnMarkerClickListener {
    private final BookMapActivity activity;

    private BookMapMarkerClickListener(BookMapActivity activity) {
        this.activity = activity;
    }

    public static AMap.OnMarkerClickListener create(BookMapActivity activity) {
        return new BookMapMarkerClickListener(activity);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // The boolean from the handler is returned unchanged as this listener's result to the map.
        return BookMapActivity.handleMarkerClick(activity, marker);
    }
}
