/*
 * Shows the user's saved player lineups, one contest at a time. The contest list request fills a
 * spinner, and each selection requests that contest's lineup, which is then laid out as defender,
 * midfielder and forward rows plus a fixed goalkeeper row. Every request goes through
 * ParsingManager with this fragment as the listener. NetworkResponse tells the replies apart by
 * endpoint path and updates the shared fields: contests, players, matches, captain, position
 * counts and the edit flag. Banner requests on resume and on load fill four banner pagers. Once a
 * lineup has loaded, the edit icon packs the selected contest, its unlocked teams and the loaded
 * players into an Intent for the detail screen.
 */
package com.alvara.fragment;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.alvara.Listeners.NetworkResponseListener;
import com.alvara.R;
import com.alvara.activity.HomeActivity;
import com.alvara.activity.Tournamnet_Detail_Activity;
import com.alvara.api_call.entities.EditLineUpResponse;
import com.alvara.api_call.entities.EditMyLineUpListingResponse;
import com.alvara.api_call.entities.GetBannerInfo;
import com.alvara.api_call.entities.Match;
import com.alvara.api_call.entities.PlayerInfo;
import com.alvara.api_call.entities.ViewLineUpResponse;
import com.alvara.api_call.network.ParsingManager;
import com.alvara.dialog.AlertDialogCustoms;
import com.alvara.generalFunction.playerFilter;
import com.alvara.utils.AlertUtils;
import com.alvara.utils.CheckConnection;
import com.alvara.utils.DateFormatter;
import com.alvara.viewPager.BannerHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CurrentLineUpPagerFragment extends BaseFragment implements View.OnClickListener, NetworkResponseListener {
    /**
     * Sent to the edit screen as captaionId. It is set from the last player in a loaded lineup
     * whose isCaptaion flag is true, so a lineup with no flagged player keeps the previous value.
     */
    String captainId="-1";
    private ImageView ivEditLineUp,progressicon;
    private LinearLayout llDefender, llMidfeilder, llForward;
    private TextView tvGoalKeeperBall, tvGoalKeeperText, tvGoalKeeperAmount,tvTournamentParticipateMoney,tvDone;
    BannerHandler bannerHandlerTop,bannerHandlerLeft,bannerHandlerRight,bannerHandlerBottom;
    private TextView tvTournamentSize, tvTournamentTime, tvTournamentWinPrice;
    private Spinner spinnerContest;
    private ArrayAdapter<String> adapterContest;
    private ArrayList<String> arrayListContestName;
    /**
     * Spinner position indexes this list and arrayListContestName alike, because the names are
     * built from it in the same order. Replies are added with addAll, so a second list reply
     * appends to the contests already held.
     */
    private ArrayList<EditMyLineUpListingResponse.ContestInfo> arrContestInfo = new ArrayList<>();
    /**
     * Replaced by each successful lineup reply. Its entries get isSelected set as they are placed
     * into formation rows.
     */
    private ArrayList<PlayerInfo> arrContestPlayerList = new ArrayList<>();
    /**
     * Matches of the selected contest. The first one supplies tournamentId, and the unlocked ones
     * supply team ids for editing.
     */
    private ArrayList<Match> arrMatch = new ArrayList<>();
    private String tournamentId = "";
    private String tournamentPrize = "";
    /**
     * Spins progressicon. It is started by setVisible(true) and cancelled at the top of every
     * NetworkResponse call.
     */
    private ObjectAnimator animation;
    /**
     * Assigned only for the empty-contest dialog, and the redirect listener below dismisses it.
     */
    AlertDialogCustoms alertDialogCustoms;
    View.OnClickListener redirectToHomeScreen = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Relies on alertDialogCustoms having been assigned when the empty-list dialog was
            // built, since that dialog is the only one given this listener.
            alertDialogCustoms.dismiss();
            ((HomeActivity) getActivity()).changeFragment(new TournamentPager(), getString(R.string.TOURNAMENTS), true);
            ((HomeActivity) getActivity()).setSelectedMenuItem(0);
        }
    };
    /**
     * Position counts of the loaded lineup. They are reset for each lineup reply, recounted by
     * getFormation, and sent to the edit screen as strings.
     */
    int NoOfDefender = 0;
    int NoOfMidfilder = 0;
    int noForward = 0;
    /**
     * Becomes true only after a status-200 lineup reply has been laid out. It is cleared when
     * another contest is requested, so edit taps between a request and its reply do nothing.
     */
    private boolean isAllowEdit = false;
    private  ViewPager view_pager_banner_top,view_pager_banner_left,view_pager_banner_right,view_pager_banner_bottom;
    private View banner_view_left,banner_view_right,banner_view_top,banner_view_bottom;

    public CurrentLineUpPagerFragment() {
        setContentView(R.layout.fragment_lineup_new, true);
    }

    /**
     * Each of the four banner containers holds a pager with the same id view_pager_banner, so each
     * lookup is scoped to its own container rather than the fragment root.
     */
    private void initBannersView()
    {
        banner_view_left=links(R.id.banner_view_left);
        banner_view_right=links(R.id.banner_view_right);
        banner_view_top=links(R.id.banner_view_top);
        banner_view_bottom=links(R.id.banner_view_bottom);

        view_pager_banner_left= banner_view_left.findViewById(R.id.view_pager_banner);
        view_pager_banner_top= banner_view_top.findViewById(R.id.view_pager_banner);
        view_pager_banner_right= banner_view_right.findViewById(R.id.view_pager_banner);
        view_pager_banner_bottom= banner_view_bottom.findViewById(R.id.view_pager_banner);
    }


    @Override
    public void initVariable() {
        // Creates the list that backs the spinner adapter; it must exist before initView builds
        // adapterContest.
        arrayListContestName = new ArrayList<>();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check covers a resume before the views have been bound; banners are requested
        // again on every resume.
        if (tvTournamentParticipateMoney!=null)
        tvTournamentParticipateMoney.setVisibility(View.GONE);
        callApiForBanners();
    }

    @Override
    public void initView() {
        // Binding, listener setup and the contest-list request run only while isAlreadyLoaded is
        // false, so a reused view is not rebound and the list is not fetched again.
        if (!isAlreadyLoaded) {
            ivEditLineUp = (ImageView) links(R.id.ivEditLineUp);
            ivEditLineUp.setOnClickListener(CurrentLineUpPagerFragment.this);
            tvGoalKeeperBall = links(R.id.tvGoalKeeperBall);
            tvGoalKeeperText = links(R.id.tvGoalKeeperText);
            tvGoalKeeperAmount = links(R.id.tvGoalKeeperAmount);
            llDefender = links(R.id.llDefender);
            llMidfeilder = links(R.id.llMidfeilder);
            llForward = links(R.id.llForward);
            progressicon = links(R.id.progressicon);
            // Rotates the icon about its vertical axis from 0 to 360 degrees over 3000 ms,
            // repeating indefinitely and restarting from 0 each cycle.
            animation = ObjectAnimator.ofFloat(progressicon, "rotationY", 0.0f, 360f);
            animation.setDuration(3000);
            animation.setRepeatCount(ObjectAnimator.INFINITE);
            animation.setRepeatMode(ObjectAnimator.RESTART);
            animation.setInterpolator(new AccelerateDecelerateInterpolator());

            tvTournamentSize = links(R.id.tvTournamentSize);
            tvTournamentTime = links(R.id.tvTournamentTime);
            tvTournamentWinPrice = links(R.id.tvTournamentWinPrice);
            tvTournamentParticipateMoney=(TextView)links(R.id.tvTournamentParticipateMoney);
            tvTournamentParticipateMoney.setVisibility(View.GONE);
            spinnerContest = links(R.id.spinnerContest);
            spinnerContest.setVisibility(View.VISIBLE);
            // The adapter wraps arrayListContestName itself, so intializeContestSpinner changes
            // that list in place and then notifies the adapter.
            adapterContest = new ArrayAdapter<>(getActivity(), R.layout.row_spinner_current_line_up, arrayListContestName);
            spinnerContest.setAdapter(adapterContest);

            // The spinner reports its initial selection once items appear, which loads the first
            // contest's lineup without a tap.
            spinnerContest.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    ((TextView) adapterView.getChildAt(0)).setTextColor(getResources().getColor(R.color.colorPrimary));
                    // Shows joined over total entries, for example 7 joined of 20 gives "7/20".
                    tvTournamentSize.setText(arrContestInfo.get(position).joinedMembers + "/" + arrContestInfo.get(position).numberOfEntries);
                    tvTournamentTime.setText(DateFormatter.getDate_in_dd_mmm_time_formate(arrContestInfo.get(position).firstMatchTime,arrContestInfo.get(position).firstMatchTimezone));
                    tvTournamentWinPrice.setText(arrContestInfo.get(position).entryFees);
                    // Every selection sends a new lineup request for that contest.
                    callApiForContestDetail(arrContestInfo.get(position).contestId, arrContestInfo.get(position).lineup);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            // INVISIBLE hides the title but keeps its space in the layout, unlike GONE.
            links(R.id.tvTournamentTitle).setVisibility(View.INVISIBLE);
            initBannersView();
            // Starts the chain: list reply, then spinner items, then the selection, then the
            // lineup request.
            callApiForGetMyContestList();
        }


    }

    private void callApiForContestDetail(String contestId, String lineup) {
        // the lineup shown so far is not this contest's
        isAllowEdit = false;
        // Offline, only a dialog appears and nothing is sent, so isAllowEdit stays false.
        if (!CheckConnection.isConnected(getActivity())) {
            new AlertDialogCustoms(getActivity(), getString(R.string.app_name), getString(R.string.check_internet));
        } else {
            // The progress icon shown here is hidden again when any reply reaches NetworkResponse.
            setVisible(true);
            ParsingManager.getInstance(getActivity()).viewLineUp(this, contestId, lineup);
        }
    }

    @Override
    public void postInitView() {
        super.postInitView();
        // Hides the price label and the win-price view; onItemSelected still writes entry fees
        // into the hidden view.
        links(R.id.textTournamentPrice).setVisibility(View.GONE);
        tvTournamentWinPrice.setVisibility(View.GONE);
    }


    private void callApiForGetMyContestList() {
        if (!CheckConnection.isConnected(getActivity())) {
            new AlertDialogCustoms(getActivity(), getString(R.string.app_name), getString(R.string.check_internet));
        } else {
            setVisible(true);
            // The reply arrives in NetworkResponse under "/currentLineups.json".
            ParsingManager.getInstance(getActivity()).getMyContestListForEdit(this);

        }
    }

    @Override
    public void NetworkResponse(String requested, Object response) {
        try {
            // Stopped for whichever request replied, banners included.
            animation.cancel();
            progressicon.setVisibility(View.GONE);
            if (requested.equals("/currentLineups.json")) {
                EditMyLineUpListingResponse res = (EditMyLineUpListingResponse) response;
                if (res.status.intValue() == 200) {
                    arrContestInfo.addAll(res.data.contestInfo);

                    // An empty contest list shows a dialog whose button moves to the tournaments
                    // screen and selects menu item 0.
                    if (arrContestInfo.size() == 0) {
                        alertDialogCustoms = new AlertDialogCustoms(getActivity(), getString(R.string.app_name), getString(R.string.No_Record_Found), redirectToHomeScreen, true);
                    }
                    else {
                        intializeContestSpinner();

                    }
                } else {
                    new AlertDialogCustoms(getActivity(), getString(R.string.app_name), res.message);
                }
            }


            else if (requested.equals("/viewLineup.json")) {
                // Counts are zeroed first because getFormation only increments them.
                NoOfDefender = 0;
                NoOfMidfilder = 0;
                noForward = 0;
                ViewLineUpResponse res = (ViewLineUpResponse) response;
                if (res.status.intValue() == 200) {
                    playerFilter.updateFilterPosition((ArrayList<PlayerInfo>) res.data.playerInfo,getActivity());
                    arrContestPlayerList = (ArrayList<PlayerInfo>) res.data.playerInfo;
                    for (PlayerInfo model:arrContestPlayerList
                            ) {
                        if (model.isCaptaion)
                        {
                            captainId=model.playerUID;
                        }
                    }
                    // An empty match list throws on get(0). The outer catch absorbs it before
                    // isAllowEdit is set, so editing stays disabled.
                    arrMatch = (ArrayList<Match>) res.data.contestInfo;
                   tournamentId = arrMatch.get(0).tournamentId;
                   // Kept as text and parsed with Integer.valueOf when the edit screen is opened.
                   tournamentPrize=res.data.priceInfo.contestBasePrice;
                    getFormation();
                    // Set last, so any failure earlier in this branch leaves editing disabled.
                    isAllowEdit = true;

                } else {

                    new AlertDialogCustoms(getActivity(), getString(R.string.app_name), res.message);
                }
            }

            else if(requested.equals("/editLineup.json")) {
                EditLineUpResponse res = (EditLineUpResponse) response;
                // Only a failed edit is surfaced; a successful one is silent.
                if (res.status.intValue() != 200) {
                    new AlertDialogCustoms(getActivity(), getString(R.string.app_name), res.message);
                }
            }

            else if (requested.equals("/getAdBanners.json"))
            {
                // Logs the raw banner reply under an empty tag.
                Log.v("","GET_BANNERS_ADD = > "+response);
                GetBannerInfo res = (GetBannerInfo) response;
                if (res.status == 200) {

                    List<String> top = res.getData().getBannerInfo().getTop();
                    List<String> left = res.getData().getBannerInfo().getLeft();
                    List<String> right = res.getData().getBannerInfo().getRight();
                    List<String> bottom = res.getData().getBannerInfo().getBottom();
                    // Each list is cast to ArrayList; any other List type throws
                    // ClassCastException, which the outer catch absorbs, so the remaining
                    // positions are skipped.
                    prepareBanners((ArrayList<String>) top,"top");
                    prepareBanners((ArrayList<String>) left,"left");
                    prepareBanners((ArrayList<String>) right,"right");
                    prepareBanners((ArrayList<String>) bottom,"bottom");
                }
                else{

                    // A non-200 banner reply hides all four pagers; their containers stay as they
                    // are.
                    hideBanners();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideBanners() {
        view_pager_banner_left.setVisibility(View.GONE);
        view_pager_banner_right.setVisibility(View.GONE);
        view_pager_banner_bottom.setVisibility(View.GONE);
        view_pager_banner_top.setVisibility(View.GONE);
    }

    /**
     * Builds a fixed list of ten banner URL strings, several of them repeated.
     */
    private ArrayList<String> getBanners() {
        ArrayList<String> mBanners = new ArrayList<>();
        mBanners.add("http://203.0.113.10/app/img/banners/1464091583.jpg");
        mBanners.add("http://api.androidhive.info/images/sample.jpg");
        mBanners.add("http://203.0.113.10/app/img/banners/1464091583.jpg");
        mBanners.add("http://api.androidhive.info/images/sample.jpg");
        mBanners.add("http://203.0.113.10/app/img/banners/1464091583.jpg");
        mBanners.add("http://203.0.113.10/app/img/banners/1464091583.jpg");
        mBanners.add("http://api.androidhive.info/images/sample.jpg");
        mBanners.add("http://203.0.113.10/app/img/banners/1464091583.jpg");
        mBanners.add("http://api.androidhive.info/images/sample.jpg");
        mBanners.add("http://203.0.113.10/app/img/banners/1464091583.jpg");
        return mBanners;
    }

    /**
     * Matches pos against the four position names ignoring case, so an unknown pos does nothing. A
     * null or empty list hides that pager. Otherwise a new BannerHandler replaces any earlier one
     * held in that position's field, and show() is called on it.
     */
    private void prepareBanners(ArrayList<String> list,String pos) {
        if (pos.equalsIgnoreCase("left")) {
            if (list != null && list.size() > 0) {
                view_pager_banner_left.setVisibility(View.VISIBLE);
                bannerHandlerLeft = new BannerHandler(getActivity(), view_pager_banner_left, list);
                bannerHandlerLeft.show();
            } else {
                view_pager_banner_left.setVisibility(View.GONE);
            }
        }
        if (pos.equalsIgnoreCase("right")) {
            if (list != null && list.size() > 0) {
                view_pager_banner_right.setVisibility(View.VISIBLE);
                bannerHandlerRight = new BannerHandler(getActivity(), view_pager_banner_right, list);
                bannerHandlerRight.show();
            } else {
                view_pager_banner_right.setVisibility(View.GONE);
            }
        }
        if (pos.equalsIgnoreCase("top")) {
            if (list != null && list.size() > 0) {
                view_pager_banner_top.setVisibility(View.VISIBLE);
                bannerHandlerTop = new BannerHandler(getActivity(), view_pager_banner_top, list);
                bannerHandlerTop.show();
            } else {
                view_pager_banner_top.setVisibility(View.GONE);
            }
        }
        if (pos.equalsIgnoreCase("bottom")) {
            if (list != null && list.size() > 0) {
                view_pager_banner_bottom.setVisibility(View.VISIBLE);
                bannerHandlerBottom = new BannerHandler(getActivity(), view_pager_banner_bottom, list);
                bannerHandlerBottom.show();
            } else {
                view_pager_banner_bottom.setVisibility(View.GONE);
            }
        }

    }


    /**
     * Counts players by realPosition, compared ignoring case with the localized position strings.
     * Goalkeepers and any other position are not counted; for example, 4 defenders, 4 midfielders
     * and 2 forwards give a 4-4-2 row layout.
     */
    private void getFormation() {
        for (int i = 0; i < arrContestPlayerList.size(); i++) {
            PlayerInfo model = arrContestPlayerList.get(i);
            if (model.realPosition.equalsIgnoreCase(getString(R.string.Forward))) {
                noForward++;
            } else if (model.realPosition.equalsIgnoreCase(getString(R.string.Midfielder))) {
                NoOfMidfilder++;
            } else if (model.realPosition.equalsIgnoreCase(getString(R.string.Defender))) {
                NoOfDefender++;
            }
        }
        initializeFormation(noForward, NoOfMidfilder, NoOfDefender);

    }

    /**
     * Clears the three rows, then inflates one slot per counted player. Each slot is filled from
     * the first player of that position not yet marked isSelected, and that player is then marked,
     * so the next slot takes the next player in list order.
     */
    private void initializeFormation(int noForward, int NoOfMidfilder, int NoOfDefender) {
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        llDefender.removeAllViews();
        llMidfeilder.removeAllViews();
        llForward.removeAllViews();

        for (int i = 1; i <= NoOfDefender; i++) {
            // Inflated against the row for layout params but not attached; addView below attaches
            // it once it is filled.
            View viewGroup = inflater.inflate(R.layout.row_player_selection, llDefender, false);
            TextView tvBall = (TextView) viewGroup.findViewById(R.id.tvBall);
            TextView tvText = (TextView) viewGroup.findViewById(R.id.tvText);
            TextView tvAmount = (TextView) viewGroup.findViewById(R.id.tvAmount);
            for (int j = 0; j < arrContestPlayerList.size(); j++) {
                if (!arrContestPlayerList.get(j).isSelected && arrContestPlayerList.get(j).realPosition.equals(getString(R.string.Defender))) {
                    tvBall.setText(arrContestPlayerList.get(j).jerseyNum);
                    // basePrice is parsed as a float and shown in thousands, for example "7500"
                    // becomes 7.5 and is shown as "$7.5" followed by R.string.k.
                    float basePrice=Float.valueOf(arrContestPlayerList.get(j).basePrice)/1000;
                    tvAmount.setText("$"+basePrice + getString(R.string.k));
                    if (arrContestPlayerList.get(j).isCaptaion) {
                        // The captain's name gets the R.string.C suffix.
                        tvText.setText(arrContestPlayerList.get(j).firstName + " " + arrContestPlayerList.get(j).lastName + getString(R.string.C));
                    } else {
                        tvText.setText(arrContestPlayerList.get(j).firstName + " " + arrContestPlayerList.get(j).lastName);
                    }
                    arrContestPlayerList.get(j).isSelected = true;
                    break;
                }
            }
            llDefender.addView(viewGroup);
        }
        for (int i = 1; i <= NoOfMidfilder; i++) {
            View viewGroup = inflater.inflate(R.layout.row_player_selection, llMidfeilder, false);
            TextView tvBall = (TextView) viewGroup.findViewById(R.id.tvBall);
            // Midfield slots use the red ball and forwards the yellow one; defender slots keep the
            // layout's default background.
            tvBall.setBackground(getResources().getDrawable(R.drawable.ball_red));
            TextView tvText = (TextView) viewGroup.findViewById(R.id.tvText);
            TextView tvAmount = (TextView) viewGroup.findViewById(R.id.tvAmount);
            for (int j = 0; j < arrContestPlayerList.size(); j++) {
                if (!arrContestPlayerList.get(j).isSelected && arrContestPlayerList.get(j).realPosition.equals(getString(R.string.Midfielder))) {
                    tvBall.setText(arrContestPlayerList.get(j).jerseyNum);
                    float basePrice=Float.valueOf(arrContestPlayerList.get(j).basePrice)/1000;
                    tvAmount.setText("$"+basePrice + getString(R.string.k));
                    if (arrContestPlayerList.get(j).isCaptaion) {
                        tvText.setText(arrContestPlayerList.get(j).firstName + " " + arrContestPlayerList.get(j).lastName + getString(R.string.C));
                    } else {
                        tvText.setText(arrContestPlayerList.get(j).firstName + " " + arrContestPlayerList.get(j).lastName);
                    }
                    arrContestPlayerList.get(j).isSelected = true;
                    break;
                }
            }
            llMidfeilder.addView(viewGroup);
        }
        for (int i = 1; i <= noForward; i++) {
            View viewGroup = inflater.inflate(R.layout.row_player_selection, llForward, false);
            TextView tvBall = (TextView) viewGroup.findViewById(R.id.tvBall);
            tvBall.setBackground(getResources().getDrawable(R.drawable.ball_yellow));
            TextView tvText = (TextView) viewGroup.findViewById(R.id.tvText);
            TextView tvAmount = (TextView) viewGroup.findViewById(R.id.tvAmount);
            for (int j = 0; j < arrContestPlayerList.size(); j++) {
                if (!arrContestPlayerList.get(j).isSelected && arrContestPlayerList.get(j).realPosition.equals(getString(R.string.Forward))) {
                    tvBall.setText(arrContestPlayerList.get(j).jerseyNum);
                    float basePrice=Float.valueOf(arrContestPlayerList.get(j).basePrice)/1000;
                    tvAmount.setText("$"+basePrice + getString(R.string.k));
                    if (arrContestPlayerList.get(j).isCaptaion) {
                        tvText.setText(arrContestPlayerList.get(j).firstName + " " + arrContestPlayerList.get(j).lastName + getString(R.string.C));
                    } else {
                        tvText.setText(arrContestPlayerList.get(j).firstName + " " + arrContestPlayerList.get(j).lastName);
                    }
                    arrContestPlayerList.get(j).isSelected = true;
                    break;
                }
            }
            llForward.addView(viewGroup);
        }
        // There is a single goalkeeper row with fixed views. The first unmarked goalkeeper fills
        // it; if there is none, the views keep their earlier text.
        for (int j = 0; j < arrContestPlayerList.size(); j++) {
            if (!arrContestPlayerList.get(j).isSelected && arrContestPlayerList.get(j).realPosition.equals(getString(R.string.Goalkeeper))) {
                tvGoalKeeperBall.setText(arrContestPlayerList.get(j).jerseyNum);

                float basePrice=Float.valueOf(arrContestPlayerList.get(j).basePrice)/1000;
                tvGoalKeeperAmount.setText("$"+basePrice + getString(R.string.k));
              if (arrContestPlayerList.get(j).isCaptaion) {
                    tvGoalKeeperText.setText(arrContestPlayerList.get(j).firstName + " " + arrContestPlayerList.get(j).lastName + getString(R.string.C));
                } else {
                    tvGoalKeeperText.setText(arrContestPlayerList.get(j).firstName + " " + arrContestPlayerList.get(j).lastName);
                }
                arrContestPlayerList.get(j).isSelected = true;
                break;
            }
        }


    }

    private void intializeContestSpinner() {
        /**
         * Intialize Tournament Contest Spinner which is used to select tournament Contest
         */

        arrayListContestName.clear();
        for (EditMyLineUpListingResponse.ContestInfo model : arrContestInfo) {
            // Labels take the form title, hyphen, lineup; for example title "Weekly Cup" with
            // lineup "2" gives "Weekly Cup-2".
            arrayListContestName.add(model.title+"-"+model.lineup);
        }
        adapterContest.notifyDataSetChanged();
    }

    /**
     * Shows the progress icon and starts its spin, or hides it and cancels the spin.
     */
    private void setVisible(boolean isVisible) {
        if (isVisible) {
            progressicon.setVisibility(View.VISIBLE);
            animation.start();
        } else {
            progressicon.setVisibility(View.GONE);
            animation.cancel();
        }
    }


    @Override
    public void addAdapter() {

    }

    @Override
    public void loadData() {
        // Also requests banners, in addition to the request made in onResume.
        callApiForBanners();
    }

    @Override
    public void initActionBar() {

    }

    private void callApiForBanners() {
        // Offline, the banner request is skipped without any message and the pagers keep their
        // current state.
        if (CheckConnection.isConnected(getActivity())) {
            ParsingManager.getInstance(getActivity()).getBannerList(CurrentLineUpPagerFragment.this, "2");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivEditLineUp:
                // Taps are ignored until a lineup has loaded for the current selection.
                if (isAllowEdit) {
                    Intent i = new Intent(getActivity(), Tournamnet_Detail_Activity.class);
                    try {
                        JSONObject jsonObject = new JSONObject();
                        JSONArray jsonArray = new JSONArray();
                        for (Match match : arrMatch) {
                            // Only unlocked matches contribute their home and away team ids. If
                            // every match is locked, a toast is shown and no screen is opened.
                            if (!match.isLocked) {
                                jsonArray.put(match.homeTeamId);
                                jsonArray.put(match.awayTeamId);
                            }
                        }
                        if (jsonArray.length() == 0) {
                            AlertUtils.showToast(mActivity, getString(R.string.Contest_is_locked));
                        } else {
                            jsonObject.put("opta_team_uID", jsonArray);
                            jsonObject.put("tournament_id", tournamentId);

                            // The spinner's current position indexes arrContestInfo. It matches
                            // the loaded lineup, because isAllowEdit is cleared on each new
                            // selection until that contest's reply arrives.
                            i.putExtra("contestId", arrContestInfo.get(spinnerContest.getSelectedItemPosition()).contestId);
                            i.putExtra("lineup", arrContestInfo.get(spinnerContest.getSelectedItemPosition()).lineup);
                            i.putExtra("contestEntryFees", arrContestInfo.get(spinnerContest.getSelectedItemPosition()).entryFees);
                            i.putExtra("jsonData", jsonObject.toString());
                            i.putExtra("tournamentName", arrContestInfo.get(spinnerContest.getSelectedItemPosition()).title);
                            i.putExtra("isLocked", arrContestInfo.get(spinnerContest.getSelectedItemPosition()).isLocked);
                            // ArrayList extras go through putExtra as Serializable, so Match and
                            // PlayerInfo items must themselves serialize when the Intent is sent.
                            i.putExtra("arrMatch", arrMatch);
                            i.putExtra("captaionId", captainId);
                            i.putExtra("Operation", "EditLineUp");
                            i.putExtra("Operation1", "EditLineUp");
                            i.putExtra("defender", "" + NoOfDefender);
                            i.putExtra("midfeilder", "" + NoOfMidfilder);
                            // The goalkeeper count is always "1"; the other counts come from
                            // getFormation.
                            i.putExtra("goalkeeper", "1");
                            i.putExtra("forward", "" + noForward);
                            i.putExtra("arrPlayerList", arrContestPlayerList);
                        // A prize that is not plain integer text, for example "100.5" or an empty
                        // string, makes Integer.valueOf throw. The catch below absorbs it and the
                        // activity is not started.
                        i.putExtra("ContestVirtualMoney", Integer.valueOf(tournamentPrize));
                            getActivity().startActivity(i);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }


}
