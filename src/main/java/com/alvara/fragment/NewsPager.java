/*
 * Hosts three news tabs in a ViewPager, each one a News fragment given a different "type"
 * argument. initView builds the pager only while isAlreadyLoaded is false and links the TabLayout
 * to it, so the tab titles come from getPageTitle.
 */
package com.alvara.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.alvara.R;

public class NewsPager extends BaseFragment implements View.OnClickListener {

    private ViewPager viewPager;

    public NewsPager() {
        setContentView(R.layout.fragment_tournament_pager, true);
    }

    @Override
    public void initActionBar() {

    }

    @Override
    public void initVariable() {

    }

    @Override
    public void initView() {
        if (!isAlreadyLoaded) {
            viewPager = (ViewPager) links(R.id.view_pager);
            // The child fragment manager is used because the pages are nested inside this
            // fragment.
            MyPagerAdapter pagerAdapter = new MyPagerAdapter(getChildFragmentManager());
            // With three pages, an offscreen limit of 2 keeps both other pages alive around
            // whichever page is current.
            viewPager.setOffscreenPageLimit(2);
            viewPager.setAdapter(pagerAdapter);
            TabLayout tabLayout = (TabLayout) links(R.id.tab_layout);
            tabLayout.setTabsFromPagerAdapter(pagerAdapter);
            tabLayout.setupWithViewPager(viewPager);
        }
    }

    @Override
    public void addAdapter() {

    }

    @Override
    public void loadData() {

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    private class MyPagerAdapter extends FragmentStatePagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int pos) {
            News news1;
            switch (pos) {
                case 0:
                    news1 = new News();
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "1");
                    news1.setArguments(bundle);
                    return news1;
                case 1:
                    news1 = new News();
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("type", "2");
                    news1.setArguments(bundle1);
                    return news1;
                case 2:
                    news1 = new News();
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("type", "3");
                    news1.setArguments(bundle2);
                    return news1;
                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Position 0 is General, 1 is Players, and any other position is Analysis.
            return position == 0 ? getString(R.string.General) : position == 1 ? getString(R.string.Players) : getString(R.string.Analysis);
        }
    }
}
