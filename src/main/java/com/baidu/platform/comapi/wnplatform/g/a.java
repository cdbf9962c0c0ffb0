/*
 * Draws route guide markers on a map as one shared overlay. Callers pass parallel arrays of
 * longitude, latitude and guide-kind ordinals to a(Context,int[],int[],int[]). That method clears
 * the overlay and packs each point into a Bundle for a(Context,Bundle). a(Context,Bundle) gets an
 * icon from createIcon and adds the marker. createIcon inflates a two-image layout and snapshots
 * it into a bitmap, so the context passed in must be an Activity.
 */
package com.baidu.platform.comapi.wnplatform.g;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.baidu.mapapi.bikenavi.model.RouteGuideKind;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.platform.comapi.walknavi.b_2;
import com.baidu.platform.comapi.walknavi.f.a.c;
import com.k372558033x.jmr.R;

public class a extends ItemizedOverlay{

    private Context context;
    private ImageView upImage;
    private ImageView downImage;
    private View b;

    /**
     * Returns the single instance. The holder class delays construction until the first call, and
     * class initialization then guarantees it is built once.
     */
    public static a b() {
        return a_2.a;
    }

    private static class a_2 {
        static final a a = new a();
    }

    private a() {
        // Passes a null default marker drawable and the object reached through b_2.a().B().a(), so
        // that chain must already work when b() is first called.
        super(null, b_2.a().B().a());
    }

    public void a(Context context, int[] x, int[] y, int[] ind) {
        this.context = context;
        Bundle bundle = new Bundle();
        removeAll();
        // y and ind must be at least as long as x. One Bundle is reused: each pass overwrites its
        // keys, and a(context,bundle) reads them straight away, so no stale value carries over.
        // Example: with 5 guide kinds, ind[i]=7 skips the point and ind[i]=2 draws it.
        for (int i = 0 ;i < x.length; i++) {
            bundle.putDouble("x", x[i]);
            bundle.putDouble("y", y[i]);
            if (ind[i] < RouteGuideKind.values().length) {
                // resArr[0] goes to the upper image and resArr[1] to the lower one, as createIcon
                // applies them.
                int resArr[] = c.a(RouteGuideKind.values()[ind[i]]);
                bundle.putInt("upResId", resArr[0]);
                bundle.putInt("downResId", resArr[1]);
                a(context,bundle);
            }
        }

    }

    public void a(Context context,Bundle bundle) {

        double x = bundle.getDouble("x");
        double y = bundle.getDouble("y");
        int upResId = bundle.getInt("upResId");
        int downResId = bundle.getInt("downResId");
        // x holds longitude and y latitude, hence the swapped argument order.
        LatLng point = new LatLng(y, x);
        MarkerOptions mo = new MarkerOptions();
        BitmapDescriptor bd = this.createIcon(context, upResId, downResId);
        // A failed render gives null, and the point is then left off the map without any report.
        if(bd != null) {
            mo.icon(bd);
            mo.position(point);
            addItem(mo);
        }
    }

    private BitmapDescriptor createIcon(Context context, int upResId, int downResId) {
        BitmapDescriptor descriptor = null;
        try {
            // A context that is not an Activity throws here, and the catch below turns that into a
            // null result.
            b = ((Activity) context).getLayoutInflater().inflate(R.layout.mis_preview_pager_layout, null);
            this.upImage = this.b.findViewById(R.id.guide_up);
            upImage.setImageResource(upResId);
            this.downImage = this.b.findViewById(R.id.guide_down);
            downImage.setImageResource(downResId);
            b.setDrawingCacheEnabled(true);
            // UNSPECIFIED lets the layout take its natural size. layout then fixes that size so
            // the drawing cache has real bounds to capture.
            b.measure(
                    View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED));
            b.layout(0, 0, b.getMeasuredWidth(),
                    b.getMeasuredHeight());
            b.buildDrawingCache();
            Bitmap bitmap = b.getDrawingCache();
            descriptor = BitmapDescriptorFactory.fromBitmap(bitmap);

        } catch (Exception e) {

        }
        return descriptor;
    }
}
