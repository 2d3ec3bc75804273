/*
 * Shows a page of instructions fetched from the server in a WebView, with a progress bar while the
 * request is pending. initView requests page "5" through ParsingManager. NetworkResponse renders
 * the returned HTML description when the status is 200, or shows the server message otherwise.
 * initView reads the toolbar, so initActionBar must already have assigned it.
 */
package com.alvara.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alvara.Listeners.NetworkResponseListener;
import com.alvara.R;
import com.alvara.api_call.entities.TermsResponseNew;
import com.alvara.api_call.network.ParsingManager;
import com.alvara.dialog.AlertDialogCustoms;
import com.alvara.utils.AlertUtils;
import com.alvara.utils.CheckConnection;

public class RedDotInstructionActivity extends BaseActivity implements NetworkResponseListener {


    private TextView tvTitle, tvDetail;
    /**
     * Page id sent with the request to select which instruction text is returned.
     */
    private String mPagerId = "5";
    private Toolbar toolbar;
    private WebView webview;
    private ProgressBar progressbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_dot_instruction);
    }

    @Override
    public void initVariable() {

    }

    @Override
    public void initView() {
        webview = (WebView) links(R.id.webview);
        webview.getSettings().setJavaScriptEnabled(true);
        progressbar = (ProgressBar) links(R.id.progressbar);
        tvTitle=(TextView)toolbar.findViewById(R.id.tvTitle);
        tvDetail=(TextView)findViewById(R.id.tvDetailText);
        tvTitle.setText(getResources().getString(R.string.WHAT_IS_RED_POINT));
        initApiCall();
    }

    private void initApiCall() {
        // When offline, only a dialog is shown and no request is made.
        if (!CheckConnection.isConnected(RedDotInstructionActivity.this)) {
            new AlertDialogCustoms(RedDotInstructionActivity.this, getString(R.string.txt_internet_alert), getString(R.string.check_internet));
        } else {
            progressbar.setVisibility(View.VISIBLE);
            ParsingManager.getInstance(RedDotInstructionActivity.this).redDotInstruction(mPagerId, this);
        }
    }

    @Override
    public void NetworkResponse(String requested, Object response) {
        // Hidden for every reply, including replies to other requests.
        progressbar.setVisibility(View.GONE);
        if (requested.equals("/terms.json")) {
            try {
                TermsResponseNew res = (TermsResponseNew) response;
                if (res.status == 200) {
                    Log.v("", "" + res.data.termInfo.description.toString());
                    // The description string is rendered as UTF-8 HTML with no base URL.
                    webview.loadDataWithBaseURL(null, res.data.termInfo.description.toString(), "text/html", "UTF-8", null);
                } else {
                    AlertUtils.showToast(mActivity, res.message);
                }
            } catch (Exception e) {
                // Cast or data failures are only printed, and the page stays blank.
                e.printStackTrace();
            }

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
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        // Custom up icon; the built-in title is hidden, and tvTitle, set in initView, shows the
        // title instead.
        ab.setHomeAsUpIndicator(R.drawable.ic_right_arrow);
        ab.setDisplayShowHomeEnabled(true);
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setDisplayShowCustomEnabled(true);
        ab.setDisplayShowTitleEnabled(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, not just home, closes the activity.
        finish();
        return super.onOptionsItemSelected(item);
    }
}
