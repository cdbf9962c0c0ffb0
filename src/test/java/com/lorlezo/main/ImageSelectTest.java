/*
 * Drives the imageSelect module through PageActivity as a page script would. start launches the
 * host with module, method and JSON params, and tap clicks the sheet's views. answer feeds the
 * last started activity a result, and lastCallback parses the JSON that UZModuleContext.error
 * logs. Each test checks the launched intent, the callback's ret and err, and the PNG written
 * under /sdcard. A successful save's path is kept in saved so that deleteSaved removes the file
 * afterwards.
 */
package com.lorlezo.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.k372558033x.jmr.R;
import com.uzmap.pkg.uzcore.PageActivity;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ImageSelectTest {

    /**
     * Must be the full class name, since PageActivity loads it by Class.forName and keys its
     * module map with it.
     */
    private static final String MODULE = "com.lorlezo.main.imageSelect";
    private PageActivity page;
    /**
     * Set only by lastCallback on a successful callback, so it keeps the last saved path across
     * later failures.
     */
    private String saved;

    /** The page host, started as a page script's call of the module. */
    private PageActivity start(String method, String params) {
        // params is parsed as a JSONObject, so malformed JSON makes the call throw
        // IllegalArgumentException.
        Intent intent = new Intent().putExtra("module", MODULE).putExtra("method", method)
                .putExtra("params", params);
        // setup runs onCreate, which calls the module method at once, so the sheet is already
        // shown on return.
        page = Robolectric.buildActivity(PageActivity.class, intent).setup().get();
        return page;
    }

    private void tap(int id) {
        // Throws NullPointerException if the view is no longer in the page.
        page.findViewById(id).performClick();
    }

    /** Answers the activity that the module started last, as Android hands it to the host. */
    private IntentForResult answer(int resultCode, Intent data) {
        // Takes the start off the queue; receiveResult matches its request code and routes the
        // result through UZWebView to the module.
        IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        shadowOf(page).receiveResult(started.intent, resultCode, data);
        return started;
    }

    private List<ShadowLog.LogItem> callbacks() {
        return ShadowLog.getLogsForTag(UZModuleContext.TAG);
    }

    /** The last callback's ret and err. */
    private JSONObject lastCallback() throws Exception {
        List<ShadowLog.LogItem> logs = callbacks();
        // The last log entry is the newest callback; with none logged, get(-1) throws.
        JSONObject cb = new JSONObject(logs.get(logs.size() - 1).msg);
        // Only a successful ret carries image; a failed one has status false.
        if (cb.getJSONObject("ret").getBoolean("status")) {
            saved = cb.getJSONObject("ret").getString("image");
        }
        return cb;
    }

    private static Bitmap bitmap() {
        // 4x4 pixels is enough to compress to a non-empty PNG.
        return Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
    }

    @After
    public void deleteSaved() {
        if (saved != null) {
            new File(saved).delete();
        }
    }

    @Test
    public void selectShowsTheSheetAndCancelTakesItAway() {
        start("select", "{}");
        assertTrue(page.findViewById(R.id.tv_photograph).isShown());
        tap(R.id.tv_cancel);
        // Cancel removes the sheet, so the lookup now returns null, and no activity is started.
        assertNull(page.findViewById(R.id.tv_photograph));
        assertNull(shadowOf(page).getNextStartedActivityForResult());
    }

    @Test
    public void fromAlbumSavesThePickedImage() throws Exception {
        start("select", "{}");
        tap(R.id.tv_from_local);
        // The sheet is removed at the tap, before any result arrives.
        assertNull(page.findViewById(R.id.tv_from_local));
        Uri picked = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap().compress(Bitmap.CompressFormat.PNG, 100, png);
        // Lets the module's read of the picked content URI return these PNG bytes.
        shadowOf(page.getContentResolver()).registerInputStream(picked,
                new ByteArrayInputStream(png.toByteArray()));
        IntentForResult started = answer(Activity.RESULT_OK, new Intent().setData(picked));

        assertEquals(Intent.ACTION_GET_CONTENT, started.intent.getAction());
        assertEquals("image/*", started.intent.getType());
        JSONObject cb = lastCallback();
        // IS, fourteen digits and .png; saved is the failure message so a mismatch shows the path.
        assertTrue(saved, saved.matches("/sdcard/IS\\d{14}\\.png"));
        assertTrue(new File(saved).length() > 0);
        assertEquals(0, cb.getJSONObject("err").getInt("code"));
        assertEquals("", cb.getJSONObject("err").getString("msg"));
    }

    @Test
    public void takePhotoSavesTheCameraBitmapFailsWithoutOneAndIgnoresACancel() throws Exception {
        start("select", "{}");
        tap(R.id.tv_photograph);
        // A camera result carries its bitmap in the data extra.
        IntentForResult started = answer(Activity.RESULT_OK, new Intent().putExtra("data", bitmap()));
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.getAction());
        lastCallback();
        assertTrue(saved.matches("/sdcard/IS\\d{14}\\.png") && new File(saved).length() > 0);

        // Reuses the module instance kept in the host's module map, so saved state carries over
        // between calls.
        page.call(MODULE, "select", "{}");
        tap(R.id.tv_photograph);
        // Without a data bitmap the callback fails with code 3.
        answer(Activity.RESULT_OK, new Intent());
        JSONObject cb = lastCallback();
        assertFalse(cb.getJSONObject("ret").getBoolean("status"));
        assertEquals(3, cb.getJSONObject("err").getInt("code"));
        assertEquals("图片获取失败", cb.getJSONObject("err").getString("msg"));

        page.call(MODULE, "select", "{}");
        tap(R.id.tv_photograph);
        answer(Activity.RESULT_OK, new Intent().putExtra("other", 1));
        assertEquals(3, lastCallback().getJSONObject("err").getInt("code"));

        page.call(MODULE, "select", "{}");
        tap(R.id.tv_photograph);
        // A cancel sends no callback, so the count stays at one success plus two failures.
        answer(Activity.RESULT_CANCELED, null);
        assertEquals(3, callbacks().size());
    }

    @Test
    public void cropSavesTheCroppedBitmap() throws Exception {
        start("crop", "{\"imgPath\":\"/sdcard/a.png\"}");
        IntentForResult started = answer(Activity.RESULT_OK, new Intent().putExtra("data", bitmap()));
        assertEquals("com.android.camera.action.CROP", started.intent.getAction());
        // The crop intent points at the given path as a file URI and asks for an output width of
        // 100.
        assertEquals(Uri.fromFile(new File("/sdcard/a.png")), started.intent.getData());
        assertEquals(100, started.intent.getIntExtra("outputX", 0));
        JSONObject cb = lastCallback();
        // Crops save under a min_ prefix, unlike the IS prefix of selections.
        assertTrue(saved.matches("/sdcard/min_\\d{14}\\.png") && new File(saved).length() > 0);
        assertEquals(0, cb.getJSONObject("err").getInt("code"));
    }

    @Test
    public void cropWithoutAPathTakesTheLastSelectAndFailsOnNoResult() throws Exception {
        start("select", "{}");
        tap(R.id.tv_photograph);
        answer(Activity.RESULT_OK, new Intent().putExtra("data", bitmap()));
        lastCallback();

        // Without imgPath, optString yields "", and the crop is expected to use the image that the
        // previous select saved.
        page.call(MODULE, "crop", "{}");
        // A null result fails the crop with code 2.
        IntentForResult started = answer(Activity.RESULT_OK, null);
        assertEquals(Uri.fromFile(new File(saved)), started.intent.getData());
        JSONObject cb = lastCallback();
        assertFalse(cb.getJSONObject("ret").getBoolean("status"));
        assertEquals(2, cb.getJSONObject("err").getInt("code"));
        assertEquals("图片剪裁失败", cb.getJSONObject("err").getString("msg"));
    }

    @Test
    public void staticHelpersWorkAsWritten() throws Exception {
        // The page started here is only the context for the toast.
        imageSelect.toastMsg("hi", start("select", "{}"));
        assertEquals("hi", ShadowToast.getTextOfLatestToast());

        // hasSdcard follows the external storage state set on the shadow.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertTrue(imageSelect.hasSdcard());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertFalse(imageSelect.hasSdcard());

        // The temp file starts empty, so a non-zero length proves the write.
        File f = File.createTempFile("image", ".png");
        imageSelect.saveBitmap(bitmap(), f.getPath());
        assertTrue(f.length() > 0);
        imageSelect.delFile(f.getPath());
        assertFalse(f.exists());
    }
}
