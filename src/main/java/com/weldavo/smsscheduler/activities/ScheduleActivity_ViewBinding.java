/*
 * Connects ScheduleActivity's view fields to views looked up by id under a root view, and sends
 * clicks on the date-time button, the send area and the record button to onViewClicked. The
 * one-argument constructor uses the window's decor view as that root. unbind nulls the fields,
 * detaches the listeners, and may run only once per binding.
 */
package com.weldavo.smsscheduler.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldavo.smsscheduler.R;
import com.google.android.gms.ads.AdView;
import com.hbb20.CountryCodePicker;

public class ScheduleActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the bindings as cleared.
     */
    private ScheduleActivity target;

    /**
     * Kept so unbind can detach the listeners from these three views.
     */
    private View imgbtnPickDateTimeView;
    private View relativeSendView;
    private View imgbtnRecordView;

    @UiThread
    public ScheduleActivity_ViewBinding(ScheduleActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ScheduleActivity_ViewBinding(final ScheduleActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of another type fails with an error that names the field.
        target.edtPhoneName = Utils.findRequiredViewAsType(source, R.id.edtPhoneName, "field 'edtPhoneName'", EditText.class);
        target.edtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.edtPhoneNumber, "field 'edtPhoneNumber'", EditText.class);
        target.countryCodePicker = Utils.findRequiredViewAsType(source, R.id.countryCodePicker, "field 'countryCodePicker'", CountryCodePicker.class);
        target.txtInputPhoneNumber = Utils.findRequiredViewAsType(source, R.id.txtInputPhoneNumber, "field 'txtInputPhoneNumber'", TextInputLayout.class);
        target.imgbtnPickContact = Utils.findRequiredViewAsType(source, R.id.imgbtnPickContact, "field 'imgbtnPickContact'", ImageButton.class);
        target.edtMessage = Utils.findRequiredViewAsType(source, R.id.edtMessage, "field 'edtMessage'", EditText.class);
        target.txtInputMessage = Utils.findRequiredViewAsType(source, R.id.txtInputMessage, "field 'txtInputMessage'", TextInputLayout.class);
        target.edtDateTime = Utils.findRequiredViewAsType(source, R.id.edtDateTime, "field 'edtDateTime'", EditText.class);
        target.txtInputDateTime = Utils.findRequiredViewAsType(source, R.id.txtInputDateTime, "field 'txtInputDateTime'", TextInputLayout.class);
        // Clickable views are found first and then cast, because the same view gets both a field
        // and a click listener.
        view = Utils.findRequiredView(source, R.id.imgbtnPickDateTime, "field 'imgbtnPickDateTime' and method 'onViewClicked'");
        target.imgbtnPickDateTime = Utils.castView(view, R.id.imgbtnPickDateTime, "field 'imgbtnPickDateTime'", ImageButton.class);
        imgbtnPickDateTimeView = view;
        // Repeat clicks fired in quick succession are dropped, so a double tap reaches
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.btnSend = Utils.findRequiredViewAsType(source, R.id.btnSend, "field 'btnSend'", Button.class);
        view = Utils.findRequiredView(source, R.id.relativeSend, "field 'relativeSend' and method 'onViewClicked'");
        target.relativeSend = Utils.castView(view, R.id.relativeSend, "field 'relativeSend'", RelativeLayout.class);
        relativeSendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
        view = Utils.findRequiredView(source, R.id.imgbtnRecord, "field 'imgbtnRecord' and method 'onViewClicked'");
        target.imgbtnRecord = Utils.castView(view, R.id.imgbtnRecord, "field 'imgbtnRecord'", ImageButton.class);
        imgbtnRecordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ScheduleActivity target = this.target;
        // A second call throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edtPhoneName = null;
        target.edtPhoneNumber = null;
        target.countryCodePicker = null;
        target.txtInputPhoneNumber = null;
        target.imgbtnPickContact = null;
        target.edtMessage = null;
        target.txtInputMessage = null;
        target.edtDateTime = null;
        target.txtInputDateTime = null;
        target.imgbtnPickDateTime = null;
        target.btnSend = null;
        target.relativeSend = null;
        target.adView = null;
        target.imgbtnRecord = null;

        // Detaching the listeners removes their references to the activity, so the views no longer
        // hold it.
        imgbtnPickDateTimeView.setOnClickListener(null);
        imgbtnPickDateTimeView = null;
        relativeSendView.setOnClickListener(null);
        relativeSendView = null;
        imgbtnRecordView.setOnClickListener(null);
        imgbtnRecordView = null;
    }
}
