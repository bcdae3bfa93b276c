/*
 * Wraps the app's SQLite database. When the database is first created, it builds the user, SMS and
 * template tables and seeds templates from a string-array resource. Afterwards it offers insert,
 * read, update and delete calls for those tables. Instances come only from getDbHelper, which also
 * stores the Context that the seeding step reads resources from. Each public method opens the
 * database itself, and each query maps cursor rows into model objects. SMS rows point at user rows
 * through smsUserId.
 */
package com.weldavo.smsscheduler.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.weldavo.smsscheduler.R;
import com.weldavo.smsscheduler.models.SmsModel;
import com.weldavo.smsscheduler.models.TemplateModel;
import com.weldavo.smsscheduler.models.UserModel;

import java.util.ArrayList;

public class DbHelper extends SQLiteOpenHelper {
    private static final String TAG = "DbHelper";
    /**
     * Static, and overwritten on every getDbHelper call. getDefaultTemplates reads it inside
     * onCreate, which runs only when a helper opens a database file that does not exist yet.
     */
    private static Context context;

    /**
     * Records c for the later resource lookup, then builds a fresh helper. No instance is cached
     * between calls.
     */
    public static DbHelper getDbHelper(Context c){
        context = c;
        return new DbHelper(c);
    }

    private DbHelper(Context context) {
        super(context, DbConstants.DB_NAME, null, DbConstants.DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            createTables(db);
            // Seeds one row per entry of R.array.templates. On a fresh table with a three-entry
            // array, the rows get templateId 1, 2 and 3 in array order.
            for (TemplateModel model: getDefaultTemplates()){
                insertDefaultTemplates(db, model);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Writes through the db handed to onCreate, because calling getWritableDatabase while the
     * helper is still creating the database would be a recursive open.
     */
    private void insertDefaultTemplates(SQLiteDatabase db, TemplateModel model) {
        ContentValues cv = new ContentValues();
        cv.put(DbConstants.TEMPLATE_TEXT, model.getTemplateText());

        db.insert(DbConstants.TABLE_TEMPLATE, null, cv);
    }

    /**
     * Builds the three CREATE statements from DbConstants and runs them in the order user, SMS,
     * template. IF NOT EXISTS makes each statement a no-op when its table already exists.
     */
    private void createTables(SQLiteDatabase db){
        String createUser = "CREATE TABLE IF NOT EXISTS  "+ DbConstants.TABLE_USER
                +" ("
                + DbConstants.USER_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + DbConstants.USER_CON_ID + " INTEGER,"
                + DbConstants.USER_CON_NAME + " TEXT,"
                + DbConstants.USER_CON_NUMBER + " TEXT)";

        String createSms = "CREATE TABLE IF NOT EXISTS " + DbConstants.TABLE_SMS
                + " (" + DbConstants.SMS_ID +" INTEGER PRIMARY KEY AUTOINCREMENT,"
                + DbConstants.SMS_USER_ID + " INTEGER,"
                + DbConstants.SMS_TEXT + " TEXT,"
                + DbConstants.SMS_AUTO_SEND + " INTEGER DEFAULT "+ DbConstants.AUTO_SEND_FALSE +","
                + DbConstants.SMS_DATE + " DATETIME,"
                + DbConstants.SMS_STATUS + " INTEGER DEFAULT "
                + DbConstants.SMS_STATUS_SCHEDULE
                +",FOREIGN KEY(" + DbConstants.SMS_USER_ID +") REFERENCES "
                + DbConstants.TABLE_USER + "(" + DbConstants.USER_ID
                +"))";

        String createTemplate = "CREATE TABLE IF NOT EXISTS "+ DbConstants.TABLE_TEMPLATE
                +" ("
                + DbConstants.TEMPLATE_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + DbConstants.TEMPLATE_TEXT + " TEXT)";

        Log.i(TAG, "createUser: "+ createUser);
        Log.i(TAG, "createSms: "+ createSms);
        Log.i(TAG, "createTemplate: "+ createTemplate);

        db.execSQL(createUser);
        db.execSQL(createSms);
        db.execSQL(createTemplate);
    }

    /**
     * Wraps each resource string in a TemplateModel with only its text set. Ids are assigned later
     * by the insert.
     */
    private ArrayList<TemplateModel> getDefaultTemplates(){
        ArrayList<TemplateModel> model = new ArrayList<>();

        String[] templates = context.getResources().getStringArray(R.array.templates);

        for (String text: templates){
            TemplateModel tModel = new TemplateModel();
            tModel.setTemplateText(text);

            model.add(tModel);
        }

        return model;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

     /**
      * Returns every template with the highest id first. An empty table yields an empty list, not
      * null.
      */
     public ArrayList<TemplateModel> getTemplates(){
         ArrayList<TemplateModel> listTemplates = new ArrayList<>();

         SQLiteDatabase db = getReadableDatabase();
         String query = "SELECT * FROM "+ DbConstants.TABLE_TEMPLATE
                 + " ORDER BY " + DbConstants.TEMPLATE_ID + " DESC";
         Cursor cursor = db.rawQuery(query, null);
         // moveToFirst returns false on an empty result, which skips the do-while before it reads
         // a row that is not there.
         if (cursor.moveToFirst()){
             do {
                 TemplateModel model = new TemplateModel();
                 model.setTempalteId(cursor.getInt(cursor.getColumnIndex(DbConstants.TEMPLATE_ID)));
                 model.setTemplateText(cursor.getString(cursor.getColumnIndex(DbConstants.TEMPLATE_TEXT)));

                 listTemplates.add(model);
             }while (cursor.moveToNext());
         }

         cursor.close();

         return listTemplates;
    }

    /**
     * Changes only the text of the row whose templateId equals id. Returns the number of rows
     * changed, which is 0 when no such id exists.
     */
    public int updateTemplate(TemplateModel model, int id){
        SQLiteDatabase db = getWritableDatabase();
        String where = DbConstants.TEMPLATE_ID + "=" + id;

        ContentValues cv = new ContentValues();
        cv.put(DbConstants.TEMPLATE_TEXT, model.getTemplateText());

        return db.update(DbConstants.TABLE_TEMPLATE, cv, where, null);
    }

    /**
     * Returns the number of rows removed, which is 0 for an unknown id.
     */
    public int deleteTemplate(int id){
        SQLiteDatabase db = getWritableDatabase();
        String where = DbConstants.TEMPLATE_ID + "=" + id;

        return db.delete(DbConstants.TABLE_TEMPLATE, where, null);
    }

    /**
     * Status is not put, so the column default marks the new row as scheduled. insertOrThrow
     * throws SQLException on failure instead of returning -1. On success it returns the new smsId.
     */
    public long insertSMS(SmsModel model){
         SQLiteDatabase db = getWritableDatabase();

         ContentValues cv = new ContentValues();
         cv.put(DbConstants.SMS_USER_ID, model.getSmsUserId());
         cv.put(DbConstants.SMS_TEXT, model.getSmsText());
         cv.put(DbConstants.SMS_AUTO_SEND, model.getAutoSend());
         cv.put(DbConstants.SMS_DATE, model.getSmsDateTime());

        return db.insertOrThrow(DbConstants.TABLE_SMS, null, cv);
    }

    /**
     * Rewrites user, text, auto-send flag and date, but leaves status as it was. The returned
     * value is the count of rows changed.
     */
    public long updateSMS(SmsModel model, int id){
        SQLiteDatabase db = getWritableDatabase();

        String where = DbConstants.SMS_ID + "=" + id;

        ContentValues cv = new ContentValues();
        cv.put(DbConstants.SMS_USER_ID, model.getSmsUserId());
        cv.put(DbConstants.SMS_TEXT, model.getSmsText());
        cv.put(DbConstants.SMS_AUTO_SEND, model.getAutoSend());
        cv.put(DbConstants.SMS_DATE, model.getSmsDateTime());

        return db.update(DbConstants.TABLE_SMS, cv, where, null);
    }

    /**
     * Returns null when no row matches. The loop would keep the last row read, but userId is the
     * primary key, so at most one row matches.
     */
    public UserModel getUser(int userId){
        SQLiteDatabase db = getReadableDatabase();

        String query = "SELECT * FROM "+ DbConstants.TABLE_USER +
                " WHERE " + DbConstants.USER_ID
                +"=" + userId;

        Cursor cursor = db.rawQuery(query, null);

        UserModel model = null;
        if (cursor.moveToFirst()){
            do {
                model = new UserModel();
                model.setUserId(cursor.getInt(cursor.getColumnIndex(DbConstants.USER_ID)));
                model.setUserContactId(cursor.getInt(cursor.getColumnIndex(DbConstants.USER_CON_ID)));
                model.setName(cursor.getString(cursor.getColumnIndex(DbConstants.USER_CON_NAME)));
                model.setNumber(cursor.getString(cursor.getColumnIndex(DbConstants.USER_CON_NUMBER)));
            }while (cursor.moveToNext());
        }

        cursor.close();

        return model;
    }

    /**
     * userId is left out so AUTOINCREMENT assigns it. The returned row id is the value an SMS
     * row's smsUserId refers to.
     */
    public long insertUser(UserModel model){
        SQLiteDatabase db = getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put(DbConstants.USER_CON_ID, model.getUserContactId());
        cv.put(DbConstants.USER_CON_NAME, model.getName());
        cv.put(DbConstants.USER_CON_NUMBER, model.getNumber());

        return db.insertOrThrow(DbConstants.TABLE_USER, null, cv);
    }

    public long insertTemplate(TemplateModel model){
        SQLiteDatabase db = getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put(DbConstants.TEMPLATE_TEXT, model.getTemplateText());

        return db.insertOrThrow(DbConstants.TABLE_TEMPLATE, null, cv);
    }

    /**
     * Overwrites contact id, name and number for the given userId and returns the count of rows
     * changed.
     */
    public long updateUser(int userId, UserModel model){
        SQLiteDatabase db = getWritableDatabase();

        String where = DbConstants.USER_ID + "="+ userId;

        ContentValues cv = new ContentValues();
        cv.put(DbConstants.USER_CON_ID, model.getUserContactId());
        cv.put(DbConstants.USER_CON_NAME, model.getName());
        cv.put(DbConstants.USER_CON_NUMBER, model.getNumber());

        return db.update(DbConstants.TABLE_USER, cv, where, null);
    }

    /**
     * Touches only the name column, leaving the contact id and number as stored.
     */
    public long updateUserName(int userId, String name){
        SQLiteDatabase db = getWritableDatabase();

        String where = DbConstants.USER_ID + "="+ userId;
        ContentValues cv = new ContentValues();
        cv.put(DbConstants.USER_CON_NAME, name);

        return db.update(DbConstants.TABLE_USER, cv, where, null);
    }

    /**
     * Returns only rows whose status is still SMS_STATUS_SCHEDULE, newest smsId first. The date is
     * returned as the string stored in the DATETIME column.
     */
    public ArrayList<SmsModel> getScheduledSms(){
        ArrayList<SmsModel> listSms = new ArrayList<>();

        SQLiteDatabase db = getReadableDatabase();
        String query = "SELECT * FROM "+ DbConstants.TABLE_SMS
                + " WHERE " + DbConstants.SMS_STATUS + " = "
                + DbConstants.SMS_STATUS_SCHEDULE
                + " ORDER BY " + DbConstants.SMS_ID + " DESC";

        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()){
            do {
                SmsModel model = new SmsModel();
                model.setSmsId(cursor.getInt(cursor.getColumnIndex(DbConstants.SMS_ID)));
                model.setSmsUserId(cursor.getInt(cursor.getColumnIndex(DbConstants.SMS_USER_ID)));
                model.setSmsText(cursor.getString(cursor.getColumnIndex(DbConstants.SMS_TEXT)));
                model.setSmsDateTime(cursor.getString(cursor.getColumnIndex(DbConstants.SMS_DATE)));
                model.setSmsStatus(cursor.getInt(cursor.getColumnIndex(DbConstants.SMS_STATUS)));
                model.setAutoSend(cursor.getInt(cursor.getColumnIndex(DbConstants.SMS_AUTO_SEND)));

                listSms.add(model);
            }while (cursor.moveToNext());
        }

        cursor.close();

        return listSms;
    }

    /**
     * Sets any status code, such as SMS_STATUS_SENT. Once the code is not 0, the row no longer
     * appears in getScheduledSms.
     */
    public int updateSmsStatus(int id, int status){
        SQLiteDatabase db = getWritableDatabase();
        String where = DbConstants.SMS_ID + "=" + id;

        ContentValues cv = new ContentValues();
        cv.put(DbConstants.SMS_STATUS, status);

        return db.update(DbConstants.TABLE_SMS, cv, where, null);
    }

    /**
     * Removes the SMS row whatever its status. Returns the count of rows deleted.
     */
    public int deleteSms(int id){
        SQLiteDatabase db = getWritableDatabase();
        String where = DbConstants.SMS_ID + "=" + id;

        return db.delete(DbConstants.TABLE_SMS, where, null);
    }
}
