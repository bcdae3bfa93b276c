/*
 * Drives the event scheduling screen, which takes several numbers, a repeat choice and an
 * auto-send flag. The tests check the saved rows, the alarm intervals, the toasts and the clearing
 * of the form. Contact picking is tested twice. Once READ_CONTACTS is granted up front and the
 * fake Contacts provider answers the query. Once it is not granted, to follow the permission
 * request.
 */
package com.weldavo.smsscheduler.activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.RadioButton;

import com.weldavo.smsscheduler.helper.DbConstants;
import com.weldavo.smsscheduler.helper.DbHelper;
import com.weldavo.smsscheduler.models.SmsModel;
import com.weldavo.smsscheduler.utils.IntentConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import static com.weldavo.smsscheduler.Screens.alarms;
import static com.weldavo.smsscheduler.Screens.pickTomorrow;
import static com.weldavo.smsscheduler.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScheduleEventActivityTest {

    @Test
    public void schedulesRepeatingEventsToSeveralNumbersAndClearsForm() {
        ScheduleEventActivity screen = Robolectric.setupActivity(ScheduleEventActivity.class);
        // The time is picked once and reused for all four sends.
        pickTomorrow(screen.imgbtnPickDateTime);
        // null sends with no repeat button checked, the one-shot case; each other pass checks a
        // different repeat choice before sending.
        for (RadioButton repeat : Arrays.asList(null, screen.rbDaily, screen.rbMonthly, screen.rbYearly)) {
            screen.edtPhoneName.setText("Team");
            // Two numbers in one field, separated by a semicolon.
            screen.edtPhoneNumber.setText("12345;67890");
            screen.edtMessage.setText("Stand-up");
            if (repeat != null)
                repeat.setChecked(true);
            // Checked again on every pass because a successful send unchecks it, as the asserts
            // below confirm.
            screen.cbAutoSend.setChecked(true);
            tap(screen.btnSend);
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("SMS has been scheduled on "));
            assertEquals("", screen.edtPhoneNumber.getText().toString());
            assertFalse(screen.cbAutoSend.isChecked());
        }
        // A set collapses alarms that share an interval, such as one per number. So the check is
        // which repeat kinds were scheduled: zero for one-shot, a day, 30 days and 365 days.
        Set<Long> intervals = new HashSet<>();
        for (ScheduledAlarm alarm : alarms())
            intervals.add(alarm.interval);
        assertEquals(new HashSet<>(Arrays.asList(0L, AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_DAY * 30,
                AlarmManager.INTERVAL_DAY * 365)), intervals);
        // Every row from every pass kept auto-send on.
        for (SmsModel row : DbHelper.getDbHelper(screen).getScheduledSms())
            assertEquals(DbConstants.AUTO_SEND_TRUE, row.getAutoSend());
    }

    @Test
    public void sendingWithoutPickingATimeIsPast() throws InterruptedException {
        ScheduleEventActivity screen = Robolectric.setupActivity(ScheduleEventActivity.class);
        Thread.sleep(1100); // the opening time is now in the past
        screen.edtPhoneName.setText("Ann");
        screen.edtPhoneNumber.setText("5550001234");
        screen.edtMessage.setText("Hi");
        // The default time is the moment the screen opened, so without a pick the send fails the
        // past check and nothing is saved.
        tap(screen.btnSend);
        assertEquals("You can not select past time", ShadowToast.getTextOfLatestToast());
        assertTrue(DbHelper.getDbHelper(screen).getScheduledSms().isEmpty());
    }

    @Test
    public void pickedContactFillsNameAndNumber() {
        // Registers Contacts under the contacts authority so the screen's query after picking
        // reaches it.
        Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
        ScheduleEventActivity screen = Robolectric.setupActivity(ScheduleEventActivity.class);
        // Granting first means the tap goes straight to the picker instead of asking for
        // permission.
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        tap(screen.imgbtnPickContact);
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
        assertEquals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, picker.intent.getData());
        assertEquals(IntentConstants.REQUEST_CODE_PICK_CONTACT, picker.requestCode);

        // The id in the returned URI is arbitrary because Contacts answers every query with the
        // same row.
        Uri contact = Uri.withAppendedPath(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, "7");
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(contact));
        // The name comes from the provider's non-number columns and the number from its NUMBER
        // column.
        assertEquals("Ann", screen.edtPhoneName.getText().toString());
        assertEquals("5550001234", screen.edtPhoneNumber.getText().toString());
    }

    @Test
    public void contactButtonAsksForPermissionThenPicks() {
        ScheduleEventActivity screen = Robolectric.setupActivity(ScheduleEventActivity.class);
        // Without the permission, the tap must request READ_CONTACTS instead of opening the
        // picker.
        tap(screen.imgbtnPickContact);
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertEquals(IntentConstants.REQUEST_READ_CONTACT, request.requestCode);
        assertEquals(Manifest.permission.READ_CONTACTS, request.requestedPermissions[0]);
        // Answering the request as granted must then start the picker.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Intent.ACTION_PICK, shadowOf(screen).getNextStartedActivityForResult().intent.getAction());
    }

    /** A contacts provider with one phone number, answering the columns asked for. */
    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor has exactly the requested columns, so whatever columns the screen asks
            // for exist. Each gets the number if it is NUMBER and the name otherwise.
            MatrixCursor cursor = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++)
                row[i] = projection[i].equals(ContactsContract.CommonDataKinds.Phone.NUMBER) ? "5550001234" : "Ann";
            cursor.addRow(row);
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded; the other operations do nothing
            // because only queries are used.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
