/*
 * Shows a tournament contest's details before the user joins: the total prize pool, a ranked prize
 * list, a swipeable pager of its matches and a Join button. initVariable reads the contest data
 * from the launching Intent. initView then uses that data to sum the prizes, style the button and
 * build the list and pager. initView ends by posting the Intent's jsonData to fetch team details.
 * NetworkResponse copies team names and flag images into the shared matchArrayList and rebuilds
 * the pager. Tapping Join checks the joined, locked and balance state, may ask for a passcode,
 * then opens ChooseFormationActivity with the contest extras.
 */
package com.alvara.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvara.CustomView.PagerContainer;
import com.alvara.Listeners.NetworkResponseListener;
import com.alvara.R;
import com.alvara.adapter.PriceViewAdapter;
import com.alvara.api_call.entities.ContestInfo;
import com.alvara.api_call.entities.ContestTeamListingResponse;
import com.alvara.api_call.entities.Match;
import com.alvara.api_call.network.ParsingManager;
import com.alvara.dialog.DialogContestPasscode;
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
 * The activity is its own click listener for the Join button and the NetworkResponseListener that
 * ParsingManager reports the team-list reply to.
 */
public class Tournament_View_Activity extends BaseActivity implements View.OnClickListener, NetworkResponseListener {

    /**
     * Join-button state read from the Intent; isJoin is checked before isLocked, both for the
     * button label and in onClick.
     */
    private boolean isJoin = false, isLocked = false;
    /**
     * A View visibility constant applied directly to the Join button; it stays visible when the
     * extra is absent.
     */
    private int allowJoin = View.VISIBLE;
    /**
     * Both start equal to the contest's virtual money in initVariable, and nothing in this class
     * changes them afterwards.
     */
    public int userOriginalVirtualBalance = 0;
    public int userCurrentVirtualBalance = 0;
    private Toolbar toolbar;
    private TextView tvJoin, tvTournamentWinPrice;
    private TextView tvNoInternet, tvNoDataFound;
    private ListView lst;
    ViewPager viewPagerMatch;
    PagerContainer mContainer;
    PagerAdapter adapterMatch;
    private ImageView progressicon;
    private PriceViewAdapter contestPriceAdapter;
    /**
     * Endless Y-axis spin on progressicon, built in initView; showView starts or cancels it
     * together with the icon's visibility.
     */
    private ObjectAnimator animation;

    private ArrayList<ContestInfo.ContestPrize> arrayListContestPrize;
    private ArrayList<ContestTeamListingResponse.TeamInfo> arrayTeamList;


    /**
     * Kept as text and parsed with Integer.valueOf only when Join is tapped; it is passed on
     * unchanged to ChooseFormationActivity.
     */
    String contestEntryFees = "0";
    private int ContestVirtualMoney = 0;
    public String tournamentName = "";
    public String contestId = "";
    /**
     * Shared by the pager adapter, NetworkResponse and move(). NetworkResponse writes team names
     * and images into these same Match objects, so the next screen receives the enriched list.
     */
    public ArrayList<Match> matchArrayList = new ArrayList<>();
    /**
     * Request body for the team-list call, also passed on to the next screen.
     */
    public String jsonData = "";
    String totalPrice = "";
    /**
     * Read in initVariable; when is_pass_code is true, onJoin shows the passcode dialog before
     * moving on.
     */
    boolean is_pass_code;
    String pass_code;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tournament_view);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initVariable() {
        arrayListContestPrize = new ArrayList<>();
        if (getIntent().getExtras() != null) {
            is_pass_code = getIntent().getExtras().getBoolean("is_pass_code");
            pass_code = getIntent().getExtras().getString("pass_code");
        }
        if (getIntent().getExtras() != null &&
                getIntent().getExtras().containsKey("jsonData")
                &&
                getIntent().getExtras().containsKey("tournamentName")
                ) {
            allowJoin = getIntent().getIntExtra("allowJoin", View.VISIBLE);
            isJoin = getIntent().getBooleanExtra("isJoin", false);
            isLocked = getIntent().getBooleanExtra("isLocked", false);
            contestEntryFees = getIntent().getStringExtra("contestEntryFees");
            tournamentName = getIntent().getStringExtra("tournamentName");
            contestId = getIntent().getStringExtra("contestId");
            ContestVirtualMoney = getIntent().getExtras().getInt("ContestVirtualMoney", 0);
            userOriginalVirtualBalance = ContestVirtualMoney;
            userCurrentVirtualBalance = ContestVirtualMoney;
            // The serialized ContestInfo supplies the prize total, the match list and the prize
            // tiers; the casts assume its lists are ArrayLists.
            ContestInfo contestInfo = (ContestInfo) getIntent().getSerializableExtra("MatchArrayInContestInfo");

            totalPrice = contestInfo.Contest.totalPrice;
            matchArrayList = (ArrayList<Match>) contestInfo.Match;
            arrayListContestPrize = (ArrayList<ContestInfo.ContestPrize>) contestInfo.ContestPrize;
            jsonData = getIntent().getStringExtra("jsonData");
        } else {
            AlertUtils.showToast(this, " param is not sent tournamentName ");
            finish();
        }
    }

    /**
     * Without a passcode the method goes straight to move(). Otherwise the dialog is given the
     * expected code and calls onCheck, and only a true result continues to move(). A false result
     * leaves the user on this screen.
     */
    private void onJoin(String pass_code) {
        if(!is_pass_code) {
            move();
        }else {
            DialogContestPasscode dialogContestPasscode = new DialogContestPasscode(this);
            dialogContestPasscode.setPasscodeListener(new DialogContestPasscode.PasscodeListener() {
                @Override
                public void onCheck(boolean isTrue) {
                    if (isTrue) {
                        move();
                    }
                }
            });
            dialogContestPasscode.setmPassCode(pass_code);
            dialogContestPasscode.create();
            dialogContestPasscode.show();
        }
    }

    /**
     * Switches the screen between four states: no internet, no data, loading and list. Only the
     * branch whose view equals v runs. The loading state starts the spinner and the other states
     * cancel it. Only the list branch changes lst's visibility, so the other states leave the list
     * as it was.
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
     * Without a connection the no-internet text is shown. Otherwise the spinner starts and
     * jsonData is parsed and re-encoded as a UTF-8 JSON body for the request. The result arrives
     * later through NetworkResponse. Any exception here, such as jsonData that is not valid JSON,
     * is only printed.
     */
    public void callApiForGetTeamDetails() {
        if (!CheckConnection.isConnected(Tournament_View_Activity.this)) {
            showView(tvNoInternet);
        } else {
            try {
                showView(progressicon);
                JSONObject jsonObject = new JSONObject(this.jsonData);
                TypedInput body = new TypedByteArray("application/json", jsonObject.toString().getBytes("UTF-8"));
                ParsingManager.getInstance(this).getTournamentTeamList(this, body);
            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    }

    @Override
    public void NetworkResponse(String requested, Object response) {
        try {
            progressicon.setVisibility(View.GONE);
            animation.cancel();
            if (requested.equals("/tournamentTeams.json")) {
                ContestTeamListingResponse res = (ContestTeamListingResponse) response;
                if (res.status == 200) {
                    if (res.data.teamInfo.size() == 0) {
                        showView(tvNoDataFound);
                    } else {
                        arrayTeamList = (ArrayList<ContestTeamListingResponse.TeamInfo>) res.data.teamInfo;

                        // Example: a match with homeTeamId "7" and awayTeamId "9" takes team 1's
                        // name and image from the team whose teamUID is "7", and team 2's from
                        // "9". If ids are duplicated, the last team in the list wins. A match with
                        // no matching team keeps its earlier values.
                        for (int i = 0; i < matchArrayList.size(); i++) {
                            Match model = matchArrayList.get(i);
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
                        // A fresh adapter is set so the pager re-inflates its pages with the names
                        // and images just filled in.
                        changeViewPagerImage();
                    }
                } else {
                    AlertUtils.showToast(mActivity, res.message);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initView() {
        int PrizeValue = 0;

        tvTournamentWinPrice = (TextView) links(R.id.tvTournamentWinPrice);
        // A tier whose range is "start-end" pays every rank in it: price "100" with range "4-6"
        // gives a difference of 3 and adds 300. A single rank such as "1" adds the price once. If
        // a range fails to parse, the price is still added once, because it was set before the
        // try.
        for (ContestInfo.ContestPrize model : arrayListContestPrize) {
            int price = Integer.valueOf(model.price);
            try {
                if (model.range.contains("-")) {
                    int rangeStart = Integer.valueOf(model.range.substring(0, model.range.indexOf("-")));
                    int rangeEnd = Integer.valueOf(model.range.substring(model.range.indexOf("-") + 1,
                            model.range.length()));

                    int difference = (rangeEnd - rangeStart) + 1;
                    if (difference != 0) {
                        price = price * difference;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            PrizeValue += price;
        }
        tvTournamentWinPrice.setText(PrizeValue + "");

        progressicon = (ImageView) links(R.id.progressicon);
        animation = ObjectAnimator.ofFloat(progressicon, "rotationY", 0.0f, 360f);
        animation.setDuration(3000);
        animation.setRepeatCount(ObjectAnimator.INFINITE);
        animation.setRepeatMode(ObjectAnimator.RESTART);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());

        tvNoInternet = (TextView) links(R.id.tvNoInternet);
        tvNoDataFound = (TextView) links(R.id.tvNoDataFound);
        tvJoin = (TextView) links(R.id.tvJoin);
        tvJoin.setVisibility(allowJoin);
        tvJoin.setOnClickListener(this);

        // Locked is shown only for contests the user has not joined; a joined contest shows Joined
        // even when it is locked.
        if(isLocked && !isJoin){
            tvJoin.setText(getString(R.string.Locked));
            tvJoin.setBackgroundColor(ContextCompat.getColor(this, R.color.colorAccent));
        }else {

            tvJoin.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
            if (isJoin) {
                tvJoin.setText(getString(R.string.Joined));
            } else {
                tvJoin.setText(getString(R.string.Join));
            }
        }

        lst = (ListView) findViewById(R.id.lst);
        LayoutInflater inflater = getLayoutInflater();
        ViewGroup header = (ViewGroup) inflater.inflate(R.layout.row_rule_header, lst, false);
        TextView tvRange = (TextView) header.findViewById(R.id.tvTitle);
        tvRange.setText(getString(R.string.Rank));

        TextView tvPrice = (TextView) header.findViewById(R.id.tvDetail);
        tvPrice.setText(getString(R.string.Credit));
        // The header labels the columns Rank and Credit and cannot be selected; PriceViewAdapter
        // supplies one row per prize tier.
        lst.addHeaderView(header, null, false);
        contestPriceAdapter = new PriceViewAdapter(this, arrayListContestPrize);
        lst.setAdapter(contestPriceAdapter);


        mContainer = (PagerContainer) findViewById(R.id.pager_container);
        viewPagerMatch = mContainer.getViewPager();

        // The adapter must exist before setOffscreenPageLimit reads its count; the limit equals
        // the number of matches, so every match page is kept alive.
        changeViewPagerImage();
        viewPagerMatch.setOffscreenPageLimit(adapterMatch.getCount());
        viewPagerMatch.setPageMargin(15);
        // Lets child pages draw outside the pager's own bounds, together with the 15-pixel page
        // margin.
        viewPagerMatch.setClipChildren(false);
        // Called last, once progressicon, the status texts and viewPagerMatch exist, because
        // showView and NetworkResponse use them.
        callApiForGetTeamDetails();
    }

    /**
     * Replacing the adapter, rather than notifying the old one, is what makes the pager redraw its
     * pages after the team details change.
     */
    private void changeViewPagerImage() {
        adapterMatch = new MyPagerAdapter();
        viewPagerMatch.setAdapter(adapterMatch);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvJoin:
                if (isJoin) {
                    AlertUtils.showToast(this, getString(R.string.valid_already_join));
                } else if(isLocked){
                    AlertUtils.showToast(this, getString(R.string.valid_already_locked));
                }
            else{
                    if (Integer.valueOf(Prefs.getUserBalance(this)) >= Integer.valueOf(contestEntryFees)) {

                        onJoin(pass_code);
                    } else {
                        AlertUtils.showToast(this, getString(R.string.valid_not_enough_money_join_contest));
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Passes the contest id, fee, enriched match list, request JSON, name and virtual money to
     * ChooseFormationActivity; this screen stays underneath. Any failure while building or
     * starting the Intent is only printed.
     */
    private void move() {
        Intent i = new Intent(this, ChooseFormationActivity.class);
        try {
            i.putExtra("contestId", contestId);
            i.putExtra("contestEntryFees", contestEntryFees);
            i.putExtra("MatchArray", matchArrayList);
            i.putExtra("jsonData", jsonData);
            i.putExtra("tournamentName", tournamentName);
            i.putExtra("ContestVirtualMoney", ContestVirtualMoney);
            startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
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
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        ab.setHomeAsUpIndicator(R.drawable.ic_right_arrow);
        ab.setDisplayShowHomeEnabled(true);
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setDisplayShowCustomEnabled(true);
        ab.setDisplayShowTitleEnabled(false);
        TextView tvTitle = (TextView) toolbar.findViewById(R.id.tvTitle);
        tvTitle.setText(tournamentName);
    }

    /**
     * Builds one page per match. Each page's view is also its key, which is why isViewFromObject
     * compares by identity and destroyItem removes the object as a view.
     */
    private class MyPagerAdapter extends PagerAdapter {
        /**
         * Overwritten on each instantiateItem call; each page also keeps its own holder in its
         * view tag.
         */
        MyPagerAdapter.ViewHolder holder;

        @Override
        public int getCount() {
            return matchArrayList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            LayoutInflater inflater = LayoutInflater.from(Tournament_View_Activity.this);
            View v = null;
            if (v == null) {
                v = inflater.inflate(R.layout.row_match_pager, container, false);
                holder = new MyPagerAdapter.ViewHolder();
                holder.tvTeamName1 = (TextView) v.findViewById(R.id.tvTeamName1);
                holder.tvTeamName2 = (TextView) v.findViewById(R.id.tvTeamName2);
                holder.tvMatchTime = (TextView) v.findViewById(R.id.tvMatchTime);
                holder.ivTeam1 = (ImageView) v.findViewById(R.id.ivTeam1);
                holder.ivTeam2 = (ImageView) v.findViewById(R.id.ivTeam2);


                // Selected state is set on both name views so that long team names can scroll when
                // the layout allows marquee.
                holder.tvTeamName1.setSelected(true);
                holder.tvTeamName2.setSelected(true);
                v.setTag(holder);
            } else {
                holder = (MyPagerAdapter.ViewHolder) v.getTag();
            }

            holder.tvTeamName1.setText(matchArrayList.get(position).team_1_name);
            holder.tvTeamName2.setText(matchArrayList.get(position).team_2_name);
            // The match date is formatted for that match's own timezone.
            holder.tvMatchTime.setText(DateFormatter.getDate_in_day_time_formate(matchArrayList.get
                    (position).date, matchArrayList.get(position).timezone));

            // Names and flags show whatever NetworkResponse last copied into the Match; before the
            // reply arrives they hold the Match's initial values.
            ImageLoaderUtil.PicassImagerLoader(matchArrayList.get(position).team_1_flag_image, holder.ivTeam1, null);
            ImageLoaderUtil.PicassImagerLoader(matchArrayList.get(position).team_2_flag_image, holder.ivTeam2, null);
            container.addView(v);
            return v;
        }

        class ViewHolder {
            TextView tvTeamName1, tvTeamName2, tvMatchTime;
            ImageView ivTeam1, ivTeam2;
        }
    }

}
