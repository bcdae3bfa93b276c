/*
 * On a broadcast, opens the device messaging app prefilled with the number and message from the
 * intent extras. It then announces, through local broadcasts carrying the message id, that the
 * message was sent and delivered. The text is only placed in the composer; if no app can show it,
 * nothing is opened or announced.
 */
package com.weldavo.smsscheduler.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.weldavo.smsscheduler.utils.IntentConstants;

public class AlarmReceiver extends BroadcastReceiver{
    private static final String TAG = AlarmReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        sendSMS(context, intent);
    }

    private void sendSMS(Context context, Intent intent) {
        String number = intent.getStringExtra(IntentConstants.POST_NUMBER);
        String message = intent.getStringExtra(IntentConstants.POST_MESSAGE);

        try {
            // An intent with no id extra yields 0, and that 0 is carried in both announcements.
            int smsId = intent.getIntExtra(IntentConstants.POST_SMS_ID, 0);

            Intent smsSend = new Intent(Intent.ACTION_VIEW);
            // Needed because the activity is started from a receiver's context, which is not an
            // activity.
            smsSend.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            smsSend.setType("vnd.android-dir/mms-sms");
            smsSend.putExtra("address", number);
            smsSend.putExtra("sms_body", message);


            // Checked first so startActivity is never called when no installed app handles this
            // type.
            if (smsSend.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(smsSend);
            } else {
                return;
            }

            // Sent and delivered broadcasts go out only once the messaging app was launched; only
            // in-process receivers hear them.
            Intent intentSent = new Intent(IntentConstants.PI_SEND);
            intentSent.putExtra(IntentConstants.POST_SMS_ID, smsId);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intentSent);

            Intent intentDelivered = new Intent(IntentConstants.PI_DELIVERY);
            intentDelivered.putExtra(IntentConstants.POST_SMS_ID, smsId);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intentDelivered);

        }catch (Exception e){
            Log.e(TAG, "sendSMS: ", e);
        }
    }
}
