/*
 * Stand-in for the JPush Android SDK (not served by any registry; the push service itself can't
 * be had): only the members the app uses, plus JPushInterface.deliverCustomMessage, which hands a
 * custom message to the app's receiver the way the push service would.
 */
package cn.jpush.android.api;

/** A custom (pass-through) message: its text and its extra JSON. */
public class CustomMessage {
    public String messageId;
    public String message;
    public String extra;

    @Override
    public String toString() {
        return "CustomMessage{messageId='" + messageId + "', message='" + message + "', extra='" + extra + "'}";
    }
}
