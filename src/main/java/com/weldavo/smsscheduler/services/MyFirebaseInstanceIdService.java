/*
 * Whenever the Firebase instance token changes, fetches the current token, logs it and stores it
 * in the app preferences through AppPref, replacing any earlier value.
 */
package com.weldavo.smsscheduler.services;

import android.util.Log;

import com.weldavo.smsscheduler.utils.AppPref;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIdService extends FirebaseInstanceIdService {

    private static final String TAG = "MyFirebaseIIDService";

    private AppPref mAppPref;

    /**
     * Called when the InstanceID token is updated.
     */
    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d(TAG, "FCM Token: " + refreshedToken);

        //save firebase token
        mAppPref = new AppPref(getApplicationContext());
        // A fresh AppPref is built on each refresh; the field carries nothing that later calls
        // rely on.
        mAppPref.setFirebaseToken(refreshedToken);
    }
}
