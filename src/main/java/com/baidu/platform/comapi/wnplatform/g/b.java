/*
 * Draws waypoint markers on a map as one shared overlay. a(Context,int[],int[],int[]) clears the
 * overlay and feeds each longitude, latitude and index through a reused Bundle to the private
 * a(Context,Bundle). That method logs the point, renders an icon with createIcon and adds it as a
 * marker. createIcon inflates a text-and-image layout, sets its label and snapshots it into a
 * bitmap, so the context must be an Activity.
 */
package com.baidu.platform.comapi.wnplatform.g;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.platform.comapi.walknavi.b_2;
import com.baidu.platform.comapi.wnplatform.a_2;
import com.k372558033x.jmr.R;

public class b extends ItemizedOverlay {
    private ImageView imageView;
    private Context context;
    private TextView textView;
    private View b_3;

    /**
     * Returns the single instance, which the holder class builds lazily and exactly once on the
     * first call.
     */
    public static b b() {
        return b.a.a;
    }

    private static class a {
        static final b a = new b();
    }

    private b() {
        // Uses a null default drawable and the object from b_2.a().B().a(), which must be usable
        // before the first b() call.
        super(null, b_2.a().B().a());
    }

    public void a(Context context, int[] x, int[] y, int[] ind) {
        this.context = context;
        Bundle bundle = new Bundle();
        removeAll();
        // y and ind must be at least as long as x. Unlike the guide overlay, no index is filtered
        // out: every point is passed on. Each pass overwrites the same Bundle keys before they are
        // read.
        for (int i = 0 ;i < x.length; i++) {
            bundle.putDouble("x", x[i]);
            bundle.putDouble("y", y[i]);
            bundle.putInt("index", ind[i]);
            a(context,bundle);
        }
    }

    private void a(Context context,Bundle bundle) {

        double x = bundle.getDouble("x");
        double y = bundle.getDouble("y");
        int index = bundle.getInt("index");
        com.baidu.platform.comapi.wnplatform.c.a.a("tag", "addItem:lng:" + x + "lat:" + y + "index:" + index);
        // x is longitude and y latitude, hence the swapped order.
        LatLng point = new LatLng(y, x);
        MarkerOptions mo = new MarkerOptions();
        BitmapDescriptor bd = this.createIcon(context, index);
        // When rendering failed, bd is null and this point gets no marker.
        if(bd != null) {
            mo.icon(bd);
            mo.position(point);
            addItem(mo);
        }
    }

    private BitmapDescriptor createIcon(Context context, int index) {
        BitmapDescriptor descriptor = null;
        try {
            // A context that is not an Activity throws here. The empty catch then returns null.
            this.b_3 = ((Activity) context).getLayoutInflater().inflate(R.layout.mis_preview_layout, null);
            this.textView = this.b_3.findViewById(R.id.textview);
            this.imageView = this.b_3.findViewById(R.id.imageView);
            // When a_2.a().c() returns 2, the label is the index itself, so index 3 shows "3". Any
            // other value puts the same fixed character on every marker.
            if (a_2.a().c() == 2) {
                textView.setText("" + index);
            } else {
                textView.setText("途");
            }
            b_3.setDrawingCacheEnabled(true);
            // Measuring with UNSPECIFIED and laying out at the measured size gives the drawing
            // cache nonzero bounds to capture.
            b_3.measure(
                    View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED));
            b_3.layout(0, 0, b_3.getMeasuredWidth(),
                    b_3.getMeasuredHeight());
            b_3.buildDrawingCache();
            Bitmap bitmap = b_3.getDrawingCache();
            descriptor = BitmapDescriptorFactory.fromBitmap(bitmap);

        } catch (Exception e) {

        }
        return descriptor;
    }
}
