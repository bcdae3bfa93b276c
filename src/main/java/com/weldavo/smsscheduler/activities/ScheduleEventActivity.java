/*
 * Lets the user compose one scheduled SMS from a name and number (typed or picked from contacts),
 * a message, a date and time from chained date and time dialogs, an optional daily, 30-day or
 * 365-day repeat, and an auto-send flag. On send, onViewClicked validates the fields, then
 * scheduleMessage stores the user and message through DbHelper and sets an RTC_WAKEUP alarm whose
 * broadcast to AlarmReceiver carries the message details. mSelectedCalendar is the state shared by
 * the picker dialogs, the past-time check and the alarm time, and mSimpleScheduleFormat turns it
 * into the text that is shown and stored. Banner and interstitial ads are loaded only when the
 * device is online at creation.
 */
package com.weldavo.smsscheduler.activities;

import android.Manifest;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldavo.smsscheduler.R;
import com.weldavo.smsscheduler.helper.DbConstants;
import com.weldavo.smsscheduler.helper.DbHelper;
import com.weldavo.smsscheduler.models.SmsModel;
import com.weldavo.smsscheduler.models.UserModel;
import com.weldavo.smsscheduler.services.AlarmReceiver;
import com.weldavo.smsscheduler.utils.AppPref;
import com.weldavo.smsscheduler.utils.IntentConstants;
import com.weldavo.smsscheduler.utils.PermissionUtil;
import com.weldavo.smsscheduler.utils.Util;
import com.weldavo.smsscheduler.utils.ValidateUtil;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class ScheduleEventActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.edtPhoneName)
    EditText edtPhoneName;
    @BindView(R.id.edtPhoneNumber)
    EditText edtPhoneNumber;
    @BindView(R.id.txtInputPhoneNumber)
    TextInputLayout txtInputPhoneNumber;
    @BindView(R.id.imgbtnPickContact)
    ImageButton imgbtnPickContact;
    @BindView(R.id.edtMessage)
    EditText edtMessage;
    @BindView(R.id.txtInputMessage)
    TextInputLayout txtInputMessage;
    @BindView(R.id.txtInputDateTime)
    TextInputLayout txtInputDateTime;
    @BindView(R.id.imgbtnPickDateTime)
    ImageButton imgbtnPickDateTime;
    @BindView(R.id.rbDaily)
    RadioButton rbDaily;
    @BindView(R.id.rbMonthly)
    RadioButton rbMonthly;
    @BindView(R.id.rbYearly)
    RadioButton rbYearly;
    @BindView(R.id.rgType)
    RadioGroup rgType;
    @BindView(R.id.cbAutoSend)
    CheckBox cbAutoSend;
    @BindView(R.id.btnSend)
    Button btnSend;
    @BindView(R.id.relativeSend)
    RelativeLayout relativeSend;
    @BindView(R.id.adView)
    AdView mAdView;
    @BindView(R.id.edtDateTime)
    EditText edtDateTime;


    /**
     * Stays null when the device was offline in onCreate, which is why showInterstitial checks it
     * before use.
     */
    private InterstitialAd mInterstitialAd;

    public static final int MAX_PICK_CONTACT = 5;
    private static final String TAG = ScheduleEventActivity.class.getSimpleName();
    /**
     * The pattern pairs 24-hour HH with an am/pm marker, so 14:05:00 is written as "14:05:00 PM".
     * The same pattern string is passed to ValidateUtil.isDateAfter together with text formatted
     * by it.
     */
    private SimpleDateFormat mSimpleScheduleFormat;
    protected DbHelper dbHelper;
    private ActionBar mActionBar;
    /**
     * Chooses updateSMS over insertSMS in scheduleMessage; while false, every send inserts a new
     * row.
     */
    private boolean isEdit;

    /**
     * mCurrentCalendar is fixed when the screen opens and sets the picker's lower bound;
     * mSelectedCalendar starts as a copy of it until the date picker is first opened.
     */
    private Calendar mCurrentCalendar, mSelectedCalendar;
    private AlarmManager alarmManager;
    private AppPref mAppPref;
    /**
     * smsUserId picks the existing user row that scheduleMessage renames; when getUser finds
     * nothing for it, a new user row is created instead.
     */
    private int smsId, smsUserId, autoSend;
    private UserModel userModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_event);
        // Binding has to come before setSupportActionBar, which reads the toolbar field that
        // ButterKnife fills in.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        dbHelper=DbHelper.getDbHelper(this);
        // Kept for scheduleMessage, which checks it for null before setting any alarm.
        alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // Offline at creation, the banner is never loaded and mInterstitialAd stays null.
        if (Util.isOnline(this)){
            initAds();
        }

        initActionBar();
        // initCalender must run before initView, which formats mCurrentCalendar with
        // mSimpleScheduleFormat; in the reverse order both would still be null.
        initCalender();
        initView();
    }

    /**
     * Initialises the ads SDK with the app id from resources, loads the banner, then creates one
     * interstitial and starts loading it.
     */
    private void initAds() {
        MobileAds.initialize(this, getResources().getString(R.string.admob_app_id));
        AdRequest adRequest=new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        mInterstitialAd=newInterstitialAd();
        loadInterstitial();

    }
    private void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }
    /**
     * Its listener only logs a successful load or the failure code and does nothing on close, so
     * no new interstitial is requested after one has been shown.
     */
    private InterstitialAd newInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        interstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                Log.e(TAG,"onAdLoaded: ");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e(TAG,"onAdFailedToLoad: "+errorCode);
            }

            @Override
            public void onAdClosed() {

            }
        });
        return interstitialAd;
    }
    /**
     * Does nothing until the interstitial has finished loading.
     */
    private void showInterstitial() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }
    private void initActionBar() {

        // Not null here because setSupportActionBar already ran in onCreate.
        mActionBar = getSupportActionBar();
        mActionBar.setHomeButtonEnabled(true);
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setDisplayShowHomeEnabled(true);
    }

    private void initCalender() {
        mSimpleScheduleFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss a", Locale.getDefault());
        mCurrentCalendar = Calendar.getInstance();
        // Cloning gives mSelectedCalendar its own instance, so later set calls on it never move
        // the picker's lower bound held in mCurrentCalendar.
        mSelectedCalendar = (Calendar) mCurrentCalendar.clone();
    }

    private void initView() {
        // Prefills the field with the opening time, the same moment mSelectedCalendar starts with.
        edtDateTime.setText(mSimpleScheduleFormat.format(mCurrentCalendar.getTime()));

    }


    /**
     * Opens a date dialog and, once a date is set, a time dialog; together they write the chosen
     * moment into mSelectedCalendar and its formatted text into edtDateTime.
     */
    public void showDateTimePicker(final Context context, final EditText edtDateTime) {

        Calendar currentDateTime = Calendar.getInstance();
        // Reset to now before any choice, so cancelling the date dialog leaves the current time in
        // it, and cancelling the time dialog leaves the chosen date at the time of day the picker
        // opened, while edtDateTime keeps its old text.
        mSelectedCalendar = Calendar.getInstance();

        DatePickerDialog mDatePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int month, int date) {
                // Only year, month and day change here, and month is zero-based like
                // Calendar.MONTH; hour, minute and seconds keep the values from when the picker
                // opened until the time dialog sets them.
                mSelectedCalendar.set(year, month, date);

                // The time dialog starts at the current hour and minute and is shown in 12-hour
                // mode, because its last argument is false.
                TimePickerDialog mTimePickerDialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {

                    @Override
                    public void onTimeSet(TimePicker view, int hours, int mins) {

                        // Seconds and milliseconds are not reset, so picking 09:30 gives 09:30
                        // with the seconds taken from the moment the picker opened.
                        mSelectedCalendar.set(Calendar.HOUR_OF_DAY, hours);
                        mSelectedCalendar.set(Calendar.MINUTE, mins);

                        edtDateTime.setText(mSimpleScheduleFormat.format(mSelectedCalendar.getTime()));
                    }
                }, currentDateTime.get(Calendar.HOUR_OF_DAY), currentDateTime.get(Calendar.MINUTE), false);

                mTimePickerDialog.show();

            }

        }, currentDateTime.get(Calendar.YEAR), currentDateTime.get(Calendar.MONTH), currentDateTime.get(Calendar.DAY_OF_MONTH));
        // Days before the moment the screen opened are disabled. Earlier times on an allowed day
        // can still be chosen and are caught by the past-time check in onViewClicked.
        mDatePickerDialog.getDatePicker().setMinDate(mCurrentCalendar.getTimeInMillis());
        mDatePickerDialog.show();


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar Up arrow behaves like Back, and the call still goes on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code has to match the one used when the permission is requested.
        if (requestCode == IntentConstants.REQUEST_READ_CONTACT && grantResults.length > 0) {
            // Only the first result is read because the request asks for READ_CONTACTS alone; when
            // it is denied nothing happens.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pickContact();
            }
        }
    }

    @OnClick({R.id.btnSend, R.id.imgbtnPickDateTime, R.id.imgbtnPickContact})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnSend:
                // Each field is trimmed, so input made only of spaces counts as empty below.
                String strPhoneName = edtPhoneName.getText().toString().trim();
                String strPhoneNumber = edtPhoneNumber.getText().toString().trim();
                String strMessage = edtMessage.getText().toString().trim();
                // Stays false if the check throws, so a parse failure lets the message through to
                // scheduling.
                boolean isPast = false;
                try {
                    /*Checks whether the selected date time is after the current time; if not, a past date time was picked*/
                    isPast = !ValidateUtil.isDateAfter("dd-MM-yyyy HH:mm:ss a", mSimpleScheduleFormat.format(Calendar.getInstance().getTime()), mSimpleScheduleFormat.format(mSelectedCalendar.getTime()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Any ';' marks a list of numbers, and such input skips the isValidMobile check
                // below.
                boolean isMultipleNumber = strPhoneNumber.contains(";");
                // -1 is kept when no repeat option is chosen.
                long alarmRepeatTime = -1;
                // The interval in milliseconds is 86,400,000 for daily, 30 times that
                // (2,592,000,000) for monthly and 365 times that (31,536,000,000) for yearly, all
                // well inside a long. It is worked out before validation but used only once
                // validation passes.
                switch (rgType.getCheckedRadioButtonId()) {
                    case R.id.rbDaily:
                        alarmRepeatTime = AlarmManager.INTERVAL_DAY;
                        break;
                    case R.id.rbMonthly:
                        alarmRepeatTime = AlarmManager.INTERVAL_DAY * 30;
                        break;
                    case R.id.rbYearly:
                        alarmRepeatTime = AlarmManager.INTERVAL_DAY * 365;
                        break;
                }
                // The checks run in this order and stop at the first failure, each with its own
                // toast; the time check comes last, so an empty field is reported before a past
                // time.
                if (TextUtils.isEmpty(strPhoneName)) {
                    Util.showToast(this, "Please enter name");
                } else if (TextUtils.isEmpty(strPhoneNumber)) {
                    Util.showToast(this, "Please pick contact");
                } else if (!ValidateUtil.isValidMobile(strPhoneNumber)&&!isMultipleNumber) {
                    Util.showToast(this, "Please enter valid number");
                } else if (TextUtils.isEmpty(strMessage)) {
                    Util.showToast(this, "Please write some message");
                } else if (isPast) {
                    Util.showToast(this, "You can not select past time");
                } else {
                    // mSelectedCalendar is passed rather than the text in edtDateTime, so the
                    // alarm uses the last picker result.
                    scheduleMessage(mSelectedCalendar, strPhoneName, strPhoneNumber, strMessage, alarmRepeatTime);
                }
                break;
            case R.id.imgbtnPickDateTime:
                showDateTimePicker(this, edtDateTime);
                break;
            case R.id.imgbtnPickContact:
                // With the permission already granted the picker opens at once; otherwise the
                // answer arrives in onRequestPermissionsResult, which opens the picker on a grant.
                if (PermissionUtil.checkPermission(this, Manifest.permission.READ_CONTACTS))
                    pickContact();
                else
                    PermissionUtil.requestPermission(this, Manifest.permission.READ_CONTACTS, IntentConstants.REQUEST_READ_CONTACT);
                break;
        }
    }

    /**
     * Saves or reuses the recipient and stores the message. Only when the returned row id is
     * positive does it notify listeners and arm the alarm.
     */
    private void scheduleMessage(Calendar calendar, String name, String number, String message, long alarmRepeatTime) {

        long rowId;
        SmsModel smsModel = new SmsModel();
        // An existing user for smsUserId has only its name updated; the stored number stays as it
        // was, even if the field now holds a different one.
        if (dbHelper.getUser(smsUserId) != null) {
            dbHelper.updateUserName(smsUserId,name);
            smsModel.setSmsUserId(smsUserId);
        } else {
            UserModel newUser=new UserModel();
            newUser.setName(name);
            newUser.setNumber(number);
            // Contact id -1 is stored even when name and number came from the contact picker,
            // because onActivityResult keeps only those two values.
            newUser.setUserContactId(-1);
            long userId = dbHelper.insertUser(newUser);
            smsModel.setSmsUserId((int) userId);
        }
        smsModel.setSmsText(message);
        smsModel.setAutoSend(cbAutoSend.isChecked() ? DbConstants.AUTO_SEND_TRUE : DbConstants.AUTO_SEND_FALSE);
        // The date is stored by formatting with mSimpleScheduleFormat and passing the text to
        // Util.UserToDbDate, so the stored form depends on that helper reading this pattern.
        smsModel.setSmsDateTime(Util.UserToDbDate(mSimpleScheduleFormat.format(calendar.getTime())));
        if (isEdit) {
            rowId = dbHelper.updateSMS(smsModel, smsId);
        } else {
            rowId = dbHelper.insertSMS(smsModel);
        }
        // When the insert or update returns 0 or less nothing further happens: no broadcast, no
        // alarm, no toast, and the fields keep their input.
        if (rowId > 0) {
            // Local broadcast for any in-app receiver registered for this action. It is sent
            // before the alarm is set, and even when alarmManager is null.
            Intent updateUIIntent = new Intent("com.weldavo.smsscheduler.UPDATE");
            LocalBroadcastManager.getInstance(this).sendBroadcast(updateUIIntent);
            Intent alarmIntent = new Intent(this, AlarmReceiver.class);
            // The extras carry the row id, the number string as entered (which may hold several
            // ';'-separated numbers), the text and the auto-send flag.
            alarmIntent.putExtra("postSmsId", (int) rowId);
            alarmIntent.putExtra("postNumber", number);
            alarmIntent.putExtra("postMessage", message);
            alarmIntent.putExtra("postAutoSend", smsModel.getAutoSend());
            // The row id is the request code, so each message keeps its own alarm.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this, (int) rowId, alarmIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            // While there is no alarm service, no alarm is set, no success toast appears and the
            // fields are not cleared.
            if (alarmManager != null) {
                // RTC_WAKEUP counts in wall-clock time and wakes the device. On newer Android
                // versions set() is inexact, so the system may deliver the alarm later.
                alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
                // With a repeat choice this reuses the PendingIntent from set(), so it replaces
                // that alarm with one repeating every day, 30 days or 365 days.
                if (alarmRepeatTime > 0)
                    alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), alarmRepeatTime, pendingIntent);
                Util.showToast(this, "SMS has been scheduled on " + mSimpleScheduleFormat.format(calendar.getTime()));
                clearFeilds();
            }
        }
    }

    /**
     * Resets the form after a successful schedule. The date text returns to now, but
     * mSelectedCalendar and the repeat choice are not reset, so a later send without a new pick
     * reuses the previous time.
     */
    private void clearFeilds(){
        edtPhoneName.setText("");
        edtPhoneNumber.setText("");
        edtMessage.setText("");
        edtDateTime.setText(mSimpleScheduleFormat.format(Calendar.getInstance().getTime()));
        cbAutoSend.setChecked(false);

    }
    private void pickContact() {
        // ACTION_PICK on the phone-number content URI returns a URI for a single phone row, which
        // onActivityResult reads under the same request code.
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        startActivityForResult(intent, IntentConstants.REQUEST_CODE_PICK_CONTACT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, cancelled picks and a null intent are ignored.
        if (requestCode == IntentConstants.REQUEST_CODE_PICK_CONTACT && resultCode == RESULT_OK && data != null) {
            // The projection order fixes the column indexes read below: 0 is the display name and
            // 1 is the number.
            Cursor cursor = getContentResolver().query(data.getData(), new String[]{
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
            if (cursor != null) {
                // Only the first row is used; an empty cursor leaves the fields unchanged but is
                // still closed.
                if (cursor.moveToFirst()) {
                    edtPhoneName.setText(cursor.getString(0));
                    edtPhoneNumber.setText(cursor.getString(1));
                }
                cursor.close();
            }
        }
    }

}
