/* Plain stand-in for the walk-navi engine, which no registry serves. */
package com.baidu.platform.comapi.wnplatform;

/** Holds the navigation mode that the engine sets; in mode 2 waypoints are numbered. */
public class a_2 {

    private static final a_2 a = new a_2();
    private int mode;

    public static a_2 a() {
        return a;
    }

    public int c() {
        return mode;
    }

    public void a(int mode) {
        this.mode = mode;
    }
}
