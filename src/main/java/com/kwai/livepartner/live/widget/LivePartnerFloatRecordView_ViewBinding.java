/*
 * Binds LivePartnerFloatRecordView for ButterKnife: the constructor finds each view by id in
 * source, assigns it to the target field, and wires both the record button and its container to
 * recordOrStop through a debouncing click listener. unbind reverses every step.
 */
package com.kwai.livepartner.live.widget;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class LivePartnerFloatRecordView_ViewBinding implements Unbinder {
  private LivePartnerFloatRecordView target;

  private View recordButtonView;
  private View containerView;

  public LivePartnerFloatRecordView_ViewBinding(LivePartnerFloatRecordView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, so a bad layout fails at bind
    // time.
    view = Utils.findRequiredView(source, R.id.record_btn, "field 'mRecordView' and method 'recordOrStop'");
    target.mRecordView = Utils.castView(view, R.id.record_btn, "field 'mRecordView'", ImageButton.class);
    recordButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.recordOrStop();
      }
    });
    target.mTimer = Utils.findRequiredViewAsType(source, R.id.timer_view, "field 'mTimer'", TextTimer.class);
    target.mTips = Utils.findRequiredView(source, R.id.tips, "field 'mTips'");
    target.mText = Utils.findRequiredViewAsType(source, R.id.start_record_text, "field 'mText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.record_btn_container, "method 'recordOrStop'");
    containerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.recordOrStop();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is cleared first, so a second unbind throws; then the fields and both click
    // listeners are nulled.
    LivePartnerFloatRecordView target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mRecordView = null;
    target.mTimer = null;
    target.mTips = null;
    target.mText = null;

    recordButtonView.setOnClickListener(null);
    recordButtonView = null;
    containerView.setOnClickListener(null);
    containerView = null;
  }
}
