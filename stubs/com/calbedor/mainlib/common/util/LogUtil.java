// Stand-in for the host app's logger: writes to android.util.Log.
package com.calbedor.mainlib.common.util;

import android.util.Log;

public class LogUtil {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
