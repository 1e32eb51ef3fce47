// Stand-in for the host app's React Native screen: a plain Activity, as the host's RN runtime can't
// run here.
package com.calbedor.mainlib.business.reactnative.base;

import android.app.Activity;

public class AHCommRNActivity extends Activity {
}
