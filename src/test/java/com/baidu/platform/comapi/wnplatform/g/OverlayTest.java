/*
 * Checks the markers on the two overlays that a.b() and b.b() return after each call with three
 * parallel int arrays. The expected outcome is that each call replaces the previous markers with
 * one marker per accepted entry. The first test feeds guide kinds by ordinal, including one past
 * the end of RouteGuideKind, and checks positions and icon height. The second test sets the static
 * mode held by a_2 before each call and compares icon bitmaps, because that mode outlives each
 * test.
 */
package com.baidu.platform.comapi.wnplatform.g;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;

import com.baidu.mapapi.bikenavi.model.RouteGuideKind;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.platform.comapi.wnplatform.a_2;
import com.uzmap.pkg.uzcore.PageActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Native graphics, so that the icons' labels are drawn. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OverlayTest {

    /**
     * Built and set up anew for each test instance; it gives the calls a context and resolves the
     * drawables measured below.
     */
    private final Activity activity = Robolectric.buildActivity(PageActivity.class).setup().get();

    private static void assertAt(MarkerOptions mo, double lat, double lng) {
        // A delta of 0 demands exact equality, which holds because the int inputs convert to
        // double exactly.
        assertEquals(lat, mo.getPosition().latitude, 0);
        assertEquals(lng, mo.getPosition().longitude, 0);
    }

    private static Bitmap icon(ItemizedOverlay overlay, int i) {
        return overlay.getAllItem().get(i).getIcon().getBitmap();
    }

    @Test
    public void guidePointsReplaceTheMarkersAndSkipAnUnknownKind() {
        int kinds = RouteGuideKind.values().length;
        // The first array lands in longitude and the second in latitude. Kind ordinals 0 and 3 are
        // valid, but 4 equals values().length, so entry (2,5) is expected to be dropped, leaving
        // (4,1) and (6,3).
        a.b().a(activity, new int[] {1, 2, 3}, new int[] {4, 5, 6}, new int[] {0, kinds, kinds - 1});
        List<MarkerOptions> items = a.b().getAllItem();
        assertEquals(2, items.size());
        assertAt(items.get(0), 4, 1);
        assertAt(items.get(1), 6, 3);
        // The upper image stands above the lower one.
        int up = activity.getDrawable(android.R.drawable.arrow_up_float).getIntrinsicHeight();
        int down = activity.getDrawable(android.R.drawable.arrow_down_float).getIntrinsicHeight();
        // c.a gives every kind the arrow_up_float and arrow_down_float pair, so a stacked icon is
        // as tall as both together.
        assertEquals(up + down, icon(a.b(), 0).getHeight());

        // A one-point call must leave exactly one marker, which shows that the earlier two were
        // cleared rather than appended to.
        a.b().a(activity, new int[] {7}, new int[] {8}, new int[] {0});
        assertEquals(1, a.b().getAllItem().size());
        assertAt(a.b().getAllItem().get(0), 8, 7);
    }

    @Test
    public void waypointsAreNumberedInModeTwoAndElseMarked() {
        // In mode 2 the icons for 5 and 6 carry different labels, and native graphics makes those
        // labels differ in pixels.
        a_2.a().a(2);
        b.b().a(activity, new int[] {1, 2}, new int[] {3, 4}, new int[] {5, 6});
        assertEquals(2, b.b().getAllItem().size());
        assertAt(b.b().getAllItem().get(1), 4, 2);
        Bitmap five = icon(b.b(), 0);
        assertFalse(five.sameAs(icon(b.b(), 1)));

        a_2.a().a(0);
        b.b().a(activity, new int[] {1, 2}, new int[] {3, 4}, new int[] {5, 6});
        assertEquals(2, b.b().getAllItem().size());
        assertTrue(icon(b.b(), 0).sameAs(icon(b.b(), 1)));
        // five was drawn in mode 2, so this proves the mode-0 icon is not the numbered one.
        assertFalse(five.sameAs(icon(b.b(), 0)));
    }
}
