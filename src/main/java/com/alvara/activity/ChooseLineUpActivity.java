/*
 * Shows a contest line-up on a fixed pitch of eleven slots and submits it to join the contest.
 * initVariable reads the contest id, entry fee, captain id and player list from the launching
 * Intent and marks the captain in that list. initView binds the slot views, builds the spinner
 * animation and places players into slots by their playerType code. Tapping Done makes callApi
 * serialize every player in the list to JSON and send it through ParsingManager; the Done button
 * stays disabled and the spinner shows until NetworkResponse arrives. On a 200 status the user's
 * balance is saved to Prefs and the dialog button returns to HomeActivity with a cleared task.
 */
package com.alvara.activity;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvara.Listeners.NetworkResponseListener;
import com.alvara.R;
import com.alvara.adapter.ChoosePlayerAdapter;
import com.alvara.api_call.entities.JoinContestResponse;
import com.alvara.api_call.entities.PlayerInfo;
import com.alvara.api_call.network.ParsingManager;
import com.alvara.dialog.AlertDialogCustoms;
import com.alvara.utils.AlertUtils;
import com.alvara.utils.CheckConnection;
import com.alvara.utils.ImageLoaderUtil;
import com.alvara.utils.Prefs;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedInput;

/**
 * Acts as its own click listener for the Done button and as the NetworkResponseListener that
 * receives the join result, since callApi passes this to joinContest.
 */
public class ChooseLineUpActivity extends BaseActivity implements View.OnClickListener, NetworkResponseListener {

    public Toolbar toolbar;
    private TextView tvDone;
    private TextView tvRedText1, tvRedText2, tvRedText3, tvRedText4, tvPinkText1, tvPinkText2, tvPinkText3, tvYellowText1, tvYellowText2, tvYellowText3, tvBlueText1;
    private TextView tvYellowBall3, tvYellowBall2, tvYellowBall1, tvPinkBall1, tvPinkBall2, tvPinkBall3, tvRedBall1, tvRedBall2, tvRedBall3, tvRedBall4, tvBlueBall1;
    ArrayList<PlayerInfo> arrlstPlayer;
    /**
     * Replaced from the Intent in initVariable; that method does not require this key, so a
     * missing ContestId extra leaves it null rather than empty.
     */
    private String ContestId = "";
    /**
     * Entry fee kept as text: initVariable converts the int extra to a String, and callApi sends
     * it as a JSON string under entry_fees.
     */
    private String ContestPrice = "0";
    /**
     * Compared by equals against each playerUID, both when marking isCaptaion in initVariable and
     * when building is_captain in callApi; initVariable only continues when this key is present,
     * so the default is replaced whenever the screen loads.
     */
    private String captainId = "-1";
    private Dialog dialogPlayerList;
    private ChoosePlayerAdapter playerAdapter;
    /**
     * Roster shared by every step: replaced by the Intent's list, its PlayerInfo objects get
     * isCaptaion and is_sub updated in place, and callApi sends every entry, whether or not it was
     * placed in a slot.
     */
    private ArrayList<PlayerInfo> arrContestPlayerList = new ArrayList<PlayerInfo>();
    private ListView lstSelectPlayer;
    /**
     * Spinner image and its rotation; animation stays null until initView builds it, which is why
     * showProgressBar checks it before starting or cancelling.
     */
    private ImageView progressicon;
    private ObjectAnimator animation = null;
    /**
     * click on dialog button
     */
    View.OnClickListener dialogListener = new View.OnClickListener() {
        @Override
        public
        void onClick(View v) {
            Intent intent = new Intent();
            intent.setClass(ChooseLineUpActivity.this, HomeActivity.class);
            // start in a new task and clear the existing task and back stack
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    };

    public
    ChooseLineUpActivity() {
        arrlstPlayer = new ArrayList<PlayerInfo>();
    }

    /**
     * Api Calling method for Join Contest .
     */
    private
    void callApi() {
        // With no connection only an alert is shown; the button stays enabled and no request is
        // sent.
        if (!CheckConnection.isConnected(this)) {
            try {
                new AlertDialogCustoms(this, getString(R.string.txt_internet_alert), getString(R.string.check_internet));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                // Spinner on and Done disabled before the request so a second tap cannot send the
                // same join again while waiting; NetworkResponse undoes both.
                showProgressBar(true);
                tvDone.setEnabled(false);
                // Each player becomes one JSON object; e.g. with captainId "p7" the entry whose
                // playerUID is "p7" gets is_captain true and all others false. is_sub is false for
                // players placed in a slot by initView and keeps its received value for the rest.
                JSONArray jContestPlayer = new JSONArray();
                for (int i = 0; i < arrContestPlayerList.size(); i++) {
                    PlayerInfo model = arrContestPlayerList.get(i);
                    JSONObject jPlayer = new JSONObject();
                    if (model.playerUID.equals(captainId)) {
                        jPlayer.put("is_captain", true);
                    } else {
                        jPlayer.put("is_captain", false);
                    }
                    jPlayer.put("match_id", model.matchId);
                    jPlayer.put("player_id", model.playerId);
                    jPlayer.put("player_uID", model.playerUID);
                    jPlayer.put("is_sub", model.is_sub);
                    jContestPlayer.put(jPlayer);
                }
                // Resulting body shape:
                // {"ContestParticipant":{"contest_id":...},"ContestPlayer":[...],"Contest":{"entry_fees":...}}.
                JSONObject jContest = new JSONObject();
                jContest.put("entry_fees", ContestPrice);
                JSONObject jsonData = new JSONObject();

                JSONObject jsonContestData = new JSONObject();
                jsonContestData.put("contest_id", ContestId);
                jsonData.put("ContestParticipant", jsonContestData);
                jsonData.put("ContestPlayer", jContestPlayer);
                jsonData.put("Contest", jContest);

                // Wrapped as UTF-8 bytes with an application/json type so Retrofit sends the JSON
                // text as the raw request body.
                TypedInput jsonTypeData = new TypedByteArray("application/json", jsonData.toString().getBytes("UTF-8"));
                Log.i("tag", jsonTypeData.toString());
                // this is passed as the listener, so the outcome is delivered to NetworkResponse.
                ParsingManager.getInstance(this).joinContest(this, jsonTypeData);
            } catch (Exception ex) {
                // Any failure while building the body, such as a null playerUID making equals
                // throw, restores the spinner and the button so the user can tap Done again.
                showProgressBar(false);
                ex.printStackTrace();
                tvDone.setEnabled(true);
            }
        }
    }

    @Override
    public
    void NetworkResponse(String requested, Object response) {
        try {
            // The UI is reset first for every response, so the button comes back even for other
            // request paths or when the cast or field reads below throw.
            tvDone.setEnabled(true);
            showProgressBar(false);
            // Only the join path is handled; responses for any other path get just the reset
            // above.
            if (requested.equals("/joinContest.json")) {
                JoinContestResponse res = (JoinContestResponse) response;
                // Status 200 stores the remaining balance from the response in Prefs and gives the
                // dialog dialogListener; any other status shows the server message with no
                // navigation. A null data or userInfo throws here and is caught below after the UI
                // was already reset.
                if (res.status == 200) {
                    Prefs.setUserBalance(this, res.data.userInfo.remainingBalance);
                    new AlertDialogCustoms(mActivity, getString(R.string.app_name), res.message, dialogListener, true);
                } else {
                    new AlertDialogCustoms(mActivity, getString(R.string.app_name), res.message);
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //Function to show or hide progressbar according to flag.
    private
    void showProgressBar(boolean value) {
        // progressicon is hidden with GONE, so it takes no layout space while idle, and the
        // animation is cancelled so it stops turning.
        if (value) {
            progressicon.setVisibility(View.VISIBLE);
            if (animation != null)
                animation.start();
        } else {
            progressicon.setVisibility(View.GONE);
            if (animation != null)
                animation.cancel();
        }
    }

    @Override
    protected
    void onCreate(Bundle savedInstanceState) {
        // Only the layout is set here; the findViewById calls in initView and initActionBar
        // resolve against this layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_player_for_line_up);

    }

    @Override
    public
    boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts like the back key; the event is still passed to super
        // afterwards.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public
    void initVariable() {
        // Both captainId and PlayerInfo extras are required; without either one a toast shows and
        // the activity finishes. ContestId and ContestPrice are read but not checked.
        if ((getIntent().getExtras() != null) && getIntent().getExtras().containsKey("captainId") && getIntent().getExtras().containsKey("PlayerInfo")) {
            ContestId = getIntent().getExtras().getString("ContestId");
            // getInt yields 0 when the key is absent, so the fee then becomes "0"; an extra of 50
            // becomes "50".
            ContestPrice = String.valueOf(getIntent().getExtras().getInt("ContestPrice"));
            captainId = getIntent().getExtras().getString("captainId");
            arrContestPlayerList = (ArrayList<PlayerInfo>) getIntent().getExtras().getSerializable("PlayerInfo");
            // Sets isCaptaion on every player whose playerUID equals captainId and clears it on
            // all others; the 3-4-3 placement reads this flag to show the captain marker.
            for (int i = 0; i < arrContestPlayerList.size(); i++) {
                PlayerInfo model = arrContestPlayerList.get(i);
                if (model.playerUID.equals(captainId)) {
                    model.isCaptaion = true;
                } else {
                    model.isCaptaion = false;
                }
            }

        } else {
            AlertUtils.showToast(this, "missing param");
            finish();
        }
    }

    @Override
    public
    void initView() {

        // The spinner turns around its vertical axis, one full turn every 3000 ms, restarting from
        // 0 forever, with the interpolator easing in and out within each turn. It is only built
        // here; showProgressBar starts and cancels it.
        progressicon = (ImageView) findViewById(R.id.progressicon);
        animation = ObjectAnimator.ofFloat(progressicon, "rotationY", 0.0f, 360f);
        animation.setDuration(3000);
        animation.setRepeatCount(ObjectAnimator.INFINITE);
        animation.setRepeatMode(ObjectAnimator.RESTART);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        // Done is the only view wired to this activity's onClick.
        tvDone = (TextView) findViewById(R.id.tvDone);
        tvDone.setOnClickListener(this);

        // Each slot is a name view paired with a number view (the Ball views): 4 red, 3 pink, 3
        // yellow and 1 blue, eleven slots in all.
        tvRedText1 = (TextView) findViewById(R.id.tvRedText1);
        tvRedText2 = (TextView) findViewById(R.id.tvRedText2);
        tvRedText3 = (TextView) findViewById(R.id.tvRedText3);
        tvRedText4 = (TextView) findViewById(R.id.tvRedText4);

        tvPinkText1 = (TextView) findViewById(R.id.tvPinkText1);
        tvPinkText2 = (TextView) findViewById(R.id.tvPinkText2);
        tvPinkText3 = (TextView) findViewById(R.id.tvPinkText3);

        tvYellowText1 = (TextView) findViewById(R.id.tvYellowText1);
        tvYellowText2 = (TextView) findViewById(R.id.tvYellowText2);
        tvYellowText3 = (TextView) findViewById(R.id.tvYellowText3);

        tvBlueText1 = (TextView) findViewById(R.id.tvBlueText1);

        tvYellowBall3 = (TextView) findViewById(R.id.tvYellowBall3);
        tvYellowBall2 = (TextView) findViewById(R.id.tvYellowBall2);
        tvYellowBall1 = (TextView) findViewById(R.id.tvYellowBall1);

        tvPinkBall1 = (TextView) findViewById(R.id.tvPinkBall1);
        tvPinkBall2 = (TextView) findViewById(R.id.tvPinkBall2);
        tvPinkBall3 = (TextView) findViewById(R.id.tvPinkBall3);

        tvRedBall1 = (TextView) findViewById(R.id.tvRedBall1);
        tvRedBall2 = (TextView) findViewById(R.id.tvRedBall2);
        tvRedBall3 = (TextView) findViewById(R.id.tvRedBall3);
        tvRedBall4 = (TextView) findViewById(R.id.tvRedBall4);

        tvBlueBall1 = (TextView) findViewById(R.id.tvBlueBall1);

        // Slot placement reads arrContestPlayerList, so it expects initVariable to have loaded the
        // roster already.
        if (("3-4-3").equals("4-3-3")) {
            setDefaultFormation_4_3_3();
        } else {
            setNewFormation_3_4_3();
        }

    }

    /**
     * Set Default Team Formation 4-3-3.
     */
    private
    void setDefaultFormation_4_3_3() {
        // One flag per slot; the else-if chain sends each player to the first still-empty slot of
        // its playerType, in list order: type "1" to blue, "2" to red 1-4, "3" to pink 1-3 and "4"
        // to yellow 1-3.
        boolean set1stGoalkeeper = false;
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
        // Trace with types ["2","1","2","2","2","2"]: the first four "2" entries fill red 1-4, the
        // "1" fills blue, and the sixth entry matches no branch, so it gets no slot and its is_sub
        // stays as received. Players with any other type code are skipped the same way.
        for (int i = 0; i < arrContestPlayerList.size(); i++) {
            if (arrContestPlayerList.get(i).playerType.equals("1") && !set1stGoalkeeper) {
                arrContestPlayerList.get(i).is_sub = false;
                tvBlueBall1.setText(arrContestPlayerList.get(i).jerseyNum);
                // Only the first name is shown in this layout and no captain marker is added.
                tvBlueText1.setText(arrContestPlayerList.get(i).firstName);
                // The PlayerInfo is kept as the view's tag so code holding the view can recover
                // which player fills that slot.
                tvBlueText1.setTag(arrContestPlayerList.get(i));
                set1stGoalkeeper = true;
            } else if (arrContestPlayerList.get(i).playerType.equals("2") && !set1stDefender) {
                tvRedBall1.setText(arrContestPlayerList.get(i).jerseyNum);
                arrContestPlayerList.get(i).is_sub = false;
                tvRedText1.setText(arrContestPlayerList.get(i).firstName);
                tvRedText1.setTag(arrContestPlayerList.get(i));
                set1stDefender = true;
            } else if (arrContestPlayerList.get(i).playerType.equals("2") && !set2ndDefender) {
                tvRedBall2.setText(arrContestPlayerList.get(i).jerseyNum);
                arrContestPlayerList.get(i).is_sub = false;
                tvRedText2.setText(arrContestPlayerList.get(i).firstName);
                tvRedText2.setTag(arrContestPlayerList.get(i));
                set2ndDefender = true;
            } else if (arrContestPlayerList.get(i).playerType.equals("2") && !set3rdDefender) {
                tvRedBall3.setText(arrContestPlayerList.get(i).jerseyNum);
                arrContestPlayerList.get(i).is_sub = false;
                tvRedText3.setText(arrContestPlayerList.get(i).firstName);
                tvRedText3.setTag(arrContestPlayerList.get(i));
                set3rdDefender = true;
            } else if (arrContestPlayerList.get(i).playerType.equals("2") && !set4thDefender) {
                tvRedBall4.setText(arrContestPlayerList.get(i).jerseyNum);
                arrContestPlayerList.get(i).is_sub = false;
                tvRedText4.setText(arrContestPlayerList.get(i).firstName);
                tvRedText4.setTag(arrContestPlayerList.get(i));
                set4thDefender = true;
            } else if (arrContestPlayerList.get(i).playerType.equals("3") && !set1stMidfeilder) {
                tvPinkBall1.setText(arrContestPlayerList.get(i).jerseyNum);
                arrContestPlayerList.get(i).is_sub = false;
                tvPinkText1.setText(arrContestPlayerList.get(i).firstName);
                tvPinkText1.setTag(arrContestPlayerList.get(i));
                set1stMidfeilder = true;
            } else if (arrContestPlayerList.get(i).playerType.equals("3") && !set2ndMidfeilder) {
                tvPinkBall2.setText(arrContestPlayerList.get(i).jerseyNum);
                arrContestPlayerList.get(i).is_sub = false;
                tvPinkText2.setText(arrContestPlayerList.get(i).firstName);
                tvPinkText2.setTag(arrContestPlayerList.get(i));
                set2ndMidfeilder = true;
            } else if (arrContestPlayerList.get(i).playerType.equals("3") && !set3rdMidfeilder) {
                tvPinkBall3.setText(arrContestPlayerList.get(i).jerseyNum);
                arrContestPlayerList.get(i).is_sub = false;
                tvPinkText3.setText(arrContestPlayerList.get(i).firstName);
                tvPinkText3.setTag(arrContestPlayerList.get(i));
                set3rdMidfeilder = true;
            } else if (arrContestPlayerList.get(i).playerType.equals("4") && !set1stForward) {
                tvYellowBall1.setText(arrContestPlayerList.get(i).jerseyNum);
                arrContestPlayerList.get(i).is_sub = false;
                tvYellowText1.setText(arrContestPlayerList.get(i).firstName);
                tvYellowText1.setTag(arrContestPlayerList.get(i));
                set1stForward = true;
            } else if (arrContestPlayerList.get(i).playerType.equals("4") && !set2ndForward) {
                tvYellowBall2.setText(arrContestPlayerList.get(i).jerseyNum);
                arrContestPlayerList.get(i).is_sub = false;
                tvYellowText2.setText(arrContestPlayerList.get(i).firstName);
                tvYellowText2.setTag(arrContestPlayerList.get(i));
                set2ndForward = true;
            } else if (arrContestPlayerList.get(i).playerType.equals("4") && !set3rdForward) {
                tvYellowBall3.setText(arrContestPlayerList.get(i).jerseyNum);
                arrContestPlayerList.get(i).is_sub = false;
                tvYellowText3.setText(arrContestPlayerList.get(i).firstName);
                tvYellowText3.setTag(arrContestPlayerList.get(i));
                set3rdForward = true;
            }
        }
    }

    /**
     * Set Team Formation 3-4-3.
     */
    private
    void setNewFormation_3_4_3() {
        // Same first-free-slot scheme with a different colour mapping: type "1" to blue, "3" to
        // the four red slots, "2" to the three pink slots and "4" to the three yellow slots.
        boolean set1stGoalkeeper = false;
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
        // E.g. types ["3","3","2","1","3"] fill red 1, red 2, pink 1, blue and red 3 in that
        // order; a fifth "3", a fourth "2" or a fourth "4" would match no branch and keep its
        // received is_sub.
        for (int i = 0; i < arrContestPlayerList.size(); i++) {
            if (arrContestPlayerList.get(i).playerType.equals("1") && !set1stGoalkeeper) {
                // The captain shows the first name followed by the R.string.C text in place of the
                // last name; every other player shows first and last name.
                if (arrContestPlayerList.get(i).isCaptaion) {
                    tvBlueText1.setText(arrContestPlayerList.get(i).firstName + " " + getString(R.string.C));
                } else {
                    tvBlueText1.setText(arrContestPlayerList.get(i).firstName + " " + arrContestPlayerList.get(i).lastName);
                }
                tvBlueBall1.setText(arrContestPlayerList.get(i).jerseyNum);
                // Placing a player marks it as a starter, which callApi then sends as is_sub
                // false.
                arrContestPlayerList.get(i).is_sub = false;
                tvBlueText1.setTag(arrContestPlayerList.get(i));
                set1stGoalkeeper = true;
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
                    tvYellowText2.setText(arrContestPlayerList.get(i).firstName + getString(R.string.C));
                } else {
                    tvYellowText2.setText(arrContestPlayerList.get(i).firstName + " " + arrContestPlayerList.get(i).lastName);
                }
                tvYellowBall2.setText(arrContestPlayerList.get(i).jerseyNum);
                arrContestPlayerList.get(i).is_sub = false;
                tvYellowText2.setTag(arrContestPlayerList.get(i));
                set2ndForward = true;
            } else if (arrContestPlayerList.get(i).playerType.equals("4") && !set3rdForward) {
                if (arrContestPlayerList.get(i).isCaptaion) {
                    tvYellowText3.setText(arrContestPlayerList.get(i).firstName + getString(R.string.C));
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

    @Override
    public
    void initActionBar() {
        // The toolbar replaces the default action bar; the screen title goes into the custom
        // tvTitle view inside it while the built-in title is switched off.
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        ab.setHomeAsUpIndicator(R.drawable.ic_right_arrow);// set a custom icon for the default home button
        ab.setDisplayShowHomeEnabled(true);// show or hide the default home button
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setDisplayShowCustomEnabled(true);// enable overriding the default toolbar layout
        ab.setDisplayShowTitleEnabled(false);// disable the default title element here (for centered title)
        TextView tvTitle = (TextView) toolbar.findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.EDIT_LINEUPS));

    }

    /**
     * No adapter is attached; players appear only in the fixed slot views filled by initView.
     */
    @Override
    public
    void addAdapter() {

    }

    /**
     * Nothing is fetched here; the roster comes from the Intent in initVariable.
     */
    @Override
    public
    void loadData() {

    }

    /**
     * Set title to textView below image.
     *
     * @param textView reference of TextView on which text will be set
     * @param TshirtNo T-shirt number which will be loaded.
     */

    private
    void setDrawableBelowView(TextView textView, String TshirtNo) {
        // Delegates with this activity as context, passing the view and number through unchanged.
        ImageLoaderUtil.setDrawableBelowView(this, textView, TshirtNo);
    }

    /**
     * Change the value of TShirt no of selected player.
     *
     * @param view            reference of TextView.
     * @param newTShirtNumber new Tshirt no. of selected player.
     */
    private
    void changeTshirtNumber(View view, String newTShirtNumber) {
        // Maps a name view's id to its paired number view, so a new shirt number shows in the
        // matching slot; an id with no case, the yellow name views among them, changes nothing.
        switch (view.getId()) {
            case R.id.tvBlueText1:
                tvBlueBall1.setText(newTShirtNumber);
                break;
            case R.id.tvPinkText1:
                tvPinkBall1.setText(newTShirtNumber);
                break;
            case R.id.tvPinkText2:
                tvPinkBall2.setText(newTShirtNumber);
                break;
            case R.id.tvPinkText3:
                tvPinkBall3.setText(newTShirtNumber);
                break;

            case R.id.tvRedText1:
                tvRedBall1.setText(newTShirtNumber);
                break;

            case R.id.tvRedText2:
                tvRedBall2.setText(newTShirtNumber);
                break;

            case R.id.tvRedText3:
                tvRedBall3.setText(newTShirtNumber);
                break;
            case R.id.tvRedText4:
                tvRedBall4.setText(newTShirtNumber);
                break;

        }

    }

    @Override
    public
    void onClick(View v) {
        // Only tvDone is handled; clicks from any other view do nothing.
        switch (v.getId()) {
            case R.id.tvDone:
                callApi();
                break;

        }

    }

}
