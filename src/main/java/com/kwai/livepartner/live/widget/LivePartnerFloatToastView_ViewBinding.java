/*
 * Binds the toast view for ButterKnife: the constructor finds the required toast_text TextView in
 * source and assigns it to target.mText, and unbind nulls that field and throws
 * IllegalStateException on a second call.
 */
package com.kwai.livepartner.live.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class LivePartnerFloatToastView_ViewBinding implements Unbinder {
  private LivePartnerFloatToastView target;

  public LivePartnerFloatToastView_ViewBinding(LivePartnerFloatToastView target, View source) {
    this.target = target;

    target.mText = Utils.findRequiredViewAsType(source, R.id.toast_text, "field 'mText'", TextView.class);
  }

  @Override
  public void unbind() {
    LivePartnerFloatToastView target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mText = null;
  }
}
