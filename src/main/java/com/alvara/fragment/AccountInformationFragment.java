/*
 * Wallet (menu "Top up/Redeem"): shows the balance from Prefs; tops up by voucher code or with
 * OK Dollar, withdraws an amount, and opens the prize redeem screen.
 */
package com.alvara.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alvara.Listeners.NetworkResponseListener;
import com.alvara.R;
import com.alvara.activity.PricePagerActivity;
import com.alvara.api_call.entities.AddBalanceResponse;
import com.alvara.api_call.entities.LoginSignUpResponse;
import com.alvara.api_call.entities.LogoutResponse;
import com.alvara.api_call.entities.RootCreditByOkDollar;
import com.alvara.api_call.entities.RootGetRefNo;
import com.alvara.api_call.network.ParsingManager;
import com.alvara.dialog.AlertDialogCustoms;
import com.alvara.dialog.DialogOkDollar;
import com.alvara.utils.AlertUtils;
import com.alvara.utils.CheckConnection;
import com.alvara.utils.Prefs;

import org.json.JSONObject;

import retrofit.mime.TypedByteArray;

/**
 * onClick validates input and starts requests. NetworkResponse then routes each reply by its
 * endpoint path and may start a follow-up request. okMobile and okAmount carry the OK Dollar input
 * across its two requests.
 */
public class AccountInformationFragment extends BaseFragment implements View.OnClickListener, NetworkResponseListener {
    /**
     * The request code matched in onActivityResult.
     */
    private static final int REQUEST_REDEEM = 601;
    private TextView tvBalance, tvAddCredit, tvOkDollar, tvWithdraw, tvRedeem;
    private EditText edCode, edAmount;
    private ProgressBar progressbar;
    private DialogOkDollar dialogOkDollar;
    /**
     * Saved when the dialog is submitted and reused for the second OK Dollar request. A new submit
     * before the chain ends overwrites them.
     */
    private String okMobile, okAmount;

    public AccountInformationFragment() {
        setContentView(R.layout.fragment_account_information);
    }

    @Override
    public void initVariable() {
    }

    @Override
    public void initView() {
        tvBalance = (TextView) links(R.id.tvBalance);
        edCode = (EditText) links(R.id.edCode);
        edAmount = (EditText) links(R.id.edAmount);
        progressbar = (ProgressBar) links(R.id.progressbar);
        tvAddCredit = (TextView) links(R.id.tvAddCredit);
        tvOkDollar = (TextView) links(R.id.tvOkDollar);
        tvWithdraw = (TextView) links(R.id.tvWithdraw);
        tvRedeem = (TextView) links(R.id.tvRedeem);
        tvAddCredit.setOnClickListener(this);
        tvOkDollar.setOnClickListener(this);
        tvWithdraw.setOnClickListener(this);
        tvRedeem.setOnClickListener(this);
        // The balance is shown straight from Prefs, without a request.
        showBalance();
    }

    private void showBalance() {
        tvBalance.setText(Prefs.getUserBalance(mActivity));
    }

    private void saveBalance(String balance) {
        // Prefs broadcasts the change, so the drawer follows.
        Prefs.setUserBalance(mActivity, balance);
        showBalance();
    }

    /**
     * False (after the offline alert) when there is no connection; else shows the progress bar.
     */
    private boolean startCall() {
        // With no connection it shows the alert and returns before the progress bar appears, so no
        // request starts.
        if (!CheckConnection.isConnected(mActivity)) {
            new AlertDialogCustoms(mActivity, getString(R.string.txt_internet_alert), getString(R.string.check_internet));
            return false;
        }
        // Hidden again at the top of NetworkResponse.
        progressbar.setVisibility(View.VISIBLE);
        return true;
    }

    /**
     * Builds a JSON body from alternating keys and values, so jsonBody("a", "1", "b", "2") gives
     * {"a":"1","b":"2"}. An odd count throws on the last key, which the catch turns into a null
     * return.
     */
    private TypedByteArray jsonBody(String... keysAndValues) {
        try {
            JSONObject jsonObject = new JSONObject();
            for (int i = 0; i < keysAndValues.length; i += 2) {
                // On Android, JSONObject.put with a null value removes the key, so a null value
                // leaves that key out of the body.
                jsonObject.put(keysAndValues[i], keysAndValues[i + 1]);
            }
            // getBytes with a named charset throws a checked exception, which is why the catch is
            // needed.
            return new TypedByteArray("application/json", jsonObject.toString().getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onClick(View view) {
        if (view == tvAddCredit) {
            // The input is trimmed, so a code of only spaces counts as empty and gets the field
            // error.
            String code = edCode.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                edCode.setError(getString(R.string.valid_code));
            } else if (startCall()) {
                // The reply reaches NetworkResponse under the addCredit path.
                ParsingManager.getInstance(mActivity).AddCredit(this, code);
            }
        } else if (view == tvWithdraw) {
            String amount = edAmount.getText().toString().trim();
            if (TextUtils.isEmpty(amount)) {
                edAmount.setError(getString(R.string.valid_amount));
            } else if (startCall()) {
                ParsingManager.getInstance(mActivity).WithdrawAmount(this, amount);
            }
        } else if (view == tvOkDollar) {
            // A new dialog is made on each click. The listener reads dialogOkDollar only when
            // submitted, and by then this assignment has finished.
            dialogOkDollar = new DialogOkDollar(mActivity).setOkDollarInputListener(new DialogOkDollar.OkDollarInputListener() {
                @Override
                public void onSubmit(String mobileNumber, String amount) {
                    // The dialog is dismissed before the connection check, so with no connection
                    // the entered values go unused.
                    dialogOkDollar.dismiss();
                    okMobile = mobileNumber;
                    okAmount = amount;
                    if (startCall()) {
                        // First of two steps: get a reference key. NetworkResponse then sends the
                        // credit request with it.
                        ParsingManager.getInstance(mActivity).getRefNo(AccountInformationFragment.this,
                                jsonBody("mobile", okMobile, "amount", okAmount));
                    }
                }
            });
            dialogOkDollar.show();
        } else if (view == tvRedeem) {
            // HomeActivity hands the result back to this fragment.
            mActivity.startActivityForResult(new Intent(mActivity, PricePagerActivity.class), REQUEST_REDEEM);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked, not the result code, so the balance is re-read from
        // Prefs however the redeem screen was left.
        if (requestCode == REQUEST_REDEEM) {
            // Redeeming saved the new balance in Prefs.
            showBalance();
        }
    }

    @Override
    public void NetworkResponse(String requested, Object response) {
        // Hidden for every reply. The follow-up requests show it again.
        progressbar.setVisibility(View.GONE);
        // Routes by endpoint path. A reply with any other path only hides the progress bar.
        if (requested.equals("/addCredit.json")) {
            AddBalanceResponse res = (AddBalanceResponse) response;
            // On status 200, clears the code and stores the new balance. The message is toasted
            // either way.
            if (res.status == 200) {
                edCode.setText("");
                saveBalance(res.data.balance);
            }
            AlertUtils.showToast(mActivity, res.message);
        } else if (requested.equals("/withrawAmount.json")) {
            // Parsed as a LogoutResponse, and only its status and message are used.
            LogoutResponse res = (LogoutResponse) response;
            if (res.status == 200) {
                edAmount.setText("");
                // The reply has no balance: fetch it again.
                progressbar.setVisibility(View.VISIBLE);
                // Withdraw leads to userDetails, and its reply updates the balance in the next
                // branch.
                ParsingManager.getInstance(mActivity).getUserBalanceDetail(this);
            }
            AlertUtils.showToast(mActivity, res.message);
        } else if (requested.equals("/userDetails.json")) {
            LoginSignUpResponse res = (LoginSignUpResponse) response;
            // A failed balance fetch is silent, and the balance shown stays as it was.
            if (res.status == 200) {
                saveBalance(res.data.userInfo.balance);
            }
        } else if (requested.equals("/getReferenceCode.json")) {
            RootGetRefNo res = (RootGetRefNo) response;
            if (res.status == 200) {
                // Second step: the saved mobile and amount plus the new reference key.
                progressbar.setVisibility(View.VISIBLE);
                ParsingManager.getInstance(mActivity).addCreditByOkDollar(this,
                        jsonBody("mobile", okMobile, "amount", okAmount, "reference_key", res.data.reference_key));
            } else {
                // The toast appears here only on failure. On success, the message comes from the
                // credit step.
                AlertUtils.showToast(mActivity, res.message);
            }
        } else if (requested.equals("/addCreditByOkDollar.json")) {
            RootCreditByOkDollar res = (RootCreditByOkDollar) response;
            if (res.status == 200) {
                // The balance from this reply is stored, and the message is toasted whatever the
                // status.
                saveBalance(res.data.balance);
            }
            AlertUtils.showToast(mActivity, res.message);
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
