/*
 * Shows either the terms text or the list of general rules on one screen, as chosen by the "show"
 * intent extra. initView sets the title from the "title" extra, hides whichever container will not
 * be used and starts the matching API call. NetworkResponse then fills the WebView with HTML for
 * terms, or the ListView with an adapter for rules. initView reads the toolbar field, so
 * initActionBar must already have run.
 */
package com.alvara.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alvara.Listeners.NetworkResponseListener;
import com.alvara.R;
import com.alvara.adapter.GeneralRuleAdapter;
import com.alvara.api_call.entities.GeneralRuleResponse;
import com.alvara.api_call.entities.TermsResponseNew;
import com.alvara.api_call.network.ParsingManager;
import com.alvara.dialog.AlertDialogCustoms;
import com.alvara.utils.AlertUtils;
import com.alvara.utils.CheckConnection;

import java.util.ArrayList;

public class TermsAndGeneralRuleActivity extends BaseActivity implements NetworkResponseListener {
    private Toolbar toolbar;
    private TextView tvTitle;
    private WebView webview;
    private ListView lst;
    /**
     * Page id sent with every terms request; nothing on this screen changes it.
     */
    private String mPagerId = "1";
    private ProgressBar progressbar;
    private FrameLayout frmWebView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_term_general_rule);
    }

    @Override
    public void initVariable() {

    }

    @Override
    public void initView() {
        lst= (ListView) findViewById(R.id.lst);

        LayoutInflater inflater = getLayoutInflater();
        ViewGroup header = (ViewGroup)inflater.inflate(R.layout.row_rule_header, lst,false);
        // isSelectable is false, so tapping the header does nothing.
        lst.addHeaderView(header, null, false);

        webview = (WebView) links(R.id.webview);
        frmWebView=(FrameLayout)links(R.id.frmWebView);
        progressbar = (ProgressBar) links(R.id.progressbar);
        // toolbar is assigned only in initActionBar; if that has not run yet, this line throws.
        tvTitle = (TextView) toolbar.findViewById(R.id.tvTitle);
        // The intent must carry extras with "title"; the "show" extra below must also be present,
        // because initApiCall calls equals on it.
        String title = getIntent().getExtras().getString("title");
        tvTitle.setText(title);
        initApiCall(getIntent().getStringExtra("show"));

        // Any value other than "terms" means general rules, so it is the rule list that stays
        // visible.
        if ("terms".equals(getIntent().getStringExtra("show"))) {
            lst.setVisibility(View.GONE);
        } else {
            frmWebView.setVisibility(View.GONE);
        }
    }

    private void initApiCall(String apiName) {
        if (!CheckConnection.isConnected(this)) {
            new AlertDialogCustoms(this, getString(R.string.txt_internet_alert),
                    getString(R.string.check_internet));
        } else {
            progressbar.setVisibility(View.VISIBLE);
            if (apiName.equals("terms")) {
                ParsingManager.getInstance(this).terms(mPagerId, this);
            } else {
                ParsingManager.getInstance(this).GeneralRuleDetail(this);
            }
        }
    }


    @Override
    public void NetworkResponse(String requested, Object response) {
        // The progress bar is hidden for every reply, before dispatching on the path.
        progressbar.setVisibility(View.GONE);
        if (requested.equals("/terms.json")) {
            try {
                TermsResponseNew res = (TermsResponseNew) response;
                if (res.status == 200) {
                    // The web frame is made visible again after the server answers successfully.
                    frmWebView.setVisibility(View.VISIBLE);
                    webview.getSettings().setJavaScriptEnabled(true);
                    // The description is HTML loaded straight into the WebView, with JavaScript
                    // enabled just above.
                    webview.loadDataWithBaseURL(null, res.data.termInfo.description.toString(), "text/html", "UTF-8", null);
                } else {
                    AlertUtils.showToast(mActivity, res.message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requested.equals("/generalRules.json")) {
            GeneralRuleResponse res = (GeneralRuleResponse) response;
            if (res.status == 200) {
                try {
                    ArrayList<GeneralRuleResponse.RuleInfo> arrayList = (ArrayList<GeneralRuleResponse.RuleInfo>) res.getData().getRuleInfo();
                    // An empty rule list sets no adapter, so only the header row is shown.
                    if (arrayList.size() > 0) {
                        GeneralRuleAdapter adapter = new GeneralRuleAdapter(this, arrayList);
                        lst.setAdapter(adapter);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                AlertUtils.showToast(mActivity, res.message);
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
        // Sets up the toolbar with the arrow as the up indicator and hides the default title,
        // because the custom tvTitle shows it.
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        ab.setHomeAsUpIndicator(R.drawable.ic_right_arrow);
        ab.setDisplayShowHomeEnabled(true);
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setDisplayShowCustomEnabled(true);
        ab.setDisplayShowTitleEnabled(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the up arrow, closes the screen.
        finish();
        return super.onOptionsItemSelected(item);


    }
}
