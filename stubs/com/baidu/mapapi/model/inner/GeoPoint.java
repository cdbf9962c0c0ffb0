/* Plain stand-in for the map SDK, a native renderer that cannot load on the JVM. */
package com.baidu.mapapi.model.inner;

public class GeoPoint {

    public GeoPoint(double latitude, double longitude) {
    }
}
