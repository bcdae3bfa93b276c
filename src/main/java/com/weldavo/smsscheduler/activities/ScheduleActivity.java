/*
 * Collects a recipient name, phone number, message text and send time, then stores a scheduled SMS
 * and arms an alarm for it. onCreate binds views, builds the calendars and formats, and reads
 * launch extras; edit mode fills the form from those extras, otherwise initView fills defaults.
 * The date-time picker writes mSelectedCalendar, which the send click reads. On send,
 * onViewClicked validates the fields and rejects past times, and scheduleMessage saves a user row
 * and an SMS row, broadcasts an update locally, sets an RTC_WAKEUP alarm aimed at AlarmReceiver
 * and finishes. The record button launches speech recognition, and onActivityResult puts the first
 * result into the message field.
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
import android.support.annotation.Nullable;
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
import com.weldavo.smsscheduler.services.AlarmReceiver;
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

public class ScheduleActivity extends AppCompatActivity {

    public static final int MAX_PICK_CONTACT = 5;
    protected DbHelper dbHelper;
    private static final String TAG = "ScheduleActivity";
    private ActionBar mActionBar;
    private AppPref mAppPref;
    /**
     * mSelectedCalendar is the send time passed to scheduleMessage. mCurrentCalendar is fixed when
     * the screen opens, and serves as the picker's minimum date and the default field text.
     */
    private Calendar mSelectedCalendar, mCurrentCalendar;
    /**
     * mSimpleDateTimeFormat is year-first: it fills the field in initView and edit mode and parses
     * it on send. mSimpleScheduleFormat is day-first: the picker writes it, toasts show it, and it
     * feeds Util.UserToDbDate.
     */
    private SimpleDateFormat mSimpleScheduleFormat, mSimpleDateTimeFormat;
    @BindView(R.id.txtInputPhoneNumber)
    TextInputLayout txtInputPhoneNumber;
    @BindView(R.id.txtInputMessage)
    TextInputLayout txtInputMessage;
    @BindView(R.id.txtInputDateTime)
    TextInputLayout txtInputDateTime;
    private UserModel userModel;
    private AlarmManager alarmManager;
    /**
     * These hold the launch extras; with no extras they keep Java defaults (false, null, 0), so
     * the screen opens in new-schedule mode.
     */
    private boolean isEdit;
    private String scheduleName;
    private String scheduleNumber;
    private String scheduleText;
    private String scheduledDate;
    private String scheduledTime;
    private int autoSend, smsId;
    @BindView(R.id.countryCodePicker)
    CountryCodePicker countryCodePicker;
    @BindView(R.id.edtPhoneName)
    EditText edtPhoneName;
    @BindView(R.id.edtPhoneNumber)
    EditText edtPhoneNumber;
    @BindView(R.id.imgbtnPickContact)
    ImageButton imgbtnPickContact;
    @BindView(R.id.edtMessage)
    EditText edtMessage;
    @BindView(R.id.edtDateTime)
    EditText edtDateTime;
    @BindView(R.id.imgbtnPickDateTime)
    ImageButton imgbtnPickDateTime;
    @BindView(R.id.btnSend)
    Button btnSend;
    @BindView(R.id.relativeSend)
    RelativeLayout relativeSend;
    @BindView(R.id.adView)
    AdView adView;
    @BindView(R.id.imgbtnRecord)
    ImageButton imgbtnRecord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_schedule);

        // Must follow setContentView so the views exist. Binding fills every @BindView field and
        // wires clicks to onViewClicked through ScheduleActivity_ViewBinding.
        ButterKnife.bind(this);

        dbHelper = DbHelper.getDbHelper(this);
        mAppPref = new AppPref(this);

        countryCodePicker.showCloseIcon(true);
        countryCodePicker.showFlag(false);
        countryCodePicker.showFullName(false);

        initActionBar();
        // Runs before the extras are applied, because edit mode parses into mSelectedCalendar with
        // mSimpleDateTimeFormat.
        initCurrent();

        alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isEdit = bundle.getBoolean("isEdit");
            scheduleName = bundle.getString("scheduleName");
            scheduleNumber = bundle.getString("schedulenumber");
            scheduleText = bundle.getString("scheduleText");
            scheduledDate = bundle.getString("scheduleDate");
            scheduledTime = bundle.getString("scheduleTime");
            autoSend = bundle.getInt("scheduleAutosend");
            smsId = bundle.getInt("postSmsId");
        }
        // Ads are requested only when Util.isOnline reports a connection; otherwise adView is left
        // unloaded.
        if (Util.isOnline(this))
            initAds();
        // In edit mode the field shows the stored date and time joined by one space, in the
        // year-first pattern. mSelectedCalendar holds that time until the picker is used.
        if (isEdit) {
            edtPhoneName.setText(scheduleName);
            edtPhoneNumber.setText(scheduleNumber);
            edtMessage.setText(scheduleText);
            edtDateTime.setText(String.format(Locale.getDefault(), "%s %s", scheduledDate, scheduledTime));
            try {
                mSelectedCalendar.setTime(mSimpleDateTimeFormat.parse(edtDateTime.getText().toString()));
            } catch (ParseException e) {
                // On a parse failure mSelectedCalendar keeps the time the screen opened.
                e.printStackTrace();
            }
            btnSend.setText("Update Schedule");
        } else
            initView();

    }

    /**
     * Turns on the up arrow, whose clicks arrive in onOptionsItemSelected as android.R.id.home.
     */
    private void initActionBar() {
        mActionBar = getSupportActionBar();
        mActionBar.setHomeButtonEnabled(true);
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setDisplayShowHomeEnabled(true);
    }

    /**
     * The listener only logs; a failed load leaves the rest of the screen working.
     */
    private void initAds() {
        MobileAds.initialize(this, getResources().getString(R.string.admob_app_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.e(TAG, "onAdLoaded: ");
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Log.e(TAG, "onAdFailedToLoad: " + i);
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
        mSimpleDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss a", Locale.getDefault());
        mSimpleScheduleFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss a", Locale.getDefault());
    }

    /**
     * New-schedule mode: the message field gets the scheduleText extra (null when absent) and the
     * date field gets the opening time, year-first.
     */
    private void initView() {
        edtMessage.setText(scheduleText);
        edtDateTime.setText(mSimpleDateTimeFormat.format(mCurrentCalendar.getTime()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts like the back key; the item is still passed to super.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();

        return super.onOptionsItemSelected(item);
    }

    /**
     * Replaces mSelectedCalendar with the current time as soon as the picker opens. Seconds and
     * milliseconds therefore come from that moment, and a cancelled dialog still leaves the new
     * value in place.
     */
    public void showDateTimePicker(final Context context, final EditText edtDateTime) {
        final Calendar currentDate = Calendar.getInstance();
        mSelectedCalendar = Calendar.getInstance();
        DatePickerDialog datePicker = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear is zero-based, as Calendar.MONTH expects, so it is set unchanged.
                mSelectedCalendar.set(year, monthOfYear, dayOfMonth);

                // The time dialog opens only after a date is set. It starts at the current hour
                // and minute, and false selects the 12-hour display.
                new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hour, int min) {
                        mSelectedCalendar.set(Calendar.HOUR_OF_DAY, hour);
                        mSelectedCalendar.set(Calendar.MINUTE, min);

                        edtDateTime.setText(mSimpleScheduleFormat.format(mSelectedCalendar.getTime()));

                    }
                }, currentDate.get(Calendar.HOUR_OF_DAY), currentDate.get(Calendar.MINUTE), false).show();
            }
        }, currentDate.get(Calendar.YEAR), currentDate.get(Calendar.MONTH), currentDate.get(Calendar.DAY_OF_MONTH));
        // The minimum is the screen's opening time, so earlier days cannot be picked, though an
        // earlier hour on today can.
        datePicker.getDatePicker().setMinDate(mCurrentCalendar.getTimeInMillis());
        datePicker.show();
    }

    /**
     * Each call inserts a new user row with contact id -1, edits included, and links the SMS row
     * to that row's id cast to int.
     */
    private void scheduleMessage(Calendar calendar, String name, String number, String message) {
        SmsModel smsModel = new SmsModel();
        UserModel userModel = new UserModel();
        userModel.setName(name);
        userModel.setNumber(number);
        userModel.setUserContactId(-1);
        long insertedUserId = dbHelper.insertUser(userModel);
        smsModel.setSmsUserId((int) insertedUserId);
        smsModel.setSmsText(message);
        // New messages start as not auto-send; edits keep the value passed in the extras.
        smsModel.setAutoSend(isEdit ? autoSend : DbConstants.AUTO_SEND_FALSE);
        // The time is formatted day-first here and converted for storage by Util.UserToDbDate.
        smsModel.setSmsDateTime(Util.UserToDbDate(mSimpleScheduleFormat.format(calendar.getTime())));
        long insertedSMSId;
        if (isEdit) {
            // The edited row keeps its id, so the alarm goes out with smsId.
            insertedSMSId = dbHelper.updateSMS(smsModel, smsId) > 0 ? smsId : 0;
        } else {
            insertedSMSId = dbHelper.insertSMS(smsModel);
        }
        // Zero or less means the insert or update failed. In that case nothing is broadcast, no
        // alarm is set and the screen stays open.
        if (insertedSMSId > 0) {
            // Goes only to receivers registered for this action with LocalBroadcastManager in this
            // process.
            Intent startIntent = new Intent("com.weldavo.smsscheduler.UPDATE");
            LocalBroadcastManager.getInstance(this).sendBroadcast(startIntent);

            Intent intent = new Intent(this, AlarmReceiver.class);
            intent.putExtra("postSmsId", (int) insertedSMSId);
            intent.putExtra("postNumber", number);
            intent.putExtra("postMessage", message);
            // The alarm carries everything needed to send, so the receiver can act on these
            // extras. For example, row 7 yields postSmsId 7 and request code 7.
            intent.putExtra("postAutoSend", smsModel.getAutoSend());
            // The row id is the request code, so FLAG_CANCEL_CURRENT replaces only this message's
            // earlier alarm, and other messages keep theirs.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this, (int) insertedSMSId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            // If no alarm service was obtained, the row stays saved but no alarm, toast or finish
            // follows.
            if (alarmManager != null) {
                // RTC_WAKEUP compares against wall-clock time and may wake the device to deliver
                // the broadcast.
                alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
                Util.showToast(this, "SMS has been scheduled on " + mSimpleScheduleFormat.format(calendar.getTime()));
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
        // One handler serves three views, chosen by id; the binding class attaches it to each
        // view.
        switch (view.getId()) {
            case R.id.imgbtnPickDateTime:
                showDateTimePicker(this, edtDateTime);
                break;
            case R.id.relativeSend:
                String scheduleName = edtPhoneName.getText().toString().trim();
                String scheduleNumber = edtPhoneNumber.getText().toString().trim();
                countryCodePicker.getSelectedCountryCode();
                String scheduleText = edtMessage.getText().toString().trim();
                boolean isPast = false;
                try {
                    Date currentDate = new Date();
                    String scheduledDate = edtDateTime.getText().toString();
                    Date typedDate = mSimpleDateTimeFormat.parse(scheduledDate);

                    // Compares the field's text, parsed year-first, against this moment.
                    boolean isFuture = typedDate.after(currentDate);

                    String now = mSimpleScheduleFormat.format(Calendar.getInstance().getTime());
                    String selected = mSimpleScheduleFormat.format(mSelectedCalendar.getTime());

                    // past only if neither the typed date nor the picked date lies ahead of now
                    isPast = !isFuture && !ValidateUtil.isDateAfter("dd-MM-yyyy HH:mm:ss a", now, selected);

                } catch (ParseException e) {
                    // If parsing fails, isPast stays false, so the time check below passes.
                    e.printStackTrace();
                }

                // Checks run in order, and the first failure shows its toast. Only when all pass
                // is the message scheduled, at mSelectedCalendar rather than at the typed text.
                if (TextUtils.isEmpty(scheduleName))
                    Util.showToast(this, "Please enter name");
                else if (TextUtils.isEmpty(scheduleNumber))
                    Util.showToast(this, "Please pick contact");
                else if (!ValidateUtil.isValidMobile(scheduleNumber))
                    Util.showToast(this, "Please enter valid number");
                else if (TextUtils.isEmpty(scheduleText))
                    Util.showToast(this, "Please write some message");
                else if (isPast)
                    Util.showToast(this, "You can not select past time");
                else
                    scheduleMessage(mSelectedCalendar, scheduleName, scheduleNumber, scheduleText);
                break;
            case R.id.imgbtnRecord:
                Intent speechRecognize = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                // The request code must match the check in onActivityResult.
                speechRecognize.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);

                try {
                    startActivityForResult(speechRecognize, IntentConstants.RESULT_SPEECH);
                } catch (ActivityNotFoundException e) {
                    // Thrown when no activity can handle speech recognition; a toast is shown
                    // instead of a crash.
                    Util.showToast(this, "Opps! Your device doesn't support Speech to Text");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Needs the speech request code, a success result and a non-null intent; cancelled
        // recognition changes nothing.
        if (requestCode == IntentConstants.RESULT_SPEECH && resultCode == Activity.RESULT_OK && null != data) {
            ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            // The first entry of the recognizer's result list replaces any text already in the
            // message field.
            edtMessage.setText(matches.get(0));
        }
    }
}
