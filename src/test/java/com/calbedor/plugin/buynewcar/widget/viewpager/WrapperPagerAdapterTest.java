/*
 * Tests WrapperPagerAdapter, which the tests expect to splice data items into an inner
 * PagerAdapter's pages at the positions named by a SparseArray's keys. Adapter builds that
 * SparseArray from int keys and shows each item as a TextView. inner() gives a plain adapter of
 * numbered pages, and pages() instantiates every position in order and lists their texts. All
 * pages go into one FrameLayout, whose children the tests count and click.
 */
package com.calbedor.plugin.buynewcar.widget.viewpager;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WrapperPagerAdapterTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new test instance for each test method, so every test starts with an empty
     * container.
     */
    private final ViewGroup container = new FrameLayout(context);

    /** Shows each inserted item as a TextView of its data. */
    private static class Adapter extends WrapperPagerAdapter<String> {
        Adapter(Context context, PagerAdapter innerAdapter, int... keys) {
            super(context, innerAdapter);
            SparseArray<String> data = new SparseArray<>();
            for (int key : keys) {
                // append keeps the keys sorted, whatever order they come in.
                data.append(key, "item " + key);
            }
            setData(data);
        }

        @Override
        protected Object getCurrentItem(String data, int position, int currentRealPosition) {
            TextView view = new TextView(mContext);
            view.setText(data);
            return view;
        }
    }

    /** An adapter of count pages "inner 0".."inner count-1". */
    private PagerAdapter inner(final int count) {
        return new PagerAdapter() {
            @Override
            public int getCount() {
                return count;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Never added to the container, so every child the tests count or click was added
                // by the wrapper.
                TextView view = new TextView(context);
                view.setText("inner " + position);
                return view;
            }
        };
    }

    private List<String> pages(PagerAdapter adapter) {
        List<String> pages = new ArrayList<>();
        for (int position = 0; position < adapter.getCount(); position++) {
            pages.add(((TextView) adapter.instantiateItem(container, position)).getText().toString());
        }
        return pages;
    }

    @Test
    public void insertedItemsTakeTheirPositionsAndInnerPagesShift() {
        Adapter adapter = new Adapter(context, inner(3), 0, 2, 10);
        // key 10 lies past the end and is not counted
        assertEquals("[item 0, inner 0, item 2, inner 1, inner 2]", pages(adapter).toString());
        // getListPosition gives an inserted item's index in the data, 1 for key 2. It gives -1 for
        // a position holding an inner page.
        assertEquals(1, adapter.getListPosition(2));
        assertEquals(-1, adapter.getListPosition(1));
        // One child per instantiated page, five in all.
        assertEquals(5, container.getChildCount());
        // With no inner adapter, only keys 0 and 1 fit; key 5 lies past the two-item end.
        assertEquals("[item 0, item 1]", pages(new Adapter(context, null, 0, 1, 5)).toString());
    }

    @Test
    public void clicksGiveTheItemItsPositionAndTheOutermostPosition() {
        final List<String> clicks = new ArrayList<>();
        // The nested adapter's pages are inner 0, item 1 and inner 1; the outer adapter puts item
        // 0 in front of them.
        Adapter nested = new Adapter(context, inner(2), 1);
        Adapter outer = new Adapter(context, nested, 0);
        WrapperPagerItemListener listener = new WrapperPagerItemListener() {
            @Override
            public void onWrapperItemClick(Object datas, int position, int currentRealPosition) {
                clicks.add(datas + " " + position + " " + currentRealPosition);
            }
        };
        outer.setWrapperPagerItemListener(listener);
        // Both adapters get the listener, because item 1 belongs to the nested one.
        nested.setWrapperPagerItemListener(listener);
        assertEquals("[item 0, inner 0, item 1, inner 1]", pages(outer).toString());
        container.getChildAt(0).performClick();
        container.getChildAt(2).performClick();
        // Item 1 sits at position 1 of the nested adapter and at position 2 of the outer one,
        // which is reported as the real position.
        assertEquals("[item 0 0 0, item 1 1 2]", clicks.toString());
    }
}
