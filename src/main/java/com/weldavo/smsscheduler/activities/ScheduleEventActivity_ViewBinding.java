/*
 * Connects ScheduleEventActivity's fields to the views in its window and routes clicks on three of
 * them to onViewClicked. The constructor looks up each view by id under a root view, failing if a
 * required one is absent or has the wrong type, and assigns it to the activity's field. unbind
 * later clears those fields and listeners in one pass and may run only once per binding.
 */
package com.weldavo.smsscheduler.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldavo.smsscheduler.R;
import com.google.android.gms.ads.AdView;

/**
 * Binds the views of ScheduleEventActivity and sends clicks on btnSend, imgbtnPickDateTime and
 * imgbtnPickContact to onViewClicked.
 */
public class ScheduleEventActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private ScheduleEventActivity target;

  /**
   * The three clickable views are kept here so unbind can remove their listeners after the
   * activity's fields have been cleared.
   */
  private View imgbtnPickDateTimeView;
  private View btnSendView;
  private View imgbtnPickContactView;

  /**
   * Uses the window's decor view as the root, so every id is searched across the whole activity
   * layout, toolbar included.
   */
  @UiThread
  public ScheduleEventActivity_ViewBinding(ScheduleEventActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScheduleEventActivity_ViewBinding(final ScheduleEventActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field when the id is missing, and
    // the cast variant also throws when the view has another class, so a layout change shows up at
    // bind time rather than as a later null.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.edtPhoneName = Utils.findRequiredViewAsType(source, R.id.edtPhoneName, "field 'edtPhoneName'", EditText.class);
    target.edtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.edtPhoneNumber, "field 'edtPhoneNumber'", EditText.class);
    target.txtInputPhoneNumber = Utils.findRequiredViewAsType(source, R.id.txtInputPhoneNumber, "field 'txtInputPhoneNumber'", TextInputLayout.class);
    View view;
    // Clickable views are fetched untyped first, so the same View can be cast for the field and
    // also kept for the listener.
    view = Utils.findRequiredView(source, R.id.imgbtnPickContact, "field 'imgbtnPickContact' and method 'onViewClicked'");
    target.imgbtnPickContact = Utils.castView(view, R.id.imgbtnPickContact, "field 'imgbtnPickContact'", ImageButton.class);
    imgbtnPickContactView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has moved past the
    // first one, which guards against taps delivered together.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edtMessage = Utils.findRequiredViewAsType(source, R.id.edtMessage, "field 'edtMessage'", EditText.class);
    target.txtInputMessage = Utils.findRequiredViewAsType(source, R.id.txtInputMessage, "field 'txtInputMessage'", TextInputLayout.class);
    target.txtInputDateTime = Utils.findRequiredViewAsType(source, R.id.txtInputDateTime, "field 'txtInputDateTime'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.imgbtnPickDateTime, "field 'imgbtnPickDateTime' and method 'onViewClicked'");
    target.imgbtnPickDateTime = Utils.castView(view, R.id.imgbtnPickDateTime, "field 'imgbtnPickDateTime'", ImageButton.class);
    imgbtnPickDateTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rbDaily = Utils.findRequiredViewAsType(source, R.id.rbDaily, "field 'rbDaily'", RadioButton.class);
    target.rbMonthly = Utils.findRequiredViewAsType(source, R.id.rbMonthly, "field 'rbMonthly'", RadioButton.class);
    target.rbYearly = Utils.findRequiredViewAsType(source, R.id.rbYearly, "field 'rbYearly'", RadioButton.class);
    target.rgType = Utils.findRequiredViewAsType(source, R.id.rgType, "field 'rgType'", RadioGroup.class);
    target.cbAutoSend = Utils.findRequiredViewAsType(source, R.id.cbAutoSend, "field 'cbAutoSend'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btnSend, "field 'btnSend' and method 'onViewClicked'");
    target.btnSend = Utils.castView(view, R.id.btnSend, "field 'btnSend'", Button.class);
    btnSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.relativeSend = Utils.findRequiredViewAsType(source, R.id.relativeSend, "field 'relativeSend'", RelativeLayout.class);
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
    target.edtDateTime = Utils.findRequiredViewAsType(source, R.id.edtDateTime, "field 'edtDateTime'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScheduleEventActivity target = this.target;
    // A second unbind fails here instead of touching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the binding counts as unbound even if a later step
    // fails.
    this.target = null;

    target.toolbar = null;
    target.edtPhoneName = null;
    target.edtPhoneNumber = null;
    target.txtInputPhoneNumber = null;
    target.imgbtnPickContact = null;
    target.edtMessage = null;
    target.txtInputMessage = null;
    target.txtInputDateTime = null;
    target.imgbtnPickDateTime = null;
    target.rbDaily = null;
    target.rbMonthly = null;
    target.rbYearly = null;
    target.rgType = null;
    target.cbAutoSend = null;
    target.btnSend = null;
    target.relativeSend = null;
    target.mAdView = null;
    target.edtDateTime = null;

    // Removing the listeners drops their captured reference to target, so views that outlive the
    // activity do not keep it reachable.
    imgbtnPickDateTimeView.setOnClickListener(null);
    imgbtnPickDateTimeView = null;
    btnSendView.setOnClickListener(null);
    btnSendView = null;
    imgbtnPickContactView.setOnClickListener(null);
    imgbtnPickContactView = null;
  }
}
