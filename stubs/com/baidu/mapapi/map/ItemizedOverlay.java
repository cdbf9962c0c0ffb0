/* Plain stand-in for the map SDK, a native renderer that cannot load on the JVM. */
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Keeps the markers that it shows on its map. */
public class ItemizedOverlay {

    private final List<MarkerOptions> items = new ArrayList<>();

    public ItemizedOverlay(Drawable marker, MapView mapView) {
    }

    public void removeAll() {
        items.clear();
    }

    public void addItem(MarkerOptions item) {
        items.add(item);
    }

    public List<MarkerOptions> getAllItem() {
        return Collections.unmodifiableList(items);
    }
}
