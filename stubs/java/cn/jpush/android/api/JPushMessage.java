/*
 * Stand-in for the JPush Android SDK (not served by any registry; the push service itself can't
 * be had): only the members the app uses.
 */
package cn.jpush.android.api;

/** The result of an alias operation. */
public class JPushMessage {
    private final String alias;
    private final int sequence;

    public JPushMessage(String alias, int sequence) {
        this.alias = alias;
        this.sequence = sequence;
    }

    public String getAlias() {
        return alias;
    }

    public int getSequence() {
        return sequence;
    }
}
