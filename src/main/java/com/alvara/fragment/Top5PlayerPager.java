/*
 * Hosts three Top5PlayerFragment tabs in a ViewPager together with a tournament picker placed in
 * the host activity's toolbar. The first time the view is set up, it fetches the tournament list;
 * on success it stores the list as JSON in Prefs, selects the first tournament and asks each tab
 * to reload. Picking another tournament in Select_League_dia updates tournamentId and reloads the
 * tabs the same way. Tabs also call checkFramentVisibilityAndCallApiForContstList themselves once
 * their views exist, so loading starts from whichever happens last: the tournament list arriving
 * or a tab becoming ready.
 */
package com.alvara.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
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

public class Top5PlayerPager extends BaseFragment implements View.OnClickListener, NetworkResponseListener {
    private ViewPager viewPager;
    private ImageView progressicon;
    private TextView tvNoDataFound;
    private TextView tvNoInternet;

    /**
     * Tournament name for display and select option
     */
    private TextView tvTournamentName;
    /**
     * Replaced by the server's list; position i in the picker dialog maps to entry i here.
     */
    private ArrayList<TournamentTypeModel.TournamentInfo> arrTournamentType;
    /**
     * Stays "-1" until the tournament list loads and then tracks the selected tournament.
     */
    public String tournamentId = "-1";
    private SearchView searchView;
    /**
     * Kept as a field so the item click listener can dismiss it.
     */
    private Select_League_dia select_league_dia;


    /**
     * All tabs content
     */
    private Top5PlayerFragment tDailyFantasy;
    /**
     * These tab references are reassigned every time MyPagerAdapter.getItem builds a page, and
     * stay null until then.
     */
    private Top5PlayerFragment tPvP;
    private Top5PlayerFragment tFiftyFifty;

    public Top5PlayerPager() {
        setContentView(R.layout.fragment_top5_player_pager, true);
    }


    @Override
    public void initVariable() {
        arrTournamentType = new ArrayList<>();
    }

    /**
     * Offline, only the no-internet text is shown and no request is sent; the reply goes to
     * NetworkResponse under "/tournaments.json".
     */
    private void callApiForGetType() {
        if (!CheckConnection.isConnected(getActivity())) {
            showView(tvNoInternet);
        } else {
            showView(progressicon);

            ParsingManager.getInstance(getActivity()).getTournamentTypeList(this);
        }
    }


    @Override
    public void initView() {
        // View setup and the tournament fetch run only while isAlreadyLoaded is false.
        if (!isAlreadyLoaded) {
            tvNoInternet = links(R.id.tvNoInternet);
            tvNoDataFound = links(R.id.tvNoDataFound);
            progressicon = links(R.id.progressicon);
            viewPager = links(R.id.view_pager);
            MyPagerAdapter pagerAdapter = new MyPagerAdapter(getChildFragmentManager());
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // With three pages, a limit of 2 keeps every tab alive, so all three tab fragments
            // exist and can be reloaded together.
            viewPager.setOffscreenPageLimit(2);
            viewPager.setAdapter(pagerAdapter);


            TabLayout tabLayout = links(R.id.tab_layout);
            // Tab titles come from MyPagerAdapter.getPageTitle.
            tabLayout.setTabsFromPagerAdapter(pagerAdapter);
            tabLayout.setupWithViewPager(viewPager);


            callApiForGetType();

        }
    }

    @Override
    public void addAdapter() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void initActionBar() {

    }

    @Override
    public void onClick(View view) {
        // Only clicks on the toolbar tournament name are handled, and they open the picker.
        switch (view.getId()) {
            case R.id.tvTournamentName:
                showDialog();
                break;
        }
    }

    @Override
    public void NetworkResponse(String requested, Object response) {
        try {
            if (requested.equals("/tournaments.json")) {
                TournamentTypeModel res = (TournamentTypeModel) response;
                if (res.status == 200) {
                    // The cast assumes the parsed list is an ArrayList.
                    arrTournamentType = (ArrayList<TournamentTypeModel.TournamentInfo>) res.data.tournamentInfo;
                    if (arrTournamentType != null && arrTournamentType.size() > 0) {
                        Gson gson = new Gson();
                        // The list is saved as JSON in Prefs before the tabs are shown.
                        Prefs.setTournamentData(getActivity(), gson.toJson(arrTournamentType));
                        showView(viewPager);
                        tvTournamentName.setVisibility(View.VISIBLE);
                        // The first tournament becomes the default selection.
                        tvTournamentName.setText(arrTournamentType.get(0).competitionName);
                        tournamentId = arrTournamentType.get(0).tournamentId;
                        // Each tab is cleared and reloaded for the new tournament; tabs that are
                        // not visible are skipped.
                        checkFramentVisibilityAndCallApiForContstList(tDailyFantasy, true, "");
                        checkFramentVisibilityAndCallApiForContstList(tPvP, true, "");
                        checkFramentVisibilityAndCallApiForContstList(tFiftyFifty, true, "");
                    } else {
                        showView(tvNoDataFound);
                    }
                } else
                    new AlertDialogCustoms(getActivity(), getString(R.string.app_name), res.message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs only for a visible fragment while tournamentId is set. With clearList, it empties both
     * the adapter and the tab's list and sets callApiParam to "search", so the reply replaces the
     * list. The cast assumes a Top5PlayerFragment.
     */
    public void checkFramentVisibilityAndCallApiForContstList(Fragment fragment, boolean clearList, String searchKeyword) {
        if (fragment != null && fragment.isVisible() && tournamentId != "-1") {
            if (clearList)
                if (((Top5PlayerFragment) fragment).arrlst != null) {
                    ((Top5PlayerFragment) fragment).adapter.clearList();
                    ((Top5PlayerFragment) fragment).arrlst.clear();
                    ((Top5PlayerFragment) fragment).callApiParam = "search";
                }
            ((Top5PlayerFragment) fragment).callApi(tournamentId, false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The add action only shows a coming-soon dialog, and false is returned for every item.
        if (item.getItemId() == R.id.action_Add)
            new AlertDialogCustoms(getActivity(), getString(R.string.app_name), getString(R.string.txt_coming_soon));

        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The picker lives in the activity's toolbar, so it is shown on resume and hidden on pause
        // to keep it tied to this screen.
        showTournamentChooseOption();
    }

    @Override
    public void onPause() {
        super.onPause();
        hideTournamentChooseOption();
    }

    private void showTournamentChooseOption() {
        if (getActivity() instanceof HomeActivity) {
            // The first time, it looks up the toolbar view, attaches the click listener and leaves
            // the view hidden until the tournament list arrives; later resumes simply show it
            // again.
            if (tvTournamentName == null) {
                tvTournamentName = ((TextView) ((HomeActivity) getActivity()).toolbar.findViewById(R.id.tvTournamentName));
                tvTournamentName.setVisibility(View.VISIBLE);
                tvTournamentName.setOnClickListener(this);
                tvTournamentName.setVisibility(View.GONE);
            } else
                tvTournamentName.setVisibility(View.VISIBLE);
        }
    }

    private void hideTournamentChooseOption() {
        tvTournamentName.setVisibility(View.GONE);
    }


    AdapterView.OnItemClickListener tournamentTypeListClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // The position indexes the same arrTournamentType list that was passed to the dialog.
            tvTournamentName.setText(arrTournamentType.get(position).competitionName);
            tournamentId = arrTournamentType.get(position).tournamentId;
            checkFramentVisibilityAndCallApiForContstList(tDailyFantasy, true, "");
            checkFramentVisibilityAndCallApiForContstList(tPvP, true, "");
            checkFramentVisibilityAndCallApiForContstList(tFiftyFifty, true, "");
            select_league_dia.dismiss();
        }
    };


    private void showDialog() {
        // A new dialog is built each time, using the current tournament list.
        select_league_dia = new Select_League_dia(mActivity, arrTournamentType, tournamentTypeListClickListener);
        select_league_dia.show();
    }


    /**
     * Builds the three tabs, each a new Top5PlayerFragment with its own "type" and "AdminCreated"
     * arguments.
     */
    private class MyPagerAdapter extends FragmentStatePagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int pos) {
            BaseFragment fragment = null;
            switch (pos) {
                case 0:
                    tDailyFantasy = new Top5PlayerFragment();
                    Bundle bundle_creted = new Bundle();
                    // The first tab, titled Hard, loads type "6" with AdminCreated true; the
                    // second and third tabs use types "5" and "4" with AdminCreated false.
                    bundle_creted.putString("type", Prefs.TOURNAMENT_TYPE_DAILY_FANTASY);
                    bundle_creted.putBoolean("AdminCreated", true);
                    tDailyFantasy.setArguments(bundle_creted);
                    fragment = tDailyFantasy;
                    break;
                case 1:
                    tPvP = new Top5PlayerFragment();
                    Bundle bundle_my = new Bundle();
                    bundle_my.putString("type", Prefs.TOURNAMENT_TYPE_PVP);
                    bundle_my.putBoolean("AdminCreated", false);
                    tPvP.setArguments(bundle_my);
                    fragment = tPvP;
                    break;

                case 2:
                    tFiftyFifty = new Top5PlayerFragment();
                    Bundle bundle_fifty = new Bundle();
                    bundle_fifty.putBoolean("AdminCreated", false);
                    bundle_fifty.putString("type", Prefs.TOURNAMENT_TYPE_50_50);
                    tFiftyFifty.setArguments(bundle_fifty);
                    fragment = tFiftyFifty;
                    break;

                default:
                    fragment = new Contest_Detail_Fragment();
                    break;
            }

            return fragment;
        }

        @Override
        public int getCount() {
            // Fixed at three tabs, matching the cases in getItem.
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // Position 0 gives Hard, 1 gives Medium, and any other position gives Easy.
            return position == 0 ? getString(R.string.Hard) :
                    position == 1 ? getString(R.string.Medium) :
                            getString(R.string.Easy);

        }
    }


    /**
     * Shows exactly one of the no-internet text, the no-data text, the pager or the progress icon;
     * any other view argument changes nothing.
     */
    private void showView(View v) {
        if (v == tvNoInternet) {
            tvNoInternet.setVisibility(View.VISIBLE);
            tvNoDataFound.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            progressicon.setVisibility(View.GONE);

        } else if (v == tvNoDataFound) {
            tvNoInternet.setVisibility(View.GONE);
            tvNoDataFound.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.GONE);
            progressicon.setVisibility(View.GONE);
        } else if (v == viewPager) {
            tvNoInternet.setVisibility(View.GONE);
            tvNoDataFound.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
            progressicon.setVisibility(View.GONE);
        } else if (v == progressicon) {
            tvNoInternet.setVisibility(View.GONE);
            tvNoDataFound.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            progressicon.setVisibility(View.VISIBLE);
        }
    }


}
