/*
 * Assigns TemplateActivity's toolbar, template list and floating button from its window, failing
 * at once if any id is absent or has the wrong type. unbind clears them again and may be called
 * only once. No click handlers are attached here; the activity registers the button's listener
 * itself.
 */
package com.weldavo.smsscheduler.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldavo.smsscheduler.R;

public class TemplateActivity_ViewBinding implements Unbinder {
  private TemplateActivity target;

  @UiThread
  public TemplateActivity_ViewBinding(TemplateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TemplateActivity_ViewBinding(TemplateActivity target, View source) {
    this.target = target;

    target.recyclerviewTemplates = Utils.findRequiredViewAsType(source, R.id.recyclerviewTemplates, "field 'recyclerviewTemplates'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TemplateActivity target = this.target;
    // Because target is set to null first, a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerviewTemplates = null;
    target.toolbar = null;
    target.fab = null;
  }
}
