/*
 * Lists a tournament's players for buying, under a header that shows the user's balance and a
 * horizontal pager of matches used to narrow the list by team. The first view setup requests the
 * player list through ParsingManager. NetworkResponse then builds the TournamentBuyAdapter, copies
 * team names and flags into each Match of the host activity and redraws the match pager. Shared
 * state lives on the host Tournamnet_Detail_Activity: matchArrayList, playerListModel, jsonData,
 * selectedPlayerInfoArrayList and userCurrentVirtualBalance. The search box and the pager each set
 * a filter field on the adapter and then rerun its filter, and onPause clears those fields.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alvara.CustomView.PagerContainer;
import com.alvara.Listeners.NetworkResponseListener;
import com.alvara.R;
import com.alvara.activity.HomeActivity;
import com.alvara.activity.Tournamnet_Detail_Activity;
import com.alvara.adapter.TournamentBuyAdapter;
import com.alvara.api_call.entities.Match;
import com.alvara.api_call.entities.PlayerInfo;
import com.alvara.api_call.entities.PlayerListModel;
import com.alvara.api_call.network.ParsingManager;
import com.alvara.generalFunction.playerFilter;
import com.alvara.interfaces.performOperation;
import com.alvara.utils.AlertUtils;
import com.alvara.utils.CheckConnection;
import com.alvara.utils.DateFormatter;
import com.alvara.utils.ImageLoaderUtil;
import com.alvara.utils.Prefs;

import java.util.ArrayList;

import org.json.JSONObject;

import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedInput;

/**
 * Tournament_Detail_Buy_Fragment is inherits with BaseFragment.
 * In this fragment user getting all the player of tournament. user can buy or sell player.
 */
public class Tournament_Detail_Buy_Fragment extends BaseFragment implements View.OnClickListener, NetworkResponseListener, ViewPager.OnPageChangeListener {

    /**
     * Null until NetworkResponse receives a non-empty player list; the search and pager listeners
     * skip filtering while it is null.
     */
    public TournamentBuyAdapter adapterPlayer;
    /**
     * SearchView to search player
     */
    SearchView searchView;
    private ListView lst;
    private Spinner spinnerTeam;
    private TextView tvDone;
    private TextView tvNoInternet, tvNoDataFound;
    private ImageView progressicon;
    /**
     * Rotates progressicon one full turn around the Y axis every 3000 ms, repeating until showView
     * cancels it.
     */
    private ObjectAnimator animation;
    PagerAdapter adapterMatch;
    PagerContainer mContainer;
    ViewPager viewPagerMatch;
    private TextView tvUserCurrentBalance;


    public Tournament_Detail_Buy_Fragment() {
        setContentView(R.layout.fragment_tournament_detail_buy, true, true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears all three adapter filters and returns the pager to its first, unfiltered page; if
        // adapterPlayer is still null the first assignment throws, the catch swallows it, and the
        // spinner and pager are left unchanged.
        try {
            adapterPlayer.FILTER_BY_TEAM_TEAMID_1 = "";
            adapterPlayer.FILTER_BY_TEAM_TEAMID_2 = "";
            adapterPlayer.FILTER_BY_PLAYER_NAME = "";
            spinnerTeam.setSelection(0);
            viewPagerMatch.setCurrentItem(0);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_tournament_detail, menu);

        MenuItem searchItem = menu.findItem(R.id.action_Search);

        SearchManager searchManager = (SearchManager)
                mActivity.getSystemService(Context.SEARCH_SERVICE);

        if (searchItem != null) {
            searchView = (SearchView) searchItem.getActionView();
        }

        if (searchView != null) {
            searchView.setSearchableInfo(searchManager.getSearchableInfo(mActivity.getComponentName()));
        }

        // Both submit and every keystroke store the text in FILTER_BY_PLAYER_NAME and rerun the
        // filter; the criterion travels through that field while the argument to filter() stays
        // empty, and returning false leaves default handling to the SearchView.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                if (adapterPlayer != null) {
                    adapterPlayer.FILTER_BY_PLAYER_NAME = query;
                    adapterPlayer.getFilter().filter("");
                }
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
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // mAct is set only for these two hosts; any other host leaves it as it was.
        if (activity instanceof HomeActivity) {
            mAct = (HomeActivity) activity;
        } else if (activity instanceof Tournamnet_Detail_Activity) {
            mAct = (Tournamnet_Detail_Activity) activity;
        }
    }

    /**
     * Method for initializing variable.
     */
    @Override
    public void initVariable() {

    }

    /**
     * Refreshes the shown balance and the match pager.
     */

    @Override
    public void onResume() {
        // The balance is read again because row clicks change it on the activity;
        // notifyDataSetChanged rebuilds every match page because getItemPosition returns
        // POSITION_NONE.
        super.onResume();
        setUserCurrentBalance();
        if (adapterMatch != null) {
            adapterMatch.notifyDataSetChanged();
        }

    }

    /**
     * Writes the activity's userCurrentVirtualBalance as text, prefixing "" to turn the number
     * into a string; does nothing until initView has found the header TextView.
     */
    public void setUserCurrentBalance() {
        if (tvUserCurrentBalance != null) {
            tvUserCurrentBalance.setText("" + ((Tournamnet_Detail_Activity) getActivity()).userCurrentVirtualBalance);
        }
    }


    @Override
    public void initView() {

        // Views, animation, header and the request are set up only while BaseFragment's
        // isAlreadyLoaded is false.
        if (!isAlreadyLoaded) {
            progressicon = (ImageView) links(R.id.progressicon);


            animation = ObjectAnimator.ofFloat(progressicon, "rotationY", 0.0f, 360f);
            animation.setDuration(3000);
            animation.setRepeatCount(ObjectAnimator.INFINITE);
            animation.setRepeatMode(ObjectAnimator.RESTART);
            animation.setInterpolator(new AccelerateDecelerateInterpolator());

            tvNoInternet = (TextView) links(R.id.tvNoInternet);
            tvNoDataFound = (TextView) links(R.id.tvNoDataFound);

            tvDone = (TextView) links(R.id.tvDone);
            tvDone.setOnClickListener(this);

            lst = (ListView) links(R.id.lst);


            LayoutInflater inflater =
                    getActivity().getLayoutInflater();
            // Inflated with lst as parent only for layout parameters and not attached;
            // addHeaderView then makes it the first list row, so the balance and pager scroll with
            // the players.
            ViewGroup header = (ViewGroup) inflater.inflate(R.layout.layout_viewpager_for_team, lst, false);
            lst.addHeaderView(header);

            tvUserCurrentBalance = (TextView) header.findViewById(R.id.tvUserCurrentBalance);
            setUserCurrentBalance();

            header.findViewById(R.id.spinnerTeam).setVisibility(View.GONE);


            mContainer = (PagerContainer) header.findViewById(R.id.pager_container);

            viewPagerMatch = mContainer.getViewPager();
            adapterMatch = new MyPagerAdapter();
            viewPagerMatch.setAdapter(adapterMatch);
            viewPagerMatch.setOnPageChangeListener(this);
            // Keeps every page alive offscreen: with 3 matches getCount is 4, so the limit is 4
            // and no page is destroyed while swiping.
            viewPagerMatch.setOffscreenPageLimit(adapterMatch.getCount());
            viewPagerMatch.setPageMargin(15);
            viewPagerMatch.setClipChildren(false);

            // Called last so that progressicon, the status views and the animation already exist
            // when showView runs.
            callApiForGetPlayerList();
        }

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvDone: {
                // Drop players that are no longer selected
                ArrayList<PlayerInfo> playerInfoArrayList = ((Tournamnet_Detail_Activity) getActivity()).selectedPlayerInfoArrayList;
                if (playerInfoArrayList.size() > 0) {
                    // Walks backwards so a removal never shifts an item not yet visited; for [A
                    // selected, B not, C not], i=2 removes C, i=1 removes B and only A stays.
                    for (int i = playerInfoArrayList.size() - 1; i >= 0; i--) {
                        PlayerInfo model = playerInfoArrayList.get(i);
                        if (!model.isSelected) {
                            playerInfoArrayList.remove(model);
                        }
                    }
                }
            }
            break;
        }
    }

    /**
     * Handed to TournamentBuyAdapter for row actions. CREDIT_REEDEM subtracts Amount from the
     * activity's balance and any other operation adds it, so a balance of 1000 and a redeem of 150
     * gives 850; no lower bound is checked here before the header is refreshed.
     */
    performOperation handleRowClick = new performOperation() {
        @Override
        public void getClick(String Operation, int Amount, PlayerInfo playerInfo) {

            if (Operation.equals(Prefs.CREDIT_REEDEM)) {
                ((Tournamnet_Detail_Activity) getActivity()).userCurrentVirtualBalance = ((Tournamnet_Detail_Activity) getActivity()).userCurrentVirtualBalance - Amount;
            } else {
                ((Tournamnet_Detail_Activity) getActivity()).userCurrentVirtualBalance = ((Tournamnet_Detail_Activity) getActivity()).userCurrentVirtualBalance + Amount;
            }
            setUserCurrentBalance();


        }
    };

    @Override
    public void addAdapter() {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (adapterPlayer == null) {
            return;
        }
        // Page 0 is the default "all players" page and clears both team filters; page n maps to
        // matchArrayList[n - 1], so position 2 takes the second match and filters by its away and
        // home team ids.
        if (position == 0) {
            adapterPlayer.FILTER_BY_TEAM_TEAMID_1 = "";
            adapterPlayer.FILTER_BY_TEAM_TEAMID_2 = "";
        } else {
            adapterPlayer.FILTER_BY_TEAM_TEAMID_1 = ((Tournamnet_Detail_Activity) getActivity()).matchArrayList.get(position - 1).awayTeamId;
            adapterPlayer.FILTER_BY_TEAM_TEAMID_2 = ((Tournamnet_Detail_Activity) getActivity()).matchArrayList.get(position - 1).homeTeamId;
        }
        adapterPlayer.getFilter().filter("");
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Builds the match pager: one default page followed by one page per match in the activity's
     * matchArrayList. The shared holder field is overwritten on each call, but every view keeps
     * its own holder through its tag.
     */
    private class MyPagerAdapter extends PagerAdapter {

        ViewHolder holder;

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            View v = null;
            if (position == 0) {
                v = inflater.inflate(R.layout.row_match_pager_default, container, false);
            } else {
                v = null;
                if (v == null) {
                    v = inflater.inflate(R.layout.row_match_pager, container, false);
                    holder = new ViewHolder();
                    holder.tvTeamName1 = (TextView) v.findViewById(R.id.tvTeamName1);
                    holder.tvTeamName2 = (TextView) v.findViewById(R.id.tvTeamName2);
                    holder.tvMatchTime = (TextView) v.findViewById(R.id.tvMatchTime);
                    holder.ivTeam1 = (ImageView) v.findViewById(R.id.ivTeam1);
                    holder.ivTeam2 = (ImageView) v.findViewById(R.id.ivTeam2);
                    holder.tvTeamName1.setSelected(true);
                    holder.tvTeamName2.setSelected(true);
                    v.setTag(holder);
                } else {
                    holder = (ViewHolder) v.getTag();
                }

                // team_1 holds the home team and team_2 the away team; NetworkResponse fills both
                // from teamInfo, after which the pages are rebuilt.
                holder.tvTeamName1.setText(((Tournamnet_Detail_Activity) getActivity()).matchArrayList.get(position - 1).team_1_name);
                holder.tvTeamName2.setText(((Tournamnet_Detail_Activity) getActivity()).matchArrayList.get(position - 1).team_2_name);
                // Match time is formatted from the match's date together with its timezone.
                holder.tvMatchTime.setText(DateFormatter.getDate_in_day_time_formate(((Tournamnet_Detail_Activity) getActivity()).matchArrayList.get(position - 1).date, ((Tournamnet_Detail_Activity) getActivity()).matchArrayList.get(position - 1).timezone));
                ImageLoaderUtil.PicassImagerLoader(((Tournamnet_Detail_Activity) getActivity()).matchArrayList.get(position - 1).team_1_flag_image, holder.ivTeam1, null);
                ImageLoaderUtil.PicassImagerLoader(((Tournamnet_Detail_Activity) getActivity()).matchArrayList.get(position - 1).team_2_flag_image, holder.ivTeam2, null);

            }

            // The view itself is the page key, which isViewFromObject compares by equals and
            // destroyItem removes.
            container.addView(v);
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }


        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        // pages are built again on notifyDataSetChanged, once team names and flags are known
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            // One more than the number of matches, for the default page; it is read live from the
            // activity, so the count follows that list.
            return ((Tournamnet_Detail_Activity) getActivity()).matchArrayList.size() + 1;
        }

        class ViewHolder {
            TextView tvTeamName1;
            TextView tvTeamName2;
            TextView tvMatchTime;
            ImageView ivTeam1;
            ImageView ivTeam2;
        }


    }

    /**
     * Shows one status view and hides the other two, also making the list visible when lst is
     * passed; the animation runs only while the progress icon is shown, and any other view is
     * ignored.
     */
    private void showView(View v) {
        if (v == tvNoInternet) {
            tvNoInternet.setVisibility(View.VISIBLE);
            tvNoDataFound.setVisibility(View.GONE);
            progressicon.setVisibility(View.GONE);
            if (animation != null) {
                animation.cancel();
            }
        } else if (v == tvNoDataFound) {
            tvNoInternet.setVisibility(View.GONE);
            tvNoDataFound.setVisibility(View.VISIBLE);
            progressicon.setVisibility(View.GONE);
            if (animation != null) {
                animation.cancel();
            }
        } else if (v == progressicon) {
            tvNoInternet.setVisibility(View.GONE);
            tvNoDataFound.setVisibility(View.GONE);
            progressicon.setVisibility(View.VISIBLE);
            if (animation != null) {
                animation.start();
            }
        } else if (v == lst) {
            tvNoInternet.setVisibility(View.GONE);
            tvNoDataFound.setVisibility(View.GONE);
            progressicon.setVisibility(View.GONE);
            lst.setVisibility(View.VISIBLE);
            if (animation != null) {
                animation.cancel();
            }
        }
    }


    /**
     * Method for retrofit success response.
     */
    @Override
    public void NetworkResponse(String requested, Object response) {
        // The progress icon is hidden for every reply, but only "/tournamentPlayers.json" is
        // handled. A status other than 200 shows the server message as a toast, and any exception,
        // such as a failed cast, is printed and swallowed.
        try {
            progressicon.setVisibility(View.GONE);
            animation.cancel();
            if (requested.equals("/tournamentPlayers.json")) {
                PlayerListModel res = (PlayerListModel) response;
                if (res.status == 200) {

                    playerFilter.updateFilterPosition((ArrayList) res.data.playerInfo, getActivity());
                    ((Tournamnet_Detail_Activity) getActivity()).playerListModel = res;


                    // An empty player list shows tvNoDataFound and creates no adapter, so
                    // adapterPlayer keeps its earlier value.
                    if (((Tournamnet_Detail_Activity) getActivity()).playerListModel.data.playerInfo.size() == 0) {
                        showView(tvNoDataFound);
                    } else {
                        adapterPlayer = new TournamentBuyAdapter(mActivity, (ArrayList) ((Tournamnet_Detail_Activity) getActivity()).playerListModel.getData().playerInfo, handleRowClick, "BuyPlayer");
                        lst.setAdapter(adapterPlayer);
                        // Runs the filter once so the list starts out matching whatever filter
                        // fields are currently set.
                        adapterPlayer.getFilter().filter("");

                        ArrayList<PlayerListModel.TeamInfo> arrayTeamList = (ArrayList<PlayerListModel.TeamInfo>) ((Tournamnet_Detail_Activity) getActivity()).playerListModel.data.teamInfo;

                        // Fill in team names and flags for every match
                        for (int i = 0; i < ((Tournamnet_Detail_Activity) getActivity()).matchArrayList.size(); i++) {
                            Match model = ((Tournamnet_Detail_Activity) getActivity()).matchArrayList.get(i);

                            // The away team fills team_2 and the home team fills team_1. The loops
                            // never break, so if a teamUID repeats, the last match wins; an id
                            // with no match leaves that name and image unchanged.
                            for (int j = 0; j < arrayTeamList.size(); j++) {
                                if (model.awayTeamId.equals(arrayTeamList.get(j).teamUID)) {
                                    model.team_2_flag_image = arrayTeamList.get(j).image;
                                    model.team_2_name = arrayTeamList.get(j).name;
                                }
                            }


                            for (int j = 0; j < arrayTeamList.size(); j++) {
                                if (model.homeTeamId.equals(arrayTeamList.get(j).teamUID)) {
                                    model.team_1_flag_image = arrayTeamList.get(j).image;
                                    model.team_1_name = arrayTeamList.get(j).name;
                                }
                            }

                        }


                        // Redraws the pages with the names and flags just filled in; this works
                        // only because getItemPosition returns POSITION_NONE.
                        adapterMatch.notifyDataSetChanged();
                    }

                } else {
                    AlertUtils.showToast(mActivity, res.message);
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void callApiForGetPlayerList() {
        // When offline, only the no-internet message is shown and no request is sent.
        if (!CheckConnection.isConnected(getActivity())) {
            showView(tvNoInternet);
        } else {
            try {
                showView(progressicon);
                // The activity's jsonData string is parsed and serialized again, then sent as
                // UTF-8 JSON bytes. A malformed string throws before the call and is caught,
                // leaving the progress icon spinning; a reply arrives in NetworkResponse with this
                // fragment as listener.
                JSONObject jsonObject = new JSONObject(((Tournamnet_Detail_Activity) getActivity()).jsonData);
                TypedInput jsonData = new TypedByteArray("application/json", jsonObject.toString().getBytes("UTF-8"));
                ParsingManager.getInstance(getActivity()).getPlayerList(jsonData, this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Method for setting view.
     */
    @Override
    public void loadData() {

    }

    /**
     * Method for initializing custom action bar view.
     */
    @Override
    public void initActionBar() {

    }
}
