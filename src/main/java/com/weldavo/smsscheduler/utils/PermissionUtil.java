/*
 * Thin wrappers over the support library for checking and requesting a single runtime permission.
 */
package com.weldavo.smsscheduler.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

public class PermissionUtil {

    public static boolean checkPermission(Context context, String permission){
        int result = ContextCompat.checkSelfPermission(context, permission);

        return result == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermission(Context context, String permission, int code){
        // The context must be an AppCompatActivity; any other context makes this cast throw
        // ClassCastException.
        AppCompatActivity activity = (AppCompatActivity)context;
        // Whichever way the rationale check goes, the same request is made for the one permission,
        // and its answer reaches the activity's result callback under the given code.
        if(ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)){
            ActivityCompat.requestPermissions(activity, new String[]{permission}, code);
        }else{
            ActivityCompat.requestPermissions(activity, new String[]{permission}, code);
        }
    }
}
