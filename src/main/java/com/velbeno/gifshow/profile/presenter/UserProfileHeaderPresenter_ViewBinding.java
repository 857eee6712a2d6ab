/*
 * ButterKnife binding for the header presenter. It assigns the follower text, the user text and
 * its wrapper from the source view, and wires the avatar's click and long-click to the presenter.
 * It keeps the avatar view so unbind can detach both listeners and clear every bound field.
 */
package com.velbeno.gifshow.profile.presenter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class UserProfileHeaderPresenter_ViewBinding implements Unbinder {
  private UserProfileHeaderPresenter target;

  private View avatarView;

  public UserProfileHeaderPresenter_ViewBinding(final UserProfileHeaderPresenter target, View source) {
    this.target = target;

    target.mFollowerView = Utils.findRequiredViewAsType(source, R.id.followers_number, "field 'mFollowerView'", TextView.class);
    target.mUserTextLayout = Utils.findRequiredViewAsType(source, R.id.user_text_wrapper, "field 'mUserTextLayout'", ViewGroup.class);
    target.mUserText = Utils.findRequiredViewAsType(source, R.id.user_text, "field 'mUserText'", TextView.class);
    View view;
    // The avatar must exist. findRequiredView throws and names both handler methods when it does
    // not.
    view = Utils.findRequiredView(source, R.id.avatar, "method 'onClickAvatar' and method 'onLongClickAvatar'");
    avatarView = view;
    // The debouncing listener drops taps that arrive too soon after a previous one, so a double
    // tap opens one menu.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onClickAvatar();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public final boolean onLongClick(View p0) {
        // Returns the presenter's result, which is always true, so the long press is consumed.
        return target.onLongClickAvatar();
      }
    });
  }

  @Override
  public void unbind() {
    UserProfileHeaderPresenter target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFollowerView = null;
    target.mUserTextLayout = null;
    target.mUserText = null;

    // Both listeners are removed, so the view no longer calls into the presenter after unbind.
    avatarView.setOnClickListener(null);
    avatarView.setOnLongClickListener(null);
    avatarView = null;
  }
}
