/*
 * Exercises DbHelper's SMS and user tables directly. An insert returns the new row id, and status
 * updates and deletes report how many rows they touched. getScheduledSms returns only rows still
 * scheduled, newest first.
 */
package com.weldavo.smsscheduler.helper;

import com.weldavo.smsscheduler.models.SmsModel;
import com.weldavo.smsscheduler.models.UserModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DbHelperTest {
    private final DbHelper db = DbHelper.getDbHelper(RuntimeEnvironment.getApplication());

    private int insert(String text) {
        SmsModel sms = new SmsModel();
        sms.setSmsText(text);
        return (int) db.insertSMS(sms);
    }

    private List<String> scheduled() {
        List<String> texts = new ArrayList<>();
        for (SmsModel sms : db.getScheduledSms())
            texts.add(sms.getSmsText());
        return texts;
    }

    @Test
    public void scheduledListIsNewestFirstAndLeavesOutOtherStatuses() {
        insert("first");
        int sent = insert("sent");
        insert("last");
        // Marking the middle row sent drops it from the scheduled list, leaving the other two
        // newest first.
        assertEquals(1, db.updateSmsStatus(sent, DbConstants.SMS_STATUS_SENT));
        assertEquals(List.of("last", "first"), scheduled());
    }

    @Test
    public void deleteRemovesOnlyThatRow() {
        int gone = insert("gone");
        insert("kept");
        assertEquals(1, db.deleteSms(gone));
        // A second delete of the same id finds nothing and returns 0.
        assertEquals(0, db.deleteSms(gone));
        assertEquals(List.of("kept"), scheduled());
    }

    @Test
    public void userNumberKeepsItsLeadingZero() {
        UserModel user = new UserModel();
        // The leading zero would be lost if the number were stored or read as a number rather than
        // as text.
        user.setNumber("05550001234");
        assertEquals("05550001234", db.getUser((int) db.insertUser(user)).getNumber());
    }
}
