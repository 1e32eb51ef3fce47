/*
 * Receives clicks on inserted pager items, with their data and positions.
 */
package com.calbedor.plugin.buynewcar.widget.viewpager;

/**
 * 描述： 购车频道banner条目点击事件监听器
 * 
 */
public interface WrapperPagerItemListener {

    void onWrapperItemClick(Object datas, int position, int currentRealPosition);

}
