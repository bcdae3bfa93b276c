/*
 * On a broadcast, opens WhatsApp's send link for the number and message in the intent extras. Only
 * if that link was opened does it post local sent and delivered broadcasts carrying the message
 * id. Failures are logged rather than thrown.
 */
package com.weldavo.smsscheduler.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.weldavo.smsscheduler.utils.IntentConstants;

import java.net.URLEncoder;

public class WASmsReceiver extends BroadcastReceiver{
    private static final String TAG = WASmsReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        sendSMS(context, intent);
    }

    private void sendSMS(Context context, Intent intent) {
        String number = intent.getStringExtra(IntentConstants.POST_NUMBER);
        String message = intent.getStringExtra(IntentConstants.POST_MESSAGE);

        try {
            // A missing id extra defaults to 0.
            int smsId = intent.getIntExtra(IntentConstants.POST_SMS_ID, 0);
            // Failures inside are caught there; when nothing was opened, no sent or delivered
            // broadcast goes out.
            if (!sendToWhatsapp(context, number, message)) return;

            Intent intentSent = new Intent(IntentConstants.PI_SEND);
            intentSent.putExtra(IntentConstants.POST_SMS_ID, smsId);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intentSent);

            Intent intentDelivered = new Intent(IntentConstants.PI_DELIVERY);
            intentDelivered.putExtra(IntentConstants.POST_SMS_ID, smsId);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intentDelivered);

        }catch (Exception e){
            // Covers failures in reading extras or posting the broadcasts; sendToWhatsapp catches
            // its own.
            Log.e(TAG, "sendSMS: ", e);
        }
    }

    /**
     * Opens the api.whatsapp.com send link, limited to the com.whatsapp package; returns false,
     * having opened nothing, if that app is not installed or the start fails.
     */
    private boolean sendToWhatsapp(Context context, String number, String message) {
        PackageManager packageManager = context.getPackageManager();
        Intent i = new Intent(Intent.ACTION_VIEW);

        try {
            // Only the message is URL-encoded, as UTF-8 with spaces turned into plus signs, so "hi
            // there" becomes "hi+there". The number is inserted as given. A null message makes
            // encode throw, and the catch below turns that into false.
            String url = "https://api.whatsapp.com/send?phone=" + number + "&text=" + URLEncoder.encode(message, "UTF-8");
            // Bound to this package, so the link can resolve only to that app and never falls back
            // to a browser.
            i.setPackage("com.whatsapp");
            i.setData(Uri.parse(url));
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            if (i.resolveActivity(packageManager) != null) {
                context.startActivity(i);
                return true;
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }
}
