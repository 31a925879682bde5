/*
 * Checks how the app turns a custom push message into a notification and, when that is tapped,
 * into the order detail. The first test consents so the push client starts, logs in so the user id
 * is bound as alias, then follows the notification's intent through Main and PurchaseFreeAct. The
 * second test covers the cases that show nothing. Notifications are counted through the shadow of
 * the system NotificationManager.
 */
package com.valdetix.vertify.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.valdetix.app.AppTestBase;
import com.valdetix.app.HQCHApplication;
import com.valdetix.app.Main;
import com.valdetix.mcd.widget.dialog.AgreementDialog;
import com.valdetix.vertify.activity.member.LoginAct;
import com.valdetix.vertify.activity.purchase.PurchaseFreeAct;
import com.valdetix.vertify.activity.purchase.PurchaseOrderDetailAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

import cn.jpush.android.api.JPushInterface;

@RunWith(RobolectricTestRunner.class)
public class PushMessageTest extends AppTestBase {
    /**
     * An order message with msgType 6, order id 2, and the title that the notification shows as
     * its text.
     */
    static final String SHIPPED = "{\"msgType\":\"6\",\"orderId\":\"2\",\"title\":\"您的订单已发货\"}";

    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** What the push service does for this device; the broadcast reaches the app's receiver. */
    private void push(String extra) {
        // Delivers the message as a broadcast, then settles so the receiver has finished before
        // the checks run.
        assertTrue(JPushInterface.deliverCustomMessage(app(), "订单消息", extra));
        settle();
    }

    @Test
    public void aPushedOrderEventOpensTheOrderDetail() {
        start(Main.class, new Intent(app(), Main.class));
        startNext(LoginAct.class);
        click(((AgreementDialog) latestDialog()).button_sure); // consent starts the push client
        login("13800000001");
        assertEquals("the device is bound to the user id", "2", JPushInterface.getAlias());

        push(SHIPPED);
        Notification shown = notifications().getAllNotifications().get(0);
        assertEquals("您的订单已发货", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(Main.class.getName(), open.getComponent().getClassName());
        // The notification reopens Main with launchType 3 instead of opening the detail directly.
        assertEquals(3, open.getIntExtra("launchType", 0));

        Main main = start(Main.class, open); // the user taps the notification
        // Main finishes after its login check and hands over to PurchaseFreeAct, which then opens
        // the detail of order 2.
        waitFor("the login check", main::isFinishing);
        startNext(PurchaseFreeAct.class);
        Intent detail = nextStarted();
        assertEquals(PurchaseOrderDetailAct.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("orderId"));
        // The launch type is back at 0 once it has been used.
        assertEquals(0, HQCHApplication.launchType);
    }

    @Test
    public void noNotificationWhenPushIsOffLoggedOutOrUnreadable() {
        app().initThirdFunctionNotLogin();
        login("13800000001");
        // Text that is not JSON shows nothing, and neither does a push while the user's push
        // status is "0".
        push("not json");
        HQCHApplication.userInfo.setPushStatus("0");
        push(SHIPPED);
        assertEquals(0, notifications().size());

        HQCHApplication.userInfo.setPushStatus("1");
        push(SHIPPED);
        assertEquals(1, notifications().size());
        // After logging out, a push shows nothing, so the count stays at 1.
        HQCHApplication.userInfo.loginOut();
        push(SHIPPED);
        assertEquals(1, notifications().size());
    }
}
