/*
 * Fills a ViewPager with one page per banner image URL; a null list shows no pages.
 */
package com.alvara.viewPager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alvara.utils.ImageLoaderUtil;

import java.util.ArrayList;

public class BannerHandler {
    private Context mContext;
    private ViewPager mViewPager;
    private ArrayList<String> mResources;

    public BannerHandler(Context context, ViewPager viewPager, ArrayList<String> resources) {
        mContext = context;
        mViewPager = viewPager;
        mResources = resources;
    }

    /**
     * Replacing the list also sets a new adapter, so every page is rebuilt from the new URLs.
     */
    public void setmResources(ArrayList<String> resources) {
        mResources = resources;
        show();
    }

    public void show() {
        mViewPager.setAdapter(new BannerAdapter());
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // A null list gives zero pages, so instantiateItem is never asked for a position.
            return mResources != null ? mResources.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its own ImageView, so the two are compared by identity.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Matching the parent in both directions lets FIT_XY stretch the image over the whole
            // page, ignoring its aspect.
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ImageLoaderUtil.PicassImagerLoader(mResources.get(position), imageView, null);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem added, so pages leaving the pager's window do
            // not build up in the container.
            container.removeView((View) object);
        }
    }
}
