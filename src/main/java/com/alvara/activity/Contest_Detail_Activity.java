/*
 * Shows a contest's leaderboard: participant rows in a RecyclerView whose header holds the user's
 * balance, rank and a horizontal pager of home/away matchups, plus ad banners set on the list
 * adapter. initView reads the contest id and lineup from the intent and requests the leaderboard.
 * NetworkResponse dispatches every reply by request path, fills arrlst and arrayTeamList, and
 * notifies both adapters. It then always requests banners and, while the activity is resumed,
 * posts the shared runnable to reload everything 60 seconds later. Both adapters must exist before
 * a leaderboard reply arrives, because the reply notifies them directly.
 */
package com.alvara.activity;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvara.CustomView.PagerContainer;
import com.alvara.Listeners.NetworkResponseListener;
import com.alvara.R;
import com.alvara.adapter.ContestDetailAdapter;
import com.alvara.api_call.entities.ContestInfo;
import com.alvara.api_call.entities.GetBannerInfo;
import com.alvara.api_call.entities.GetMatchesResponse;
import com.alvara.api_call.entities.LeaderBoardResponse;
import com.alvara.api_call.entities.Match;
import com.alvara.api_call.network.ParsingManager;
import com.alvara.dialog.AlertDialogCustoms;
import com.alvara.utils.AlertUtils;
import com.alvara.utils.CheckConnection;
import com.alvara.utils.ImageLoaderUtil;
import com.alvara.utils.Prefs;

import java.util.ArrayList;

/**
 * Acts as both the item-selection listener and the single network callback, so every
 * ParsingManager reply for this screen comes back through NetworkResponse.
 */
public class Contest_Detail_Activity extends BaseActivity implements AdapterView.OnItemSelectedListener, NetworkResponseListener {
    private RecyclerView recyclerView;
    private Toolbar toolbar;

    /**
     * Participant rows shared with ContestDetailAdapter, which receives this same list in
     * addAdapter, so appending here and notifying updates the screen. It is cleared before a
     * periodic reload and on a pull-to-refresh reply, so replies never stack duplicate rows.
     */
    private ArrayList<LeaderBoardResponse.Data.ParticipantInfo> arrlst;
    TextView tvTitle;
    PagerContainer mContainer;
    PagerAdapter matchAdapter;
    /**
     * Replaced wholesale by each successful leaderboard reply; MyPagerAdapter reads it directly,
     * so the pager's page count is its size.
     */
    ArrayList<LeaderBoardResponse.Data.TeamInfo> arrayTeamList = new ArrayList<>();
    /**
     * Defaults to true and is overridden only when the intent carries the matching extra.
     */
    public boolean allowToShowOthersPlayer = true;
    private ArrayList<Match> arrayMatchList;
    private ContestDetailAdapter adapter;
    private String contestId;
    private String lineup;
    private TextView tvNoInternet;
    private TextView tvNoDataFound;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Set when the intent has no Contest extra, and reset once a "/contestTeams.json" reply
     * arrives.
     */
    private boolean getMatchListFromApi = false;
    private ImageView progressicon;
    private ObjectAnimator animation;
    /**
     * Periodic reload posted by scheduleRefresh. It clears the rows first because the following
     * leaderboard reply appends. Exceptions are only logged, so a failed reload does not crash the
     * main thread.
     */
    Runnable runnable = new Runnable() {
        public void run() {
            try {
                if (arrlst != null) {
                    arrlst.clear();
                    adapter.notifyDataSetChanged();
                }
                callApi();
                callApiBanners();
            } catch (Exception e) {
                Log.e("TAG Exception", e.toString());
            }
        }
    };
    /**
     * Created while the activity is constructed on the main thread, so it binds to that looper and
     * the runnable runs on the UI thread.
     */
    final Handler handler = new Handler();
    /**
     * Screen key sent with the banner request in callApiBanners.
     */
    private String screen="1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leader_board);

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void initVariable() {
        arrlst = new ArrayList<>();
    }

    @Override
    public void initView() {
        // The contest id extra is what this screen needs. Without it only a toast appears,
        // contestId and lineup stay null, and the leaderboard request below is still sent.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("contestId")) {
            if (getIntent().getExtras().containsKey("allowToShowOthersPlayer")) {
                allowToShowOthersPlayer = getIntent().getBooleanExtra("allowToShowOthersPlayer", true);
            }
            if (getIntent().getExtras().containsKey("Contest")) {
                ContestInfo Contest = (ContestInfo) getIntent().getSerializableExtra("Contest");
                // The cast requires Contest.Match to be an ArrayList at runtime.
                arrayMatchList = (ArrayList<Match>) Contest.Match;
            } else {
                getMatchListFromApi = true;
            }
            contestId = getIntent().getExtras().getString("contestId");
            lineup = getIntent().getExtras().getString("lineup");
            // tvTitle is assigned in initActionBar, so that must run first. For example,
            // contestName "Mega" with lineup "2" gives "Mega-2"; a missing name gives "null-2"
            // through string concatenation.
            tvTitle.setText("" + getIntent().getExtras().getString("contestName") + "-" + lineup);
        } else {
            AlertUtils.showToast(Contest_Detail_Activity.this, "send contest id");
        }
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        progressicon = (ImageView) links(R.id.progressicon);
        // Spins the loading icon around its vertical axis, one full turn every 3 seconds,
        // repeating; showView starts and cancels it.
        animation = ObjectAnimator.ofFloat(progressicon, "rotationY", 0.0f, 360f);
        animation.setDuration(3000);
        animation.setRepeatCount(ObjectAnimator.INFINITE);
        animation.setRepeatMode(ObjectAnimator.RESTART);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());

        swipeRefreshLayout = (SwipeRefreshLayout) links(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(this.getResources().getColor(R.color.colorPrimary), this.getResources().getColor(R.color.devider),
                this.getResources().getColor(R.color.colorPrimary), this.getResources().getColor(R.color.devider));
        setUpSwipeRefreshLayout();
        tvNoInternet = (TextView) links(R.id.tvNoInternet);
        tvNoDataFound = (TextView) links(R.id.tvNoDataFound);
        callApi();

    }

    /**
     * Removing any pending post first keeps at most one reload queued, so repeated replies never
     * multiply the 60-second timer.
     */
    private void scheduleRefresh() {
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        handler.postDelayed(this.runnable, Prefs.CallApiTimer);
    }

    private void setUpSwipeRefreshLayout() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // The swipe indicator is already showing, so callApi skips the spinner. The old
                // rows are cleared when the reply arrives, because isRefreshing is still true
                // then.
                callApi();
            }
        });
    }

    /**
     * Switches between three mutually exclusive states: no internet, no data, or loading. The spin
     * animation runs only in the loading state. Any other view passed in changes nothing.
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
        }
    }


    /**
     * The reply to getTeam comes back through NetworkResponse under "/contestTeams.json".
     */
    public void callApiForGetMatchesList() {
        if (!CheckConnection.isConnected(this)) {
            AlertUtils.showToast(mActivity, getString(R.string.check_internet));
        } else {
            showView(progressicon);
            ParsingManager.getInstance(this).getTeam(this, contestId);
        }
    }


    /**
     * Offline a pull's indicator stops; with nothing loaded the no-internet text shows, with rows
     * already shown a dialog opens and the list stays visible. Online, the spinner is shown unless a swipe
     * refresh is already showing its own indicator.
     */
    public void callApi() {
        if (!CheckConnection.isConnected(this)) {
            swipeRefreshLayout.setRefreshing(false);
            if (arrlst == null || arrlst.size() == 0) {
                showView(tvNoInternet);
            } else {
                try {
                    new AlertDialogCustoms(this, getString(R.string.txt_internet_alert), getString(R.string.check_internet));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (swipeRefreshLayout == null || !swipeRefreshLayout.isRefreshing()) {
                showView(progressicon);
            }
            ParsingManager.getInstance(this).getLeaderBoard(Contest_Detail_Activity.this, contestId, lineup);
        }
    }

    /**
     * Follows the same offline and spinner rules as callApi, but requests banners for the current
     * screen key.
     */
    public void callApiBanners() {
        if (!CheckConnection.isConnected(this)) {
            if (arrlst == null || arrlst.size() == 0) {
                showView(tvNoInternet);
            } else {
                try {
                    new AlertDialogCustoms(this, getString(R.string.txt_internet_alert), getString(R.string.check_internet));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (swipeRefreshLayout == null || !swipeRefreshLayout.isRefreshing()) {
                showView(progressicon);
            }
            ParsingManager.getInstance(this).getBannerList(Contest_Detail_Activity.this, screen);
        }
    }

    /**
     * The spinner is hidden before the path check, so any reply ends the loading state, even one
     * that later fails to parse.
     */
    @Override
    public void NetworkResponse(String requested, Object response) {
        try {

            progressicon.setVisibility(View.GONE);
            animation.cancel();
            if (requested.equals("/leaderBoard.json")) {
                try {
                    LeaderBoardResponse res = (LeaderBoardResponse) response;

                    // On status 200 the balance is saved to Prefs, and the rows are replaced on a
                    // swipe refresh or appended otherwise. Any other status stops the swipe
                    // indicator and shows the server message in a dialog.
                    if (res.status == 200) {
                        Prefs.setUserBalance(Contest_Detail_Activity.this, res.data.balance);
                        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                            // Clearing only here relies on the periodic runnable having already
                            // cleared the list. An initial load starts empty.
                            arrlst.clear();
                        }
                        arrayTeamList = (ArrayList<LeaderBoardResponse.Data.TeamInfo>) res.data.teamInfo;
                        arrlst.addAll(res.data.participantInfo);
                        adapter.notifyDataSetChanged();
                        matchAdapter.notifyDataSetChanged();
                        // Kept for the header; tvRank only picks it up the next time
                        // initRecycleViewHeader binds.
                        userPosition = res.data.position;
                        if (arrlst.size() == 0) {
                            showView(tvNoDataFound);
                        }
                    } else {
                        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        new AlertDialogCustoms(Contest_Detail_Activity.this, getString(R.string.app_name), res.message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs after success, an error status or an exception alike. The next reload
                    // is scheduled only while resumed, and banners are requested after every
                    // leaderboard reply.
                    if (continueRefreshingView) {
                        scheduleRefresh();
                    }
                    callApiBanners();
                }
            } else if (requested.equals("/contestTeams.json")) {
                getMatchListFromApi = false;
                GetMatchesResponse res = (GetMatchesResponse) response;
                if (res.status == 200) {
                }
            }else if(requested.equals("/getAdBanners.json")){
                if(requested.equals("/getAdBanners.json")){
                    Log.v("","GET_BANNERS_ADD = > "+response);
                    GetBannerInfo res = (GetBannerInfo) response;
                    if (res.status == 200) {
                        // Banners come from the "none" group. An absent or empty group, or a
                        // non-200 status, clears them by passing null.
                        if(adapter!=null&&res.getData().getBannerInfo().getNone()!=null&&res.getData().getBannerInfo().getNone().size()>0){
                            adapter.setmBanners((ArrayList) res.getData().getBannerInfo().getNone());
                        }else{
                            adapter.setmBanners(null);
                        }
                    }else{
                        adapter.setmBanners(null);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables the scheduling that NetworkResponse does after each leaderboard reply.
        continueRefreshingView = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This only stops new reloads from being scheduled; a reload already posted to the handler
        // still runs.
        continueRefreshingView = false;
    }

    private boolean continueRefreshingView = true;

    @Override
    public void addAdapter() {
        // The adapter shares arrlst and takes the contest name, to which the points screen adds
        // the participant's lineup.
        adapter = new ContestDetailAdapter(Contest_Detail_Activity.this, arrlst, contestId, getIntent().getStringExtra("contestName"));
        adapter.setLineup(lineup);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Sets the first child of the selected parent's view to white text. A failed cast is
        // caught and printed.
        try {
            ((TextView) parent.getChildAt(0)).setTextColor(Color.WHITE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // With exactly one fragment back-stack entry the activity finishes; onBackPressed is
        // called in every case.
        if (item.getItemId() == android.R.id.home) {
            int count = getSupportFragmentManager().getBackStackEntryCount();
            if (count == 1) {
                finish();
            }
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    private TextView tvAvailableBalance;
    private TextView tvRank;
    private String userPosition = "0";

    /**
     * Binds the list header from its holder: balance from Prefs, rank from the last stored
     * position, and a fresh pager adapter over arrayTeamList. The offscreen limit equals the page
     * count, so every matchup page stays loaded; a 15-pixel margin with unclipped children lets
     * neighbouring pages show at the edges.
     */
    public void initRecycleViewHeader(RecyclerView.ViewHolder holder) {
        mContainer = (PagerContainer) holder.itemView.findViewById(R.id.pager_container);
        tvAvailableBalance = (TextView) holder.itemView.findViewById(R.id.tvAvailableBalance);
        tvRank = (TextView) holder.itemView.findViewById(R.id.tvRank);
        tvAvailableBalance.setText(Prefs.getUserBalance(this));
        tvRank.setText(userPosition);
        ViewPager pager = mContainer.getViewPager();
        matchAdapter = new Contest_Detail_Activity.MyPagerAdapter();
        pager.setAdapter(matchAdapter);
        pager.setOffscreenPageLimit(matchAdapter.getCount());
        pager.setPageMargin(15);
        pager.setClipChildren(false);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initActionBar() {
        // Uses the toolbar as the action bar with a custom title view and an arrow drawable as the
        // up indicator; tvTitle is found here for initView.
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        ab.setHomeAsUpIndicator(R.drawable.ic_right_arrow);
        ab.setDisplayShowHomeEnabled(true);
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setDisplayShowCustomEnabled(true);
        ab.setDisplayShowTitleEnabled(false);
        tvTitle = (TextView) toolbar.findViewById(R.id.tvTitle);

    }

    /**
     * Requests banners for screen key "4" only when connected; offline it does nothing and shows
     * no message.
     */
    private void callApiForBanners(){
        if(CheckConnection.isConnected(this)){
            ParsingManager.getInstance(this).getBannerList(this, "4");
        }
        return;
    }

    /**
     * One page per entry in arrayTeamList. Each page is inflated and added to the container in
     * instantiateItem and removed in destroyItem.
     */
    private class MyPagerAdapter extends PagerAdapter {
        ViewHolder holder;
        @Override
        public int getCount() {
            return arrayTeamList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page view itself is the key object returned by instantiateItem, so identity
            // comparison is enough.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            LayoutInflater inflater = LayoutInflater.from(Contest_Detail_Activity.this);
            View v = null;
            // v starts null, so every page is inflated fresh and gets a new holder.
            if (v == null) {
                v = inflater.inflate(R.layout.row_match_pager, container, false);
                holder = new ViewHolder();
                holder.tvTeamName1 = (TextView) v.findViewById(R.id.tvTeamName1);
                holder.tvTeamName2 = (TextView) v.findViewById(R.id.tvTeamName2);
                holder.tvMatchTime = (TextView) v.findViewById(R.id.tvMatchTime);
                holder.ivTeam1 = (ImageView) v.findViewById(R.id.ivTeam1);
                holder.ivTeam2 = (ImageView) v.findViewById(R.id.ivTeam2);
                // Selected state on the name views allows their marquee scrolling to run, if the
                // layout enables it.
                holder.tvTeamName1.setSelected(true);
                holder.tvTeamName2.setSelected(true);
                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }
            // Fills the home and away names and images from the team entry at this position and
            // always leaves the match time blank.
            holder.tvTeamName1.setText(arrayTeamList.get(position).homeTeam);
            holder.tvTeamName2.setText(arrayTeamList.get(position).awayTeam);
            holder.tvMatchTime.setText("");
            ImageLoaderUtil.PicassImagerLoader(arrayTeamList.get(position).homeImage, holder.ivTeam1, null);
            ImageLoaderUtil.PicassImagerLoader(arrayTeamList.get(position).awayImage, holder.ivTeam2, null);
            container.addView(v);
            return v;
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
