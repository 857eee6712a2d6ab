/*
 * Binds the recorder settings views from a source view into a RecorderSettingsFragment's fields
 * and attaches the start button's click handling. The start view is also kept here so that unbind
 * can detach its listener. Unbind clears every bound field and may run only once.
 */
package com.kwai.livepartner.live.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

/**
 * Binds the two recorder switches and routes the start button to startRecordScreen through a
 * debouncing listener, so a double tap asks for screen capture once.
 */
public class RecorderSettingsFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, so it also marks whether the bindings are still live.
   */
  private RecorderSettingsFragment target;

  private View startView;

  public RecorderSettingsFragment_ViewBinding(final RecorderSettingsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or of another type; the text names the
    // field in that error.
    target.mHdSwitch = Utils.findRequiredViewAsType(source, R.id.hd_switch, "field 'mHdSwitch'", Switch.class);
    target.mLanscapeSwitch = Utils.findRequiredViewAsType(source, R.id.landscape_switch, "field 'mLanscapeSwitch'", Switch.class);
    // Kept in a field so unbind can remove the listener from the same view.
    startView = Utils.findRequiredView(source, R.id.start_record, "field 'mStartRecord' and method 'startRecordScreen'");
    target.mStartRecord = Utils.castView(startView, R.id.start_record, "field 'mStartRecord'", Button.class);
    startView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.startRecordScreen();
      }
    });
  }

  @Override
  public void unbind() {
    RecorderSettingsFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHdSwitch = null;
    target.mLanscapeSwitch = null;
    target.mStartRecord = null;

    // Removing the listener drops the view's hold on the fragment.
    startView.setOnClickListener(null);
    startView = null;
  }
}
