/*
 * Lets a signed-in user edit their profile: first and last name, date of birth, town and photo,
 * starting from values cached in Prefs. initView fills the fields from Prefs and starts a
 * town-list request; the date picker and town dialog then set mDateOfBirth and mTownInfo, and the
 * submit view sends a multipart update holding them. Picking a photo needs permissions, then a
 * camera or gallery source, then a crop step, and the cropped file is uploaded at once through
 * onActivityResult and handleCrop. Both server replies come back through NetworkResponse, which
 * tells them apart by request path and writes the saved profile back to Prefs.
 */
package com.alvara.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alvara.Listeners.NetworkResponseListener;
import com.alvara.R;
import com.alvara.activity.HomeActivity;
import com.alvara.api_call.entities.LoginSignUpResponse;
import com.alvara.api_call.entities.RootTown;
import com.alvara.api_call.network.ParsingManager;
import com.alvara.dialog.AlertDialogCustoms;
import com.alvara.dialog.DialogTown;
import com.alvara.dialog.Select_Source_Dia;
import com.alvara.permissionHelper.PermissionUtilHelper;
import com.alvara.utils.AlertUtils;
import com.alvara.utils.CheckConnection;
import com.alvara.utils.DatePickerUtility;
import com.alvara.utils.ImageLoaderUtil;
import com.alvara.utils.MediaCallback;
import com.alvara.utils.MediaHelper;
import com.alvara.utils.Prefs;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit.mime.MultipartTypedOutput;
import retrofit.mime.TypedFile;
import retrofit.mime.TypedString;

public class EditProfileFragment extends BaseFragment implements View.OnClickListener, NetworkResponseListener {
    private LinearLayout lnrTown;
    private TextView txtTown;
    TextView txtTownTitle;
    LinearLayout lnrDob;
    TextView txtDob;
    private ImageView ivUser;
    private EditText edFName;
    private EditText edLName;
    private TextView tvSignUp;
    private View rootView;
    TextView tvEmail;
    List<RootTown.TownInfo> townInfos;
    private ProgressBar progressbar;
    private Select_Source_Dia source_dia;
    private MediaHelper mediaHelper;
    private File profileImageFile;
    private RootTown.TownInfo mTownInfo;
    private String mDateOfBirth;
    TextView tvUserId;
    DatePickerDialog datePickerDialog;
    private static final int REQUEST_CAMERA = 3;


    /**
     * Permissions asked for as one group, under request code REQUEST_CAMERA, before the photo
     * source dialog opens.
     */
    private String[] PERMISSIONS_REQUIRED = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * Given to the no-connection alert for the town request, so dismissing it closes the whole
     * host activity.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getActivity().finish();
        }
    };
    private boolean isPermissonGranted = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is kept in rootView because initView looks up every child view through it, so
        // onCreateView must run first.
        rootView = inflater.inflate(R.layout.fragment_edit_profile, container, false);
        return rootView;
    }

    @Override
    public void initVariable() {

    }

    @Override
    public void initView() {

        tvEmail = (TextView) rootView.findViewById(R.id.tvEmail);
        tvUserId = (TextView) rootView.findViewById(R.id.tvUserId);
        mediaHelper = new MediaHelper(this);
        lnrTown = (LinearLayout) rootView.findViewById(R.id.lnrTown);
        txtTownTitle = (TextView) rootView.findViewById(R.id.txtTownTitle);
        lnrTown.setOnClickListener(this);
        txtTownTitle.setOnClickListener(this);
        lnrDob = (LinearLayout) rootView.findViewById(R.id.lnrDob);
        txtTown = (TextView) rootView.findViewById(R.id.txtTown);
        lnrDob.setOnClickListener(this);
        progressbar = (ProgressBar) rootView.findViewById(R.id.progressbar);
        txtDob = (TextView) rootView.findViewById(R.id.txtDob);
        txtDob.setOnClickListener(this);
        ivUser = (ImageView) rootView.findViewById(R.id.ivUser);
        edFName = (EditText) rootView.findViewById(R.id.edFName);
        edLName = (EditText) rootView.findViewById(R.id.edLName);
        ivUser.setOnClickListener(this);
        tvSignUp = (TextView) rootView.findViewById(R.id.tvSignUp);
        tvSignUp.setOnClickListener(this);
        // Must come after the lookups above, since it writes into those views; the town request
        // starts now so the town dialog usually has data when opened.
        updateUserProfile();
        callApiForTowns();
        tvEmail.setText(Prefs.getUserEmail(getActivity()));
        tvUserId.setText(Prefs.getUserUniqID(getActivity()));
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

    private void uiDob(String dob) {
        Log.v("", "date => " + dob);
        // The picker result is read back with the pattern yyyy/MM/dd, so it only displays if
        // formatCurrentDate builds that shape.
        Date date = DatePickerUtility.parsing(dob, "yyyy/MM/dd");
        String dateString = DatePickerUtility.formating(date, "EEE, dd MMMM yyyy");
        txtDob.setText(dateString);
    }

    private void openDobDialog() {
        int mYear = DatePickerUtility.getCurrentYear();
        // This value goes straight into the dialog's month argument, which counts months from 0.
        int mMonth = DatePickerUtility.getCurrentMonth();
        int mDay = DatePickerUtility.getDayOfMonth();

        // The picker opens thirteen years back from the current year
        datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                String currentDateString = DatePickerUtility.formatCurrentDate(year, monthOfYear, dayOfMonth);
                // The raw picker string, not the displayed text, is what callAPIForUpdateProfile
                // later sends as dob.
                mDateOfBirth = currentDateString;
                uiDob(currentDateString);
            }
        }, mYear - 13, mMonth, mDay);

        // Blocks dates after now; the timestamp string must be all digits or Long.parseLong
        // throws.
        datePickerDialog.getDatePicker().setMaxDate(Long.parseLong(DatePickerUtility.getCurrentTimeStamp()));
        datePickerDialog.show();
    }

    private void callApiForTowns() {
        if (!CheckConnection.isConnected(getActivity())) {
            try {
                new AlertDialogCustoms(getActivity(), getString(R.string.txt_internet_alert), getString(R.string.check_internet), clickListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            progressbar.setVisibility(View.VISIBLE);
            // The reply arrives in NetworkResponse under "/towns.json", which also hides this
            // progress bar.
            ParsingManager.getInstance(getActivity()).getTowns(this);
        }
    }

    private void uiTown() {
        if (mTownInfo != null && mTownInfo.getName() != null)
            txtTown.setText(mTownInfo.getName());
    }

    private void openTownDialog() {
        // With no list loaded yet, a tap starts the download again instead, so the user has to tap
        // once more after it finishes.
        if (townInfos != null && townInfos.size() != 0) {
            DialogTown dialogTown = new DialogTown(getActivity(), (ArrayList<RootTown.TownInfo>) townInfos);
            dialogTown.setTownItemListener(new DialogTown.TownItemListener() {
                @Override
                public void onItemClick(RootTown.TownInfo townInfo) {
                    mTownInfo = townInfo;
                    uiTown();
                }
            }).showDialog();

        } else {
            callApiForTowns();
        }
    }

    private void callAPIForUpdateProfile() {
        // Both names are checked after trimming, but the untrimmed text is what gets sent.
        if (edFName == null || edFName.getText().toString().trim().length() == 0) {
            showToast(getActivity(), "Please Enter Appropriate FirstName");
        } else if (edLName == null || edLName.getText().toString().trim().length() == 0) {
            showToast(getActivity(), "Please Enter Appropriate LastName");

        } else {
            MultipartTypedOutput params = new MultipartTypedOutput();
            params.addPart("firstname", new TypedString(edFName.getText().toString()));
            params.addPart("lastname", new TypedString(edLName.getText().toString()));

            // mDateOfBirth is seeded from Prefs in updateUserProfile, so dob is sent even when the
            // picker was never used.
            if (mDateOfBirth != null) {
                params.addPart("dob", new TypedString(mDateOfBirth));
            }

            // mTownInfo is only set from the town dialog, so township goes out only when a town
            // was picked on this screen.
            if (mTownInfo != null && mTownInfo.getTownId() != null) {
                params.addPart("township", new TypedString(mTownInfo.getTownId() + ""));
            }


            progressbar.setVisibility(View.VISIBLE);
            ParsingManager.getInstance(getActivity()).updateProfile(EditProfileFragment.this, params);
        }
    }

    private void beginCrop(Uri source) {

        // A nanoTime file name gives each crop its own file in the cache directory, so an earlier
        // crop is never overwritten.
        Uri destination = Uri.fromFile(new File(getActivity().getCacheDir(), System.nanoTime() + ".jpg"));

        // Started from the activity; its result comes back with Crop.REQUEST_CROP and is handled
        // in handleCrop.
        Crop.of(source, destination).start(getActivity());

    }

    private void handleCrop(int resultCode, Intent result) {

        if (resultCode == Activity.RESULT_OK) {

            if (!CheckConnection.isConnected(getActivity())) {
                try {
                    new AlertDialogCustoms(getActivity(), getString(R.string.txt_internet_alert), getString(R.string.check_internet));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // A photo change is uploaded on its own, with the names taken from Prefs rather
                // than from the edit fields, so unsaved name edits are not sent with it.
                profileImageFile = new File(Crop.getOutput(result).getPath());
                MultipartTypedOutput params = new MultipartTypedOutput();
                params.addPart("firstname", new TypedString(Prefs.getUserFName(getActivity())));
                params.addPart("lastname", new TypedString(Prefs.getUserLName(getActivity())));

                params.addPart("image", new TypedFile("image/*", profileImageFile));
                progressbar.setVisibility(View.VISIBLE);
                ParsingManager.getInstance(getActivity()).updateProfile(EditProfileFragment.this, params);

                // The preview is set right away, before the server has confirmed the upload.
                ivUser.setImageURI(Crop.getOutput(result));

            }
        } else if (resultCode == Crop.RESULT_ERROR) {
            // A cancelled crop is neither RESULT_OK nor RESULT_ERROR and is ignored.
            AlertUtils.showToast(mAct, Crop.getError(result).getMessage());
        }
    }

    private void updateUserProfile() {
        try {
            edFName.setText(Prefs.getUserFName(getActivity()));
            edLName.setText(Prefs.getUserLName(getActivity()));
            // Town and date are first shown exactly as stored; only a date that parses is replaced
            // by the formatted form below.
            txtTown.setText(Prefs.getUserTown(getActivity()));
            txtDob.setText(Prefs.getUserDobName(getActivity()));
            mDateOfBirth = Prefs.getUserDobName(getActivity());
           // The formatted form is tried only when the stored value differs from "000-00-00". A
           // stored "1990-05-14" parses with yyyy-MM-dd and is shown with the pattern EEE, dd MMM
           // yyyy, as in Mon, 14 May 1990.
           if (!mDateOfBirth.equals("000-00-00")){
               SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
               Date date = simpleDateFormat1.parse(Prefs.getUserDobName(getActivity()));
               if (date != null) {
                   txtDob.setText(DatePickerUtility.formating(date, "EEE, dd MMM yyyy"));
               }
            }


            ImageLoaderUtil.PicassImagerLoader(Prefs.getUserImage(getActivity()), ivUser, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // MediaHelper gets every result first, so it can finish its own camera capture before the
        // crop checks below.
        mediaHelper.onActivityResult(requestCode, resultCode, data);
        // Gallery pick leads to cropping, and the crop result leads to the upload; data is only
        // read after RESULT_OK on a pick.
        if (requestCode == Crop.REQUEST_PICK && resultCode == Activity.RESULT_OK) {
            beginCrop(data.getData());
        } else if (requestCode == Crop.REQUEST_CROP) {
            handleCrop(resultCode, data);
        }

    }

    public boolean checkIfPermissionEnabled(String permission) {

        int result = ActivityCompat.checkSelfPermission(getActivity(), permission);
        // Returns true only for PERMISSION_GRANTED; every other result counts as not granted.
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivUser:
                ((HomeActivity) getActivity()).permissionHelper = new PermissionUtilHelper();
                ((HomeActivity) getActivity()).permissionHelper.getPermission(getActivity(), PERMISSIONS_REQUIRED, REQUEST_CAMERA, new PermissionUtilHelper.MPermissionListener() {

                    @Override
                    public void permissionCallBackListener(int REQUESTCODE, int Status) {

                        // A status of PERMISSIONS_DENIED is treated as a denial; any other status opens the photo
                        // source dialog.
                        if (Status == PermissionUtilHelper.PERMISSIONS_DENIED) {

                            Toast.makeText(getActivity(), "Requested Permission Denied..", Toast.LENGTH_LONG).show();
                            isPermissonGranted = false;
                        } else {
                            isPermissonGranted = true;
                            showImageDialog();
                        }

                    }
                });
                break;
            case R.id.tvSignUp:
                callAPIForUpdateProfile();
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
            // lnr_date_selection gets no listener in initView, so this case only runs if that view
            // is wired up elsewhere.
            case R.id.lnr_date_selection:
                openDobDialog();
                break;
        }
    }

    private void showImageDialog() {
        source_dia = new Select_Source_Dia(mAct, camListner, galleryListner);
        source_dia.show();
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The fragment must be attached to a HomeActivity, or this cast throws; later calls also
        // cast getActivity() to HomeActivity.
        mAct = (HomeActivity) activity;
    }

    View.OnClickListener camListner = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // On success the captured file goes into the same crop flow as a gallery pick; the
            // source dialog is closed right after capture starts, without waiting for the result.
            mediaHelper.takePictureFromCamera(null, null, new MediaCallback() {
                @Override
                public void onResult(boolean status, File file, MediaHelper.Media by, Object bundle) {
                    if (status) {
                        beginCrop(Uri.fromFile(file));
                    }
                }
            });
            source_dia.dismiss();

        }
    };
    View.OnClickListener galleryListner = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // Started from the activity, so the pick result comes back with Crop.REQUEST_PICK.
            Crop.pickImage(mAct);
            source_dia.dismiss();
        }
    };

    @Override
    public void onResume() {
        // Runs on every resume so the shared activity title shows this screen's heading again.
        super.onResume();
        ((HomeActivity) getActivity()).setTvTitle(getString(R.string.Account_information));
    }

    @Override
    public void NetworkResponse(String requested, Object response) {
        // Hidden for every reply, which covers both the update and the town requests.
        progressbar.setVisibility(View.GONE);
        if (requested.equals("/updateProfile.json")) {
            progressbar.setVisibility(View.GONE);
            LoginSignUpResponse res = (LoginSignUpResponse) response;
            // Only a 200 status stores the returned fields in Prefs and refreshes the activity's
            // profile display; the server message is shown as a toast in every case.
            if (res.status == 200) {
                Prefs.setUserFName(mActivity, res.data.userInfo.firstname);
                Prefs.setUserLName(mActivity, res.data.userInfo.lastname);
                Prefs.setUserDobName(mActivity, res.data.userInfo.dob);
                Prefs.setUserTown(mActivity, res.data.userInfo.township);
                Prefs.setUserImage(mActivity, res.data.userInfo.image);
                ((HomeActivity) getActivity()).updateUserProfile();
            }
            AlertUtils.showToast(mAct, res.message);
        } else if (requested.equals("/towns.json")) {
            RootTown res = (RootTown) response;
            if (res.status == 200) {
                prepareTownList(res);
            } else {
                AlertUtils.showToast(mActivity, res.message);
            }
        }
    }

    private void prepareTownList(RootTown rootTown) {

        // Only the town list is kept in townInfos, which openTownDialog reads.
        townInfos = rootTown.getData().getTownInfo();
    }
}
