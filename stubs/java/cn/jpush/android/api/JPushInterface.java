/*
 * Stand-in for the JPush Android SDK (not served by any registry; the push service itself can't
 * be had). It keeps what the app tells it (init, alias) and delivers custom messages to the
 * app's receiver by the same broadcast the push service would send.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

public class JPushInterface {
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_ALIAS_RESULT = "cn.jpush.android.intent.ALIAS_RESULT";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_ALIAS = "cn.jpush.android.ALIAS";
    public static final String EXTRA_SEQUENCE = "cn.jpush.android.SEQUENCE";

    private static boolean initialized;
    private static String alias;
    private static int messageCount;

    /** Starts the (local) push client; the app's receiver gets a registration id. */
    public static void init(Context context) {
        initialized = true;
        send(context, new Intent(ACTION_REGISTRATION_ID).putExtra(EXTRA_REGISTRATION_ID, "local-" + context.getPackageName()));
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /** Binds this device to an alias (the user id); the receiver gets onAliasOperatorResult. */
    public static void setAlias(Context context, int sequence, String newAlias) {
        alias = newAlias;
        send(context, new Intent(ACTION_ALIAS_RESULT).putExtra(EXTRA_ALIAS, newAlias).putExtra(EXTRA_SEQUENCE, sequence));
    }

    public static void deleteAlias(Context context, int sequence) {
        alias = null;
        send(context, new Intent(ACTION_ALIAS_RESULT).putExtra(EXTRA_SEQUENCE, sequence));
    }

    public static String getAlias() {
        return alias;
    }

    /**
     * What the push service does when a custom message for this device arrives: a broadcast to
     * the app's receiver. Nothing arrives before init.
     */
    public static boolean deliverCustomMessage(Context context, String message, String extra) {
        if (!initialized) return false;
        send(context, new Intent(ACTION_MESSAGE_RECEIVED)
                .putExtra("cn.jpush.android.MSG_ID", String.valueOf(++messageCount))
                .putExtra(EXTRA_MESSAGE, message).putExtra(EXTRA_EXTRA, extra));
        return true;
    }

    private static void send(Context context, Intent intent) {
        context.sendBroadcast(intent.setPackage(context.getPackageName()));
    }
}
