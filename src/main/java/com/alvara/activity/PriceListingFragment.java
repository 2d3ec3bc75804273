/*
 * Shows one prize category as a paged list that loads more on scroll, and also sends prize
 * redemption requests. initView builds the views and makes the first request through callApi. Each
 * request sends pageNo and then advances it, and NetworkResponse appends the returned prizes to
 * arrlst, the list the adapter was built on. The scroll listener, the refresh listener and the
 * response handler share isLoadMoreTrue, which blocks overlapping page loads, and btlReachToEnd,
 * which stops loading once the server reports no more items. showView keeps one of the no-internet
 * text, the no-data text and the spinning progress icon visible.
 */
package com.alvara.activity;

import android.animation.ObjectAnimator;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvara.Listeners.NetworkResponseListener;
import com.alvara.R;
import com.alvara.adapter.PriceListingAdapter;
import com.alvara.api_call.entities.PriceListingResponse;
import com.alvara.api_call.entities.ReedemPrizeResponse;
import com.alvara.api_call.network.ParsingManager;
import com.alvara.dialog.AlertDialogCustoms;
import com.alvara.fragment.BaseFragment;
import com.alvara.utils.AlertUtils;
import com.alvara.utils.CheckConnection;
import com.alvara.utils.ImageLoaderUtil;
import com.alvara.utils.Prefs;

import java.util.ArrayList;

public class PriceListingFragment extends BaseFragment implements NetworkResponseListener {

    public PriceListingAdapter adapter;
    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private int iLimitID = 1;
    private TextView tvNoInternet, tvNoDataFound;
    private boolean btlReachToEnd = false;
    private ImageView progressicon;
    private ObjectAnimator animation;
    public ArrayList<PriceListingResponse.PrizeInfo> arrlst = new ArrayList<PriceListingResponse.PrizeInfo>();
    private SwipeRefreshLayout swipeRefreshLayout;
    private boolean isLoadMoreTrue = false;
    /**
     * Number of the next page to request; callApi sends it and then increments it, so after the
     * first load it holds 2.
     */
    public int pageNo = 1;
    private String priceTypeId = "1";
    /**
     * Category filter sent with every page request; initVariable replaces it with the "type"
     * argument when one is given.
     */
    public String priceTypeSubId="1";
    /**
     * Price bounds that callApi sends with every page; the pager activity overwrites them when a
     * range is chosen, so later pages stay within that range.
     */
    public String fromRange="10000";
    public String toRange="100000000";



    public PriceListingFragment() {
        setContentView(R.layout.recycleview);
    }

    @Override
    public void initVariable() {

        // Without a "type" argument the fragment keeps the default category "1".
        if (getArguments() != null && getArguments().containsKey("type")) {
            priceTypeSubId = getArguments().getString("type");
        }
    }

    @Override
    public void initView() {
        progressicon = (ImageView) links(R.id.progressicon);
        // Spins the progress icon around its vertical axis, one turn every three seconds,
        // repeating until showView or NetworkResponse cancels it.
        animation = ObjectAnimator.ofFloat(progressicon, "rotationY", 0.0f, 360f);
        animation.setDuration(3000);
        animation.setRepeatCount(ObjectAnimator.INFINITE);
        animation.setRepeatMode(ObjectAnimator.RESTART);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());

        tvNoInternet = (TextView) links(R.id.tvNoInternet);
        tvNoDataFound = (TextView) links(R.id.tvNoDataFound);
        isLoadMoreTrue = false;
        btlReachToEnd = false;
        mRecyclerView = (RecyclerView) links(R.id.recyclerView);
        swipeRefreshLayout = (SwipeRefreshLayout) links(R.id.swipeRefreshLayout);
        // Pull-to-refresh is switched off here; the listener set below still defines what a
        // refresh does.
        swipeRefreshLayout.setEnabled(false);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.devider),
                getResources().getColor(R.color.colorPrimary),
                getResources().getColor(R.color.devider));
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        setUpSwipeRefreshLayout();
        setLoadMoreLayout();
        // First page request, made once the views and listeners above exist.
        callApi();
    }

    private void setLoadMoreLayout() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls can reach the end of the list, so upward ones never start
                // a load.
                if (dy > 0) //check for scroll down
                {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                    int visibleItemCount = layoutManager.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();
                    int pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
                    // Loads at most one page at a time, none after the end was reported, and none
                    // while a refresh is running.
                    if (!isLoadMoreTrue && !btlReachToEnd) {
                        if (!swipeRefreshLayout.isRefreshing()) {
                            // True once the last item is on screen: with 5 visible rows starting
                            // at position 15 of 20 items, 5 + 15 >= 20 asks for the next page.
                            if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                                // Set before the request so callApi shows the adapter's footer
                                // progress instead of the full-screen icon, and so later scroll
                                // events do not send a duplicate.
                                isLoadMoreTrue = true;
                                Log.v("...", "Last Item Wow !");
                                iLimitID = iLimitID + arrlst.size();
                                callApi();
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //Resume image loading once scrolling is idle
                    ImageLoaderUtil.resumeTag(mActivity);
                }
            }
        });

    }

    private void setUpSwipeRefreshLayout() {
        //When Swipe Refresh call api to get update list data.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh is ignored while a page load is pending, so the two requests never
                // overlap.
                if (!isLoadMoreTrue) {
                    iLimitID = 1;
                    btlReachToEnd = false;
                    callApi();
                }
            }
        });
    }

    @Override
    public void addAdapter() {
        adapter = new PriceListingAdapter(getActivity(), mRecyclerView, this, arrlst);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void loadData() {

    }

    /**
     * Shows the given status view and hides the other two; any other view leaves all three
     * unchanged. The animation runs only while the progress icon is shown.
     */
    private void showView(final View v) {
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

    /**
     * Requests the next page. When offline it clears the load-more flag so a later scroll can
     * retry, then shows the no-internet text if nothing is listed yet, or a dialog if items are
     * already on screen.
     */
    private void callApi() {
        if (!CheckConnection.isConnected(getActivity())) {
            isLoadMoreTrue = false;
            if (arrlst == null || arrlst.size() == 0) {
                showView(tvNoInternet);
            } else {
                try {
                    new AlertDialogCustoms(getActivity(), getString(R.string.txt_internet_alert), getString(R.string.check_internet));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } else {
            // Picks the loading indicator: a refresh resets to page 1 and relies on the refresh
            // spinner, a first load shows the full-screen icon, and a load-more shows the
            // adapter's footer progress.
            if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                pageNo = 1;
            } else if (!isLoadMoreTrue) {
                showView(progressicon);
            } else {
                PriceListingAdapter mAdapter = (PriceListingAdapter) mRecyclerView.getAdapter();
                mAdapter.showProgressView();
            }

            ParsingManager.getInstance(getActivity()).getPriceList(String.valueOf(pageNo),priceTypeSubId,fromRange,toRange,this);
            // Incremented right after sending, so a failed load-more must step it back in
            // NetworkResponse.
            pageNo++;
        }
    }

    /**
     * Restarts the list for a new price range: it empties the adapter's list, resets to page 1,
     * then sends the request with the given bounds. It leaves fromRange and toRange unchanged; the
     * caller sets those so that later pages use the same bounds.
     */
    public void callApiAgain(String fromS,String toS) {
        if(adapter!=null) {
            adapter.getArrlst().clear();
            adapter.notifyDataSetChanged();
        }
        pageNo = 1;
        if (!CheckConnection.isConnected(getActivity())) {
            if (arrlst == null || arrlst.size() == 0) {
                showView(tvNoInternet);
            } else {
                try {
                    new AlertDialogCustoms(getActivity(), getString(R.string.txt_internet_alert), getString(R.string.check_internet));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } else {
            if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                pageNo = 1;
            } else if (!isLoadMoreTrue) {
                showView(progressicon);
            } else {
                PriceListingAdapter mAdapter = (PriceListingAdapter) mRecyclerView.getAdapter();
                mAdapter.showProgressView();
            }

            ParsingManager.getInstance(getActivity()).getPriceList(String.valueOf(pageNo),priceTypeSubId,fromS,toS,this);
            pageNo++;
        }
    }

    @Override
    public void initActionBar() {

    }

    /**
     * Sends a redemption request for prize pId, with the progress icon shown until the reply
     * arrives in NetworkResponse under "/redeemPrize.json".
     */
    public void callApiForReedemProduct(String pId, String amount) {
        if (!CheckConnection.isConnected(getActivity())) {
            try {
                new AlertDialogCustoms(getActivity(), getString(R.string.txt_internet_alert), getString(R.string.check_internet));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            showView(progressicon);
            ParsingManager.getInstance(getActivity()).reedemPrize(pId,this);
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
    public void NetworkResponse(String requested, Object response) {
        // Any reply ends a pull-to-refresh spinner, whether or not the request succeeded.
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        try {
            // Both kinds of request stop the full-screen progress icon on reply.
            progressicon.setVisibility(View.GONE);
            animation.cancel();
            if (requested.equals("/prizes.json")) {
                PriceListingResponse res = (PriceListingResponse) response;
                if (res.status == 200) {
                    // A first load only appends the page, while a load-more also marks the end
                    // when the page is empty and removes the footer progress.
                    if (!isLoadMoreTrue) {
                        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                            arrlst.clear();
                        }
                    } else {
                        if (res.data.prizeInfo.isEmpty()) {
                            btlReachToEnd = true;
                            adapter.setLoaded();
                        } else {
                            btlReachToEnd = false;
                        }
                        isLoadMoreTrue = false;
                        if (adapter != null) {
                            adapter.hideProgressBar();
                        }
                    }
                    // New prizes are appended to the list the adapter was given, and the adapter
                    // is then told to redraw.
                    arrlst.addAll(res.data.prizeInfo);
                    adapter.notifyDataSetChanged();
                    // No items at all after appending: the page counter restarts and the no-data
                    // text is shown.
                    if (arrlst.size() == 0) {
                        pageNo = 1;
                        adapter.clear();
                        showView(tvNoDataFound);
                    }
                    // pageNo already points past the page just received, so after page 2 it holds
                    // 3; when that equals totalRecords, loading stops.
                    if (pageNo == res.data.totalRecords) {
                        btlReachToEnd = true;
                        adapter.setLoaded();
                    }
                } else {
                    if (isLoadMoreTrue) {
                        // the failed page is asked for again on the next scroll
                        isLoadMoreTrue = false;
                        pageNo--;
                        adapter.hideProgressBar();
                    }
                    // On a non-200 status the server's message is shown as a toast.
                    AlertUtils.showToast(mActivity, res.message);
                }
                // Called for every prize-list reply, success or failure, after the flags above are
                // updated.
                adapter.setLoaded();
            } else if (requested.equals("/redeemPrize.json")) {
                ReedemPrizeResponse res = (ReedemPrizeResponse) response;
                // Only a successful redemption updates the stored balance; the dialog below shows
                // the server's message in either case.
                if (res.status == 200) {
                    Prefs.setUserBalance(getActivity(), res.data.balance);
                }
                new AlertDialogCustoms(getActivity(), getString(R.string.Reedem), res.message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
