/*
 * Binds the five header views used by HeaderFollowPresenter, checking the class of each typed
 * view. It wires the follow icon's click to onUnFollowClick through a debouncing listener. unbind
 * nulls every field, detaches that listener and throws IllegalStateException if called a second
 * time.
 */
package com.velbeno.gifshow.profile.presenter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.widget.SizeAdjustableButton;
import com.velbeno.gifshow.widget.SizeAdjustableToggleButton;

public class HeaderFollowPresenter_ViewBinding implements Unbinder {
  private HeaderFollowPresenter target;

  /**
   * Kept apart from the presenter's field so the click listener can still be detached after that
   * field is nulled.
   */
  private View followIconView;

  public HeaderFollowPresenter_ViewBinding(final HeaderFollowPresenter target,
      View source) {
    this.target = target;

    View view;
    target.mFollowBtn = Utils.findRequiredViewAsType(source, R.id.header_follow_button, "field 'mFollowBtn'", SizeAdjustableToggleButton.class);
    target.mFrozenContainer = Utils.findRequiredViewAsType(source, R.id.frozen_container, "field 'mFrozenContainer'", ViewGroup.class);
    target.mFrozenReasonView = Utils.findRequiredViewAsType(source, R.id.frozen_reason, "field 'mFrozenReasonView'", TextView.class);
    target.mUnblockBtn = Utils.findRequiredViewAsType(source, R.id.unblock_button, "field 'mUnblockBtn'", SizeAdjustableButton.class);
    // The icon is bound as a plain View, since the presenter only changes its visibility and
    // handles its clicks.
    view = Utils.findRequiredView(source, R.id.user_follow_icon, "field 'mFollowIcon' and method 'onUnFollowClick'");
    target.mFollowIcon = view;
    followIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUnFollowClick();
      }
    });
  }

  @Override
  public void unbind() {
    HeaderFollowPresenter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind call fail the check above and throw.
    this.target = null;

    target.mFollowBtn = null;
    target.mFrozenContainer = null;
    target.mFrozenReasonView = null;
    target.mUnblockBtn = null;
    target.mFollowIcon = null;

    // Detaching the listener drops its captured reference to the presenter.
    followIconView.setOnClickListener(null);
    followIconView = null;
  }
}
