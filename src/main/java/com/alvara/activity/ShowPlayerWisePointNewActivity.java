/*
 * Shows one contest lineup's per-player points as expandable groups, with the captain's points
 * doubled and a total in textPoint. It also reloads automatically every minute while the screen is
 * in the foreground. initView reads the contest, lineup and user from the Intent, wraps the
 * adapter with RecyclerViewExpandableItemManager and calls callApi, which asks ParsingManager for
 * the contest details. NetworkResponse converts each reply, fills arrlst (which the adapter
 * reads), sorts it and totals the points, and its finally block schedules runnable on handler for
 * 60 s later. runnable clears arrlst and calls callApi, which closes the loop, and onResume and
 * onPause turn the loop on and off through continueRefreshingView.
 */
package com.alvara.activity;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvara.Listeners.NetworkResponseListener;
import com.alvara.R;
import com.alvara.adapter.PlayerWisePointNewAdapter;
import com.alvara.api_call.entities.MyContestDetailResponse;
import com.alvara.api_call.network.ParsingManager;
import com.alvara.dialog.AlertDialogCustoms;
import com.alvara.generalFunction.PlayerwisePointStateConvertLanguage;
import com.alvara.generalFunction.playerFilter;
import com.alvara.utils.AlertUtils;
import com.alvara.utils.CheckConnection;
import com.alvara.utils.Prefs;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;

import java.util.ArrayList;
import java.util.Collections;

public class ShowPlayerWisePointNewActivity extends BaseActivity implements NetworkResponseListener {

    /**
     * UserId starts as the stored user from Prefs. initView replaces it with the Intent's user_id,
     * which is null when that extra is absent.
     */
    private String contestId, lineup,UserId;

    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    public PlayerWisePointNewAdapter adapter;
    private TextView tvNoInternet, tvNoDataFound,textPoint;
    private ImageView progressicon;
    /**
     * Shared with the adapter and changed in place; group positions in the expandable list are
     * treated as indices into it.
     */
    private ArrayList<MyContestDetailResponse.Data.PlayerInfo> arrlst;
    private Toolbar toolbar;
    TextView tvTitle;
    private ObjectAnimator animation;
    private RecyclerViewExpandableItemManager expandableItemManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playerwisepoint);
    }

    @Override
    public void initVariable() {
        UserId=Prefs.getUserID(this);
        arrlst = new ArrayList<>();
    }


    @Override
    public void initView() {

        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("contestId")) {
            contestId = getIntent().getExtras().getString("contestId");
            lineup = getIntent().getExtras().getString("lineup");
            // The title joins contest name and lineup with a dash, so contest name Mega League
            // with lineup 2 shows Mega League-2.
            tvTitle.setText(getIntent().getExtras().getString("contestName")+"-"+lineup);
            UserId=getIntent().getExtras().getString("user_id");
        } else {
            AlertUtils.showToast(ShowPlayerWisePointNewActivity.this, "send contest id");
        }
        textPoint=(TextView)findViewById(R.id.textPoint);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The adapter is built here on arrlst rather than in addAdapter, so it already exists when
        // callApi's reply arrives.
        expandableItemManager = new RecyclerViewExpandableItemManager(null);
        adapter = new PlayerWisePointNewAdapter(this, arrlst);
        recyclerView.setAdapter(expandableItemManager.createWrappedAdapter(adapter)); // requires *wrapped* adapter

        expandableItemManager.attachRecyclerView(recyclerView);
        // keep only one group expanded at a time
        expandableItemManager.setOnGroupExpandListener(new RecyclerViewExpandableItemManager.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition, boolean fromUser) {
                // Collapses every index except groupPosition; expanding group 2 of 5 collapses 0,
                // 1, 3 and 4.
                for (int i=0;i<arrlst.size();i++) {
                    if(i!=groupPosition)
                        expandableItemManager.collapseGroup(i);
                }
            }
        });

        progressicon = links(R.id.progressicon);
        animation = ObjectAnimator.ofFloat(progressicon, "rotationY", 0.0f, 360f);
        animation.setDuration(3000);
        animation.setRepeatCount(ObjectAnimator.INFINITE);
        animation.setRepeatMode(ObjectAnimator.RESTART);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());

        swipeRefreshLayout = links(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.devider), getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.devider));
        setUpSwipeRefreshLayout();
        tvNoInternet = links(R.id.tvNoInternet);
        tvNoDataFound = links(R.id.tvNoDataFound);

        callApi();
    }
    /**
     * Clearing first makes callApi show the spinner and lets the reply start from an empty list.
     * If the device is offline, the no-internet text appears instead, and with no reply no further
     * reload is scheduled.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (arrlst != null) {
                    arrlst.clear();
                    adapter.notifyDataSetChanged();
                }
                callApi();
            } catch (Exception e) {
                Log.e("TAG Exception", e.toString());
            }
        }
    };
    /**
     * Created with the activity, so runnable is posted to the looper of the thread that built it.
     */
    final Handler handler = new Handler();

    /**
     * Removing any pending runnable first keeps at most one reload queued, so a swipe reply and a
     * timed reply do not stack two timers.
     */
    private void scheduleRefresh() {
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        handler.postDelayed(runnable, Prefs.CallApiTimer);
    }
    /**
     * Read in NetworkResponse's finally block; onPause clears it so later replies schedule
     * nothing, but a runnable already queued still runs.
     */
    private boolean continueRefreshingView = true;

    private void setUpSwipeRefreshLayout() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                callApi();
            }
        });
    }

    /**
     * Only the three status views are handled; any other view is ignored.
     */
    private void showView(View v) {
        if (v == tvNoInternet) {
            tvNoInternet.setVisibility(View.VISIBLE);
            tvNoDataFound.setVisibility(View.GONE);
            progressicon.setVisibility(View.GONE);
            if (animation != null)
                animation.cancel();
        } else if (v == tvNoDataFound) {
            tvNoInternet.setVisibility(View.GONE);
            tvNoDataFound.setVisibility(View.VISIBLE);
            progressicon.setVisibility(View.GONE);
            if (animation != null)
                animation.cancel();
        } else if (v == progressicon) {
            tvNoInternet.setVisibility(View.GONE);
            tvNoDataFound.setVisibility(View.GONE);
            progressicon.setVisibility(View.VISIBLE);
            if (animation != null)
                animation.start();
        }
    }

    @Override
    public void loadData() {
    }

    public void callApi() {
        // Offline handling is the same as for the first load: the no-internet text when the list
        // is empty, otherwise an AlertDialogCustoms with the internet alert strings.
        if (!CheckConnection.isConnected(ShowPlayerWisePointNewActivity.this)) {
            swipeRefreshLayout.setRefreshing(false);
            if (arrlst == null || arrlst.size() == 0)
                showView(tvNoInternet);
            else {
                try {
                    AlertDialogCustoms alertDialogCustoms = new AlertDialogCustoms(
                            ShowPlayerWisePointNewActivity.this, getString(R.string.txt_internet_alert),
                            getString(R.string.check_internet));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (swipeRefreshLayout == null || !swipeRefreshLayout.isRefreshing()) {
                showView(progressicon);
            }
            ParsingManager.getInstance(ShowPlayerWisePointNewActivity.this).
                    getMyContestDetailList(ShowPlayerWisePointNewActivity.this, contestId,UserId, lineup);

        }
    }


    /**
     * Left empty because initView already builds and attaches the adapter.
     */
    @Override
    public void addAdapter() {

    }

    @Override
    public void NetworkResponse(String requested, Object response) {
        try {
            progressicon.setVisibility(View.GONE);
            animation.cancel();
            // Other request paths only stop the spinner, though the finally block still schedules
            // the next reload.
            if (requested.equals("/viewContestStats.json")) {
                MyContestDetailResponse res = (MyContestDetailResponse) response;
                if (res.status == 200) {
                    // Each reply holds the whole lineup, so it replaces the old rows.
                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    arrlst.clear();
                    // Both helpers receive the reply's own player list, so they act on the rows
                    // before the rows are copied into arrlst.
                    playerFilter.updateFilterPositionForMyContestInfo((ArrayList<MyContestDetailResponse.Data.PlayerInfo>) res.data.playerInfo,ShowPlayerWisePointNewActivity.this);
                    PlayerwisePointStateConvertLanguage.converter((ArrayList<MyContestDetailResponse.Data.PlayerInfo>) res.data.playerInfo,this);
                    arrlst.addAll(res.data.playerInfo);
                    // the captain's points count double
                    for (int i=0;i<arrlst.size();i++){
                        if(arrlst.get(i).isCaptain){
                            MyContestDetailResponse.Data.PlayerInfo model=arrlst.get(i);
                            model.points=String.valueOf(Integer.valueOf(model.points)*2);

                            if(model.statsInfo!=null && model.statsInfo.size()>0){
                                for(int j=0;j<model.statsInfo.size();j++){
                                    MyContestDetailResponse.Data.StatsInfo stat= model.statsInfo.get(j);
                                    stat.points=String.valueOf(Integer.valueOf(stat.points)*2);
                                }


                            }
                        }
                    }

                    // Sorted in place by PlayerInfo's natural ordering after the doubling, then
                    // the adapter is told that the whole set changed.
                    Collections.sort(arrlst);
                    adapter.notifyDataSetChanged();
                    // The total adds the points after doubling: a captain at 12 (now 24) plus one
                    // player at 30 shows 54.
                    int totalPoint=0;
                    for (MyContestDetailResponse.Data.PlayerInfo model:arrlst){
                        totalPoint=totalPoint+Integer.valueOf(model.points);
                    }
                    textPoint.setText(totalPoint+"");
                    if (arrlst.size() == 0)
                        showView(tvNoDataFound);
                    else {
                        tvNoInternet.setVisibility(View.GONE);
                        tvNoDataFound.setVisibility(View.GONE);
                    }
                } else {
                    // On a non-200 status the old rows remain and the server's message is shown in
                    // a dialog.
                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    AlertDialogCustoms alertDialogCustoms = new AlertDialogCustoms(
                            ShowPlayerWisePointNewActivity.this, getString(R.string.app_name), res.message);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block runs after success, an error status, an ignored path or an
            // exception alike, so any reply while in the foreground queues the next reload Prefs.CallApiTimer
            // ms later.
            if (continueRefreshingView)
                scheduleRefresh();
        }
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Turns scheduling back on and queues the next reload, as a reply that came while paused
        // queued none.
        continueRefreshingView = true;
        scheduleRefresh();
    }
    @Override
    protected void onPause() {
        super.onPause();
        continueRefreshingView = false;

    }
    @Override
    public void initActionBar() {
        // tvTitle is assigned here, so this must run before initView writes the title.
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // With exactly one back-stack entry the activity is finished; onBackPressed is
                // called in every case before the superclass handles the event.
                if ((getSupportFragmentManager().getBackStackEntryCount() == 1)) {
                    finish();
                }
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
