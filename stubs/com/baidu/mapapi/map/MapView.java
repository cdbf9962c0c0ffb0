/* Plain stand-in for the map SDK, a native renderer that cannot load on the JVM. */
package com.baidu.mapapi.map;

public class MapView {
}
