package com.weldavo.smsscheduler.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.weldavo.smsscheduler.R;
import com.weldavo.smsscheduler.activities.HomeActivity;
import com.weldavo.smsscheduler.utils.AppPref;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Receives push messages and token updates; notification payloads are shown as a local
 * notification.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    private AppPref mAppPref;

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Data messages:
        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            // Data payloads are accepted, but handleNow does nothing with them.
            handleNow();
        }

        //Notification messages:
        if (remoteMessage.getNotification() != null) {
            // Title or body may be null when the payload lacks them.
            sendNotification(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody());
        }
    }

    /**
     * Called when a new token is generated.
     */
    @Override
    public void onNewToken(String token) {
        Log.d(TAG, "Refreshed token: " + token);

        // Despite its name this only persists the token in AppPref.
        sendRegistrationToServer(token);
    }

    /**
     * Saves the token in the app preferences.
     *
     * @param token The new token.
     */
    private void sendRegistrationToServer(String token) {
        //save firebase token
        mAppPref = new AppPref(getApplicationContext());
        mAppPref.setFirebaseToken(token);
    }

    /**
     * Intentionally empty; data messages trigger no work.
     */
    private void handleNow() {
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param title FCM message title received.
     * @param body FCM message body received.
     */
    private void sendNotification(String title, String body) {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 and FLAG_ONE_SHOT: every notification shares this pending intent, and it
        // can fire only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        // The same string serves as both channel id and user-visible channel name.
        String channelId = getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.ic_notification)
                        .setContentTitle(title)
                        .setContentText(body)
                        .setAutoCancel(true)
                        .setColor(getResources().getColor(R.color.colorAccent))
                        .setChannelId(channelId)
                        .setGroupSummary(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        // Assumed non-null; notify below would throw otherwise.
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId,
                    channelId,
                    NotificationManager.IMPORTANCE_DEFAULT);
            channel.setShowBadge(true);
            channel.setSound(defaultSoundUri, new AudioAttributes.Builder().build());
            channel.setLightColor(getResources().getColor(R.color.colorAccent));
            // Creating an existing channel again is harmless; later changes to sound or importance
            // are ignored by the system.
            notificationManager.createNotificationChannel(channel);
        }
        // Fixed id 0, so each new message replaces the previous notification.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }
}
