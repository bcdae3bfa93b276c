/*
 * Wraps a private SharedPreferences file named "AppPref" holding a welcome flag and the Firebase
 * token. Each setter writes through the single editor made in the constructor and calls apply,
 * which returns before the write reaches disk.
 */
package com.weldavo.smsscheduler.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPref {

    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private Context context;

    public static final String KEY_WELCOME = "WELCOME";
    private static final String KEY_F_TOKEN = "FIREBASE_TOKEN";

    public AppPref(Context context) {
        this.context = context;
        preferences = this.context.getSharedPreferences("AppPref", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public boolean isWelcome() {
        // False until setWelcome has stored a value.
        return preferences.getBoolean(KEY_WELCOME, false);
    }

    public void setWelcome(boolean welcome) {
        editor.putBoolean(KEY_WELCOME, welcome);
        editor.apply();
    }

    public void setFirebaseToken(String token) {
        editor.putString(KEY_F_TOKEN, token);
        editor.apply();
    }

    public String getFirebaseToken() {
        // Returns an empty string when no token was ever stored.
        return preferences.getString(KEY_F_TOKEN, "");
    }
}
