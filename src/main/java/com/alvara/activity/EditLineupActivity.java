/*
 * Lets the user edit a lineup already saved for a contest. initView reads the old lineup, the
 * balance and the contest details from the Intent, fills the header, and builds a position spinner
 * and a two-page pager: page 0 lists the selected players and page 1 lists all players. It then
 * requests the player list. NetworkResponse marks each player of the old lineup as selected, takes
 * its price off the balance and gives both lists to the page adapters. Search text and the spinner
 * set filter fields on both adapters, and Done checks the formation and the captain before it
 * opens SaveCurrentEditedLineUpActivity with the chosen players.
 */
package com.alvara.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alvara.CustomView.CustomTextView;
import com.alvara.Listeners.NetworkResponseListener;
import com.alvara.R;
import com.alvara.api_call.entities.Match;
import com.alvara.api_call.entities.PlayerInfo;
import com.alvara.api_call.entities.PlayerListModel;
import com.alvara.api_call.network.ParsingManager;
import com.alvara.dialog.AlertDialogCustoms;
import com.alvara.fragment.Contest_Detail_Fragment;
import com.alvara.generalFunction.playerFilter;
import com.alvara.generalFunction.playerformationValidation;
import com.alvara.utils.AlertUtils;
import com.alvara.utils.CheckConnection;
import com.alvara.utils.Prefs;
import com.alvara.utils.commonWidget;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedInput;

/**
 * my lineup detail for contest
 */
public class EditLineupActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener, NetworkResponseListener, ViewPager.OnPageChangeListener {
    /**
     * Header texts taken from the Intent in initView; they stay empty when an extra is absent.
     */
    private String contestName = "", contestSize = "", contestTime = "", contestFees = "";
    private TextView tvTournamentParticipateMoney, tvTournamentTitle, tvTournamentSize, tvTournamentTime, tvTournamentWinPrice, tvDone;
    public TextView tvVirtualMoney;

    /**
     * Filled from the Intent; onClick treats the value "-1" as no captain chosen.
     */
    public String captainId = "";
    /**
     * Starts at the Intent value and drops by the basePrice of each old-lineup player found in the
     * reply. For example, 100 with matched players priced 30 and 20 leaves 50.
     */
    public int userVirtualCurrentBalance = 0;
    private Spinner spinnerTeam;

    public ArrayList<Match> matchArrayList = new ArrayList<>();

    /**
     * jsonData is the request body taken from the Intent and sent by callApiForGetPlayerList.
     */
    private String contestId = "", contestPrize = "", jsonData;
    /**
     * Old lineup from the Intent. NetworkResponse removes each entry it matches, so afterwards the
     * list holds only players the reply did not contain.
     */
    private ArrayList<PlayerInfo> oldSelectedPlayerInfoArrayList = new ArrayList<>();
    /**
     * Current lineup. NetworkResponse fills it, onPageSelected removes deselected entries from it,
     * and onClick filters it again before it is sent on.
     */
    public ArrayList<PlayerInfo> newSelectedPlayerInfoArrayList = new ArrayList<>();
    /**
     * Holds the full player list from the latest reply and feeds the all-players page.
     */
    public ArrayList<PlayerInfo> allPlayerInfoArrayList = new ArrayList<>();

    private Activity activity;
    private ImageView progressicon;
    private ObjectAnimator animation;
    /**
     * Both fragment fields are set by MyPagerAdapter, so they stay null until the pager has built
     * its pages.
     */
    private Contest_Detail_Fragment fragContest_Detail_All_Player;
    private Contest_Detail_Fragment fragContest_Detail_Edit_Player;
    /**
     * Read from the Intent and only passed on to the save screen.
     */
    private ArrayList<Match> arrMatch;
    private SearchView searchView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_edit_line_up);

        // A stored language of "br" selects locale "my"; any other value selects "en".
        if (Prefs.getUserLanguage(this).equals("br")) {
            commonWidget.setLocale("my", this);
        } else {
            commonWidget.setLocale("en", this);
        }
        // The toolbar is set up first so that tvTitle exists before the menu and search callbacks
        // use it.
        initActionBar();
        initView();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_tournament_detail, menu);


        // Associate searchable configuration with the SearchView
        MenuItem searchItem = menu.findItem(R.id.action_Search);
        // Binds the SearchView to this activity's searchable configuration when the menu item
        // provides one.
        SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView = null;
        if (searchItem != null) {
            searchView = (SearchView) searchItem.getActionView();
        }
        if (searchView != null) {
            searchView.setSearchableInfo(searchManager.
                    getSearchableInfo(getComponentName()));

        }

        // Closing the search puts back the title that the search click cleared. Returning false
        // keeps the SearchView's default close behaviour.
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                tvTitle.setText(getString(R.string.EDIT_LINEUPS));
                return false;
            }
        });


        searchView.setOnSearchClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                tvTitle.setText("");
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            // Submitting clears the name filter on both lists so that every player shows again.
            // Returning false leaves the submit to the SearchView's own handling.
            public boolean onQueryTextSubmit(String query) {
                try {
                    tvTitle.setText(getString(R.string.EDIT_LINEUPS));

                    fragContest_Detail_Edit_Player.adapter.FILTER_BY_PLAYER_NAME = "";
                    fragContest_Detail_Edit_Player.adapter.getFilter().filter("");

                    fragContest_Detail_All_Player.adapter.FILTER_BY_PLAYER_NAME = "";
                    fragContest_Detail_All_Player.adapter.getFilter().filter("");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return false;
            }

            // Each keystroke sets the name filter on both adapters and calls filter("") on each,
            // so the adapters filter on their FILTER_BY_PLAYER_NAME field and not on the
            // constraint. Both lists share one try, so a failure on the first list skips the
            // second.
            public boolean onQueryTextChange(String newText) {
                try {
                    fragContest_Detail_Edit_Player.adapter.FILTER_BY_PLAYER_NAME = newText;
                    fragContest_Detail_Edit_Player.adapter.getFilter().filter("");

                    fragContest_Detail_All_Player.adapter.FILTER_BY_PLAYER_NAME = newText;
                    fragContest_Detail_All_Player.adapter.getFilter().filter("");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }

        });
        return true;
    }


    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        try {
            // The first child is the spinner's displayed row; it is redrawn white on transparent.
            TextView tv = (TextView) adapterView.getChildAt(0);
            tv.setTextColor(Color.WHITE);
            tv.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            // The position indexes the same spinnerPlayerPosition array that fills the spinner in
            // initView, so the filter value matches the label the user picked.
            fragContest_Detail_Edit_Player.adapter.FILTER_BY_PLAYER_POSITION = getResources().getStringArray(R.array.spinnerPlayerPosition)[position];
            fragContest_Detail_Edit_Player.adapter.getFilter().filter("");

            fragContest_Detail_All_Player.adapter.FILTER_BY_PLAYER_POSITION = getResources().getStringArray(R.array.spinnerPlayerPosition)[position];
            fragContest_Detail_All_Player.adapter.getFilter().filter("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    // DESC : for Show Hide Progress
    private void showProgressView(boolean isShow) {
        if (isShow) {
            progressicon.setVisibility(View.VISIBLE);
            if (animation != null) {
                animation.start();
            }
        } else {
            progressicon.setVisibility(View.GONE);
            if (animation != null) {
                animation.cancel();
            }
        }
    }

    @Override
    public void NetworkResponse(String requested, Object response) {
        try {
            // Done stays disabled from initView until any reply arrives, success or not.
            tvDone.setEnabled(true);
            showProgressView(false);
            // Only the player-list reply is handled; replies to any other request are ignored.
            if (requested.equals("/tournamentPlayers.json")) {
                PlayerListModel res = (PlayerListModel) response;

                // On status 200 an empty list only raises an alert, and both pages stay empty. A
                // status other than 200 shows the server's message as a toast.
                if (res.status == 200) {
                    if (res.data.playerInfo.size() == 0) {
                        try {
                            AlertDialogCustoms customAlertDialog = new AlertDialogCustoms(this, getString(R.string.app_name), getString(R.string.txt_no_record_alert));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {

                        // update filter position according api call
                        playerFilter.updateFilterPosition((ArrayList<PlayerInfo>) res.data.playerInfo, this);

                        // The cast assumes the parsed list is an ArrayList.
                        allPlayerInfoArrayList = (ArrayList<PlayerInfo>)res.data.playerInfo;

                        // mark players of the old lineup as selected and charge their price
                        for (int i=0;i< allPlayerInfoArrayList.size();i++){
                             PlayerInfo model = allPlayerInfoArrayList.get(i);

                            for(int j=oldSelectedPlayerInfoArrayList.size()-1;j>=0;j--){

                                PlayerInfo selectedPlayer = oldSelectedPlayerInfoArrayList.get(j);
                                if(model.playerId.equals(selectedPlayer.playerId) && model.playerUID.equals(selectedPlayer.playerUID)){
                                    Log.i("id is",model.playerId);
                                    model.isSelected = true;
                                    userVirtualCurrentBalance = userVirtualCurrentBalance - Integer.valueOf(model.basePrice);
                                    tvVirtualMoney.setText(userVirtualCurrentBalance + "");
                                    newSelectedPlayerInfoArrayList.add(model);
                                    oldSelectedPlayerInfoArrayList.remove(selectedPlayer);
                                }
                            }
                        }
                        // Both pages get their lists and are redrawn only after the whole match
                        // pass has finished.
                        fragContest_Detail_All_Player.adapter.addToList(allPlayerInfoArrayList);
                        fragContest_Detail_Edit_Player.adapter.addToList(newSelectedPlayerInfoArrayList);

                        fragContest_Detail_All_Player.adapter.notifyDataSetChanged();
                        fragContest_Detail_Edit_Player.adapter.notifyDataSetChanged();

                    }

                } else {
                    try {
                        AlertUtils.showToast(this, res.message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void callApiForGetPlayerList() {
        // Without a connection only a dialog appears, and Done stays disabled because no reply
        // will come.
        if (CheckConnection.isConnected(this)) {
            try {
                showProgressView(true);
                // The Intent string is parsed and serialised again, then sent as a UTF-8 JSON
                // body. The reply comes back through NetworkResponse, since this activity is
                // passed as the listener.
                JSONObject jsonObject = new JSONObject(jsonData);
                TypedInput in = new TypedByteArray("application/json", jsonObject.toString().getBytes("UTF-8"));
                ParsingManager.getInstance(this).getPlayerList(in, this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                AlertDialogCustoms alertInternetConnection = new AlertDialogCustoms(this, (getString(R.string.app_name)), (getString(R.string.check_internet)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /* DESC : handle toolbar functionality and show default layout */
    CustomTextView tvTitle;

    private void initActionBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The navigation icon acts as the back button.
        toolbar.setNavigationIcon(R.drawable.ic_right_arrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        tvTitle = (CustomTextView) toolbar.findViewById(R.id.tvTitle);        // initialising
        tvTitle.setText(getString(R.string.EDIT_LINEUPS));
    }

    public void initView() {
        // Both the jsonData and arrContestPlayerList extras are needed; if either is missing a
        // toast shows and the activity finishes.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("jsonData")
                && getIntent().getExtras().containsKey("arrContestPlayerList")) {
            jsonData = getIntent().getExtras().getString("jsonData");
            // a copy: the reply empties it, and a recreated screen reads the same Intent
            oldSelectedPlayerInfoArrayList = new ArrayList<>((ArrayList<PlayerInfo>) getIntent().getSerializableExtra("arrContestPlayerList"));
            // The balance must arrive as a numeric string, because Integer.valueOf throws on
            // anything else.
            userVirtualCurrentBalance = Integer.valueOf(getIntent().getExtras().getString("userVirtualCurrentBalance"));
            captainId = getIntent().getExtras().getString("captainId");

            contestId = getIntent().getExtras().getString("contestId");
            contestPrize = getIntent().getExtras().getString("contestPrize");

            contestName = getIntent().getExtras().getString("contestName");
            contestSize = getIntent().getExtras().getString("contestSize");
            contestTime = getIntent().getExtras().getString("contestTime");
            contestFees = getIntent().getExtras().getString("contestEntryFees");
            arrMatch = (ArrayList<Match>) getIntent().getSerializableExtra("arrMatch");
        } else {
            AlertUtils.showToast(this, " parameter is missing");
            finish();
        }


        tvVirtualMoney = (TextView) findViewById(R.id.tvVirtualMoney);
        tvVirtualMoney.setText(userVirtualCurrentBalance + "");


        tvTournamentParticipateMoney = (TextView) findViewById(R.id.tvTournamentParticipateMoney);
        tvTournamentParticipateMoney.setText(contestFees);

        tvTournamentTitle = (TextView) findViewById(R.id.tvTournamentTitle);
        tvTournamentTitle.setText(contestName);

        tvTournamentSize = (TextView) findViewById(R.id.tvTournamentSize);
        tvTournamentSize.setText(contestSize);

        tvTournamentTime = (TextView) findViewById(R.id.tvTournamentTime);
        tvTournamentTime.setText(contestTime);

        tvTournamentWinPrice = (TextView) findViewById(R.id.tvTournamentWinPrice);
        tvTournamentWinPrice.setText(contestPrize);

        progressicon = (ImageView) findViewById(R.id.progressicon);
        // Spins the icon around its Y axis once every 3 seconds and repeats until showProgressView
        // cancels it.
        animation = ObjectAnimator.ofFloat(progressicon, "rotationY", 0.0f, 360f);
        animation.setDuration(3000);
        animation.setRepeatCount(ObjectAnimator.INFINITE);
        animation.setRepeatMode(ObjectAnimator.RESTART);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());


        tvDone = (TextView) findViewById(R.id.tvDone);
        tvDone.setOnClickListener(this);
        // Disabled so that no lineup can be submitted before the player list has arrived.
        tvDone.setEnabled(false);

        findViewById(R.id.ivEditLineUp).setVisibility(View.GONE);


        // player position filter
        spinnerTeam = (Spinner) findViewById(R.id.spinnerTeam);
        // Built from the same resource array that onItemSelected indexes.
        ArrayList<String> arrPlayerPosition = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.spinnerPlayerPosition)));
        ArrayAdapter spinnerAdapter = new ArrayAdapter(activity, R.layout.row_spinner, arrPlayerPosition);
        spinnerTeam.setAdapter(spinnerAdapter);
        spinnerTeam.setOnItemSelectedListener(this);


        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        MyPagerAdapter myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(myPagerAdapter);
        // SET PAGER SELECT LISTNER
        viewPager.addOnPageChangeListener(this);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        // Tab titles come from getPageTitle, and setupWithViewPager keeps the tabs and pages in
        // step.
        tabLayout.setTabsFromPagerAdapter(myPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        CollapsingToolbarLayout toolbar_layout = (CollapsingToolbarLayout) findViewById(R.id.toolbar_layout);
        toolbar_layout.setExpandedTitleTextAppearance(R.style.TransparentText);
        toolbar_layout.setCollapsedTitleTextAppearance(R.style.TransparentText);
        // The request is sent last, after the pager exists, because the reply writes into the
        // fragments' adapters.
        callApiForGetPlayerList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvDone:
                // The order of checks is formation first, then captain; only when both pass does
                // the next screen open.
                if (isValidFormation()) {
                    if (captainId.equals("-1")) {
                        new AlertDialogCustoms(this, getString(R.string.app_name), getString(R.string.valid_captain));
                    } else {
                        Intent i = new Intent(this, SaveCurrentEditedLineUpActivity.class);
                        ArrayList<PlayerInfo> selectedPlayerInfoArrayList = new ArrayList<>();
                        // Only entries still marked selected are sent, since deselected ones stay
                        // in the list until a page change removes them. For example, [A selected,
                        // B deselected, C selected] sends [A, C].
                        for (int count = 0; count < newSelectedPlayerInfoArrayList.size(); count++) {
                            if (newSelectedPlayerInfoArrayList.get(count).isSelected) {
                                selectedPlayerInfoArrayList.add(newSelectedPlayerInfoArrayList.get(count));
                            }
                        }
                        i.putExtra("captainId", captainId);
                        i.putExtra("arrlstPlayer", selectedPlayerInfoArrayList);
                        i.putExtra("contestId", contestId);
                        i.putExtra("arrMatch", arrMatch);
                        startActivity(i);
                    }
                }
                break;
        }
    }

    /**
     * desc : check validation of selected formation at click done
     *
     * @return valid or not
     */
    private boolean isValidFormation() {
        // Receives the whole newSelectedPlayerInfoArrayList, including any entries deselected
        // since the last page change.
        return playerformationValidation.checkValidFormation(newSelectedPlayerInfoArrayList, this);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item clears the title. The home item also finishes the activity.
        tvTitle.setText("");
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    //region PAGER METHODS
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    // shows the progress icon briefly when the page changes
    private void setHandler() {
        showProgressView(true);
        // The Handler is bound to the calling thread's looper, so the hide runs on the UI thread
        // 500 ms later. Each page change posts its own hide, and the earliest one to fire hides
        // the icon.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showProgressView(false);
            }
        }, 500);
    }

    @Override
    public void onPageSelected(int position) {
        setHandler();

        // Nothing is refreshed until both pages have adapters.
        if(fragContest_Detail_All_Player.adapter != null && fragContest_Detail_Edit_Player.adapter != null){

            // drop players that were deselected
            ArrayList<PlayerInfo> playerInfoArrayList = newSelectedPlayerInfoArrayList;
            if(playerInfoArrayList.size() > 0)
            for(int j=playerInfoArrayList.size()-1;j>=0;j--){
                PlayerInfo model = playerInfoArrayList.get(j);
                if(!model.isSelected)
                playerInfoArrayList.remove(model);
            }
            try{
                // Both pages are reloaded and filtered again with their current name and position
                // filters, so edits made on one page show on the other.
                fragContest_Detail_All_Player.adapter.addToList(allPlayerInfoArrayList);
                fragContest_Detail_Edit_Player.adapter.addToList(newSelectedPlayerInfoArrayList);
                fragContest_Detail_All_Player.adapter.getFilter().filter("");
                fragContest_Detail_Edit_Player.adapter.getFilter().filter("");
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * DESC : Handle Pager
     */
    private class MyPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Provides two pages. Page 0 is built with OperationType "RemovePlayer" for the current
         * lineup, and page 1 with "AddPlayer" for the full list.
         */
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public Fragment getItem(int pos) {
            // Any position other than 0 or 1 returns null; getCount keeps positions to those two.
            Fragment wantedFragment = null;
            switch (pos) {
                case 0:
                    fragContest_Detail_Edit_Player = new Contest_Detail_Fragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("OperationType", "RemovePlayer");
                    fragContest_Detail_Edit_Player.setArguments(bundle);
                    wantedFragment = fragContest_Detail_Edit_Player;
                    break;
                case 1:
                    fragContest_Detail_All_Player = new Contest_Detail_Fragment();
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("OperationType", "AddPlayer");
                    fragContest_Detail_All_Player.setArguments(bundle1);
                    wantedFragment = fragContest_Detail_All_Player;
                    break;
            }
            return wantedFragment;
        }

        // pages restored after recreation come back without getItem
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Contest_Detail_Fragment fragment = (Contest_Detail_Fragment) super.instantiateItem(container, position);
            if (position == 0)
                fragContest_Detail_Edit_Player = fragment;
            else
                fragContest_Detail_All_Player = fragment;
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Position 0 gets the selected-players title; every other position gets the
            // all-players title.
            return position == 0 ? getString(R.string.Selected_Players) : getString(R.string.All_PLayers);
        }


    }
    //endregion
}
