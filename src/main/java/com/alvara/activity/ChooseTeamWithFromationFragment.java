/*
 * Shows a football lineup screen inside the tournament detail activity: rows of tappable slots for
 * defenders, midfielders and forwards, sized from the activity's formation counts, plus one
 * goalkeeper slot. On first load it builds empty slots and then posts the activity's stored JSON
 * request for the tournament's player list. NetworkResponse fills in each match's team names and
 * flags. It also merges any earlier picks into the activity's selected list, lowers the virtual
 * balance and rebuilds the slots with those players. Tapping a slot hands its views to the
 * activity, which shows the player list for that position. Done proceeds only with eleven selected
 * players; it tags each with its match and opens the captain screen, and because nearly all state
 * lives on Tournamnet_Detail_Activity, mActivity must be that type.
 */
package com.alvara.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvara.Listeners.NetworkResponseListener;
import com.alvara.R;
import com.alvara.api_call.entities.Match;
import com.alvara.api_call.entities.PlayerInfo;
import com.alvara.api_call.entities.PlayerListModel;
import com.alvara.api_call.network.ParsingManager;
import com.alvara.dialog.AlertDialogCustoms;
import com.alvara.fragment.BaseFragment;
import com.alvara.generalFunction.playerFilter;
import com.alvara.utils.AlertUtils;
import com.alvara.utils.CheckConnection;

import java.util.ArrayList;

import org.json.JSONObject;

import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedInput;

/**
 * Acts as its own click listener for every slot ball and the Done button, and as the listener that
 * ParsingManager calls back with the player-list response.
 */
public class ChooseTeamWithFromationFragment extends BaseFragment implements View.OnClickListener, NetworkResponseListener {
    private LinearLayout llForward, llDefender, llMidfeilder;
    private TextView tvGoalKeeperText, tvGoalKeeperAmount, tvUserCurrentBalance;
    private TextView tvDone;
    public String jsonData = "";
    public Toolbar toolbar;
    private TextView tvGoalKeeperBall;
    private ImageView progressicon;
    /**
     * Endless Y-axis spin of progressicon, built in initView; it is null until then, which is why
     * both show and hide helpers check it before use.
     */
    private ObjectAnimator animation;
    // Holds (name, ball, price) views in groups of three for each field slot
    ArrayList<TextView> arrayListPlayerName;

    /**
     * The layout is handed to BaseFragment here, before any view exists; the views themselves are
     * looked up later in initView.
     */
    public ChooseTeamWithFromationFragment() {
        setContentView(R.layout.line_up_feild_new, true, true);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The change-formation menu is offered only when the activity's Operation1 is not exactly
        // "Join" (a case-sensitive compare) and the contest is not locked.
        if (!((Tournamnet_Detail_Activity) mActivity).Operation1.equals("Join") && !((Tournamnet_Detail_Activity) mActivity).isContestLocked) {
            inflater.inflate(R.menu.menu_edit_formation, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_Change_Formation) {
            // Reuses the activity's own launch extras so the formation screen gets the same
            // tournament data, with Operation1 overwritten to "Join".
            Intent intent = new Intent(mActivity, ChooseFormationActivity.class);
            Bundle bundle = mActivity.getIntent().getExtras();
            bundle.putString("Operation1", "Join");
            intent.putExtras(bundle);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds blank slots for each line, one inflated row per count in the activity's formation
     * fields, and gives every ball, name and price view a computed id. The rows are cleared first
     * but arrayListPlayerName is not, so new triples append to whatever the list already holds.
     */
    private void initializeFormation() {
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        llDefender.removeAllViews();
        llMidfeilder.removeAllViews();
        llForward.removeAllViews();
        if (mActivity instanceof Tournamnet_Detail_Activity) {


            // Rows are inflated without attaching to the parent, so addView below places them in
            // loop order.
            for (int i = 1; i <= ((Tournamnet_Detail_Activity) mActivity).formation_Defender; i++) {
                ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.row_player_selection, llDefender, false);
                TextView tvBall = (TextView) viewGroup.findViewById(R.id.tvBall);
                final TextView tvText = (TextView) viewGroup.findViewById(R.id.tvText);
                final TextView tvAmount = (TextView) viewGroup.findViewById(R.id.tvAmount);

                // Defender ids are ball i, name i+10 and price i+20; with 4 defenders the balls
                // are 1-4, the names 11-14 and the prices 21-24. onClick treats any ball id up to
                // 20 as a defender.
                tvBall.setId(i);
                tvText.setId(i + 10);
                tvAmount.setId(i + 20);
                tvBall.setOnClickListener(this);
                // Order matters: name, ball, price. onClick checks the ball at indices 1, 4, 7 and
                // so on, and takes its neighbours as name and price.
                arrayListPlayerName.add(tvText);
                arrayListPlayerName.add(tvBall);
                arrayListPlayerName.add(tvAmount);
                llDefender.addView(viewGroup);

            }
            for (int i = 1; i <= ((Tournamnet_Detail_Activity) mActivity).formation_Midfeilder; i++) {
                ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.row_player_selection, llMidfeilder, false);
                TextView tvBall = (TextView) viewGroup.findViewById(R.id.tvBall);
                // Midfield balls use the red drawable and ids 31+, with names at 41+ and prices at
                // 51+. For example, the second midfielder's ball is 32, which onClick sends to the
                // Midfielder branch because it is above 20 and at most 50.
                tvBall.setBackground(getResources().getDrawable(R.drawable.ball_red));
                TextView tvText = (TextView) viewGroup.findViewById(R.id.tvText);
                TextView tvAmount = (TextView) viewGroup.findViewById(R.id.tvAmount);
                tvBall.setId(i + 30);
                tvText.setId(i + 40);
                tvAmount.setId(i + 50);
                tvBall.setOnClickListener(this);
                arrayListPlayerName.add(tvText);
                arrayListPlayerName.add(tvBall);
                arrayListPlayerName.add(tvAmount);
                llMidfeilder.addView(viewGroup);

            }
            for (int i = 1; i <= ((Tournamnet_Detail_Activity) mActivity).formation_Forward; i++) {
                ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.row_player_selection, llForward, false);
                TextView tvBall = (TextView) viewGroup.findViewById(R.id.tvBall);
                // Forward balls are yellow, with ids 61+, names 71+ and prices 81+. The third
                // forward's ball, 63, fails the first two range checks in onClick and lands in the
                // Forward branch (at most 70).
                tvBall.setBackground(getResources().getDrawable(R.drawable.ball_yellow));
                TextView tvText = (TextView) viewGroup.findViewById(R.id.tvText);
                TextView tvAmount = (TextView) viewGroup.findViewById(R.id.tvAmount);
                tvBall.setId(i + 60);
                tvText.setId(i + 70);
                tvAmount.setId(i + 80);
                tvBall.setOnClickListener(this);
                arrayListPlayerName.add(tvText);
                arrayListPlayerName.add(tvBall);
                arrayListPlayerName.add(tvAmount);
                llForward.addView(viewGroup);

            }
        } else {
            // Every other method casts mActivity to Tournamnet_Detail_Activity, so any other host
            // is closed at once with a toast.
            AlertUtils.showToast(mActivity, "formation not found in activity");
            mActivity.finish();
        }
    }


    @Override
    public void initVariable() {
        // The slot list is created only on first load, matching initView, which also runs its body
        // only then.
        if (!isAlreadyLoaded) {
            arrayListPlayerName = new ArrayList<>();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The balance is read from the host activity rather than cached, so each resume shows its
        // current value.
        updateUserCurrentBalance();
    }

    public void updateUserCurrentBalance() {
        // Null until initView looks it up; the check lets onResume call this before then without
        // failing.
        if (tvUserCurrentBalance != null) {
            // Shown unscaled with a dollar sign, unlike slot prices, which
            // initializePlayerFormation divides by 1000.
            tvUserCurrentBalance.setText("$" + ((Tournamnet_Detail_Activity) mActivity).userCurrentVirtualBalance);
        }
    }

    @Override
    public void initView() {
        // Order matters: initializeFormation needs the three row layouts found above, and
        // callApiForGetPlayerList needs progressicon and the animation.
        if (!isAlreadyLoaded) {
            progressicon = (ImageView) links(R.id.progressicon);
            links(R.id.llBalance).setVisibility(View.VISIBLE);
            tvUserCurrentBalance = (TextView) links(R.id.tvUserCurrentBalance);
            updateUserCurrentBalance();
            // One full turn around the Y axis every 3000 ms, repeated forever with easing in and
            // out; showProgressBar and showView start it and cancel it.
            animation = ObjectAnimator.ofFloat(progressicon, "rotationY", 0.0f, 360f);
            animation.setDuration(3000);
            animation.setRepeatCount(ObjectAnimator.INFINITE);
            animation.setRepeatMode(ObjectAnimator.RESTART);
            animation.setInterpolator(new AccelerateDecelerateInterpolator());

            tvDone = (TextView) links(R.id.tvDone);
            tvDone.setOnClickListener(this);
            llForward = (LinearLayout) links(R.id.llForward);
            llMidfeilder = (LinearLayout) links(R.id.llMidfeilder);
            llDefender = (LinearLayout) links(R.id.llDefender);
            tvGoalKeeperBall = (TextView) links(R.id.tvGoalKeeperBall);
            tvGoalKeeperAmount = (TextView) links(R.id.tvGoalKeeperAmount);
            tvGoalKeeperBall.setOnClickListener(this);
            tvGoalKeeperText = (TextView) links(R.id.tvGoalKeeperText);
            initializeFormation();
            callApiForGetPlayerList();
        }
    }

    @Override
    public void addAdapter() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void initActionBar() {

    }

    /**
     * Shared by the no-internet and empty-player-list dialogs: pressing the button on either
     * closes the host activity.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mActivity.finish();
        }
    };

    /**
     * Opens HomeActivity as the root of a fresh task, clearing the current back stack.
     */
    View.OnClickListener dialogListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent i = new Intent();
            i.setClass(mActivity, HomeActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
        }
    };

    /**
     * Only the position label and the three slot views reach the activity's
     * changeToPlayerLiatView; the type code passed by each caller is not forwarded.
     */
    private void initPlayerDialog(String type, final View textView, final TextView tvplayerName, final TextView tvplayerPrize, final String position) {
        ((Tournamnet_Detail_Activity) mActivity).changeToPlayerLiatView(position, (TextView) textView, tvplayerName, tvplayerPrize);
    }

    @Override
    public void onClick(View view) {
        // Clicks are ignored until a 200 player-list response sets allowClickListener, so no slot
        // opens a player list before that list is stored on the activity.
        if (allowClickListener) {
            switch (view.getId()) {
                case R.id.tvDone:
                    // Proceeds only with exactly eleven entries in the activity's selected list;
                    // any other count shows the Please_Select_Player dialog.
                    if (((Tournamnet_Detail_Activity) mActivity).selectedPlayerInfoArrayList.size() == 11) {
                        for (int i = 0; i < ((Tournamnet_Detail_Activity) mActivity).selectedPlayerInfoArrayList.size(); i++) {
                            // initializePlayerFormation sets isSelected on each player it places
                            // in a slot, so here only selected players are marked as starters
                            // (is_sub false) and given a match id.
                            if (((Tournamnet_Detail_Activity) mActivity).selectedPlayerInfoArrayList.get(i).isSelected) {
                                ((Tournamnet_Detail_Activity) mActivity).selectedPlayerInfoArrayList.get(i).is_sub = false;
                                getMatchId(((Tournamnet_Detail_Activity) mActivity).selectedPlayerInfoArrayList.get(i));
                            }
                        }
                        // Passes the formation counts, the whole selected list, the captain id and
                        // the contest details from the host activity to the captain screen.
                        Intent i = new Intent(mActivity, ChooseCaptaionActivity.class);
                        i.putExtra("Operation", ((Tournamnet_Detail_Activity) mActivity).Operation);
                        i.putExtra("defender", ((Tournamnet_Detail_Activity) mActivity).formation_Defender);
                        i.putExtra("forward", ((Tournamnet_Detail_Activity) mActivity).formation_Forward);
                        i.putExtra("midfeilder", ((Tournamnet_Detail_Activity) mActivity).formation_Midfeilder);
                        i.putExtra("arrPlayerList", ((Tournamnet_Detail_Activity) mActivity).selectedPlayerInfoArrayList);
                        i.putExtra("captaionId", ((Tournamnet_Detail_Activity) mActivity).captaionId);
                        i.putExtra("contestEntryFees", ((Tournamnet_Detail_Activity) mActivity).contestEntryFees + "");
                        i.putExtra("tournamentName", ((Tournamnet_Detail_Activity) mActivity).tournamentName);
                        i.putExtra("contestId", ((Tournamnet_Detail_Activity) mActivity).contestId);
                        i.putExtra("lineup", ((Tournamnet_Detail_Activity) mActivity).lineup);
                        i.putExtra("jsonData", ((Tournamnet_Detail_Activity) mActivity).jsonData);
                        i.putExtra("pass_code", ((Tournamnet_Detail_Activity) mActivity).isPasscode);
                        i.putExtra("is_pass_code", ((Tournamnet_Detail_Activity) mActivity).passcode);
                        startActivity(i);
                    } else {
                        new AlertDialogCustoms(mActivity, getString(R.string.app_name), getString(R.string.Please_Select_Player));
                    }
                    break;
                case R.id.tvGoalKeeperBall:
                    // A slot's tag is the PlayerInfo placed there. An empty slot has no tag and
                    // always opens the list, while a locked player cannot be swapped.
                    if (tvGoalKeeperBall.getTag() != null) {
                        PlayerInfo model = (PlayerInfo) tvGoalKeeperBall.getTag();
                        if (model.isLocked) {
                            AlertUtils.showToast(mActivity, getString(R.string.Player_Cant_Be_Replace));
                            return;
                        }
                    }

                    // The goalkeeper ball has a fixed resource id, so it gets its own case instead
                    // of the id-range lookup in the default branch.
                    initPlayerDialog("1", view, tvGoalKeeperText, tvGoalKeeperAmount, getString(R.string.Goalkeeper));
                    break;
                default:
                    // Both stay null if the clicked view is not a registered ball, and
                    // initPlayerDialog then receives nulls.
                    TextView tvPlayerPrice = null;
                    TextView tvPlayerName = null;
                    try {
                        // Example: with 4 defenders the first 12 entries are theirs. The second
                        // midfielder is the sixth triple, so its ball sits at index 16, with its
                        // name at 15 and its price at 17.
                        for (int i = 1; i < arrayListPlayerName.size(); i += 3) {
                            if (arrayListPlayerName.get(i) == view) {
                                tvPlayerName = arrayListPlayerName.get(i - 1);
                                tvPlayerPrice = arrayListPlayerName.get(i + 1);
                                break;
                            }
                        }
                        // The ball's id range tells its line (see initializeFormation)
                        if (view.getId() <= 20) {
                            // Same lock check as the goalkeeper: a locked player stays in place,
                            // and the method returns before the list opens.
                            if (view.getTag() != null) {
                                PlayerInfo model = (PlayerInfo) view.getTag();
                                if (model.isLocked) {
                                    AlertUtils.showToast(mActivity, getString(R.string.Player_Cant_Be_Replace));
                                    return;
                                }
                            }
                            initPlayerDialog("2", view, tvPlayerName, tvPlayerPrice, getString(R.string.Defender));
                        } else if (view.getId() <= 50) {
                            if (view.getTag() != null) {
                                PlayerInfo model = (PlayerInfo) view.getTag();
                                if (model.isLocked) {
                                    AlertUtils.showToast(mActivity, getString(R.string.Player_Cant_Be_Replace));
                                    return;
                                }
                            }
                            initPlayerDialog("3", view, tvPlayerName, tvPlayerPrice, getString(R.string.Midfielder));
                        } else if (view.getId() <= 70) {
                            if (view.getTag() != null) {
                                PlayerInfo model = (PlayerInfo) view.getTag();
                                if (model.isLocked) {
                                    AlertUtils.showToast(mActivity, getString(R.string.Player_Cant_Be_Replace));
                                    return;
                                }
                            }
                            initPlayerDialog("4", view, tvPlayerName, tvPlayerPrice, getString(R.string.Forward));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * Finds the first match in the activity's match list whose home or away team id equals the
     * player's teamUID, and stores that match's id on the player. When Operation is exactly
     * lowercase "join", only the id is copied; any other value also copies date and timezone. If
     * no team matches, the player's fields are left unchanged and a toast shows the player's
     * toString.
     */
    private void getMatchId(PlayerInfo playerModel) {
        if (((Tournamnet_Detail_Activity) mActivity).Operation.equals("join")) {
            for (int i = 0; i < ((Tournamnet_Detail_Activity) mActivity).matchArrayList.size(); i++) {
                Match model = ((Tournamnet_Detail_Activity) mActivity).matchArrayList.get(i);
                if (playerModel.teamUID.equals(model.homeTeamId) || playerModel.teamUID.equals(model.awayTeamId)) {
                    playerModel.matchId = model.matchId;
                    return;
                }
            }
            AlertUtils.showToast(mActivity, "match id is not found for player" + playerModel.toString());
        } else {
            for (int i = 0; i < ((Tournamnet_Detail_Activity) mActivity).matchArrayList.size(); i++) {
                Match model = ((Tournamnet_Detail_Activity) mActivity).matchArrayList.get(i);
                if (playerModel.teamUID.equals(model.homeTeamId) || playerModel.teamUID.equals(model.awayTeamId)) {
                    playerModel.matchId = model.matchId;
                    playerModel.date = model.date;
                    playerModel.timezone = model.timezone;
                    return;
                }
            }
            AlertUtils.showToast(mActivity, "match id is not found for player" + playerModel.toString());

        }
    }

    public void callApiForGetPlayerList() {
        // Without a connection the dialog's button runs onClickListener, which closes the
        // activity.
        if (!CheckConnection.isConnected(mActivity)) {
            new AlertDialogCustoms(mActivity, getString(R.string.app_name), getString(R.string.check_internet), onClickListener, true);
        } else {
            try {
                showView(progressicon);
                // The request body is the activity's stored JSON string, parsed and serialised
                // again as UTF-8 bytes. Invalid JSON or an encoding failure is caught below and
                // only printed, and no request is sent.
                JSONObject jsonObject = new JSONObject(((Tournamnet_Detail_Activity) mActivity).jsonData);
                TypedInput jsonData = new TypedByteArray("application/json", jsonObject.toString().getBytes("UTF-8"));
                // The response comes back to NetworkResponse with the request path as its first
                // argument.
                ParsingManager.getInstance(mActivity).getPlayerList(jsonData, ChooseTeamWithFromationFragment.this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * False until a 200 player-list response; onClick checks it before anything else.
     */
    private boolean allowClickListener = false;

    @Override
    public void NetworkResponse(String requested, Object response) {
        try {
            // Done is re-enabled and the spinner hidden for every response, including failures and
            // other paths.
            tvDone.setEnabled(true);
            showProgressBar(false);
            // Only the tournament player list is handled; responses for any other path fall
            // through untouched.
            if (requested.equals("/tournamentPlayers.json")) {
                PlayerListModel res = (PlayerListModel) response;
                if (res.status == 200) {
                    allowClickListener = true;
                    // Which playerFilter helper runs depends on whether earlier picks exist; the
                    // locking variant also receives the activity's match list.
                    if (((Tournamnet_Detail_Activity) mActivity).preSelectedPlayerInfoArrayList != null && ((Tournamnet_Detail_Activity) mActivity).preSelectedPlayerInfoArrayList.size() > 0) {
                        playerFilter.updateFilterPositionAndAddLockOnPlayer((ArrayList<PlayerInfo>) res.data.playerInfo, ((Tournamnet_Detail_Activity) mActivity).matchArrayList, mActivity);
                    } else {
                        playerFilter.updateFilterPosition((ArrayList<PlayerInfo>) res.data.playerInfo, mActivity);
                    }
                    ((Tournamnet_Detail_Activity) mActivity).playerListModel = res;
                    // An empty player list shows a dialog whose button closes the activity.
                    if (((Tournamnet_Detail_Activity) mActivity).playerListModel.data.playerInfo.size() == 0) {
                        new AlertDialogCustoms(mActivity, getString(R.string.app_name), getString(R.string.No_Player_For_Tournament), onClickListener, true);
                    } else {
                        // Fills each match's display names and flags from the team info: team_1
                        // fields come from the home team and team_2 fields from the away team.
                        // Every team is compared, so with duplicate teamUIDs the last one wins.
                        ArrayList<PlayerListModel.TeamInfo> arrayTeamList = (ArrayList<PlayerListModel.TeamInfo>) ((Tournamnet_Detail_Activity) mActivity).playerListModel.data.teamInfo;

                        for (int i = 0; i < ((Tournamnet_Detail_Activity) mActivity).matchArrayList.size(); i++) {
                            Match model = ((Tournamnet_Detail_Activity) mActivity).matchArrayList.get(i);
                            for (int j = 0; j < arrayTeamList.size(); j++) {
                                if (model.awayTeamId.equals(arrayTeamList.get(j).teamUID)) {
                                    model.team_2_flag_image = arrayTeamList.get(j).image;
                                    model.team_2_name = arrayTeamList.get(j).name;
                                }
                            }
                            for (int j = 0; j < arrayTeamList.size(); j++) {
                                if (model.homeTeamId.equals(arrayTeamList.get(j).teamUID)) {
                                    model.team_1_flag_image = arrayTeamList.get(j).image;
                                    model.team_1_name = arrayTeamList.get(j).name;
                                }
                            }
                        }

                        // The field is rebuilt from earlier picks only when such picks exist. With
                        // none, assignPlayerListToFeild keeps its value, and on first load the
                        // blank slots from initializeFormation remain.
                        if (((Tournamnet_Detail_Activity) mActivity).preSelectedPlayerInfoArrayList != null && ((Tournamnet_Detail_Activity) mActivity).preSelectedPlayerInfoArrayList.size() > 0) {
                            assignPlayerListToFeild = true;
                            for (int i = 0; i < ((Tournamnet_Detail_Activity) mActivity).playerListModel.getData().playerInfo.size(); i++) {
                                PlayerInfo newModel = ((Tournamnet_Detail_Activity) mActivity).playerListModel.getData().playerInfo.get(i);
                                for (int j = 0; j < ((Tournamnet_Detail_Activity) mActivity).preSelectedPlayerInfoArrayList.size(); j++) {
                                    PlayerInfo selectedModel = ((Tournamnet_Detail_Activity) mActivity).preSelectedPlayerInfoArrayList.get(j);
                                    // Players are matched by playerUID. The fresh object from the
                                    // new list is what enters the selected list, carrying over the
                                    // old lock and captain flag.
                                    if (selectedModel.playerUID.equals(newModel.playerUID)) {
                                        newModel.isLocked = selectedModel.isLocked;
                                        newModel.isSelected = true;
                                        newModel.is_sub = false;
                                        if (selectedModel.isCaptaion) {
                                            newModel.isCaptaion = true;
                                        }
                                        // Marking the old entry lets the next loop find picks that
                                        // are missing from the new list. Each added player's
                                        // basePrice string is parsed as an integer and taken off
                                        // the balance; for example, "7500" lowers it by 7500. A
                                        // non-integer string throws, and the exception is caught
                                        // at the end of this method.
                                        selectedModel.isAddedToSelectedPlayerList = true;
                                        ((Tournamnet_Detail_Activity) mActivity).selectedPlayerInfoArrayList.add(newModel);
                                        ((Tournamnet_Detail_Activity) mActivity).userCurrentVirtualBalance -= Integer.valueOf(newModel.basePrice);
                                    }
                                }
                            }
                            // Pre-selected players missing from the current list are kept, but locked
                            for (int j = 0; j < ((Tournamnet_Detail_Activity) mActivity).preSelectedPlayerInfoArrayList.size(); j++) {
                                // These players go in as their old objects with isLocked set, so
                                // onClick refuses to replace them, and their price is still
                                // deducted.
                                if (!((Tournamnet_Detail_Activity) mActivity).preSelectedPlayerInfoArrayList.get(j).isAddedToSelectedPlayerList) {
                                    ((Tournamnet_Detail_Activity) mActivity).preSelectedPlayerInfoArrayList.get(j).isLocked = true;
                                    ((Tournamnet_Detail_Activity) mActivity).preSelectedPlayerInfoArrayList.get(j).isAddedToSelectedPlayerList = true;
                                    ((Tournamnet_Detail_Activity) mActivity).selectedPlayerInfoArrayList.add(((Tournamnet_Detail_Activity) mActivity).preSelectedPlayerInfoArrayList.get(j));
                                    ((Tournamnet_Detail_Activity) mActivity).userCurrentVirtualBalance -= Integer.valueOf(((Tournamnet_Detail_Activity) mActivity).preSelectedPlayerInfoArrayList.get(j).basePrice);
                                }
                            }
                            // Shows the balance after all deductions are done.
                            updateUserCurrentBalance();
                        }
                        // Arguments go in the order forwards, midfielders, defenders, matching the
                        // parameter list.
                        if (assignPlayerListToFeild) {
                            initializePlayerFormation(((Tournamnet_Detail_Activity) mActivity).formation_Forward, ((Tournamnet_Detail_Activity) mActivity).formation_Midfeilder, ((Tournamnet_Detail_Activity) mActivity).formation_Defender);
                        }
                    }
                } else {
                    AlertUtils.showToast(mActivity, res.message);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts false and is only ever set to true, in NetworkResponse.
     */
    private boolean assignPlayerListToFeild = false;

    /**
     * Rebuilds every slot and fills it from the activity's selected list, reusing isSelected as a
     * placed marker. All players are first reset to false; then each slot takes the first unplaced
     * player whose realPosition equals that line's label and marks that player placed. Example: in
     * a 4-4-2 with the list ordered D1, M1, D2, the first defender slot gets D1, the second D2,
     * and the first midfield slot M1. Players beyond a line's slot count stay false.
     */
    private void initializePlayerFormation(int noForward, int NoOfMidfilder, int NoOfDefender) {
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        llDefender.removeAllViews();
        llMidfeilder.removeAllViews();
        llForward.removeAllViews();
        // The list is created if missing; otherwise old triples are dropped so onClick's index
        // lookup sees only the rebuilt views.
        if (arrayListPlayerName == null) {
            arrayListPlayerName = new ArrayList<>();
        } else {
            arrayListPlayerName.clear();
        }
        for (PlayerInfo playerInfoModel : ((Tournamnet_Detail_Activity) mActivity).selectedPlayerInfoArrayList) {
            playerInfoModel.isSelected = false;
        }
        // Ids and triple order repeat initializeFormation exactly, so onClick's id ranges and
        // index lookup keep working after the rebuild.
        for (int i = 1; i <= NoOfDefender; i++) {
            ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.row_player_selection, llDefender, false);
            TextView tvBall = (TextView) viewGroup.findViewById(R.id.tvBall);
            final TextView tvText = (TextView) viewGroup.findViewById(R.id.tvText);
            final TextView tvAmount = (TextView) viewGroup.findViewById(R.id.tvAmount);
            tvBall.setId(i);
            tvText.setId(i + 10);
            tvAmount.setId(i + 20);
            tvBall.setOnClickListener(this);
            arrayListPlayerName.add(tvText);
            arrayListPlayerName.add(tvBall);
            arrayListPlayerName.add(tvAmount);
            for (int j = 0; j < ((Tournamnet_Detail_Activity) mActivity).selectedPlayerInfoArrayList.size(); j++) {
                if (!((Tournamnet_Detail_Activity) mActivity).selectedPlayerInfoArrayList.get(j).isSelected) {
                    if (((Tournamnet_Detail_Activity) mActivity).selectedPlayerInfoArrayList.get(j).realPosition.equals(getString(R.string.Defender))) {
                        tvBall.setText(((Tournamnet_Detail_Activity) mActivity).selectedPlayerInfoArrayList.get(j).jerseyNum);
                        tvBall.setTag(((Tournamnet_Detail_Activity) mActivity).selectedPlayerInfoArrayList.get(j));
                        // basePrice is shown in thousands: "7500" becomes 7.5, displayed as "$7.5"
                        // followed by the k string.
                        float playerPrize = Float.valueOf(((Tournamnet_Detail_Activity) mActivity).selectedPlayerInfoArrayList.get(j).basePrice) / 1000;
                        tvAmount.setText("$" + playerPrize + getString(R.string.k));
                        // Captains get the C string appended to their name.
                        if (((Tournamnet_Detail_Activity) mActivity).selectedPlayerInfoArrayList.get(j).isCaptaion) {
                            tvText.setText(((Tournamnet_Detail_Activity) mActivity).selectedPlayerInfoArrayList.get(j).firstName + " " + ((Tournamnet_Detail_Activity) mActivity).selectedPlayerInfoArrayList.get(j).lastName + getString(R.string.C));
                        } else {
                            tvText.setText(((Tournamnet_Detail_Activity) mActivity).selectedPlayerInfoArrayList.get(j).firstName + " " + ((Tournamnet_Detail_Activity) mActivity).selectedPlayerInfoArrayList.get(j).lastName);
                        }
                        ((Tournamnet_Detail_Activity) mActivity).selectedPlayerInfoArrayList.get(j).isSelected = true;
                        // One player per slot: the search stops at the first match. A slot with no
                        // unplaced player for its line stays blank and untagged.
                        break;
                    }
                }
            }
            llDefender.addView(viewGroup);
        }
        for (int i = 1; i <= NoOfMidfilder; i++) {
            ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.row_player_selection, llMidfeilder, false);
            TextView tvBall = (TextView) viewGroup.findViewById(R.id.tvBall);
            tvBall.setBackground(getResources().getDrawable(R.drawable.ball_red));
            TextView tvText = (TextView) viewGroup.findViewById(R.id.tvText);
            TextView tvAmount = (TextView) viewGroup.findViewById(R.id.tvAmount);
            tvBall.setId(i + 30);
            tvText.setId(i + 40);
            tvAmount.setId(i + 50);
            tvBall.setOnClickListener(this);
            arrayListPlayerName.add(tvText);
            arrayListPlayerName.add(tvBall);
            arrayListPlayerName.add(tvAmount);
            for (int j = 0; j < ((Tournamnet_Detail_Activity) mActivity).selectedPlayerInfoArrayList.size(); j++) {
                if (!((Tournamnet_Detail_Activity) mActivity).selectedPlayerInfoArrayList.get(j).isSelected) {
                    // Same fill as the defender loop, matched on the Midfielder label.
                    if (((Tournamnet_Detail_Activity) mActivity).selectedPlayerInfoArrayList.get(j).realPosition.equals(getString(R.string.Midfielder))) {
                        tvBall.setText(((Tournamnet_Detail_Activity) mActivity).selectedPlayerInfoArrayList.get(j).jerseyNum);
                        tvBall.setTag(((Tournamnet_Detail_Activity) mActivity).selectedPlayerInfoArrayList.get(j));
                        float playerPrize = Float.valueOf(((Tournamnet_Detail_Activity) mActivity).selectedPlayerInfoArrayList.get(j).basePrice) / 1000;
                        tvAmount.setText("$" + playerPrize + getString(R.string.k));
                        if (((Tournamnet_Detail_Activity) mActivity).selectedPlayerInfoArrayList.get(j).isCaptaion) {
                            tvText.setText(((Tournamnet_Detail_Activity) mActivity).selectedPlayerInfoArrayList.get(j).firstName + " " + ((Tournamnet_Detail_Activity) mActivity).selectedPlayerInfoArrayList.get(j).lastName + getString(R.string.C));
                        } else {
                            tvText.setText(((Tournamnet_Detail_Activity) mActivity).selectedPlayerInfoArrayList.get(j).firstName + " " + ((Tournamnet_Detail_Activity) mActivity).selectedPlayerInfoArrayList.get(j).lastName);
                        }
                        ((Tournamnet_Detail_Activity) mActivity).selectedPlayerInfoArrayList.get(j).isSelected = true;
                        break;
                    }
                }
            }
            llMidfeilder.addView(viewGroup);
        }
        for (int i = 1; i <= noForward; i++) {
            ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.row_player_selection, llForward, false);
            TextView tvBall = (TextView) viewGroup.findViewById(R.id.tvBall);
            tvBall.setBackground(getResources().getDrawable(R.drawable.ball_yellow));
            TextView tvText = (TextView) viewGroup.findViewById(R.id.tvText);
            TextView tvAmount = (TextView) viewGroup.findViewById(R.id.tvAmount);
            tvBall.setId(i + 60);
            tvText.setId(i + 70);
            tvAmount.setId(i + 80);
            tvBall.setOnClickListener(this);
            arrayListPlayerName.add(tvText);
            arrayListPlayerName.add(tvBall);
            arrayListPlayerName.add(tvAmount);
            for (int j = 0; j < ((Tournamnet_Detail_Activity) mActivity).selectedPlayerInfoArrayList.size(); j++) {
                if (!((Tournamnet_Detail_Activity) mActivity).selectedPlayerInfoArrayList.get(j).isSelected) {
                    // Same fill as the defender loop, matched on the Forward label; here the tag
                    // is set before the jersey number, which does not change the result.
                    if (((Tournamnet_Detail_Activity) mActivity).selectedPlayerInfoArrayList.get(j).realPosition.equals(getString(R.string.Forward))) {
                        tvBall.setTag(((Tournamnet_Detail_Activity) mActivity).selectedPlayerInfoArrayList.get(j));
                        tvBall.setText(((Tournamnet_Detail_Activity) mActivity).selectedPlayerInfoArrayList.get(j).jerseyNum);
                        float playerPrize = Float.valueOf(((Tournamnet_Detail_Activity) mActivity).selectedPlayerInfoArrayList.get(j).basePrice) / 1000;
                        tvAmount.setText("$" + playerPrize + getString(R.string.k));
                        if (((Tournamnet_Detail_Activity) mActivity).selectedPlayerInfoArrayList.get(j).isCaptaion) {
                            tvText.setText(((Tournamnet_Detail_Activity) mActivity).selectedPlayerInfoArrayList.get(j).firstName + " " + ((Tournamnet_Detail_Activity) mActivity).selectedPlayerInfoArrayList.get(j).lastName + getString(R.string.C));
                        } else {
                            tvText.setText(((Tournamnet_Detail_Activity) mActivity).selectedPlayerInfoArrayList.get(j).firstName + " " + ((Tournamnet_Detail_Activity) mActivity).selectedPlayerInfoArrayList.get(j).lastName);
                        }
                        ((Tournamnet_Detail_Activity) mActivity).selectedPlayerInfoArrayList.get(j).isSelected = true;
                        break;
                    }
                }
            }
            llForward.addView(viewGroup);
        }
        // The goalkeeper slot is filled last and only once: the first unplaced Goalkeeper wins,
        // and any others stay unplaced.
        for (int j = 0; j < ((Tournamnet_Detail_Activity) mActivity).selectedPlayerInfoArrayList.size(); j++) {
            if (!((Tournamnet_Detail_Activity) mActivity).selectedPlayerInfoArrayList.get(j).isSelected) {
                if (((Tournamnet_Detail_Activity) mActivity).selectedPlayerInfoArrayList.get(j).realPosition.equals(getString(R.string.Goalkeeper))) {
                    tvGoalKeeperBall.setText(((Tournamnet_Detail_Activity) mActivity).selectedPlayerInfoArrayList.get(j).jerseyNum);
                    tvGoalKeeperBall.setTag(((Tournamnet_Detail_Activity) mActivity).selectedPlayerInfoArrayList.get(j));
                    float playerPrize = Float.valueOf(((Tournamnet_Detail_Activity) mActivity).selectedPlayerInfoArrayList.get(j).basePrice) / 1000;
                    tvGoalKeeperAmount.setText("$" + playerPrize + getString(R.string.k));
                    if (((Tournamnet_Detail_Activity) mActivity).selectedPlayerInfoArrayList.get(j).isCaptaion) {
                        tvGoalKeeperText.setText(((Tournamnet_Detail_Activity) mActivity).selectedPlayerInfoArrayList.get(j).firstName + " " + ((Tournamnet_Detail_Activity) mActivity).selectedPlayerInfoArrayList.get(j).lastName + getString(R.string.C));
                    } else {
                        tvGoalKeeperText.setText(((Tournamnet_Detail_Activity) mActivity).selectedPlayerInfoArrayList.get(j).firstName + " " + ((Tournamnet_Detail_Activity) mActivity).selectedPlayerInfoArrayList.get(j).lastName);
                    }
                    ((Tournamnet_Detail_Activity) mActivity).selectedPlayerInfoArrayList.get(j).isSelected = true;
                    break;
                }
            }
        }
    }

    /**
     * Shows the spinner and starts its animation, or hides it and cancels the animation;
     * NetworkResponse calls this with false on every response.
     */
    private void showProgressBar(boolean value) {
        if (value) {
            progressicon.setVisibility(View.VISIBLE);
            if (animation != null) {
                animation.start();
            }
        } else {
            progressicon.setVisibility(View.GONE);
            if (animation != null) {
                animation.cancel();
            }
        }
    }

    /**
     * Acts only on the spinner and leaves any other view alone; it is called to start the loading
     * spin just before the request is sent.
     */
    private void showView(View v) {
        if (v == progressicon) {
            progressicon.setVisibility(View.VISIBLE);
            if (animation != null) {
                animation.start();
            }
        }
    }
}
