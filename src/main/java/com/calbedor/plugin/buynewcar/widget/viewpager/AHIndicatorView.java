/*
 * Wraps one AHSquareFlowIndicator, centred and sized to its content, in a FrameLayout. The count
 * and colour setters forward their value and then call reLayout so the change is applied
 * immediately, while setCurrentIndex only forwards.
 */
package com.calbedor.plugin.buynewcar.widget.viewpager;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.calbedor.commonlib.view.AHSquareFlowIndicator;

public class AHIndicatorView extends FrameLayout {
    private Context mContext;
    private AHSquareFlowIndicator mIndicatorView;

    public AHIndicatorView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    private void initView() {
        mIndicatorView = new AHSquareFlowIndicator(mContext);
        mIndicatorView.setActiveSquareSize(5f);
        mIndicatorView.setInactiveSquareSize(4f);
        LayoutParams layoutParams = new LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        );
        layoutParams.gravity = Gravity.CENTER;
        addView(mIndicatorView, layoutParams);
    }

    /**
     * The count changes the indicator's content size, so a relayout follows.
     */
    public void setCount(int count) {
        mIndicatorView.setCount(count);
        reLayout();
    }

    public void setNormalColor(int color) {
        mIndicatorView.setNormalColor(color);
        reLayout();
    }

    public void setActiveColor(int color) {
        mIndicatorView.setActiveColor(color);
        reLayout();
    }

    /**
     * No relayout here; only the highlighted square changes.
     */
    public void setCurrentIndex(int currentIndex) {
        mIndicatorView.setCurrentIndex(currentIndex);
    }

    /**
     * forceLayout marks both views for the next layout pass even when the size is zero. When the
     * view is sized, it is measured and laid out at once at its current size and position.
     */
    public void reLayout() {
        forceLayout();
        mIndicatorView.forceLayout();
        if (getWidth() > 0 && getHeight() > 0) {
            int widthSpecLayout = MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY);
            int heightSpecLayout = MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY);
            measure(widthSpecLayout, heightSpecLayout);
            layout(getLeft(), getTop(),
                getWidth() + getLeft(),
                getHeight() + getTop()
            );
        }
    }

}
