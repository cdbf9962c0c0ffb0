/* Plain stand-in for the map SDK, a native renderer that cannot load on the JVM. */
package com.baidu.mapapi.bikenavi.model;

/** A few guide kinds. */
public enum RouteGuideKind {
    FRONT, LEFT, RIGHT, BACK
}
