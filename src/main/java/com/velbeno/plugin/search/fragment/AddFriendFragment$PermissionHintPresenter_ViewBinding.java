/*
 * Connects the permission hint presenter to its layout: the close and allow buttons are looked up
 * once, each is stored both in the presenter's field and in a local field, and each gets a
 * debounced click listener that calls the matching presenter method. unbind clears the presenter
 * fields and both listeners, and throws if called a second time.
 */
package com.velbeno.plugin.search.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class AddFriendFragment$PermissionHintPresenter_ViewBinding implements Unbinder {
  private AddFriendFragment.PermissionHintPresenter target;

  private View closeView;

  private View allowView;

  public AddFriendFragment$PermissionHintPresenter_ViewBinding(
      final AddFriendFragment.PermissionHintPresenter target, View source) {
    this.target = target;

    // Each view is found once and then cast, so one lookup serves both the typed field and the
    // click hook.
    View view = Utils.findRequiredView(source, R.id.close_btn, "field 'mCloseBtn' and method 'onPlatformClick'");
    target.mCloseBtn = Utils.castView(view, R.id.close_btn, "field 'mCloseBtn'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPlatformClick();
      }
    });
    // The same local variable is reused for the second button; allowView keeps its own reference
    // for unbind.
    view = Utils.findRequiredView(source, R.id.allow_btn, "field 'mAllowBtn' and method 'onRequestPermission'");
    target.mAllowBtn = Utils.castView(view, R.id.allow_btn, "field 'mAllowBtn'", TextView.class);
    allowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRequestPermission();
      }
    });
  }

  @Override
  public void unbind() {
    AddFriendFragment.PermissionHintPresenter target = this.target;
    // A null target means the bindings were already cleared, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCloseBtn = null;
    target.mAllowBtn = null;

    // Both listeners are detached so neither button can reach the presenter after unbinding.
    closeView.setOnClickListener(null);
    closeView = null;
    allowView.setOnClickListener(null);
    allowView = null;
  }
}
