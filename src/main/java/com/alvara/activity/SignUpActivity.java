/*
 * Runs the sign-up screen: it collects name, email, password, referrer code, gender, town, date of
 * birth and a cropped profile photo, then posts them as one multipart request. initView binds the
 * views and starts the town download, which fills townInfos for the town picker. The photo comes
 * from the camera (through MediaHelper) or the gallery (through Crop), and handleCrop records the
 * result that validation later requires. Every server reply arrives in NetworkResponse and is
 * routed by request path. A successful registration stores the user's profile in Prefs and
 * replaces the task with HomeActivity.
 */
package com.alvara.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alvara.Listeners.NetworkResponseListener;
import com.alvara.R;
import com.alvara.api_call.entities.LocationResponse;
import com.alvara.api_call.entities.LoginSignUpResponse;
import com.alvara.api_call.entities.RootTown;
import com.alvara.api_call.network.ParsingManager;
import com.alvara.dialog.AlertDialogCustoms;
import com.alvara.dialog.DialogTown;
import com.alvara.dialog.Select_Source_Dia;
import com.alvara.utils.AlertUtils;
import com.alvara.utils.CheckConnection;
import com.alvara.utils.DatePickerUtility;
import com.alvara.utils.MediaCallback;
import com.alvara.utils.MediaHelper;
import com.alvara.utils.Prefs;
import com.alvara.utils.constant;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit.mime.MultipartTypedOutput;
import retrofit.mime.TypedFile;
import retrofit.mime.TypedString;

public class SignUpActivity extends BaseActivity implements View.OnClickListener, NetworkResponseListener {
    /**
     * Request code for the camera/storage permission prompt; onRequestPermissionsResult matches
     * replies against it.
     */
    private static final int REQUEST_CAMERA = 3;
    private ImageView iv_back,ivUser;
    private RadioGroup radioGenderGroup;
    /**
     * Used as the dismiss action of the no-internet alert, so dismissing that alert closes the
     * sign-up screen.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    };
    /**
     * Asked for as one group; the image source dialog opens only when all three are granted.
     */
    private String[] PERMISSIONS_REQUIRED = {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"};
    private TextView tvSignUp, txtGender, txtDob, txtTown;
    private EditText edEmail, edPassword, edFName, edLName,edRefererCode;
    private TextInputLayout input_layout_email, input_layout_pwd, input_layout_fname,
            input_layout_lname,input_layout_referer_code;
    /**
     * Cropped photo uploaded as the "image" part; set only in handleCrop after a successful crop.
     */
    private File profileImageFile;
    /**
     * Becomes true once a crop succeeds; until then validation stops at the image check.
     */
    private boolean hasImage = false;
    private Uri uriFile=null;
    /**
     * Town picked in DialogTown; its id is sent as the "township" part.
     */
    private RootTown.TownInfo mTownInfo;


    private Select_Source_Dia source_dia;
    private ProgressBar progressbar;
    private MediaHelper mediaHelper;

    /**
     * Formatted date from the date picker; null until a date is chosen.
     */
    private String mDateOfBirth;
    private String mGender;
    private LinearLayout lnrDob;
    private LinearLayout lnrTown;
    DatePickerDialog datePickerDialog;

    /**
     * Town list from the last successful towns call; while it is null or empty, opening the town
     * picker fetches it again instead.
     */
    List<RootTown.TownInfo> townInfos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        // Created here so onActivityResult can always forward results to it, even before the user
        // taps the photo.
        mediaHelper = new MediaHelper(this);
    }

    @Override
    public void initVariable() {

    }

    /**
     * Shows the no-internet alert when offline; otherwise shows the progress bar and asks
     * ParsingManager for the location, whose reply arrives under "/json".
     */
    private void callApiForGetLocation() {
        if (!CheckConnection.isConnected(this)) {
            try {
                new AlertDialogCustoms(this, getString(R.string.txt_internet_alert),
                        getString(R.string.check_internet), clickListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            progressbar.setVisibility(View.VISIBLE);
            ParsingManager.getInstance(this).getLocation(this, "fakemessage");
        }
    }

    /**
     * Fetches towns when online; the reply arrives in NetworkResponse under "/towns.json" and
     * fills townInfos.
     */
    private void callApiForTowns() {
        if (!CheckConnection.isConnected(this)) {
            try {
                new AlertDialogCustoms(this, getString(R.string.txt_internet_alert),
                        getString(R.string.check_internet), clickListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            progressbar.setVisibility(View.VISIBLE);
            ParsingManager.getInstance(this).getTowns(this);
        }
    }

    @Override
    public void initView() {
        progressbar = (ProgressBar) links(R.id.progressbar);
        progressbar.setVisibility(View.GONE);
        ivUser = (ImageView) links(R.id.ivUser);
        ivUser.setOnClickListener(this);
        iv_back = (ImageView) links(R.id.iv_back);
        iv_back.setOnClickListener(this);
        input_layout_email = (TextInputLayout) links(R.id.input_layout_email);
        input_layout_pwd = (TextInputLayout) links(R.id.input_layout_pwd);
        input_layout_fname = (TextInputLayout) links(R.id.input_layout_fName);
        input_layout_lname = (TextInputLayout) links(R.id.input_layout_LName);
        input_layout_referer_code = (TextInputLayout) links(R.id.input_layout_LName);
        edEmail = (EditText) links(R.id.edEmail);
        edPassword = (EditText) links(R.id.edPassword);
        edFName = (EditText) links(R.id.edFName);
        edLName = (EditText) links(R.id.edLName);
        edRefererCode = (EditText) links(R.id.edRefererCode);
        txtGender = (TextView) links(R.id.txtGender);
        txtDob = (TextView) links(R.id.txtDob);
        txtTown = (TextView) links(R.id.txtTown);
        txtDob.setOnClickListener(this);
        txtTown.setOnClickListener(this);
        tvSignUp = (TextView) links(R.id.tvSignUp);
        tvSignUp.setOnClickListener(this);
        lnrDob = (LinearLayout) links(R.id.lnrDob);
        lnrDob.setOnClickListener(this);
        lnrTown = (LinearLayout) links(R.id.lnrTown);
        lnrTown.setOnClickListener(this);
        radioGenderGroup = (RadioGroup) findViewById(R.id.radioGenderGroup);

        // Starts loading towns as soon as the views exist, so the list is usually ready before the
        // user opens the picker.
        callApiForTowns();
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
     * The clear-task flags leave HomeActivity as the only activity, so Back cannot return to
     * sign-up after registering.
     */
    private void goToMainScreen() {
        Intent i = new Intent(this, HomeActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        finish();
    }

    /**
     * Reads the current field text and passes it to validation, which sends the request only if
     * every check passes.
     */
    private void callSignUp() {
        validateDataForSignUp(edFName.getText().toString(),
                edLName.getText().toString(),
                edPassword.getText().toString(),
                edEmail.getText().toString(),
                edRefererCode.getText().toString());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivUser:
                // Runtime permissions exist from Android M; older versions granted them at install
                // time, so the dialog opens at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    String[] missingPermissions = validateRequestedPermission(PERMISSIONS_REQUIRED);
                    // If even one permission is missing, all three are requested again rather than
                    // only the missing ones.
                    if (missingPermissions.length > 0) {
                        askPermission(PERMISSIONS_REQUIRED, REQUEST_CAMERA);
                    } else {

                        showImageDialog();

                    }
                } else {
                    showImageDialog();
                }
                break;
            case R.id.tvSignUp:
                callSignUp();
                break;

            case R.id.iv_back:
                finish();
                break;

            case R.id.lnrDob:
                openDobDialog();
                break;

            case R.id.txtDob:
                openDobDialog();
                break;

            case R.id.lnrTown:
                openTownDialog();
                break;

            case R.id.txtTown:
                openTownDialog();
                break;

            default:
                break;
        }
    }

    public void askPermission(String[] permission, int requestCode) {
        ActivityCompat.requestPermissions(this, permission, requestCode);
    }


    /**
     * used to validate requested permissions
     *
     * @return permission which are not granted
     */
    public String[] validateRequestedPermission(String[] orgPermissionRequired) {
        // Walks the given permissions in order and keeps those not yet granted; an empty result
        // means all are granted.
        ArrayList<String> mPermissionRequired = new ArrayList();
        for (int i = 0; i < orgPermissionRequired.length; i++) {
            if (!checkIfPermissionEnabled(orgPermissionRequired[i])) {
                mPermissionRequired.add(orgPermissionRequired[i]);
            }
        }
        return mPermissionRequired.toArray(new String[mPermissionRequired.size()]);

    }

    /**
     * To validate the given permission
     *
     * @return True if permission is granted otherwise False
     */
    public boolean checkIfPermissionEnabled(String permission) {
        // Compares the result of ActivityCompat.checkSelfPermission with PERMISSION_GRANTED.
        if (ActivityCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CAMERA) {
            // All three must be granted, checked by position in PERMISSIONS_REQUIRED order; any
            // denial leaves the dialog closed with no message.
            if (grantResults.length == 3 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED
                    && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                showImageDialog();
            }
        }
    }


    /**
     * Checks run in a fixed order and only the first failure is reported, as a field error or a
     * toast; nothing is sent until all pass. The order is image, first name, last name, email
     * format, password present, password of at least 5 characters, gender, town, date of birth.
     * For example, a 4-character password such as "abcd" stops at the length check even when the
     * later fields are filled.
     */
    private void validateDataForSignUp(String FirstName, String LastName, String Password, String Email, String refererCode) {
        // getGender returns "M" when neither radio button is checked, so mGender is never null or
        // empty here.
        mGender=getGender();
        if (!hasImage) {
            AlertUtils.showToast(mActivity, getString(R.string.valid_Image));
        } else if (FirstName.equals("")) {
            input_layout_fname.setError(getString(R.string.valid_FNAME));
        } else if (LastName.equals("")) {
            input_layout_lname.setError(getString(R.string.valid_LNAME));
        } else if (!constant.isValidEmail(Email)) {
            input_layout_email.setError(getString(R.string.valid_email));
        } else if (Password.equals("")) {
            input_layout_pwd.setError(getString(R.string.valid_password));
        } else if (Password.length()<5) {
            input_layout_pwd.setError(getString(R.string.valid_password_length));

        } else if (mGender == null || mGender.toString().trim().length() == 0) {
            showToast("Please Select Gender");
        } else if (mTownInfo == null || mTownInfo.getTownId() == null) {
            showToast("Please Select Town");
        } else if (mDateOfBirth == null || mGender.toString().trim().length() == 0) {
            showToast("Please Select Date of Birth.");
        } else {
            // The button is disabled so the request is not sent twice; NetworkResponse enables it
            // again for any reply.
            tvSignUp.setEnabled(false);
            progressbar.setVisibility(View.VISIBLE);
            MultipartTypedOutput params = new MultipartTypedOutput();
            params.addPart("firstname", new TypedString(FirstName));
            params.addPart("lastname", new TypedString(LastName));
            params.addPart("password", new TypedString(Password));
            params.addPart("email", new TypedString(Email));

            params.addPart("dob", new TypedString(mDateOfBirth));
            params.addPart("township", new TypedString(String.valueOf(mTownInfo.getTownId())));
            params.addPart("gender", new TypedString(mGender));
            // The referrer code is sent even when empty, as an empty string part.
            params.addPart("referrer_code", new TypedString(refererCode));

            params.addPart("device_type", new TypedString("android"));
            // The token stored in Prefs goes with the request so the server can tie it to the new
            // account.
            params.addPart("device_token", new TypedString(Prefs.getGcmKey(this)));
            // profileImageFile is non-null here because hasImage is set only when the file is.
            params.addPart("image", new TypedFile("image/*", profileImageFile));

            // The connection is checked after the request body is built; offline, the alert is
            // shown and the button and progress bar are put back.
            if (!CheckConnection.isConnected(this)) {
                tvSignUp.setEnabled(true);
                progressbar.setVisibility(View.GONE);
                try {
                    new AlertDialogCustoms(this, getString(R.string.txt_internet_alert),
                            getString(R.string.check_internet));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                progressbar.setVisibility(View.VISIBLE);
                ParsingManager.getInstance(this).SignUp(this, params);
            }
        }
    }

    /**
     * Camera path: on a successful capture the photo goes to the same crop step as a gallery pick;
     * on failure nothing happens.
     */
    private MediaCallback captureCallback = new MediaCallback() {
        @Override
        public void onResult(boolean status, File file, MediaHelper.Media mediaType, Object value) {
            if (status) {
                beginCrop(Uri.fromFile(file));
            }
        }
    };

    /**
     * The source dialog is dismissed after the capture is started; the result comes back through
     * onActivityResult.
     */
    private View.OnClickListener camListner=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            mediaHelper.takePictureFromCamera(null, null, captureCallback);
            source_dia.dismiss();
        }
    };
    /**
     * Crop.pickImage opens the gallery and returns its result under Crop.REQUEST_PICK.
     */
    private View.OnClickListener galleryListner= new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Crop.pickImage(mActivity);
            source_dia.dismiss();
        }
    };
    private void showImageDialog() {
        source_dia=new Select_Source_Dia(mActivity,camListner,galleryListner);
        source_dia.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to mediaHelper first so a camera capture can reach captureCallback;
        // the gallery pick and crop results are then handled here.
        super.onActivityResult(requestCode, resultCode, data);
        mediaHelper.onActivityResult(requestCode, resultCode, data);
        // A cancelled gallery pick is ignored; a crop result is passed on whatever its result
        // code, so handleCrop can report errors.
        if (requestCode == Crop.REQUEST_PICK && resultCode == RESULT_OK) {
            beginCrop(data.getData());
        } else if (requestCode == Crop.REQUEST_CROP) {
            handleCrop(resultCode, data);
        }
    }

    private void beginCrop(Uri source) {
        // The nanoTime name gives each crop its own file in the cache directory, so a new crop
        // never writes over an earlier one.
        Uri destination = Uri.fromFile(new File(getCacheDir(), System.nanoTime() + ".jpg"));
        Crop.of(source, destination).start(mActivity);
    }

    /**
     * On success the cropped file becomes the upload image and the avatar preview, and hasImage
     * allows validation to pass. On Crop.RESULT_ERROR the error message is shown as a toast. Any
     * other code, such as a cancel, keeps the previous image.
     */
    private void handleCrop(int resultCode, Intent result) {
        if (resultCode == RESULT_OK) {
            profileImageFile = new File(Crop.getOutput(result).getPath());
            uriFile = Uri.parse(Crop.getOutput(result).getPath());
            hasImage = true;
            ivUser.setImageURI(Crop.getOutput(result));
        } else if (resultCode == Crop.RESULT_ERROR) {
            AlertUtils.showToast(mActivity, Crop.getError(result).getMessage());
        }
    }

    @Override
    public void NetworkResponse(String requested, Object response) {
        // Runs for every reply before dispatching on the path, so the button and progress bar are
        // reset whatever request finished.
        tvSignUp.setEnabled(true);
        progressbar.setVisibility(View.GONE);
        // For the location reply, validation runs again when the lookup failed or the country code
        // is "MM"; any other successful country does nothing.
        if (requested.equals("/json")) {
            LocationResponse locationResponse = (LocationResponse) response;
            if (!locationResponse.status.equals("success")) {

                validateDataForSignUp(edFName.getText().toString(),
                        edLName.getText().toString(),
                        edPassword.getText().toString(),
                        edEmail.getText().toString(),
                        edRefererCode.getText().toString());

            } else {
                if (locationResponse.countryCode.equalsIgnoreCase("MM")) {
                    validateDataForSignUp(edFName.getText().toString(),
                            edLName.getText().toString(),
                            edPassword.getText().toString(),
                            edEmail.getText().toString(),
                            edRefererCode.getText().toString());
                }
            }

        } else if (requested.equals("/register.json")) {
            LoginSignUpResponse res = (LoginSignUpResponse) response;

            // Only status 200 logs the user in; any other status shows the server's message and
            // leaves the form as it was.
            if (res.status == 200) {
                Prefs.setIsLogin(mActivity, true);

                Prefs.setUserID(mActivity, res.data.userInfo.id);
                // Only the unique-identity write is wrapped, so an exception there does not stop
                // the remaining profile fields from being saved.
                try {
                    Prefs.setUserUniqID(mActivity, res.data.userInfo.unique_identity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Prefs.setUserFName(mActivity, res.data.userInfo.firstname);
                Prefs.setUserLName(mActivity, res.data.userInfo.lastname);
                Prefs.setUserImage(mActivity, res.data.userInfo.image);
                // Language "1" maps to "en"; every other value, including an unexpected one, maps
                // to "br".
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

                // Called after all Prefs writes so the home screen starts with the saved session.
                goToMainScreen();

            } else {
                AlertUtils.showToast(mActivity, res.message);
            }
        } else if (requested.equals("/towns.json")) {
            // On status 200 the town list is stored; otherwise the server message is shown and
            // townInfos keeps its old value.
            RootTown res = (RootTown) response;
            if (res.status == 200) {
                prepareTownList(res);
            } else {
                AlertUtils.showToast(mActivity, res.message);
            }
        }
    }

    /**
     * Starts from today's date from DatePickerUtility. The max date set below stops the user from
     * choosing a future birth date. The chosen date is stored in mDateOfBirth and shown formatted
     * in txtDob.
     */
    private void openDobDialog() {
        int year = DatePickerUtility.getCurrentYear();
        int month = DatePickerUtility.getCurrentMonth() + 1;
        int day = DatePickerUtility.getDayOfMonth();

        datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                String currentDateString = DatePickerUtility.formatCurrentDate(year, monthOfYear, dayOfMonth);
                mDateOfBirth = currentDateString;
                uiDob(currentDateString);
            }
        }, year, month, day);
        datePickerDialog.getDatePicker().setMaxDate(Long.parseLong(DatePickerUtility.getCurrentTimeStamp()));
        datePickerDialog.show();
    }

    private void uiDob(String date) {
        Log.v("", "date => " + date);
        // Parses the stored date as "yyyy/MM/dd" and shows it as, for example, "Mon, 05 March
        // 2001".
        String dateString = DatePickerUtility.formating(DatePickerUtility.parsing(date, "yyyy/MM/dd"), "EEE, dd MMMM yyyy");
        txtDob.setText(dateString);
    }

    /**
     * The first tap with no towns loaded only starts a fetch; the user must tap again after it
     * arrives to see the list.
     */
    private void openTownDialog() {

        if (townInfos == null || townInfos.size() == 0) {
            callApiForTowns();
        } else {
            DialogTown dialogTown = new DialogTown(this, (ArrayList<RootTown.TownInfo>) townInfos);
            dialogTown.setTownItemListener(new DialogTown.TownItemListener() {
                @Override
                public void onItemClick(RootTown.TownInfo townInfo) {
                    mTownInfo = townInfo;
                    uiTown();
                }
            }).showDialog();
        }
    }

    /**
     * Leaves the label unchanged when the picked town has no name.
     */
    private void uiTown() {
        if (mTownInfo != null && mTownInfo.getName() != null) {
            txtTown.setText(mTownInfo.getName());
        }
    }

    private String getGender(){
        String gender="M";
        int selectedId = radioGenderGroup.getCheckedRadioButtonId();
        if(selectedId== R.id.radioMale){
            gender="M";
        }
        if(selectedId== R.id.radioFemale){
            gender="F";
        }
        return  gender;
    }

    /**
     * Replaces any earlier list with the towns from this response.
     */
    private void prepareTownList(RootTown rootTown) {
        townInfos = rootTown.getData().getTownInfo();
    }

}
