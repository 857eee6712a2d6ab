/*
 * Attaches CastScreenFragment's layout views and click handlers, and undoes both on unbind. The
 * close view is stored in the fragment's closeButton field and also wired to close(). The stop,
 * back, scan and home views only get click handlers that call the matching fragment methods. The
 * views are kept here so that unbind can remove each listener, dropping the references the
 * anonymous listeners hold to the fragment.
 */
package com.kwai.livepartner.live.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class CastScreenFragment_ViewBinding implements Unbinder {
  private CastScreenFragment target;

  /**
   * Kept only so unbind can detach the listeners.
   */
  private View closeView;
  private View stopView;
  private View moveToBackView;
  private View scanView;
  private View homeView;

  public CastScreenFragment_ViewBinding(final CastScreenFragment target, View source) {
    this.target = target;

    // Each required lookup fails, naming the quoted field or method, when the layout lacks the id.
    target.successLayout = Utils.findRequiredView(source, R.id.container_success, "field 'successLayout'");
    target.waitLayout = Utils.findRequiredView(source, R.id.container_wait, "field 'waitLayout'");
    target.errorLayout = Utils.findRequiredView(source, R.id.container_error, "field 'errorLayout'");
    closeView = Utils.findRequiredView(source, R.id.close, "field 'closeButton' and method 'close'");
    target.closeButton = closeView;
    // The debouncing listener ignores a click that arrives before the main thread has processed
    // the previous one, so a double tap calls close only once.
    closeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.close();
      }
    });
    stopView = Utils.findRequiredView(source, R.id.live_partner_cast_screen_stop, "method 'stopCast'");
    stopView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.stopCast();
      }
    });
    moveToBackView = Utils.findRequiredView(source, R.id.live_partner_cast_screen_back, "method 'moveToBack'");
    moveToBackView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.moveToBack();
      }
    });
    scanView = Utils.findRequiredView(source, R.id.live_partner_cast_screen_scan, "method 'navigateToScan'");
    scanView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.navigateToScan();
      }
    });
    homeView = Utils.findRequiredView(source, R.id.live_partner_back_home, "method 'backHome'");
    homeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.backHome();
      }
    });
  }

  @Override
  public void unbind() {
    CastScreenFragment target = this.target;
    // A second unbind throws. The target is nulled before the fields, so the binding no longer
    // holds the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.successLayout = null;
    target.waitLayout = null;
    target.errorLayout = null;
    target.closeButton = null;

    // Removing the listeners breaks the links from the views back to the fragment through the
    // anonymous listeners.
    closeView.setOnClickListener(null);
    closeView = null;
    stopView.setOnClickListener(null);
    stopView = null;
    moveToBackView.setOnClickListener(null);
    moveToBackView = null;
    scanView.setOnClickListener(null);
    scanView = null;
    homeView.setOnClickListener(null);
    homeView = null;
  }
}
