/*
 * Shows one onboarding image per page: the drawable id is set on the instance before it is shown,
 * initView links the ImageView, and loadData applies the image.
 */
package com.alvara.fragment;

import android.app.Activity;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.ImageView;

import com.alvara.R;

public class OnBoardingPageFragment extends BaseFragment {
    int imgId;
    int position;
    private ImageView imgTour;

    public OnBoardingPageFragment setPosition(int position) {
        this.position = position;
        return this;
    }

    /**
     * Not chained like setPosition; the id is only read in loadData, so it must be set before that
     * runs.
     */
    public void setImageId(int imgId) {
        this.imgId = imgId;
    }

    public OnBoardingPageFragment() {
        setContentView(R.layout.fragment_onboarding_page);
    }

    @Override
    public void initVariable() {

    }

    @Override
    public void initView() {
        imgTour = (ImageView) links(R.id.imgTour);
    }

    @Override
    public void addAdapter() {

    }

    /**
     * Sizes the image to the full display in pixels; the DisplayMetrics width and height are
     * replaced by the values from getDisplaySize, so only those are applied.
     */
    void setImageDIm() {

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int h = displaymetrics.heightPixels;
        int w = displaymetrics.widthPixels;
        Point p = getDisplaySize(getActivity());
        w = p.x;
        h = p.y;
        imgTour.getLayoutParams().height = h;
        imgTour.getLayoutParams().width = w;
    }

    /**
     * Fills a Point with the default display's size from Display.getSize, x holding the width and
     * y the height in pixels.
     */
    public static Point getDisplaySize(final Activity activity) {
        final Display display = activity.getWindowManager().getDefaultDisplay();
        final Point size = new Point();
        display.getSize(size);
        return size;
    }

    @Override
    public void loadData() {
        // Relies on initView having linked imgTour and on setImageId having been called.
        imgTour.setImageResource(imgId);
    }

    @Override
    public void initActionBar() {

    }

    @Override
    public void postInitView() {
        super.postInitView();
    }
}
