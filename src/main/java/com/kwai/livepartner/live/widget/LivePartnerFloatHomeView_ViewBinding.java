/*
 * Wires a float home view to its inflated layout: the constructor finds the menu button and the
 * corner status image in the source view, stores them in the target's fields, and sends debounced
 * clicks on the button to toggleMenuList, while unbind clears those fields and the click listener.
 */
package com.kwai.livepartner.live.widget;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class LivePartnerFloatHomeView_ViewBinding implements Unbinder {
  private LivePartnerFloatHomeView target;

  private View viewMenuBtn;

  public LivePartnerFloatHomeView_ViewBinding(LivePartnerFloatHomeView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.menu_btn, "field 'mMainButton' and method 'toggleMenuList'");
    target.mMainButton = Utils.castView(view, R.id.menu_btn, "field 'mMainButton'", PressEffectImageButton.class);
    // Kept so unbind can still detach the listener after it has cleared the target's fields.
    viewMenuBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toggleMenuList();
      }
    });
    target.mCornerStatus = Utils.findRequiredViewAsType(source, R.id.corner_status, "field 'mCornerStatus'", ImageView.class);
  }

  @Override
  public void unbind() {
    LivePartnerFloatHomeView target = this.target;
    // A second unbind throws here rather than clearing everything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMainButton = null;
    target.mCornerStatus = null;

    viewMenuBtn.setOnClickListener(null);
    viewMenuBtn = null;
  }
}
