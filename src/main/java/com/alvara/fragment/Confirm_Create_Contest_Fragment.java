/*
 * Shows a confirmation screen after a contest has been created. initView fills the entry count,
 * contest name and credit text from the argument Bundle that CreateContestFragment builds. The
 * Next button reads the contest details that CreateContestFragment stored on the hosting
 * CreateContestActivity and forwards them as extras to Tournamnet_Detail_Activity. initVariable
 * restyles the host with a background image and a transparent toolbar.
 */
package com.alvara.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.alvara.R;
import com.alvara.activity.CreateContestActivity;
import com.alvara.activity.HomeActivity;
import com.alvara.activity.Tournamnet_Detail_Activity;

public class Confirm_Create_Contest_Fragment extends BaseFragment implements View.OnClickListener {
    private TextView tvNext, tvNumberOfEntry, tvContestName, tvCredit;

    public Confirm_Create_Contest_Fragment() {
        super();
        setContentView(R.layout.create_contest_confirm);
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // mAct is set only when the host is a HomeActivity; under any other host it is left
        // unchanged.
        if (activity instanceof HomeActivity) {
            mAct = (HomeActivity) activity;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvNext:
                Intent i = new Intent(getActivity(),Tournamnet_Detail_Activity.class);
                // Every extra is read from public fields of the host, so the host must be a
                // CreateContestActivity whose fields were filled by a successful create-contest
                // response; the base money is sent as an Integer extra.
                i.putExtra("ContestVirtualMoney",Integer.valueOf(((CreateContestActivity)getActivity()).ContestBaseMoney));
                i.putExtra("tournamentName",((CreateContestActivity)getActivity()).tournamentTitle);
                i.putExtra("MatchArray",((CreateContestActivity)getActivity()).arrMatch);
                i.putExtra("contestEntryFees",((CreateContestActivity)getActivity()).entryFees);
                i.putExtra("contestId",((CreateContestActivity)getActivity()).newContestId);
                // jsonData carries the team-id JSON as a string; the host's jsonObject must be
                // non-null here or toString throws.
                i.putExtra("jsonData",((CreateContestActivity) getActivity()).jsonObject.toString());
                startActivity(i);
                break;
            default:
                break;
        }
    }

    @Override
    public void initVariable() {
        if (getActivity() instanceof CreateContestActivity) {
            ((CreateContestActivity) getActivity()).rlMain.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.background3));
            ((CreateContestActivity) getActivity()).toolbar.setBackgroundColor(ContextCompat.getColor(getActivity(), android.R.color.transparent));
        }
    }

    @Override
    public void initView() {
        tvNext = (TextView) links(R.id.tvNext);
        tvNext.setOnClickListener(this);
        tvNumberOfEntry = (TextView) links(R.id.tvNumberOfEntry);
        tvContestName = (TextView) links(R.id.tvContestName);
        // Each text view is set only when its key is present, so a missing key leaves the layout's
        // default text; the keys match those put in the Bundle by CreateContestFragment.
        if (getArguments() != null && getArguments().containsKey("ContestName")) {
            tvContestName.setText(getArguments().getString("ContestName"));
        }
        tvCredit = (TextView) links(R.id.tvCredit);
        if (getArguments() != null && getArguments().containsKey("noOfEntry")) {
            tvNumberOfEntry.setText(getArguments().getString("noOfEntry"));
        }
        if (getArguments() != null && getArguments().containsKey("fees")) {
            tvCredit.setText(getArguments().getString("fees"));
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
}
