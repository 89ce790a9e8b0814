// Stand-in for AMap's marker (com.amap.api.maps.model.Marker): what was added to a map, with the
// object the app attaches; remove() takes it off its map.
package com.amap.api.maps.model;

import java.util.List;

public final class Marker {
    private final List<Marker> map;
    private final MarkerOptions options;
    private Object object;

    public Marker(List<Marker> map, MarkerOptions options) {
        this.map = map;
        this.options = options;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void remove() {
        map.remove(this);
    }
}
