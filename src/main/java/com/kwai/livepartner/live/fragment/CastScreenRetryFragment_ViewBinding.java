/*
 * Binds CastScreenRetryFragment's close view both as its closeButton field and as the trigger for
 * close(), and binds the scan view as the trigger for navigateToScan. Clicks go through debouncing
 * listeners. unbind clears the field and both listeners, and throws if the bindings were already
 * cleared.
 */
package com.kwai.livepartner.live.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class CastScreenRetryFragment_ViewBinding implements Unbinder {
  private CastScreenRetryFragment target;

  private View closeView;
  private View scanView;

  public CastScreenRetryFragment_ViewBinding(final CastScreenRetryFragment target, View source) {
    this.target = target;

    // The close view is looked up once and shared: it is stored on the fragment and wired to
    // close().
    closeView = Utils.findRequiredView(source, R.id.close, "field 'closeButton' and method 'close'");
    target.closeButton = closeView;
    closeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.close();
      }
    });
    scanView = Utils.findRequiredView(source, R.id.live_partner_cast_screen_scan, "method 'navigateToScan'");
    scanView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.navigateToScan();
      }
    });
  }

  @Override
  public void unbind() {
    CastScreenRetryFragment target = this.target;
    // Clearing the target first means no later call can reach the fragment through this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeButton = null;

    closeView.setOnClickListener(null);
    closeView = null;
    scanView.setOnClickListener(null);
    scanView = null;
  }
}
