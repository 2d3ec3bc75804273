/*
 * Runs the login screen, which offers email/password sign-in, Facebook sign-in, a forgot-password
 * dialog, a referrer-code dialog for first-time Facebook users and an app-version check on every
 * resume. Each network call goes through ParsingManager with this activity as listener, and the
 * reply comes back to NetworkResponse, which picks its branch by the request path string. A
 * successful login writes the user's profile into Prefs and opens HomeActivity. The fields
 * loginVia, fbId, fbemail, fbFirstName, fbLastName, dob, townShip and gender are shared between
 * the Facebook callbacks and NetworkResponse, so a login flow must set them before its reply
 * arrives.
 */
package com.alvara.activity;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginResult;
import com.alvara.Listeners.NetworkResponseListener;
import com.alvara.R;
import com.alvara.api_call.entities.LocationResponse;
import com.alvara.api_call.entities.LoginSignUpResponse;
import com.alvara.api_call.entities.LogoutResponse;
import com.alvara.api_call.entities.RootCheckVersion;
import com.alvara.api_call.entities.RootSubmitVersion;
import com.alvara.api_call.network.ParsingManager;
import com.alvara.dialog.AlertDialogCustoms;
import com.alvara.facebookHelper.FacebookHelper;
import com.alvara.gcmutils.RegistrationIntentService;
import com.alvara.utils.AlertUtils;
import com.alvara.utils.CheckConnection;
import com.alvara.utils.DatePickerUtility;
import com.alvara.utils.Prefs;
import com.alvara.utils.commonWidget;
import com.alvara.utils.constant;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONObject;

/**
 * Also acts as the click listener for its own views, as the network listener for ParsingManager
 * replies, and as the callback target for FacebookHelper login results.
 */
public class loginActivity extends BaseActivity implements View.OnClickListener, NetworkResponseListener, FacebookHelper.FacebookCallbacks {
    /**
     * Created in initVariable and shared with FacebookHelper; onActivityResult forwards every
     * result to it so the Facebook SDK can finish its login flow.
     */
    CallbackManager callbackManager;
    /**
     * Rebuilt on each call to openReferrerDialogForFbUser; the submitReferrerCode reply dismisses
     * it only when it is non-null and still showing.
     */
    Dialog dialogAddReferrerCode;
    /**
     * Rebuilt on each call to initForgotPWDDialog and dismissed by the forgotPassword reply when
     * the status is 200.
     */
    Dialog dialogForgotDialog;
    /*---Loginvia like "Email,Facebook" ---*/
    private String loginVia = "Email";
    /*------Facebook Api Login-----*/
    String facebookImage;
    /**
     * Filled by LoginwithFB from the Graph response, then passed to the Facebook login call here
     * and in the location branch of NetworkResponse.
     */
    String fbId;
    String fbName;
    String fbemail;
    String fbFirstName;
    String fbLastName;
    /*---Facebook end----*/
    private Activity activity;
    private LinearLayout llsignUp;
    private RelativeLayout rlLogin;
    private ImageView ivlogo;
    private ProgressBar progressbar;
    private TextInputLayout input_layout_email, input_layout_pwd, input_layout_email_forgot_psd;
    private EditText edEmail, edPassword, edEmail_forgot_Pwd;
    private TextView tvForgotPwd, tvSignIn, tvSignUp;
    /**
     * Set by DownloadAsynk to the file that receives the downloaded profile picture.
     */
    private File imageFile;
    private ProgressDialog pDialog;
    /**
     * Passed as the button action to the no-internet alert in the referrer-code and location
     * calls; when invoked it closes this screen.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    public FacebookHelper mFacebookHelper;
    /**
     * These three default to empty strings and are sent with the Facebook login request;
     * LoginwithFB overwrites them only when the Graph response has usable values.
     */
    String dob = "";
    String townShip = "";
    String gender = "";
    boolean isOnboarding;

    /**
     * Starts RegistrationIntentService every time the activity is created, before any login
     * happens.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);


        startService(new Intent(loginActivity.this, RegistrationIntentService.class));


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public void initVariable() {
        // The SDK is initialized with the application context before the CallbackManager and
        // FacebookHelper are built, and all Facebook login calls depend on them.
        Log.i("sdk versionis =", "" + FacebookSdk.getSdkVersion());
        FacebookSdk.sdkInitialize(getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
        mFacebookHelper = new FacebookHelper(this, callbackManager);
        activity = this;
    }

    /**
     * Reveals the login and sign-up panels, either at once or after the logo animation ends,
     * depending on whether the screen was opened with the isOnboarding extra.
     */
    private void startAnimation() {


        // Coming back from onboarding skips the logo animation: both panels are made visible and
        // only the second animation plays on the login panel.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getBoolean("isOnboarding")) {

            llsignUp.setVisibility(View.VISIBLE);
            rlLogin.setVisibility(View.VISIBLE);
            Animation anim2 = AnimationUtils.loadAnimation(this, R.anim.login_animation2);
            rlLogin.startAnimation(anim2);


        } else {


            // Otherwise the logo animates first and the listener decides what comes next when it
            // ends.
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.login_animation);
            ivlogo.startAnimation(anim);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {


                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // When the onboarding preference is set, the screen opens OnBoardingActivity
                    // with code 1 and isInfoTab false and finishes itself, so the panels are never
                    // shown here.
                    if (Prefs.getOnboarding(loginActivity.this)) {
                        Intent onboardingIntent = new Intent(loginActivity.this, OnBoardingActivity.class);
                        onboardingIntent.putExtra("code", 1);
                        onboardingIntent.putExtra("isInfoTab", false);
                        startActivity(onboardingIntent);
                        finish();

                    } else {
                        llsignUp.setVisibility(View.VISIBLE);
                        rlLogin.setVisibility(View.VISIBLE);
                        Animation anim2 = AnimationUtils.loadAnimation(loginActivity.this, R.anim.login_animation2);
                        rlLogin.startAnimation(anim2);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    @Override
    public void initView() {
        // A user who is already logged in gets the saved locale applied ("en" gives English and
        // any other value gives "my") and is sent straight to HomeActivity.
        if (Prefs.getIsLogin(this)) {

            if (Prefs.getUserLanguage(this).equals("en")) {
                commonWidget.setLocale("en", this);
            } else {
                commonWidget.setLocale("my", this);
            }
            startActivity(new Intent(loginActivity.this, HomeActivity.class));
            finish();
        } else {
            // Users who are not logged in always start with the language preference reset to "en".
            Prefs.setUserLanguage(this, "en");
        }

        // Both panels start invisible and stay that way until startAnimation reveals them, so they
        // have to be looked up before startAnimation runs.
        links(R.id.tvFacebookLogin).setOnClickListener(this);
        ivlogo = (ImageView) links(R.id.ivlogo);
        llsignUp = (LinearLayout) links(R.id.llsignUp);
        llsignUp.setVisibility(View.INVISIBLE);
        rlLogin = (RelativeLayout) links(R.id.rlLogin);
        rlLogin.setVisibility(View.INVISIBLE);
        startAnimation();
        progressbar = (ProgressBar) links(R.id.progressbar);
        progressbar.setVisibility(View.GONE);
        input_layout_email = (TextInputLayout) findViewById(R.id.input_layout_email);
        input_layout_pwd = (TextInputLayout) findViewById(R.id.input_layout_pwd);
        edEmail = (EditText) findViewById(R.id.edEmail);
        edPassword = (EditText) findViewById(R.id.edPassword);
        tvForgotPwd = (TextView) findViewById(R.id.tvForgotPwd);
        tvForgotPwd.setOnClickListener(this);
        tvSignIn = (TextView) findViewById(R.id.tvSignIn);
        tvSignIn.setOnClickListener(this);
        tvSignUp = (TextView) findViewById(R.id.tvSignUp);
        tvSignUp.setOnClickListener(this);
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
     * Shared exit to HomeActivity for the email login, the Facebook login and both ways out of the
     * referrer dialog; it finishes this screen.
     */
    private void goToMainScreen() {

        startActivity(new Intent(activity, HomeActivity.class));
        finish();
    }

    /**
     * Shown only after a Facebook login whose reply marks the user as logging in for the first
     * time. Closing the dialog or pressing "no" skips the code and goes home, while sending a code
     * waits for the submitReferrerCode reply.
     */
    private void openReferrerDialogForFbUser() {
        dialogAddReferrerCode = new Dialog(this, R.style.PauseDialog);
        dialogAddReferrerCode.setContentView(R.layout.dialog_referrer_code);
        // The width comes from commonWidget and the height wraps the content; touching outside
        // cancels the dialog without going to the home screen.
        dialogAddReferrerCode.getWindow().setLayout(new commonWidget().getWidth(this), WindowManager.LayoutParams.WRAP_CONTENT);
        dialogAddReferrerCode.setCanceledOnTouchOutside(true);

        ImageView ivClose = (ImageView) dialogAddReferrerCode.findViewById(R.id.ivAddCreditClose);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogAddReferrerCode.dismiss();
                goToMainScreen();
            }
        });
        final EditText ed_ReferrerCode = (EditText) dialogAddReferrerCode.findViewById(R.id.ed_ReferrerCode);
        TextView tvSend_ReferrerCode = (TextView) dialogAddReferrerCode.findViewById(R.id.tvSend_ReferrerCode);
        TextView tvNo_ReffrerCode = (TextView) dialogAddReferrerCode.findViewById(R.id.tvNo_ReffrerCode);
        tvNo_ReffrerCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogAddReferrerCode.dismiss();
                goToMainScreen();
            }
        });


        tvSend_ReferrerCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Codes shorter than two characters after trimming are rejected with a toast, so "
                // A " fails and "AB" goes on to the API.
                if (ed_ReferrerCode.getText().toString().trim().length() < 2) {
                    Toast.makeText(loginActivity.this, getString(R.string.valid_REFERER_CODE), Toast.LENGTH_SHORT).show();
                } else {
                    callApiForUpdateReferredCode(ed_ReferrerCode.getText().toString().trim());
                }
            }
        });
        dialogAddReferrerCode.show();
    }

    protected void loginViaFacebook() {

        mFacebookHelper.login();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding the Facebook login result would never reach the FacebookHelper
        // callbacks.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Each login button sets loginVia first, because NetworkResponse reads it later to choose
     * between the email and Facebook paths.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvForgotPwd:
                // The link is turned back on at the end of initForgotPWDDialog, after the dialog
                // has been built and shown.
                tvForgotPwd.setEnabled(false);
                initForgotPWDDialog();
                break;
            case R.id.tvSignIn:
                loginVia = "Email";
                validateDataForSignIn(edPassword.getText().toString(), edEmail.getText().toString());
                break;


            case R.id.tvFacebookLogin:
                loginVia = "Facebook";

                // Facebook login checks connectivity before opening the SDK flow. The email path
                // checks it inside validateDataForSignIn.
                if (!CheckConnection.isConnected(loginActivity.this)) {
                    new AlertDialogCustoms(loginActivity.this, getString(R.string.txt_internet_alert), getString(R.string.check_internet));
                } else {
                    loginViaFacebook();
                }
                break;
            case R.id.tvSignUp:
                     // Sign-up opens a new screen without finishing this one.
                     startActivity(new Intent(activity, SignUpActivity.class));
                break;


            default:
                break;

        }
    }

    /**
     * The forgot-password request is sent only when the email passes constant.isValidEmail and a
     * connection exists. An invalid address shows an error on the dialog's field and sends
     * nothing.
     */
    private void validateDataForForgotPWD(String Email) {
        if (!constant.isValidEmail(Email)) {
            input_layout_email_forgot_psd.setError(getString(R.string.valid_email));
        } else {
            if (!CheckConnection.isConnected(this)) {
                try {
                    new AlertDialogCustoms(this, getString(R.string.txt_internet_alert), getString(R.string.check_internet));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                ShowProgressDialog();

                // The progress dialog opened here is closed when the forgotPassword reply reaches
                // NetworkResponse.
                ParsingManager.getInstance(this).ForgotPWD(this, Email);
            }
        }
    }

    /**
     * Sends the referrer code, and the spinner stays visible until the submitReferrerCode reply
     * hides it.
     */
    private void callApiForUpdateReferredCode(String reffererCode) {
        if (!CheckConnection.isConnected(this)) {

            try {
                new AlertDialogCustoms(this, getString(R.string.txt_internet_alert), getString(R.string.check_internet), clickListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // With no connection, the alert gets clickListener, so acting on it closes the
            // activity.
            progressbar.setVisibility(View.VISIBLE);
            ParsingManager.getInstance(this).submitReferrerCode(loginActivity.this, reffererCode);
        }
    }

    /**
     * Asks for the location, and the reply comes back under the "/json" path; that branch then
     * continues with the email or Facebook login, depending on loginVia.
     */
    private void callApiForGetLocation() {
        if (!CheckConnection.isConnected(this)) {

            try {
                new AlertDialogCustoms(this, getString(R.string.txt_internet_alert), getString(R.string.check_internet), clickListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            progressbar.setVisibility(View.VISIBLE);
            // The literal second argument is sent as it is.
            ParsingManager.getInstance(this).getLocation(loginActivity.this, "fakemessage");
        }
    }

    /**
     * Offline, nothing is sent and no alert is shown, so the version check silently waits for the
     * next resume.
     */
    private void callApiForCheckversion() {
        if (CheckConnection.isConnected(this)) {
            // Sends the literal "7" together with the installed versionName; the reply arrives
            // under "/checkAppVersion.json".
            ParsingManager.getInstance(this).checkVersoion(loginActivity.this, "7", getAppVersion());
        }
    }


    /**
     * Sends the Facebook login, with dob, townShip and gender taken from the fields filled by
     * LoginwithFB. The reply arrives under "/login.json" like the email login.
     */
    private void callApiForFacebookLogin(String fbId, String fbemail, String firstName, String lastName) {
        if (!CheckConnection.isConnected(this)) {
            try {
                new AlertDialogCustoms(this, getString(R.string.txt_internet_alert), getString(R.string.check_internet));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Sign-in is disabled until a reply re-enables it at the top of NetworkResponse.
            tvSignIn.setEnabled(false);
            progressbar.setVisibility(View.VISIBLE);
            ParsingManager.getInstance(this).Login(this, fbemail, firstName, lastName, fbId, dob, townShip, gender);
        }
    }

    /**
     * Checks run in order, so a bad email hides any password error: the email must pass
     * isValidEmail, then the password must be non-empty, and only then is the connection checked.
     */
    private void validateDataForSignIn(String Password, String Email) {
        if (!constant.isValidEmail(Email)) {
            input_layout_email.setError(getString(R.string.valid_email));
        } else if (Password.equals("")) {
            input_layout_pwd.setError(getString(R.string.valid_password));
        } else {
            if (!CheckConnection.isConnected(this)) {
                try {
                    new AlertDialogCustoms(this, getString(R.string.txt_internet_alert), getString(R.string.check_internet));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Disables sign-in and shows the spinner until NetworkResponse handles the
                // "/login.json" reply.
                tvSignIn.setEnabled(false);
                progressbar.setVisibility(View.VISIBLE);
                ParsingManager.getInstance(this).Login(this, Email, Password);
            }
        }
    }

    /**
     * Reports the active network as a string: "true" for Wi-Fi, "false" for mobile, and "undefine"
     * for any other type or when there is no active network.
     */
    private String chkStatus() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        String status = "";
        if (null != activeNetwork) {
            // A toast appears only for an active network that is neither Wi-Fi nor mobile; no
            // network at all returns "undefine" without a toast.
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                status = "true";
            } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                status = "false";
            } else {
                Toast.makeText(this, "No Network ", Toast.LENGTH_LONG).show();
                status = "undefine";
            }
        } else {
            status = "undefine";
        }
        return status;
    }

    /**
     * Every reply first closes the progress dialog, re-enables sign-in and hides the spinner,
     * whatever the path, and then the request path picks the branch that casts the response.
     */
    @Override
    public void NetworkResponse(String requested, Object response) {

        DismissProgressDialog();
        tvSignIn.setEnabled(true);
        progressbar.setVisibility(View.GONE);
        // A prompt to update appears only when the status is 200 and isUpdate equals 1.
        if (requested.equals("/checkAppVersion.json")) {

            RootCheckVersion rootCheckVersion = (RootCheckVersion) response;
            if (rootCheckVersion.status != null && rootCheckVersion.status.intValue() == 200) {
                if (rootCheckVersion.getData().getAppInfo().getIsUpdate() == 1) {

                    openVersionDialog(rootCheckVersion.getData().getAppInfo().getAppUrl());
                }
            }
        } else if (requested.equals("/json")) {

            LocationResponse locationResponse = (LocationResponse) response;

            // When the lookup succeeds, Facebook users go straight to the Facebook login, while
            // email users go through the address check below.
            if (locationResponse.status.equals("success")) {

                if (loginVia.equals("Facebook")) {
                    callApiForFacebookLogin(fbId, fbemail, fbFirstName, fbLastName);
                } else {
                    // Only these accounts may sign in by email when the location lookup succeeds
                    if (edEmail.getText().toString().equals("tester.one@mail.example") || edEmail.getText().toString().equals("tester.two@mail.example") || edEmail.getText().toString().equals("tester.three@mail.example") || edEmail.getText().toString().equals("tester.four@mail.example") || edEmail.getText().toString().equals("tester.five@mail.example") || edEmail.getText().toString().equals("tester.six@mail.example") || edEmail.getText().toString().equals("tester.seven@mail.example")) {

                        // This calls validateDataForSignIn again, which repeats the validation and
                        // sends the email login request.
                        validateDataForSignIn(edPassword.getText().toString(), edEmail.getText().toString());
                    } else {
                        try {
                            AlertUtils.showToast(this, getString(R.string.application_is_not_avaliable_in_your_country));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                // When the lookup does not report "success", the login is still sent by the path
                // loginVia names, and the not-available toast is shown as well.
                if (loginVia.equals("Facebook")) {
                    callApiForFacebookLogin(fbId, fbemail, fbFirstName, fbLastName);
                } else {
                    validateDataForSignIn(edPassword.getText().toString(), edEmail.getText().toString());
                }
                try {
                    AlertUtils.showToast(this, getString(R.string.application_is_not_avaliable_in_your_country));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requested.equals("/login.json")) {

            // Status 200 saves the whole profile into Prefs and marks the user as logged in; any
            // other status only shows the server message.
            progressbar.setVisibility(View.GONE);
            LoginSignUpResponse res = (LoginSignUpResponse) response;
            if (res.status.intValue() == 200) {
                Prefs.setIsLogin(mActivity, true);
                Prefs.setUserID(mActivity, res.data.userInfo.id);
                Prefs.setUserUniqID(mActivity, res.data.userInfo.unique_identity);
                Prefs.setUserFName(mActivity, res.data.userInfo.firstname);
                Prefs.setUserLName(mActivity, res.data.userInfo.lastname);
                Prefs.setUserImage(mActivity, res.data.userInfo.image);
                // The server's language code is mapped: "1" is saved as "en" and any other value
                // as "br".
                if (res.data.userInfo.language.equals("1")) {
                    Prefs.setUserLanguage(mActivity, "en");
                } else {
                    Prefs.setUserLanguage(mActivity, "br");
                }
                Prefs.setUserToken(mActivity, res.data.userInfo.userToken);
                Prefs.setNotification(mActivity, res.data.userInfo.isNotification);
                Prefs.setUserBalance(mActivity, res.data.userInfo.balance);
                Prefs.setUserEmail(mActivity, res.data.userInfo.email);
                Prefs.setUserReferrerCode(mActivity, res.data.userInfo.my_referrer_code);

                // The referrer dialog appears only for a Facebook login on the first login; email
                // logins and returning Facebook users go straight home.
                if (loginVia.equals("Facebook") && res.data.getUserInfo().is_first_time_login) {
                    openReferrerDialogForFbUser();
                } else {
                    goToMainScreen();
                }
            } else {
                AlertUtils.showToast(mActivity, res.message);
            }
        }


        // This second chain is separate from the one above, but since the paths differ only one
        // branch can match a given reply.
        if (requested.equals("/forgotPassword.json")) {
            DismissProgressDialog();
            LogoutResponse res = (LogoutResponse) response;
            // The dialog closes only on status 200, but the server message is shown as a toast in
            // every case.
            if (res.status.intValue() == 200) {
                dialogForgotDialog.dismiss();
            }
            AlertUtils.showToast(mActivity, res.message);
        } else if (requested.equals("/submitReferrerCode.json")) {
            progressbar.setVisibility(View.GONE);
            RootSubmitVersion res = (RootSubmitVersion) response;
            if (res.status.intValue() == 200) {
                // The dialog may already be gone if the user closed it, so it is dismissed only
                // while showing; status 200 then opens the home screen.
                if (dialogAddReferrerCode != null && dialogAddReferrerCode.isShowing()) {
                    dialogAddReferrerCode.dismiss();
                }
                goToMainScreen();
            }

            AlertUtils.showToast(this, res.message);

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The version check runs on every resume, including the first one after creation.
        callApiForCheckversion();
    }

    /**
     * The dialog cannot be cancelled by back or by touching outside, so the user has to pick
     * Update or Cancel. Cancel only closes it, and the screen stays usable.
     */
    private void openVersionDialog(final String appUrl) {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.app_name))
                .setMessage("Please Update the App.")
                .setPositiveButton(R.string.update,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // A null or empty URL makes Update do nothing apart from closing
                                // the dialog.
                                if (appUrl != null && appUrl.toString().length() > 0) {
                                    Intent i = new Intent(Intent.ACTION_VIEW);
                                    i.setData(Uri.parse(appUrl));
                                    startActivity(i);
                                }
                            }
                        })
                .setNegativeButton(android.R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                .setIcon(R.drawable.logo)
                .setCancelable(false).show();
    }

    /**
     * Returns the installed package's versionName, or "" if the package lookup throws
     * NameNotFoundException.
     */
    private String getAppVersion() {

        String versionInfo = "";
        try {
            versionInfo = (getPackageManager().getPackageInfo(getPackageName(), 0)).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionInfo;
    }

    /**
     * Builds a new forgot-password dialog on each tap and rebinds the email field and its layout,
     * which validateDataForForgotPWD uses for input and error display.
     */
    private void initForgotPWDDialog() {
        dialogForgotDialog = new Dialog(mActivity, R.style.PauseDialog);
        dialogForgotDialog.setContentView(R.layout.dialog_forgot_pwd);
        dialogForgotDialog.getWindow().setLayout(new commonWidget().getWidth(mActivity), WindowManager.LayoutParams.WRAP_CONTENT);
        dialogForgotDialog.setCanceledOnTouchOutside(true);

        ImageView ivClose = (ImageView) dialogForgotDialog.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogForgotDialog.dismiss();
            }
        });
        input_layout_email_forgot_psd = (TextInputLayout) dialogForgotDialog.findViewById(R.id.input_layout_email);
        edEmail_forgot_Pwd = (EditText) dialogForgotDialog.findViewById(R.id.edEmail);
        TextView tvSubmit = (TextView) dialogForgotDialog.findViewById(R.id.tvSubmit);

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateDataForForgotPWD(edEmail_forgot_Pwd.getText().toString());
            }
        });
        dialogForgotDialog.show();
        // Turns the forgot-password link back on, which onClick turned off before building the
        // dialog.
        tvForgotPwd.setEnabled(true);
    }


    /**
     * Shows the progress dialog and waits 500 ms on a Handler bound to the calling thread's looper
     * before fetching the Graph profile.
     */
    @Override
    public void onFBLoginSuccessCalled(LoginResult loginResult) {

        Log.e("Facebook Login", "" + loginResult);
        ShowProgressDialog();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                fetchUserInfo();

            }
        }, 500);
    }

    @Override
    public void onFBLoginCancelledCalled() {
    }

    @Override
    public void onFBLoginonErrorCalled(FacebookException error) {
        AlertUtils.showToast(this, "" + error.toString());
    }

    /**
     * Asks the Graph "me" endpoint for the listed fields with the current access token, and the
     * callback passes the response to LoginwithFB. With no current token, no request is made.
     */
    private void fetchUserInfo() {

        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken != null) {
            GraphRequest request = GraphRequest.newMeRequest(accessToken,
                    new GraphRequest.GraphJSONObjectCallback() {
                        @Override
                        public void onCompleted(JSONObject object, GraphResponse response) {
                            Log.i("TAG", "Facebook-User Details : " + object);
                            LoginwithFB(response);
                        }
                    });
            Bundle parameters = new Bundle();
            // The picture is requested at 400x400, and LoginwithFB reads its URL from
            // picture.data.url.
            parameters.putString("fields", "name,id,email,picture.width(400).height(400),first_name,last_name,birthday,gender,location");
            request.setParameters(parameters);
            GraphRequest.executeBatchAsync(request);
        }

    }

    private void LoginwithFB(GraphResponse response) {
        try {
            // id, name, email, first_name, last_name and the picture URL are read with getString,
            // so a missing one throws and lands in the outer catch, which closes the progress
            // dialog and sends no login.
            JSONObject fbUser = new JSONObject(response.getJSONObject().toString());

            JSONObject picture = fbUser.getJSONObject("picture");
            JSONObject pictureData = picture.getJSONObject("data");
            facebookImage = pictureData.getString("url");

            fbId = fbUser.getString("id");
            fbName = fbUser.getString("name");
            fbemail = fbUser.getString("email");

            fbFirstName = fbUser.getString("first_name");
            fbLastName = fbUser.getString("last_name");
            try {
                dob = fbUser.optString("birthday");
                // Converts MM/dd/yyyy to yyyy/MM/dd, so "03/15/1990" becomes "1990/03/15"; if the
                // conversion throws, dob keeps the raw birthday string.
                dob = DatePickerUtility.formating(DatePickerUtility.parsing(dob, "MM/dd/yyyy"), "yyyy/MM/dd");

            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                gender = fbUser.optString("gender");
                // Values longer than one character are reduced to their first letter in upper
                // case, so "male" becomes "M"; a single-character value is kept as it is.
                if (gender != null && gender.toString().trim().length() > 1) {
                    gender = String.valueOf(gender.charAt(0)).toUpperCase();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }


            try {
                // townShip is overwritten only when a location object exists, and otherwise keeps
                // its earlier value.
                JSONObject locationObject = fbUser.optJSONObject("location");

                if (locationObject != null)
                    townShip = locationObject.optString("name");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A Facebook account that returns no email gets a toast instead of a login request.
            if (!TextUtils.isEmpty(fbemail)) {
                callApiForFacebookLogin(fbId, fbemail, fbFirstName, fbLastName);
            } else {
                AlertUtils.showToast(this, getString(R.string.failed_to_get_Email_Address));
            }
        } catch (Exception e) {
            e.printStackTrace();

            DismissProgressDialog();
        }

    }

    private void facebookLogin() {

    }

    /**
     * Reads exactly the number of bytes given by the connection's reported content length into one
     * buffer, then writes them to destFile. File and I/O errors close the progress dialog and show
     * a generic toast.
     */
    public void downloadFile(String fileURL, File destFile) {

        try {
            URL u = new URL(fileURL);
            URLConnection conn = u.openConnection();
            int contentLength = conn.getContentLength();

            DataInputStream stream = new DataInputStream(u.openStream());

            // The buffer is sized from getContentLength, and readFully blocks until that many
            // bytes have arrived.
            byte[] buffer = new byte[contentLength];
            stream.readFully(buffer);
            stream.close();

            DataOutputStream fos = new DataOutputStream(new FileOutputStream(
                    destFile));
            fos.write(buffer);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            DismissProgressDialog();
            AlertUtils.showToast(this, "Something went wrong,Try again later");
        } catch (IOException e) {
            DismissProgressDialog();
            AlertUtils.showToast(this, "Something went wrong,Try again later");
        }
    }

    /**
     * Downloads the Facebook profile picture to external storage on a background thread and then
     * calls facebookLogin on the UI thread.
     */
    public class DownloadAsynk extends AsyncTask<Integer, String, String> {
        String token = "";
        String name = "";

        DownloadAsynk(String token, String name) {
            this.token = token;
            this.name = name;
        }

        @Override
        protected String doInBackground(Integer... params) {
            // The target folder is named after the app_name string, directly under the external
            // storage root.
            String extStorageDirectory = Environment.getExternalStorageDirectory().getAbsolutePath()
                    .toString()
                    + "/" + getString(R.string.app_name);
            File folder = new File(extStorageDirectory);
            // mkdir creates only the last folder level.
            if (!folder.exists()) {
                folder.mkdir();
            }
            // The name uses the current time in milliseconds, so a clock value of 123 gives
            // "img_123.jpg". The exists check below guards the download against an existing file
            // of the same name.
            imageFile = new File(folder, "img_" + System.currentTimeMillis()
                    + ".jpg");
            if (!imageFile.exists()) {

                downloadFile(facebookImage, imageFile);
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Runs on the UI thread once doInBackground has returned, whether or not the download
            // succeeded.
            facebookLogin();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }
    }


    /**
     * Returns the first non-empty account name, trying accounts of type "com.google" first and
     * then all accounts, or null if none is found.
     */
    private String getAccount() {
        String title = null;

        try {

            AccountManager accountManager = AccountManager.get(this);

            // Any exception here is logged and the search goes on to the broader account list.
            Account[] accounts = accountManager.getAccountsByType("com.google");

            for (Account account : accounts) {

                if (!TextUtils.isEmpty(account.name)) {

                    return account.name;
                }
            }
        } catch (Exception e) {
            Log.i("Exception", "Exception:" + e);
        }


        try {
            AccountManager accountManager = AccountManager.get(this);
            Account[] accounts = accountManager.getAccounts();
            for (Account account : accounts) {
                if (!TextUtils.isEmpty(account.name)) {
                    return account.name;
                }
            }
        } catch (Exception e) {

            Log.i("Exception", "Exception:" + e);
        }

        // Still null when neither lookup found a named account.
        return title;
    }
}
