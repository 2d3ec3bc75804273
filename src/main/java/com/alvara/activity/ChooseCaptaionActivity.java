package com.alvara.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvara.Listeners.NetworkResponseListener;
import com.alvara.R;
import com.alvara.adapter.TournamentAdapter;
import com.alvara.api_call.entities.EditLineUpResponse;
import com.alvara.api_call.entities.JoinContestResponse;
import com.alvara.api_call.entities.PlayerInfo;
import com.alvara.api_call.network.ParsingManager;
import com.alvara.dialog.AlertDialogCustoms;
import com.alvara.utils.AlertUtils;
import com.alvara.utils.CheckConnection;
import com.alvara.utils.Prefs;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedInput;

/**
 * Lets the user pick a captain from a chosen lineup laid out by position on a pitch, then sends
 * the lineup either as a new contest entry or as an edit of an existing lineup.
 */
public class ChooseCaptaionActivity extends BaseActivity implements View.OnClickListener, NetworkResponseListener {

    /**
     * Players passed in through the "arrPlayerList" extra; this is only filled when that extra is
     * present. Each PlayerInfo's isSelected flag is reused by initializePlayerFormation to mark
     * players already placed in a slot.
     */
    private ArrayList<PlayerInfo> selectedPlayerInfoArrayList;

    /**
     * Outfield label and ball views stored in pairs, name view at each even index and its ball
     * view at the next odd index. Defenders come first, then midfielders, then forwards. The
     * goalkeeper is kept out of this list and handled through its own fields.
     */
    ArrayList<TextView> arrayListPlayerName;

    private TextView tvDone;
    private LinearLayout llForward;
    private LinearLayout llMidfeilder;
    private LinearLayout llDefender;

    private TextView tvGoalKeeperText;
    private TextView tvGoalKeeperAmount;

    private TextView tvGoalKeeperBall;

    String tournamentName;
    String contestId;
    String contestEntryFees;
    String lineup;

    private ImageView progressicon;
    private ObjectAnimator animation;

    public Toolbar toolbar;
    public String passcode;
    public boolean isPasscode;

    public String jsonData = "";


    /**
     * Slot counts per line, read from the "defender", "midfeilder" and "forward" extras; they
     * decide how many rows initializePlayerFormation inflates in each line.
     */
    private int formation_Defender = 0;

    private int formation_Midfeilder = 0;

    private int formation_Forward = 0;

    /**
     * "-1" means no captain chosen yet; tapping Done with this value shows a hint instead of
     * sending. A tap on a ball replaces it with that player's playerUID.
     */
    private String captaionId = "-1";

    /**
     * Cleared while a join or edit request is in flight so back presses, including the toolbar
     * home button, are ignored until NetworkResponse or a failed send sets it again.
     */
    private boolean allowRedirectToPreScreen = true;

    /**
     * Attached to the success dialogs; it starts HomeActivity with NEW_TASK, CLEAR_TOP and
     * CLEAR_TASK so the whole contest flow is dropped from the back stack.
     */
    View.OnClickListener dialogListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.setClass(mActivity, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the layout is set here; the view lookups happen in initView, which needs this
        // layout to be in place.
        setContentView(R.layout.line_up_feild_new);
    }

    @Override
    public void initVariable() {
        arrayListPlayerName = new ArrayList<TextView>();
        if (getIntent().getExtras() != null) {
            // Pass code values are read whenever extras exist, independent of the required-key
            // check below.
            passcode = getIntent().getExtras().getString("pass_code");
            isPasscode = getIntent().getExtras().getBoolean("is_pass_code");
        }

        // All five keys must be present or the screen shows a toast and closes. The formation
        // counts default to 0 when their values are absent, so a line with no count gets no rows.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("jsonData")
                && getIntent().getExtras().containsKey("tournamentName")
                && getIntent().getExtras().containsKey("defender")
                && getIntent().getExtras().containsKey("forward")
                && getIntent().getExtras().containsKey("midfeilder")) {

            formation_Defender = getIntent().getIntExtra("defender", 0);
            formation_Forward = getIntent().getIntExtra("forward", 0);
            formation_Midfeilder = getIntent().getIntExtra("midfeilder", 0);
            if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("arrPlayerList")) {

                // The captain id is read only alongside the player list, so without
                // "arrPlayerList" it stays at "-1".
                captaionId = getIntent().getStringExtra("captaionId");
                selectedPlayerInfoArrayList = (ArrayList<PlayerInfo>) getIntent().
                        getSerializableExtra("arrPlayerList");

            }
            // The outer test already requires these two keys, so this block runs whenever the
            // outer branch does. The remaining extras such as "contestId" or "lineup" are not
            // checked and read as null if missing.
            if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("jsonData")
                    && getIntent().getExtras().containsKey("tournamentName")) {
                contestEntryFees = getIntent().getStringExtra("contestEntryFees");
                tournamentName = getIntent().getStringExtra("tournamentName");
                contestId = getIntent().getStringExtra("contestId");
                lineup = getIntent().getStringExtra("lineup");
                jsonData = getIntent().getStringExtra("jsonData");
            }

        } else {
            AlertUtils.showToast(ChooseCaptaionActivity.this, " param is not sent tournamentName ");
            finish();
        }


    }


    @Override
    public void initView() {


        // Builds the spinning progress icon and wires the Done and goalkeeper taps. It then fills
        // the pitch, which needs the formation counts and player list set up by initVariable.
        progressicon = (ImageView) links(R.id.progressicon);

        // The animation flips the icon around its vertical axis, one full turn every 3000 ms,
        // repeating without end until showProgressBar(false) cancels it.
        animation =
                ObjectAnimator.ofFloat(progressicon, "rotationY", 0.0f, 360f);
        animation.setDuration(3000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        tvDone = (TextView) links(R.id.tvDone);
        tvDone.setOnClickListener(this);

        llForward = (LinearLayout) links(R.id.llForward);
        llMidfeilder = (LinearLayout) links(R.id.llMidfeilder);
        llDefender = (LinearLayout) links(R.id.llDefender);

        tvGoalKeeperBall = (TextView) links(R.id.tvGoalKeeperBall);
        tvGoalKeeperBall.setOnClickListener(this);
        tvGoalKeeperText = (TextView) links(R.id.tvGoalKeeperText);
        tvGoalKeeperAmount = (TextView) links(R.id.tvGoalKeeperAmount);


        // This call must come after the three line containers and the goalkeeper views are looked
        // up, because it writes into all of them.
        initializePlayerFormation(formation_Forward, formation_Midfeilder, formation_Defender);

    }

    @Override
    public void addAdapter() {

    }

    @Override
    public void loadData() {

    }

    private boolean assignPlayerListToFeild = false;


    /**
     * Moves the captain mark to the tapped player. It first rewrites the goalkeeper label and
     * every outfield label to the plain "first last" name, which removes any old captain suffix.
     * It then stores the tapped player's playerUID in captaionId and adds the suffix to that
     * player's label. If a ball has no player tag, the name lookup throws and the catch ends the
     * update at that point.
     */
    private void chooseCaptaion(TextView tvBall, TextView tvText) {
        try {

            PlayerInfo preSelectedPlayerInfo = (PlayerInfo) tvGoalKeeperBall.getTag();
            tvGoalKeeperText.setText(preSelectedPlayerInfo.firstName
                    + " " + preSelectedPlayerInfo.lastName);

            // This walks the pairs, with i on the name view and i + 1 on its ball. For a list of 6
            // views, i takes 0, 2 and 4, and the bound size - 1 keeps i + 1 inside the list.
            for (int i = 0; i < arrayListPlayerName.size() - 1; i += 2) {

                TextView preText = arrayListPlayerName.get(i);
                TextView preTextBall = arrayListPlayerName.get(i + 1);
                PlayerInfo playerInfo = (PlayerInfo) preTextBall.getTag();
                preText.setText(playerInfo.firstName + " " + playerInfo.lastName);

            }

            PlayerInfo playerInfo = (PlayerInfo) tvBall.getTag();

            captaionId = playerInfo.playerUID;
            tvText.setText(playerInfo.firstName + " " + playerInfo.lastName + getString(R.string.C));
            // The long click is fired on Done; what it triggers depends on listeners not set in
            // this class.
            tvDone.performLongClick();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tvDone:
                // Done is disabled at once so a second tap can't send the request twice. The
                // branch below turns it back on when no captain has been chosen.
                tvDone.setEnabled(false);
                if (!captaionId.equals("-1"))
                    callApi();
                else {
                    tvDone.setEnabled(true);
                    AlertUtils.showToast(mActivity, getString(R.string.choose_a_captain_by_tapping_on_the_players_circle));
                }

                break;

            case R.id.tvGoalKeeperBall: {
                chooseCaptaion(tvGoalKeeperBall, tvGoalKeeperText);
                break;
            }


            default:
                try {

                    // Finds the name view paired with the tapped ball by scanning the odd indexes
                    // and taking the view just before the match. For example, a tap on the ball at
                    // index 3 selects the name at index 2.
                    TextView preSelectedTextView = null;
                    for (int i = 1; i < arrayListPlayerName.size(); i += 2) {
                        if (arrayListPlayerName.get(i) == view) {
                            preSelectedTextView = arrayListPlayerName.get(i - 1);
                            break;
                        }
                    }

                    // Ball ids are 1–10 for defenders, 21–30 for midfielders and 41–50 for
                    // forwards, assuming at most ten players per line. For example, the second
                    // midfielder ball has id 22 and falls in the second branch. Every branch makes
                    // the same call, and ids above 60 are ignored.
                    if (view.getId() <= 20) {

                        chooseCaptaion((TextView) view, preSelectedTextView);

                    } else if (view.getId() <= 40) {

                        chooseCaptaion((TextView) view, preSelectedTextView);

                    } else if (view.getId() <= 60) {

                        chooseCaptaion((TextView) view, preSelectedTextView);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }
    }

    @Override
    public void initActionBar() {
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setVisibility(View.VISIBLE);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        // The up button shows the right-arrow drawable. The default title is hidden and the
        // toolbar's own tvTitle view shows the screen title instead.
        ab.setHomeAsUpIndicator(R.drawable.ic_right_arrow);
        ab.setDisplayShowHomeEnabled(true);
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setDisplayShowCustomEnabled(true);
        ab.setDisplayShowTitleEnabled(false);

        TextView tvTitle = (TextView) toolbar.findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.Select_Captain));
    }

    @Override
    public void onBackPressed() {
        // While a request is pending the press is dropped, so the user stays on this screen until
        // the response arrives.
        if (allowRedirectToPreScreen)
            super.onBackPressed();
    }

    private void callApi() {

        // When offline, Done is enabled again and an alert is shown; no state is locked.
        if (!CheckConnection.isConnected(mActivity)) {
            try {
                tvDone.setEnabled(true);
                new AlertDialogCustoms(mActivity, getString(R.string.txt_internet_alert),
                        getString(R.string.check_internet));

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {

            try {
                // Back navigation and Done stay locked and the spinner runs until NetworkResponse
                // reports back or the catch below undoes these steps.
                allowRedirectToPreScreen = false;


                tvDone.setEnabled(false);
                showProgressBar(true);

                JSONArray jContestPlayer = new JSONArray();


                // Each chosen player becomes one ContestPlayer entry. is_captain is true only
                // where playerUID equals captaionId, so exactly one entry is marked when the id
                // matches a listed player. Every entry is sent with is_sub false.
                for (int i = 0; i < selectedPlayerInfoArrayList.size(); i++) {

                    PlayerInfo model = selectedPlayerInfoArrayList.get(i);
                    JSONObject jPlayer = new JSONObject();
                    if (model.playerUID.equals(captaionId))
                        jPlayer.put("is_captain", true);
                    else
                        jPlayer.put("is_captain", false);

                    jPlayer.put("player_id", model.playerId);
                    jPlayer.put("player_uID", model.playerUID);

                    jPlayer.put("match_id", model.matchId);
                    jPlayer.put("date", model.date);
                    jPlayer.put("timezone", model.timezone);
                    jPlayer.put("is_sub", false);
                    jContestPlayer.put(jPlayer);
                }

                JSONObject jContest = new JSONObject();
                jContest.put("entry_fees", contestEntryFees);

                // The pass code comes from TournamentAdapter's static fields, not from the
                // passcode values this activity read from its extras.
                if (TournamentAdapter.isPasscode)
                    jContest.put("pass_code", TournamentAdapter.passCode);

                // This local object hides the jsonData field, so the intent's "jsonData" string is
                // not part of the request.
                JSONObject jsonData = new JSONObject();

                JSONObject jsonContestData = new JSONObject();

                jsonContestData.put("contest_id", contestId);

                // In edit mode the participant block also carries the user id and the existing
                // lineup value. The result looks like
                // {"ContestParticipant":{contest_id,user_id,lineup},"ContestPlayer":[...]}.
                if (getIntent().getExtras().containsKey("Operation")
                        && getIntent().getExtras().getString("Operation").equals("EditLineUp")) {

                    jsonContestData.put("user_id", Prefs.getUserID(this));
                    jsonContestData.put("lineup", lineup);
                }

                jsonData.put("ContestParticipant", jsonContestData);


                jsonData.put("ContestPlayer", jContestPlayer);

                // The Contest block, with entry fees and any pass code, is added only when
                // joining. An edit sends just the participant and players.
                if (!getIntent().getExtras().containsKey("Operation")
                        || !getIntent().getExtras().getString("Operation").equals("EditLineUp"))
                    jsonData.put("Contest", jContest);


                // The JSON text is sent as a UTF-8 byte body with an application/json content
                // type.
                TypedInput jsonTypeData = new TypedByteArray("application/json",
                        jsonData.toString().getBytes("UTF-8"));
                Log.i("tag", jsonTypeData.toString());


                // The reply goes to NetworkResponse through this listener. The request path it
                // reports decides which response type is expected there.
                if (getIntent().getExtras().containsKey("Operation")
                        && getIntent().getExtras().getString("Operation").equals("EditLineUp")) {

                    ParsingManager.getInstance(mActivity).editLineUp(this, jsonTypeData);
                } else {
                    ParsingManager.getInstance(mActivity).joinContest(this, jsonTypeData);
                }
            } catch (Exception e) {
                // If building or sending the request throws, the locks and spinner are undone so
                // the user can try again.
                allowRedirectToPreScreen = true;
                tvDone.setEnabled(true);
                showProgressBar(false);
                e.printStackTrace();
            }
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar up button goes through onBackPressed, so the in-flight lock applies to
            // it as well.
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void NetworkResponse(String requested, Object response) {

        try {

            // The UI state is restored before looking at the result, so Done and back work again
            // after any response, including an unrecognized path.
            allowRedirectToPreScreen = true;
            tvDone.setEnabled(true);
            showProgressBar(false);

            if (requested.equals("/joinContest.json")) {
                JoinContestResponse res = (JoinContestResponse) response;

                // Only status 200 updates the stored balance from the returned remaining balance
                // and shows the dialog that leads home. Any other status shows the server's
                // message and stays on this screen.
                if (res.status == 200) {
                    Prefs.setUserBalance(mActivity, res.data.userInfo.remainingBalance);

                    new AlertDialogCustoms(mActivity, getString(R.string.app_name),
                            res.message, dialogListener, true);

                } else {
                    new AlertDialogCustoms(mActivity, getString(R.string.app_name),
                            res.message);
                }

            } else if (requested.equals("/editLineup.json")) {

                EditLineUpResponse res = (EditLineUpResponse) response;

                // Edit responses follow the same pattern but leave the stored balance unchanged.
                if (res.status == 200) {

                    new AlertDialogCustoms(mActivity, getString(R.string.app_name),
                            res.message, dialogListener, true);
                } else
                    new AlertDialogCustoms(ChooseCaptaionActivity.this, getString(R.string.app_name),
                            res.message);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Rebuilds the pitch from scratch. It empties the three containers and the pair list and
     * resets every player's isSelected flag, so each player is placed in at most one slot. Each
     * slot takes the first unplaced player whose realPosition equals the localized position string
     * for that line.
     */
    private void initializePlayerFormation(int noForward, int NoOfMidfilder, int NoOfDefender) {
        LayoutInflater inflater = LayoutInflater.from(mActivity);

        llDefender.removeAllViews();
        llMidfeilder.removeAllViews();
        llForward.removeAllViews();

        if (arrayListPlayerName == null)
            arrayListPlayerName = new ArrayList<>();
        else
            arrayListPlayerName.clear();

        for (PlayerInfo item : selectedPlayerInfoArrayList)
            item.isSelected = false;

        // Defender rows use ids i and i + 10 and keep the ball background from the row layout.
        // Midfielders and forwards below get other drawables and offsets of 20/30 and 40/50.
        for (int i = 1; i <= NoOfDefender; i++) {
            View viewGroup = inflater.inflate(
                    R.layout.row_player_selection, llDefender, false);
            TextView tvBall = (TextView) viewGroup.findViewById(R.id.tvBall);
            TextView tvText = (TextView) viewGroup.findViewById(R.id.tvText);
            TextView tvAmount = (TextView) viewGroup.findViewById(R.id.tvAmount);
            tvBall.setId(i);
            tvText.setId(i + 10);
            tvBall.setOnClickListener(this);
            // The name view is added before the ball view, giving the even/odd order that onClick
            // and chooseCaptaion depend on.
            arrayListPlayerName.add(tvText);
            arrayListPlayerName.add(tvBall);

            // If there are fewer matching players than slots, the slot keeps the layout's default
            // text and its ball gets no tag.
            for (int j = 0; j < selectedPlayerInfoArrayList.size(); j++) {
                if (!selectedPlayerInfoArrayList.get(j).isSelected
                        && selectedPlayerInfoArrayList.get(j).realPosition.equals(getString(R.string.Defender))) {

                    tvBall.setText(selectedPlayerInfoArrayList.get(j).jerseyNum);
                    tvBall.setTag(selectedPlayerInfoArrayList.get(j));
                    // basePrice is a string divided into thousands. For example, "7500" gives 7.5
                    // and displays as "$7.5" followed by the k string, while "7000" displays as
                    // "$7.0".
                    float basePrice = Float.valueOf(selectedPlayerInfoArrayList.get(j).basePrice) / 1000;
                    tvAmount.setText("$" + basePrice + getString(R.string.k));

                    // The captain suffix here comes from each player's isCaptaion flag, not from
                    // captaionId.
                    if (selectedPlayerInfoArrayList.get(j).isCaptaion)
                        tvText.setText(selectedPlayerInfoArrayList.get(j).firstName
                                + " " + selectedPlayerInfoArrayList.get(j).lastName + getString(R.string.C));

                    else
                        tvText.setText(selectedPlayerInfoArrayList.get(j).firstName
                                + " " + selectedPlayerInfoArrayList.get(j).lastName);
                    // Marking the player as placed and breaking out makes the next slot pick the
                    // next unplaced player of the same position.
                    selectedPlayerInfoArrayList.get(j).isSelected = true;
                    break;
                }
            }
            llDefender.addView(viewGroup);
        }

        for (int i = 1; i <= NoOfMidfilder; i++) {
            View viewGroup = inflater.inflate(
                    R.layout.row_player_selection, llMidfeilder, false);
            TextView tvBall = (TextView) viewGroup.findViewById(R.id.tvBall);
            tvBall.setBackground(getResources().getDrawable(R.drawable.ball_red));
            TextView tvText = (TextView) viewGroup.findViewById(R.id.tvText);
            TextView tvAmount = (TextView) viewGroup.findViewById(R.id.tvAmount);
            tvBall.setId(i + 20);
            tvText.setId(i + 30);
            tvBall.setOnClickListener(this);
            arrayListPlayerName.add(tvText);
            arrayListPlayerName.add(tvBall);

            for (int j = 0; j < selectedPlayerInfoArrayList.size(); j++) {
                if (!selectedPlayerInfoArrayList.get(j).isSelected
                        && selectedPlayerInfoArrayList.get(j).realPosition.equals(getString(R.string.Midfielder))) {
                    tvBall.setText(selectedPlayerInfoArrayList.get(j).jerseyNum);
                    tvBall.setTag(selectedPlayerInfoArrayList.get(j));
                    float basePrice = Float.valueOf(selectedPlayerInfoArrayList.get(j).basePrice) / 1000;
                    tvAmount.setText("$" + basePrice + getString(R.string.k));
                    if (selectedPlayerInfoArrayList.get(j).isCaptaion)
                        tvText.setText(selectedPlayerInfoArrayList.get(j).firstName
                                + " " + selectedPlayerInfoArrayList.get(j).lastName + getString(R.string.C));

                    else
                        tvText.setText(selectedPlayerInfoArrayList.get(j).firstName
                                + " " + selectedPlayerInfoArrayList.get(j).lastName);
                    selectedPlayerInfoArrayList.get(j).isSelected = true;
                    break;
                }
            }
            llMidfeilder.addView(viewGroup);
        }

        for (int i = 1; i <= noForward; i++) {
            View viewGroup = inflater.inflate(
                    R.layout.row_player_selection, llForward, false);
            TextView tvBall = (TextView) viewGroup.findViewById(R.id.tvBall);
            tvBall.setBackground(getResources().getDrawable(R.drawable.ball_yellow));
            TextView tvText = (TextView) viewGroup.findViewById(R.id.tvText);
            TextView tvAmount = (TextView) viewGroup.findViewById(R.id.tvAmount);
            tvBall.setId(i + 40);
            tvText.setId(i + 50);
            tvBall.setOnClickListener(this);
            arrayListPlayerName.add(tvText);
            arrayListPlayerName.add(tvBall);

            for (int j = 0; j < selectedPlayerInfoArrayList.size(); j++) {
                if (!selectedPlayerInfoArrayList.get(j).isSelected
                        && selectedPlayerInfoArrayList.get(j).realPosition.equals(getString(R.string.Forward))) {
                    tvBall.setText(selectedPlayerInfoArrayList.get(j).jerseyNum);
                    tvBall.setTag(selectedPlayerInfoArrayList.get(j));
                    float basePrice = Float.valueOf(selectedPlayerInfoArrayList.get(j).basePrice) / 1000;
                    tvAmount.setText("$" + basePrice + getString(R.string.k));
                    if (selectedPlayerInfoArrayList.get(j).isCaptaion)
                        tvText.setText(selectedPlayerInfoArrayList.get(j).firstName
                                + " " + selectedPlayerInfoArrayList.get(j).lastName + getString(R.string.C));
                    else
                        tvText.setText(selectedPlayerInfoArrayList.get(j).firstName
                                + " " + selectedPlayerInfoArrayList.get(j).lastName);
                    selectedPlayerInfoArrayList.get(j).isSelected = true;
                    break;
                }
            }
            llForward.addView(viewGroup);
        }

        // Only the first unplaced goalkeeper is shown, in the fixed goalkeeper views. Its ball
        // reuses this activity as its click listener, set in initView.
        for (int j = 0; j < selectedPlayerInfoArrayList.size(); j++) {
            if (!selectedPlayerInfoArrayList.get(j).isSelected
                    && selectedPlayerInfoArrayList.get(j).realPosition.equals(getString(R.string.Goalkeeper))) {
                tvGoalKeeperBall.setText(selectedPlayerInfoArrayList.get(j).jerseyNum);
                tvGoalKeeperBall.setTag(selectedPlayerInfoArrayList.get(j));
                float basePrice = Float.valueOf(selectedPlayerInfoArrayList.get(j).basePrice) / 1000;
                tvGoalKeeperAmount.setText("$" + basePrice + getString(R.string.k));
                if (selectedPlayerInfoArrayList.get(j).isCaptaion)
                    tvGoalKeeperText.setText(selectedPlayerInfoArrayList.get(j).firstName
                            + " " + selectedPlayerInfoArrayList.get(j).lastName + getString(R.string.C));

                else
                    tvGoalKeeperText.setText(selectedPlayerInfoArrayList.get(j).firstName
                            + " " + selectedPlayerInfoArrayList.get(j).lastName);
                selectedPlayerInfoArrayList.get(j).isSelected = true;
                break;
            }
        }
    }

    /**
     * Shows the icon and starts its rotation, or hides it and cancels the rotation. The null
     * checks cover a call made before initView creates the animation.
     */
    private void showProgressBar(boolean showProgressBar) {
        if (showProgressBar) {
            progressicon.setVisibility(View.VISIBLE);
            if (animation != null)
                animation.start();

        } else {
            progressicon.setVisibility(View.GONE);
            if (animation != null)
                animation.cancel();
        }
    }

    /**
     * This matches only the progress icon and then does the same as showProgressBar(true); any
     * other view is left untouched.
     */
    private void showView(View v) {
        if (v == progressicon) {
            progressicon.setVisibility(View.VISIBLE);
            if (animation != null)
                animation.start();
        }
    }
}
