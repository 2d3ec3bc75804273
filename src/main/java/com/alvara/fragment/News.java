/*
 * Shows one category of news as a paged, pull-to-refresh list. initView reads the category from
 * the "type" argument, builds the adapter and the listeners, and requests the first page.
 * NewsListing answers through NetworkResponse, which appends rows to arrlst (or replaces them
 * after a refresh) and switches between the spinner, the no-internet text and the no-data text.
 * The scroll listener, the refresh listener, callApi and the callback share isLoadMoreTrue,
 * btlReachToEnd and pageNo, so that only one page load runs at a time and paging stops at an empty
 * page.
 */
package com.alvara.fragment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvara.Listeners.NetworkResponseListener;
import com.alvara.R;
import com.alvara.activity.HomeActivity;
import com.alvara.adapter.NewsAdapter;
import com.alvara.api_call.entities.NewsListingResponse;
import com.alvara.api_call.network.ParsingManager;
import com.alvara.dialog.AlertDialogCustoms;
import com.alvara.utils.AlertUtils;
import com.alvara.utils.CheckConnection;
import com.alvara.utils.ImageLoaderUtil;

import java.util.ArrayList;

public class News extends BaseFragment implements NetworkResponseListener {

    private View rootView;
    private RecyclerView recyclerView;
    /**
     * Rows handed to the adapter; a refresh clears it, and every successful answer appends to it.
     */
    public ArrayList<NewsListingResponse.NewsInfo> arrlst;
    /**
     * Next page number to request; callApi increments it after each send.
     */
    private int pageNo = 1;
    private Context context;
    private boolean btlReachToEnd = false;
    private TextView tvNoInternet, tvNoDataFound;
    /**
     * Category code sent with every request, taken from the "type" argument.
     */
    private String news_category = "0";
    /**
     * True while a scroll-triggered page is loading; it blocks a second load-more and makes a
     * refresh only stop its spinner.
     */
    private boolean isLoadMoreTrue = false;
    private SwipeRefreshLayout swipeRefreshLayout;
    private NewsAdapter adapter;

    private ImageView progressicon;
    private ObjectAnimator animation;

    private void setLoadMoreLayout() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) //check for scroll down
                {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int visibleItemCount = layoutManager.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();
                    int pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
                    if (!isLoadMoreTrue && !btlReachToEnd) {
                        if (!swipeRefreshLayout.isRefreshing()) {
                            // Fires when the last row becomes visible, e.g. 20 rows with 5 on
                            // screen from position 15 gives 5 + 15 >= 20. Because the flag is set
                            // first, callApi shows the adapter's footer instead of the centre
                            // icon.
                            if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                                isLoadMoreTrue = true;
                                Log.v("...", "Last Item Wow !");
                                //Do pagination.. i.e. fetch new data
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
                    ImageLoaderUtil.resumeTag(mActivity);
                }
            }
        });
    }

    private void setUpSwipeRefreshLayout() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!isLoadMoreTrue) {
                    // offline nothing is reloaded, so the next page stays as it is
                    if (CheckConnection.isConnected(getActivity())) pageNo = 1;
                    btlReachToEnd = false;
                    callApi();
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }
    /**
     * Shows exactly one of the no-internet text, the no-data text or the progress icon, and leaves
     * the recycler view untouched. Only the progress branch starts the animation.
     */
    private void showView(View v) {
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

    @Override
    public void onResume() {
        super.onResume();
        ((HomeActivity) getActivity()).setTvTitle(getString(R.string.NEWS));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.recycleview, container, false);
        return rootView;
    }

    @Override
    public void initActionBar() {

    }

    @Override
    public void initVariable() {
        context = getActivity();
        arrlst = new ArrayList<>();
    }

    @Override
    public void initView() {
        // Without a "type" argument, a toast is shown and the host activity is finished.
        if (getArguments() == null || !getArguments().containsKey("type")) {
            AlertUtils.showToast(getActivity(), "type param is missing ");
            getActivity().finish();
        }
        news_category = getArguments().getString("type");
        progressicon = (ImageView) rootView.findViewById(R.id.progressicon);
        // One turn of the progress icon about its vertical axis every 3000 ms, repeated until
        // cancelled.
        animation = ObjectAnimator.ofFloat(progressicon, "rotationY", 0.0f, 360f);
        animation.setDuration(3000);
        animation.setRepeatCount(ValueAnimator.INFINITE);
        animation.setRepeatMode(ValueAnimator.RESTART);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter receives the recycler view as well as the list, so it is built after that
        // view is looked up.
        adapter = new NewsAdapter(context,recyclerView, arrlst);
        recyclerView.setAdapter(adapter);

        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary),
                getResources().getColor(R.color.devider), getResources().getColor(R.color.colorPrimary),
                getResources().getColor(R.color.devider));
        tvNoInternet = (TextView) rootView.findViewById(R.id.tvNoInternet);
        tvNoDataFound = (TextView) rootView.findViewById(R.id.tvNoDataFound);
        setUpSwipeRefreshLayout();
        setLoadMoreLayout();
        // The first page is requested once every view and listener is in place.
        callApi();
    }

    @Override
    public void addAdapter() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        mActivity = getActivity();
        // The host is cast to HomeActivity without a check; onResume relies on the same cast to
        // set the title.
        mAct = (HomeActivity) activity;
    }

    private void callApi() {
        // Offline, no request is sent, pageNo is unchanged and the load-more flag is cleared.
        // Existing rows stay with a dialog, while an empty list gets the no-internet text.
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
            // centre progress icon, and a load-more shows the adapter's footer.
            if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                pageNo = 1;
            } else if (!isLoadMoreTrue) {
                showView(progressicon);
            } else {
                ((NewsAdapter) recyclerView.getAdapter()).showProgressView();
            }
            // call api here
            ParsingManager.getInstance(getActivity()).NewsListing(this, String.valueOf(pageNo), news_category);
            // Advanced after sending, so a request for page 1 leaves pageNo at 2.
            pageNo++;
        }
    }

    @Override
    public void NetworkResponse(String requested, Object response) {
        // The spinner is stopped for every answer, before the request path is even checked.
        progressicon.setVisibility(View.GONE);
        animation.cancel();
        if (requested.equals("/news.json")) {
            NewsListingResponse res = (NewsListingResponse) response;
            if (res.status == 200) {
                // Outside load-more, rows are cleared only while a refresh is running; otherwise
                // the answer is appended to what is already there.
                if (!isLoadMoreTrue) {

                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                        arrlst.clear();
                    }
                } else {
                    // it's load more
                    if (res.data.newsInfo.size() == 0) {
                        btlReachToEnd = true;
                    } else {
                        btlReachToEnd = false;
                    }
                    isLoadMoreTrue = false;
                    if (adapter != null) adapter.hideProgressBar();
                }
                arrlst.addAll(res.data.newsInfo);
                adapter.notifyDataSetChanged();
                if (arrlst.size() == 0) {
                    showView(tvNoDataFound);
                }
            } else {
                // Rows are kept on failure. A load-more releases its flag and footer and steps
                // pageNo back, because callApi already advanced it: a failed page 3 returns pageNo
                // from 4 to 3. The refresh spinner is stopped in every case.
                if (isLoadMoreTrue) {
                    // the failed page is asked for again on the next scroll
                    isLoadMoreTrue = false;
                    pageNo--;
                    adapter.hideProgressBar();
                }
                swipeRefreshLayout.setRefreshing(false);
                AlertUtils.showToast(mActivity, res.message);
            }
            // Called after both success and failure.
            adapter.setLoaded();
        }
    }
}
