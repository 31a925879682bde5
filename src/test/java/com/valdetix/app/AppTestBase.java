package com.valdetix.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.valdetix.backend.Backend;
import com.valdetix.vertify.activity.member.LoginAct;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs the app as its host would, against a fresh backend replacement on a free port: starts
 * activities the app starts, clicks and types into its views, and idles the main looper until
 * the server's replies have arrived.
 */
public abstract class AppTestBase {
    public Backend backend;
    public List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startBackend() {
        System.setProperty("backend.quiet", "true");
        backend = Backend.start(0);
        HQCHApplication.IP_CMS = "http://127.0.0.1:" + backend.port();
        HQCHApplication.AGREEMENT_URL = HQCHApplication.IP_CMS + "/pages/agreement.html";
        HQCHApplication.PRIVACY_URL = HQCHApplication.IP_CMS + "/pages/privacy.html";
        HQCHApplication.checkAppVo = null;
        HQCHApplication.launchType = 0;
        HQCHApplication.launchParams = null;
    }

    @After
    public void stopBackend() {
        for (ActivityController<?> controller : controllers) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished by the app
            }
        }
        backend.stop();
    }

    public HQCHApplication app() {
        return (HQCHApplication) RuntimeEnvironment.getApplication();
    }

    /** Idles the main looper until the condition holds (the network pool answers on its own threads). */
    public void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets replies already on their way arrive. */
    public void settle() {
        long end = System.currentTimeMillis() + 300;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /** Starts the activity the app asked for last, which must be of the given type. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T startNext(Class<T> type) {
        Intent intent = nextStarted();
        assertNotNull("no activity was started", intent);
        assertTrue("started " + intent.getComponent() + ", expected " + type.getSimpleName(),
                intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName()));
        return start(type, intent);
    }

    /** Re-creates a started activity as a rotation does; returns the new one. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T recreate(T activity) {
        for (ActivityController<?> controller : controllers) {
            if (controller.get() == activity) {
                return (T) controller.recreate().get();
            }
        }
        throw new AssertionError(activity + " was not started here");
    }

    /** The next activity intent the app started, or null. */
    public Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    public String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    public void click(View view) {
        assertTrue(view + " is not shown", view.isShown());
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Checks that the no-data tip lies opaque over the whole list, then taps, as a finger would, the
     * middle of each given view left under it: the touch goes to whatever is drawn on top there.
     */
    public void tapThroughTip(View tip, View list, View... under) {
        settle();
        assertTrue(tip.isShown() && tip.isClickable());
        assertTrue(((ColorDrawable) tip.getBackground()).getAlpha() == 255);
        int[] t = new int[2];
        int[] l = new int[2];
        tip.getLocationInWindow(t);
        list.getLocationInWindow(l);
        assertTrue(t[1] <= l[1] && t[1] + tip.getHeight() >= l[1] + list.getHeight() && tip.getWidth() >= list.getWidth());
        for (View view : under) {
            view.getLocationInWindow(t);
            float x = t[0] + view.getWidth() / 2f;
            float y = t[1] + view.getHeight() / 2f;
            long now = SystemClock.uptimeMillis();
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }

    public void type(EditText edit, String text) {
        edit.setText(text);
    }

    /** Logs in through LoginAct with the code the server's SMS stand-in sent; returns the home intent. */
    public Intent login(String phone) {
        HQCHApplication.mHelper.setIsShowProtocol("1");
        LoginAct login = start(LoginAct.class, new Intent(app(), LoginAct.class));
        click(login.ll_privacy);
        type(login.et_phone, phone);
        click(login.tv_getCode);
        waitFor("the SMS code", () -> backend.store().smsCodes.containsKey(phone) && login.isCodeSent);
        type(login.et_code, backend.store().smsCodes.get(phone));
        click(login.btn_submit);
        waitFor("login", login::isFinishing);
        Intent home = nextStarted();
        assertNotNull(home);
        return home;
    }

    /** All texts shown in a view tree, one per line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view == null || view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) out.append(text).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }
}
