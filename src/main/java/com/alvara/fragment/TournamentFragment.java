/*
 * Shows one tournament's contests in a paged, pull-to-refresh RecyclerView with an ad banner strip
 * above it, and lets a contest be deleted. Requests go through ParsingManager with this fragment
 * as the listener, and every reply comes back to NetworkResponse, which branches on the endpoint
 * path string. Paging uses shared state: pageNo is the page sent next and is incremented right
 * after each request, isLoadMoreTrue marks a scroll-triggered fetch in flight, and btlReachToEnd
 * stops further fetches once an appended page comes back empty. List requests are refused while
 * tournamentId is "-1".
 */
package com.alvara.fragment;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvara.Listeners.NetworkResponseListener;
import com.alvara.R;
import com.alvara.activity.HomeActivity;
import com.alvara.adapter.TournamentAdapter;
import com.alvara.api_call.entities.ContestInfo;
import com.alvara.api_call.entities.GetBannerInfo;
import com.alvara.api_call.entities.LogoutResponse;
import com.alvara.api_call.entities.TournamentList;
import com.alvara.api_call.network.ParsingManager;
import com.alvara.dialog.AlertDialogCustoms;
import com.alvara.utils.AlertUtils;
import com.alvara.utils.CheckConnection;
import com.alvara.utils.ImageLoaderUtil;
import com.alvara.viewPager.BannerHandler;

import java.util.ArrayList;

/**
 * initVariable, initView, addAdapter and loadData are BaseFragment hooks; addAdapter depends on
 * arrlst from initVariable and mRecyclerView from initView.
 */
public class TournamentFragment extends BaseFragment implements NetworkResponseListener {


    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    public TournamentAdapter adapter;

    /**
     * Backing list handed to the adapter through addToList; it is cleared on a refresh and
     * appended to by each successful page.
     */
    public ArrayList<ContestInfo> arrlst;
    ArrayList<String> mBanners;
    private BannerHandler bannerHandler;
    private ViewPager view_pager_banner;


    private LinearLayout lnrAdd;

    /**
     * Reset to 1 on refresh and advanced by the current list size on each load-more trigger, so
     * with 10 rows it goes from 1 to 11.
     */
    private int iLimitID = 1;

    /**
     * Set when a load-more page returns no contests; while true, scrolling no longer triggers
     * requests until a refresh clears it.
     */
    private boolean btlReachToEnd = false;
    /**
     * Stays true unless the "AdminCreated" argument says otherwise, and is passed to the adapter.
     */
    private boolean AdminCreated = true;

    /**
     * Replaced by the required "type" argument in initView and sent with every list request.
     */
    private String type = "0";
    /**
     * Flag for loading more from server
     **/
    private boolean isLoadMoreTrue = false;
    /**
     * "-1" means no tournament chosen yet; both request paths show a toast instead of calling the
     * server while it holds this value.
     */
    public String tournamentId = "-1";

    /**
     * Page number sent with the next list request; starts at 1 and moves forward by one after each
     * request is sent.
     */
    public int pageNo = 1;
    private String deletedContestId = "";// to remove this id from list after delete successfully
    /**
     * Last keyword searched, kept so that refresh and load-more repeat the same search.
     */
    private String mSearchKeyword = "";

    /**
     * Filled from the reply's priceInfo.contestBasePrice; keeps its old value when priceInfo is
     * absent.
     */
    public int ContestVirtualMoney = 0;

    /**
     * The search path sets "swipeToRefresh" or "loadmore"; the list reply clears the rows when it
     * equals "search".
     */
    public String callApiParam = "";//used to check from which function you have come

    /**
     * Animated image view which is shown when data is loading .
     */
    private ImageView progressicon;
    private ObjectAnimator animation;

    /**
     * TextViews which are visible when there is no internet connection available and no data to show
     **/
    private TextView tvNoInternet, tvNoDataFound;


    private SwipeRefreshLayout swipeRefreshLayout;


    /**
     * Sets the custom layout for this fragment
     **/
    public TournamentFragment() {
        setContentView(R.layout.tournament_fragment, true, false);
    }

    @Override
    public void onResume() {
        // The cast on the next line requires the host to be a HomeActivity.
        super.onResume();
        ((HomeActivity) getActivity()).setTvTitle(getString(R.string.TOURNAMENTS));
    }

    @Override
    public void initVariable() {
        // Without the argument the default true is kept.
        if (getArguments() != null && getArguments().containsKey("AdminCreated")) {
            AdminCreated = getArguments().getBoolean("AdminCreated");
        }
        arrlst = new ArrayList<>();

    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // Casting here means the fragment throws on attach to any host other than HomeActivity.
        mAct = (HomeActivity) activity;
    }


    @Override
    public void initView() {
        //get type its missing finish call and show toast
        if (getArguments() == null || !getArguments().containsKey("type")) {
            AlertUtils.showToast(getActivity(), "type param is missing ");
            getActivity().finish();
        }
        // The type argument is read as a String and then passed to the list requests and the
        // adapter.
        type = getArguments().getString("type");


        view_pager_banner = (ViewPager) links(R.id.view_pager_banner);

        lnrAdd = (LinearLayout) links(R.id.lnrAdd);

        progressicon = (ImageView) links(R.id.progressicon);
        // Spins the loading icon about its vertical axis, a full turn every 3000 ms, repeating
        // until cancelled.
        animation = ObjectAnimator.ofFloat(progressicon, "rotationY", 0.0f, 360f);
        animation.setDuration(3000);
        animation.setRepeatCount(ObjectAnimator.INFINITE);
        animation.setRepeatMode(ObjectAnimator.RESTART);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());

        tvNoInternet = (TextView) links(R.id.tvNoInternet);
        tvNoDataFound = (TextView) links(R.id.tvNoDataFound);


        // Paging flags start clear so a rebuilt view does not inherit a fetch state from before.
        isLoadMoreTrue = false;
        btlReachToEnd = false;

        swipeRefreshLayout = (SwipeRefreshLayout) links(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.devider),
                getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.devider));

        mRecyclerView = (RecyclerView) links(R.id.recyclerView);
        // Must be a LinearLayoutManager, because the scroll listener casts to it to find visible
        // positions.
        mRecyclerView.setLayoutManager(mLayoutManager = new LinearLayoutManager(getActivity()));

        setUpSwipeRefreshLayout();
        setLoadMoreLayout();

        // Only when nested inside a parent, which must be a TournamentPager, is the parent asked
        // to decide whether to start the contest list request.
        if (getParentFragment() != null) {
            ((TournamentPager) getParentFragment()).checkFramentVisibilityAndCallApiForContstList(this, false, "");
        }

    }

    private void callApiForBanners() {

        // Banners are requested only when online; offline, the banner area stays as the layout
        // defines it.
        if (CheckConnection.isConnected(getActivity())) {

            ParsingManager.getInstance(getActivity()).getBannerList(this, "3");
        }
    }

    private void setLoadMoreLayout() {

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // Only downward scrolls count; e.g. 4 visible rows starting at position 6 of 10
                // gives 4 + 6 >= 10, so the next page is requested.
                if (dy > 0) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                    int visibleItemCount = layoutManager.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();
                    int pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();

                    // No new page while one is already loading, after the end was reached, or
                    // during a pull-to-refresh.
                    if (!isLoadMoreTrue && !btlReachToEnd && !swipeRefreshLayout.isRefreshing()) {
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            isLoadMoreTrue = true;
                            Log.v("...", "Last Item Wow !");

                            iLimitID = iLimitID + arrlst.size();
                            // Passing true with no keyword routes through the search path with the
                            // stored keyword, which shows the adapter's progress row.
                            callApi(tournamentId, true);
                        }
                    }
                }
            }

            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // resumeTag runs only once scrolling has come to rest, not on every scroll step.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    ImageLoaderUtil.resumeTag(mActivity);
                }
            }
        });
    }

    /**
     * @param contestId id to delete that contest
     */
    public void callApiForDeleteContest(String contestId) {
        // Offline, a dialog is shown and deletedContestId keeps its previous value.
        if (!CheckConnection.isConnected(getActivity())) {
            try {
                new AlertDialogCustoms(getActivity(), getString(R.string.txt_internet_alert),
                        getString(R.string.check_internet));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Remembered so the delete reply can find which row to drop.
            deletedContestId = contestId;
            progressicon.setVisibility(View.VISIBLE);
            animation.start();
            ParsingManager.getInstance(getActivity()).deleteContest(contestId, this);

        }

    }

    /**
     * When list is set for swipe to refresh, onRefresh() is called when user fires swipe event.
     */
    private void setUpSwipeRefreshLayout() {

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh is ignored while a load-more is in flight, and the spinner is stopped at
                // once so it does not hang.
                if (!isLoadMoreTrue) {
                    // offline nothing is reloaded, so the next page stays as it is
                    if (CheckConnection.isConnected(getActivity())) pageNo = 1;
                    iLimitID = 1;
                    btlReachToEnd = false;
                    callApi(tournamentId, true);
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public void addAdapter() {
        // The adapter shares arrlst and also keeps this fragment and the RecyclerView.
        adapter = new TournamentAdapter(getActivity(), mRecyclerView, arrlst, AdminCreated, this, type);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        callApiForBanners();
    }

    /**
     * This method is used to hide all the views in this fragment which are - tvNoInternet , tvNoDataFound and progressicon .
     */
    private void hideView() {
        // Used once the list has rows, so neither message nor the spinner covers them.
        tvNoInternet.setVisibility(View.GONE);
        tvNoDataFound.setVisibility(View.GONE);
        progressicon.setVisibility(View.GONE);
        if (animation != null) {
            animation.cancel();
        }
    }

    /**
     * This method is used to show the views according to their visibility flag which are - tvNoInternet , tvNoDataFound and progressicon .
     */
    private void showView(View v) {
        // Exactly one of the three views ends up visible; the spinner animation runs only when the
        // progress icon is the one shown, and any other view passed in changes nothing.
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

    public void callApi(String tournamentId, boolean pullToRefresh) {
        // Empty keyword plus the refresh flag decide the route in the overload below.
        callApi(tournamentId, "", pullToRefresh);
    }

    public void callApi(String tournamentId, String searchKeyword, boolean pullToRefresh) {
        // Stored before the connectivity check so later refresh and load-more calls reuse this id.
        this.tournamentId = tournamentId;

        if (!CheckConnection.isConnected(getActivity())) {
            isLoadMoreTrue = false;
            if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
            // With no rows yet, the no-internet text fills the screen; with rows, they stay and a
            // dialog reports the problem.
            if (arrlst == null || arrlst.size() == 0)
                showView(tvNoInternet);
            else {
                try {
                    new AlertDialogCustoms(getActivity(), getString(R.string.txt_internet_alert),
                            getString(R.string.check_internet));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Three routes: ("", false) clears the stored keyword and loads the plain list; ("",
            // true) repeats the stored search; any other keyword becomes the stored one and is
            // searched.
            if (searchKeyword.equals("") && !pullToRefresh) {
                mSearchKeyword = searchKeyword;
                callApiWithoutSearchKeyWord();
            } else if (searchKeyword.equals("") && pullToRefresh) {
                callApiWithSearchKeyWord(mSearchKeyword);
            } else {
                mSearchKeyword = searchKeyword;
                callApiWithSearchKeyWord(searchKeyword);
            }

        }
    }

    /**
     * Called when user enterd some keyword to search contest from list
     *
     * @param searchKeyword
     */
    private void callApiWithSearchKeyWord(String searchKeyword) {
        // A pull-to-refresh restarts at page 1; a first load shows the full-screen spinner; a
        // load-more shows the adapter's progress row instead.
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            pageNo = 1;
            callApiParam = "swipeToRefresh";
        } else if (!isLoadMoreTrue) {
            showView(progressicon);
        } else {
            ((TournamentAdapter) mRecyclerView.getAdapter()).showProgressView();
            callApiParam = "loadmore";

        }

        if (!tournamentId.equals("-1")) {
            mSearchKeyword = searchKeyword;
            ParsingManager.getInstance(getActivity()).getTournamentListWithSearch(String.valueOf(pageNo), type, tournamentId, searchKeyword, this);
            // Incremented after sending, so the reply handler steps it back by one when a
            // load-more fails.
            pageNo++;
        } else {
            AlertUtils.showToast(getActivity(), "invalid tournament id is pass");
        }

    }

    /**
     * Fetches the next page of the tournament list without a search keyword
     */
    private void callApiWithoutSearchKeyWord() {
        // Same states as the search path, but callApiParam is left as it was.
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            pageNo = 1;
        } else if (!isLoadMoreTrue) {
            showView(progressicon);
        } else {
            ((TournamentAdapter) mRecyclerView.getAdapter()).showProgressView();
        }

        if (!tournamentId.equals("-1")) {
            ParsingManager.getInstance(getActivity()).getTournamentList(String.valueOf(pageNo), type, tournamentId, this);
            pageNo++;
        } else {
            AlertUtils.showToast(getActivity(), "invalid tournament id is pass");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void initActionBar() {
    }


    private void prepareBanners() {
        // A new handler is built for each banner reply, from the list just received.
        bannerHandler = new BannerHandler(getActivity(), view_pager_banner, mBanners);
        bannerHandler.show();
    }

    @Override
    public void NetworkResponse(String requested, Object response) {
        try {
            // The spinner is hidden for every reply, banner replies included.
            progressicon.setVisibility(View.GONE);
            animation.cancel();
            if (requested.equals("/deletePVP.json")) {
                LogoutResponse res = (LogoutResponse) response;
                if (res.status == 200) {
                    // Only the first matching contest is removed, and the loop stops right after,
                    // since going on iterating an ArrayList after removing from it throws
                    // ConcurrentModificationException.
                    for (ContestInfo model : arrlst) {
                        if (model.Contest.contestId.equals(deletedContestId)) {
                            arrlst.remove(model);
                            break;
                        }
                    }
                    adapter.addToList(arrlst);
                }
                // The id is cleared and the server message is shown whether or not the delete
                // succeeded.
                deletedContestId = "";
                try {
                    new AlertDialogCustoms(getActivity(), getString(R.string.app_name),
                            res.message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requested.equals("/contests.json")) {
                TournamentList res = (TournamentList) response;

                if (res.status == 200) {

                    if (res.data.priceInfo != null)
                        ContestVirtualMoney = Integer.valueOf(res.data.priceInfo.contestBasePrice);

                    // A refresh reply replaces the rows instead of adding to them, and also stops
                    // the refresh spinner.
                    if (!isLoadMoreTrue) {
                        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                            arrlst.clear();
                        } else if (callApiParam.equals("search")) {
                            arrlst.clear();
                        }

                    } else {
                        // An empty load-more page marks the end, so scrolling stops requesting.
                        if (res.data.contestInfo.size() == 0) {
                            btlReachToEnd = true;
                        } else {
                            btlReachToEnd = false;
                        }
                        isLoadMoreTrue = false;
                        if (adapter != null) {
                            adapter.hideProgressBar();
                        }
                    }
                    // New contests are appended after any rows kept, then the adapter is rebound
                    // to the whole list.
                    arrlst.addAll(res.data.contestInfo);
                    adapter.addToList(arrlst);
                    adapter.notifyDataSetChanged();
                    // If no rows remain at all, the "no data" text is shown.
                    if (arrlst.size() == 0) {
                        showView(tvNoDataFound);
                        if (adapter != null) {
                            adapter.addToList(arrlst);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        hideView();
                    }

                } else {
                    // On failure the kept rows are rebound unchanged and the server message is
                    // shown as a toast.
                    if (isLoadMoreTrue) {
                        // the failed page is asked for again on the next scroll
                        isLoadMoreTrue = false;
                        pageNo--;
                        adapter.hideProgressBar();
                    }
                    swipeRefreshLayout.setRefreshing(false);
                    if (adapter != null) {
                        adapter.addToList(arrlst);
                        adapter.notifyDataSetChanged();
                    }
                    AlertUtils.showToast(mActivity, res.message);
                }
                // Runs for every contest-list reply, success or not, so the adapter can start
                // loading again.
                adapter.setLoaded();
            } else if (requested.equals("/getAdBanners.json")) {
                Log.v("", "GET_BANNERS_ADD = > " + response);

                GetBannerInfo res = (GetBannerInfo) response;
                if (res.status == 200) {
                    // Only the list from getNone() is used for the banner pager.
                    mBanners = (ArrayList<String>) res.getData().getBannerInfo().getNone();
                    // The banner container and pager are shown only when there is at least one
                    // banner; otherwise both are hidden.
                    if (mBanners != null && mBanners.size() > 0) {
                        lnrAdd.setVisibility(View.VISIBLE);
                        view_pager_banner.setVisibility(View.VISIBLE);
                        prepareBanners();
                    } else {
                        view_pager_banner.setVisibility(View.GONE);
                        lnrAdd.setVisibility(View.GONE);
                    }
                    Log.v("", "Non Size => " + mBanners.size());
                } else {
                    view_pager_banner.setVisibility(View.GONE);
                    lnrAdd.setVisibility(View.GONE);
                }

            }
        } catch (Exception e) {
            // Any exception while handling a reply, such as a cast that fails on an unexpected
            // response type, is printed and the rest of that reply is skipped.
            e.printStackTrace();
        }
    }
}
