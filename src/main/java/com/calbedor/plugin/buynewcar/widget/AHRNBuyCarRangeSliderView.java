/*
 * RangeSeekBarV2 subclass that the React Native view manager creates; it keeps each view's bridge
 * state in RNData and forces its own measure and layout whenever a layout is requested.
 */
package com.calbedor.plugin.buynewcar.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.CallSuper;
import android.view.View;

import com.calbedor.mainlib.common.util.LogUtil;

public class AHRNBuyCarRangeSliderView extends RangeSeekBarV2 {
    /**
     * Per-view state shared with the view manager. In the start and end fields, -1 means the JS
     * prop has not arrived yet. The now fields hold the last values the range listener saw,
     * isConfig turns true once the config prop is applied, and the time and handler drive event
     * throttling.
     */
    public class RNData {
        public int mStartValue = -1;
        public int mEndValue = -1;
        public int nowStartValue;
        public int nowEndValue;
        public boolean isConfig = false;
        public long lastOnRangeChangedTime;
        /**
         * Bound to the main looper, so every posted event runnable runs on the UI thread.
         */
        public Handler handler = new Handler(Looper.getMainLooper());
    }
    public RNData mRNData = new RNData();
    public AHRNBuyCarRangeSliderView(Context context) {
        super(context);
    }

    @Override
    @CallSuper
    public void requestLayout() {
        super.requestLayout();
        LogUtil.d("","requestLayout");
        // Runs after the base request so the view is re-measured at its current size.
        reLayout();
    }

    // React Native does not lay out native children itself, so measure and lay out at the current size
    public void reLayout() {
        // Skipped until the view has a non-zero size, for example before its first layout pass.
        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        int widthSpec = View.MeasureSpec.makeMeasureSpec(getWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(getHeight(), View.MeasureSpec.EXACTLY);
        measure(widthSpec, heightSpec);
        layout(getLeft(), getTop(), getWidth() + getLeft(), getHeight() + getTop());
    }



}
