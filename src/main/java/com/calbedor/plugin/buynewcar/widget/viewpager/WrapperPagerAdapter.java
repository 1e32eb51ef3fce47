/*
 * Presents one page sequence to a ViewPager by placing extra items, held in a SparseArray keyed by
 * combined position, among the pages of an inner PagerAdapter. getCount and
 * convertToBaseAdapterPosition binary-search the ascending keys to size the sequence and to map a
 * combined position back to an inner one. instantiateItem builds an inserted item through the
 * subclass's getCurrentItem and attaches a click listener to it. Otherwise it delegates to the
 * inner adapter, passing the outermost pager position down when that adapter is itself a wrapper.
 */
package com.calbedor.plugin.buynewcar.widget.viewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * Abstract class which wraps a {@link PagerAdapter} instance and provides methods to insert items at given positions.
 * <p/>
 * The following accompanying class/interfaces belongs to this class:
 * <ol>
 * <li>{@link WrappedAdapterCallBack}
 * </ol>
 * 
 * @see #setData(SparseArray)
 */
public abstract class WrapperPagerAdapter<T> extends PagerAdapter implements WrappedAdapterCallBack {
    protected PagerAdapter mInnerAdapter;
    protected Context mContext;
    /**
     * Stays true until an enclosing wrapper calls the three-argument instantiateItem; while true,
     * this adapter records its own position as the real one.
     */
    protected boolean mIsOuterMost = true;
    private WrapperPagerItemListener mWrapperPagerItemListener;
    /**
     * Holds the position seen by the outermost adapter for the item being built, and is -1 until
     * the first instantiateItem call.
     */
    private int mCurrentRealPosition = -1;
    /**
     * Keys are positions in the combined sequence and values are the inserted items' data;
     * SparseArray keeps keys ascending, which both binary searches rely on.
     */
    public SparseArray<T> mCurrentDatas;

    // 内部类实现设置点击事件监听器
    class SetOnClickListenerInner implements View.OnClickListener {
        T datas;
        int position;
        int currentRealPosition;

        public SetOnClickListenerInner(T datas, int position, int currentRealPosition) {
            this.datas = datas;
            this.position = position;
            this.currentRealPosition = currentRealPosition;
        }

        @Override
        public void onClick(View v) {
            Log.d("BuyCarBannerview", "setOnClickListener:");
            if (mWrapperPagerItemListener != null) {
                mWrapperPagerItemListener.onWrapperItemClick(datas, position, currentRealPosition);
            }
        }
    }

    protected abstract Object getCurrentItem(T datas, int position, int currentRealPosition);

    /**
     * Default constructor.
     * 
     * @param innerAdapter Wrapped Adapter.
     */
    public WrapperPagerAdapter(Context context, PagerAdapter innerAdapter) {
        mContext = context;
        mInnerAdapter = innerAdapter;

        if (mContext != null && mInnerAdapter != null) {
            // Registered only when context and inner adapter are both non-null; any change in the
            // inner adapter then refreshes this wrapper too.
            mInnerAdapter.registerDataSetObserver(new DataSetObserver() {

                @Override
                public void onChanged() {
                    Log.d("BuyCarBannerview", "数据集改变:" + mCurrentDatas);
                    notifyDataSetChanged();
                    super.onChanged();
                }

            });

        }
    }

    /**
     * Sets the new data for the adapter.
     * <p/>
     * The given <code>SparseArray</code> is used directly as internal data structure. After changing the existing
     * data objects you have to call {@link #notifyDataSetChanged()} yourself in order to get the representation
     * right.
     * 
     * @param data A {@link SparseArray} with position as the key and data objects as values.
     */
    public void setData(SparseArray<T> data) {
        Log.d("BuyCarBannerview", "setData======:" + data);
        mCurrentDatas = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return calculateCount();

    }

    private int calculateCount() {
        // 内部adapter的count
        int innerCount = mInnerAdapter == null ? 0 : mInnerAdapter.getCount();

        // 计算插入的条目数
        int left = 0;
        // With no inserted items, right starts at -1, so the loop is skipped and the count equals
        // innerCount.
        int right = (mCurrentDatas == null ? 0 : mCurrentDatas.size()) - 1;

        // binary search over the inserted keys
        while (left <= right) {
            final int mid = (left + right) / 2;

            final int key = mCurrentDatas.keyAt(mid);

            // The inserted item at index mid has mid inserted items before it, so it can land at
            // most at innerCount + mid, and this test stays monotonic because keys strictly
            // increase. Example: innerCount 3 and keys {0, 2, 10} give mid 1 passing (2 <= 4) and
            // mid 2 failing (10 > 5), so left ends at 2 and the count is 5, leaving key 10 out.
            if (key <= innerCount + mid) {
                left = mid + 1;
            } else {
                right = mid - 1;
            }
        }
        return innerCount + left;

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position, int currentRealPosition) {
        // Arriving through this entry means an enclosing wrapper owns the pager position, so this
        // adapter stops overwriting it, and the flag is not set back.
        mIsOuterMost = false;
        mCurrentRealPosition = currentRealPosition;

        return instantiateItem(container, position);
    }

    /**
     * Extends to support insert items by given position.
     * <p/>
     * {@inheritDoc}
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int basePosition = position;
        if (mIsOuterMost) {
            mCurrentRealPosition = position;
        }
        // Inserted items take priority, and the inner adapter is consulted only when this returns
        // null.
        Object result = instantiateCurrentItem(position);

        if (result == null && mInnerAdapter != null) {
            // Maps the combined position to the inner adapter's own index by subtracting the
            // inserted keys below it.
            basePosition = convertToBaseAdapterPosition(basePosition);
            if (mInnerAdapter instanceof WrappedAdapterCallBack) {
                result =
                ((WrappedAdapterCallBack) mInnerAdapter).instantiateItem(container, basePosition,
                        mCurrentRealPosition);
            } else {
                result = mInnerAdapter.instantiateItem(container, basePosition);
            }
        }

        // Add the newly created View to the ViewPager.
        if ((result != null) && (result instanceof View)) {
            // check first if the View already belongs to another ViewGroup and remove it if it does
            ViewGroup viewParent = (ViewGroup) ((View) result).getParent();
            // A view that already has a parent must be detached first, since addView rejects it
            // otherwise.
            if (viewParent != null) {
                viewParent.removeView(((View) result));
            }
            container.addView((View) result);
        }
        return result;
    }

    private Object instantiateCurrentItem(int position) {
        Object result = null;
        if (mCurrentDatas != null && mCurrentDatas.indexOfKey(position) >= 0) {
            T data = getCurrentItemData(position);
            result = getCurrentItemAndSetListener(data, position, mCurrentRealPosition);
        }

        return result;

    }

    protected T getCurrentItemData(int position) {
        T result = null;
        if (mCurrentDatas != null) {
            final int index = mCurrentDatas.indexOfKey(position);
            if (index >= 0) {
                result = mCurrentDatas.valueAt(index);
            }
        }
        return result;
    }

    private Object getCurrentItemAndSetListener(T data, int position, int currentRealPosition) {
        Object result = getCurrentItem(data, position, currentRealPosition);

        Log.d("BuyCarBannerview", "getCurrentItemAndSetListener view:" + result);

        // Only View results get a click listener, and other objects are returned as they are.
        if ((result != null) && (result instanceof View)) {
            Log.d("BuyCarBannerview", "start setOnClickListener======");
            ((View) result).setOnClickListener(new SetOnClickListenerInner(data, position, currentRealPosition));
        }
        return result;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Assumes every item object is a View.
        container.removeView((View) object);

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    private int convertToBaseAdapterPosition(int position) {
        if (mCurrentDatas == null) {
            return position;
        }
        // 如果position存在则直接返回-1
        if (mCurrentDatas.indexOfKey(position) >= 0) {
            return -1;
        }

        // 不存在则折半算法进行比较
        int left = 0;
        int right = (mCurrentDatas == null ? 0 : mCurrentDatas.size()) - 1;
        // binary search
        while (left <= right) {
            final int mid = (left + right) / 2;
            final int key = mCurrentDatas.keyAt(mid);

            if (position > key) {
                left = mid + 1;
            } else if (position < key) {
                right = mid - 1;
            }
        }

        // After the loop, right is left - 1, so this subtracts left, the count of inserted keys
        // below position. Example: keys {0, 2} and position 3 end with left at 2, giving inner
        // index 1.
        return position - (Math.min(right, left) + 1);

    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every item as gone makes the ViewPager rebuild all pages on each
        // notifyDataSetChanged.
        return POSITION_NONE;
    }

    public void setWrapperPagerItemListener(WrapperPagerItemListener wrapperPagerItemListener) {
        mWrapperPagerItemListener = wrapperPagerItemListener;
    }

    /**
     * Returns the index within mCurrentDatas of the item inserted at this combined position, or -1
     * when none is inserted there.
     */
    public int getListPosition(int position) {
        int result = -1;
        if (mCurrentDatas != null) {
            final int index = mCurrentDatas.indexOfKey(position);
            if (index >= 0) {
                result = index;
            }
        }
        return result;
    }

}
