// Stand-in for the host app's square page indicator: one square per count, the current one in the
// active colour and size.
package com.calbedor.commonlib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public class AHSquareFlowIndicator extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    private float mActiveSize;
    private float mInactiveSize;
    private int mCount;
    private int mCurrentIndex;
    private int mNormalColor = 0xffcccccc;
    private int mActiveColor = 0xff333333;

    public AHSquareFlowIndicator(Context context) {
        super(context);
        mDensity = context.getResources().getDisplayMetrics().density;
        mActiveSize = mInactiveSize = 4 * mDensity;
    }

    public void setActiveSquareSize(float dp) {
        mActiveSize = dp * mDensity;
    }

    public void setInactiveSquareSize(float dp) {
        mInactiveSize = dp * mDensity;
    }

    public void setCount(int count) {
        mCount = count;
        requestLayout();
    }

    public void setNormalColor(int color) {
        mNormalColor = color;
        invalidate();
    }

    public void setActiveColor(int color) {
        mActiveColor = color;
        invalidate();
    }

    public void setCurrentIndex(int currentIndex) {
        mCurrentIndex = currentIndex;
        invalidate();
    }

    private float gap() {
        return mInactiveSize;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float width = mCount <= 0 ? 0 : mActiveSize + (mCount - 1) * (mInactiveSize + gap());
        int size = (int) Math.ceil(Math.max(mActiveSize, mInactiveSize));
        setMeasuredDimension(resolveSize((int) Math.ceil(width) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = getPaddingLeft();
        float centerY = getHeight() / 2f;
        for (int i = 0; i < mCount; i++) {
            boolean active = i == mCurrentIndex;
            float size = active ? mActiveSize : mInactiveSize;
            mPaint.setColor(active ? mActiveColor : mNormalColor);
            canvas.drawRect(x, centerY - size / 2, x + size, centerY + size / 2, mPaint);
            x += size + gap();
        }
    }
}
