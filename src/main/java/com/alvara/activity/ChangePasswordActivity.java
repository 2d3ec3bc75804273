/*
 * Password change screen that checks the three password fields locally, then sends the old and new
 * passwords to the server and reports the reply. Tapping send runs the checks. When they pass and
 * the device is online, it shows a progress bar and hands the request to the ParsingManager
 * singleton with this activity as the listener. The reply comes back through NetworkResponse,
 * which hides the progress bar and shows the server's message as a toast on success.
 */
package com.alvara.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alvara.Listeners.NetworkResponseListener;
import com.alvara.R;
import com.alvara.api_call.entities.LogoutResponse;
import com.alvara.api_call.network.ParsingManager;
import com.alvara.dialog.AlertDialogCustoms;
import com.alvara.utils.AlertUtils;
import com.alvara.utils.CheckConnection;

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener, NetworkResponseListener {
    private Activity activity;
    private EditText edConfirmNewPassword;
    private EditText edNewPassword;
    private EditText edOldPassword;
    private ProgressBar progressbar;
    private TextView tvSend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_password);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void initVariable() {
        this.activity = this;
    }

    @Override
    public void initView() {
        this.progressbar = (ProgressBar) links(R.id.progressbar);
        this.edOldPassword = (EditText) links(R.id.edOldPassword);
        this.edNewPassword = (EditText) links(R.id.edNewPassword);
        this.edConfirmNewPassword = (EditText) links(R.id.edConfirmNewPassword);
        this.tvSend = (TextView) links(R.id.tvSend);
        this.tvSend.setOnClickListener(this);
    }

    @Override
    public void addAdapter() {
    }

    @Override
    public void loadData() {
    }

    private void initApiCall() {
        // Checks run in a fixed order and stop at the first failure: old password empty,
        // confirmation empty, new password empty, confirmation not equal to the new password, then
        // connectivity. No request is sent unless every check passes.
        if (this.edOldPassword.getText().toString().equals("")) {
            AlertUtils.showToast(this, getString(R.string.valid_old_password));
        } else if (this.edConfirmNewPassword.getText().toString().equals("")) {
            AlertUtils.showToast(this, getString(R.string.valid_confirm_password));
        } else if (this.edNewPassword.getText().toString().equals("")) {
            AlertUtils.showToast(this, getString(R.string.valid_new_password));
        } else if (!this.edConfirmNewPassword.getText().toString().equals(this.edNewPassword.getText().toString())) {
            AlertUtils.showToast(this, getString(R.string.valid_confirm_password_mismatch));
        } else if (!CheckConnection.isConnected(this)) {
            try {
                new AlertDialogCustoms(this, getString(R.string.txt_internet_alert), getString(R.string.check_internet));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Makes the progress bar visible; NetworkResponse hides it again when a reply arrives.
            this.progressbar.setVisibility(View.VISIBLE);
            // The raw field text is sent, including any leading or trailing spaces.
            ParsingManager.getInstance(this).ChangePassword(this.edOldPassword.getText().toString(), this.edNewPassword.getText().toString(), this);
        }
    }

    @Override
    public void initActionBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        // Uses the Toolbar overload directly rather than the base class's id-based helper, then
        // sets its own up indicator.
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        ab.setHomeAsUpIndicator(R.drawable.ic_right_arrow);
        ab.setDisplayShowHomeEnabled(true);
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setDisplayShowCustomEnabled(true);
        // The built-in title is hidden, so the title TextView inside the toolbar is the only
        // visible heading.
        ab.setDisplayShowTitleEnabled(false);
        TextView tvTitle = (TextView) toolbar.findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.CHANGE_PASSWORD));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvSend:
                initApiCall();
                return;
            default:
                return;
        }
    }

    @Override
    public void NetworkResponse(String url, Object response) {
        // Hidden for every reply, including replies for other paths.
        this.progressbar.setVisibility(View.GONE);
        // Only the change-password path is handled, and its response must be a LogoutResponse or
        // the cast throws. The server's message is shown whether it accepts or refuses.
        if (url.equals("/changePassword.json")) {
            LogoutResponse res = (LogoutResponse) response;
            AlertUtils.showToast(this, res.message);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up navigation finishes the screen, and the item is still passed to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
