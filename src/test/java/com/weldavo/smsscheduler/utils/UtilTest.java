/*
 * Checks Util under Robolectric. It converts dates between the user's day-first form and the
 * database's year-first form, and returns null for text that does not match. It posts a
 * notification whose tap opens the given intent. It reports being online only while an active
 * network exists.
 */
package com.weldavo.smsscheduler.utils;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.weldavo.smsscheduler.activities.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void convertsBetweenUserAndDatabaseDates() {
        // Day and month move into year-first order; the time and the "PM" marker are kept as they
        // are.
        assertEquals("2020-03-05 14:30:00 PM", Util.UserToDbDate("05-03-2020 14:30:00 PM"));
        // The display form adds the weekday, with no space after the comma, and drops the day's
        // leading zero: "5 Mar".
        assertEquals("Thu,5 Mar 2020 14:30:00 PM", Util.DbToUserDateDisplay("2020-03-05 14:30:00 PM"));
        assertEquals("05/03/2020", Util.changeDateFormat("yyyy-MM-dd", "dd/MM/yyyy", "2020-03-05"));
    }

    @Test
    public void badDatesGiveNull() {
        // Input that does not fit the expected pattern yields null, not an exception.
        assertNull(Util.UserToDbDate("5 March"));
        assertNull(Util.DbToUserDateDisplay("05-03-2020"));
        assertNull(Util.changeDateFormat("yyyy-MM-dd", "dd/MM/yyyy", "March"));
    }

    @Test
    public void notificationOpensTheGivenIntent() {
        Util.showNotification(app, "Sent", "To Ann", new Intent(app, HomeActivity.class));
        // The notification is looked up under id 1, the id showNotification is expected to use.
        Notification shown = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1);
        assertEquals("Sent", shadowOf(shown).getContentTitle().toString());
        // The content intent wraps the intent that was passed in, so tapping the notification
        // opens HomeActivity.
        assertEquals(HomeActivity.class.getName(),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void onlineFollowsTheActiveNetwork() {
        // Robolectric starts with a connected active network; clearing it makes isOnline false.
        assertTrue(Util.isOnline(app));
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertFalse(Util.isOnline(app));
    }
}
