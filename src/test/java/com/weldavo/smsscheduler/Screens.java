/*
 * Shared helpers that drive screens as a user would and read back Robolectric's record of
 * scheduled alarms. tap idles the main looper after each click, so posted work such as dialogs and
 * toasts exists before the caller looks for it. pickTomorrow relies on this to find each dialog as
 * the latest one.
 */
package com.weldavo.smsscheduler;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** What the tests do as a user: tap, let the main looper run, pick a date and time. */
public final class Screens {
    private Screens() {
    }

    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks tomorrow at 10:30 through the screen's date then time dialogs; returns that minute. */
    public static Calendar pickTomorrow(View pickButton) {
        tap(pickButton);
        // Starts from the current moment, so the returned Calendar keeps the current seconds and
        // milliseconds; callers compare against it with minute().
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 1);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        tap(date.getButton(DialogInterface.BUTTON_POSITIVE));
        // The time dialog is the latest dialog only after the date dialog's confirm tap has run.
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(10, 30);
        tap(time.getButton(DialogInterface.BUTTON_POSITIVE));
        day.set(Calendar.HOUR_OF_DAY, 10);
        day.set(Calendar.MINUTE, 30);
        return day;
    }

    public static long minute(long millis) {
        // Whole minutes by integer division, e.g. 125000 ms gives 2, so two times within the same
        // minute compare equal.
        return millis / 60000;
    }

    public static List<ShadowAlarmManager.ScheduledAlarm> alarms() {
        return shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class)).getScheduledAlarms();
    }
}
