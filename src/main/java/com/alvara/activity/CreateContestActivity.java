/*
 * Host of the create-contest steps: the form (CreateContestFragment) first, then its confirm step
 * on the back stack. The form stores the created contest in the public fields for that step.
 */
package com.alvara.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvara.R;
import com.alvara.api_call.entities.Match;
import com.alvara.fragment.CreateContestFragment;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Implements the BaseActivity hooks. initActionBar must run before initView, because
 * changeFragment writes to tvTitle, which initActionBar finds.
 */
public class CreateContestActivity extends BaseActivity {
    public View rlMain;
    public Toolbar toolbar;
    private TextView tvTitle;
    /**
     * These stay null until the form fragment sets them before moving on.
     */
    public String newContestId, entryFees, tournamentTitle, ContestBaseMoney;
    public ArrayList<Match> arrMatch;
    public JSONObject jsonObject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home goes through onBackPressed, so the up arrow acts exactly like the Back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initVariable() {
        // The root view of activity_container, which is the first child of the system content
        // frame.
        rlMain = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
    }

    @Override
    public void initActionBar() {
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        // The arrow drawable replaces the default up icon. The toolbar's own title is hidden, and
        // the screen title goes into tvTitle instead.
        ab.setHomeAsUpIndicator(R.drawable.ic_right_arrow);
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setDisplayShowTitleEnabled(false);
        tvTitle = (TextView) toolbar.findViewById(R.id.tvTitle);
    }

    @Override
    public void initView() {
        // The form is not added to the back stack, so Back from it leaves the activity instead of
        // showing an empty frame.
        changeFragment(new CreateContestFragment(), getString(R.string.CREATE_CONTEST), false);
    }

    /**
     * Shows the fragment in the content frame; with addToBackStack, Back returns to the one before.
     */
    public void changeFragment(Fragment targetFragment, String title, boolean addToBackStack) {
        // tvTitle is null until initActionBar has run. The title is set as soon as the fragment is
        // shown.
        tvTitle.setText(title);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Replaces whatever fragment is in R.id.content. Because the back-stack entry is unnamed,
        // Back simply reverses this one transaction.
        fragmentTransaction.replace(R.id.content, targetFragment);
        if (addToBackStack) {
            fragmentTransaction.addToBackStack(null);
        }
        // Uses plain commit, so calling this after the activity has saved its state throws. The
        // commit is also asynchronous: the fragment is attached on a later pass of the main loop.
        fragmentTransaction.commit();
    }

    @Override
    public void addAdapter() {
    }

    @Override
    public void loadData() {
    }
}
