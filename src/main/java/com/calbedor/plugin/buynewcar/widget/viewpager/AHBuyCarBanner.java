/*
 * Shows a banner pager in which each page is a ReactRootView running the JS component named by
 * that item's "component" key. setData unmounts the previous pages, passes the item maps to
 * setSourceWithSwitch (which also sets the indicator's dot count), and chooses auto-scroll and
 * swiping from the item count. Clicks and setCurrentIndicator calls reach JS as "onItemPress" and
 * "topSelect" events, but only when the context is a ReactContext. A lifecycle callback registered
 * on the Application in the constructor stops scrolling and unregisters itself when the current
 * activity is destroyed.
 */
package com.calbedor.plugin.buynewcar.widget.viewpager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calbedor.commonlib.view.AHCircleAnimFlowIndicator;
import com.calbedor.commontools.android.ScreenUtils;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.RCTEventEmitter;

import java.util.ArrayList;
import java.util.List;

public class AHBuyCarBanner extends BaseBanner {
    /**
     * Every ReactRootView made by onCreateItemView, kept so setData can unmount their React
     * applications before new data replaces the pages.
     */
    private List<ReactRootView> mViewList = new ArrayList<>();
    private AHCircleAnimFlowIndicator mIndicator;
    /**
     * React instance that runs each page's component; when null, onCreateItemView still returns a
     * root view but never starts an application in it.
     */
    private ReactInstanceManager mInstanceManager;
    private static final String TAG = "AHBanner";
    /**
     * Held so unRegisterActivityLifecycleCallbacks removes the same object that was registered; it
     * is nulled after removal, so removal happens at most once.
     */
    private Application.ActivityLifecycleCallbacks mCallbacks;

    public AHBuyCarBanner(Context context, ReactInstanceManager reactInstanceManager) {
        super(context);
        mInstanceManager = reactInstanceManager;
        super.isAutoSize = false;
        // The callbacks go on the Application rather than on an activity, so they receive every
        // activity's events until clear finds a match.
        Application application = (Application) context.getApplicationContext();
        mCallbacks = registerActivityLifecycleCallbacks(application);
    }

    @Override
    protected void initView() {
        Log.d("BuyCarBannerview", "AHBuyCarBanner initView");
        super.initView();

        // The pager fills the banner in both directions.
        vp.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        mIndicator = new AHCircleAnimFlowIndicator(context);
        // Hidden until setIndicatorStyle is called with isShow true.
        mIndicator.setVisibility(GONE);

    }

    /**
     * A ReactContext, such as the ThemedReactContext the view manager passes in, is asked for
     * React's current activity, which can be null; any other non-null context is cast to Activity.
     */
    private Activity getCurrentActivity() {
        if (context == null) {
            return null;
        } else if (context instanceof ReactContext) {
            ReactContext reactContext = (ReactContext) context;
            return reactContext.getCurrentActivity();
        } else {
            return (Activity) context;
        }
    }

    /**
     * A null array does nothing, not even setting the click listener; an empty array keeps the old
     * pages but still sets the listener. With 3 items and canLoop true, auto-scroll is enabled and
     * started and swiping is on; with 1 item, auto-scroll is off and swiping is disabled whatever
     * canLoop is.
     */
    public void setData(ReadableArray readableArray, boolean canLoop) {
        Log.d("BuyCarBannerview", "AHBuyCarBanner setData: " + readableArray);
        if (readableArray != null) {
            // Each ReadableMap becomes the data object that onCreateItemView later receives for
            // its position.
            final List dataList = new ArrayList();
            for (int i = 0; i < readableArray.size(); i++) {
                dataList.add(readableArray.getMap(i));
            }
            if (dataList.size() > 0) {
                // 先释放原来的ReactRootView
                for (int i = 0; i < mViewList.size(); i++) {
                    ReactRootView rootView = mViewList.get(i);
                    if (rootView != null) {
                        // Unmounting stops each old page's React application; clearing the list
                        // alone would only drop the references.
                        rootView.unmountReactApplication();
                    }
                }
                mViewList.clear();
                // Both branches pass true as the loop flag to setSourceWithSwitch; canLoop and the
                // count decide only whether auto-scroll runs.
                if (canLoop && dataList.size() > 1) {
                    setSourceWithSwitch(dataList, true, false);
                    setAutoScrollEnable(true);
                    startScroll();
                } else {
                    setSourceWithSwitch(dataList, true, false);
                    setAutoScrollEnable(false);
                }

                // 如果bar只有一个，则禁止滚动
                if (dataList.size() == 1) {
                    setScrollable(false);
                } else {
                    setScrollable(true);
                }
            }

            // Replaced on every non-null setData call; the event carries this view's id as
            // "target" plus the clicked position, under the name the view manager exports as a
            // bubbling event.
            setOnItemClickL(new OnItemClickL() {
                @Override
                public void onItemClick(Object data, int position) {
                    Log.d("BuyCarBannerview", "AHBuy onItemClick:" + position);

                    // Without a ReactContext there is no JS event emitter, so the click is only
                    // logged.
                    if (context == null || !(context instanceof ReactContext)) {
                        return;
                    }
                    WritableMap mapItem = Arguments.createMap();
                    mapItem.putInt("target", getId());
                    mapItem.putInt("position", position);
                    ReactContext reactContext = (ReactContext) context;
                    reactContext.getJSModule(RCTEventEmitter.class)
                        .receiveEvent(getId(), "onItemPress", mapItem);
                }
            });
        }
    }

    @Override
    public void setSourceWithSwitch(List list, boolean canLoop, boolean canLoopAnim) {
        super.setSourceWithSwitch(list, canLoop, canLoopAnim);
        // Called after super so the dot count always equals the size of the list just set.
        mIndicator.setCount(list.size());
    }

    /**
     * Builds the initial props as {section: position, data: the item converted to a Bundle}. For
     * example, an item {component: "CarCard", title: "x"} at position 2 starts "CarCard" with
     * section 2 and data holding both keys. The root view is added to mViewList and returned even
     * when no component was started, which leaves the page blank.
     */
    @Override
    public View onCreateItemView(Object data, int position) {
        ReactRootView reactRootView = new ReactRootView(context);
        Log.d("BuyCarBannerview", "AHBuyCarBanner onCreateItemView reactRootView: " + reactRootView);
        Log.d("BuyCarBannerview", "AHBuyCarBanner onCreateItemView object: " + data);
        Log.d("BuyCarBannerview", "AHBuyCarBanner onCreateItemView: " + mInstanceManager);
        if (mInstanceManager != null) {
            if (data != null && data instanceof ReadableMap) {
                ReadableMap readableMap = (ReadableMap) data;
                String component = readableMap.getString("component");
                Bundle bundle = Arguments.toBundle(readableMap);
                Bundle newBundle = new Bundle();
                newBundle.putInt("section", position);
                newBundle.putBundle("data", bundle);
                // An empty or null component name skips startReactApplication.
                if (!TextUtils.isEmpty(component)) {
                    Log.d("BuyCarBannerview", "AHBuyCarBanner startReactApplication: " + component);
                    reactRootView.startReactApplication(mInstanceManager, component, newBundle);
                }
            }
        }
        mViewList.add(reactRootView);
        return reactRootView;
    }

    /**
     * Position values other than 0 and 1 leave the gravity unchanged, and style values outside 0
     * to 2 leave the colour mode unchanged; visibility is always applied.
     */
    public void setIndicatorStyle(final boolean isShow, int position, int style) {
        if (isShow) {
            mIndicator.setVisibility(View.VISIBLE);
        } else {
            mIndicator.setVisibility(View.GONE);
        }
        //设置指示器的位置
        switch (position) {
            case 0:
                // 右边
                ((LinearLayout) ll_indicator_container.getParent()).setGravity(Gravity.RIGHT);
                break;
            case 1:
                // 中间
                ((LinearLayout) ll_indicator_container.getParent()).setGravity(Gravity.CENTER);
                break;
        }
        //指示器颜色
        switch (style) {//0灰色1白色2黑色
            case 0:
                mIndicator.setColorMode(AHCircleAnimFlowIndicator.ColorMode.GRAY);
                break;
            case 1:
                mIndicator.setColorMode(AHCircleAnimFlowIndicator.ColorMode.WHITE);
                break;
            case 2:
                mIndicator.setColorMode(AHCircleAnimFlowIndicator.ColorMode.BLACK);
                break;
        }
    }

    @Override
    public int getBarPaddingRight() {
        // 10 dp converted to pixels, with the fraction dropped by the int cast.
        return (int) ScreenUtils.dpToPx(getContext(), 10);
    }

    @Override
    public int getBarPaddingBottom() {
        // 15 dp converted to pixels, with the fraction dropped by the int cast.
        return (int) ScreenUtils.dpToPx(getContext(), 15);
    }

    @Override
    public View onCreateIndicator() {
        // Returns the indicator built in initView, which is null until initView has run.
        return mIndicator;
    }

    @Override
    public void onIndicatorScroll(int position, float v) {
    }

    @Override
    public void setCurrentIndicator(int position) {
        // The dots are updated before the event is sent, so they change even when no JS event can
        // be emitted.
        mIndicator.setCurrentIndex(position);
        if (context == null || !(context instanceof ReactContext)) {
            return;
        }
        // Same payload shape as onItemPress, sent as "topSelect".
        WritableMap mapItem = Arguments.createMap();
        mapItem.putInt("target", getId());
        mapItem.putInt("position", position);
        ReactContext reactContext = (ReactContext) context;
        reactContext.getJSModule(RCTEventEmitter.class)
            .receiveEvent(getId(), "topSelect", mapItem);
    }

    @Override
    public float getPageScale() {
        return 0.5f;
    }

    /**
     * When app is null nothing is registered and mCallbacks becomes null; of all the callbacks,
     * only onActivityDestroyed does any work.
     */
    private Application.ActivityLifecycleCallbacks registerActivityLifecycleCallbacks(final Application app) {
        if (app == null)
            return null;
        Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                clear(app, activity);
            }
        };
        app.registerActivityLifecycleCallbacks(callbacks);
        return callbacks;
    }

    /**
     * Destroying any activity other than the current one is ignored; only an exact identity match
     * unregisters the callbacks and stops scrolling.
     */
    private void clear(Application app, Activity activity) {
        Activity currentActivity = getCurrentActivity();
        if (app != null && currentActivity != null && currentActivity == activity) {
            unRegisterActivityLifecycleCallbacks(app);
            stopScroll();
        }
    }

    private void unRegisterActivityLifecycleCallbacks(Application app) {
        if (app != null && mCallbacks != null) {
            app.unregisterActivityLifecycleCallbacks(mCallbacks);
            mCallbacks = null;
        }
    }

    public void reLayout() {
        // Skipped until the view has a nonzero size. Otherwise the view is remeasured at exactly
        // its current size and laid out again at once, in place, without waiting for a layout pass.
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

    /**
     * The index goes to the pager unchanged; the view manager's setIndex command adds 1 before
     * calling this.
     */
    public void setCurrentItem(int index) {
        vp.setCurrentItem(index);
    }
}
