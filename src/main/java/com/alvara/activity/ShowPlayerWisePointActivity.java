/*
 * Shows the per-player points of one contest lineup in a pull-to-refresh list. initView reads the
 * contest id, lineup and contest name from the launching Intent and then calls callApi. callApi
 * either shows an offline state or asks ParsingManager for the contest details, with this activity
 * as the listener. The reply comes back through NetworkResponse, which fills arrlst, the list that
 * the adapter built in addAdapter reads, and then switches between the spinner, the no-data text
 * and the list. showView makes one of the three status views visible and hides the other two.
 */
package com.alvara.activity;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvara.Listeners.NetworkResponseListener;
import com.alvara.R;
import com.alvara.adapter.PlayerWisePointAdapter;
import com.alvara.api_call.entities.MyContestDetailResponse;
import com.alvara.api_call.network.ParsingManager;
import com.alvara.dialog.AlertDialogCustoms;
import com.alvara.utils.AlertUtils;
import com.alvara.utils.CheckConnection;
import com.alvara.utils.Prefs;

import java.util.ArrayList;

public class ShowPlayerWisePointActivity extends BaseActivity implements NetworkResponseListener {

    /**
     * Both are read from the Intent extras in initView and sent with every request; they stay null
     * if the extras lack contestId.
     */
    private String contestId, lineup;

    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private PlayerWisePointAdapter adapter;
    private TextView tvNoInternet, tvNoDataFound;
    private ImageView progressicon;
    /**
     * Backing list shared with the adapter; it is only cleared and filled in place, so the adapter
     * keeps reading the same instance.
     */
    private ArrayList<MyContestDetailResponse.Data.PlayerInfo> arrlst;
    private Toolbar toolbar;
    /**
     * Assigned only in initActionBar, so that method must run before initView sets the title.
     */
    TextView tvTitle;
    /**
     * Spin on progressicon; showView starts and cancels it, and NetworkResponse cancels it again
     * when a reply arrives.
     */
    private ObjectAnimator animation;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycleview);
    }

    @Override
    public void initVariable() {
        arrlst = new ArrayList<>();
    }


    @Override
    public void initView() {

        // Without a contestId only a toast is shown; setup continues and the request is still made
        // with contestId and lineup left null.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("contestId")) {
            contestId = getIntent().getExtras().getString("contestId");
            lineup = getIntent().getExtras().getString("lineup");
            tvTitle.setText(getIntent().getExtras().getString("contestName"));
        } else {
            AlertUtils.showToast(ShowPlayerWisePointActivity.this, "send contest id");
        }

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        progressicon = links(R.id.progressicon);
        // Turns the icon a full 360 degrees about its vertical axis every 3000 ms, repeating until
        // cancelled.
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
     * A pull gesture reuses callApi; because the layout is then refreshing, callApi skips the
     * spinner, and NetworkResponse replaces the list as for any reply.
     */
    private void setUpSwipeRefreshLayout() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                callApi();
            }
        });
    }

    /**
     * A view other than these three is ignored and leaves every visibility unchanged.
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
        // Offline with nothing loaded shows the no-internet text; with rows already shown they
        // stay visible and an AlertDialogCustoms is built with the internet alert strings instead.
        if (!CheckConnection.isConnected(ShowPlayerWisePointActivity.this)) {
            swipeRefreshLayout.setRefreshing(false);
            if (arrlst == null || arrlst.size() == 0)
                showView(tvNoInternet);
            else {
                try {
                    AlertDialogCustoms alertDialogCustoms = new AlertDialogCustoms(
                            ShowPlayerWisePointActivity.this, getString(R.string.txt_internet_alert),
                            getString(R.string.check_internet));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // The centre spinner is shown only for loads that are not swipe refreshes, so it does
            // not appear alongside the swipe indicator.
            if (swipeRefreshLayout == null || !swipeRefreshLayout.isRefreshing()) {
                showView(progressicon);
            }
            ParsingManager.getInstance(ShowPlayerWisePointActivity.this).
                    getMyContestDetailList(ShowPlayerWisePointActivity.this, contestId, Prefs.getUserID(this), lineup);

        }
    }


    @Override
    public void addAdapter() {
        // NetworkResponse calls adapter.notifyDataSetChanged, so this must run before a reply is
        // handled.
        adapter = new PlayerWisePointAdapter(this, arrlst);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void NetworkResponse(String requested, Object response) {
        try {
            // Every reply stops the spinner, whatever its request path.
            progressicon.setVisibility(View.GONE);
            animation.cancel();
            // Replies for other request paths are ignored once the spinner is hidden.
            if (requested.equals("/viewContestStats.json")) {
                MyContestDetailResponse res = (MyContestDetailResponse) response;
                if (res.status == 200) {
                    // Each reply holds the whole lineup, so it replaces the old rows.
                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    arrlst.clear();
                    arrlst.addAll(res.data.playerInfo);
                    adapter.notifyDataSetChanged();
                    // An empty result shows the no-data text; a non-empty one hides both texts,
                    // with the spinner already hidden above.
                    if (arrlst.size() == 0)
                        showView(tvNoDataFound);
                    else {
                        tvNoInternet.setVisibility(View.GONE);
                        tvNoDataFound.setVisibility(View.GONE);
                    }
                } else {
                    // On a non-200 status the list is left as it is, and the server's message is
                    // shown in a dialog titled with the app name.
                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    AlertDialogCustoms alertDialogCustoms = new AlertDialogCustoms(
                            ShowPlayerWisePointActivity.this, getString(R.string.app_name), res.message);

                }
            }
        } catch (Exception e) {
            // Any failure while handling the reply, such as a response of the wrong type in the
            // cast, is only printed.
            e.printStackTrace();
        }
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
        // tvTitle is looked up inside the toolbar's own layout, not in the activity's content
        // view.
        tvTitle = (TextView) toolbar.findViewById(R.id.tvTitle);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // With exactly one back-stack entry the activity is finished; onBackPressed is
                // called in every case, and the event still goes on to the superclass.
                if ((getSupportFragmentManager().getBackStackEntryCount() == 1)) {
                    finish();
                }
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
