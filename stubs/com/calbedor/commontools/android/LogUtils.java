// Stand-in for the host app's logger: writes to android.util.Log.
package com.calbedor.commontools.android;

import android.util.Log;

public class LogUtils {
    public static boolean isDebug = true;

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
