/*
 * Declares one callback that builds a pager item from a position and section count.
 */
package com.calbedor.plugin.buynewcar.widget.viewpager;

import android.view.ViewGroup;

public interface WrappedAdapterCallBack {
    public Object instantiateItem(ViewGroup container, int position, int numberOfSection);
}
