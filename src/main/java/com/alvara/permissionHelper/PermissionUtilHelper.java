/*
 * Wraps a runtime permission request: getPermission stores the request code and listener, then
 * either asks the system through ActivityCompat or, when nothing is missing, reports success at
 * once. The hosting Activity must forward its onRequestPermissionsResult to this object, which
 * re-checks the permissions and reports PERMISSIONS_GRANTED or PERMISSIONS_DENIED with the request
 * code to the listener. getPermission must run first, because it creates the checker the result
 * handler relies on.
 */
package com.alvara.permissionHelper;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import com.alvara.utils.PermissionsChecker;

/**
 * This class use to check the permission for required run time permission
 */
public class PermissionUtilHelper {
    // Permission getPermission Code
    private int iRequestCode = -1;
    private int iStatus = -1;
    public static final int PERMISSIONS_GRANTED = 0;
    public static final int PERMISSIONS_DENIED = 1;
    private int postion = -1;
    private MPermissionListener IListener;
    private PermissionsChecker checker;

    /**
     * This method use for to check the permission
     *
     * @param mContext
     * @param permission
     * @param requestCode
     * @param listener
     */
    public void getPermission(Context mContext, String[] permission, int requestCode, MPermissionListener listener) {
        // The context must be an Activity, since it is cast for requestPermissions and any other
        // Context throws ClassCastException.
        iRequestCode = requestCode;
        IListener = listener;
        // Create a new Checker object
        checker = new PermissionsChecker(mContext);
        if (checker.lacksPermissions(permission)) {
            ActivityCompat.requestPermissions((Activity) mContext, permission, iRequestCode);
        } else {
            allPermissionsGranted();
        }
    }


    private void allPermissionsGranted() {
        iStatus = PERMISSIONS_GRANTED;
        notifiy();
    }

    /**
     * This method responce for the listner
     */
    private void notifiy() {
        // Without a listener the result is dropped silently.
        if (IListener != null) {
            IListener.permissionCallBackListener(iRequestCode, iStatus);
        }
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permission, @NonNull int[] grantResults) {
        iRequestCode = requestCode;
        // The outcome comes from a fresh check of the permissions rather than from grantResults,
        // so the status is denied if any listed permission is still missing.
        if (checker.lacksPermissions(permission)) {
            iStatus = PERMISSIONS_DENIED;
        } else {
            iStatus = PERMISSIONS_GRANTED;
        }
        notifiy();
    }


    /**
     * This is a call back interface for the permission result
     */
    public interface MPermissionListener {

        /**
         * This is for the getting the response of permission
         *
         * @param iReqCode
         * @param iReason
         */
        void permissionCallBackListener(int iReqCode, int iReason);

    }
}
