/*
 * Hosts a three-tab pager of tournament contest lists and keeps one selected tournament id that
 * every tab loads with. On first view setup it builds the pager and tabs, then requests the
 * tournament list. The network callback stores the list in preferences, selects the first entry
 * and asks each visible tab to reload. A toolbar label shows the current tournament name, and
 * tapping it opens a picker dialog whose click handler changes the id and reloads the tabs the
 * same way. The search view's callbacks reset each tab to page 1 and reload it with the typed
 * keyword.
 */
package com.alvara.fragment;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvara.Listeners.NetworkResponseListener;
import com.alvara.R;
import com.alvara.activity.HomeActivity;
import com.alvara.api_call.entities.TournamentTypeModel;
import com.alvara.api_call.network.ParsingManager;
import com.alvara.dialog.AlertDialogCustoms;
import com.alvara.dialog.Select_League_dia;
import com.alvara.utils.CheckConnection;
import com.alvara.utils.Prefs;
import com.google.gson.Gson;

import java.util.ArrayList;

/*
This is the Main Fragment
which handle the tournament list
 */

public class TournamentPager extends BaseFragment implements View.OnClickListener, NetworkResponseListener {

    /**
     * Shown only after a non-empty tournament list arrives, and hidden while loading, offline or
     * when no data is returned.
     */
    private ViewPager viewPager;

    /**
     * These are set only when the pager adapter creates each tab, so they stay null until then and
     * are replaced if the adapter creates a tab again. Every caller checks them for null first.
     */
    private TournamentFragment tDailyFantasy, tPvP, tFiftyFifty;

    /**
     * Stays -1 until the tournament list loads, and contest list requests are gated on this value.
     */
    public String tournamentId = "-1";
    /**
     * Replaced by the server list on a successful response. The picker dialog is built from this
     * list, so dialog position n maps to element n.
     */
    private ArrayList<TournamentTypeModel.TournamentInfo> arrTournamentType;

    private TextView tvTournamentName, tvNoInternet, tvNoDataFound;
    private ImageView progressicon;
    private Select_League_dia select_league_dia;
    private SearchView searchView;

    /**
     * The layout id is handed to the base fragment here, before any lifecycle call runs.
     */
    public TournamentPager() {
        setContentView(R.layout.fragment_tournament_pager, true);
    }

    /**
     * Starts with an empty list, so the picker has a list even before the server answers.
     */
    @Override
    public void initVariable() {
        arrTournamentType = new ArrayList<>();
    }
 /*
        call get tournament
        api for get
        tournament list data
        */
    private void callApiForGetType() {
        // When offline, the no-internet message is shown and no request is made. Nothing here
        // retries later.
        if (!CheckConnection.isConnected(getActivity())) {
            showView(tvNoInternet);

        } else {
            // On success the spinner is replaced by the pager or the no-data view in
            // NetworkResponse.
            showView(progressicon);
            //hit api call
            ParsingManager.getInstance(getActivity()).getTournamentTypeList(this);
        }
    }

    /**
     * Only the tournament list tag is handled, and other tags are ignored. Any exception,
     * including a failed cast, is printed and swallowed, so the views stay in whatever state they
     * had reached.
     */
    @Override
    public void NetworkResponse(String tagApi, Object result) {
        try {
            if (tagApi.equals("/tournaments.json")) {
                TournamentTypeModel res = (TournamentTypeModel) result;
                // Any status other than 200 shows the server message in a dialog, and the spinner
                // is not hidden on that path.
                if(res.status ==200){
                    arrTournamentType = (ArrayList<TournamentTypeModel.TournamentInfo>) res.data.tournamentInfo;
                    if (arrTournamentType != null && arrTournamentType.size() > 0) {
                        Gson gson = new Gson();
                        // The list is serialized with Gson and stored in preferences before the
                        // pager is shown.
                        Prefs.setTournamentData(getActivity(), gson.toJson(arrTournamentType));
                        showView(viewPager);

                        // default set first tournament selected
                        tvTournamentName.setVisibility(View.VISIBLE);
                        tvTournamentName.setText(arrTournamentType.get(0).competitionName);
                        // The first entry becomes the default selection. For a list [A, B], A's
                        // name goes on the label and A's id is used for every tab.
                        tournamentId = arrTournamentType.get(0).tournamentId;
                        // Refresh is true, so each visible tab clears its old rows before loading
                        // for the new id with an empty keyword.
                        checkFramentVisibilityAndCallApiForContstList(tDailyFantasy, true, "");
                        checkFramentVisibilityAndCallApiForContstList(tPvP, true, "");
                        checkFramentVisibilityAndCallApiForContstList(tFiftyFifty, true, "");
                    } else
                        showView(tvNoDataFound);
                }
                else {
                    new AlertDialogCustoms(getActivity(),getString(R.string.app_name) ,res.message);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads one tab's contest list for the current tournament id. The call is skipped when the
     * tab is null or not visible, or when no tournament is selected yet. With isRefesh set, the
     * tab's adapter and list are cleared and callApiParam is set to "search" before the call.
     */
    public void checkFramentVisibilityAndCallApiForContstList(Fragment frag, boolean isRefesh, String searchKeyword) {
        if (frag != null && frag.isVisible()) {
            if (tournamentId != "-1") {
                // The clearing needs an existing list, but a refresh on a tab with no list yet
                // still reaches callApi.
                if (isRefesh && ((TournamentFragment) frag).arrlst != null) {
                    ((TournamentFragment) frag).adapter.clearList();
                    ((TournamentFragment) frag).arrlst.clear();
                    ((TournamentFragment) frag).callApiParam = "search";
                }
                ((TournamentFragment) frag).callApi(tournamentId, searchKeyword, false);
            }
        }
    }

    /**
     * Inflates the menu through the activity's inflater rather than the one passed in. It then
     * wires the search view to the host activity's searchable info.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        getActivity().getMenuInflater().inflate(R.menu.menu_home, menu);
        MenuItem searchMenuItem = menu.findItem(R.id.action_Search);
        SearchManager searchManager = (SearchManager) mActivity.getSystemService(Context.SEARCH_SERVICE);
        searchView = null;
        if (searchMenuItem != null) {
            searchView = (SearchView) searchMenuItem.getActionView();
        }
        if (searchView != null) {
            searchView.setSearchableInfo(searchManager.getSearchableInfo(mActivity.getComponentName()));
        }
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // A submitted keyword restarts paging at page 1 for every tab, then reloads the
                // visible tabs with that keyword.
                if (tDailyFantasy != null) {
                    tDailyFantasy.pageNo = 1;
                }
                if (tPvP != null) {
                    tPvP.pageNo = 1;
                }
                if (tFiftyFifty != null) {
                    tFiftyFifty.pageNo = 1;
                }
                checkFramentVisibilityAndCallApiForContstList(tDailyFantasy, true, query);
                checkFramentVisibilityAndCallApiForContstList(tPvP, true, query);
                checkFramentVisibilityAndCallApiForContstList(tFiftyFifty, true, query);

                // Returning false leaves the default submit handling to the SearchView.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (tDailyFantasy != null) {
                    tDailyFantasy.pageNo = 1;
                }
                if (tPvP != null) {
                    tPvP.pageNo = 1;
                }
                if (tFiftyFifty != null) {
                    tFiftyFifty.pageNo = 1;
                }
                checkFramentVisibilityAndCallApiForContstList(tDailyFantasy, true, newText);
                checkFramentVisibilityAndCallApiForContstList(tPvP, true, newText);
                checkFramentVisibilityAndCallApiForContstList(tFiftyFifty, true, newText);

                return false;
            }
        });
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the add item reacts, by showing a coming-soon dialog. False is returned for every
        // item.
        if(item.getItemId()== R.id.action_Add)
            new AlertDialogCustoms(getActivity()
                    , getString(R.string.app_name)
                    , getString(R.string.txt_coming_soon));
        return false;
    }

    /**
     * The toolbar label is shown on resume and hidden on pause, so it appears only while this
     * fragment is in front.
     */
    @Override
    public void onResume() {
        super.onResume();
        showTournamentChooseOption();
    }

    @Override
    public void onPause() {
        super.onPause();
        hideTournamentChooseOption();
    }

    /* show tournamentName #when fragment open*/
    private void showTournamentChooseOption() {
        if (getActivity() instanceof HomeActivity) {

            // The first time, the label is looked up in the host toolbar, given this fragment as
            // its click listener, and hidden until the tournament list loads. Later resumes just
            // show it.
            if (tvTournamentName == null) {
                tvTournamentName = (TextView) ((HomeActivity) getActivity()).toolbar.findViewById(R.id.tvTournamentName);
                tvTournamentName.setVisibility(View.VISIBLE);
                tvTournamentName.setOnClickListener(this);
                tvTournamentName.setVisibility(View.GONE);
            } else {
                tvTournamentName.setVisibility(View.VISIBLE);

            }
        }
    }

    /* Hide tournamentName #when fragment left*/
    private void hideTournamentChooseOption() {
        tvTournamentName.setVisibility(View.GONE);
    }

    /**
     * Handles a click in the picker dialog. Position pos indexes arrTournamentType, so pos 2
     * selects the third tournament's name and id. Paging resets to 1, visible tabs reload with no
     * keyword, and then the dialog closes.
     */
    AdapterView.OnItemClickListener tournamentTypeListClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
            // tournament name set on text view
            // tournament id
            tvTournamentName.setText(arrTournamentType.get(pos).competitionName);
            tournamentId = arrTournamentType.get(pos).tournamentId;
            // make page no to 1 when change tournament
            if (tDailyFantasy != null) {
                tDailyFantasy.pageNo = 1;
            }
            if (tPvP != null) {
                tPvP.pageNo = 1;
            }
            if (tFiftyFifty != null) {
                tFiftyFifty.pageNo = 1;
            }
            //call api
            checkFramentVisibilityAndCallApiForContstList(tDailyFantasy, true, "");
            checkFramentVisibilityAndCallApiForContstList(tPvP, true, "");
            checkFramentVisibilityAndCallApiForContstList(tFiftyFifty, true, "");
            // select_league_dia is assigned in showDialog, which runs before this listener can
            // fire.
            select_league_dia.dismiss();
        }
    };

    /**
     * A new dialog is built on each tap, using the current list and the shared click listener.
     */
    private void showDialog() {
        select_league_dia = new Select_League_dia(mActivity, arrTournamentType, tournamentTypeListClickListener);
        select_league_dia.show();
    }

    @Override
    public void initView() {
        // Setup runs only while isAlreadyLoaded is false. That flag is not set in this class.
        if (!isAlreadyLoaded) {

            tvNoInternet = (TextView) links(R.id.tvNoInternet);
            tvNoDataFound = (TextView) links(R.id.tvNoDataFound);

            progressicon = (ImageView) links(R.id.progressicon);

            // Pager for handle tournament list
            viewPager = (ViewPager) links(R.id.view_pager);

            /*
            create adapter for the pager tabs
             */
            final MyPagerAdapter adapter = new MyPagerAdapter(getChildFragmentManager());
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                public void onPageScrollStateChanged(int state) {
                }

                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                public void onPageSelected(int position) {
                }
            });
            // A limit of 2 keeps both neighbours of the current page alive, so with 3 pages every
            // tab fragment stays created.
            viewPager.setOffscreenPageLimit(2);
            viewPager.setAdapter(adapter);
            TabLayout tabLayout = (TabLayout) links(R.id.tab_layout);
            tabLayout.setTabsFromPagerAdapter(adapter);
            tabLayout.setupWithViewPager(viewPager);
            // The request starts only after the pager is attached, so the response can switch the
            // display to it.
            callApiForGetType();
        }
    }

    @Override
    public void initActionBar() {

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
            case R.id.tvTournamentName:
                showDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Shows the view passed in and hides the other three status views. Passing any other view
     * changes nothing.
     */
    private void showView(View view) {
        if (view == tvNoInternet) {

            tvNoInternet.setVisibility(View.VISIBLE);
            tvNoDataFound.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            progressicon.setVisibility(View.GONE);
        } else if (view == tvNoDataFound) {

            tvNoInternet.setVisibility(View.GONE);
            tvNoDataFound.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.GONE);
            progressicon.setVisibility(View.GONE);
        } else if (view == viewPager) {

            tvNoInternet.setVisibility(View.GONE);
            tvNoDataFound.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
            progressicon.setVisibility(View.GONE);
        } else if (view == progressicon) {

            tvNoInternet.setVisibility(View.GONE);
            tvNoDataFound.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            progressicon.setVisibility(View.VISIBLE);
        }
    }

    // Adapter creation
    private class MyPagerAdapter extends FragmentStatePagerAdapter {
        // Creation of constructor
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Each call builds a new tab fragment and stores it in the matching field, so the fields
         * point at the latest instance the adapter made. Positions 0 to 2 get a type and an
         * AdminCreated flag, which is true only for position 0. The default branch is not reached
         * while getCount returns 3.
         */
        public Fragment getItem(int pos) {
            Fragment fragment = null;
            switch (pos) {
                case 0:
                    tDailyFantasy = new TournamentFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("type", Prefs.TOURNAMENT_TYPE_DAILY_FANTASY);
                    bundle.putBoolean("AdminCreated", true);
                    tDailyFantasy.setArguments(bundle);
                    return tDailyFantasy;
                case 1:
                    tPvP = new TournamentFragment();
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("type", Prefs.TOURNAMENT_TYPE_PVP);
                    bundle2.putBoolean("AdminCreated", false);
                    tPvP.setArguments(bundle2);

                    return tPvP;
                case 2:
                    tFiftyFifty = new TournamentFragment();
                    Bundle bundle3 = new Bundle();
                    bundle3.putBoolean("AdminCreated", false);
                    bundle3.putString("type", Prefs.TOURNAMENT_TYPE_50_50);
                    tFiftyFifty.setArguments(bundle3);
                    return tFiftyFifty;
                default:
                    fragment = new Contest_Detail_Fragment();
            }
            return fragment;
        }

        //return the number of items in the pager
        public int getCount() {
            return 3;
        }

        //return Title of the Pager (In tab Layout)
        public CharSequence getPageTitle(int position) {
            // Positions 0, 1 and 2 map to the Hard, Medium and Easy strings. Any other position
            // also gets Easy.
            return position == 0 ? getString(R.string.Hard) : position == 1 ? getString(R.string.Medium) : getString(R.string.Easy);
        }
    }
}
