// Stand-in for the host app's tablet helper.
package com.calbedor.commonlib.tools;

import android.content.Context;
import android.content.res.Configuration;

public class AHPadAdaptUtil {
    /**
     * The screen size class: the size bits of the configuration's screenLayout.
     */
    public static int getScreenLayout(Context context) {
        return context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
    }
}
