/*
 * Static helpers for short toasts, date-text conversion, posting a notification that opens a given
 * intent, and a network check. Each date method builds its SimpleDateFormat objects per call in
 * the default locale. On text that does not match the pattern, it logs the error and returns null
 * instead of throwing.
 */
package com.weldavo.smsscheduler.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import com.weldavo.smsscheduler.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class Util {
    public static void showToast(Context context, String text){
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Moves "dd-MM-yyyy HH:mm:ss a" text into the "yyyy-MM-dd HH:mm:ss a" layout, swapping the day
     * and year positions and keeping the time part.
     */
    public static String UserToDbDate(String userDate){
        SimpleDateFormat userDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss a", Locale.getDefault());
        SimpleDateFormat dbDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss a", Locale.getDefault());

        String convertedDate = null;
        try {
            convertedDate = dbDateFormat.format(userDateFormat.parse(userDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return convertedDate;
    }

    /**
     * Reads the yyyy-MM-dd layout that UserToDbDate writes and renders it with a short weekday
     * name, a day without a leading zero and a short month name, all in the default locale's
     * language.
     */
    public static String DbToUserDateDisplay(String dbDate){
        SimpleDateFormat dbDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss a", Locale.getDefault());
        SimpleDateFormat userDateFormat = new SimpleDateFormat("EEE,d MMM yyyy HH:mm:ss a", Locale.getDefault());

        String convertedDate = null;
        try {
            convertedDate = userDateFormat.format(dbDateFormat.parse(dbDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return convertedDate;
    }

    public static void showNotification(Context context, String title, String body, Intent intent){
        // One fixed channel id for every notification posted here; on O and later the channel must
        // exist before notify, so it is created first.
        String NOTIFICATION_CHANNEL_ID = "channel-01";
        NotificationManager ntfManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "Channel Name", importance);

            if (ntfManager != null) {
                ntfManager.createNotificationChannel(notificationChannel);
            }

        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher_round)
                .setContentTitle(title)
                .setContentText(body);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntent(intent);

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its extras
        // with those of the latest intent.
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(resultPendingIntent);

        // The fixed id 1 makes each call replace the notification left by the previous one.
        ntfManager.notify(1, builder.build());
    }

    /**
     * General form of the converters above. For example, "14:30" read with "HH:mm" and written
     * with "hh:mm a" gives "02:30 PM" in an English locale.
     */
    public static String changeDateFormat(String inputFormat, String outputFormat, String inputDate){
        SimpleDateFormat input = new SimpleDateFormat(inputFormat, Locale.getDefault());
        SimpleDateFormat output = new SimpleDateFormat(outputFormat, Locale.getDefault());

        String convertedDate = null;
        try {
            convertedDate = output.format(input.parse(inputDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return convertedDate;
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // True for a network that is connected or still connecting; no active network gives false.
        return (networkInfo != null && networkInfo.isConnectedOrConnecting());
    }
}
