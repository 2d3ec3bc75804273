/*
 * Shows one tab's list of top players for a given contest type and tournament, fetched through
 * ParsingManager. The parent Top5PlayerPager decides when to load and calls callApi, which checks
 * connectivity and then sends the request. The reply comes back asynchronously in NetworkResponse,
 * which either appends to or replaces arrlst, hands the list to the adapter and shows the list,
 * the progress icon, the no-internet text or the no-data text. tournamentId and callApiParam are
 * written by the pager before each load, and callApiParam set to "search" makes the next reply
 * replace the list instead of appending to it.
 */
package com.alvara.fragment;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvara.Listeners.NetworkResponseListener;
import com.alvara.R;
import com.alvara.activity.HomeActivity;
import com.alvara.adapter.Top5PlayerAdapter;
import com.alvara.api_call.entities.RootPlayerInfo;
import com.alvara.api_call.network.ParsingManager;
import com.alvara.dialog.AlertDialogCustoms;
import com.alvara.utils.AlertUtils;
import com.alvara.utils.CheckConnection;

import java.util.ArrayList;

public class Top5PlayerFragment extends BaseFragment implements NetworkResponseListener {
    public Top5PlayerAdapter adapter;
    /**
     * The list handed to the adapter in addAdapter; the pager clears it directly before a fresh
     * load.
     */
    public ArrayList<RootPlayerInfo.TopPlayerInfo> arrlst;
    /**
     * Defaults to true unless the "AdminCreated" argument overrides it; it is only passed on to
     * the adapter.
     */
    private boolean AdminCreated = true;

    /**
     * Contest type code read from the "type" argument in initView, sent with the request and given
     * to the adapter.
     */
    private String type = "0";
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView tvNoInternet, tvNoDataFound;
    private ObjectAnimator animation;
    private ImageView progressicon;
    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Set to "search" when the list is cleared before an api call, so the response replaces the list
     */
    public String callApiParam = "";
    /**
     * "-1" means no tournament is chosen yet, and callApiWithoutSearchKeyWord refuses to send a
     * request while it holds that value.
     */
    public String tournamentId = "-1";
    public int ContestVirtualMoney = 0;

    public Top5PlayerFragment() {
        // Required public no-arg constructor
        setContentView(R.layout.recycleview, true, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((HomeActivity) getActivity()).setTvTitle(getString(R.string.TOP_PLAYERS));
    }

    @Override
    public void initVariable() {
        if (getArguments() != null) {
            if (getArguments().containsKey("AdminCreated"))
                AdminCreated = getArguments().getBoolean("AdminCreated");
        }

        // Created here because addAdapter passes this same list instance to the adapter.
        arrlst = new ArrayList<>();
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host is not a HomeActivity.
        mAct = (HomeActivity) activity;
    }


    @Override
    public void initView() {
        if (getArguments() == null || !getArguments().containsKey("type")) {
            AlertUtils.showToast(getActivity(), "type param is missing ");
            getActivity().finish();
        }
        type = getArguments().getString("type");

        progressicon = links(R.id.progressicon);
        // Spins the progress icon a full turn around its Y axis every 3 seconds, indefinitely;
        // showView starts it and hideView or showView cancels it.
        animation = ObjectAnimator.ofFloat(progressicon, "rotationY", 0.0f, 360f);
        animation.setDuration(3000);
        animation.setRepeatCount(ObjectAnimator.INFINITE);
        animation.setRepeatMode(ObjectAnimator.RESTART);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());

        tvNoInternet = links(R.id.tvNoInternet);
        tvNoDataFound = links(R.id.tvNoDataFound);

        swipeRefreshLayout = links(R.id.swipeRefreshLayout);
        // Pull-to-refresh is switched off for the user, although the refresh listener is still
        // installed below.
        swipeRefreshLayout.setEnabled(false);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary),
                getResources().getColor(R.color.devider),
                getResources().getColor(R.color.colorPrimary),
                getResources().getColor(R.color.devider)
        );

        mRecyclerView = links(R.id.recyclerView);

        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        setUpSwipeRefreshLayout();

        // When hosted in the pager, asks it to load this tab now that its views exist; the pager
        // sends the request only if this fragment is visible and a tournament is chosen.
        if (getParentFragment() != null) {
            //Call this method when view is created complete
            ((Top5PlayerPager) getParentFragment()).checkFramentVisibilityAndCallApiForContstList(this, false, "");
        }
    }

    private void setUpSwipeRefreshLayout() {
        //adding functionality to swipe refresh layout
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads using the tournament last passed to callApi.
                callApi(tournamentId, true);
            }
        });
    }

    @Override
    public void addAdapter() {
        adapter = new Top5PlayerAdapter(getActivity(), mRecyclerView, arrlst, AdminCreated, this, type);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void loadData() {

    }

    /**
     * Hides every status view and stops the spinner, leaving only the list visible.
     */
    private void hideView() {
        tvNoInternet.setVisibility(View.GONE);
        tvNoDataFound.setVisibility(View.GONE);
        progressicon.setVisibility(View.GONE);
        if (animation != null)
            animation.cancel();
    }

    /**
     * Makes exactly one of the three status views visible; any other view argument changes
     * nothing.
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


    public void callApi(String tournamentId, boolean pullToRefresh) {
        // Stored first, so later refreshes reuse the same tournament.
        this.tournamentId = tournamentId;
        if (!CheckConnection.isConnected(getActivity())) {
            // Offline with nothing listed, the full-screen no-internet text is shown; offline with
            // items already listed, they stay on screen and an alert dialog is shown instead.
            if (arrlst == null || arrlst.size() == 0)
                showView(tvNoInternet);
            else
                try {
                    new AlertDialogCustoms(getActivity(), getString(R.string.txt_internet_alert),
                            getString(R.string.check_internet));
                } catch (Exception e) {
                    e.printStackTrace();
                }
        } else
            callApiWithoutSearchKeyWord();

    }

    private void callApiWithoutSearchKeyWord() {
        if (!tournamentId.equals("-1")) {
            // The progress icon is skipped while the swipe spinner is running, so two loaders
            // never show at once.
            if ((swipeRefreshLayout == null) || !swipeRefreshLayout.isRefreshing()) {
                showView(progressicon);
            }

            // The reply arrives later in NetworkResponse under the "/getTopContestsPlayers.json"
            // request name.
            ParsingManager.getInstance(getActivity()).getTopContestsPlayers(this, type, tournamentId);
        } else
            AlertUtils.showToast(getActivity(), "invalid tournament id is pass");
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);

    }

    @Override
    public void initActionBar() {

    }

    @Override
    public void NetworkResponse(String requested, Object response) {

        // Any reply stops the swipe spinner, whatever the request was.
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // Any exception in handling, such as a failed cast or missing data, is printed and the
        // screen is left as it is.
        try {

            progressicon.setVisibility(View.GONE);
            animation.cancel();
            if (requested.equals("/getTopContestsPlayers.json")) {
                RootPlayerInfo res = (RootPlayerInfo) response;
                if (res.status == 200) {
                    if ((swipeRefreshLayout != null) && swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                        arrlst.clear();
                    } else {
                        // With "search", the reply replaces the list; otherwise it is appended.
                        // For example, 5 listed plus 5 received gives 5 with "search" and 10
                        // without it.
                        if (callApiParam.equals("search"))
                            arrlst.clear();
                    }

                    arrlst.addAll(res.getData().getTopPlayerInfo());
                    adapter.addToList(arrlst);
                    adapter.notifyDataSetChanged();

                    // An empty result after merging shows the no-data text instead of an empty
                    // list.
                    if (arrlst.size() == 0) {
                        showView(tvNoDataFound);

                        if (adapter != null) {
                            adapter.addToList(arrlst);
                            adapter.notifyDataSetChanged();
                        }

                    } else {
                        hideView();
                    }
                } else if (res.status == 500) {
                    showView(tvNoDataFound);
                    if (adapter != null) {
                        adapter.addToList(arrlst);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // For any other status, the current list is kept and the server's message is
                    // shown as a toast.
                    if (adapter != null) {
                        adapter.addToList(arrlst);
                        adapter.notifyDataSetChanged();
                    }
                    AlertUtils.showToast(mActivity, res.message);
                }
                // Runs after every reply to this request, whatever its status.
                adapter.setLoaded();

            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
