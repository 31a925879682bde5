/*
 * Stand-in for the JPush Android SDK (not served by any registry; the push service itself can't
 * be had): the service the app extends so the SDK can run in the app's process.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
