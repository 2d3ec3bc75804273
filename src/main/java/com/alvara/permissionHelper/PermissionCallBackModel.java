/*
 * Public fields start at -1 and an empty permission name until filled; ErrorMessage starts null.
 */
package com.alvara.permissionHelper;

/**
 * This class holds the result of a run time permission request
 */
public class PermissionCallBackModel {
    public int iRequestCode = -1;
    public int iStatus = -1;
    public String PermissionName = "";
    public String ErrorMessage;
}
