/*
 * Wires the views of the record-screen layout to RecordScreenActivity's fields and its two click
 * handlers, and removes them on unbind. Every lookup is required, so a layout without one of these
 * ids fails at bind time.
 */
package com.kwai.livepartner.live.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.kwai.livepartner.live.widget.TextTimer;

public class RecordScreenActivity_ViewBinding implements Unbinder {
  private RecordScreenActivity target;

  /**
   * Only views with click listeners are kept here, because unbind must detach those listeners; the
   * others are only assigned to fields.
   */
  private View viewStopRecordBtn;

  private View viewBackToLauncher;

  public RecordScreenActivity_ViewBinding(final RecordScreenActivity target, View source) {
    this.target = target;

    View view;
    // The stop button is both stored in mStopBtn, which stopRecord logs, and wired to stopRecord.
    view = Utils.findRequiredView(source, R.id.stop_record_btn, "field 'mStopBtn' and method 'stopRecord'");
    target.mStopBtn = Utils.castView(view, R.id.stop_record_btn, "field 'mStopBtn'", Button.class);
    viewStopRecordBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.stopRecord();
      }
    });
    // These three views only become fields; mTime and mDot are looked up without a click handler,
    // and onResume and onEvent use them later.
    target.mContentWrapper = Utils.findRequiredViewAsType(source, R.id.content_wrapper, "field 'mContentWrapper'", ViewGroup.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextTimer.class);
    target.mDot = Utils.findRequiredView(source, R.id.dot, "field 'mDot'");
    view = Utils.findRequiredView(source, R.id.live_partner_back_to_launcher, "method 'backToLauncher'");
    viewBackToLauncher = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backToLauncher();
      }
    });
  }

  /**
   * Nulls the target's fields, so a late event handler sees mTime as null; this is why onEvent
   * checks it. A second call throws IllegalStateException.
   */
  @Override
  public void unbind() {
    RecordScreenActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStopBtn = null;
    target.mContentWrapper = null;
    target.mTime = null;
    target.mDot = null;

    viewStopRecordBtn.setOnClickListener(null);
    viewStopRecordBtn = null;
    viewBackToLauncher.setOnClickListener(null);
    viewBackToLauncher = null;
  }
}
