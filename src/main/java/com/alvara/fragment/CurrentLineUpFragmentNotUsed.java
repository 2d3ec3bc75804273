/*
 * Shows the user's lineup for one of their open contests as players placed on a pitch layout, and
 * hands that lineup to the lineup editor. On the first view load it links the views and requests
 * the user's contest list. The list reply keeps only unlocked contests and fills a spinner.
 * Choosing a contest shows its size, time and fee and requests that contest's lineup. The lineup
 * reply stores the players, matches, captain and tournament data, draws the formation and enables
 * the edit icon, whose click packs this shared state into an Intent for EditLineupActivity.
 */
package com.alvara.fragment;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alvara.Listeners.NetworkResponseListener;
import com.alvara.R;
import com.alvara.activity.EditLineupActivity;
import com.alvara.activity.HomeActivity;
import com.alvara.adapter.ChoosePlayerInEditLineUpAdapter;
import com.alvara.api_call.entities.EditLineUpResponse;
import com.alvara.api_call.entities.EditMyLineUpListingResponse;
import com.alvara.api_call.entities.Match;
import com.alvara.api_call.entities.PlayerInfo;
import com.alvara.api_call.entities.ViewLineUpResponse;
import com.alvara.api_call.network.ParsingManager;
import com.alvara.dialog.AlertDialogCustoms;
import com.alvara.generalFunction.playerFilter;
import com.alvara.generalFunction.playerformationValidation;
import com.alvara.utils.AlertUtils;
import com.alvara.utils.CheckConnection;
import com.alvara.utils.DateFormatter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the edit icon and its own network listener, so both API calls
 * made here report back to NetworkResponse on this instance.
 */
public class CurrentLineUpFragmentNotUsed extends BaseFragment implements View.OnClickListener, NetworkResponseListener {

    private ArrayAdapter<String> adapterContest;
    private ImageView ivEditLineUp;
    private TextView tvRedText1, tvRedText2, tvRedText3, tvRedText4,
            tvPinkText1, tvPinkText2, tvPinkText3,
            tvYellowText1, tvYellowText2, tvYellowText3,
            tvBlueText1, tvYellowBall3, tvYellowBall2, tvYellowBall1,
            tvPinkBall1, tvPinkBall2, tvPinkBall3,
            tvRedBall1, tvRedBall2, tvRedBall3, tvRedBall4, tvBlueBall1, tvDone;
    /**
     * Player id of the lineup's captain, filled from the lineup reply and passed to the editor; it
     * stays "-1" when no player in the reply is flagged as captain.
     */
    String captainId = "-1";
    private TextView tvTournamentSize, tvTournamentTime, tvTournamentWinPrice, tvTournamentParticipateMoney;
    private ImageView progressicon;
    private ObjectAnimator animation;
    private Spinner spinnerContest;
    private Dialog dialogPlayerList;
    private ListView lstSelectPlayer;

    private ChoosePlayerInEditLineUpAdapter playerAdapter;

    AlertDialogCustoms alertDialogCustoms;

    /**
     * Match id taken from the first contest entry of the last successful lineup reply.
     */
    private String matchIdForAllPlayer = "";


    /**
     * Unlocked contests from the list reply, in server order; spinner position n maps to index n
     * here because the spinner names are built from this list in the same order.
     */
    private ArrayList<EditMyLineUpListingResponse.ContestInfo> arrContestInfo = new ArrayList<>();
    /**
     * Players of the selected contest's lineup; each successful lineup reply replaces the whole
     * list, and both formation painters and the edit Intent read it.
     */
    private ArrayList<PlayerInfo> arrContestPlayerList = new ArrayList<>();
    /**
     * Matches of the selected contest; each one adds its home and away team ids to the editor's
     * JSON, and the first entry supplies tournamentId.
     */
    private ArrayList<Match> arrMatch = new ArrayList<>();
    /**
     * Backing list for adapterContest; intializeContestSpinner refills this same instance, so the
     * adapter sees the change without being rebuilt.
     */
    private ArrayList<String> arrayListContestName;
    /**
     * Both start empty and are set only by a successful lineup reply; tournamentPrize is sent to
     * the editor as the user's virtual balance.
     */
    private String tournamentId = "", tournamentPrize = "";

    public CurrentLineUpFragmentNotUsed() {
        setContentView(R.layout.fragment_lineup_new, true);
    }

    @Override
    public void initVariable() {
        // Must exist before initView runs, because the spinner adapter is built on this list
        // instance.
        arrayListContestName = new ArrayList<>();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the participation amount again on every resume; the null check covers a resume
        // that happens before initView has linked the view.
        if (tvTournamentParticipateMoney != null)
            tvTournamentParticipateMoney.setVisibility(View.GONE);
    }

    @Override
    public void initView() {
        // Skips setup once the view is loaded, so views are not linked again, listeners are not
        // attached twice and the contest list is not requested a second time.
        if (!isAlreadyLoaded) {
            ivEditLineUp = links(R.id.ivEditLineUp);
            ivEditLineUp.setOnClickListener(this);

            progressicon = links(R.id.progressicon);
            // Spins the progress icon around its vertical axis, one full 0 to 360 degree turn
            // every 3000 ms, restarting until setVisible(false) or NetworkResponse cancels it.
            animation = ObjectAnimator.ofFloat(progressicon, "rotationY", 0f, 360f);
            animation.setDuration(3000);
            animation.setRepeatCount(ObjectAnimator.INFINITE);
            animation.setRepeatMode(ObjectAnimator.RESTART);
            animation.setInterpolator(new AccelerateDecelerateInterpolator());

            tvTournamentSize = links(R.id.tvTournamentSize);
            tvTournamentTime = links(R.id.tvTournamentTime);
            tvTournamentWinPrice = links(R.id.tvTournamentWinPrice);
            tvTournamentParticipateMoney = links(R.id.tvTournamentParticipateMoney);
            tvTournamentParticipateMoney.setVisibility(View.GONE);
            spinnerContest = links(R.id.spinnerContest);
            spinnerContest.setVisibility(View.VISIBLE);
            // The adapter shows arrayListContestName through the row_spinner_current_line_up
            // layout, so refilling that list is enough to update the spinner.
            adapterContest = new ArrayAdapter<String>(getActivity(), R.layout.row_spinner_current_line_up, arrayListContestName);
            spinnerContest.setAdapter(adapterContest);
            // The spinner also reports its initial selection, so filling it with contest names
            // starts the lineup request for the first contest without any tap.
            spinnerContest.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    ((TextView) adapterView.getChildAt(0)).setTextColor(getResources().getColor(R.color.colorPrimary));
                    // Shows joined members over total entries, e.g. 7 joined of 10 gives "7/10";
                    // the position indexes arrContestInfo because the names were added in the same
                    // order.
                    tvTournamentSize.setText(arrContestInfo.get(position).joinedMembers + "/" + arrContestInfo.get(position).numberOfEntries);
                    // The first match time is formatted together with its own timezone by
                    // DateFormatter.
                    tvTournamentTime.setText(DateFormatter.getDate_in_dd_mmm_time_formate(arrContestInfo.get(position).firstMatchTime, arrContestInfo.get(position).firstMatchTimezone));
                    tvTournamentWinPrice.setText(arrContestInfo.get(position).entryFees);
                    // Requests the lineup for this contest id and lineup id; the edit icon stays
                    // disabled until that reply succeeds.
                    callApiForContestDetail(arrContestInfo.get(position).contestId, arrContestInfo.get(position).lineup);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            links(R.id.tvTournamentTitle).setVisibility(View.INVISIBLE);
            // The formation views must be linked before the contest list is requested, because the
            // lineup reply that follows writes into them.
            initFormationView();
            callApiForGetMyContestList();
        }
    }

    /**
     * Links the eleven pitch slots: four Red, three Pink, three Yellow and one Blue. Each Text
     * view shows a player name and carries that PlayerInfo as its tag, and the matching Ball view
     * shows the jersey number.
     */
    private void initFormationView() {
        tvRedText1 = links(R.id.tvRedText1);
        tvRedText2 = links(R.id.tvRedText2);
        tvRedText3 = links(R.id.tvRedText3);
        tvRedText4 = links(R.id.tvRedText4);

        tvPinkText1 = links(R.id.tvPinkText1);
        tvPinkText2 = links(R.id.tvPinkText2);
        tvPinkText3 = links(R.id.tvPinkText3);

        tvYellowText1 = links(R.id.tvYellowText1);
        tvYellowText2 = links(R.id.tvYellowText2);
        tvYellowText3 = links(R.id.tvYellowText3);

        tvBlueText1 = links(R.id.tvBlueText1);

        tvYellowBall3 = links(R.id.tvYellowBall3);
        tvYellowBall2 = links(R.id.tvYellowBall2);
        tvYellowBall1 = links(R.id.tvYellowBall1);

        tvPinkBall1 = links(R.id.tvPinkBall1);
        tvPinkBall2 = links(R.id.tvPinkBall2);
        tvPinkBall3 = links(R.id.tvPinkBall3);

        tvRedBall1 = links(R.id.tvRedBall1);
        tvRedBall2 = links(R.id.tvRedBall2);
        tvRedBall3 = links(R.id.tvRedBall3);
        tvRedBall4 = links(R.id.tvRedBall4);

        tvBlueBall1 = links(R.id.tvBlueBall1);
    }

    private void callApiForContestDetail(String contestId, String lineupId) {
        // the lineup shown so far is not this contest's
        isAllowEdit = false;
        // Without a connection only a dialog is shown and no request is sent, so isAllowEdit stays
        // false for this contest.
        if (!CheckConnection.isConnected(getActivity())) {
            new AlertDialogCustoms(getActivity(), getString(R.string.app_name), getString(R.string.check_internet));
        } else {
            // Starts the progress animation before the call; NetworkResponse stops it when any
            // reply arrives.
            setVisible(true);
            ParsingManager.getInstance(getActivity()).viewLineUp(this, contestId, lineupId);
        }
    }

    /**
     * Uses the same connection check and progress handling as callApiForContestDetail; the reply
     * is handled in NetworkResponse, which fills the spinner.
     */
    private void callApiForGetMyContestList() {
        if (!CheckConnection.isConnected(getActivity())) {
            new AlertDialogCustoms(getActivity(), getString(R.string.app_name), getString(R.string.check_internet));
        } else {
            setVisible(true);
            ParsingManager.getInstance(getActivity()).getMyContestListForEdit(this);
        }
    }


    @Override
    public void addAdapter() {

    }

    @Override
    public void initActionBar() {

    }

    @Override
    public void loadData() {

    }

    /**
     * Gate for the edit icon. It is set true only after a successful lineup reply and reset at the
     * start of each lineup request, so the editor does not receive the previous contest's players.
     */
    private boolean isAllowEdit = false;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivEditLineUp:
                // Clicks made before a lineup has loaded do nothing.
                if (isAllowEdit) {
                    Intent i = new Intent(getActivity(), EditLineupActivity.class);
                    try {
                        JSONObject jsonObject = new JSONObject();
                        // Holds two ids per match, home then away; for 3 matches the array holds 6
                        // ids.
                        JSONArray jsonArray = new JSONArray();
                        for (Match match : arrMatch) {
                            jsonArray.put(match.homeTeamId);
                            jsonArray.put(match.awayTeamId);
                        }
                        jsonObject.put("opta_team_uID", jsonArray);
                        jsonObject.put("tournament_id", tournamentId);
                        i.putExtra("jsonData", jsonObject.toString());
                        i.putExtra("arrMatch", arrMatch);
                        i.putExtra("captainId", captainId);


                        i.putExtra("userVirtualCurrentBalance", tournamentPrize);
                        // Contest details are read from arrContestInfo at the current spinner
                        // position, the same index that was used when the lineup was requested.
                        i.putExtra("contestId", arrContestInfo.get(spinnerContest.getSelectedItemPosition()).contestId);
                        i.putExtra("contestPrize", arrContestInfo.get(spinnerContest.getSelectedItemPosition()).totalPrice);
                        i.putExtra("contestEntryFees", arrContestInfo.get(spinnerContest.getSelectedItemPosition()).entryFees);
                        i.putExtra("arrContestPlayerList", arrContestPlayerList);
                        i.putExtra("tournamentName", arrContestInfo.get(spinnerContest.getSelectedItemPosition()).title);
                        i.putExtra("contestTime", tvTournamentTime.getText().toString());
                        i.putExtra("contestSize", tvTournamentSize.getText().toString());
                        i.putExtra("contestName", (String) spinnerContest.getSelectedItem());
                        getActivity().startActivity(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    ArrayList<PlayerInfo> arrlstPlayer = new ArrayList<>();

    /**
     * Assigns player types through playerformationValidation, then paints the pitch. The condition
     * compares two different string literals, so it is false and setOldFormation_3_4_3 is the
     * painter that runs.
     */
    private void setDefaultFormation() {
        playerformationValidation.setPlayerType(arrContestPlayerList, getActivity());
        if ("3-4-3".equals("4-3-3")) {
            setOldFormation_4_3_3();
        } else {
           setOldFormation_3_4_3();
        }
    }

    // Player types: "1" goalkeeper, "2" defender, "3" midfielder, "4" forward
    private void setOldFormation_4_3_3() {
        // Each flag marks one slot as filled. Walking the list in order, a starter (is_sub false)
        // goes to the first free slot of its type: defenders to the four Red slots, midfielders to
        // the three Pink, forwards to the three Yellow and one goalkeeper to Blue. Players whose
        // type slots are already full match no branch and are skipped.
        boolean set1stGoalKeeper = false, set1stDefender = false, set2ndDefender = false, set3rdDefender = false, set4thDefender = false, set1stMidfeilder = false, set2ndMidfeilder = false, set3rdMidfeilder = false, set1stForward = false, set2ndForward = false, set3rdForward = false;
        for (int i = 0; i < arrContestPlayerList.size(); i++) {
            if (arrContestPlayerList.get(i).playerType.equals("1") && !set1stGoalKeeper && !arrContestPlayerList.get(i).is_sub) {
                tvBlueText1.setText(arrContestPlayerList.get(i).firstName + " " + arrContestPlayerList.get(i).lastName);
                tvBlueText1.setTag(arrContestPlayerList.get(i));
                tvBlueBall1.setText(arrContestPlayerList.get(i).jerseyNum);
                set1stGoalKeeper = true;
            } else if (arrContestPlayerList.get(i).playerType.equals("2") && !set1stDefender && !arrContestPlayerList.get(i).is_sub) {
                tvRedText1.setText(arrContestPlayerList.get(i).firstName + " " + arrContestPlayerList.get(i).lastName);
                tvRedText1.setTag(arrContestPlayerList.get(i));
                tvRedBall1.setText(arrContestPlayerList.get(i).jerseyNum);
                set1stDefender = true;
            } else if (arrContestPlayerList.get(i).playerType.equals("2") && !set2ndDefender && !arrContestPlayerList.get(i).is_sub) {
                tvRedText2.setText(arrContestPlayerList.get(i).firstName + " " + arrContestPlayerList.get(i).lastName);
                tvRedText2.setTag(arrContestPlayerList.get(i));
                set2ndDefender = true;
                tvRedBall2.setText(arrContestPlayerList.get(i).jerseyNum);
            } else if (arrContestPlayerList.get(i).playerType.equals("2") && !set3rdDefender && !arrContestPlayerList.get(i).is_sub) {
                tvRedText3.setText(arrContestPlayerList.get(i).firstName + " " + arrContestPlayerList.get(i).lastName);
                tvRedText3.setTag(arrContestPlayerList.get(i));
                set3rdDefender = true;
                tvRedBall3.setText(arrContestPlayerList.get(i).jerseyNum);
            } else if (arrContestPlayerList.get(i).playerType.equals("2") && !set4thDefender && !arrContestPlayerList.get(i).is_sub) {
                tvRedText4.setText(arrContestPlayerList.get(i).firstName + " " + arrContestPlayerList.get(i).lastName);
                tvRedText4.setTag(arrContestPlayerList.get(i));
                set4thDefender = true;
                tvRedBall4.setText(arrContestPlayerList.get(i).jerseyNum);
            } else if (arrContestPlayerList.get(i).playerType.equals("3") && !set1stMidfeilder && !arrContestPlayerList.get(i).is_sub) {
                tvPinkText1.setText(arrContestPlayerList.get(i).firstName + " " + arrContestPlayerList.get(i).lastName);
                tvPinkText1.setTag(arrContestPlayerList.get(i));
                set1stMidfeilder = true;
                tvPinkBall1.setText(arrContestPlayerList.get(i).jerseyNum);
            } else if (arrContestPlayerList.get(i).playerType.equals("3") && !set2ndMidfeilder && !arrContestPlayerList.get(i).is_sub) {
                tvPinkText2.setText(arrContestPlayerList.get(i).firstName + " " + arrContestPlayerList.get(i).lastName);
                tvPinkText2.setTag(arrContestPlayerList.get(i));
                set2ndMidfeilder = true;
                tvPinkBall2.setText(arrContestPlayerList.get(i).jerseyNum);
            } else if (arrContestPlayerList.get(i).playerType.equals("3") && !set3rdMidfeilder && !arrContestPlayerList.get(i).is_sub) {
                tvPinkText3.setText(arrContestPlayerList.get(i).firstName + " " + arrContestPlayerList.get(i).lastName);
                tvPinkText3.setTag(arrContestPlayerList.get(i));
                set3rdMidfeilder = true;
                tvPinkBall3.setText(arrContestPlayerList.get(i).jerseyNum);
            } else if (arrContestPlayerList.get(i).playerType.equals("4") && !set1stForward && !arrContestPlayerList.get(i).is_sub) {
                tvYellowText1.setText(arrContestPlayerList.get(i).firstName + " " + arrContestPlayerList.get(i).lastName);
                tvYellowText1.setTag(arrContestPlayerList.get(i));
                set1stForward = true;
                tvYellowBall1.setText(arrContestPlayerList.get(i).jerseyNum);
            } else if (arrContestPlayerList.get(i).playerType.equals("4") && !set2ndForward && !arrContestPlayerList.get(i).is_sub) {
                tvYellowText2.setText(arrContestPlayerList.get(i).firstName + " " + arrContestPlayerList.get(i).lastName);
                tvYellowText2.setTag(arrContestPlayerList.get(i));
                tvYellowBall2.setText(arrContestPlayerList.get(i).jerseyNum);
                set2ndForward = true;
            } else if (arrContestPlayerList.get(i).playerType.equals("4") && !set3rdForward && !arrContestPlayerList.get(i).is_sub) {
                tvYellowText3.setText(arrContestPlayerList.get(i).firstName + " " + arrContestPlayerList.get(i).lastName);
                tvYellowBall3.setText(arrContestPlayerList.get(i).jerseyNum);
                tvYellowText3.setTag(arrContestPlayerList.get(i));
                set3rdForward = true;
            }
        }
    }

    private void setOldFormation_3_4_3() {
        // Uses the same first-free-slot walk but a different mapping: midfielders fill four Red
        // slots, defenders three Pink, forwards three Yellow and the goalkeeper Blue. Substitute
        // status is not checked; instead each placed player is marked is_sub = false. For example,
        // with 5 midfielders the first 4 are placed and the fifth keeps its is_sub value.
        boolean set1stGoalKeeper = false, set1stDefender = false, set2ndDefender = false, set3rdDefender = false, set1stMidfeilder = false, set2ndMidfeilder = false, set3rdMidfeilder = false, set4thMidfeilder = false, set1stForward = false, set2ndForward = false, set3rdForward = false;
        for (int i = 0; i < arrContestPlayerList.size(); i++) {
            if (arrContestPlayerList.get(i).playerType.equals("1") && !set1stGoalKeeper) {
                // The captain's slot shows the first name followed by the R.string.C label in
                // place of the last name.
                if (arrContestPlayerList.get(i).isCaptaion) {
                    tvBlueText1.setText(arrContestPlayerList.get(i).firstName + " " + getString(R.string.C));
                } else {
                    tvBlueText1.setText(arrContestPlayerList.get(i).firstName + " " + arrContestPlayerList.get(i).lastName);
                }
                tvBlueBall1.setText(arrContestPlayerList.get(i).jerseyNum);
                arrContestPlayerList.get(i).is_sub = false;
                tvBlueText1.setTag(arrContestPlayerList.get(i));
                set1stGoalKeeper = true;
            } else if (arrContestPlayerList.get(i).playerType.equals("3") && !set1stMidfeilder) {
                if (arrContestPlayerList.get(i).isCaptaion) {
                    tvRedText1.setText(arrContestPlayerList.get(i).firstName + " " + getString(R.string.C));
                } else {
                    tvRedText1.setText(arrContestPlayerList.get(i).firstName + " " + arrContestPlayerList.get(i).lastName);
                }
                tvRedBall1.setText(arrContestPlayerList.get(i).jerseyNum);
                arrContestPlayerList.get(i).is_sub = false;
                tvRedText1.setTag(arrContestPlayerList.get(i));
                set1stMidfeilder = true;
            } else if (arrContestPlayerList.get(i).playerType.equals("3") && !set2ndMidfeilder) {
                if (arrContestPlayerList.get(i).isCaptaion) {
                    tvRedText2.setText(arrContestPlayerList.get(i).firstName + " " + getString(R.string.C));
                } else {
                    tvRedText2.setText(arrContestPlayerList.get(i).firstName + " " + arrContestPlayerList.get(i).lastName);
                }
                tvRedBall2.setText(arrContestPlayerList.get(i).jerseyNum);
                arrContestPlayerList.get(i).is_sub = false;
                tvRedText2.setTag(arrContestPlayerList.get(i));
                set2ndMidfeilder = true;
            } else if (arrContestPlayerList.get(i).playerType.equals("3") && !set3rdMidfeilder) {
                if (arrContestPlayerList.get(i).isCaptaion) {
                    tvRedText3.setText(arrContestPlayerList.get(i).firstName + " " + getString(R.string.C));
                } else {
                    tvRedText3.setText(arrContestPlayerList.get(i).firstName + " " + arrContestPlayerList.get(i).lastName);
                }
                tvRedBall3.setText(arrContestPlayerList.get(i).jerseyNum);
                arrContestPlayerList.get(i).is_sub = false;
                tvRedText3.setTag(arrContestPlayerList.get(i));
                set3rdMidfeilder = true;
            } else if (arrContestPlayerList.get(i).playerType.equals("3") && !set4thMidfeilder) {
                if (arrContestPlayerList.get(i).isCaptaion) {
                    tvRedText4.setText(arrContestPlayerList.get(i).firstName + " " + getString(R.string.C));
                } else {
                    tvRedText4.setText(arrContestPlayerList.get(i).firstName + " " + arrContestPlayerList.get(i).lastName);
                }
                tvRedBall4.setText(arrContestPlayerList.get(i).jerseyNum);
                arrContestPlayerList.get(i).is_sub = false;
                tvRedText4.setTag(arrContestPlayerList.get(i));
                set4thMidfeilder = true;
            } else if (arrContestPlayerList.get(i).playerType.equals("2") && !set1stDefender) {
                if (arrContestPlayerList.get(i).isCaptaion) {
                    tvPinkText1.setText(arrContestPlayerList.get(i).firstName + " " + getString(R.string.C));
                } else {
                    tvPinkText1.setText(arrContestPlayerList.get(i).firstName + " " + arrContestPlayerList.get(i).lastName);
                }
                tvPinkBall1.setText(arrContestPlayerList.get(i).jerseyNum);
                arrContestPlayerList.get(i).is_sub = false;
                tvPinkText1.setTag(arrContestPlayerList.get(i));
                set1stDefender = true;
            } else if (arrContestPlayerList.get(i).playerType.equals("2") && !set2ndDefender) {
                if (arrContestPlayerList.get(i).isCaptaion) {
                    tvPinkText2.setText(arrContestPlayerList.get(i).firstName + " " + getString(R.string.C));
                } else {
                    tvPinkText2.setText(arrContestPlayerList.get(i).firstName + " " + arrContestPlayerList.get(i).lastName);
                }
                tvPinkBall2.setText(arrContestPlayerList.get(i).jerseyNum);
                arrContestPlayerList.get(i).is_sub = false;
                tvPinkText2.setTag(arrContestPlayerList.get(i));
                set2ndDefender = true;
            } else if (arrContestPlayerList.get(i).playerType.equals("2") && !set3rdDefender) {
                if (arrContestPlayerList.get(i).isCaptaion) {
                    tvPinkText3.setText(arrContestPlayerList.get(i).firstName + " " + getString(R.string.C));
                } else {
                    tvPinkText3.setText(arrContestPlayerList.get(i).firstName + " " + arrContestPlayerList.get(i).lastName);
                }
                tvPinkBall3.setText(arrContestPlayerList.get(i).jerseyNum);
                arrContestPlayerList.get(i).is_sub = false;
                tvPinkText3.setTag(arrContestPlayerList.get(i));
                set3rdDefender = true;
            } else if (arrContestPlayerList.get(i).playerType.equals("4") && !set1stForward) {
                if (arrContestPlayerList.get(i).isCaptaion) {
                    tvYellowText1.setText(arrContestPlayerList.get(i).firstName + " " + getString(R.string.C));
                } else {
                    tvYellowText1.setText(arrContestPlayerList.get(i).firstName + " " + arrContestPlayerList.get(i).lastName);
                }
                tvYellowBall1.setText(arrContestPlayerList.get(i).jerseyNum);
                arrContestPlayerList.get(i).is_sub = false;
                tvYellowText1.setTag(arrContestPlayerList.get(i));
                set1stForward = true;
            } else if (arrContestPlayerList.get(i).playerType.equals("4") && !set2ndForward) {
                if (arrContestPlayerList.get(i).isCaptaion) {
                    tvYellowText2.setText(arrContestPlayerList.get(i).firstName + " " + getString(R.string.C));
                } else {
                    tvYellowText2.setText(arrContestPlayerList.get(i).firstName + " " + arrContestPlayerList.get(i).lastName);
                }
                tvYellowBall2.setText(arrContestPlayerList.get(i).jerseyNum);
                arrContestPlayerList.get(i).is_sub = false;
                tvYellowText2.setTag(arrContestPlayerList.get(i));
                set2ndForward = true;
            } else if (arrContestPlayerList.get(i).playerType.equals("4") && !set3rdForward) {
                if (arrContestPlayerList.get(i).isCaptaion) {
                    tvYellowText3.setText(arrContestPlayerList.get(i).firstName + " " + getString(R.string.C));
                } else {
                    tvYellowText3.setText(arrContestPlayerList.get(i).firstName + " " + arrContestPlayerList.get(i).lastName);
                }
                tvYellowBall3.setText(arrContestPlayerList.get(i).jerseyNum);
                arrContestPlayerList.get(i).is_sub = false;
                tvYellowText3.setTag(arrContestPlayerList.get(i));
                set3rdForward = true;
            }
        }
    }


    /**
     * Copies match id, date and timezone from the first match whose home or away team is the
     * player's team. When no match fits, the player is left unchanged and a toast shows it.
     */
    private void getMatchId(PlayerInfo playerModel) {
        for (int i = 0; i < arrMatch.size(); i++) {
            Match model = arrMatch.get(i);
            if (playerModel.teamUID.equals(model.homeTeamId) || playerModel.teamUID.equals(model.awayTeamId)) {
                playerModel.matchId = model.matchId;
                playerModel.date = model.date;
                playerModel.timezone = model.timezone;
                return;
            }
        }
        AlertUtils.showToast(getActivity(), "match id is not found for player" + playerModel.toString());
    }

    @Override
    public void NetworkResponse(String requested, Object response) {
        try {
            // Every reply, whatever its path, stops the progress animation first.
            animation.cancel();
            progressicon.setVisibility(View.GONE);
            if (requested.equals("/currentLineups.json")) {
                EditMyLineUpListingResponse res = (EditMyLineUpListingResponse) response;
                if (res.status == 200) {
                    // Locked contests are dropped and the others are appended in server order,
                    // which fixes the spinner positions.
                    for (EditMyLineUpListingResponse.ContestInfo model : res.data.contestInfo) {
                        if (!model.isLocked) {
                            arrContestInfo.add(model);
                        }
                    }
                    if (arrContestInfo.size() == 0) {
                        // The dialog gets redirectToHomeScreen and is stored in
                        // alertDialogCustoms, so that listener can dismiss it.
                        alertDialogCustoms = new AlertDialogCustoms(getActivity(), getString(R.string.app_name), getString(R.string.No_Record_Found), redirectToHomeScreen, true);

                    } else {
                        intializeContestSpinner();
                    }
                } else {
                    new AlertDialogCustoms(getActivity(), getString(R.string.app_name), res.message);
                }
            } else if (requested.equals("/viewLineup.json")) {
                ViewLineUpResponse res = (ViewLineUpResponse) response;
                if (res.status == 200) {
                    // The shared match id and tournamentId both come from the first contest entry;
                    // an empty list throws here, the exception is caught below and edit stays
                    // disabled.
                    matchIdForAllPlayer = res.data.contestInfo.get(0).matchId;
                    // Filter positions are updated on the reply's player list before it becomes
                    // arrContestPlayerList.
                    playerFilter.updateFilterPosition((ArrayList<PlayerInfo>) res.data.playerInfo, getActivity());
                    arrContestPlayerList = (ArrayList<PlayerInfo>) res.data.playerInfo;
                    // When more than one player is flagged as captain, the last one in list order
                    // wins.
                    for (PlayerInfo model : arrContestPlayerList) {
                        if (model.isCaptaion) {
                            captainId = model.playerUID;
                        }
                    }
                    arrMatch = (ArrayList<Match>) res.data.contestInfo;
                    tournamentId = arrMatch.get(0).tournamentId;
                    tournamentPrize = res.data.priceInfo.contestBasePrice;
                    // The pitch is painted before edit is enabled, so if painting throws,
                    // isAllowEdit stays false.
                    setDefaultFormation();
                    isAllowEdit = true;
                } else {
                    new AlertDialogCustoms(getActivity(), getString(R.string.app_name), res.message);
                }
            } else if (requested.equals("/editLineup.json")) {
                EditLineUpResponse res = (EditLineUpResponse) response;
                // An edit reply is shown to the user only when its status is not 200.
                if (res.status != 200) {
                    new AlertDialogCustoms(getActivity(), getString(R.string.app_name), res.message);
                }
            }
        } catch (Exception e) {
            // Exceptions from casts or missing reply fields are only printed; any state set before
            // the failure is kept.
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the spinner names from arrContestInfo in the same order, so spinner position and
     * contest index stay aligned.
     */
    private void intializeContestSpinner() {
        arrayListContestName.clear();
        for (EditMyLineUpListingResponse.ContestInfo model : arrContestInfo) {
            arrayListContestName.add(model.title);
        }
        adapterContest.notifyDataSetChanged();
    }

    /**
     * Shows or hides the progress icon together with starting or cancelling its rotation.
     */
    private void setVisible(boolean show) {
        if (show) {
            progressicon.setVisibility(View.VISIBLE);
            animation.start();
        } else {
            progressicon.setVisibility(View.GONE);
            animation.cancel();
        }
    }



    /**
     * Needs alertDialogCustoms to hold the dialog that received this listener and the host
     * activity to be a HomeActivity. It dismisses the dialog, swaps in TournamentPager and selects
     * menu item 0.
     */
    View.OnClickListener redirectToHomeScreen = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            alertDialogCustoms.dismiss();
            ((HomeActivity) getActivity()).changeFragment(new TournamentPager(), getString(R.string.TOURNAMENTS), true);
            ((HomeActivity) getActivity()).setSelectedMenuItem(0);

        }
    };

}
