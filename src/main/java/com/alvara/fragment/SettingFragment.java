/*
 * Provides a settings screen with a notification toggle, language choice, links to the password
 * and terms pages, and logout. The notification change and logout go to the server through
 * ParsingManager with this fragment as listener. Each shows the progress bar, and the notification
 * change also disables the toggle, until NetworkResponse restores both and branches on the request
 * path. A language change saves the new language, refreshes the application locale and restarts
 * HomeActivity in a cleared task. The fragment must be hosted by a HomeActivity, since onAttach
 * casts to it and the logout confirmation uses it.
 */
package com.alvara.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.alvara.Listeners.NetworkResponseListener;
import com.alvara.R;
import com.alvara.activity.ApplicationClass;
import com.alvara.activity.BaseActivity;
import com.alvara.activity.ChangePasswordActivity;
import com.alvara.activity.HomeActivity;
import com.alvara.activity.TermsAndGeneralRuleActivity;
import com.alvara.activity.loginActivity;
import com.alvara.api_call.entities.LogoutResponse;
import com.alvara.api_call.network.ParsingManager;
import com.alvara.dialog.AlertDialogCustoms;
import com.alvara.dialog.ConfirmDialogCustom;
import com.alvara.facebookHelper.FacebookHelper;
import com.alvara.utils.CheckConnection;
import com.alvara.utils.Prefs;
import com.alvara.utils.commonWidget;

import java.util.ArrayList;
import java.util.Arrays;

public class SettingFragment extends BaseFragment implements View.OnClickListener, NetworkResponseListener {

    /**
     * Set in initVariable to the host activity; initView needs it for the spinner adapter, so
     * initVariable must run first.
     */
    private Context context;
    private TextView tvChangePWD, tvTerms, tvGeneralRule, tvLogout;
    private ToggleButton toggleNotification;
    private Spinner spinner;
    private RelativeLayout rlvChangeLang;
    private ProgressBar progressbar;
    /**
     * Kept so the confirm listener can dismiss the dialog.
     */
    private ConfirmDialogCustom custDialogCustom;

    public static SettingFragment newInstance(String param1, String param2) {
        return new SettingFragment();
    }


    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(getString(R.string.SETTINGS));
        // Checked again on every resume, in addition to loadData.
        manageChangeLanguage();
    }

    public SettingFragment() {
        setContentView(R.layout.fragment_setting);
    }

    @Override
    public void initVariable() {
        context = getActivity();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is any other activity; mAct is passed to the
        // logout confirmation dialog.
        mAct = (HomeActivity) context;
    }

    @Override
    public void initView() {

        rlvChangeLang = (RelativeLayout) links(R.id.rlvChangeLang);
        progressbar = (ProgressBar) links(R.id.progressbar);
        progressbar.setVisibility(View.GONE);
        toggleNotification = (ToggleButton) links(R.id.toggleNotification);
        // Set before the listener is attached, so restoring the saved state does not send a
        // request.
        toggleNotification.setChecked(Prefs.getNotification(getActivity()));
        toggleNotification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Offline, only an alert is shown; the switch keeps its new position while Prefs
                // keeps the old value.
                if (!CheckConnection.isConnected(getActivity())) {

                    try {
                        new AlertDialogCustoms(getActivity(), getString(R.string.txt_internet_alert), getString(R.string.check_internet));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    //Call notification api
                    progressbar.setVisibility(View.VISIBLE);
                    // Sends the new checked state. The toggle stays disabled until NetworkResponse
                    // re-enables it, so no second change is sent meanwhile.
                    ParsingManager.getInstance(getActivity()).ChangeNotification(SettingFragment.this, toggleNotification.isChecked());
                    toggleNotification.setEnabled(false);
                }

            }
        });
        tvChangePWD = (TextView) links(R.id.tvChangePWD);
        tvTerms = (TextView) links(R.id.tvTerms);
        tvGeneralRule = (TextView) links(R.id.tvGeneralRule);
        tvLogout = (TextView) links(R.id.tvLogout);


        tvChangePWD.setOnClickListener(this);
        tvTerms.setOnClickListener(this);
        tvGeneralRule.setOnClickListener(this);
        tvLogout.setOnClickListener(this);

        spinner = (Spinner) links(R.id.spinnerTeam);
        // onItemSelected treats position 0 as en and position 1 as the other language, so the
        // array order must match.
        ArrayList<String> spinnerList = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.spinnerLanguage)));

        ArrayAdapter adapter = new ArrayAdapter(context, R.layout.row_spinner_setting, spinnerList);
        spinner.setAdapter(adapter);

        // Any stored value other than en selects position 1.
        if (Prefs.getUserLanguage(getActivity()).equals("en")) {
            spinner.setSelection(0);
        } else {
            spinner.setSelection(1);
        }

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // skips the selection fired while the spinner is first set up
            boolean ifChangeFirst = true;

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                try {
                    if (!ifChangeFirst) {
                        ((TextView) parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.colorPrimary));
                        if (position == 1) {
                            commonWidget.setLocale("my", getActivity());
                            Prefs.setUserLanguage(getActivity(), "br");

                        } else if (position == 0) {
                            commonWidget.setLocale("en", getActivity());
                            Prefs.setUserLanguage(getActivity(), "en");
                        }
                        ((ApplicationClass) getActivity().getApplication()).refreshLocale();
                        Intent intent = new Intent(getActivity(), HomeActivity.class);
                        intent.putExtra("isLocalize", true);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        getActivity().finish();
                    } else {
                        ifChangeFirst = false;
                    }

                } catch (Exception e) {
                    // Failures are only logged; the steps after the failing call are skipped.
                    e.printStackTrace();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void addAdapter() {

    }

    @Override
    public void loadData() {
        manageChangeLanguage();
    }

    @Override
    public void initActionBar() {

    }

    private void manageChangeLanguage() {

        // The language row is shown only on KitKat (API 19) and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            rlvChangeLang.setVisibility(View.VISIBLE);
        } else {
            rlvChangeLang.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {

        // Switching on resource ids needs them to be compile-time constants, which holds in an
        // application module.
        switch (v.getId()) {

            case R.id.tvChangePWD:
                startActivity(new Intent(context, ChangePasswordActivity.class));
                break;

            case R.id.tvTerms:
                Intent intent = new Intent(context, TermsAndGeneralRuleActivity.class);
                intent.putExtra("title", getString(R.string.TERMS_AND_CONDITIONS));
                intent.putExtra("show", "terms");
                startActivity(intent);
                break;

            case R.id.tvGeneralRule:
                Intent intent1 = new Intent(context, TermsAndGeneralRuleActivity.class);
                intent1.putExtra("title", getString(R.string.GENERAL_RULES));
                intent1.putExtra("show", "general_rule");
                startActivity(intent1);
                break;

            case R.id.tvLogout:
                // Logout needs a connection; offline, only an alert appears and the session stays.
                if (!CheckConnection.isConnected(getActivity())) {
                    try {
                        new AlertDialogCustoms(getActivity(), getString(R.string.txt_internet_alert), getString(R.string.check_internet));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Logout continues only through confirmOkClickListener.
                    custDialogCustom = new ConfirmDialogCustom(mAct, getString(R.string.app_name), getString(R.string.Are_You_Sure_To_Logout), confirmOkClickListener);
                }
                break;
        }

    }

    @Override
    public void NetworkResponse(String requested, Object response) {

        // Runs for every response, so the toggle and the progress bar are restored whichever
        // request finished.
        toggleNotification.setEnabled(true);
        progressbar.setVisibility(View.GONE);
        // The request path picks the branch. Any response to /logout.json ends the session locally
        // without reading the response object.
        if (requested.equals("/logout.json")) {

            //Logout from FB also
            if (Prefs.getIsLoginWithFacebook(getActivity())) {
                // The flag is cleared before the SDK logout, which uses a fresh CallbackManager
                // made just for this call.
                Prefs.setIsLoginWithFacebook(getActivity(), false);
                FacebookSdk.sdkInitialize(getActivity());
                CallbackManager mCallbackManager = CallbackManager.Factory.create();
                FacebookHelper mFacebookHelper = new FacebookHelper(getActivity(), mCallbackManager);
                mFacebookHelper.logout();
            }

            // The login flag is cleared before moving to the login screen and finishing this
            // activity.
            Prefs.setIsLogin(mActivity, false);
            ((BaseActivity) getActivity()).callNextIntent(getActivity(), loginActivity.class);
            getActivity().finish();

        } else if (requested.equals("/setNotification.json")) {
            // The notification reply is cast to LogoutResponse, and status 200 counts as success.
            LogoutResponse res = (LogoutResponse) response;

            // Only on 200 is the toggle's current position saved; otherwise the switch keeps its
            // new position while Prefs keeps the old one. The server message is shown in both
            // cases.
            if (res.status == 200) {
                //Successful change
                Prefs.setNotification(getActivity(), toggleNotification.isChecked());

            }
            try {
                new AlertDialogCustoms(getActivity(), getString(R.string.txt_internet_alert), res.message);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Runs when the user confirms logout: it closes the dialog, shows progress and sends the
     * logout request, whose result arrives in NetworkResponse.
     */
    View.OnClickListener confirmOkClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (custDialogCustom != null) {
                custDialogCustom.dismiss();
            }
            progressbar.setVisibility(View.VISIBLE);
            ParsingManager.getInstance(getActivity()).LogOut(SettingFragment.this);
        }
    };


}
