// Stand-in for the host app's round page indicator: one dot per count, the current one larger and
// in the colour mode's active colour.
package com.calbedor.commonlib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public class AHCircleAnimFlowIndicator extends View {
    public enum ColorMode {
        GRAY(0xff333333, 0xffcccccc), WHITE(0xffffffff, 0x80ffffff), BLACK(0xff000000, 0x4d000000);

        final int active;
        final int normal;

        ColorMode(int active, int normal) {
            this.active = active;
            this.normal = normal;
        }
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private ColorMode mColorMode = ColorMode.GRAY;
    private int mCount;
    private int mCurrentIndex;

    public AHCircleAnimFlowIndicator(Context context) {
        super(context);
        mRadius = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setColorMode(ColorMode colorMode) {
        mColorMode = colorMode;
        invalidate();
    }

    public void setCount(int count) {
        mCount = count;
        requestLayout();
    }

    public void setCurrentIndex(int currentIndex) {
        mCurrentIndex = currentIndex;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // each dot takes a slot of 4 radii, the active one drawn 1.5 times as large
        setMeasuredDimension(resolveSize((int) Math.ceil(mCount * 4 * mRadius), widthMeasureSpec),
                resolveSize((int) Math.ceil(3 * mRadius), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < mCount; i++) {
            boolean active = i == mCurrentIndex;
            mPaint.setColor(active ? mColorMode.active : mColorMode.normal);
            canvas.drawCircle((4 * i + 2) * mRadius, getHeight() / 2f, active ? 1.5f * mRadius : mRadius, mPaint);
        }
    }
}
