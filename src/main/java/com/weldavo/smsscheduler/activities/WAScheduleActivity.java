/*
 * Provides a screen that creates or edits one scheduled message. It gathers a name, a number with
 * a country code, text and a send time, stores them through DbHelper and sets an alarm that fires
 * WASmsReceiver. onCreate binds views, builds the two date patterns and, when the extras carry
 * isEdit, fills the fields and mSelectedCalendar from the stored row. The pick button runs a date
 * dialog and then a time dialog, which write mSelectedCalendar and the text field. The send area
 * validates input and passes mSelectedCalendar to scheduleMessage, which saves, broadcasts a
 * refresh, sets the alarm and closes the screen; a speech button fills the message from
 * recognition.
 */
package com.weldavo.smsscheduler.activities;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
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
import com.weldavo.smsscheduler.services.WASmsReceiver;
import com.weldavo.smsscheduler.utils.AppPref;
import com.weldavo.smsscheduler.utils.IntentConstants;
import com.weldavo.smsscheduler.utils.Util;
import com.weldavo.smsscheduler.utils.ValidateUtil;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.hbb20.CountryCodePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class WAScheduleActivity extends AppCompatActivity{


    public static final int MAX_PICK_CONTACT = 5;
    private static final String TAG = "WAScheduleActivity";
    /**
     * Time the screen was created: the date dialog's earliest day comes from it, and so does the
     * default text for a new message.
     */
    private Calendar mCurrentCalendar;
    /**
     * Year-first pattern with seconds and an AM/PM marker, used for the initial and cleared field
     * text and to read the field back in edit mode and on send.
     */
    private SimpleDateFormat mSimpleDateTimeFormat;
    private ActionBar mActionBar;
    /**
     * Time that is scheduled: it starts as a copy of mCurrentCalendar, is parsed from the stored
     * date in edit mode and is rebuilt by showDateTimePicker.
     */
    private Calendar mSelectedCalendar;
    /**
     * Day-first pattern that the time dialog writes into the field; it also feeds
     * Util.UserToDbDate, the confirmation toast and the past-time check.
     */
    private SimpleDateFormat mSimpleScheduleFormat;
    private AlarmManager alarmManager;
    protected DbHelper dbHelper;
    private UserModel userModel;

    @BindView(R.id.edtPhoneName)
    EditText edtPhoneName;
    @BindView(R.id.edtPhoneNumber)
    EditText edtPhoneNumber;
    @BindView(R.id.countryCodePicker)
    CountryCodePicker countryCodePicker;
    @BindView(R.id.txtInputPhoneNumber)
    TextInputLayout txtInputPhoneNumber;
    @BindView(R.id.imgbtnPickContact)
    ImageButton imgbtnPickContact;
    @BindView(R.id.edtMessage)
    EditText edtMessage;
    @BindView(R.id.txtInputMessage)
    TextInputLayout txtInputMessage;
    @BindView(R.id.edtDateTime)
    EditText edtDateTime;
    @BindView(R.id.txtInputDateTime)
    TextInputLayout txtInputDateTime;
    @BindView(R.id.imgbtnPickDateTime)
    ImageButton imgbtnPickDateTime;
    @BindView(R.id.btnSend)
    Button btnSend;
    @BindView(R.id.relativeSend)
    RelativeLayout relativeSend;
    @BindView(R.id.adView)
    AdView adView;
    private boolean isEdit;

    private String scheduleNumber;
    private String scheduleName;
    private String scheduleText;
    private String scheduledTime;
    private String scheduledDate;
    /**
     * autoSend and smsId come from the extras and matter only when isEdit is true: the stored
     * auto-send flag is kept, and smsId names the row to update.
     */
    private int autoSend;
    private AppPref mAppPref;
    private int smsId;
    @BindView(R.id.imgbtnRecord)
    ImageButton imgbtnRecord;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_wa);
        ButterKnife.bind(this);
        dbHelper = DbHelper.getDbHelper(this);
        mAppPref = new AppPref(this);


        // for country code picker

        countryCodePicker.showCloseIcon(true);
        countryCodePicker.showFlag(false);
        countryCodePicker.showFullName(false);


        initActionBar();
        initCurrent();
        alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        // Extras are read only when present; without them isEdit stays false and the screen starts
        // as a new message.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isEdit = bundle.getBoolean("isEdit", false);
            scheduleName = bundle.getString("scheduleName");
            scheduleNumber = bundle.getString("schedulenumber");
            scheduleText = bundle.getString("scheduleText");
            scheduledDate = bundle.getString("scheduleDate");
            scheduledTime = bundle.getString("scheduleTime");
            autoSend = bundle.getInt("scheduleAutosend");
            smsId = bundle.getInt("postSmsId");
        }

        // Ads are requested only when Util.isOnline reports a connection.
        if (Util.isOnline(this)) {
            initAds();
        }

        // Edit mode shows the stored date and time joined by one space, in the year-first pattern.
        // mSelectedCalendar holds that time until the picker is used, and saving schedules that
        // calendar.
        if (isEdit) {
            edtPhoneName.setText(scheduleName);
            edtPhoneNumber.setText(scheduleNumber);
            edtMessage.setText(scheduleText);
            edtDateTime.setText(String.format(Locale.getDefault(),"%s %s", scheduledDate, scheduledTime));
            // When the joined text does not parse, the stack trace is printed and
            // mSelectedCalendar keeps the time the screen opened.
            try {
                mSelectedCalendar.setTime(mSimpleDateTimeFormat.parse(edtDateTime.getText().toString()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            btnSend.setText("Update Schedule");
        } else {
            initView();

        }

    }

    private void initActionBar() {
        mActionBar = getSupportActionBar();
        mActionBar.setHomeButtonEnabled(true);
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setDisplayShowHomeEnabled(true);

    }

    private void initAds() {
        MobileAds.initialize(this,
                getResources().getString(R.string.admob_app_id));
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.e(TAG, "onAdLoaded: ");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Log.e(TAG, "onAdFailedToLoad: " + errorCode);
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                Log.e(TAG, "onAdClicked: ");
            }
        });
        adView.loadAd(adRequest);
    }

    private void initCurrent() {
        mCurrentCalendar = Calendar.getInstance();
        mSelectedCalendar = (Calendar) mCurrentCalendar.clone();
        // Both patterns put HH beside a, so the hour is 24-hour with a marker after it; in an
        // English locale 21:05 prints as 21:05:00 PM.
        mSimpleDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss a",
                Locale.getDefault());
        mSimpleScheduleFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss a"

                ,
                Locale.getDefault());

    }

    private void initView() {
        // scheduleText is null unless the extras supplied it, and setText(null) leaves the message
        // empty.
        edtMessage.setText(scheduleText);
        edtDateTime.setText(mSimpleDateTimeFormat.format(mCurrentCalendar.getTime()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opening the picker resets mSelectedCalendar to now. The date dialog then sets the day and
     * the time dialog sets the hour and minute, so seconds and milliseconds stay as they were when
     * the picker opened: picking 21:05 at 10:15:42 gives 21:05:42. Both dialogs start at the
     * current date and time, the time dialog is in 12-hour mode, and only the time step writes the
     * field.
     */
    public void showDateTimePicker(final Context context, final EditText edtDateTime) {
        final Calendar currentDate = Calendar.getInstance();
        mSelectedCalendar = Calendar.getInstance();

        final DatePickerDialog datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                mSelectedCalendar.set(year, month, day);

                new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {

                    @Override
                    public void onTimeSet(TimePicker timePicker, int hours, int minute) {
                        mSelectedCalendar.set(Calendar.HOUR_OF_DAY, hours);
                        mSelectedCalendar.set(Calendar.MINUTE, minute);

                        edtDateTime.setText(mSimpleScheduleFormat.format(mSelectedCalendar.getTime()));
                    }

                }, currentDate.get(Calendar.HOUR_OF_DAY), currentDate.get(Calendar.MINUTE), false).show();

            }
        }, currentDate.get(Calendar.YEAR), currentDate.get(Calendar.MONTH), currentDate.get(Calendar.DAY_OF_MONTH));
        // Days before the day the screen was created cannot be picked, but earlier times on that
        // day still can.
        datePickerDialog.getDatePicker().setMinDate(mCurrentCalendar.getTimeInMillis());
        datePickerDialog.show();
    }

    /**
     * The user row is inserted on every save, including edits, and its id is narrowed to int. The
     * message row is stored with auto-send set to false, or in edit mode to the stored value.
     */
    private void scheduleMessage(Calendar calendar, String name, String number, String message) {
        SmsModel smsModel = new SmsModel();
        UserModel userModel = new UserModel();
        userModel.setName(name);
        userModel.setNumber(number);
        userModel.setUserContactId(-1);
        smsModel.setSmsUserId((int) dbHelper.insertUser(userModel));

        smsModel.setSmsText(message);
        smsModel.setAutoSend(isEdit ? autoSend : DbConstants.AUTO_SEND_FALSE);
        // The calendar is formatted with the day-first pattern, and Util.UserToDbDate converts
        // that text to the stored form.
        smsModel.setSmsDateTime(Util.UserToDbDate(mSimpleScheduleFormat.format(calendar.getTime())));
        long id = 0;

        if (isEdit) {
            // The edited row keeps its id, so the alarm goes out with smsId.
            id = dbHelper.updateSMS(smsModel, smsId) > 0 ? smsId : 0;

        } else {
            id = dbHelper.insertSMS(smsModel);
        }
        // When id is not positive, nothing is broadcast or scheduled and the screen stays open.
        if (id > 0) {

            // Tells local receivers registered for this action that the stored messages changed,
            // before the alarm is set.
            Intent refreshIntent = new Intent("com.weldavo.smsscheduler.UPDATE");
            LocalBroadcastManager.getInstance(this).sendBroadcast(refreshIntent);

            // The row id goes to the receiver as postSmsId, along with the number including its
            // country code.
            Intent myIntent = new Intent(this, WASmsReceiver.class);
            myIntent.putExtra("postSmsId", (int) id);
            myIntent.putExtra("postNumber", number);
            myIntent.putExtra("postMessage", message);
            myIntent.putExtra("postAutoSend", smsModel.getAutoSend());
            // The row id is the request code, so FLAG_CANCEL_CURRENT replaces only this message's
            // earlier alarm, and other messages keep theirs.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(WAScheduleActivity.this, (int) id, myIntent, PendingIntent.FLAG_CANCEL_CURRENT);

            if (alarmManager != null) {
                // RTC_WAKEUP takes wall-clock milliseconds and wakes the device at that time; with
                // set, the system may delay delivery.
                alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);

                Util.showToast(this, "SMS has been scheduled on " + mSimpleScheduleFormat.format(calendar.getTime()));

                // Fields are cleared and the screen closed only after the alarm is set; if there
                // is no AlarmManager, the row stays saved and the screen stays open.
                clearFeilds();
                finish();
            }
        }
    }

    private void clearFeilds() {
        edtPhoneName.setText("");
        edtPhoneNumber.setText("");
        edtMessage.setText("");
        edtDateTime.setText(mSimpleDateTimeFormat.format(Calendar.getInstance().getTime()));
    }


    @OnClick({R.id.imgbtnPickDateTime, R.id.relativeSend, R.id.imgbtnRecord})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imgbtnPickDateTime:
                showDateTimePicker(WAScheduleActivity.this, edtDateTime);
                break;
            case R.id.relativeSend:

                // Checks run in the order name, number, number format, message, then past time,
                // and only the first failure is shown as a toast.
                String name = edtPhoneName.getText().toString().trim();
                String number = edtPhoneNumber.getText().toString().trim();
                String ccp = countryCodePicker.getSelectedCountryCode();
                String message = edtMessage.getText().toString().trim();
                boolean isPast = false;
                // A field time after now is never past. Otherwise isPast is the negation of
                // ValidateUtil.isDateAfter on now and on mSelectedCalendar, both in the day-first
                // pattern. When the field does not parse with the year-first pattern, the
                // exception is printed and isPast stays false.
                try {
                    Date currentDate = new Date();
                    Date typedDate = mSimpleDateTimeFormat.parse(edtDateTime.getText().toString());
                    if (typedDate.after(currentDate)) {
                        isPast = false;
                    } else {
                        isPast = !ValidateUtil.isDateAfter("dd-MM-yyyy HH:mm:ss a", mSimpleScheduleFormat.format(Calendar.getInstance().getTime()),
                                mSimpleScheduleFormat.format(mSelectedCalendar.getTime()));
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }


                if (TextUtils.isEmpty(name)) {
                    Util.showToast(WAScheduleActivity.this, "Please enter name");
                } else if (TextUtils.isEmpty(number)) {
                    Util.showToast(WAScheduleActivity.this, "Please pick contact");
                } else if (!ValidateUtil.isValidMobile(number)) {
                    Util.showToast(WAScheduleActivity.this, "Please enter valid number");
                } else if (TextUtils.isEmpty(message)) {
                    Util.showToast(WAScheduleActivity.this, "Please write some message");
                } else if (isPast) {
                    Util.showToast(WAScheduleActivity.this, "You can not select past time");
                } else {
                    // The country code goes in front and all spaces are removed: code 91 with
                    // 98765 43210 becomes 919876543210. The format check above saw the number
                    // without the code.
                    number = String.format(Locale.getDefault(), "%s%s", ccp.trim(), number.trim());
                    scheduleMessage(mSelectedCalendar, name, number.replaceAll(" ", ""), message);
                }

                break;

            case R.id.imgbtnRecord:
                // Requests free-form speech recognition; a device with no handler for it gets a
                // toast instead of a crash.
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                try {
                    startActivityForResult(intent, IntentConstants.RESULT_SPEECH);
                } catch (ActivityNotFoundException a) {
                    Util.showToast(this, "Opps! Your device doesn't support Speech to Text");
                }
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // RESULT_SPEECH matches the speech request above. Only the first recognition result
            // is used.
            case IntentConstants.RESULT_SPEECH:

                if (resultCode == Activity.RESULT_OK && null != data) {

                    ArrayList<String> results = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    edtMessage.setText(results.get(0));
                }
                break;
        }
    }
}
