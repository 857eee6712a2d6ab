/*
 * Connects LivePartnerBeginnerGuideActivity's step-3 TextView to an inflated layout, and wires the
 * left_btn and approve_live_auth views to close and approveLiveAuth. Both clicked views are kept
 * so unbind can remove their listeners; unbind also nulls the activity's field and succeeds only
 * once.
 */
package com.kwai.livepartner.live.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class LivePartnerBeginnerGuideActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then serves as the already-unbound check.
   */
  private LivePartnerBeginnerGuideActivity target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View view2131493871;
  private View view2131492969;

  public LivePartnerBeginnerGuideActivity_ViewBinding(final LivePartnerBeginnerGuideActivity target, View source) {
    this.target = target;

    int traversingParentId;
    View traversingParent;
    traversingParentId = R.id.step3;
    // Throws, naming the quoted field, when step3 is absent from source, so a bad layout fails at
    // bind time.
    target.mStep3Description = Utils.findRequiredViewAsType(source, traversingParentId, "field 'mStep3Description'", TextView.class);

    traversingParentId = R.id.left_btn;
    traversingParent = Utils.findRequiredView(source, traversingParentId, "method 'close'");
    view2131493871 = traversingParent;
    // The debouncing listener drops further clicks until it re-enables, so a quick double tap runs
    // close once.
    traversingParent.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.close();
      }
    });

    traversingParentId = R.id.approve_live_auth;
    traversingParent = Utils.findRequiredView(source, traversingParentId, "method 'approveLiveAuth'");
    view2131492969 = traversingParent;
    traversingParent.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.approveLiveAuth();
      }
    });
  }

  @Override
  public void unbind() {
    LivePartnerBeginnerGuideActivity target = this.target;
    // A second unbind throws instead of touching views that were already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStep3Description = null;

    view2131493871.setOnClickListener(null);
    view2131493871 = null;
    view2131492969.setOnClickListener(null);
    view2131492969 = null;
  }
}
