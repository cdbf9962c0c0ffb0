/* Plain stand-in for the walk-navi engine, which no registry serves. */
package com.baidu.platform.comapi.walknavi;

import com.baidu.mapapi.map.MapView;

/** The one engine. */
public class b_2 {

    private static final b_2 a = new b_2();
    private final Map map = new Map();

    public static b_2 a() {
        return a;
    }

    public Map B() {
        return map;
    }

    /** The engine's map. */
    public static class Map {

        private final MapView view = new MapView();

        public MapView a() {
            return view;
        }
    }
}
