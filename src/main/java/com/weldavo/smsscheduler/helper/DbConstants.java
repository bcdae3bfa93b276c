/*
 * Holds the database file name, the schema version, and the table and column names that DbHelper
 * builds its SQL and ContentValues from. It also holds the integer codes stored in the status and
 * auto-send columns.
 */
package com.weldavo.smsscheduler.helper;

public class DbConstants {
    /**
     * Passed to SQLiteOpenHelper. Raising it makes the framework call onUpgrade on a database
     * created under a lower version.
     */
    public static int DB_VERSION = 2;
    public static String DB_NAME = "smsscheduler.db";


    public static String TABLE_SMS = "smsMaster";
    public static String SMS_ID = "smsId";
    /**
     * Status codes stored in smsStatus. New rows get 0 through the column default, and
     * getScheduledSms returns only rows still at 0.
     */
    public static int SMS_STATUS_SCHEDULE = 0;
    public static int SMS_STATUS_SENT = 1;
    public static int SMS_STATUS_EXPIRED = 2;
    public static int SMS_STATUS_CANCEL = 3;
    public static int SMS_STATUS_DELIVERED = 4;
    public static String SMS_STATUS = "smsStatus";
    public static String SMS_TEXT = "smsText";
    public static String SMS_DATE = "smsDateTime";
    public static String SMS_USER_ID = "smsUserId";
    public static String SMS_AUTO_SEND = "smsAutoSend";

    /**
     * Values stored in smsAutoSend. The column defaults to 0 when an insert leaves it out.
     */
    public static int AUTO_SEND_TRUE = 1;
    public static int AUTO_SEND_FALSE = 0;


    public static String TABLE_USER = "userMaster";
    public static String USER_ID = "userId";
    public static String USER_CON_ID = "userContactId";
    public static String USER_CON_NAME = "userContactName";
    public static String USER_CON_NUMBER = "userContactNumber";

    public static String TABLE_TEMPLATE = "templateMaster";
    public static String TEMPLATE_ID = "templateId";
    public static String TEMPLATE_TEXT = "templateText";


}
