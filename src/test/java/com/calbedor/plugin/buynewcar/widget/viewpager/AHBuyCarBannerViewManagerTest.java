/*
 * Drives the AHBuyCarBannerView React view manager under Robolectric much as the React bridge
 * would: props go in through updateProperties and commands through receiveCommand. The tests read
 * back the ViewPager inside the banner, its ReactRootView pages and the events ReactHost collects.
 * createBanner builds an Activity, makes the banner with id 7 and sets it as the content view, so
 * the pager is laid out before each test. Time moves only when a test idles the main Looper, which
 * runs the banner's posted auto scroll. settle() also calls computeScroll by hand so that smooth
 * scrolls reach their end.
 */
package com.calbedor.plugin.buynewcar.widget.viewpager;

import static com.calbedor.plugin.buynewcar.ReactHost.array;
import static com.calbedor.plugin.buynewcar.ReactHost.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.calbedor.plugin.buynewcar.ReactHost;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.uimanager.ViewManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AHBuyCarBannerViewManagerTest {
    private ActivityController<Activity> controller;
    private ViewManager manager;
    private AHBuyCarBanner banner;
    private ViewPager pager;

    @Before
    public void createBanner() {
        controller = Robolectric.buildActivity(Activity.class).setup();
        manager = ReactHost.viewManager("AHBuyCarBannerView");
        banner = (AHBuyCarBanner) manager.createView(ReactHost.context(controller.get()));
        // Id 7 is the target in every expected event string.
        banner.setId(7);
        controller.get().setContentView(banner);
        // The first child must be the ViewPager, or the cast throws ClassCastException.
        pager = (ViewPager) banner.getChildAt(0);
        ReactHost.events();
    }

    private static ReadableArray items(int count) {
        Object[] items = new Object[count];
        for (int i = 0; i < count; i++) {
            // Each item's id equals its index, which pageItemIds relies on to check each page's
            // section.
            items[i] = map("component", "Card", "id", i);
        }
        return array(items);
    }

    private void setData(ReadableArray items, boolean isloop) {
        manager.updateProperties(banner, map("bannerdata", map("itemarray", items, "isloop", isloop)));
        // idle(0) runs what the update posted without moving the clock, so a delayed auto scroll
        // has not fired yet when this returns.
        idle(0);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs a smooth scroll to its end: a device's frames call computeScroll, Robolectric draws none. */
    private void settle() {
        for (int i = 0; i < 3; i++) {
            // Each round moves the clock 500 ms and lets the Scroller catch up. The final idle(0)
            // runs anything the last computeScroll posted.
            idle(500);
            pager.computeScroll();
        }
        idle(0);
    }

    /** The pages left to right, as the pager lays them out. */
    private List<ReactRootView> pages() {
        List<ReactRootView> pages = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            pages.add((ReactRootView) pager.getChildAt(i));
        }
        Collections.sort(pages, new Comparator<View>() {
            @Override
            public int compare(View a, View b) {
                return a.getLeft() - b.getLeft();
            }
        });
        return pages;
    }

    /** The item ids that the pages show, left to right; each page's section is its item's index. */
    private List<Integer> pageItemIds() {
        List<Integer> ids = new ArrayList<>();
        for (ReactRootView page : pages()) {
            Bundle props = page.getAppProperties();
            assertEquals("Card", page.getJSModuleName());
            // React numbers arrive as doubles, so the id is read with getDouble and truncated.
            ids.add((int) props.getBundle("data").getDouble("id"));
            assertEquals(props.getInt("section"), ids.get(ids.size() - 1).intValue());
        }
        return ids;
    }

    private void command(String name, ReadableArray args) {
        manager.receiveCommand(banner, (Integer) manager.getCommandsMap().get(name), args);
    }

    @Test
    public void bannerdataBuildsOneReactPagePerItemWithLoopEdgesAndAutoScroll() {
        manager.updateProperties(banner, map("bannerdata", map("itemarray", items(3), "isloop", true,
                "isPageMargin", true, "pageMargin", 10, "pagePadding", 20,
                "indicatorstyle", map("show", true, "position", 1, "style", 1))));
        idle(0);
        // With isloop, three items give five pages: a copy of the last item in front and a copy of
        // the first at the end. The pager starts on page 1, the first real item.
        assertEquals("[2, 0, 1, 2, 0]", pageItemIds().toString());
        assertEquals(1, pager.getCurrentItem());
        float density = banner.getResources().getDisplayMetrics().density;
        // Margin and padding are given in dp and are expected scaled by density and truncated, so
        // 10 dp at density 1.5 gives 15 px.
        assertEquals((int) (10 * density), pager.getPageMargin());
        assertEquals((int) (20 * density), pager.getPaddingLeft());
        assertEquals(View.VISIBLE, banner.ll_indicator_container.getChildAt(0).getVisibility());
        idle(5000);
        // Within five seconds the auto scroll has taken exactly one step, from page 1 to page 2.
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void bannerdataKeepsAPaddedBannerInPlace() {
        banner.setPadding(8, 4, 8, 4);
        // Lets the padding's layout pass run before the position is recorded.
        idle(0);
        String placed = banner.getLeft() + "," + banner.getTop() + " " + banner.getWidth();
        manager.updateProperties(banner, map("bannerdata", map("itemarray", items(2), "isloop", true)));
        manager.updateProperties(banner, map("bannerdata", map("itemarray", items(2), "isloop", true)));
        assertEquals(placed, banner.getLeft() + "," + banner.getTop() + " " + banner.getWidth());
    }

    @Test
    public void tapsAndPageChangesReachJs() {
        setData(items(3), true);
        // Page 1 holds item 0, so the press reports position 0. Pager page 2 then reports position
        // 1, one less than the pager index.
        pages().get(1).performClick();
        pager.setCurrentItem(2, false);
        assertEquals("[7 onItemPress {target=7, position=0}, 7 topSelect {target=7, position=1}]",
                ReactHost.events().toString());
    }

    @Test
    public void commandsSelectAPageAndStartOrStopScrolling() {
        setData(items(4), false);
        command("setIndex", array(2));
        // The test expects pager page 3 for index 2, the same offset of one even though isloop is
        // false here.
        assertEquals(3, pager.getCurrentItem());
        command("startScroll", null);
        idle(5000);
        assertEquals(4, pager.getCurrentItem());
        command("stopScroll", null);
        idle(10000);
        assertEquals(4, pager.getCurrentItem());
    }

    @Test
    public void destroyingItsActivityStopsTheBanner() {
        setData(items(3), true);
        // Application keeps registered lifecycle callbacks in this private list. Its size shows
        // one registration removed when the activity is destroyed.
        List<?> callbacks = ReflectionHelpers.getField(controller.get().getApplication(), "mActivityLifecycleCallbacks");
        int registered = callbacks.size();
        controller.pause().stop().destroy();
        assertEquals(registered - 1, callbacks.size());
        idle(10000);
        // Ten idle seconds without leaving page 1 show that auto scroll ended with the activity.
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void edgePagesJumpToTheirRealPage() {
        setData(items(3), true);
        // Page 3 is the last real page (item 2) and page 4 is the copy of item 0. After settling,
        // the pager is expected on page 1; likewise the copy at page 0 leads to page 3.
        pager.setCurrentItem(3, false);
        pager.setCurrentItem(4, true);
        settle();
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0, true);
        settle();
        assertEquals(3, pager.getCurrentItem());
        // Each landing reports its item's index, on a copy and again on the real page it jumps to:
        // 2 for page 3, 0 for pages 4 and 1, and 2 for pages 0 and 3.
        assertEquals("[7 topSelect {target=7, position=2}, 7 topSelect {target=7, position=0}, 7 topSelect {target=7, position=0},"
                + " 7 topSelect {target=7, position=2}, 7 topSelect {target=7, position=2}]", ReactHost.events().toString());
    }

    @Test
    public void oneItemIsNotSwipeableNorScrolled() {
        setData(items(1), true);
        // One item still starts on page 1 of the looped layout, but swiping is off and ten idle
        // seconds leave it there.
        assertEquals(false, ((BaseBanner.ScrollableViewPager) pager).isScrollable());
        idle(10000);
        assertEquals(1, pager.getCurrentItem());
        setData(items(2), true);
        assertEquals(true, ((BaseBanner.ScrollableViewPager) pager).isScrollable());
    }

    @Test
    public void setIndexWithoutAnArgumentSelectsPageZero() {
        setData(items(3), true);
        command("setIndex", null);
        // Without an argument the pager goes to page 0 itself, not page 1, where item 0 sits in
        // the looped layout.
        assertEquals(0, pager.getCurrentItem());
    }
}
