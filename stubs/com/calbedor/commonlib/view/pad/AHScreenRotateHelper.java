// Stand-in for the host app's rotation helper: tells its listener when the orientation changes
// between start() and stop().
package com.calbedor.commonlib.view.pad;

import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;

public class AHScreenRotateHelper implements ComponentCallbacks {
    public interface ScreenRotateListener {
        boolean onScreenRotate(Configuration newConfig);
    }

    private final Context mContext;
    private ScreenRotateListener mListener;
    private int mOrientation;

    public AHScreenRotateHelper(Context context) {
        mContext = context.getApplicationContext();
    }

    public void setRotateListener(ScreenRotateListener listener) {
        mListener = listener;
    }

    public void start() {
        mOrientation = mContext.getResources().getConfiguration().orientation;
        mContext.registerComponentCallbacks(this);
    }

    public void stop() {
        mContext.unregisterComponentCallbacks(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.orientation != mOrientation) {
            mOrientation = newConfig.orientation;
            if (mListener != null) {
                mListener.onScreenRotate(newConfig);
            }
        }
    }

    @Override
    public void onLowMemory() {
    }
}
