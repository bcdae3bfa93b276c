/*
 * Calls the messaging and instance id services directly and checks their effects. A message with a
 * title and body becomes one notification that opens HomeActivity, while a message with only data
 * shows nothing. Tokens from either service end up in AppPref.
 */
package com.weldavo.smsscheduler.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.weldavo.smsscheduler.activities.HomeActivity;
import com.weldavo.smsscheduler.utils.AppPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FirebaseServicesTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void notificationPayloadIsShownAndOpensHome() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // The data map is non-empty here too, so the notification must come from the title and
        // body, not from the data.
        service.onMessageReceived(new RemoteMessage(Collections.singletonMap("k", "v"), "Reminder", "Call Ann"));

        NotificationManager manager = app.getSystemService(NotificationManager.class);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Reminder", shadowOf(shown).getContentTitle().toString());
        assertEquals("Call Ann", shadowOf(shown).getContentText().toString());
        // Tapping the notification must open the home screen.
        assertEquals(HomeActivity.class.getName(),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void dataOnlyPayloadShowsNothing() {
        Robolectric.setupService(MyFirebaseMessagingService.class)
                .onMessageReceived(new RemoteMessage(Collections.singletonMap("k", "v"), null, null));
        assertTrue(shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
    }

    @Test
    public void newAndRefreshedTokensAreSaved() {
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("pushed-token");
        assertEquals("pushed-token", new AppPref(app).getFirebaseToken());

        Robolectric.setupService(MyFirebaseInstanceIdService.class).onTokenRefresh();
        // onTokenRefresh gets no token argument, so the expected value is whatever
        // FirebaseInstanceId reports.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), new AppPref(app).getFirebaseToken());
    }
}
