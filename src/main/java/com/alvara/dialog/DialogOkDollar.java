/*
 * Collects a mobile number and then an amount in two steps inside one dialog, and passes both to a
 * listener. The constructor builds the dialog at once through create(), starting with only the
 * mobile panel visible. A valid mobile number hides that panel and shows the amount panel. A valid
 * amount hands both raw strings to the listener, which also decides when to close the dialog
 * through dismiss(). The close icon dismisses at either step.
 */
package com.alvara.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvara.R;
import com.alvara.utils.commonWidget;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DialogOkDollar {
    Dialog dialogOkDollar;
    LinearLayout lnrMobile;
    LinearLayout lnrAmount;
    Activity mActivity;
    private ImageView ivClose;
    TextView tvSubmit;
    EditText edtMobile, edtAmount;

    /**
     * Chainable; without a listener, a valid amount submit does nothing.
     */
    public DialogOkDollar setOkDollarInputListener(OkDollarInputListener okDollarInputListener) {
        this.okDollarInputListener = okDollarInputListener;
        return this;
    }

    OkDollarInputListener okDollarInputListener;

    /**
     * Because create() runs here, show() can be called right after construction. Calling create()
     * again would build a new dialog into the same fields, starting again at the mobile step.
     */
    public DialogOkDollar(Activity activity) {
        mActivity = activity;
        context = activity;
        create();
    }

    /**
     * Acts only when the dialog exists and is showing, so repeated calls do nothing after the
     * first.
     */
    public void dismiss() {
        if (dialogOkDollar != null && dialogOkDollar.isShowing()) {
            dialogOkDollar.dismiss();
        }
    }

    Context context;

    public boolean pingSever(final Context context) {
        final ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        AsyncTask pingTask = new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                boolean isReachble = false;
                NetworkInfo netInfo = cm.getActiveNetworkInfo();
                if (netInfo != null && netInfo.isConnected()) {
                    try {
                        URL url = new URL("http://203.0.113.10:8331");
                        HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
                        urlc.setConnectTimeout(10 * 1000);          // 10 s.
                        urlc.connect();
                        if (urlc.getResponseCode() == 200) {        // Successful response.
                            Log.v("Connection", "Success !");
                            isReachble = true;
                        } else {
                            Log.v("Connection", "Fail !");
                            isReachble = false;
                        }
                    } catch (MalformedURLException e1) {
                    } catch (IOException e) {
                    }
                }
                return isReachble;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                super.onPostExecute(aBoolean);
                Log.v("", "pingSever =>" + aBoolean);
            }
        };
        pingTask.execute();

        return false;
    }


    public void create() {
        dialogOkDollar = new Dialog(mActivity, R.style.PauseDialog);
        dialogOkDollar.setContentView(R.layout.dialog_ok_dollar);

        dialogOkDollar.getWindow().setLayout(new commonWidget().getWidth(mActivity), LinearLayout.LayoutParams.WRAP_CONTENT);
        dialogOkDollar.setCanceledOnTouchOutside(true);
        // Both panels live in one layout, and managetVisibility decides which one is visible.
        lnrMobile = (LinearLayout) dialogOkDollar.findViewById(R.id.lnrMobile);
        lnrAmount = (LinearLayout) dialogOkDollar.findViewById(R.id.lnrAmount);
        edtMobile = (EditText) dialogOkDollar.findViewById(R.id.edtMobile);
        edtAmount = (EditText) dialogOkDollar.findViewById(R.id.edtAmount);
        tvSubmit = (TextView) dialogOkDollar.findViewById(R.id.tvSubmit);
        ImageView ivClose = (ImageView) dialogOkDollar.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        TextView tvSubmit = (TextView) dialogOkDollar.findViewById(R.id.tvSubmit);
        TextView tvSubmitAmount = (TextView) dialogOkDollar.findViewById(R.id.tvSubmitAmount);
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A valid number moves focus to the amount field as the panels swap. An invalid
                // one keeps the mobile step and marks the field with an error.
                if (isValidMobileNumber(edtMobile.getText().toString())) {
                    edtAmount.requestFocus();
                    managetVisibility(false);
                } else {
                    edtMobile.setError("Enter Proper Mobile Number");
                }
            }
        });
        tvSubmitAmount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The strings passed on are read untrimmed, so surrounding spaces reach the
                // listener. The dialog stays open after submit.
                if (isValidAmount(edtAmount.getText().toString())) {
                    if (okDollarInputListener != null) {
                        String mobString = edtMobile.getText().toString();
                        String amountString = edtAmount.getText().toString();
                        okDollarInputListener.onSubmit(mobString, amountString);
                    }
                } else {
                    edtAmount.setError("Enter Proper Amount");
                }
            }
        });
        managetVisibility(true);
    }

    private void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) mActivity.getWindow().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mActivity.getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True for any text with at least one non-space character, such as "0" or "abc". Null, empty
     * or all-space text fails.
     */
    private boolean isValidAmount(String amount) {
        if (amount != null && amount.trim().length() > 0) {
            return true;
        }
        return false;
    }


    /**
     * Minimum length should be 7
     * Length must be less than 11
     */
    private boolean isValidMobileNumber(String mobile) {
        // Only the length of the trimmed text is checked: "12345" (5 characters) fails, a
        // 10-character entry passes, and 11 characters fail.
        if (mobile != null && mobile.trim().length() >= 7 && mobile.trim().length() < 11) {
            return true;
        }
        return false;
    }

    /**
     * true shows the mobile panel and removes the amount panel from the layout, and false does the
     * reverse, so exactly one of the two is visible.
     */
    private void managetVisibility(boolean isMobileVisible) {
        lnrMobile.setVisibility(isMobileVisible ? View.VISIBLE : View.GONE);
        lnrAmount.setVisibility(isMobileVisible ? View.GONE : View.VISIBLE);
    }


    public void show() {
        dialogOkDollar.show();
    }

    /**
     * Receives the mobile number and the amount as typed, after both checks have passed.
     */
    public interface OkDollarInputListener {
        void onSubmit(String mobileNumber, String amount);
    }
}
