/*
 * Runs a swipeable picture tour in one of two modes, set before the view is built. The first-run
 * tour ends by clearing the onboarding flag in Prefs and opening the login screen. The info-tab
 * tour picks its drawable list by code and closes with a back press. addAdapter fills imgs and
 * hands it to TourAdapter, which makes one page fragment per drawable. The page listener keeps the
 * Prev and Next buttons and the index field in step with the current page, and the touch listener
 * reads index to leave the first-run tour on a drag while the last page is shown.
 */
package com.alvara.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvara.R;
import com.alvara.activity.loginActivity;
import com.alvara.utils.Prefs;

import java.util.ArrayList;

public class OnBoardingFragment extends BaseFragment implements View.OnClickListener {

    TourAdapter tourAdapter;
    private ViewPager container;
    private TextView txtNext, txtPrev;
    TextView btnSkip;
    /**
     * Drawable resource ids, one per page in order; TourAdapter reads this list on demand, so it
     * must be filled before the adapter is set.
     */
    ArrayList<Integer> imgs = new ArrayList<>();
    ImageView imgClose;
    /**
     * True for the info-tab mode (close icon, list chosen by code, no exit from the last page);
     * false for the first-run tour.
     */
    private boolean isInfoTab;
    /**
     * In the first-run tour, index is 0 off the last page and imgs.size()+1 on the last page. It
     * becomes imgs.size()+2 once the drag exit has fired, so that exit fires only once. code
     * selects the list in prepareFullImages.
     */
    private int index, code;

    /**
     * Returns this so it can be chained with setInfoTab; both must be called before the view is
     * built, since initView and addAdapter read the fields.
     */
    public OnBoardingFragment setCode(int code) {
        this.code = code;
        return this;
    }

    @Override
    public void initVariable() {

    }

    public OnBoardingFragment setInfoTab(boolean infoTab) {
        isInfoTab = infoTab;
        return this;

    }

    public OnBoardingFragment() {
        setContentView(R.layout.fragment_on_boarding);
    }

    @Override
    public void initView() {

        container = (ViewPager) links(R.id.container);
        txtNext = (TextView) links(R.id.txtNext);
        txtPrev = (TextView) links(R.id.txtPrev);
        imgClose = (ImageView) links(R.id.imgClose);
        btnSkip = (TextView) links(R.id.btnSkip);

        // The info tab offers a close icon and the first-run tour a Skip button; only one of the
        // two is visible.
        if (isInfoTab) {
            btnSkip.setVisibility(View.GONE);
            imgClose.setVisibility(View.VISIBLE);
        } else {
            imgClose.setVisibility(View.GONE);
            btnSkip.setVisibility(View.VISIBLE);
        }

        imgClose.setOnClickListener(this);
        txtNext.setOnClickListener(this);
        txtPrev.setOnClickListener(this);
        btnSkip.setOnClickListener(this);
        // Both arrows start hidden; the prepare methods show Next again when there is more than
        // one page, and handleNavigationItem updates both on each page change.
        txtPrev.setVisibility(View.GONE);
        txtNext.setVisibility(View.GONE);
    }

    @Override
    public void addAdapter() {

        // Must run after initView, because both prepare methods set txtNext visibility.
        if (isInfoTab) {
            prepareFullImages();
        } else {
            prepareImages();
        }
        // Uses the child fragment manager because the pages live inside this fragment.
        tourAdapter = new TourAdapter(getChildFragmentManager());
        container.setAdapter(tourAdapter);

    }

    @Override
    public void loadData() {

        if (!isInfoTab) {
            container.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Log.e("touch", "touch");
                    // Reacts to movement only. With 8 images, selecting page 7 sets index to 9;
                    // the first move then sets it to 10 and opens login, and later moves no longer
                    // match.
                    if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        if (index == imgs.size() + 1) {
                            index = imgs.size() + 2;
                            Prefs.setOnBoarding(getActivity(), false);
                            Intent intent = new Intent(getActivity(), loginActivity.class);
                            intent.putExtra("isOnboarding", true);
                            startActivity(intent);
                            getActivity().finish();
                        }
                    }
                    // Returning false leaves the event to the ViewPager, so swiping still works.
                    return false;
                }
            });
        }

        container.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                handleNavigationItem(position);
                if (!isInfoTab) {
                    // index is armed only on the last page; any other page resets it to 0, which
                    // also disarms the drag exit after swiping back.
                    if (position == imgs.size() - 1) {
                        index = imgs.size() + 1;
                    } else {
                        index = 0;
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private void handleNavigationItem(int position) {
        if (position == 0) {
            txtPrev.setVisibility(View.GONE);
        } else {
            txtPrev.setVisibility(View.VISIBLE);
        }

        // On the last page Next is hidden in the info tab, where there is no further page, but
        // kept in the first-run tour, where onNext finishes the tour.
        if (position == imgs.size() - 1) {
            if (isInfoTab) {
                txtNext.setVisibility(View.GONE);
            } else {
                txtNext.setVisibility(View.VISIBLE);
            }
        } else {
            txtNext.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initActionBar() {

    }

    private void prepareImages() {

        imgs.add(R.drawable.tour_1);
        imgs.add(R.drawable.tour_2);
        imgs.add(R.drawable.tour_3);
        imgs.add(R.drawable.tour_4);
        imgs.add(R.drawable.tour_5);
        imgs.add(R.drawable.tour_6);
        imgs.add(R.drawable.tour_7);
        imgs.add(R.drawable.tour_8);

        // With the eight images added above, this shows Next.
        if (imgs.size() > 1) {
            txtNext.setVisibility(View.VISIBLE);
        } else {
            txtNext.setVisibility(View.GONE);
        }
    }

    private void prepareFullImages() {
        // Starts from a fresh list, and each matching code comparison appends that tour's pages.
        // If code matches none of them, the list stays empty and the pager has no pages.
        imgs = new ArrayList<>();

        if (code == InfoListFragment.TYPE_TOUR.TOURNAMENT_TAB.getCode()) {
            imgs.add(R.drawable.tour_1);
            imgs.add(R.drawable.tour_2);
            imgs.add(R.drawable.tour_3);
            imgs.add(R.drawable.tour_4);
            imgs.add(R.drawable.tour_5);
            imgs.add(R.drawable.tour_6);
            imgs.add(R.drawable.tour_7);
            imgs.add(R.drawable.tour_8);

        }

        if (code == InfoListFragment.TYPE_TOUR.CREATE_ACC.getCode()) {

            imgs.add(R.drawable.tour_25_acc);
            imgs.add(R.drawable.tour_26_acc);
            imgs.add(R.drawable.tour_acc_27);
            imgs.add(R.drawable.tour_acc_28);
        }

        if (code == InfoListFragment.TYPE_TOUR.REFER.getCode()) {

            imgs.add(R.drawable.tour_refer_31);
        }
        if (code == InfoListFragment.TYPE_TOUR.MY_CONTEST.getCode()) {

            imgs.add(R.drawable.tour_cont_13);
            imgs.add(R.drawable.tour_cont_14);
            imgs.add(R.drawable.tour_cont_15);
            imgs.add(R.drawable.tour_cont_16);
        }
        if (code == InfoListFragment.TYPE_TOUR.CURRENT_LINEUP.getCode()) {
            imgs.add(R.drawable.tour_cl_9);
            imgs.add(R.drawable.tour_cl_10);
            imgs.add(R.drawable.tour_cl_11);
            imgs.add(R.drawable.tour_cl_12);

        }

        if (code == InfoListFragment.TYPE_TOUR.REDEEM.getCode()) {

            imgs.add(R.drawable.tour_reddem_32);
        }
        if (code == InfoListFragment.TYPE_TOUR.TOPUP.getCode()) {
            imgs.add(R.drawable.tour_top_up_29);
            imgs.add(R.drawable.tour_top_up_30);
        }

        // A one-image tour such as REFER or REDEEM keeps Next hidden, so the pager offers no
        // navigation and only the close icon remains.
        if (imgs.size() > 1) {
            txtNext.setVisibility(View.VISIBLE);
        } else {
            txtNext.setVisibility(View.GONE);
        }
    }

    public void onNext() {

        // On the last page Next ends the tour the same way Skip does. It clears the onboarding
        // flag, opens login with isOnboarding, and finishes the host activity; on any other page
        // it advances one page.
        int currentPosition = container.getCurrentItem();
        if (currentPosition == imgs.size() - 1) {
            Prefs.setOnBoarding(getActivity(), false);
            Intent intent = new Intent(getActivity(), loginActivity.class);
            intent.putExtra("isOnboarding", true);
            startActivity(intent);
            getActivity().finish();
        } else container.setCurrentItem(currentPosition + 1);

    }


    public void onPrevios() {

        int currentPosition = container.getCurrentItem();
        // Does nothing on the first page.
        if (currentPosition != 0) {
            container.setCurrentItem(currentPosition - 1);
        }
    }


    @Override
    public void onClick(View v) {
        // Separate identity checks; a click matches at most one of the four views.
        if (v == txtNext) {
            onNext();
        }
        if (v == txtPrev) {
            onPrevios();
        }
        if (v == imgClose) {
            imgClose();
        }
        if (v == btnSkip) {
            onSkip();
        }

    }

    private void onSkip() {
        // Marks onboarding as done in Prefs, then opens login with isOnboarding set and finishes
        // the host activity.
        Prefs.setOnBoarding(getActivity(), false);
        Intent intent = new Intent(getActivity(), loginActivity.class);
        intent.putExtra("isOnboarding", true);
        startActivity(intent);
        getActivity().finish();
    }

    private void imgClose() {

        // The info-tab exit hands over to the host activity's back handling instead of finishing
        // it.
        getActivity().onBackPressed();

    }

    /**
     * FragmentStatePagerAdapter creates pages through getItem as the pager needs them and may
     * destroy off-screen ones, so getItem must be able to rebuild a page from its position alone.
     */
    private class TourAdapter extends FragmentStatePagerAdapter {
        public TourAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            // A new page each call, carrying only its drawable id.
            OnBoardingPageFragment fragment = new OnBoardingPageFragment();
            fragment.setImageId(imgs.get(position));
            return fragment;
        }

        @Override
        public int getCount() {
            return imgs.size();
        }

    }
}
