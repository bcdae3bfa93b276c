/*
 * Drives the SMS and WhatsApp scheduling screens through Robolectric and checks what they leave
 * behind: database rows, alarms and the intent each will fire, toasts, and whether the screen
 * closed. Both screens share their field, button and picker ids, so fill and the loops over screen
 * classes work on either one. Tests read state through the same DbHelper the screens write to.
 * Alarm times are compared by minute or second rather than exactly.
 */
package com.weldavo.smsscheduler.activities;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.widget.Button;
import android.widget.EditText;

import com.weldavo.smsscheduler.R;
import com.weldavo.smsscheduler.helper.DbConstants;
import com.weldavo.smsscheduler.helper.DbHelper;
import com.weldavo.smsscheduler.models.SmsModel;
import com.weldavo.smsscheduler.services.AlarmReceiver;
import com.weldavo.smsscheduler.services.WASmsReceiver;
import com.weldavo.smsscheduler.utils.IntentConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import static com.weldavo.smsscheduler.Screens.alarms;
import static com.weldavo.smsscheduler.Screens.minute;
import static com.weldavo.smsscheduler.Screens.pickTomorrow;
import static com.weldavo.smsscheduler.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** ScheduleActivity and WAScheduleActivity: schedule, check, edit and dictate a message. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleActivityTest {

    /**
     * Sets the three inputs by id rather than through a screen's fields, so it works for any
     * activity whose layout has them.
     */
    private static void fill(Activity screen, String name, String number, String message) {
        ((EditText) screen.findViewById(R.id.edtPhoneName)).setText(name);
        ((EditText) screen.findViewById(R.id.edtPhoneNumber)).setText(number);
        ((EditText) screen.findViewById(R.id.edtMessage)).setText(message);
    }

    @Test
    public void schedulesSmsAtPickedTimeAndCloses() {
        ScheduleActivity screen = Robolectric.setupActivity(ScheduleActivity.class);
        fill(screen, "Ann", "5550001234", "Hello");
        Calendar when = pickTomorrow(screen.imgbtnPickDateTime);
        // The pattern yields exactly 16 characters, so cutting the shown text at 16 ignores
        // anything after the minute.
        assertEquals(new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.getDefault()).format(when.getTime()),
                screen.edtDateTime.getText().toString().substring(0, 16));
        tap(screen.relativeSend);

        // A single row proves the send inserted once; its user row, reached through the stored
        // user id, carries the name that was typed.
        List<SmsModel> rows = DbHelper.getDbHelper(screen).getScheduledSms();
        assertEquals(1, rows.size());
        assertEquals("Hello", rows.get(0).getSmsText());
        assertEquals("Ann", DbHelper.getDbHelper(screen).getUser(rows.get(0).getSmsUserId()).getName());
        ScheduledAlarm alarm = alarms().get(0);
        // Compared by minute because the picked Calendar keeps the seconds of the moment the test
        // ran.
        assertEquals(minute(when.getTimeInMillis()), minute(alarm.triggerAtTime));
        // The alarm's saved intent is what the receiver gets when it fires, so its extras must
        // carry the number, the text and the new row's id.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlarmReceiver.class.getName(), fired.getComponent().getClassName());
        assertEquals("5550001234", fired.getStringExtra(IntentConstants.POST_NUMBER));
        assertEquals("Hello", fired.getStringExtra(IntentConstants.POST_MESSAGE));
        assertEquals(rows.get(0).getSmsId(), fired.getIntExtra(IntentConstants.POST_SMS_ID, 0));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("SMS has been scheduled on "));
        // isFinishing shows the screen closed itself after a successful schedule.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void pickerBarsDaysBeforeTheScreenOpened() throws InterruptedException {
        long before = System.currentTimeMillis();
        ScheduleActivity screen = Robolectric.setupActivity(ScheduleActivity.class);
        long opened = System.currentTimeMillis();
        // The pause makes the tap later than opened, so a minimum date taken at tap time instead
        // of at open would fall outside the asserted range.
        Thread.sleep(10);
        tap(screen.imgbtnPickDateTime);
        long minDate = ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker().getMinDate();
        assertTrue(before <= minDate && minDate <= opened);
    }

    @Test
    public void checksRunInOrderAndSaveNothing() throws InterruptedException {
        ScheduleActivity screen = Robolectric.setupActivity(ScheduleActivity.class);
        Thread.sleep(1100); // the opening time shown in the field is now in the past
        // Each case passes every check before the one it targets and fails only that one. The
        // toasts therefore confirm the order: name, number present, number valid, message, then
        // time. The last case is valid except for the default time.
        String[][] cases = {
                {"", "5550001234", "Hi", "Please enter name"},
                {"Ann", "", "Hi", "Please pick contact"},
                {"Ann", "12345", "Hi", "Please enter valid number"},
                {"Ann", "5550001234", "", "Please write some message"},
                {"Ann", "5550001234", "Hi", "You can not select past time"}};
        for (String[] c : cases) {
            fill(screen, c[0], c[1], c[2]);
            tap(screen.relativeSend);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // No case may save a row, set an alarm or close the screen.
        assertTrue(DbHelper.getDbHelper(screen).getScheduledSms().isEmpty());
        assertTrue(alarms().isEmpty());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void secondScheduleKeepsFirstAlarm() {
        // Two sends per screen class, each on a fresh activity; only the database and the alarm
        // records carry over between sends.
        for (Class<? extends Activity> screenClass : Arrays.asList(ScheduleActivity.class, WAScheduleActivity.class)) {
            for (String message : new String[]{"First", "Second"}) {
                Activity screen = Robolectric.setupActivity(screenClass);
                fill(screen, "Ann", "5550001234", message);
                pickTomorrow(screen.findViewById(R.id.imgbtnPickDateTime));
                tap(screen.findViewById(R.id.relativeSend));
            }
        }
        // AlarmManager replaces an alarm set with a matching PendingIntent, so four entries, none
        // canceled, show that each schedule got its own.
        assertEquals(4, alarms().size());
        for (ScheduledAlarm alarm : alarms())
            assertFalse(shadowOf(alarm.operation).isCanceled());
    }

    @Test
    public void whatsAppNumberGetsCountryCodeAndAlarmGoesToWASmsReceiver() {
        WAScheduleActivity screen = Robolectric.setupActivity(WAScheduleActivity.class);
        // The number is typed with spaces to check they are stripped before the country code is
        // prefixed.
        fill(screen, "Ann", "555 000 1234", "Hello");
        pickTomorrow(screen.imgbtnPickDateTime);
        tap(screen.relativeSend);

        // The expected form is the picker's selected code followed directly by the digits, with no
        // separator.
        String number = screen.countryCodePicker.getSelectedCountryCode() + "5550001234";
        SmsModel row = DbHelper.getDbHelper(screen).getScheduledSms().get(0);
        assertEquals(number, DbHelper.getDbHelper(screen).getUser(row.getSmsUserId()).getNumber());
        Intent fired = shadowOf(alarms().get(0).operation).getSavedIntent();
        // WhatsApp schedules go to a different receiver than SMS ones, as checked by the component
        // of the fired intent.
        assertEquals(WASmsReceiver.class.getName(), fired.getComponent().getClassName());
        assertEquals(number, fired.getStringExtra(IntentConstants.POST_NUMBER));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void dictationReplacesMessageOrSaysNoRecognizer() {
        for (Class<? extends Activity> screenClass : Arrays.asList(ScheduleActivity.class, WAScheduleActivity.class)) {
            Activity screen = Robolectric.setupActivity(screenClass);
            EditText message = screen.findViewById(R.id.edtMessage);
            message.setText("typed");
            // The record button must start speech recognition for a result, not as a plain
            // activity.
            tap(screen.findViewById(R.id.imgbtnRecord));
            ShadowActivity.IntentForResult speech = shadowOf(screen).getNextStartedActivityForResult();
            assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.intent.getAction());
            // Two candidates come back; the field must end up with only the first, replacing the
            // typed text rather than appending to it.
            Intent result = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                    new ArrayList<>(Arrays.asList("spoken", "spoken too")));
            shadowOf(screen).receiveResult(speech.intent, Activity.RESULT_OK, result);
            assertEquals("spoken", message.getText().toString());

            // With activity checking on, Robolectric cannot resolve the recognizer intent, as on a
            // device with no recognizer. It is switched off again so the next screen class starts
            // normally.
            shadowOf(screen.getApplication()).checkActivities(true);
            tap(screen.findViewById(R.id.imgbtnRecord));
            assertEquals("Opps! Your device doesn't support Speech to Text", ShadowToast.getTextOfLatestToast());
            shadowOf(screen.getApplication()).checkActivities(false);
        }
    }

    @Test
    public void editSmsShowsStoredValuesAndUpdatesThatRowAtItsTime() throws Exception {
        checkEdit(ScheduleActivity.class);
    }

    @Test
    public void editWhatsAppShowsStoredValuesAndUpdatesThatRowAtItsTime() throws Exception {
        checkEdit(WAScheduleActivity.class);
    }

    /**
     * The Other row is inserted first so the edited row is not the only one. The update must touch
     * just the row named by POST_SMS_ID, and since that row is newest it is listed first.
     */
    private static void checkEdit(Class<? extends Activity> screenClass) throws Exception {
        DbHelper db = DbHelper.getDbHelper(RuntimeEnvironment.getApplication());
        SmsModel stored = new SmsModel();
        stored.setSmsText("Other");
        db.insertSMS(stored);
        stored.setSmsText("Old");
        int id = (int) db.insertSMS(stored);
        Calendar when = Calendar.getInstance();
        when.add(Calendar.DAY_OF_MONTH, 2);
        // Split at the first space into the date and the rest, so the time extra also carries the
        // seconds and the am/pm marker.
        String[] dateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss a", Locale.getDefault()).format(when.getTime()).split(" ", 2);
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), screenClass)
                .putExtra(IntentConstants.IS_EDIT, true).putExtra(IntentConstants.SCHEDULE_NAME, "Ann")
                .putExtra(IntentConstants.SCHEDULE_NUMBER, "5550001234").putExtra(IntentConstants.SCHEDULE_TEXT, "Old")
                .putExtra(IntentConstants.SCHEDULE_DATE, dateTime[0]).putExtra(IntentConstants.SCHEDULE_TIME, dateTime[1])
                .putExtra(IntentConstants.SCHEDULE_AUTOSEND, DbConstants.AUTO_SEND_TRUE).putExtra(IntentConstants.POST_SMS_ID, id);
        Activity screen = Robolectric.buildActivity(screenClass, edit).setup().get();
        assertEquals("Ann", ((EditText) screen.findViewById(R.id.edtPhoneName)).getText().toString());
        assertEquals("Old", ((EditText) screen.findViewById(R.id.edtMessage)).getText().toString());
        // The screen shows the two extras joined by one space, unchanged.
        assertEquals(dateTime[0] + " " + dateTime[1], ((EditText) screen.findViewById(R.id.edtDateTime)).getText().toString());
        // In edit mode the send button is relabelled.
        assertEquals("Update Schedule", ((Button) screen.findViewById(R.id.btnSend)).getText().toString());

        ((EditText) screen.findViewById(R.id.edtMessage)).setText("New");
        tap(screen.findViewById(R.id.relativeSend));
        List<SmsModel> rows = db.getScheduledSms();
        // Still two rows: editing updates in place instead of inserting.
        assertEquals(2, rows.size());
        assertEquals("New", rows.get(0).getSmsText());
        assertEquals(DbConstants.AUTO_SEND_TRUE, rows.get(0).getAutoSend());
        ScheduledAlarm alarm = alarms().get(0);
        // Compared to the second because the time extras carry seconds, so the alarm must fire at
        // the stored time rather than a newly picked one.
        assertEquals(when.getTimeInMillis() / 1000, alarm.triggerAtTime / 1000);
        // The alarm carries the edited row's id, so when it fires it refers to that row.
        assertEquals(id, shadowOf(alarm.operation).getSavedIntent().getIntExtra(IntentConstants.POST_SMS_ID, 0));
    }
}
