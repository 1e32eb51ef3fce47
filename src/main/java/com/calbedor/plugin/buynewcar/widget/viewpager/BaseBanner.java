/*
 * Shows a horizontally paging banner: a ViewPager with a bottom bar overlaid on it, and an
 * indicator container inside that bar, all sized from the screen width. setSource or setAdapter
 * wraps the data in an adapter that, in loop mode, adds one copy page at each end. getRealPosition
 * maps pager positions back to data indexes, and resetPosition jumps silently off a copy page once
 * scrolling goes idle. A Handler-based engine advances one page per interval while auto-scroll is
 * on; a touch down stops it and a touch up or cancel restarts it. Subclasses supply item views,
 * indicator views and the sizing hooks, and screen rotation or screen-layout changes resize the
 * pager and overlay together.
 */
package com.calbedor.plugin.buynewcar.widget.viewpager;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.calbedor.commonlib.tools.AHPadAdaptUtil;
import com.calbedor.commonlib.view.pad.AHScreenRotateHelper;
import com.calbedor.commontools.android.LogUtils;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.mainlib.business.reactnative.base.util.ReflectUtil;
import com.facebook.react.bridge.ReactContext;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * E is the element type of the source list. The class receives item clicks from the wrapper
 * adapter and rotation callbacks from the rotate helper, which only listens between
 * onAttachedToWindow and onDetachedFromWindow.
 */
public abstract class BaseBanner<E> extends RelativeLayout
implements WrapperPagerItemListener, AHScreenRotateHelper.ScreenRotateListener {

    private static String TAG = "BaseBanner";
    /**
     * Created in the constructor before initView runs and never reassigned afterwards.
     */
    protected ScrollableViewPager vp;
    protected Context context;
    protected LinearLayout ll_bottom_bar;
    /**
     * Computed once in initView and reused as the initial size of the bottom-bar overlay.
     */
    private RelativeLayout.LayoutParams bannerWH;
    protected LinearLayout ll_indicator_container;
    private RelativeLayout rl_bottom_bar_parent;
    /**
     * Number of real items, not counting the two loop copy pages. setSource sets it from the list
     * size and updateCount sets it from the adapter; getRealPosition, resetPosition and isValid
     * all depend on it.
     */
    protected int count;
    /**
     * Hook called on every onPageScrolled with the real position and the offset in [0,1); the
     * default does nothing.
     */
    public void onIndicatorScroll(int finalPosition, float positionOffset) {
    }

    /**
     * Height-to-width ratio used by getBannerLayoutParams.
     */
    @Deprecated
    public float getPageScale() {
        return 0.5f;
    }
    /**
     * Width is the screen width and height is width times the page scale; a scale outside [0,1] is
     * treated as 1. For example, 1080 px at 0.5 gives 1080x540, while a scale of 1.5 gives
     * 1080x1080.
     */
    protected RelativeLayout.LayoutParams getBannerLayoutParams() {
        int h;
        int w = ScreenUtils.getScreenWidth(getContext());
        float pageScale = getPageScale();
        if (pageScale < 0 || pageScale > 1) {
            pageScale = 1;
        }
        h = (int) (w * pageScale);
        return new RelativeLayout.LayoutParams(w, h);
    }
    /**
     * Ratio dx/dy above which a gesture counts as horizontal.
     */
    private final float SLOPE_K = 1;
    /**
     * Zero keeps ViewPager's own scroller. A positive value makes every page animation take that
     * many milliseconds. A negative value still installs FixedSpeedScroller but keeps the
     * requested durations.
     */
    protected int getScrollDuration() {
        return 0;
    }
    /**
     * Called after each setSource and updateCount. A non-null view replaces the indicator
     * container's contents; null leaves the previous indicator in place.
     */
    public abstract View onCreateIndicator();
    /**
     * Called by the adapter's getCurrentItem with the data and position the wrapper passes in.
     */
    public abstract View onCreateItemView(Object data, int position);
    /**
     * Called from onPageSelected with the real, loop-corrected position.
     */
    public abstract void setCurrentIndicator(int position);
    /**
     * The four bar paddings are read once, in initView.
     */
    public int getBarPaddingLeft() {
        return 0;
    }
    public int getBarPaddingTop() {
        return 0;
    }
    public int getBarPaddingRight() {
        return 0;
    }
    public int getBarPaddingBottom() {
        return 0;
    }
    /**
     * Read once in initView. False uses INVISIBLE, so the indicator still takes up layout space;
     * setIndicatorShow can change it later.
     */
    public boolean getIsIndicatorShow() {
        return true;
    }
    /**
     * Read once by the constructor into ScrollEngine as the delay in milliseconds between
     * automatic page advances.
     */
    public long getInterval() {
        return 5000;
    }
    /**
     * The scroll mode is decided once per gesture, on the first move beyond 3 px, and reset on up
     * or cancel.
     */
    private final int SCROLL_MODE_UNKNOWN = 0;
    private final int SCROLL_MODE_VERTICAL = 1;
    private final int SCROLL_MODE_HORIZONTAL = 2;
    /**
     * A tap must end within 300 ms and move less than 10 px on each axis.
     */
    private final long MIN_CLICK_INTERVAL = 300;
    private boolean isClickAction;
    private long startTime;
    private long endTime;

    public BaseBanner(Context context) {
        this(context, null);
    }

    public BaseBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    /**
     * Holds the banner's own copy of the element references; setSource clears and refills it, so
     * later changes to the caller's list are not seen.
     */
    protected List<E> list = new ArrayList<>();
    /**
     * setSourceWithSwitch ties this to the loop flag; startScroll and dispatchTouchEvent check it.
     */
    protected boolean isAutoScrollEnable = true;
    /**
     * When true, checkAndLayoutBanner resizes the banner on orientation or screen-layout changes.
     */
    protected boolean isAutoSize = true;
    /**
     * Last seen orientation and screen layout, compared against current values to detect a change.
     */
    private boolean isPortrait = true;
    private int screenLayout;
    private AHScreenRotateHelper mRotateHelper;
    /**
     * Order matters: the pager exists before its scroller is swapped, the engine is built with
     * getInterval, and initView then adds the views. The overridable hooks (getPageScale,
     * paddings, getIsIndicatorShow, getScrollDuration, getInterval) run from this base
     * constructor, before subclass field initializers, so they should return values that do not
     * depend on subclass fields.
     */
    public BaseBanner(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);
        this.context = context;
        Log.d("BuyCarBannerview", "BaseBanner create ViewPager");
        vp = new ScrollableViewPager(context);
        setScrollSpeed(context, vp, getScrollDuration());
        mScrollEngine = new ScrollEngine<>(this, getInterval());
        initView();
        // Corner radius of 4 dp, used by onDraw when rounded corners are enabled.
        mClipRound = ScreenUtils.dpToPx(getContext(), 4);
        // Records the baseline so that onAttachedToWindow only resizes if orientation or layout
        // changed since construction.
        isPortrait = ScreenUtils.isPortrait(context);
        screenLayout = AHPadAdaptUtil.getScreenLayout(context);
        mRotateHelper = new AHScreenRotateHelper(context);
        mRotateHelper.setRotateListener(this);
    }
    /**
     * Adds the pager first and then a same-sized overlay centred on top of it, so the bottom bar
     * sits at the banner's bottom edge. An override must still set vp, rl_bottom_bar_parent,
     * ll_bottom_bar and ll_indicator_container, because setSource, setBannerWH and
     * setIndicatorShow use them.
     */
    protected void initView() {
        Log.d("BuyCarBannerview", "BaseBanner initView");
        bannerWH = getBannerLayoutParams();
        addView(vp, bannerWH);
        rl_bottom_bar_parent = new RelativeLayout(context);
        RelativeLayout.LayoutParams lp_bottom_bar = new RelativeLayout.LayoutParams(bannerWH.width, bannerWH.height);
        lp_bottom_bar.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        addView(rl_bottom_bar_parent, lp_bottom_bar);
        ll_bottom_bar = new LinearLayout(context);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM, TRUE);
        rl_bottom_bar_parent.addView(ll_bottom_bar, lp);
        ll_bottom_bar.setPadding(getBarPaddingLeft(), getBarPaddingTop(), getBarPaddingRight(), getBarPaddingBottom());
        // With clipping off, indicator children may draw outside the bar's bounds and padding.
        ll_bottom_bar.setClipChildren(false);
        ll_bottom_bar.setClipToPadding(false);
            ll_indicator_container = new LinearLayout(context);
            ll_indicator_container.setGravity(Gravity.CENTER);
            ll_indicator_container.setVisibility(getIsIndicatorShow() ? View.VISIBLE : View.INVISIBLE);
        ll_indicator_container.setClipChildren(false);
        ll_indicator_container.setClipToPadding(false);
        ll_bottom_bar.setGravity(Gravity.CENTER);
            ll_bottom_bar.addView(ll_indicator_container);
        // ViewGroups skip onDraw by default; this makes the rounded-corner clip in onDraw run.
        setWillNotDraw(false);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starts rotation callbacks and also catches a change that happened while the banner was
        // detached.
        mRotateHelper.start();
        checkAndLayoutBanner();
    }

    @Override
    protected void onDetachedFromWindow() {
        mRotateHelper.stop();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onScreenRotate(Configuration newConfig) {
        // Re-checks the size on every rotation callback.
        checkAndLayoutBanner();
        return false;
    }

    /**
     * Only when orientation or screen layout differs from the stored values does it store the new
     * values and queue a resize on the view's message queue, so the new size is applied after the
     * current event rather than inside it.
     */
    private void checkAndLayoutBanner() {
        if (isAutoSize) {
            boolean isP = ScreenUtils.isPortrait(context);
            int layout = AHPadAdaptUtil.getScreenLayout(context);
            if (LogUtils.isDebug) {
                LogUtils.d(TAG, "checkAndLayoutBanner:isPortrait->" + isP + ",screenLayout=" + layout);
            }
            if (isPortrait != isP || screenLayout != layout) {
                this.isPortrait = isP;
                this.screenLayout = layout;
                post(new Runnable() {
                    @Override
                    public void run() {
                        RelativeLayout.LayoutParams lp_vp = getBannerLayoutParams();
                        LogUtils.d(TAG, "checkAndLayoutBanner()->bannerWH.width=" + lp_vp.width + ",bannerWH.height=" + lp_vp.height);
                        if (lp_vp != null) {
                            setBannerWH(lp_vp.width, lp_vp.height);
                        }
                    }
                });
            }
        }
    }

    /**
     * Gives the pager and the overlay the same width and height so the indicator stays aligned
     * with the pager's bottom. It mutates the existing layout params, which keeps the overlay's
     * CENTER_IN_PARENT rule; bannerWH is left unchanged.
     */
    public void setBannerWH(int w, int h) {
        if (vp != null && rl_bottom_bar_parent != null) {
            ViewGroup.LayoutParams vpLP = vp.getLayoutParams();
            vpLP.width = w;
            vpLP.height = h;
            vp.setLayoutParams(vpLP);
            ViewGroup.LayoutParams bottomLP = rl_bottom_bar_parent.getLayoutParams();
            bottomLP.width = w;
            bottomLP.height = h;
            rl_bottom_bar_parent.setLayoutParams(bottomLP);
        }
    }

    /**
     * Replaced by a new instance on every setSource and setAdapter call.
     */
    private BaseBanner<E>.BannerAdapter mInnerAdapter;

    /**
     * Adds loop copy pages to the wrapper's page count and translates pager positions before items
     * are instantiated.
     */
    private class BannerAdapter extends WrapperPagerAdapter {
        public BannerAdapter(Context context, PagerAdapter innerAdapter) {
            super(context, innerAdapter);
        }

        @Override
        public int getCount() {
            // An empty source stays at zero pages, with no copy pages. With three items in loop
            // mode there are five pages, showing items 2,0,1,2,0.
            int c = super.getCount();
            if (c == 0) {
                return c;
            }
            return mIsLoop ? c + 2 : c;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Maps the pager position to the real one first, so each copy page shows the last or
            // first item. With three items, pager 0 shows 2, pager 4 shows 0 and pager 2 shows 1.
            return super.instantiateItem(container, getRealPosition(position));
        }

        @Override
        protected Object getCurrentItem(Object data, int position, int currentRealPosition) {
            // Builds each page through the subclass hook; currentRealPosition is not used.
            return onCreateItemView(data, position);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            if (mOnBannerPrimaryItemListener != null) {
                mOnBannerPrimaryItemListener.setPrimaryItem(container, position, object);
            }
        }
    }

    /**
     * Set data with loop function on or off mIsLoop. Meanwhile, setAutoScrollEnable(mIsLoop value)
     * @param list data source list
     * @param isLoop loop or not
     */
    public void setSourceWithSwitch(List<E> list, boolean isLoop, boolean isNotifyDataSetChanged) {
        // mIsLoop must be set before setSource, which reads it to choose the starting page;
        // auto-scroll is switched on or off together with looping.
        Log.d("BuyCarBannerview", "BaseBanner setSourceWithSwitch:" + list);
        mIsLoop = isLoop;
        setAutoScrollEnable(isLoop);
        setSource(list,isNotifyDataSetChanged);
    }

    /**
     * @param isPageMargin 是否启用页边距
     * @param pageMargin  页边距
     * @param pagePadding 左右两侧的padding
     */
    public void setSourcePageMargin(boolean isPageMargin, float pageMargin, float pagePadding) {
        // Only stores the values: they take effect on the next setSource, which applies the
        // padding and margin. Both are given in dp and truncated to whole pixels.
        mEnablePageMargin = isPageMargin;
        float density = context.getResources().getDisplayMetrics().density;
        Log.d("BuyCarBannerview", "屏幕密度:" + density);
        Log.d("BuyCarBannerview", "原始参数值pageMargin:" + pageMargin + ",pagePadding:" + pagePadding);
        this.mPageMargin = (int) ScreenUtils.dpToPx(getContext(), pageMargin);
        this.mPagePadding = (int) ScreenUtils.dpToPx(getContext(), pagePadding);
    }

    /**
     * Same as the three-argument overload with notification always on.
     */
    public void setSourceWithSwitch(List<E> list, boolean isLoop) {
        mIsLoop = isLoop;
        setAutoScrollEnable(isLoop);
        setSource(list, true);
    }

    /**
     * A null list is ignored and the current content kept. The engine is stopped first so no
     * automatic advance runs during the rebuild, and it is not restarted here: that happens on the
     * next touch up or through startScroll.
     */
    public void setSource(List<E> list, boolean isNotifyDataSetChanged) {
        Log.d("BuyCarBannerview", "setSource======:" + list);
        if (list != null) {
            stopScroll();
            this.list.clear();
            this.list.addAll(list);
            this.count = this.list.size();
            // A fresh adapter with no inner adapter; the data is handed over as a SparseArray
            // keyed by list index.
            mInnerAdapter = new BannerAdapter(context, null);
            mInnerAdapter.setWrapperPagerItemListener(this);
            SparseArray array = new SparseArray<>();
            for (int i = 0; i < list.size(); i++) {
                array.append(i, list.get(i));
            }
            mInnerAdapter.setData(array);
            Log.d("BuyCarBannerview", "isPageMargin:" + mEnablePageMargin + "  margin:" + mPageMargin + "  padding:" + mPagePadding);
            if (mEnablePageMargin) {
                // Turning off clipping on both the banner and the pager lets neighbouring pages
                // show inside the pager's side padding.
                this.setClipChildren(false);
                vp.setClipChildren(false);
                vp.setClipToPadding(false);
                vp.setPadding(mPagePadding, 0, mPagePadding, 0);
                vp.setPageMargin(mPageMargin);
            }
            vp.setAdapter(mInnerAdapter);
            // The offscreen limit equals the total page count, so every page, copy pages included,
            // stays instantiated; three looped items keep five pages alive.
            vp.setOffscreenPageLimit(mInnerAdapter.getCount());
            // In loop mode, page 1 is the first real item and page 0 is the copy of the last one.
            vp.setCurrentItem(mIsLoop ? 1 : 0);
            // Replaces any earlier internal listener on the pager.
            vp.setOnPageChangeListener(new InnerOnPageChangeListener());
            if (isNotifyDataSetChanged) {
                mInnerAdapter.notifyDataSetChanged();
            }
            // Built after count is updated, so the subclass sees the new item count.
            View indicatorViews = onCreateIndicator();
            if (indicatorViews != null) {
                ll_indicator_container.removeAllViews();
                ll_indicator_container.addView(indicatorViews);
            }
        }
    }

    public void setSource(List<E> list) {
        setSource(list, true);
    }

    /**
     * Wraps a caller-supplied adapter instead of a list. It starts at pager page 1 and derives
     * count through updateCount; the loop flag is left as it is. A null adapter is ignored.
     */
    public void setAdapter(PagerAdapter adapter) {
        if (adapter != null) {
            stopScroll();
            mInnerAdapter = new BannerAdapter(context, adapter);
            mInnerAdapter.setWrapperPagerItemListener(this);
            vp.setAdapter(mInnerAdapter);
            vp.setOffscreenPageLimit(mInnerAdapter.getCount());
            vp.setCurrentItem(1);
            vp.setOnPageChangeListener(new InnerOnPageChangeListener());
            mInnerAdapter.notifyDataSetChanged();
            updateCount();
        }
    }

    /**
     * count becomes the wrapper's page count minus the two copy pages, so five pages give three
     * items. The indicator is then rebuilt for that count.
     */
    private void updateCount() {
        if (mInnerAdapter != null) {
            count = mInnerAdapter.getCount();
            count = count - 2;
        }
        View indicatorViews = onCreateIndicator();
        if (indicatorViews != null) {
            ll_indicator_container.removeAllViews();
            ll_indicator_container.addView(indicatorViews);
        }
    }

    /**
     * Set the time span of scrolling two items.
     * @param context
     * @param viewPager
     * @param duration
     */
    private void setScrollSpeed(Context context, ViewPager viewPager, int duration) {
        if(duration != 0) {
            try{
                Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
                scrollerField.setAccessible(true);

                final AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
                FixedSpeedScroller scroller = new FixedSpeedScroller(context, interpolator, duration);

                scrollerField.set(viewPager, scroller);
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }
    /**
     * Ignores the duration ViewPager asks for and uses its own when that is positive, so swipes
     * and programmatic page changes animate for the same time.
     */
    private static class FixedSpeedScroller extends Scroller {
        protected int duration = 0;

        public FixedSpeedScroller(Context context, Interpolator interpolator, int duration) {
            super(context, interpolator);
            this.duration = duration;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            if(this.duration>0){
                super.startScroll(startX, startY, dx, dy, this.duration);
            }else {
                super.startScroll(startX, startY, dx, dy, duration);
            }
        }
    }

    /**
     * Handler bound to the looper of the thread that constructs the banner. It holds the banner
     * weakly so pending delayed messages do not keep it alive; once the banner is collected, the
     * message chain ends.
     */
    private static class ScrollEngine<E> extends Handler {
        private static final int HANDLE_SCROLL = 100;
        private long interval = 5000;
        private boolean isAutoScrolling;
        private final WeakReference<BaseBanner<E>> autoPager;

        public ScrollEngine(BaseBanner<E> pager, long interval) {
            this.interval = interval;
            autoPager = new WeakReference<>(pager);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLE_SCROLL:
                    BaseBanner<E> pager = autoPager.get();
                    if (pager != null) {
                        if (isAutoScrolling) {
                            pager.scrollToNextItem();
                            loop();
                        } else {
                            stop();
                        }
                    }
                default:
                    break;
            }
        }

        /**
         * Start scrolling
         */
        public void start() {
            // Starting again while already running is ignored, so only one chain exists at a time.
            if (!isAutoScrolling) {
                isAutoScrolling = true;
                loop();
            }
        }

        private void loop() {
            // With the default 5000 the banner advances every five seconds, the first move coming
            // one interval after start.
            sendEmptyMessageDelayed(HANDLE_SCROLL, interval);
        }

        /**
         * Stop scrolling
         */
        public void stop() {
            if (isAutoScrolling) {
                isAutoScrolling = false;
                // Removing pending messages breaks the chain immediately rather than after the
                // next tick.
                removeMessages(HANDLE_SCROLL);
            }
        }
    }

    private ScrollEngine<E> mScrollEngine = null;
    /**
     * Last page selected in pager coordinates, copy pages included; -1 until the first selection.
     */
    private int mInternalPosition = -1;

    /**
     * Set whether you can scroll automatically?
     * @param enable Enable the switch to scroll posters automatically
     */
    public void setAutoScrollEnable(boolean enable) {
        // Only stores the flag: an engine that is already running keeps going until stopScroll.
        this.isAutoScrollEnable = enable;
    }

    public void setScrollable(boolean scrollable) {
        // When false, the inner pager consumes touches without paging and never intercepts.
        vp.setScrollable(scrollable);
    }

    public void setIndicatorShow(boolean show) {
        ll_indicator_container.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Toggle to the next item.
     */
    private void scrollToNextItem() {
        // Animated move by one page. In loop mode, from the last real page count it lands on copy
        // page count+1, and resetPosition then jumps to 1. ViewPager clamps a move past the last
        // page.
        vp.setCurrentItem(vp.getCurrentItem() + 1, true);
    }

    /**
     * Jumps from a loop edge page back to the matching real page.
     */
    private void resetPosition() {
        // With count 3, landing on page 4 jumps to page 1 and landing on page 0 jumps to page 3,
        // without animation, so the user sees no change.
        if(mIsLoop) {
            Log.d("BuyCarBannerview", "resetPosition mInternalPosition:" + mInternalPosition + ",   count:" + count);
            if (mInternalPosition == count + 1) {
                vp.setCurrentItem(1, false);
            } else if (mInternalPosition == 0) {
                vp.setCurrentItem(count, false);
            }
        }
    }

    /**
     * Starts automatic scrolling at the interval given by getInterval().
     */
    public void startScroll() {
        // Needs a pager, at least one item, no run already in progress, and auto-scroll enabled.
        if (isValid() && !mScrollEngine.isAutoScrolling && isAutoScrollEnable) {
            mScrollEngine.stop();
            mScrollEngine.start();
        }
    }

    /**
     * <p>Stop the rolling of the poster manually.
     */
    public void stopScroll() {
        // Also called by setSource and setAdapter and on every touch down.
        mScrollEngine.stop();
    }

    /**
     * Touch-down point in raw screen coordinates, used to measure drag distance and direction.
     */
    private float mTouchDownY = 0;
    private float mTouchDownX = 0;
    private int scrollMode;

    /**
     * Intercept screen sliding events.
     *
     * @param ev event
     * @return boolean
     */
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        boolean result;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                mTouchDownX = ev.getRawX();
                mTouchDownY = ev.getRawY();
                isClickAction = false;
                startTime = System.currentTimeMillis();
                result = false;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float offsetY = Math.abs(ev.getRawY() - mTouchDownY);
                float offsetX = Math.abs(ev.getRawX() - mTouchDownX);
                endTime = System.currentTimeMillis();
                // For example, a 6 px move released after 150 ms counts as a tap.
                if (offsetY < 10 && offsetX < 10 && endTime - startTime < MIN_CLICK_INTERVAL) {
                    isClickAction = true;
                }
                mTouchDownY = 0;
                mTouchDownX = 0;
                scrollMode = SCROLL_MODE_UNKNOWN;
                getParent().requestDisallowInterceptTouchEvent(false);
                // Intercepting an up that is not a tap while the pager is idle makes the framework
                // send the child a cancel instead, so the item does not see a click after a drag.
                if(!isClickAction && viewPagerScrollState == ViewPager.SCROLL_STATE_IDLE) {
                    result = true;
                } else {
                    result = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = Math.abs(ev.getRawY() - mTouchDownY);
                float dx = Math.abs(ev.getRawX() - mTouchDownX);
                if (scrollMode == SCROLL_MODE_UNKNOWN) {
                    if (dx > 3 || dy > 3) {
                        if (dx / dy > SLOPE_K) {
                            scrollMode = SCROLL_MODE_HORIZONTAL;
                        } else {
                            scrollMode = SCROLL_MODE_VERTICAL;
                        }
                    }
                }
                if (scrollMode == SCROLL_MODE_HORIZONTAL) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else if (scrollMode == SCROLL_MODE_VERTICAL) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                result = false;
                break;
            default:
                result = false;
        }
        // Whenever the banner does not claim the event itself, the decision falls back to
        // RelativeLayout's default.
        if(!result) {
            result = super.onInterceptTouchEvent(ev);
        }
        return result;
    }

    /**
     * A down stops auto-scroll before children see the event and then falls through to the normal
     * dispatch. An up or cancel restarts it only when looping and auto-scroll are both enabled.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean result;
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (mIsLoop) {
                    if (isAutoScrollEnable) {
                        startScroll();
                    }
                }
                result = super.dispatchTouchEvent(ev);
                break;
            case MotionEvent.ACTION_DOWN:
                stopScroll();
            default:
                result = super.dispatchTouchEvent(ev);
        }
        return result;
    }

    /**
     * Single external listener; addOnPageChangeListener replaces any previous one.
     */
    private ViewPager.OnPageChangeListener onPageChangeListener;
    private boolean mIsLoop = true;
    private OnItemClickL onItemClickL;
    private OnBannerPrimaryItemListener mOnBannerPrimaryItemListener;

    /**
     * In loop mode with count 3, pager 0 maps to 2, pager 4 to 0, and pager 1..3 to 0..2. count is
     * first re-synced when the adapter's page count has changed. When not looping, the position is
     * returned as is.
     */
    protected int getRealPosition(int position) {
        int loopPosition = position;
        if (mIsLoop) {
            if (mInnerAdapter != null) {
                if (count != mInnerAdapter.getCount() - 2){
                    updateCount();
                }
            }
            if (position == 0) {
                loopPosition = count - 1;
            } else if (position == count + 1) {
                loopPosition = 0;
            } else {
                loopPosition = position - 1;
            }
        }
        return loopPosition;
    }

    protected int getRealCurrentItem() {
        return getRealPosition(vp.getCurrentItem());
    }
    private final Runnable pEndScrollRunnable = new Runnable() {
        @Override
        public void run() {
            resetPosition();
        }
    };
    /**
     * Latest pager scroll state; onInterceptTouchEvent only claims an up while it is idle.
     */
    private int viewPagerScrollState;
    /**
     * onPageScrolled reports real positions to the external listener, but onPageSelected forwards
     * the raw pager position, copy pages included.
     */
    private class InnerOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            onIndicatorScroll(getRealPosition(position), positionOffset);
            if (onPageChangeListener != null) {
                onPageChangeListener.onPageScrolled(getRealPosition(position), positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Stored so that resetPosition knows whether the pager came to rest on a copy page.
            mInternalPosition = position;
            setCurrentIndicator(getRealPosition(position));
            if (onPageChangeListener != null) {
                onPageChangeListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // The state is stored before forwarding, and the reset runs only when the pager is
            // idle, so the silent jump never interrupts an animation.
            viewPagerScrollState = state;
            if (onPageChangeListener != null) {
                onPageChangeListener.onPageScrollStateChanged(state);
            }
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                resetPosition();
            }
        }
    }

    protected int dp2px(float dp) {
        // Rounds to the nearest pixel: 10 dp at density 2.75 gives 28 px.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    private float sp2px(float sp) {
        // Scales by the font density without rounding.
        float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return sp * scale;
    }

    protected boolean isValid() {
        // False before any source is set or after an empty one, which keeps auto-scroll from
        // starting.
        return vp != null && count > 0;
    }

    public void addOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
    }

    public interface OnItemClickL {
        void onItemClick(Object model ,int position);
    }
    public interface OnBannerPrimaryItemListener{
        void setPrimaryItem(ViewGroup container, int position, Object object);
    }

    public void setOnItemClickL(OnItemClickL onItemClickL) {
        this.onItemClickL = onItemClickL;
    }

    public void setOnBannerPrimaryItemListener(OnBannerPrimaryItemListener onBannerPrimaryItemListener){
        mOnBannerPrimaryItemListener = onBannerPrimaryItemListener;
    }

    @Override
    public void onWrapperItemClick(Object data, int position, int currentRealPosition) {
        Log.d("BuyCarBannerview", "onWrapperItemClick position:" + position + ",   currentRealPosition:" + currentRealPosition);
        if (onItemClickL != null) {
            onItemClickL.onItemClick(data,position);
        }
    }

    //圆角算法
    private boolean mEnableRoundCorner;
    private float mClipRound;
    /**
     * Redraws at once so the clip is applied or removed.
     */
    public void setEnableRoundCorner(boolean enableRoundCorner) {
        LogUtils.d(TAG, "--setEnableRoundCorner::" + enableRoundCorner);
        mEnableRoundCorner = enableRoundCorner;
        setWillNotDraw(false);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mEnableRoundCorner) {
            Path path = new Path();
            path.addRoundRect(new RectF(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom()),
                    new float[]{mClipRound, mClipRound, mClipRound, mClipRound, mClipRound, mClipRound, mClipRound, mClipRound}, Path.Direction.CW);
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }

    /**
     * ViewPager that can be locked and that reports exceptions thrown by its own touch handling
     * instead of letting them escape.
     */
    protected static class ScrollableViewPager extends ViewPager {
        private boolean scrollable = true;

        public ScrollableViewPager(Context context) {
            super(context);
        }

        public ScrollableViewPager(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            Log.d("BuyCarBannerview", "ScrollableViewPager onTouchEvent:" + scrollable);
            // Locked: the event is consumed, so no paging happens and no ancestor handles it.
            if (!scrollable) {
                return true;
            } else {
                boolean result;
                try {
                    result = super.onTouchEvent(ev);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    result = false;
                }
                return result;
            }
        }

        /**
         * Set only for React Native contexts on API levels above 23, when the pager leaves the
         * window.
         */
        private boolean mHasDetachedFromWindow = false;
        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            // After a detach inside a React Native context, reflection sets ViewPager's private
            // mFirstLayout to false, so the reattach is not handled as a first layout; a
            // reflection failure is printed and ignored.
            if(Build.VERSION.SDK_INT>23 && getContext() != null && getContext() instanceof ReactContext && mHasDetachedFromWindow) {
                mHasDetachedFromWindow = false;
                try{
                    ReflectUtil.setField(this,"mFirstLayout",false);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }

        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            if(Build.VERSION.SDK_INT>23 && getContext() != null && getContext() instanceof ReactContext) {
                mHasDetachedFromWindow = true;
            }
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            // Locked: the pager never intercepts, so children keep receiving moves.
            Log.d("BuyCarBannerview", "ScrollableViewPager onInterceptTouchEvent:" + scrollable);
            boolean result;
            if (scrollable) {
                try {
                    result = super.onInterceptTouchEvent(ev);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    result = false;
                }
            } else {
                result = false;
            }
            return result;
        }

        public boolean isScrollable() {
            return scrollable;
        }
        public void setScrollable(boolean scrolls) {
            this.scrollable = scrolls;
        }
    }

    /**
     * Pixel defaults, not dp, used until setSourcePageMargin is called. Page margin is enabled by
     * default.
     */
    private int mPageMargin = 20;
    private boolean mEnablePageMargin = true;
    /**
     * Used as both left and right pager padding in setSource; with the defaults, each page is 80
     * px narrower than the pager and pages sit 20 px apart.
     */
    private int mPagePadding = 40;
}
