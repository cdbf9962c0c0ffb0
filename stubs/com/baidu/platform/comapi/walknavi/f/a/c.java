/* Plain stand-in for the walk-navi engine, which no registry serves. */
package com.baidu.platform.comapi.walknavi.f.a;

import com.baidu.mapapi.bikenavi.model.RouteGuideKind;

/** The engine's icon table. */
public class c {

    /** The {upper, lower} drawable ids of a guide kind; the stand-in gives every kind one pair. */
    public static int[] a(RouteGuideKind kind) {
        return new int[] {android.R.drawable.arrow_up_float, android.R.drawable.arrow_down_float};
    }
}
