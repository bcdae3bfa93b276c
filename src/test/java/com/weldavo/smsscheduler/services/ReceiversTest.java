/*
 * Checks under Robolectric that AlarmReceiver and WASmsReceiver turn one alarm carrying id 7, a
 * number and a message into a started activity plus two local reports. Before each test, a
 * listener records every send or delivery broadcast as "action id". fire runs a receiver, drains
 * the main looper and checks the reports. install registers an activity with an intent filter, so
 * the receivers' implicit intents can resolve. When nothing resolves, the receivers neither start
 * an activity nor report.
 */
package com.weldavo.smsscheduler.services;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.weldavo.smsscheduler.utils.IntentConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** AlarmReceiver and WASmsReceiver, fired with what the scheduling screens put in the alarm. */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit builds a new instance for each test, so every test starts with an empty list and an
     * unchanged alarm.
     */
    private final List<String> reports = new ArrayList<>();
    private final Intent alarm = new Intent().putExtra(IntentConstants.POST_SMS_ID, 7)
            .putExtra(IntentConstants.POST_NUMBER, "915550001234").putExtra(IntentConstants.POST_MESSAGE, "Hi there");

    @Before
    public void listenForReports() {
        IntentFilter filter = new IntentFilter(IntentConstants.PI_SEND);
        filter.addAction(IntentConstants.PI_DELIVERY);
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A report that lacks the id shows as "action 0", which would fail the check
                // against " 7".
                reports.add(intent.getAction() + " " + intent.getIntExtra(IntentConstants.POST_SMS_ID, 0));
            }
        }, filter);
    }

    private void fire(BroadcastReceiver receiver) {
        receiver.onReceive(app, alarm);
        // LocalBroadcastManager delivers through a main-looper handler, so the reports arrive only
        // once the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        // Order is part of the check: the send report must come before the delivery report.
        assertEquals(Arrays.asList(IntentConstants.PI_SEND + " 7", IntentConstants.PI_DELIVERY + " 7"), reports);
    }

    private void install(String packageName, IntentFilter filter) {
        // The activity class is the package plus ".Main", for example "com.whatsapp.Main".
        ComponentName activity = new ComponentName(packageName, packageName + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(activity);
        // Implicit intents passed to startActivity only match filters that carry CATEGORY_DEFAULT.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(activity, filter);
    }

    private void installWhatsApp() {
        // Matches VIEW intents with https data, such as the send link checked at the end of the
        // WhatsApp test.
        IntentFilter link = new IntentFilter(Intent.ACTION_VIEW);
        link.addDataScheme("https");
        install("com.whatsapp", link);
    }

    @Test
    public void smsAlarmOpensMessagingAppPrefilledAndReports() throws Exception {
        install("com.example.messaging", new IntentFilter(Intent.ACTION_VIEW, "vnd.android-dir/mms-sms"));
        fire(new AlarmReceiver());
        // Returns the oldest intent not yet taken, or null when none was started.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("915550001234", started.getStringExtra("address"));
        assertEquals("Hi there", started.getStringExtra("sms_body"));
    }

    @Test
    public void alarmsThatOpenNothingReportNothing() {
        // With no app installed, neither receiver can open anything.
        new AlarmReceiver().onReceive(app, alarm);
        new WASmsReceiver().onReceive(app, alarm);
        installWhatsApp();
        // WhatsApp is now installed, but the alarm has no message, so the receiver still opens
        // nothing.
        alarm.removeExtra(IntentConstants.POST_MESSAGE);
        new WASmsReceiver().onReceive(app, alarm);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(), reports);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void whatsAppAlarmOpensSendLinkAndReports() {
        installWhatsApp();
        fire(new WASmsReceiver());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.whatsapp", started.getPackage());
        // The mask ignores other flags; NEW_TASK is needed to start an activity from a receiver's
        // context.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        // The space in "Hi there" is encoded as '+' in the query, giving "text=Hi+there".
        assertEquals(Uri.parse("https://api.whatsapp.com/send?phone=915550001234&text=Hi+there"), started.getData());
    }
}
