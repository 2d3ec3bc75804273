/*
 * Shows the players that can be bought, under a list header that holds a pager of matches, and
 * lets the user pick one player to put into the team held by Tournamnet_Detail_Activity. Paging,
 * search text and the position filter all set filter fields on adapterPlayer and then re-run its
 * filter, so the three filters combine. The player list, match list, selected-player list and
 * virtual balance all live on the activity. This fragment reads and changes them, and every cast
 * of mActivity assumes that activity is the host. addAdapter uses the ListView and the pager
 * adapter built in initView, so it depends on initView having run first.
 */
package com.alvara.fragment;

import android.animation.ObjectAnimator;
import android.app.SearchManager;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvara.CustomView.PagerContainer;
import com.alvara.Listeners.NetworkResponseListener;
import com.alvara.R;
import com.alvara.activity.HomeActivity;
import com.alvara.activity.Tournamnet_Detail_Activity;
import com.alvara.adapter.TournamentBuyAdapterNew;
import com.alvara.api_call.entities.PlayerInfo;
import com.alvara.interfaces.performOperation;
import com.alvara.utils.DateFormatter;
import com.alvara.utils.ImageLoaderUtil;
import com.alvara.utils.Prefs;

import java.util.ArrayList;

public class Tournament_Detail_Buy_Fragment_New extends BaseFragment implements View.OnClickListener,
        NetworkResponseListener, ViewPager.OnPageChangeListener {

    /**
     * Copied into adapterPlayer only inside addAdapter, so it must be assigned before that call; a
     * later assignment does not reach the adapter.
     */
    public String FILTER_BY_PLAYER_POSITION;
    public TournamentBuyAdapterNew adapterPlayer;
    private TextView tvNoInternet, tvNoDataFound, tvNext, tvUserCurrentBalance;
    public ListView lst;
    private ObjectAnimator animation;
    private ImageView progressicon;
    PagerContainer mContainer;
    /**
     * Page 0 means no match filter, and page n shows the match at matchArrayList index n-1.
     */
    ViewPager viewPagerMatch;
    PagerAdapter adapterMatch;
    SearchView searchView;

    public Tournament_Detail_Buy_Fragment_New() {
        setContentView(R.layout.fragment_tournament_detail_buy, true, true);
    }

    /**
     * Selection 0 is the header row, so this scrolls the list to the very top; if lst is still
     * null, the exception is printed and ignored.
     */
    public void setFirstVisiblePosition() {
        try {
            lst.setSelection(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the team and name filters but keeps the position filter. Moving a pager that sits on
     * another page back to page 0 also fires onPageSelected(0), which re-runs the filter. The
     * first exception, for example searchView still null, skips the remaining steps, including
     * hiding the keyboard.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            adapterPlayer.FILTER_BY_TEAM_TEAMID_1 = "";
            adapterPlayer.FILTER_BY_TEAM_TEAMID_2 = "";
            adapterPlayer.FILTER_BY_PLAYER_NAME = "";
            viewPagerMatch.setCurrentItem(0);
            InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {

        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_tournament_detail, menu);

        MenuItem searchItem = menu.findItem(R.id.action_Search);
        SearchManager searchManager = (SearchManager) mActivity.getSystemService(Context.SEARCH_SERVICE);
        if (searchItem != null) {
            searchView = (SearchView) searchItem.getActionView();
        }
        if (searchView != null) {
            searchView.setSearchableInfo(searchManager.getSearchableInfo(mActivity.getComponentName()));
        }
        // Both callbacks return false, so SearchView also runs its own default handling after
        // updating the name filter; each keystroke re-filters, e.g. typing "ab" filters twice.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                adapterPlayer.FILTER_BY_PLAYER_NAME = query;
                adapterPlayer.getFilter().filter("");
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (adapterPlayer != null) {
                    adapterPlayer.FILTER_BY_PLAYER_NAME = newText;
                    adapterPlayer.getFilter().filter("");
                }
                return false;
            }
        });

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Other host types leave mAct untouched.
     */
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        if (activity instanceof HomeActivity) {
            mAct = (HomeActivity) activity;

        } else if (activity instanceof Tournamnet_Detail_Activity) {
            mAct = (Tournamnet_Detail_Activity) activity;

        }
    }

    @Override
    public void initVariable() {


    }

    /**
     * The balance may have changed while another screen was shown, so it is reread from the
     * activity each time.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateUserCurrentBalances();

        // Position the scroller back at the top
        setFirstVisiblePosition();

    }

    /**
     * The null check covers calls made before initView has found the header label.
     */
    public void updateUserCurrentBalances() {
        if (tvUserCurrentBalance != null) {
            tvUserCurrentBalance.setText("" + ((Tournamnet_Detail_Activity) mActivity).userCurrentVirtualBalance);
        }
    }

    /**
     * isAlreadyLoaded keeps the header from being added to the list a second time when the view is
     * set up again.
     */
    @Override
    public void initView() {
        if (!isAlreadyLoaded) {
            progressicon = (ImageView) links(R.id.progressicon);
            // Spins the icon around its vertical axis once every 3000 ms with no repeat limit;
            // NetworkResponse cancels it.
            animation = ObjectAnimator.ofFloat(progressicon, "rotationY", 0.0f, 360f);
            animation.setDuration(3000);
            animation.setRepeatCount(ObjectAnimator.INFINITE);
            animation.setRepeatMode(ObjectAnimator.RESTART);
            animation.setInterpolator(new AccelerateDecelerateInterpolator());
            tvNoInternet = (TextView) links(R.id.tvNoInternet);
            tvNoDataFound = (TextView) links(R.id.tvNoDataFound);
            // The Done button is used only by the remove screen, so it is hidden here.
            links(R.id.tvDone).setVisibility(View.GONE);

            lst = (ListView) links(R.id.lst);

            LayoutInflater inflater = mActivity.getLayoutInflater();
            ViewGroup header = (ViewGroup) inflater.inflate(R.layout.layout_viewpager_for_team, lst, false);
            lst.addHeaderView(header);

            tvUserCurrentBalance = (TextView) header.findViewById(R.id.tvUserCurrentBalance);
            updateUserCurrentBalances();
            // The same header layout is shared with Tournament_Detail_Remove_Fragment, which keeps
            // the spinner and hides the pager; this screen does the reverse.
            header.findViewById(R.id.spinnerTeam).setVisibility(View.GONE);
            header.findViewById(R.id.spinnerimage).setVisibility(View.GONE);
            header.findViewById(R.id.line).setVisibility(View.GONE);

            mContainer = (PagerContainer) header.findViewById(R.id.pager_container);
            viewPagerMatch = mContainer.getViewPager();
            adapterMatch = new MyPagerAdapter();
            viewPagerMatch.setAdapter(adapterMatch);
            viewPagerMatch.setOnPageChangeListener(this);
            // getCount is read once here, so every match page present at this point stays built
            // off screen.
            viewPagerMatch.setOffscreenPageLimit(adapterMatch.getCount());

            viewPagerMatch.setPageMargin(15);
            //Enable clip child to false in order to show child views outside of parent bound
            viewPagerMatch.setClipChildren(false);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Both team ids of the chosen match are set, so players from either side pass the filter; e.g.
     * page 2 takes away and home ids from matchArrayList.get(1).
     */
    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            adapterPlayer.FILTER_BY_TEAM_TEAMID_1 = "";
            adapterPlayer.FILTER_BY_TEAM_TEAMID_2 = "";
        } else {
            adapterPlayer.FILTER_BY_TEAM_TEAMID_1 = ((Tournamnet_Detail_Activity) mActivity).matchArrayList.get(position - 1).awayTeamId;
            adapterPlayer.FILTER_BY_TEAM_TEAMID_2 = ((Tournamnet_Detail_Activity) mActivity).matchArrayList.get(position - 1).homeTeamId;
        }
        adapterPlayer.getFilter().filter("");
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void loadData() {


    }


    /**
     * Wraps the activity's full player list with the "BuyPlayer" mode, applies the stored position
     * filter, then notifies the pager so its page count follows matchArrayList.
     */
    @Override
    public void addAdapter() {
        adapterPlayer = new TournamentBuyAdapterNew(mActivity, (ArrayList) ((Tournamnet_Detail_Activity) mActivity).playerListModel.getData().playerInfo, handleRowClick, "BuyPlayer");
        lst.setAdapter(adapterPlayer);
        adapterPlayer.FILTER_BY_PLAYER_POSITION = FILTER_BY_PLAYER_POSITION;
        adapterPlayer.getFilter().filter("");
        adapterMatch.notifyDataSetChanged();
    }

    @Override
    public void initActionBar() {

    }

    /**
     * Only the CREDIT_REEDEM operation is handled; any other operation does nothing.
     */
    performOperation handleRowClick = new performOperation() {

        @Override
        public void getClick(String Operation, int Amount, PlayerInfo playerInfo) {
            try {

                if (Operation.equals(Prefs.CREDIT_REEDEM)) {
                    // The tag on the activity's tvTshirtNumber holds the player picked earlier for
                    // this slot. That player is swapped out: it loses the captaincy (captaionId
                    // becomes "-1"), is marked as a substitute and unselected, and is removed from
                    // the selected list.
                    PlayerInfo previousSelectedPlayer = (PlayerInfo) ((Tournamnet_Detail_Activity) mActivity).tvTshirtNumber.getTag();
                    if (previousSelectedPlayer != null) {
                        if (previousSelectedPlayer.isCaptaion) {
                            ((Tournamnet_Detail_Activity) mActivity).captaionId = "-1";
                            previousSelectedPlayer.isCaptaion = false;
                        }
                        previousSelectedPlayer.is_sub = true;
                        previousSelectedPlayer.isSelected = false;
                        ((Tournamnet_Detail_Activity) mActivity).selectedPlayerInfoArrayList.remove(previousSelectedPlayer);
                    }

                    ((Tournamnet_Detail_Activity) mActivity).selectedPlayerInfoArrayList.add(playerInfo);
                    ((Tournamnet_Detail_Activity) mActivity).userCurrentVirtualBalance = ((Tournamnet_Detail_Activity) mActivity).userCurrentVirtualBalance - Amount;

                    ((Tournamnet_Detail_Activity) mActivity).tvTshirtNumber.setText(playerInfo.jerseyNum);
                    ((Tournamnet_Detail_Activity) mActivity).tvPlayerName.setText(playerInfo.firstName + " " + playerInfo.lastName);
                    // Shows the price in thousands, e.g. basePrice "7500" gives 7.5 and the text
                    // "$7.5" followed by the k string. A non-numeric value throws here after the
                    // list and balance have already changed, and the catch only prints it.
                    float basePrice = (Float.valueOf(playerInfo.basePrice) / 1000);
                    ((Tournamnet_Detail_Activity) mActivity).tvPlayerPrice.setText("$" + basePrice + getString(R.string.k));
                    // The new player's flags are the opposite of those set on the player swapped
                    // out.
                    playerInfo.isSelected = true;
                    playerInfo.is_sub = false;
                    ((Tournamnet_Detail_Activity) mActivity).tvTshirtNumber.setTag(playerInfo);
                    // Refreshes this header label as well as the activity's own fields.
                    updateUserCurrentBalances();
                    ((Tournamnet_Detail_Activity) mActivity).bufferPrice = 0;
                    // The pick is complete, so control returns to the previous screen.
                    mActivity.onBackPressed();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

    };

    /**
     * The request name and response are not read; any response only hides and stops the loading
     * spinner.
     */
    @Override
    public void NetworkResponse(String requested, Object response) {
        try {

            progressicon.setVisibility(View.GONE);
            animation.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Pager adapter
    private class MyPagerAdapter extends PagerAdapter {
        /**
         * One holder field is shared by all pages and is replaced each time a match page is built.
         */
        ViewHolder holder;

        /**
         * Page 0 inflates a fixed default layout with no data bound. Every other page inflates
         * row_match_pager and binds the match at index position-1.
         */
        @Override
        public View instantiateItem(ViewGroup container, int position) {
            LayoutInflater inflater = LayoutInflater.from(mActivity);
            View v = null;
            if (position == 0) {

                v = inflater.inflate(R.layout.row_match_pager_default, container, false);
            } else if (v == null) {
                v = inflater.inflate(R.layout.row_match_pager, container, false);
                holder = new ViewHolder();
                holder.tvTeamName1 = (TextView) v.findViewById(R.id.tvTeamName1);
                holder.tvTeamName2 = (TextView) v.findViewById(R.id.tvTeamName2);
                holder.tvMatchTime = (TextView) v.findViewById(R.id.tvMatchTime);
                holder.ivTeam1 = (ImageView) v.findViewById(R.id.ivTeam1);
                holder.ivTeam2 = (ImageView) v.findViewById(R.id.ivTeam2);

                // Selecting the TextViews lets them scroll their text if the layout uses marquee
                // ellipsizing.
                holder.tvTeamName1.setSelected(true);
                holder.tvTeamName2.setSelected(true);
                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }

            if (position != 0) {
                holder.tvTeamName1.setText(((Tournamnet_Detail_Activity) mActivity).matchArrayList.get(position - 1).team_1_name);
                holder.tvTeamName2.setText(((Tournamnet_Detail_Activity) mActivity).matchArrayList.get(position - 1).team_2_name);
                holder.tvMatchTime.setText(DateFormatter.getDate_in_day_time_formate(((Tournamnet_Detail_Activity) mActivity).matchArrayList.get(position - 1).date, ((Tournamnet_Detail_Activity) mActivity).matchArrayList.get(position - 1).timezone));
                ImageLoaderUtil.PicassImagerLoader(((Tournamnet_Detail_Activity) mActivity).matchArrayList.get(position - 1).team_1_flag_image, holder.ivTeam1, null);
                ImageLoaderUtil.PicassImagerLoader(((Tournamnet_Detail_Activity) mActivity).matchArrayList.get(position - 1).team_2_flag_image, holder.ivTeam2, null);
            }


            // The view itself is the page key, so isViewFromObject can compare by identity and
            // destroyItem can remove it directly.
            container.addView(v);

            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {

            // One extra page for the no-filter default page, e.g. 3 matches give 4 pages.
            return ((Tournamnet_Detail_Activity) mActivity).matchArrayList.size() + 1;
        }

        class ViewHolder {
            TextView tvTeamName1;
            TextView tvTeamName2;
            TextView tvMatchTime;
            ImageView ivTeam1;
            ImageView ivTeam2;
        }
    }

}
