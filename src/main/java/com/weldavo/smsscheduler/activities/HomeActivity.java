/*
 * Turns taps on the home layout's four buttons into launches of the matching screens. onCreate
 * registers the activity itself as the one click listener for every button. onClick picks the
 * target screen from the tapped view's id and starts it with an explicit intent. Nothing calls
 * finish, so this screen stays beneath the one it opens.
 */
package com.weldavo.smsscheduler.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.weldavo.smsscheduler.R;

/**
 * Launcher screen: one button for each screen of the app. Notifications open it too.
 */
public class HomeActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // All four buttons share this one listener, so a new button must be registered here and
        // also given a case in onClick.
        findViewById(R.id.btnScheduleSms).setOnClickListener(this);
        findViewById(R.id.btnScheduleWa).setOnClickListener(this);
        findViewById(R.id.btnScheduleEvent).setOnClickListener(this);
        findViewById(R.id.btnTemplates).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // A view id without a case matches nothing and no screen starts.
        switch (view.getId()) {
            case R.id.btnScheduleSms:
                startActivity(new Intent(this, ScheduleActivity.class));
                break;
            case R.id.btnScheduleWa:
                startActivity(new Intent(this, WAScheduleActivity.class));
                break;
            case R.id.btnScheduleEvent:
                startActivity(new Intent(this, ScheduleEventActivity.class));
                break;
            case R.id.btnTemplates:
                startActivity(new Intent(this, TemplateActivity.class));
                break;
        }
    }
}
