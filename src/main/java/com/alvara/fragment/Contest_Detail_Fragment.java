/*
 * Lists players in a RecyclerView inside EditLineupActivity and keeps the activity's virtual
 * balance in step with row actions. The OperationType argument picks which of the activity's
 * player lists feeds the adapter. The adapter reports each row action through handleRowClick,
 * which adjusts userVirtualCurrentBalance and redraws the balance text.
 */
package com.alvara.fragment;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alvara.R;
import com.alvara.activity.EditLineupActivity;
import com.alvara.activity.HomeActivity;
import com.alvara.adapter.EditLineUpDetailAdapter;
import com.alvara.api_call.entities.PlayerInfo;
import com.alvara.interfaces.performOperation;
import com.alvara.utils.Prefs;

public class Contest_Detail_Fragment extends BaseFragment {
    public EditLineUpDetailAdapter adapter;
    private Context context;
    private RecyclerView recyclerView;
    /**
     * Stays "Add Player" unless the argument overrides it; only the exact value "RemovePlayer"
     * changes which list addAdapter uses.
     */
    private String OperationType = "Add Player";

    public Contest_Detail_Fragment() {
        super();
        setContentView(R.layout.activity_recycleview, true, false);
    }

    @Override
    public void initVariable() {
        if (getArguments() != null && getArguments().containsKey("OperationType")) {
            OperationType = getArguments().getString("OperationType");
        }
        // context is stored here and later used by initView for the layout manager and by
        // addAdapter for the adapter.
        context = getActivity();
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        if (activity instanceof HomeActivity) {
            mAct = (HomeActivity) activity;
        }
    }

    @Override
    public void initView() {
        // Views are looked up and configured only on the first load; addAdapter still relies on
        // recyclerView having been set here.
        if (!isAlreadyLoaded) {
            links(R.id.swipeRefreshLayout).setEnabled(false);
            links(R.id.tool_bar).setVisibility(View.GONE);
            recyclerView = (RecyclerView) links(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
        }
    }

    /**
     * Writes the balance with a "$" prefix, e.g. 750 becomes "$750"; does nothing when the
     * activity has no balance view.
     */
    public void setUserCurrentBalance() {
        if (((EditLineupActivity) getActivity()).tvVirtualMoney != null)
            ((EditLineupActivity) getActivity()).tvVirtualMoney.setText("$" + ((EditLineupActivity) getActivity()).userVirtualCurrentBalance);
    }

    @Override
    public void addAdapter() {
        if (OperationType.equals("RemovePlayer"))
            adapter = new EditLineUpDetailAdapter(context, ((EditLineupActivity) getActivity()).newSelectedPlayerInfoArrayList,OperationType, handleRowClick);
        else
        adapter = new EditLineUpDetailAdapter(context, ((EditLineupActivity) getActivity()).allPlayerInfoArrayList,OperationType, handleRowClick);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void loadData() {
    }

    @Override
    public void initActionBar() {

    }

    /**
     * Credit redemption subtracts the amount and any other operation adds it: with a balance of
     * 1000, CREDIT_REEDEM with 200 gives 800, while another operation with 200 gives 1200.
     */
    performOperation handleRowClick = new performOperation() {
        @Override
        public void getClick(String Operation, int Amount, PlayerInfo playerInfo) {
            if (Operation.equals(Prefs.CREDIT_REEDEM)) {
                ((EditLineupActivity) getActivity()).userVirtualCurrentBalance = ((EditLineupActivity) getActivity()).userVirtualCurrentBalance - Amount;
            } else {
                ((EditLineupActivity) getActivity()).userVirtualCurrentBalance = ((EditLineupActivity) getActivity()).userVirtualCurrentBalance + Amount;
            }
            setUserCurrentBalance();
        }
    };
}
