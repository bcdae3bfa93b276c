/*
 * Connects WAScheduleActivity's annotated fields to views in its layout, routes clicks on three of
 * them to onViewClicked, and undoes all of it in unbind. The constructor looks up each view by id
 * and assigns it to the activity. The clickable views are also kept here so unbind can remove
 * their listeners. unbind clears the activity reference first, so a second call throws.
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

public class WAScheduleActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already gone.
   */
  private WAScheduleActivity target;

  /**
   * Views that carry click listeners, kept so unbind can detach them.
   */
  private View imgbtnPickDateTimeView;
  private View relativeSendView;
  private View imgbtnRecordView;

  @UiThread
  public WAScheduleActivity_ViewBinding(WAScheduleActivity target) {
    // Uses the window's decor view as the root, so any id in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WAScheduleActivity_ViewBinding(final WAScheduleActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException naming the field when the id is
    // absent or the view is of another type.
    target.edtPhoneName = Utils.findRequiredViewAsType(source, R.id.edtPhoneName, "field 'edtPhoneName'", EditText.class);
    target.edtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.edtPhoneNumber, "field 'edtPhoneNumber'", EditText.class);
    target.countryCodePicker = Utils.findRequiredViewAsType(source, R.id.countryCodePicker, "field 'countryCodePicker'", CountryCodePicker.class);
    target.txtInputPhoneNumber = Utils.findRequiredViewAsType(source, R.id.txtInputPhoneNumber, "field 'txtInputPhoneNumber'", TextInputLayout.class);
    target.imgbtnPickContact = Utils.findRequiredViewAsType(source, R.id.imgbtnPickContact, "field 'imgbtnPickContact'", ImageButton.class);
    target.edtMessage = Utils.findRequiredViewAsType(source, R.id.edtMessage, "field 'edtMessage'", EditText.class);
    target.txtInputMessage = Utils.findRequiredViewAsType(source, R.id.txtInputMessage, "field 'txtInputMessage'", TextInputLayout.class);
    target.edtDateTime = Utils.findRequiredViewAsType(source, R.id.edtDateTime, "field 'edtDateTime'", EditText.class);
    target.txtInputDateTime = Utils.findRequiredViewAsType(source, R.id.txtInputDateTime, "field 'txtInputDateTime'", TextInputLayout.class);
    // The date button, the send area and the record button share one handler, which switches on
    // the view id. DebouncingOnClickListener ignores a tap that arrives before clicks are
    // re-enabled on the main thread after the previous one.
    view = Utils.findRequiredView(source, R.id.imgbtnPickDateTime, "field 'imgbtnPickDateTime' and method 'onViewClicked'");
    target.imgbtnPickDateTime = Utils.castView(view, R.id.imgbtnPickDateTime, "field 'imgbtnPickDateTime'", ImageButton.class);
    imgbtnPickDateTimeView = view;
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
    WAScheduleActivity target = this.target;
    // A second call to unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The activity's view fields are nulled and the listeners removed, so the views no longer call
    // back into it.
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

    imgbtnPickDateTimeView.setOnClickListener(null);
    imgbtnPickDateTimeView = null;
    relativeSendView.setOnClickListener(null);
    relativeSendView = null;
    imgbtnRecordView.setOnClickListener(null);
    imgbtnRecordView = null;
  }
}
