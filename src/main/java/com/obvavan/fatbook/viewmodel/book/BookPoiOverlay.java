/*
 * Places one map marker per book at its latitude and longitude, keeps the markers in book order,
 * and moves the camera so they are all in view. addToMap must run before getPoiIndex can find a
 * marker, and getPoiIndex's result feeds getPoiItem to recover the tapped book. Each marker's
 * title, snippet and icon come from overridable hooks.
 */
package com.obvavan.fatbook.viewmodel.book;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.obvavan.fatbook.apis.book.BookVO;
import com.obvavan.fatbook.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class BookPoiOverlay {
    /**
     * Parallel to books: the marker at position i belongs to book i.
     */
    private ArrayList<Marker> poiMarkers = new ArrayList<>();
    private AMap aMap;
    private List<BookVO> books;

    public BookPoiOverlay(AMap aMap, List<BookVO> books) {
        this.aMap = aMap;
        this.books = books;
    }

    public void addToMap() {
        try {
            for (int i = 0; i < this.books.size(); ++i) {
                Marker marker = this.aMap.addMarker(this.createMarkerOptions(i));
                // The marker also carries its book index as its attached object.
                marker.setObject(i);
                this.poiMarkers.add(marker);
            }
        } catch (Throwable e) {
            LogUtil.e("BookPoiOverlay", e);
        }
    }

    public void removeFromMap() {
        for (Marker overlay : this.poiMarkers) {
            overlay.remove();
        }

    }

    /**
     * Does nothing for a null or empty book list or a null map.
     */
    public void zoomToSpan() {
        try {
            if (this.books != null && this.books.size() > 0) {
                if (this.aMap == null) {
                    return;
                }

                // A single point has no span, so the camera centres on it at zoom 18. Two or more
                // books are fitted into their bounding box with 30 pixels of padding.
                if (this.books.size() == 1) {
                    this.aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                            new LatLng(books.get(0).getLatitude(), books.get(0).getLongitude()), 18.0F));
                } else {
                    LatLngBounds bounds = this.computeBounds();
                    this.aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 30));
                }
            }
        } catch (Throwable e) {
            LogUtil.e("BookPoiOverlay", e);
        }
    }

    private LatLngBounds computeBounds() {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (int i = 0; i < this.books.size(); ++i) {
            LatLng latLng = new LatLng(books.get(i).getLatitude(), books.get(i).getLongitude());
            builder.include(latLng);
        }

        return builder.build();
    }

    private MarkerOptions createMarkerOptions(int index) {
        return (new MarkerOptions()).position(new LatLng(books.get(index).getLatitude(), books.get(index).getLongitude()))
                .title(this.titleAt(index)).snippet(this.remarkAt(index)).icon(this.createIcon(index));
    }

    /**
     * Hook for subclasses, which returns null here.
     */
    protected BitmapDescriptor createIcon(int index) {
        return null;
    }

    protected String titleAt(int index) {
        return this.books.get(index).getTitle();
    }

    protected String remarkAt(int index) {
        return this.books.get(index).getRemark();
    }

    /**
     * Searches linearly by equals and returns -1 for a marker this overlay did not place.
     */
    public int getPoiIndex(Marker marker) {
        for (int i = 0; i < this.poiMarkers.size(); ++i) {
            if ((this.poiMarkers.get(i)).equals(marker)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Returns null for any index outside the list, including the -1 that getPoiIndex gives for an
     * unknown marker.
     */
    public BookVO getPoiItem(int index) {
        return index >= 0 && index < this.books.size() ? this.books.get(index) : null;
    }
}
