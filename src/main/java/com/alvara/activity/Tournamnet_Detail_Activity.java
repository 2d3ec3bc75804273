/*
 * Runs team building for a tournament contest in one container, switching between a formation
 * fragment and a player-list fragment while tracking the user's remaining virtual budget. initView
 * reads the formation sizes, contest data and any preselected players from the Intent, and
 * loadData shows the formation fragment first. Choosing a slot calls changeToPlayerLiatView: it
 * credits back the price of any player already in that slot, keeps that price in bufferPrice and
 * shows the filtered player list. Pressing back from the list debits bufferPrice again and asks
 * both fragments to refresh their balance.
 */
package com.alvara.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alvara.R;
import com.alvara.api_call.entities.ContestInfo;
import com.alvara.api_call.entities.Match;
import com.alvara.api_call.entities.PlayerInfo;
import com.alvara.api_call.entities.PlayerListModel;
import com.alvara.fragment.Tournament_Detail_Buy_Fragment_New;
import com.alvara.utils.AlertUtils;

import java.util.ArrayList;

public class Tournamnet_Detail_Activity extends BaseActivity {

    private Toolbar toolbar;
    public TextView tvTshirtNumber, tvPlayerName, tvPlayerPrice;
    public int userCurrentVirtualBalance = 0;
    public int contestEntryFees = 0;
    /**
     * Stays "-1" unless a preselected team arrives in arrPlayerList, in which case the Intent's
     * captaionId replaces it.
     */
    public String captaionId = "-1";
    PopupWindow window;
    public ArrayList<Match> matchArrayList = new ArrayList<>();
    public ArrayList<PlayerInfo> selectedPlayerInfoArrayList = new ArrayList<>();
    public ArrayList<PlayerInfo> preSelectedPlayerInfoArrayList = new ArrayList<>();
    public Tournament_Detail_Buy_Fragment_New playerListFragment;
    public String tournamentName = "";
    public String contestId = "";
    public String lineup = "";
    public PlayerListModel playerListModel = new PlayerListModel(1, "");
    /**
     * Defaults that initView replaces with the defender, forward and midfeilder extras, which are
     * strings parsed as ints; for example "4" gives 4.
     */
    public int formation_Defender = 2;
    public int formation_Forward = 3;
    public int formation_Midfeilder = 5;
    public boolean isContestLocked = false;
    public FragmentManager fragmentManager;
    public FragmentTransaction transaction;
    public String passcode;
    public boolean isPasscode;
    public String jsonData = "";
    private TextView tvTitle;

    /**
     * The price credited back when a filled slot is reopened. onBackPressed subtracts it again,
     * and each call to changeToPlayerLiatView first resets it to 0.
     */
    public int bufferPrice = 0;
    /**
     * Both stay "Join" unless the Intent carries Operation or Operation1.
     */
    public String Operation = "Join";
    public String Operation1 = "Join";

    /**
     * Created with the activity so that balance refreshes and loadData can use it before any
     * fragment switch.
     */
    public ChooseTeamWithFromationFragment chooseTeamWithFromationFragment = new ChooseTeamWithFromationFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passcode extras are read here; if the Intent has no extras, the exception is printed and
        // both fields keep their defaults, null and false.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);

        try {
            passcode = getIntent().getExtras().getString("pass_code");
            isPasscode = getIntent().getExtras().getBoolean("is_pass_code");
        } catch (Exception e) {
e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {

        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            finish();
        } else {
            userCurrentVirtualBalance = userCurrentVirtualBalance - bufferPrice;


            playerListFragment.updateUserCurrentBalances();
            chooseTeamWithFromationFragment.updateUserCurrentBalance();

            super.onBackPressed();
        }
    }

    @Override
    public void initVariable() {
        playerListFragment = new Tournament_Detail_Buy_Fragment_New();
    }

    public String PlayerListFragTagName = "PlayerListFragTagName";
    public String FormationFragTagName = "FormationFragTagName";

    /**
     * If the slot's number view is tagged with a PlayerInfo, that player's basePrice is credited:
     * a balance of 500 and a basePrice of "80" give 580 and a bufferPrice of 80. The three text
     * views are kept so the chosen player can be shown in that slot. The position filter is
     * applied at once if the list adapter exists, or stored on the fragment otherwise.
     */
    public void changeToPlayerLiatView(String type, TextView tvTshirtNumber, TextView tvPlayerName, TextView
            tvPlayerPrice) {

        bufferPrice = 0;
        try {
            this.tvTshirtNumber = tvTshirtNumber;
            this.tvPlayerName = tvPlayerName;
            this.tvPlayerPrice = tvPlayerPrice;

            if (tvTshirtNumber != null && tvTshirtNumber.getTag() != null) {
                PlayerInfo playerInfo = (PlayerInfo) tvTshirtNumber.getTag();
                bufferPrice = Integer.valueOf(playerInfo.basePrice);
                userCurrentVirtualBalance = userCurrentVirtualBalance + Integer.valueOf(playerInfo.basePrice);

                playerListFragment.updateUserCurrentBalances();
                chooseTeamWithFromationFragment.updateUserCurrentBalance();
            }

            changeFragment(playerListFragment, tournamentName, PlayerListFragTagName);
            if (playerListFragment.adapterPlayer != null) {
                playerListFragment.adapterPlayer.FILTER_BY_PLAYER_POSITION = type;
                playerListFragment.FILTER_BY_PLAYER_POSITION = type;
                playerListFragment.adapterPlayer.getFilter().filter("");
            } else {
                playerListFragment.FILTER_BY_PLAYER_POSITION = type;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initView() {
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("isLocked")) {
            isContestLocked = getIntent().getBooleanExtra("isLocked", false);
        }

        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("Operation")) {
            Operation = getIntent().getExtras().getString("Operation");
        }

        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("Operation1")) {
            Operation1 = getIntent().getExtras().getString("Operation1");
        }

        if (getIntent().getExtras() != null &&
                getIntent().getExtras().containsKey("jsonData")
                &&
                getIntent().getExtras().containsKey("tournamentName")


                &&
                getIntent().getExtras().containsKey("defender") &&
                getIntent().getExtras().containsKey("forward") &&
                getIntent().getExtras().containsKey("midfeilder")
                ) {

            formation_Defender = Integer.valueOf(getIntent().getStringExtra("defender"));
            formation_Forward = Integer.valueOf(getIntent().getStringExtra("forward"));
            formation_Midfeilder = Integer.valueOf(getIntent().getStringExtra("midfeilder"));

            if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("arrPlayerList")) {

                captaionId = getIntent().getStringExtra("captaionId");
                preSelectedPlayerInfoArrayList = (ArrayList<PlayerInfo>) getIntent().getSerializableExtra("arrPlayerList");


            }


            if (getIntent().getExtras() != null &&
                    getIntent().getExtras().containsKey("jsonData")
                    &&
                    getIntent().getExtras().containsKey("tournamentName")
                    ) {
                // The entry fee must be a numeric string, and ContestVirtualMoney becomes the
                // starting budget.
                contestEntryFees = Integer.valueOf(getIntent().getStringExtra("contestEntryFees"));
                tournamentName = getIntent().getStringExtra("tournamentName");


                contestId = getIntent().getStringExtra("contestId");
                lineup = getIntent().getStringExtra("lineup");

                userCurrentVirtualBalance = getIntent().getIntExtra("ContestVirtualMoney", 0);

                // The match list comes from the first key present: MatchArrayInContestInfo, then
                // MatchArray, then arrMatch. If none is present, the list stays empty.
                if (getIntent().getExtras().containsKey("MatchArrayInContestInfo")) {
                    ContestInfo contestInfo = (ContestInfo) getIntent().getSerializableExtra("MatchArrayInContestInfo");
                    matchArrayList = (ArrayList<Match>) contestInfo.Match;
                } else if (getIntent().getExtras().containsKey("MatchArray")) {
                    matchArrayList = (ArrayList<Match>) getIntent().getSerializableExtra("MatchArray");
                } else if (getIntent().getExtras().containsKey("arrMatch")) {
                    matchArrayList = (ArrayList<Match>) getIntent().getSerializableExtra("arrMatch");
                }

                jsonData = getIntent().getStringExtra("jsonData");
            }
        } else {

            AlertUtils.showToast(this, " param is not sent tournamentName ");
            finish();
        }
    }

    @Override
    public void addAdapter() {
    }

    @Override
    public void loadData() {
        // The formation fragment becomes the first back-stack entry, which onBackPressed relies on
        // to finish at count 1.
        changeFragment(this.chooseTeamWithFromationFragment, tournamentName, FormationFragTagName);
    }

    @Override
    public void initActionBar() {
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        ab.setHomeAsUpIndicator(R.drawable.ic_right_arrow);
        ab.setDisplayShowHomeEnabled(true);
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setDisplayShowCustomEnabled(true);
        ab.setDisplayShowTitleEnabled(false);
        tvTitle = (TextView) toolbar.findViewById(R.id.tvTitle);
        tvTitle.setText(tournamentName);
    }

    /**
     * If a fragment with TagName is already attached, the back stack is popped instead of adding
     * it again, so returning to the formation screen stacks no duplicate. Otherwise the fragment
     * replaces the content and the change goes onto the back stack. initActionBar must already
     * have set tvTitle.
     */
    public void changeFragment(Fragment fragment, String Title, String TagName) {
        tvTitle.setText(Title);

        android.support.v4.app.Fragment f = getSupportFragmentManager().findFragmentByTag(TagName);
        if (f != null) {
            getFragmentManager().popBackStack();
        } else {
            fragmentManager = getSupportFragmentManager();
            transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.content, fragment, TagName);
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }
}
