/*
 * Sign-up screen whose button goes straight to the home screen without reading the entered name,
 * email or password. The layout is inflated through the base class's setContentView, which runs
 * initView to look up the fields and wire the sign-up click. Leaving with the back button opens
 * the splash screen.
 */
package com.alvara.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alvara.R;

public class BlankActivity extends BaseActivity implements View.OnClickListener {
    private Activity activity;
    private EditText edEmail;
    private EditText edFName;
    private EditText edLName;
    private EditText edPassword;
    private TextInputLayout input_layout_email;
    private TextInputLayout input_layout_fname;
    private TextInputLayout input_layout_lname;
    private TextInputLayout input_layout_pwd;
    private TextView tvSignUp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Default back handling runs first, and the splash screen is started after it.
        Intent splashIntent = new Intent(this, splashActivity.class);
        startActivity(splashIntent);
    }

    @Override
    public void initVariable() {
        this.activity = this;
    }

    @Override
    public void initView() {
        // These ids must match views in the sign-up layout. A view of the wrong type makes the
        // cast throw, and the base class reports that as a toast.
        this.input_layout_email = (TextInputLayout) links(R.id.input_layout_email);
        this.input_layout_pwd = (TextInputLayout) links(R.id.input_layout_pwd);
        this.input_layout_fname = (TextInputLayout) links(R.id.input_layout_fName);
        this.input_layout_lname = (TextInputLayout) links(R.id.input_layout_LName);
        this.edEmail = (EditText) links(R.id.edEmail);
        this.edPassword = (EditText) links(R.id.edPassword);
        this.edFName = (EditText) links(R.id.edFName);
        this.edLName = (EditText) links(R.id.edLName);
        this.tvSignUp = (TextView) links(R.id.tvSignUp);
        // Only the sign-up label gets a click handler; the text inputs are just looked up here.
        this.tvSignUp.setOnClickListener(this);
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

    /**
     * finish() removes this screen, so going back from home does not return to sign-up.
     */
    private void goToMainScreen() {
        startActivity(new Intent(this.activity, HomeActivity.class));
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvSignUp:
                goToMainScreen();
                return;
            default:
                return;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up button closes the screen. The item is still passed to the superclass,
        // and its return value is returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
