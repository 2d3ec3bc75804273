/*
 * Hosts the onboarding tour: the first-run tour (code 1) or an info tour (codes 1-7, isInfoTab).
 */
package com.alvara.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.alvara.fragment.OnBoardingFragment;

public class OnBoardingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new OnBoardingFragment()
                .setCode(getIntent().getIntExtra("code", 1))
                .setInfoTab(getIntent().getBooleanExtra("isInfoTab", false))).commit();
    }
}
