/*
 * Shared intent keys: request codes, extra names and action strings. The receivers read
 * POST_NUMBER, POST_MESSAGE and POST_SMS_ID from their trigger intents. They post PI_SEND and
 * PI_DELIVERY as local broadcasts carrying the same id extra.
 */
package com.weldavo.smsscheduler.utils;

public class IntentConstants {
    public static final int RESULT_SPEECH = 1;
    public static final String ACTION_UPDATE = "com.weldavo.smsscheduler.UPDATE";

    /**
     * These codes and SELECT_PHONE_NUMBER (120) are all distinct, so a result or permission
     * callback can tell which request it answers.
     */
    public static final int REQUEST_READ_CONTACT = 121;
    public static final int REQUEST_ALARM = 122;
    public static final int REQUEST_SEND_SMS = 123;
    public static final int REQUEST_CODE_PICK_CONTACT = 124;

    public static final int SELECT_PHONE_NUMBER = 120;
    public static final String SCHEDULE_NUMBER = "schedulenumber";
    public static final String SCHEDULE_NAME = "scheduleName";
    public static final String SCHEDULE_TEXT = "scheduleText";
    public static final String SCHEDULE_AUTOSEND = "scheduleAutosend";
    public static final String SCHEDULE_DATE = "scheduleDate";
    public static final String SCHEDULE_TIME = "scheduleTime";

    public static final String IS_EDIT = "isEdit";

    public static final String POST_NUMBER = "postNumber";
    public static final String POST_MESSAGE = "postMessage";
    public static final String POST_AUTO_SEND = "postAutoSend";

    public static final String POST_SMS_ID = "postSmsId";

    public static final String PI_SEND = "com.weldavo.smsscheduler.SEND_SMS";
    public static final String PI_DELIVERY = "com.weldavo.smsscheduler.SEND_DELIVERY";
}
