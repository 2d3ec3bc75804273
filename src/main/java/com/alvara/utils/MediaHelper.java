/*
 * Takes a picture with the device's camera app for an Activity or a Fragment: the camera writes
 * into a file, and the host's onActivityResult, passed on here, reports it to the callback.
 */
package com.alvara.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import java.io.File;

public class MediaHelper {

    public enum Media {IMAGE}

    // Fits in 16 bits, as fragment request codes must.
    private static final int REQUEST_CAMERA = 7101;
    private final Activity mActivity;
    private final Fragment mFragment;
    private File mFile;
    private Object mValue;
    private MediaCallback mCallback;

    public MediaHelper(Activity activity) {
        mActivity = activity;
        mFragment = null;
    }

    public MediaHelper(Fragment fragment) {
        mActivity = null;
        mFragment = fragment;
    }

    /**
     * A null file means a new one in the cache dir; value is handed back to the callback.
     */
    public void takePictureFromCamera(File file, Object value, MediaCallback callback) {
        if (file == null) {
            // A public folder, where the camera app may write; Android 11 and later hand it over
            // as a media store Uri (the callers ask for storage permission first).
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            dir.mkdirs();
            file = new File(dir, System.nanoTime() + ".jpg");
        }
        mFile = file;
        mValue = value;
        mCallback = callback;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        if (mFragment != null) {
            mFragment.startActivityForResult(intent, REQUEST_CAMERA);
        } else {
            mActivity.startActivityForResult(intent, REQUEST_CAMERA);
        }
    }

    /**
     * Answers only the camera request it started, once.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CAMERA || mCallback == null) {
            return;
        }
        MediaCallback callback = mCallback;
        mCallback = null;
        callback.onResult(resultCode == Activity.RESULT_OK, mFile, Media.IMAGE, mValue);
    }
}
