/*
 * Splash entry: hands on to loginActivity, the launcher that does the splash work, and finishes.
 */
package com.alvara.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class splashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, loginActivity.class));
        finish();
    }
}
