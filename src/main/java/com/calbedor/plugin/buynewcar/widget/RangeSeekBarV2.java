/*
 * Thumb places live in mLeftPercent and mRightPercent as 0..1 fractions of a track inset half a
 * thumb from each side; percentToValue reads them out and valueToPercent places them, both through
 * the current range or value array. A down touch picks a thumb, each move goes through dragTo,
 * which keeps the reserve gap, and setters and drags alike end in onValuesChanged, which redraws
 * and reports to the listener. onMeasure and onDraw share one Paint and one RectF, so every
 * drawing step sets the style, color and size it needs.
 */
package com.calbedor.plugin.buynewcar.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.calbedor.plugin.buynewcar.R;

/**
 * A slider with one thumb (mode 1) or two thumbs (mode 2) on a track, evenly spaced mark labels
 * under it and a value hint over each thumb. Thumb positions are kept as fractions of the track;
 * values come from min..max, or from the value array when one is set (mark i stands for
 * valueArray[i], linear inside each cell).
 */
public class RangeSeekBarV2 extends View {
    /**
     * These are the mProgressHintMode values that isHintShown tests; any other value,
     * HINT_MODE_DEFAULT included, shows a hint only over the thumb being dragged.
     */
    private static final int HINT_MODE_DEFAULT = 0;
    private static final int HINT_MODE_ALWAYS_HIDE = 1;
    private static final int HINT_MODE_ALWAYS_SHOW = 2;
    private static final int HINT_MODE_TOUCH_ALWAYS_SHOW = 3;
    private static final int CELL_MODE_NUMBER = 0;
    /**
     * This is the only mode value isSingle checks; every other value, the default 2 included,
     * draws and drags two thumbs.
     */
    static final int SEEK_BAR_MODE_SINGLE = 1;

    private float mMin;
    private float mMax;
    /**
     * This is the least value gap dragTo keeps between the thumbs, in value units, not track
     * fractions; single mode ignores it.
     */
    private float mReserveValue;
    private int mCells;
    private int mCellMode;
    private int mSeekBarMode;
    private int mProgressHintMode;
    private int mLineColorEdge;
    private int mLineColorSelected;
    private int mThumbPrimaryColor;
    private int mThumbSecondaryColor;
    private int mScaleTextColor = 0xff666666;
    private CharSequence[] mTextArray;
    /**
     * With two or more entries it replaces min and max: percent 0 reads the first entry, 1 the
     * last, and each cell spans an equal share of the track.
     */
    private float[] mValueArray;
    private Drawable mThumbDrawable;
    private Drawable mHintDrawable;
    private float mTextPadding;
    private float mTextSize;
    private float mHintBGHeight;
    private float mHintBGWidth;
    private float mHintBGPadding;
    private float mSeekBarHeight;
    private float mLineRadius;
    private int mThumbSize;
    private boolean mShowLeftHint = true;
    private boolean mShowRightHint = true;

    /**
     * A fresh view starts with the thumbs at the two ends.
     */
    private float mLeftPercent;
    private float mRightPercent = 1;
    private boolean mDragging;
    private boolean mDraggingLeft;
    /**
     * Set by the first touch and never cleared here; HINT_MODE_TOUCH_ALWAYS_SHOW shows hints from
     * then on.
     */
    private boolean mTouched;
    private OnRangeChangedListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public interface OnRangeChangedListener {
        void onRangeChanged(RangeSeekBarV2 view, float left, float right, boolean isFromUser);

        void onStartTrackingTouch(RangeSeekBarV2 view, boolean isLeft);

        void onStopTrackingTouch(RangeSeekBarV2 view, boolean isLeft);
    }

    public RangeSeekBarV2(Context context) {
        this(context, null);
    }

    public RangeSeekBarV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.RangeSeekBar);
        mMin = t.getFloat(R.styleable.RangeSeekBar_rsb_min, 0);
        mMax = t.getFloat(R.styleable.RangeSeekBar_rsb_max, 100);
        mReserveValue = t.getFloat(R.styleable.RangeSeekBar_rsb_reserve, 0);
        mCells = t.getInt(R.styleable.RangeSeekBar_rsb_cells, 0);
        mCellMode = t.getInt(R.styleable.RangeSeekBar_rsb_cellMode, CELL_MODE_NUMBER);
        mSeekBarMode = t.getInt(R.styleable.RangeSeekBar_rsb_seekBarMode, 2);
        mProgressHintMode = t.getInt(R.styleable.RangeSeekBar_rsb_progressHintMode, HINT_MODE_DEFAULT);
        mLineColorEdge = t.getColor(R.styleable.RangeSeekBar_rsb_lineColorEdge, 0xffcccccc);
        mLineColorSelected = t.getColor(R.styleable.RangeSeekBar_rsb_lineColorSelected, 0xfffa5b20);
        mThumbPrimaryColor = t.getColor(R.styleable.RangeSeekBar_rsb_thumbPrimaryColor, Color.WHITE);
        mThumbSecondaryColor = t.getColor(R.styleable.RangeSeekBar_rsb_thumbSecondaryColor, 0xff999999);
        mTextArray = t.getTextArray(R.styleable.RangeSeekBar_rsb_markTextArray);
        int thumbResId = t.getResourceId(R.styleable.RangeSeekBar_rsb_thumbResId, 0);
        mThumbDrawable = thumbResId != 0 ? ContextCompat.getDrawable(context, thumbResId) : null;
        int progressHintResId = t.getResourceId(R.styleable.RangeSeekBar_rsb_progressHintResId, 0);
        mHintDrawable = progressHintResId != 0 ? ContextCompat.getDrawable(context, progressHintResId) : null;
        mTextPadding = t.getDimension(R.styleable.RangeSeekBar_rsb_textPadding, dp2px(7));
        mTextSize = t.getDimension(R.styleable.RangeSeekBar_rsb_textSize, dp2px(12));
        mHintBGHeight = t.getDimension(R.styleable.RangeSeekBar_rsb_hintBGHeight, 0);
        mHintBGWidth = t.getDimension(R.styleable.RangeSeekBar_rsb_hintBGWith, 0);
        mHintBGPadding = t.getDimension(R.styleable.RangeSeekBar_rsb_hintBGPadding, dp2px(4));
        mSeekBarHeight = t.getDimension(R.styleable.RangeSeekBar_rsb_seekBarHeight, dp2px(2));
        mLineRadius = t.getDimension(R.styleable.RangeSeekBar_rsb_lineRadius, mSeekBarHeight / 2);
        mThumbSize = (int) t.getDimension(R.styleable.RangeSeekBar_rsb_thumbSize, dp2px(26));
        t.recycle();
    }

    public int dp2px(float dp) {
        // Rounds half up: 7 dp at density 1.5 is 10.5 + 0.5 = 11 px.
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        mListener = listener;
    }

    /**
     * Thumb fractions stay put, so the same positions now read new values; while a value array of
     * two or more entries is set, min and max are not read.
     */
    public void setRange(float min, float max) {
        mMin = min;
        mMax = max;
        onValuesChanged(false);
    }

    public void setValueArray(float[] valueArray) {
        mValueArray = valueArray;
        onValuesChanged(false);
    }

    public float[] getValueArray() {
        return mValueArray;
    }

    /**
     * Both fractions are placed as given, with no reserve or ordering applied, and through the
     * current range or array, so set those first.
     */
    public void setValue(float left, float right) {
        mLeftPercent = valueToPercent(left);
        mRightPercent = valueToPercent(right);
        onValuesChanged(false);
    }

    public void setTextArray(String[] textArray) {
        mTextArray = textArray;
        requestLayout();
        invalidate();
    }

    public void setReserveValue(float reserveValue) {
        mReserveValue = reserveValue;
    }

    public float getReserveValue() {
        return mReserveValue;
    }

    public void setSeekBarMode(int seekBarMode) {
        mSeekBarMode = seekBarMode;
        invalidate();
    }

    public int getSeekBarMode() {
        return mSeekBarMode;
    }

    public void setProgressHintMode(int progressHintMode) {
        mProgressHintMode = progressHintMode;
        invalidate();
    }

    public void setShowLeftHint(boolean showLeftHint) {
        mShowLeftHint = showLeftHint;
        invalidate();
    }

    public void setShowRightHint(boolean showRightHint) {
        mShowRightHint = showRightHint;
        invalidate();
    }

    public void setThumbSize(int thumbSize) {
        mThumbSize = thumbSize;
        requestLayout();
        invalidate();
    }

    public void setLineColor(int edgeColor, int selectedColor) {
        mLineColorEdge = edgeColor;
        mLineColorSelected = selectedColor;
        invalidate();
    }

    public void setScaleTextColor(int scaleTextColor) {
        mScaleTextColor = scaleTextColor;
        invalidate();
    }

    private boolean isSingle() {
        return mSeekBarMode == SEEK_BAR_MODE_SINGLE;
    }

    /**
     * Rounded to four decimals, so that a value placed by setValue reads back as it was given
     * rather than a float step below it (the RN manager truncates values to int).
     */
    private float percentToValue(float percent) {
        // The linear value is kept only when no value array of two or more entries is set.
        double value = mMin + (double) percent * (mMax - mMin);
        if (mValueArray != null && mValueArray.length > 1) {
            int cells = mValueArray.length - 1;
            double position = (double) percent * cells;
            // Math.min keeps percent 1 in the last cell: position equals cells, i becomes cells -
            // 1, and the value comes out as the last entry. With {0, 10, 50, 51}, percent 2.6/3
            // gives position 2.6, i 2 and 50 + 0.6 * 1 = 50.6.
            int i = Math.min((int) position, cells - 1);
            value = mValueArray[i] + (position - i) * (mValueArray[i + 1] - mValueArray[i]);
        }
        return Math.round(value * 10000) / 10000f;
    }

    private float valueToPercent(float value) {
        if (mValueArray != null && mValueArray.length > 1) {
            int cells = mValueArray.length - 1;
            if (value <= mValueArray[0]) {
                return 0;
            }
            for (int i = 0; i < cells; i++) {
                if (value <= mValueArray[i + 1]) {
                    // Reaching step i means value is above valueArray[i], so the gap divided by
                    // here is always positive. With {0, 10, 20}, value 15 stops at i 1 and gives
                    // (1 + 5/10) / 2 = 0.75.
                    return (i + (value - mValueArray[i]) / (mValueArray[i + 1] - mValueArray[i])) / cells;
                }
            }
            return 1;
        }
        // An empty range maps every value to 0 rather than dividing by zero; outside values clamp
        // to the ends.
        return mMax == mMin ? 0 : clamp((value - mMin) / (mMax - mMin), 0, 1);
    }

    private static float clamp(float value, float low, float high) {
        return Math.max(low, Math.min(high, value));
    }

    private void onValuesChanged(boolean isFromUser) {
        invalidate();
        if (mListener != null) {
            float left = percentToValue(mLeftPercent);
            // In single mode the right fraction is ignored and both reported ends are the left
            // value.
            mListener.onRangeChanged(this, left, isSingle() ? left : percentToValue(mRightPercent), isFromUser);
        }
    }

    private float lineLeft() {
        // With 230 px width, 30 px thumbs and no padding, the track starts at x 15 and runs 200
        // px, so a thumb at 0 or 1 stays inside the view.
        return getPaddingLeft() + mThumbSize / 2f;
    }

    private float lineWidth() {
        // This is zero or negative before layout or when the view is narrower than a thumb; the
        // move handler checks this before dividing.
        return getWidth() - getPaddingRight() - mThumbSize / 2f - lineLeft();
    }

    private float thumbX(float percent) {
        return lineLeft() + percent * lineWidth();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float leftDistance = Math.abs(x - thumbX(mLeftPercent));
                float rightDistance = Math.abs(x - thumbX(mRightPercent));
                // Otherwise the nearer thumb wins. On a tie, such as both thumbs on one spot, a
                // touch left of the left thumb takes the left one and any other touch takes the
                // right, so stacked thumbs can be pulled apart either way.
                mDraggingLeft = isSingle() || leftDistance < rightDistance
                        || (leftDistance == rightDistance && x < thumbX(mLeftPercent));
                // ACTION_DOWN only picks the thumb; nothing moves until the first ACTION_MOVE.
                mDragging = true;
                mTouched = true;
                // Stops a scrolling parent from taking the gesture mid-drag; released on up or
                // cancel.
                requestDisallowIntercept(true);
                if (mListener != null) {
                    mListener.onStartTrackingTouch(this, mDraggingLeft);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragging) {
                    // On a track from x 15 of 200 px, x 115 gives 0.5 and x 300 clamps to 1.
                    dragTo(lineWidth() <= 0 ? 0 : clamp((x - lineLeft()) / lineWidth(), 0, 1));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    requestDisallowIntercept(false);
                    if (mListener != null) {
                        mListener.onStopTrackingTouch(this, mDraggingLeft);
                    }
                    invalidate();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Moves the dragged thumb to percent; in range mode it stops where the two values would come
     * closer than the reserve.
     */
    private void dragTo(float percent) {
        if (isSingle()) {
            mLeftPercent = percent;
        } else if (mDraggingLeft) {
            // The left thumb may not pass the fraction of the right value minus the reserve: with
            // min 0, max 100, reserve 10 and the right thumb at value 50, the limit is
            // valueToPercent(40) = 0.4.
            float limit = valueToPercent(percentToValue(mRightPercent) - mReserveValue);
            // The extra min against mRightPercent keeps the thumbs from crossing when a negative
            // reserve puts the limit past the other thumb.
            mLeftPercent = Math.min(percent, Math.min(limit, mRightPercent));
        } else {
            float limit = valueToPercent(percentToValue(mLeftPercent) + mReserveValue);
            // With the left thumb at value 0, reserve 10 on 0..100, a drag to 0.05 stops at 0.1.
            mRightPercent = Math.max(percent, Math.max(limit, mLeftPercent));
        }
        onValuesChanged(true);
    }

    private void requestDisallowIntercept(boolean disallow) {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallow);
        }
    }

    private float textHeight() {
        mPaint.setTextSize(mTextSize);
        Paint.FontMetrics metrics = mPaint.getFontMetrics();
        // Sets the text size on the shared paint as a side effect; ascent is negative, so this is
        // the full line height.
        return metrics.descent - metrics.ascent;
    }

    private float hintHeight() {
        return mHintBGHeight > 0 ? mHintBGHeight : textHeight() + 2 * mHintBGPadding;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) Math.ceil(getPaddingTop() + hintHeight() + mThumbSize + mTextPadding + textHeight()
                + getPaddingBottom());
        // The height stacks padding, hint area, thumb, gap and one label line, with ceil so no
        // fraction is clipped; resolveSize keeps it unless the height spec is exact or caps it.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    private int markCount() {
        if (mCells > 0) {
            return mCells + 1;
        }
        return mTextArray == null ? 0 : mTextArray.length;
    }

    private CharSequence markLabel(int i, int count) {
        if (mCells > 0 && mCellMode == CELL_MODE_NUMBER) {
            // mCells above zero makes count at least 2, so count - 1 never divides by zero.
            float value = percentToValue(i / (float) (count - 1));
            // Whole values print without the float suffix: 20.0 prints as 20, while 12.5 stays
            // 12.5.
            return value == (int) value ? String.valueOf((int) value) : String.valueOf(value);
        }
        // Marks past the end of the text array, or all marks when it is null, get no label and are
        // skipped in onDraw.
        return mTextArray != null && i < mTextArray.length ? mTextArray[i] : null;
    }

    private boolean isHintShown(boolean left) {
        if (!(left ? mShowLeftHint : mShowRightHint)) {
            return false;
        }
        switch (mProgressHintMode) {
            case HINT_MODE_ALWAYS_HIDE:
                return false;
            case HINT_MODE_ALWAYS_SHOW:
                return true;
            case HINT_MODE_TOUCH_ALWAYS_SHOW:
                return mTouched;
            default:
                // Default mode shows only the dragged thumb's hint, and none after release.
                return mDragging && mDraggingLeft == left;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float hintHeight = hintHeight();
        float centerY = getPaddingTop() + hintHeight + mThumbSize / 2f;
        float leftX = thumbX(mLeftPercent);
        float rightX = isSingle() ? leftX : thumbX(mRightPercent);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mLineColorEdge);
        mRect.set(lineLeft(), centerY - mSeekBarHeight / 2, lineLeft() + lineWidth(), centerY + mSeekBarHeight / 2);
        canvas.drawRoundRect(mRect, mLineRadius, mLineRadius, mPaint);
        mPaint.setColor(mLineColorSelected);
        // mRect keeps the track's top and bottom, and only its ends change; single mode fills from
        // the track start to the thumb.
        mRect.left = isSingle() ? lineLeft() : leftX;
        mRect.right = rightX;
        canvas.drawRect(mRect, mPaint);

        int count = markCount();
        mPaint.setTextSize(mTextSize);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(mScaleTextColor);
        // Subtracting the negative ascent puts each label's top mTextPadding below the thumb's
        // bottom.
        float baseline = centerY + mThumbSize / 2f + mTextPadding - mPaint.getFontMetrics().ascent;
        for (int i = 0; i < count; i++) {
            CharSequence label = markLabel(i, count);
            if (label != null) {
                float x = count == 1 ? lineLeft() : thumbX(i / (float) (count - 1));
                canvas.drawText(label.toString(), x, baseline, mPaint);
            }
        }

        // Thumbs go last so they cover track and labels; the right thumb lands on top where they
        // overlap.
        drawThumb(canvas, leftX, centerY, true);
        if (!isSingle()) {
            drawThumb(canvas, rightX, centerY, false);
        }
    }

    private void drawThumb(Canvas canvas, float x, float centerY, boolean left) {
        float radius = mThumbSize / 2f;
        if (mThumbDrawable != null) {
            mThumbDrawable.setBounds((int) (x - radius), (int) (centerY - radius), (int) (x + radius), (int) (centerY + radius));
            mThumbDrawable.draw(canvas);
        } else {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mThumbPrimaryColor);
            // Radius minus 1 keeps the 2 px ring inside the thumb square, since the stroke reaches
            // 1 px past the circle.
            canvas.drawCircle(x, centerY, radius - 1, mPaint);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(2);
            mPaint.setColor(mThumbSecondaryColor);
            canvas.drawCircle(x, centerY, radius - 1, mPaint);
            mPaint.setStyle(Paint.Style.FILL);
        }
        if (!isHintShown(left)) {
            return;
        }
        float value = percentToValue(left ? mLeftPercent : mRightPercent);
        // The hint shows the value cut to an int: 50.6 reads 50.
        String text = String.valueOf((int) value);
        mPaint.setTextSize(mTextSize);
        float width = mHintBGWidth > 0 ? mHintBGWidth : mPaint.measureText(text) + 2 * mHintBGPadding;
        float hintHeight = hintHeight();
        // The hint box rests right on top of the thumb, centered on its x.
        mRect.set(x - width / 2, centerY - radius - hintHeight, x + width / 2, centerY - radius);
        if (mHintDrawable != null) {
            mHintDrawable.setBounds((int) mRect.left, (int) mRect.top, (int) mRect.right, (int) mRect.bottom);
            mHintDrawable.draw(canvas);
        } else {
            mPaint.setColor(mLineColorSelected);
            canvas.drawRoundRect(mRect, mHintBGPadding, mHintBGPadding, mPaint);
        }
        mPaint.setColor(Color.WHITE);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // Subtracting half of descent plus ascent centers the text line vertically in the box.
        canvas.drawText(text, x, mRect.centerY() - (mPaint.descent() + mPaint.ascent()) / 2, mPaint);
    }
}
