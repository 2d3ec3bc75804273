/*
 * Shows the user's contests as a paged, pull-to-refresh list. initView sets up the spinner
 * animation and the refresh and scroll listeners, then requests the first page through callApi.
 * ParsingManager answers through NetworkResponse, which labels each contest by its type code,
 * appends rows to arrlst or replaces them, and switches between the list, the spinner, the
 * no-internet text and the no-data text. The listeners and the callback share isLoadMoreTrue,
 * btlReachToEnd, pageNo and callApiType, so that only one page load runs at a time and paging
 * stops once a page comes back empty.
 */
package com.alvara.fragment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvara.Listeners.NetworkResponseListener;
import com.alvara.R;
import com.alvara.activity.HomeActivity;
import com.alvara.adapter.ContestAdapter;
import com.alvara.api_call.entities.ContestInfo;
import com.alvara.api_call.entities.MyContestListingResponse;
import com.alvara.api_call.network.ParsingManager;
import com.alvara.dialog.AlertDialogCustoms;
import com.alvara.utils.AlertUtils;
import com.alvara.utils.CheckConnection;
import com.alvara.utils.ImageLoaderUtil;

import java.util.ArrayList;

public class MyContestFragment extends BaseFragment implements NetworkResponseListener {
    private ArrayList<ContestInfo> arrlst;
    private RecyclerView mRecyclerView;
    RecyclerView.LayoutManager mLayoutManager;
    /**
     * Starts at 1, grows by the row count on each load-more (1 plus 10 rows gives 11) and returns
     * to 1 on pull-to-refresh.
     */
    private int iLimitID = 1;
    private TextView tvNoInternet, tvNoDataFound;
    private ImageView progressicon;
    private ObjectAnimator animation;
    /**
     * Set when a load-more page comes back empty; while it is set the scroll listener requests
     * nothing, until pull-to-refresh clears it.
     */
    private boolean btlReachToEnd = false;
    /**
     * True from sending a scroll-triggered request until its answer or the offline check arrives.
     * It makes callApi and NetworkResponse treat the request as an appended page, and it blocks
     * another load-more or a refresh meanwhile.
     */
    private boolean isLoadMoreTrue = false;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ContestAdapter adapter;
    private int pageNo = 1;
    /**
     * Records which path started the latest request; NetworkResponse reads "onResume" or
     * "pullToRefresh" as the cue to replace the rows rather than append.
     */
    private String callApiType = "onResume";

    public MyContestFragment() {
        setContentView(R.layout.recycleview);
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(getString(R.string.MY_CONTESTS));
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // mAct is only set when the host is a HomeActivity.
        if (activity instanceof HomeActivity) mAct = (HomeActivity) activity;
    }


    @Override
    public void initVariable() {
        arrlst = new ArrayList<>();
        adapter = new ContestAdapter(getActivity(), arrlst);
    }

    @Override
    public void initView() {
        mRecyclerView = (RecyclerView) links(R.id.recyclerView);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        progressicon = (ImageView) links(R.id.progressicon);
        // One full turn of the progress icon about its vertical axis every 3000 ms, restarted
        // until showView cancels it.
        animation = ObjectAnimator.ofFloat(progressicon, "rotationY", 0.0f, 360f);
        animation.setDuration(3000);
        animation.setRepeatCount(ValueAnimator.INFINITE);
        animation.setRepeatMode(ValueAnimator.RESTART);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        tvNoInternet = (TextView) links(R.id.tvNoInternet);
        tvNoDataFound = (TextView) links(R.id.tvNoDataFound);
        isLoadMoreTrue = false;
        btlReachToEnd = false;
        swipeRefreshLayout = (SwipeRefreshLayout) links(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary),
                getResources().getColor(R.color.devider), getResources().getColor(R.color.colorPrimary),
                getResources().getColor(R.color.devider));
        setUpSwipeRefreshLayout();
        setLoadMoreLayout();
        // Marked as the initial load so that its answer replaces the list.
        callApi();
        callApiType = "onResume";
    }

    private void setLoadMoreLayout() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) //check for scroll down
                {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                    int visibleItemCount = layoutManager.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();
                    int pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
                    if (!isLoadMoreTrue && !btlReachToEnd) {
                        if (!swipeRefreshLayout.isRefreshing()) {
                            // Fires when the last row is on screen, e.g. 10 rows with 4 visible
                            // from position 6 gives 4 + 6 >= 10. The checks above keep it from
                            // firing during a load, during a refresh or after the end is reached.
                            if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                                isLoadMoreTrue = true;
                                Log.v("...", "Last Item Wow !");
                                //Do pagination.. i.e. fetch new data
                                iLimitID = iLimitID + arrlst.size();
                                callApi();
                                callApiType = "loadmore";
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    ImageLoaderUtil.resumeTag(mActivity);
                }
            }
        });
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initActionBar() {

    }

    private void setUpSwipeRefreshLayout() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // While a load-more is running, the refresh is refused and its spinner is just
                // stopped, so the two requests do not overlap. Otherwise paging restarts from the
                // top and a reached end is forgotten.
                if (!isLoadMoreTrue) {
                    iLimitID = 1;
                    btlReachToEnd = false;
                    callApi();
                    callApiType = "pullToRefresh";
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * The list branch hides every status view. Each other branch shows exactly one of
     * tvNoInternet, tvNoDataFound or the progress icon and hides the other two. Only the progress
     * branch starts the animation; every other branch cancels it.
     */
    private void showView(View v) {
        if (v == mRecyclerView) {
            mRecyclerView.setVisibility(View.VISIBLE);
            tvNoInternet.setVisibility(View.GONE);
            tvNoDataFound.setVisibility(View.GONE);
            progressicon.setVisibility(View.GONE);
            if (animation != null) animation.cancel();
        }
        if (v == tvNoInternet) {
            tvNoInternet.setVisibility(View.VISIBLE);
            tvNoDataFound.setVisibility(View.GONE);
            progressicon.setVisibility(View.GONE);
            if (animation != null) animation.cancel();
        } else if (v == tvNoDataFound) {
            tvNoInternet.setVisibility(View.GONE);
            tvNoDataFound.setVisibility(View.VISIBLE);
            progressicon.setVisibility(View.GONE);
            if (animation != null) animation.cancel();
        } else if (v == progressicon) {
            tvNoInternet.setVisibility(View.GONE);
            tvNoDataFound.setVisibility(View.GONE);
            progressicon.setVisibility(View.VISIBLE);
            if (animation != null) animation.start();
        }
    }

    public void callApi() {
        // Offline, nothing is sent and pageNo stays as it is; clearing the load-more flag lets a
        // later scroll retry. Rows already shown stay, with a dialog, while an empty list gets the
        // no-internet text.
        if (!CheckConnection.isConnected(getActivity())) {
            isLoadMoreTrue = false;
            if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
            if (arrlst != null && arrlst.size() != 0) {
                try {

                    new AlertDialogCustoms(getActivity(), getString(R.string.txt_internet_alert), getString(R.string.check_internet));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                showView(tvNoInternet);
            }
        } else {
            // Online, a refresh restarts at page 1 under its own spinner, a first load shows the
            // centre progress icon, and a load-more shows the adapter's footer progress view.
            if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                pageNo = 1;
            } else if (!isLoadMoreTrue) {
                showView(progressicon);
            } else {
                ((ContestAdapter) mRecyclerView.getAdapter()).showProgressView();
            }
            // call api here
            ParsingManager.getInstance(getActivity()).getMyContest(this, String.valueOf(pageNo));
            // Advanced right after sending, so sending page 1 leaves pageNo at 2 for the next
            // load-more.
            pageNo++;
        }
    }

    @Override
    public void NetworkResponse(String requested, Object response) {
        showView(mRecyclerView);
        progressicon.setVisibility(View.GONE);
        animation.cancel();
        if (requested.equals("/myContests.json")) {
            MyContestListingResponse res = (MyContestListingResponse) response;
            if (res.status == 200) {
                // A non-load-more answer replaces the rows: a running refresh stops its spinner
                // and clears the list, and so does a first load or refresh marked in callApiType.
                // A load-more answer appends instead, and an empty or missing page marks the end.
                if (!isLoadMoreTrue) {
                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                        arrlst.clear();
                    } else if ((callApiType.equals("onResume") || callApiType.equals("pullToRefresh")) && arrlst != null) {
                        arrlst.clear();
                    }
                } else {
                    // it's load more
                    if (res.data == null || res.data.contestInfo == null || res.data.contestInfo.size() == 0) {
                        btlReachToEnd = true;
                    } else {
                        btlReachToEnd = false;
                    }
                    isLoadMoreTrue = false;
                    if (adapter != null) adapter.hideProgressBar();
                }
                // Labels need getString, so they are filled in only while attached to an activity,
                // and only when the first contest carries a type code.
                if (getActivity() != null
                        && res.data != null
                        && res.data.contestInfo != null
                        && res.data.contestInfo.size() > 0
                        && res.data.contestInfo.get(0).Contest.type != null) {
                    for (int i = 0; i < res.data.contestInfo.size(); i++) {
                        // Codes 1 to 6 pick a label string; any other code keeps the old
                        // contestType. The label is then appended to the title, so a title "Cup"
                        // with code "2" becomes "Cup - " followed by the PvP string.
                        if (res.data.contestInfo.get(i).Contest.type.equals("1")) {
                            res.data.contestInfo.get(i).Contest.contestType = getString(R.string.Daily_Fantasy);
                        } else if (res.data.contestInfo.get(i).Contest.type.equals("2")) {
                            res.data.contestInfo.get(i).Contest.contestType = getString(R.string.PvP);
                        } else if (res.data.contestInfo.get(i).Contest.type.equals("3")) {
                            res.data.contestInfo.get(i).Contest.contestType = getString(R.string.league_50_50);
                        } else if (res.data.contestInfo.get(i).Contest.type.equals("6")) {
                            res.data.contestInfo.get(i).Contest.contestType = getString(R.string.Hard);
                        } else if (res.data.contestInfo.get(i).Contest.type.equals("5")) {
                            res.data.contestInfo.get(i).Contest.contestType = getString(R.string.Medium);
                        } else if (res.data.contestInfo.get(i).Contest.type.equals("4")) {
                            res.data.contestInfo.get(i).Contest.contestType = getString(R.string.Easy);
                        }
                        res.data.contestInfo.get(i).Contest.title = res.data.contestInfo.get(i).Contest.title + " - " + res.data.contestInfo.get(i).Contest.contestType;
                    }
                }
                if (res.data != null && res.data.contestInfo != null) arrlst.addAll(res.data.contestInfo);
                adapter.notifyDataSetChanged();
                // An empty list after the update shows the no-data text; the list view itself
                // stays visible.
                if (arrlst.size() == 0) {
                    showView(tvNoDataFound);
                }
            } else {
                // A failed answer keeps the rows. It only stops the refresh spinner or ends the
                // load-more state, then shows the server message as a toast.
                if (!isLoadMoreTrue) {
                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                } else {
                    // the failed page is asked for again on the next scroll
                    isLoadMoreTrue = false;
                    // callApi advanced pageNo after sending, so a failed page 3 takes pageNo from
                    // 4 back to 3.
                    pageNo--;
                    if (adapter != null) adapter.hideProgressBar();
                }
                AlertUtils.showToast(mActivity, res.message);
            }
            // Runs after success and failure alike, so the adapter hears that loading ended in
            // both cases.
            adapter.setLoaded();
        }
    }

    @Override
    public void addAdapter() {
        // Attaches the adapter built over arrlst in initVariable.
        mRecyclerView.setAdapter(adapter);
    }
}
