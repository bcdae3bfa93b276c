/*
 * Checks that each home button starts its intended screen. For every id in buttons, the class at
 * the same index of screens must match the next started intent. That intent is then used to build
 * the screen, so the screen must open without error. The two arrays are parallel, so they must
 * keep the same order and length.
 */
package com.weldavo.smsscheduler.activities;

import android.app.Activity;
import android.content.Intent;

import com.weldavo.smsscheduler.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.weldavo.smsscheduler.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void eachButtonOpensItsScreen() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        int[] buttons = {R.id.btnScheduleSms, R.id.btnScheduleWa, R.id.btnScheduleEvent, R.id.btnTemplates};
        Class<?>[] screens = {ScheduleActivity.class, WAScheduleActivity.class, ScheduleEventActivity.class, TemplateActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            tap(home.findViewById(buttons[i]));
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // setup() runs ButterKnife.bind, which throws when a bound view is missing.
            Robolectric.buildActivity(screens[i].asSubclass(Activity.class), next).setup();
        }
    }
}
