// Stand-in for the host app's activity base: a plain Activity.
package com.calbedor.framework.ui;

import android.app.Activity;

public class PBaseFragmentActivity extends Activity {
}
