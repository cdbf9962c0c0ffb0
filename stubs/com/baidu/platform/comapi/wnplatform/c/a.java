/* Plain stand-in for the walk-navi engine, which no registry serves. */
package com.baidu.platform.comapi.wnplatform.c;

import android.util.Log;

/** The engine's log. */
public class a {

    public static void a(String tag, String msg) {
        Log.d(tag, msg);
    }
}
