/*
 * Defines an indicator bound to a ViewPager; because it extends OnPageChangeListener, it can
 * receive that pager's page-change callbacks directly.
 */
package com.alvara.viewPager;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener{

    public void setViewPager(ViewPager viewPager);

    public void setViewPager(ViewPager viewPager, int item);

    public void notifyDataSetChanged();

    public void setCurrentItem(int item);

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
}
