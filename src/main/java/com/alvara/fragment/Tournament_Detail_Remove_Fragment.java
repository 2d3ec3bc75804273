/*
 * Lists the players already picked for Tournamnet_Detail_Activity, with a header spinner that
 * filters them by position, and keeps the shown virtual balance in step with row actions. Done
 * checks the formation and the captain, then marks each selected player as a substitute and gives
 * it a match id. It then starts ChooseLineUpActivity with the captain, contest and player list.
 * The adapter wraps the activity's selectedPlayerInfoArrayList directly, the same list the buy
 * screen adds to and removes from.
 */
package com.alvara.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alvara.R;
import com.alvara.activity.ChooseLineUpActivity;
import com.alvara.activity.HomeActivity;
import com.alvara.activity.Tournamnet_Detail_Activity;
import com.alvara.adapter.TournamentRemoveAdapter;
import com.alvara.api_call.entities.Match;
import com.alvara.api_call.entities.PlayerInfo;
import com.alvara.dialog.AlertDialogCustoms;
import com.alvara.generalFunction.playerformationValidation;
import com.alvara.interfaces.performOperation;
import com.alvara.utils.AlertUtils;
import com.alvara.utils.Prefs;

import java.util.ArrayList;
import java.util.Arrays;

public class Tournament_Detail_Remove_Fragment extends BaseFragment implements AdapterView.OnItemSelectedListener, View.OnClickListener {
    private TournamentRemoveAdapter adapterPlayer;
    private ListView lst;
    private TextView tvDone, tvUserCurrentBalance;
    private Spinner spinnerTeam;

    public Tournament_Detail_Remove_Fragment() {
        // Same layout as the buy screen, with the last flag passed as false instead of true.
        setContentView(R.layout.fragment_tournament_detail_buy, true, false);

    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        if (activity instanceof HomeActivity) {
            mAct = (HomeActivity) activity;
        } else if (activity instanceof Tournamnet_Detail_Activity) {
            mAct = (Tournamnet_Detail_Activity) activity;
        }
    }


    private boolean isValidFormation() {
        return playerformationValidation.checkValidFormation(((Tournamnet_Detail_Activity) getActivity()).selectedPlayerInfoArrayList,
                getActivity());
    }


    /**
     * Takes the first match whose home or away team id equals the player's teamUID, stores its
     * matchId on the player and stops. With no match it shows a toast and leaves matchId as it
     * was; a null teamUID throws.
     */
    private void getMatchId(PlayerInfo playerModel) {

        for (int i = 0; i < ((Tournamnet_Detail_Activity) getActivity()).matchArrayList.size(); i++) {
            Match model = ((Tournamnet_Detail_Activity) getActivity()).matchArrayList.get(i);
            if (playerModel.teamUID.equals(model.homeTeamId) || playerModel.teamUID.equals(model.awayTeamId)) {
                playerModel.matchId = model.matchId;
                return;
            }
        }
        AlertUtils.showToast(getActivity(), "match id is not found for player" + playerModel.toString());


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvDone:
                if (isValidFormation()) {
                    // "-1" is the no-captain value, which the buy screen also sets when it swaps
                    // out the captain.
                    if (!((Tournamnet_Detail_Activity) getActivity()).captaionId.equals("-1")) {
                        for (int i = 0; i < ((Tournamnet_Detail_Activity) getActivity()).selectedPlayerInfoArrayList.size(); i++) {
                            // Only entries with isSelected true are flagged and given a match id.
                            if (((Tournamnet_Detail_Activity) getActivity()).selectedPlayerInfoArrayList.get(i).isSelected) {
                                ((Tournamnet_Detail_Activity) getActivity()).selectedPlayerInfoArrayList.get(i).is_sub = true;
                                getMatchId(((Tournamnet_Detail_Activity) getActivity()).selectedPlayerInfoArrayList.get(i));
                            }
                        }

                        // The same selected list is passed on, after the flags and match ids were
                        // set in the loop above.
                        Intent i = new Intent(getActivity(), ChooseLineUpActivity.class);
                        i.putExtra("captainId", ((Tournamnet_Detail_Activity) getActivity()).captaionId);
                        i.putExtra("ContestPrice", ((Tournamnet_Detail_Activity) getActivity()).contestEntryFees);
                        i.putExtra("ContestId", ((Tournamnet_Detail_Activity) getActivity()).contestId);
                        i.putExtra("PlayerInfo", ((Tournamnet_Detail_Activity) getActivity()).selectedPlayerInfoArrayList);
                        i.putExtra("ContestId", ((Tournamnet_Detail_Activity) getActivity()).contestId);
                        startActivity(i);
                    } else {
                        // Reached when the formation is valid but no captain is set.
                        new AlertDialogCustoms(getActivity(), getString(R.string.app_name), getString(R.string.valid_captain));
                    }
                }
                break;

            default:
                break;
        }


    }

    @Override
    public void initVariable() {


    }

    @Override
    public void initView() {
        tvDone = (TextView) links(R.id.tvDone);
        tvDone.setText(getString(R.string.DONE));
        tvDone.setOnClickListener(this);

        lst = (ListView) links(R.id.lst);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        ViewGroup header = (ViewGroup) inflater.inflate(R.layout.layout_viewpager_for_team, lst, false);
        lst.addHeaderView(header);

        tvUserCurrentBalance = (TextView) header.findViewById(R.id.tvUserCurrentBalance);
        setUserCurrentBalance();

        // The spinner and onItemSelected read the same string array, so spinner index n selects
        // array entry n as the position filter.
        spinnerTeam = (Spinner) header.findViewById(R.id.spinnerTeam);
        ArrayList<String> arrayList = new ArrayList<String>(Arrays.asList(getResources()
                .getStringArray(R.array.spinnerPlayerPosition)));
        ArrayAdapter adapter = new ArrayAdapter<String>
                (getActivity(), R.layout.row_spinner, arrayList);
        spinnerTeam.setAdapter(adapter);
        spinnerTeam.setOnItemSelectedListener(this);
        // The match pager is used only by the buy screen.
        header.findViewById(R.id.pager_container).setVisibility(View.GONE);
    }

    /**
     * Restyles the shown spinner text as white on transparent, then filters by the chosen
     * position. If adapterPlayer or the child view is still null, the exception is printed and
     * ignored.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        try {

            //set spinner text color
            ((TextView) adapterView.getChildAt(0)).setTextColor(Color.WHITE);
            // Set the background color
            ((TextView) adapterView.getChildAt(0)).setBackgroundColor(
                    getResources().getColor(android.R.color.transparent)
            );
            adapterPlayer.FILTER_BY_PLAYER_POSITION = getResources().getStringArray(R.array.spinnerPlayerPosition)[position];
            adapterPlayer.getFilter().filter("");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void onResume() {
        super.onResume();
        setUserCurrentBalance();
    }

    public void setUserCurrentBalance() {
        if (tvUserCurrentBalance != null) {
            tvUserCurrentBalance.setText("" + ((Tournamnet_Detail_Activity) getActivity()).userCurrentVirtualBalance);
        }
    }

    @Override
    public void loadData() {

    }


    /**
     * Unlike the buy screen, no position filter is applied here until the spinner reports a
     * selection.
     */
    @Override
    public void addAdapter() {
        adapterPlayer = new TournamentRemoveAdapter(getActivity(), ((Tournamnet_Detail_Activity) getActivity()).selectedPlayerInfoArrayList,
                handleRowClick, "RemovePlayer");
        lst.setAdapter(adapterPlayer);
    }

    @Override
    public void initActionBar() {

    }

    /**
     * CREDIT_REEDEM subtracts Amount and any other operation adds it back, e.g. a balance of 100
     * with Amount 20 becomes 80 or 120, and the header label is then refreshed.
     */
    performOperation handleRowClick = new performOperation() {

        @Override
        public void getClick(String Operation, int Amount, PlayerInfo playerInfo) {
            if (Operation.equals(Prefs.CREDIT_REEDEM)) {
                ((Tournamnet_Detail_Activity) getActivity()).userCurrentVirtualBalance = ((Tournamnet_Detail_Activity) getActivity()).userCurrentVirtualBalance - Amount;
            } else {
                ((Tournamnet_Detail_Activity) getActivity()).userCurrentVirtualBalance = ((Tournamnet_Detail_Activity) getActivity()).userCurrentVirtualBalance + Amount;
            }
            setUserCurrentBalance();


        }

    };
}
