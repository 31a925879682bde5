/*
 * Starts the backend replacement, runs the nested Launch test with JUnitCore, and exits with
 * status 0 if it passed and 1 if it failed. The backend's address reaches the test only through
 * the app.server system property, which Launch reads into the app's static URLs. Launch starts
 * Main as the launcher would, then keeps starting whatever activity the previous one asked for
 * until none is pending. It prints the texts of the last screen and of any dialog still showing,
 * and saves PNGs of them only in the native graphics mode.
 */
package com.valdetix.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.valdetix.backend.Backend;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command: runs the backend replacement on 127.0.0.1 and the app under Robolectric, its
 * host here (HQCHApplication, then Main, as Android launches it), prints what the screen shows,
 * saves a PNG of it where Robolectric's native graphics work, and exits.
 */
public class StartApp {
    public static void main(String[] args) {
        // A first argument that is not a number throws NumberFormatException before the backend
        // starts.
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8899;
        Backend backend = Backend.start(port);
        // The address uses backend.port() instead of the requested number, so it names the port
        // the backend reports.
        System.setProperty("app.server", "http://127.0.0.1:" + backend.port());
        Result result = new JUnitCore().run(Launch.class);
        // Each failure's stack trace is printed, and the backend is stopped before System.exit
        // ends the JVM.
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        backend.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Launch {
        @Test
        public void launch() throws Exception {
            // Falls back to the app's built-in IP_CMS when the property is unset, for example when
            // Launch runs under a plain test runner; the two page URLs are derived afterwards so
            // they follow the same server.
            HQCHApplication.IP_CMS = System.getProperty("app.server", HQCHApplication.IP_CMS);
            HQCHApplication.AGREEMENT_URL = HQCHApplication.IP_CMS + "/pages/agreement.html";
            HQCHApplication.PRIVACY_URL = HQCHApplication.IP_CMS + "/pages/privacy.html";
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClassName(RuntimeEnvironment.getApplication(), Main.class.getName());
            // setup() takes Main through create, start and resume; whatever it starts is then read
            // back from the shadow application.
            Robolectric.buildActivity(Main.class, launcher).setup();
            Activity screen = null;
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Each round builds the requested class by name and idles the main looper 25 times
            // with 20 ms sleeps, about half a second, so replies from network threads can land and
            // start the next screen. screen stays null only if Main started nothing, and the
            // printing below then fails the test.
            while (next != null) {
                // asSubclass throws ClassCastException if the started component is not an
                // Activity.
                screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                for (int i = 0; i < 25; i++) {
                    shadowOf(Looper.getMainLooper()).idle();
                    Thread.sleep(20);
                }
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            System.out.println("=== Screen: " + screen.getClass().getSimpleName());
            System.out.print(AppTestBase.texts(screen.getWindow().getDecorView()));
            save(screen.getWindow().getDecorView(), "screen.png");
            // Only the latest dialog is looked at, and only while it is still showing, so one that
            // was already dismissed is not printed.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("=== Dialog: " + dialog.getClass().getSimpleName());
                System.out.print(AppTestBase.texts(dialog.getWindow().getDecorView()));
                save(dialog.getWindow().getDecorView(), "dialog.png");
            }
        }

        private static void save(View view, String name) {
            // Drawing gives real pixels only in Robolectric's native graphics mode, so other modes
            // save nothing; a zero width means the view was never laid out, and createBitmap
            // rejects a zero size.
            if (!"NATIVE".equalsIgnoreCase(System.getProperty("robolectric.graphicsMode")) || view.getWidth() == 0) {
                return;
            }
            // The path is relative to the working directory; if target does not exist, the stream
            // throws and the catch prints the reason.
            File file = new File("target", name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                view.draw(new Canvas(bitmap));
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                System.out.println("(saved " + file.getPath() + ")");
            } catch (Throwable e) {
                System.out.println("(no picture: " + e + ")");
            }
        }
    }
}
