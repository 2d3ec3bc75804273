/*
 * Shows an edited contest lineup on a pitch layout and sends it to the server. initVariable reads
 * the contest id, captain uid, match list and player list from the intent extras. initView binds
 * the views, builds a spinning progress animation and places players into the 3-4-3 slots through
 * setDefaultFormation, which also marks the captain and sets is_sub to false for each placed
 * player. Tapping Done builds a JSON body, copying match id, date and timezone into each player
 * from arrMatch, and sends it through ParsingManager. NetworkResponse stops the progress icon and
 * shows a dialog, and on status 200 that dialog's button opens HomeActivity with the task cleared.
 */
package com.alvara.activity;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvara.Listeners.NetworkResponseListener;
import com.alvara.R;
import com.alvara.adapter.ChoosePlayerInEditLineUpAdapter;
import com.alvara.api_call.entities.EditLineUpResponse;
import com.alvara.api_call.entities.Match;
import com.alvara.api_call.entities.PlayerInfo;
import com.alvara.api_call.network.ParsingManager;
import com.alvara.dialog.AlertDialogCustoms;
import com.alvara.generalFunction.playerformationValidation;
import com.alvara.utils.AlertUtils;
import com.alvara.utils.CheckConnection;
import com.alvara.utils.Prefs;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedInput;

public class SaveCurrentEditedLineUpActivity extends BaseActivity implements View.OnClickListener, NetworkResponseListener {

    private TextView tvDone;
    /**
     * Each Text view shows a player's name and holds that PlayerInfo as its tag, and the Ball view
     * of the same colour and index shows that player's jersey number.
     */
    private TextView tvRedText1;
    private TextView tvRedText2;
    private TextView tvRedText3;
    private TextView tvRedText4;
    private TextView tvPinkText1;
    private TextView tvPinkText2;
    private TextView tvPinkText3;
    private TextView tvYellowText1;
    private TextView tvYellowText2;
    private TextView tvYellowText3;
    private TextView tvBlueText1;
    private TextView tvRedBall1;
    private TextView tvRedBall2;
    private TextView tvRedBall3;
    private TextView tvRedBall4;
    private TextView tvPinkBall1;
    private TextView tvPinkBall2;
    private TextView tvPinkBall3;
    private TextView tvYellowBall1;
    private TextView tvYellowBall2;
    private TextView tvYellowBall3;
    private TextView tvBlueBall1;
    private ImageView progressicon;//progressicon
    private ObjectAnimator animation;//progress icon animation
    /**
     * Stays "-1" when the intent lacks the extras, so a player is marked captain only if its
     * playerUID equals "-1".
     */
    private String captainId = "-1";//player uid of the captain
    /**
     * Holds the same PlayerInfo objects that the formation methods tag onto the views and that the
     * request body is built from, so is_sub, isCaptaion and match fields set on them flow into the
     * JSON.
     */
    private ArrayList<PlayerInfo> arrContestPlayerList = new ArrayList<PlayerInfo>();//list of contest player
    /**
     * Searched by getMatchId to find the fixture a player's team plays in, matching the team on
     * either the home or away side.
     */
    private ArrayList<Match> arrMatch = new ArrayList<>();
    private Dialog dialogPlayerList;
    /**
     * Sent as contest_id in the request; stays empty if the extras were missing.
     */
    private String contestId = "";
    private ChoosePlayerInEditLineUpAdapter playerAdapter;
    private ListView lstSelectPlayer;
    ArrayList<PlayerInfo> arrlstPlayer = new ArrayList<PlayerInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only inflates the layout; views are looked up in initView, not here.
        setContentView(R.layout.save_edited_lineup_activity);


    }

    @Override
    public void initVariable() {
        // All four fields are read only when both contestId and captainId keys exist; otherwise
        // only a toast is shown and the fields keep their defaults of "-1", "" and empty lists.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("contestId") && getIntent().getExtras().containsKey("captainId")) {
            captainId = getIntent().getExtras().getString("captainId");
            contestId = getIntent().getExtras().getString("contestId");
            // The match and player lists are read inside the same check, so they come from the
            // intent only when the two id keys are present.
            arrMatch = (ArrayList<Match>) getIntent().getExtras().getSerializable("arrMatch");
            arrContestPlayerList = (ArrayList<PlayerInfo>) getIntent().getExtras().getSerializable("arrlstPlayer");

        } else {
            AlertUtils.showToast(this, "param is missing");
        }

    }

    @Override
    public void initView() {


        tvDone = (TextView) links(R.id.tvDone);
        tvDone.setOnClickListener(this);

        progressicon = (ImageView) links(R.id.progressicon);
        // Spins the icon around its vertical axis one full turn every 3000 ms, repeating without
        // end and restarting from 0 each cycle; it is built here but started only by
        // setProgressIconVisible(true).
        animation = ObjectAnimator.ofFloat(progressicon, "rotationY", 0.0f, 360f);
        animation.setDuration(3000);
        animation.setRepeatCount(ObjectAnimator.INFINITE);
        animation.setRepeatMode(ObjectAnimator.RESTART);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        // The views must be bound first, because setDefaultFormation writes names, jersey numbers
        // and tags into them and would fail on unset fields.
        initFormationView();
        // Reads arrContestPlayerList and captainId, so the lineup shown reflects the intent data
        // only if initVariable has already filled them.
        setDefaultFormation();


    }


    /**
     * Binds all eleven name views and eleven jersey views and gives each this activity as click
     * listener.
     */
    private void initFormationView() {
        tvRedText1 = (TextView) links(R.id.tvRedText1);
        tvRedText1.setOnClickListener(this);

        tvRedText2 = (TextView) links(R.id.tvRedText2);
        tvRedText2.setOnClickListener(this);

        tvRedText3 = (TextView) links(R.id.tvRedText3);
        tvRedText3.setOnClickListener(this);

        tvRedText4 = (TextView) links(R.id.tvRedText4);
        tvRedText4.setOnClickListener(this);

        tvPinkText1 = (TextView) links(R.id.tvPinkText1);
        tvPinkText1.setOnClickListener(this);

        tvPinkText2 = (TextView) links(R.id.tvPinkText2);
        tvPinkText2.setOnClickListener(this);

        tvPinkText3 = (TextView) links(R.id.tvPinkText3);
        tvPinkText3.setOnClickListener(this);

        tvYellowText1 = (TextView) links(R.id.tvYellowText1);
        tvYellowText1.setOnClickListener(this);

        tvYellowText2 = (TextView) links(R.id.tvYellowText2);
        tvYellowText2.setOnClickListener(this);

        tvYellowText3 = (TextView) links(R.id.tvYellowText3);
        tvYellowText3.setOnClickListener(this);

        tvBlueText1 = (TextView) links(R.id.tvBlueText1);
        tvBlueText1.setOnClickListener(this);


        tvYellowBall3 = (TextView) links(R.id.tvYellowBall3);
        tvYellowBall3.setOnClickListener(this);

        tvYellowBall2 = (TextView) links(R.id.tvYellowBall2);
        tvYellowBall2.setOnClickListener(this);

        tvYellowBall1 = (TextView) links(R.id.tvYellowBall1);
        tvYellowBall1.setOnClickListener(this);


        tvPinkBall1 = (TextView) links(R.id.tvPinkBall1);
        tvPinkBall1.setOnClickListener(this);
        tvPinkBall2 = (TextView) links(R.id.tvPinkBall2);
        tvPinkBall2.setOnClickListener(this);
        tvPinkBall3 = (TextView) links(R.id.tvPinkBall3);
        tvPinkBall3.setOnClickListener(this);

        tvRedBall1 = (TextView) links(R.id.tvRedBall1);
        tvRedBall1.setOnClickListener(this);

        tvRedBall2 = (TextView) links(R.id.tvRedBall2);
        tvRedBall2.setOnClickListener(this);

        tvRedBall3 = (TextView) links(R.id.tvRedBall3);
        tvRedBall3.setOnClickListener(this);

        tvRedBall4 = (TextView) links(R.id.tvRedBall4);
        tvRedBall4.setOnClickListener(this);


        tvBlueBall1 = (TextView) links(R.id.tvBlueBall1);
        tvBlueBall1.setOnClickListener(this);

    }

    /**
     * set match id, date and timezone of the player from the match of his team
     *
     * @param playerModel
     */
    private void getMatchId(PlayerInfo playerModel) {
        // Takes the first match in list order whose home or away team id equals the player's
        // teamUID and copies its id, date and timezone into the player; e.g. a player with teamUID
        // "7" and matches with teams (3,5) and (7,9) gets the second match's values.
        for (int i = 0; i < arrMatch.size(); i++) {
            Match model = arrMatch.get(i);
            if (playerModel.teamUID.equals(model.homeTeamId) || playerModel.teamUID.equals(model.awayTeamId)) {
                playerModel.matchId = model.matchId;
                playerModel.date = model.date;
                playerModel.timezone = model.timezone;
                return;
            }
        }
        // Reached only when no match fits; the player's match fields keep whatever values they
        // already had and are still sent in the request.
        AlertUtils.showToast(this, "match id is not found for player" + playerModel.toString());
    }

    /**
     * call api for edit lineup
     * param passed as follow
     * {
     * "ContestParticipant": { "contest_id", "user_id" },
     * "ContestPlayer":
     * [
     * { "is_captain", "player_id", "player_uID", "match_id", "date", "timezone", "is_sub" },
     * ...
     * ]
     * }
     */
    private void callApiForEditLineUp() {
        try {
            // Without a connection only the info dialog is shown and no request is built, so the
            // progress icon never appears.
            if (!CheckConnection.isConnected(this)) {
                new AlertDialogCustoms(this, getString(R.string.app_name), getString(R.string.check_internet));
            } else {
                try {
                    // Shown before building the body so the user sees progress; it is hidden again
                    // by NetworkResponse or by the catch below if building fails.
                    setProgressIconVisible(true);
                    JSONObject jsonContestData = new JSONObject();
                    jsonContestData.put("contest_id", contestId);
                    // The user id comes from stored preferences, not from the intent.
                    jsonContestData.put("user_id", Prefs.getUserID(this));
                    JSONArray jArrPlayerDetail = new JSONArray();
                    // Runs over every player passed in, including those no formation slot took, in
                    // list order; getMatchId updates each model first so the match fields written
                    // below are current.
                    for (PlayerInfo model : arrContestPlayerList) {
                        getMatchId(model);
                        JSONObject jPlayer = new JSONObject();
                        // Exactly the players whose playerUID equals captainId get is_captain
                        // true; with the default "-1" normally none do.
                        if (model.playerUID.equals(captainId))
                            jPlayer.put("is_captain", true);
                        else
                            jPlayer.put("is_captain", false);
                        jPlayer.put("player_id", model.playerId);
                        jPlayer.put("player_uID", model.playerUID);
                        jPlayer.put("match_id", model.matchId);
                        jPlayer.put("date", model.date);
                        jPlayer.put("timezone", model.timezone);
                        // Placed players carry false here because the formation method cleared it;
                        // players left without a slot send whatever is_sub value they arrived
                        // with.
                        jPlayer.put("is_sub", model.is_sub);

                        jArrPlayerDetail.put(jPlayer);
                    }

                    JSONObject jsonData = new JSONObject();
                    jsonData.put("ContestParticipant", jsonContestData);
                    jsonData.put("ContestPlayer", jArrPlayerDetail);
                    // Encodes the JSON text as UTF-8 bytes tagged as application/json; getBytes
                    // with a charset name can throw UnsupportedEncodingException, which the catch
                    // below handles.
                    TypedInput jsonTypeData = new TypedByteArray("application/json",
                            jsonData.toString().getBytes("UTF-8"));

                    // Passes this activity, which implements NetworkResponseListener, so the
                    // server reply is handled in NetworkResponse.
                    ParsingManager.getInstance(this).editLineUp(this, jsonTypeData);

                } catch (Exception e) {
                    // Hides the spinner because no response will arrive to hide it when building
                    // or sending the request throws.
                    setProgressIconVisible(false);
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            // Catches failures of the connection check or the no-network dialog, which the inner
            // catch does not cover.
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home arrow closes this screen; the event is still passed to the superclass
        // afterwards.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initActionBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();

        // Replaces the default up arrow with a custom drawable, and the default title is hidden in
        // favour of the toolbar's own tvTitle view.
        ab.setHomeAsUpIndicator(R.drawable.ic_right_arrow);
        ab.setDisplayShowHomeEnabled(true);
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setDisplayShowCustomEnabled(true);
        ab.setDisplayShowTitleEnabled(false);
        TextView tvTitle = (TextView) toolbar.findViewById(R.id.tvTitle);

        tvTitle.setText(getString(R.string.EDIT_LINEUPS));


    }

    @Override
    public void NetworkResponse(String method, Object response) {
        // Stops the spinner for any response method, before checking which call it answers.
        animation.cancel();
        progressicon.setVisibility(View.GONE);
        // Only the edit lineup reply is handled; other methods just stop the progress icon.
        if (method.equals("/editLineup.json")) {
            EditLineUpResponse res = (EditLineUpResponse) response;
            // On status 200 the dialog gets dialogListener so its button leads to the home screen;
            // any other status shows the server message in a plain dialog and the user stays here.
            if (res.status == 200) {
                new AlertDialogCustoms(this.mActivity, getString(R.string.app_name), res.message, dialogListener, true);
            } else {
                new AlertDialogCustoms(this, getString(R.string.app_name), res.message);
            }
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public void addAdapter() {

    }

    /**
     * Shows the icon and starts the rotation together, or hides it and cancels the rotation, so
     * the two never get out of step.
     */
    private void setProgressIconVisible(boolean isVisible) {
        if (isVisible) {
            progressicon.setVisibility(View.VISIBLE);
            animation.start();
        } else {
            progressicon.setVisibility(View.GONE);
            animation.cancel();
        }
    }


    @Override
    public void onClick(View v) {
        // Only the Done view has a case; the formation views also register this listener, but
        // their clicks match no case and change nothing.
        switch (v.getId()) {
            case R.id.tvDone:
                callApiForEditLineUp();
                break;


        }
    }


    /**
     * Copies a jersey number into the Ball view paired with the tapped Text view; yellow views and
     * any other id match no case, so nothing changes for them.
     */
    private void changeTshirtNumber(View v, String jerseyNum) {
        switch (v.getId()) {
            case R.id.tvBlueText1:
                tvBlueBall1.setText(jerseyNum);
                break;
            case R.id.tvPinkText1:
                tvPinkBall1.setText(jerseyNum);
                break;
            case R.id.tvPinkText2:
                tvPinkBall2.setText(jerseyNum);
                break;
            case R.id.tvPinkText3:
                tvPinkBall3.setText(jerseyNum);
                break;

            case R.id.tvRedText1:
                tvRedBall1.setText(jerseyNum);
                break;
            case R.id.tvRedText2:
                tvRedBall2.setText(jerseyNum);
                break;
            case R.id.tvRedText3:
                tvRedBall3.setText(jerseyNum);
                break;
            case R.id.tvRedText4:
                tvRedBall4.setText(jerseyNum);
                break;
        }

    }


    /**
     * always set default formation 3-4-3
     */
    private void setDefaultFormation() {
        //change list according player type
        playerformationValidation.setPlayerType(arrContestPlayerList, this);
        // Sets isCaptaion on every player, true only where playerUID equals captainId, so a stale
        // flag from an earlier screen is replaced before names are drawn.
        for (int i = 0; i < arrContestPlayerList.size(); i++) {
            if (arrContestPlayerList.get(i).playerUID.equals(captainId)) {
                arrContestPlayerList.get(i).isCaptaion = true;
            } else {
                arrContestPlayerList.get(i).isCaptaion = false;
            }
        }

        // The two literals compared differ, so the 3-4-3 placement is the one applied.
        if ("3-4-3".equals("4-3-3")) {
            setNewFormation_4_3_3();
        } else {
            setNewFormation_3_4_3();
        }

    }

    // place players in 4-3-3 formation
    private void setNewFormation_4_3_3() {
        // Each flag records whether its slot is filled, so every slot takes only the first player
        // of its type not already placed.
        boolean set1stGoalKeeper = false;
        boolean set1stDefender = false;
        boolean set2ndDefender = false;
        boolean set3rdDefender = false;
        boolean set4thDefender = false;
        boolean set1stMidfeilder = false;
        boolean set2ndMidfeilder = false;
        boolean set3rdMidfeilder = false;
        boolean set1stForward = false;
        boolean set2ndForward = false;
        boolean set3rdForward = false;
        // Walks the list once in order; e.g. types 2,2,2,2,2 fill the four red slots with the
        // first four and leave the fifth without a slot or an is_sub change.
        for (int i = 0; i < arrContestPlayerList.size(); i++) {
            // In this layout the single blue slot takes the first type "1" player, the four red
            // slots take type "2", the three pink slots type "3" and the three yellow slots type
            // "4"; unlike the 3-4-3 method, no captain mark is added to names.
            if (arrContestPlayerList.get(i).playerType.equals("1") && !set1stGoalKeeper) {
                arrContestPlayerList.get(i).is_sub = false;
                tvBlueBall1.setText(arrContestPlayerList.get(i).jerseyNum);
                tvBlueText1.setText(arrContestPlayerList.get(i).firstName + " " + arrContestPlayerList.get(i).lastName);
                tvBlueText1.setTag(arrContestPlayerList.get(i));
                set1stGoalKeeper = true;
            } else if (arrContestPlayerList.get(i).playerType.equals("2") && !set1stDefender) {
                tvRedBall1.setText(arrContestPlayerList.get(i).jerseyNum);
                arrContestPlayerList.get(i).is_sub = false;
                tvRedText1.setText(arrContestPlayerList.get(i).firstName + " " + arrContestPlayerList.get(i).lastName);
                tvRedText1.setTag(arrContestPlayerList.get(i));
                set1stDefender = true;
            } else if (arrContestPlayerList.get(i).playerType.equals("2") && !set2ndDefender) {
                tvRedBall2.setText(arrContestPlayerList.get(i).jerseyNum);
                arrContestPlayerList.get(i).is_sub = false;
                tvRedText2.setText(arrContestPlayerList.get(i).firstName + " " + arrContestPlayerList.get(i).lastName);
                tvRedText2.setTag(arrContestPlayerList.get(i));
                set2ndDefender = true;
            } else if (arrContestPlayerList.get(i).playerType.equals("2") && !set3rdDefender) {
                tvRedBall3.setText(arrContestPlayerList.get(i).jerseyNum);
                arrContestPlayerList.get(i).is_sub = false;
                tvRedText3.setText(arrContestPlayerList.get(i).firstName + " " + arrContestPlayerList.get(i).lastName);
                tvRedText3.setTag(arrContestPlayerList.get(i));
                set3rdDefender = true;
            } else if (arrContestPlayerList.get(i).playerType.equals("2") && !set4thDefender) {
                tvRedBall4.setText(arrContestPlayerList.get(i).jerseyNum);
                arrContestPlayerList.get(i).is_sub = false;
                tvRedText4.setText(arrContestPlayerList.get(i).firstName + " " + arrContestPlayerList.get(i).lastName);
                tvRedText4.setTag(arrContestPlayerList.get(i));
                set4thDefender = true;
            } else if (arrContestPlayerList.get(i).playerType.equals("3") && !set1stMidfeilder) {
                tvPinkBall1.setText(arrContestPlayerList.get(i).jerseyNum);
                arrContestPlayerList.get(i).is_sub = false;
                tvPinkText1.setText(arrContestPlayerList.get(i).firstName + " " + arrContestPlayerList.get(i).lastName);
                tvPinkText1.setTag(arrContestPlayerList.get(i));
                set1stMidfeilder = true;
            } else if (arrContestPlayerList.get(i).playerType.equals("3") && !set2ndMidfeilder) {
                tvPinkBall2.setText(arrContestPlayerList.get(i).jerseyNum);
                arrContestPlayerList.get(i).is_sub = false;
                tvPinkText2.setText(arrContestPlayerList.get(i).firstName + " " + arrContestPlayerList.get(i).lastName);
                tvPinkText2.setTag(arrContestPlayerList.get(i));
                set2ndMidfeilder = true;
            } else if (arrContestPlayerList.get(i).playerType.equals("3") && !set3rdMidfeilder) {
                tvPinkBall3.setText(arrContestPlayerList.get(i).jerseyNum);
                arrContestPlayerList.get(i).is_sub = false;
                tvPinkText3.setText(arrContestPlayerList.get(i).firstName + " " + arrContestPlayerList.get(i).lastName);
                tvPinkText3.setTag(arrContestPlayerList.get(i));
                set3rdMidfeilder = true;
            } else if (arrContestPlayerList.get(i).playerType.equals("4") && !set1stForward) {
                tvYellowBall1.setText(arrContestPlayerList.get(i).jerseyNum);
                arrContestPlayerList.get(i).is_sub = false;
                tvYellowText1.setText(arrContestPlayerList.get(i).firstName + " " + arrContestPlayerList.get(i).lastName);
                tvYellowText1.setTag(arrContestPlayerList.get(i));
                set1stForward = true;
            } else if (arrContestPlayerList.get(i).playerType.equals("4") && !set2ndForward) {
                tvYellowBall2.setText(arrContestPlayerList.get(i).jerseyNum);
                arrContestPlayerList.get(i).is_sub = false;
                tvYellowText2.setText(arrContestPlayerList.get(i).firstName + " " + arrContestPlayerList.get(i).lastName);
                tvYellowText2.setTag(arrContestPlayerList.get(i));
                set2ndForward = true;
            } else if (arrContestPlayerList.get(i).playerType.equals("4") && !set3rdForward) {
                tvYellowBall3.setText(arrContestPlayerList.get(i).jerseyNum);
                arrContestPlayerList.get(i).is_sub = false;
                tvYellowText3.setText(arrContestPlayerList.get(i).firstName + " " + arrContestPlayerList.get(i).lastName);
                tvYellowText3.setTag(arrContestPlayerList.get(i));

                set3rdForward = true;
            }
        }
    }

    // place players in 3-4-3 formation
    private void setNewFormation_3_4_3() {
        // Flags work as in the 4-3-3 method; a slot left unfilled because the list has too few
        // players of that type keeps whatever text the layout gives it.
        boolean set1stGoalKeeper = false;
        boolean set1stDefender = false;
        boolean set2ndDefender = false;
        boolean set3rdDefender = false;
        boolean set1stMidfeilder = false;
        boolean set2ndMidfeilder = false;
        boolean set3rdMidfeilder = false;
        boolean set4thMidfeilder = false;
        boolean set1stForward = false;
        boolean set2ndForward = false;
        boolean set3rdForward = false;
        // Single pass in list order; e.g. types 2,2,1,3,2,2 put the first three type "2" players
        // in pink 1 to 3, the type "1" player in blue, the type "3" player in red 1, and leave the
        // fourth type "2" player unplaced.
        for (int i = 0; i < arrContestPlayerList.size(); i++) {
            // Here the red row of four holds type "3" players and the pink row of three holds type
            // "2", the reverse of the 4-3-3 placement; the captain's name shows the first name
            // followed by the R.string.C text instead of the last name.
            if (arrContestPlayerList.get(i).playerType.equals("1") && !set1stGoalKeeper) {
                if (arrContestPlayerList.get(i).isCaptaion)
                    tvBlueText1.setText(arrContestPlayerList.get(i).firstName + " " + getString(R.string.C));
                else
                    tvBlueText1.setText(arrContestPlayerList.get(i).firstName + " " + arrContestPlayerList.get(i).lastName);


                tvBlueBall1.setText(arrContestPlayerList.get(i).jerseyNum);
                arrContestPlayerList.get(i).is_sub = false;
                // The tag links the view to the same PlayerInfo object in arrContestPlayerList, so
                // later changes to that object are visible through the view.
                tvBlueText1.setTag(arrContestPlayerList.get(i));
                set1stGoalKeeper = true;
            } else if (arrContestPlayerList.get(i).playerType.equals("3") && !set1stMidfeilder) {
                // Same pattern as the blue slot: name or captain mark, jersey number, is_sub
                // false, tag, then the flag so the next type "3" player falls through to the next
                // red slot.
                if (arrContestPlayerList.get(i).isCaptaion)
                    tvRedText1.setText(arrContestPlayerList.get(i).firstName + " " + getString(R.string.C));
                else
                    tvRedText1.setText(arrContestPlayerList.get(i).firstName + " " + arrContestPlayerList.get(i).lastName);
                tvRedBall1.setText(arrContestPlayerList.get(i).jerseyNum);
                arrContestPlayerList.get(i).is_sub = false;
                tvRedText1.setTag(arrContestPlayerList.get(i));
                set1stMidfeilder = true;
            } else if (arrContestPlayerList.get(i).playerType.equals("3") && !set2ndMidfeilder) {
                if (arrContestPlayerList.get(i).isCaptaion)
                    tvRedText2.setText(arrContestPlayerList.get(i).firstName + " " + getString(R.string.C));
                else
                    tvRedText2.setText(arrContestPlayerList.get(i).firstName + " " + arrContestPlayerList.get(i).lastName);

                tvRedBall2.setText(arrContestPlayerList.get(i).jerseyNum);
                arrContestPlayerList.get(i).is_sub = false;
                tvRedText2.setTag(arrContestPlayerList.get(i));
                set2ndMidfeilder = true;
            } else if (arrContestPlayerList.get(i).playerType.equals("3") && !set3rdMidfeilder) {
                if (arrContestPlayerList.get(i).isCaptaion)
                    tvRedText3.setText(arrContestPlayerList.get(i).firstName + " " + getString(R.string.C));
                else
                    tvRedText3.setText(arrContestPlayerList.get(i).firstName + " " + arrContestPlayerList.get(i).lastName);
                tvRedBall3.setText(arrContestPlayerList.get(i).jerseyNum);
                arrContestPlayerList.get(i).is_sub = false;
                tvRedText3.setTag(arrContestPlayerList.get(i));
                set3rdMidfeilder = true;
            } else if (arrContestPlayerList.get(i).playerType.equals("3") && !set4thMidfeilder) {
                if (arrContestPlayerList.get(i).isCaptaion)
                    tvRedText4.setText(arrContestPlayerList.get(i).firstName + " " + getString(R.string.C));
                else
                    tvRedText4.setText(arrContestPlayerList.get(i).firstName + " " + arrContestPlayerList.get(i).lastName);

                tvRedBall4.setText(arrContestPlayerList.get(i).jerseyNum);
                arrContestPlayerList.get(i).is_sub = false;
                tvRedText4.setTag(arrContestPlayerList.get(i));
                set4thMidfeilder = true;
            } else if (arrContestPlayerList.get(i).playerType.equals("2") && !set1stDefender) {
                if (arrContestPlayerList.get(i).isCaptaion)
                    tvPinkText1.setText(arrContestPlayerList.get(i).firstName + " " + getString(R.string.C));
                else
                    tvPinkText1.setText(arrContestPlayerList.get(i).firstName + " " + arrContestPlayerList.get(i).lastName);
                tvPinkBall1.setText(arrContestPlayerList.get(i).jerseyNum);
                arrContestPlayerList.get(i).is_sub = false;
                tvPinkText1.setTag(arrContestPlayerList.get(i));
                set1stDefender = true;
            } else if (arrContestPlayerList.get(i).playerType.equals("2") && !set2ndDefender) {

                if (arrContestPlayerList.get(i).isCaptaion)
                    tvPinkText2.setText(arrContestPlayerList.get(i).firstName + " " + getString(R.string.C));
                else
                    tvPinkText2.setText(arrContestPlayerList.get(i).firstName + " " + arrContestPlayerList.get(i).lastName);
                tvPinkBall2.setText(arrContestPlayerList.get(i).jerseyNum);
                arrContestPlayerList.get(i).is_sub = false;
                tvPinkText2.setTag(arrContestPlayerList.get(i));
                set2ndDefender = true;
            } else if (arrContestPlayerList.get(i).playerType.equals("2") && !set3rdDefender) {
                if (arrContestPlayerList.get(i).isCaptaion)
                    tvPinkText3.setText(arrContestPlayerList.get(i).firstName + " " + getString(R.string.C));
                else
                    tvPinkText3.setText(arrContestPlayerList.get(i).firstName + " " + arrContestPlayerList.get(i).lastName);
                tvPinkBall3.setText(arrContestPlayerList.get(i).jerseyNum);
                arrContestPlayerList.get(i).is_sub = false;
                tvPinkText3.setTag(arrContestPlayerList.get(i));
                set3rdDefender = true;
            } else if (arrContestPlayerList.get(i).playerType.equals("4") && !set1stForward) {
                if (arrContestPlayerList.get(i).isCaptaion)
                    tvYellowText1.setText(arrContestPlayerList.get(i).firstName + " " + getString(R.string.C));
                else
                    tvYellowText1.setText(arrContestPlayerList.get(i).firstName + " " + arrContestPlayerList.get(i).lastName);
                tvYellowBall1.setText(arrContestPlayerList.get(i).jerseyNum);
                arrContestPlayerList.get(i).is_sub = false;
                tvYellowText1.setTag(arrContestPlayerList.get(i));
                set1stForward = true;
            } else if (arrContestPlayerList.get(i).playerType.equals("4") && !set2ndForward) {
                if (arrContestPlayerList.get(i).isCaptaion)
                    tvYellowText2.setText(arrContestPlayerList.get(i).firstName + " " + getString(R.string.C));
                else
                    tvYellowText2.setText(arrContestPlayerList.get(i).firstName + " " + arrContestPlayerList.get(i).lastName);
                tvYellowBall2.setText(arrContestPlayerList.get(i).jerseyNum);
                arrContestPlayerList.get(i).is_sub = false;
                tvYellowText2.setTag(arrContestPlayerList.get(i));
                set2ndForward = true;
            } else if (arrContestPlayerList.get(i).playerType.equals("4") && !set3rdForward) {
                if (arrContestPlayerList.get(i).isCaptaion)
                    tvYellowText3.setText(arrContestPlayerList.get(i).firstName + " " + getString(R.string.C));
                else
                    tvYellowText3.setText(arrContestPlayerList.get(i).firstName + " " + arrContestPlayerList.get(i).lastName);
                tvYellowBall3.setText(arrContestPlayerList.get(i).jerseyNum);
                arrContestPlayerList.get(i).is_sub = false;
                tvYellowText3.setTag(arrContestPlayerList.get(i));
                set3rdForward = true;
            }
        }
    }

    /**
     * listener of dialog
     */
    View.OnClickListener dialogListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // go back to home screen
            Intent intent = new Intent();
            // NEW_TASK with CLEAR_TASK clears the current task before HomeActivity starts, so Back
            // cannot return to this screen or the ones that led to it.
            intent.setClass(SaveCurrentEditedLineUpActivity.this, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    };
}
