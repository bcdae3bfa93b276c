/*
 * Names of the two collections and the field keys that their records are read and written under,
 * kept in one place so callers share the same strings.
 */
package com.weldavo.smsscheduler.utils;

public class FirebaseConstants {
    //collections
    public static final String USER_DEVICE = "user_device";
    public static final String USER_SMS = "user_sms";

    //fields
    public static final String COL_ID = "id";
    public static final String COL_NAME = "name";
    public static final String COL_NUMBER = "number";
    public static final String COL_AUTOSEND = "auto_send";
    public static final String COL_DATETIME = "scheduled_time";
    public static final String COL_MESSAGE = "message";
    public static final String COL_FB_TOKEN = "firebase_token";
}
