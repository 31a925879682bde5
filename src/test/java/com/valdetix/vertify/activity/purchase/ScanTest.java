/*
 * Robolectric tests for the scan screen that build a QR code into a synthetic NV21 preview frame
 * and pass it through the shadow camera's preview callback to CaptureFragment. A valid code makes
 * the screen finish after starting the activity page, records a prize on the backend and exposes
 * the page's JavaScript bridge; an invalid one shows a dialog, pauses scanning and resumes it once
 * the dialog is dismissed. show and deliver are static so other tests can feed the camera the same
 * way.
 */
package com.valdetix.vertify.activity.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.valdetix.app.AppTestBase;
import com.valdetix.app.R;
import com.valdetix.backend.Store;
import com.valdetix.mcd.widget.JavaScriptObject;
import com.valdetix.mcd.widget.dialog.DialogOneBtn;
import com.valdetix.vertify.activity.PublicWebView;
import com.valdetix.vertify.zxing.activity.CaptureFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ScanTest extends AppTestBase {

    @Test
    public void aMemberScansABottleCodeAndGetsItsActivityPageAndPrize() throws Exception {
        // scanScreen grants the camera beforehand, so no permission step comes between.
        PurchaseScanAct scan = scanScreen("13800000000");
        show(scan.captureFragment, "PZ20000001");
        waitFor("the code info", scan::isFinishing);

        Intent page = nextStarted();
        assertEquals("Valdetix", page.getStringExtra("title"));
        PublicWebView web = start(PublicWebView.class, page);
        String url = shadowOf(web.mWebView).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/pages/activity.html?code=PZ20000001"));
        // The last prize in the store is the newest one.
        Store.Prize prize = backend.store().prizes.get(backend.store().prizes.size() - 1);
        assertEquals("1", prize.userId);
        assertEquals("PZ20000001", prize.bottleCode);

        // The page's buttons call the app through its JS interface.
        JavaScriptObject js = (JavaScriptObject) shadowOf(web.mWebView).getJavascriptInterface("requestFromJs");
        js.productDetail("101");
        assertEquals("101", startNext(PurchaseProductDetailAct.class).getIntent().getStringExtra("productId"));
        // a link to another site loads without the bridge
        shadowOf(web.mWebView).getWebViewClient().shouldOverrideUrlLoading(web.mWebView, "https://www.example.com/");
        assertNull(shadowOf(web.mWebView).getJavascriptInterface("requestFromJs"));
        // The reference taken earlier still calls into the app.
        js.joinRecord();
        PurchasePrizeListAct prizes = startNext(PurchasePrizeListAct.class);
        waitFor("the prize records", () -> prizes.ll_prizeList.getAdapter() != null);
        assertTrue(texts(AccountTest.row(prizes.ll_prizeList, 0)).contains("瓶码:PZ20000001\n"));
        assertTrue(texts(AccountTest.row(prizes.ll_prizeList, 0)).contains("+5.00元"));
    }

    @Test
    public void anInvalidCodeIsRefusedAndScanningResumes() throws Exception {
        PurchaseScanAct scan = scanScreen("13800000000");
        CaptureFragment capture = scan.captureFragment;
        show(capture, "BX10000001");
        waitFor("the refusal", () -> latestDialog() instanceof DialogOneBtn && latestDialog().isShowing());
        assertTrue(texts(latestDialog().getWindow().getDecorView()).contains("请扫描有效的瓶内码"));
        // While the refusal is up, decoding stays paused.
        assertEquals(false, capture.scanning);
        click(latestDialog().findViewById(R.id.dialog_yes));
        // Scanning resumes only after the dialog is closed and two seconds have passed on the main
        // looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(capture.scanning);

        // A frame without a code only asks for the next one, which is read.
        deliver(this, capture, new byte[capture.previewWidth * capture.previewHeight * 3 / 2]);
        assertTrue(capture.scanning);
        assertNull(nextStarted());
        show(capture, "PZ20000002");
        waitFor("the code info", scan::isFinishing);
        assertEquals(PublicWebView.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** The member's home, then the scan tab (camera permission granted as the system would). */
    private PurchaseScanAct scanScreen(String phone) {
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        PurchaseFreeAct home = start(PurchaseFreeAct.class, login(phone));
        click(home.tabBar.scanIcon);
        PurchaseScanAct scan = startNext(PurchaseScanAct.class);
        assertTrue(scan.captureFragment.previewing);
        return scan;
    }

    private void show(CaptureFragment capture, String text) throws WriterException {
        show(this, capture, text);
    }

    /** Holds a QR code of text before the camera: one NV21 preview frame, code in the luminance plane. */
    static void show(AppTestBase test, CaptureFragment capture, String text) throws WriterException {
        int w = capture.previewWidth;
        int h = capture.previewHeight;
        // The code takes three quarters of the shorter side; a 640×480 preview would give a
        // 360×360 code.
        int size = Math.min(w, h) * 3 / 4;
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        // NV21 is a full luminance plane of w×h bytes followed by interleaved chroma at half that
        // size, hence w×h×3/2.
        byte[] frame = new byte[w * h * 3 / 2];
        // 128 is neutral chroma; the luminance plane is overwritten below.
        Arrays.fill(frame, (byte) 128);
        // The code is centred, e.g. 640 wide with a 360 code gives left 140.
        int left = (w - code.getWidth()) / 2;
        int top = (h - code.getHeight()) / 2;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                boolean dark = x >= left && y >= top && x - left < code.getWidth() && y - top < code.getHeight()
                        && code.get(x - left, y - top);
                // Only the luminance plane is written: code modules are black, everything else
                // white.
                frame[y * w + x] = (byte) (dark ? 0 : 255);
            }
        }
        deliver(test, capture, frame);
    }

    private static void deliver(AppTestBase test, CaptureFragment capture, byte[] frame) {
        shadowOf(capture.camera).invokePreviewCallback(frame);
        // The wait ends when the fragment finishes decoding this frame, so each caller sees its
        // result.
        test.waitFor("the decode", () -> !capture.decoding);
    }
}
