/*
 * Drives the contest-creation form: the user picks a tournament, a tournament type, a contest, an
 * entry count and a credit amount, and the fragment submits them to the server. The tournament
 * list comes from a JSON cache in Prefs or, if that is empty or unreadable, from the server. Once
 * the spinners are built, the contest list is fetched for the selected tournament and type, and it
 * is fetched again on later changes to either spinner. Every server reply arrives in
 * NetworkResponse, which branches on the request path. A successful create stores the contest
 * details on the host CreateContestActivity and swaps in Confirm_Create_Contest_Fragment, which
 * reads them back.
 */
package com.alvara.fragment;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.alvara.Listeners.NetworkResponseListener;
import com.alvara.R;
import com.alvara.activity.CreateContestActivity;
import com.alvara.activity.HomeActivity;
import com.alvara.api_call.entities.ContestListingResponse;
import com.alvara.api_call.entities.CreateContestResponse;
import com.alvara.api_call.entities.Match;
import com.alvara.api_call.entities.TournamentTypeModel;
import com.alvara.api_call.network.ParsingManager;
import com.alvara.dialog.AlertDialogCustoms;
import com.alvara.utils.AlertUtils;
import com.alvara.utils.CheckConnection;
import com.alvara.utils.Prefs;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CreateContestFragment extends BaseFragment implements View.OnClickListener, NetworkResponseListener {
    /**
     * Backs spinnerContestName with arrayListContestName, so refilling that list and notifying
     * this adapter updates the spinner.
     */
    ArrayAdapter<String> adapterContest;
    /**
     * Entry count sent with the create request and later passed to the confirmation screen; it is
     * taken from the checked radio button just before the request.
     */
    String strNumOFEntry = "0";
    ArrayList<String> arrayListTournamentName = new ArrayList<>();
    ArrayList<String> arrayListContestName = new ArrayList<>();
    private ImageView progressicon;
    private ObjectAnimator animation;
    private RadioGroup rgForPvp, rgFor50_50;
    private Spinner spinnerTournamnet, spinnerTournamnetType, spinnerContestName;
    private EditText edCredit;
    private TextView tvCreate;
    /**
     * Indexed by spinnerTournamnet position, so its order must match arrayListTournamentName.
     */
    private ArrayList<TournamentTypeModel.TournamentInfo> arrTournamentTypeArrayList = new ArrayList<>();
    /**
     * Indexed by spinnerContestName position; intializeContestSpinner derives the names from it in
     * the same order.
     */
    private ArrayList<ContestListingResponse.ContestInfo> arrContestArrayList = new ArrayList<>();
    public CreateContestFragment() {
        super();
        setContentView(R.layout.create_contest, true);
    }

    /**
     * Both parameters are ignored; it returns a plain instance.
     */
    public static CreateContestFragment newInstance(String param1, String param2) {
        return new CreateContestFragment();
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        if (activity instanceof HomeActivity) {
            mAct = (HomeActivity) activity;
        }
    }

    @Override
    public void initVariable() {
        if (getActivity() instanceof CreateContestActivity) {
            ((CreateContestActivity) getActivity()).rlMain.setBackgroundDrawable(null);
            ((CreateContestActivity) getActivity()).rlMain.setBackgroundColor(ContextCompat.getColor(getActivity(), android.R.color.white));
            ((CreateContestActivity) getActivity()).toolbar.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        }
    }


    /**
     * Builds ten radio buttons with ids 1 to 10 and labels twice the id, i.e. 2, 4, ..., 20; the
     * one with id 3, labelled "6", starts checked. Existing children are removed first so a
     * rebuild does not stack duplicates.
     */
    private void initializeRadioGroup() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());

        rgFor50_50.removeAllViews();
        for (int i = 1; i <= 10; i++) {
            RadioButton rdbtn = (RadioButton) inflater.inflate(R.layout.radio_button, rgFor50_50, false);
            rdbtn.setText(i * 2 + "");
            rdbtn.setId(i);
            if (i == 3) {
                rdbtn.setChecked(true);
            }
            rgFor50_50.addView(rdbtn);
        }
    }

    @Override
    public void initView() {
        if (!isAlreadyLoaded) {
            rgFor50_50 = (RadioGroup) links(R.id.rgFor50_50);
            // The 50/50 group starts hidden; the tournament-type listener later shows whichever
            // group matches the selected type.
            rgFor50_50.setVisibility(View.GONE);
            rgForPvp = (RadioGroup) links(R.id.rgForPvp);
            initializeRadioGroup();

            progressicon = (ImageView) links(R.id.progressicon);
            // The progress icon spins around its vertical axis once every 3 seconds until
            // setVisible(false) or NetworkResponse cancels it.
            animation = ObjectAnimator.ofFloat(progressicon, "rotationY", 0.0f, 360.0f);
            animation.setDuration(3000);
            animation.setRepeatCount(ObjectAnimator.INFINITE);
            animation.setRepeatMode(ObjectAnimator.RESTART);
            animation.setInterpolator(new AccelerateDecelerateInterpolator());
            edCredit = (EditText) links(R.id.edCredit);
            spinnerTournamnet = (Spinner) links(R.id.spinnerTournamnet);
            spinnerTournamnetType = (Spinner) links(R.id.spinnerTournamnetType);
            spinnerContestName = (Spinner) links(R.id.spinnerContestName);

            adapterContest = new ArrayAdapter<>(getActivity(), R.layout.row_spinner_setting, arrayListContestName);

            spinnerContestName.setAdapter(adapterContest);

            spinnerContestName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    ((TextView) adapterView.getChildAt(0)).setTextColor(getResources().getColor(R.color.colorPrimary));
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            try {
                String tournamentType = Prefs.getTournamentData(getActivity());
                // An empty cached string means no tournaments were saved, so they are fetched;
                // otherwise the cached JSON is parsed back into the list and the spinners are
                // built without a network call.
                if (tournamentType.equals("")) {
                    callApiForGetType();
                } else {
                    Gson gson = new Gson();
                    arrTournamentTypeArrayList = gson.fromJson(tournamentType, new TypeToken<ArrayList<TournamentTypeModel.TournamentInfo>>() {
                    }.getType());
                    intializeTournamentSpinner();
                }

            } catch (Exception e) {
                // Any failure reading or parsing the cache falls back to fetching from the server.
                callApiForGetType();
                e.printStackTrace();
            }
            tvCreate = (TextView) links(R.id.tvCreate);
            tvCreate.setOnClickListener(this);
        }
    }

    private void callApiForGetContestList() {
        if (!CheckConnection.isConnected(getActivity())) {
            new AlertDialogCustoms(getActivity(), getString(R.string.app_name), getString(R.string.check_internet));
        } else {
            int tournamentType;
            // Type code for the contest list is 1 when the first type is selected and 3 otherwise;
            // e.g. position 1 sends "3".
            if (spinnerTournamnetType.getSelectedItemPosition() == 0) {
                tournamentType = 1;
            } else {
                tournamentType = 3;
            }
            setVisible(true);
            // The tournament id is looked up by the selected tournament position in
            // arrTournamentTypeArrayList.
            ParsingManager.getInstance(getActivity()).getTournamentListForCreateNewContest(String.valueOf(tournamentType), arrTournamentTypeArrayList.get(spinnerTournamnet.getSelectedItemPosition()).tournamentId, this);
        }
    }

    private void callApiForGetType() {
        if (!CheckConnection.isConnected(getActivity())) {
            new AlertDialogCustoms(getActivity(), getString(R.string.app_name), getString(R.string.check_internet));
        } else {
            setVisible(true);
            ParsingManager.getInstance(getActivity()).getTournamentTypeList(this);
        }
    }

    private void callApiForCreateContest() {
        if (!CheckConnection.isConnected(getActivity())) {
            new AlertDialogCustoms(getActivity(), getString(R.string.app_name), getString(R.string.check_internet));
        } else {
            try {
                // Checks run in order and stop at the first failure with a toast: tournament,
                // contest, then credit. A null tournament selection throws inside the first check
                // and is only logged by the catch below, so no request is sent; TextUtils.isEmpty
                // treats a null contest selection as empty.
                if (((String) spinnerTournamnet.getSelectedItem()).equals("")) {
                    AlertUtils.showToast(getActivity(), getString(R.string.valid_no_tournament));
                } else if (TextUtils.isEmpty((String) spinnerContestName.getSelectedItem())) {
                    AlertUtils.showToast(getActivity(), getString(R.string.valid_no_Contest));
                } else if (TextUtils.isEmpty(edCredit.getText().toString())) {
                    AlertUtils.showToast(getActivity(), getString(R.string.valid_credit));
                } else {
                    // The entry count is read from the group that matches the selected type: the
                    // PvP group for position 0, the 50/50 group otherwise.
                    if (spinnerTournamnetType.getSelectedItemPosition() == 0) {
                        int radioButtonID = rgForPvp.getCheckedRadioButtonId();
                        RadioButton radioButton = (RadioButton) rgForPvp.findViewById(radioButtonID);
                        strNumOFEntry = radioButton.getText().toString();
                    } else {
                        int radioButtonID = rgFor50_50.getCheckedRadioButtonId();
                        RadioButton radioButton = (RadioButton) rgFor50_50.findViewById(radioButtonID);
                        strNumOFEntry = radioButton.getText().toString();
                    }
                    setVisible(true);
                    // The type code sent here is the spinner position plus 2, so position 0 sends
                    // "2" and position 1 sends "3"; the contest id comes from arrContestArrayList
                    // at the selected contest position.
                    ParsingManager.getInstance(getActivity()).createContest(String.valueOf(spinnerTournamnetType.getSelectedItemPosition() + 2),
                            arrTournamentTypeArrayList.get(spinnerTournamnet.getSelectedItemPosition()).tournamentId,
                            edCredit.getText().toString(),
                            arrContestArrayList.get(spinnerContestName.getSelectedItemPosition()).contestId, strNumOFEntry, this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Rebuilds the names in place rather than replacing the list, because adapterContest holds a
     * reference to arrayListContestName.
     */
    private void intializeContestSpinner() {
        arrayListContestName.clear();
        for (ContestListingResponse.ContestInfo model : arrContestArrayList) {
            arrayListContestName.add(model.title);
        }
        adapterContest.notifyDataSetChanged();
    }

    /**
     * Creates the tournament spinner from arrTournamentTypeArrayList, attaches the type spinner,
     * and then fetches the contest list once for the initial selections.
     */
    private void intializeTournamentSpinner() {
        for (TournamentTypeModel.TournamentInfo model : arrTournamentTypeArrayList) {
            arrayListTournamentName.add(model.competitionName);
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.row_spinner_setting, arrayListTournamentName);
        spinnerTournamnet.setAdapter(adapter);
        spinnerTournamnet.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // The first selection callback only arms the flag, since the direct call at the end of
            // this method already loads the contests; every later selection fetches the contest
            // list again.
            boolean allowTrigger = false;

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                ((TextView) adapterView.getChildAt(0)).setTextColor(getResources().getColor(R.color.colorPrimary));
                if (allowTrigger) {
                    callApiForGetContestList();
                } else {
                    allowTrigger = true;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        ArrayAdapter<String> adapterTournamentType = new ArrayAdapter<>(getActivity(), R.layout.row_spinner_setting, getResources().getStringArray(R.array.spinnerTournamentType));
        spinnerTournamnetType.setAdapter(adapterTournamentType);
        spinnerTournamnetType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            boolean allowTrigger = false;

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                ((TextView) adapterView.getChildAt(0)).setTextColor(getResources().getColor(R.color.colorPrimary));
                // Position 0 shows the PvP entry choices and any other position shows the 50/50
                // choices, matching the group callApiForCreateContest reads.
                if (position == 0) {
                    rgForPvp.setVisibility(View.VISIBLE);
                    rgFor50_50.setVisibility(View.GONE);
                } else {
                    rgForPvp.setVisibility(View.GONE);
                    rgFor50_50.setVisibility(View.VISIBLE);
                }
                if (allowTrigger) {
                    callApiForGetContestList();
                } else {
                    allowTrigger = true;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Fetches contests for the default selections; the first callbacks of both listeners skip
        // their fetch, so this is the one initial request.
        callApiForGetContestList();
    }

    /**
     * Pairs the icon's visibility with the animation so it only rotates while shown.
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

    @Override
    public void addAdapter() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void initActionBar() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvCreate:
                callApiForCreateContest();
                break;
            default:
                break;
        }
    }

    @Override
    public void NetworkResponse(String requested, Object response) {
        // Every response, for any path, stops the progress indicator first.
        animation.cancel();
        progressicon.setVisibility(View.GONE);
        // The request path selects the branch; an unmatched path does nothing beyond stopping the
        // indicator.
        if (requested.equals("/createUserContest.json")) {
            CreateContestResponse res = (CreateContestResponse) response;
            // On status 200 the confirmation fragment gets the entry count, credit text and
            // contest name under the keys it reads in initView.
            if (res.status == 200) {
                Confirm_Create_Contest_Fragment frag = new Confirm_Create_Contest_Fragment();
                Bundle b = new Bundle();
                b.putString("noOfEntry", strNumOFEntry);
                b.putString("fees", edCredit.getText().toString());
                b.putString("ContestName", (String) spinnerContestName.getSelectedItem());
                frag.setArguments(b);
                JSONArray jsonArrayOfMatch = new JSONArray();
                // Team ids are appended home then away for each match, so two matches give [home1,
                // away1, home2, away2].
                for (Match match : res.data.contestInfo.Match) {
                    jsonArrayOfMatch.put(match.homeTeamId);
                    jsonArrayOfMatch.put(match.awayTeamId);
                }
                ((CreateContestActivity)getActivity()).newContestId = res.data.contestInfo.Contest.contestId;
                ((CreateContestActivity)getActivity()).entryFees = res.data.contestInfo.Contest.entryFees;
                ((CreateContestActivity)getActivity()).tournamentTitle = res.data.contestInfo.Contest.title;
                ((CreateContestActivity)getActivity()).ContestBaseMoney = res.data.priceInfo.contestBasePrice;
                ((CreateContestActivity)getActivity()).arrMatch = (ArrayList) res.data.contestInfo.Match;
                // The host fields set above are what Confirm_Create_Contest_Fragment forwards on
                // Next. tournament_id is taken from the first match; with no matches get(0)
                // throws, the exception is only logged, and jsonObject keeps just the team-id
                // array.
                try {
                    ((CreateContestActivity)getActivity()).jsonObject = new JSONObject();
                    ((CreateContestActivity)getActivity()).jsonObject.put("opta_team_uID", jsonArrayOfMatch);
                    ((CreateContestActivity)getActivity()).jsonObject.put("tournament_id", res.data.contestInfo.Match.get(0).tournamentId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ((CreateContestActivity) getActivity()).changeFragment(frag, getString(R.string.CREATE_CONTEST), true);
            } else {
                // A non-200 status shows the server's message in an alert; the other branches
                // handle it the same way.
                new AlertDialogCustoms(getActivity(), getString(R.string.app_name), res.message);
            }
        } else if (requested.equals("/tournaments.json")) {
            TournamentTypeModel res = (TournamentTypeModel) response;
            if (res.status == 200) {
                // A non-empty list is cached as JSON in Prefs so that initView can build the
                // spinners later without a request; a null or empty list only raises an alert.
                arrTournamentTypeArrayList = (ArrayList) res.data.tournamentInfo;
                if (arrTournamentTypeArrayList != null && arrTournamentTypeArrayList.size() > 0) {
                    Gson gson = new Gson();
                    Prefs.setTournamentData(getActivity(), gson.toJson(arrTournamentTypeArrayList));
                    intializeTournamentSpinner();
                } else {
                    new AlertDialogCustoms(getActivity(), getString(R.string.app_name), getString(R.string.txt_no_record_alert));
                }
            } else {
                new AlertDialogCustoms(getActivity(), getString(R.string.app_name), res.message);
            }
        } else if (requested.equals("/tournamentsContest.json")) {
            ContestListingResponse res = (ContestListingResponse) response;
            if (res.status == 200) {
                // The old list is cleared and then replaced by the response list. The spinner is
                // rebuilt before the empty-list alert, so an empty result also clears the previous
                // contest names.
                arrContestArrayList.clear();
                arrContestArrayList = (ArrayList) res.data.contestInfo;
                intializeContestSpinner();
                if (arrContestArrayList.size() == 0) {
                    new AlertDialogCustoms(getActivity(), getString(R.string.app_name), getString(R.string.txt_no_record_alert));
                }
            } else {
                new AlertDialogCustoms(getActivity(), getString(R.string.app_name), res.message);
            }
        }
    }
}
