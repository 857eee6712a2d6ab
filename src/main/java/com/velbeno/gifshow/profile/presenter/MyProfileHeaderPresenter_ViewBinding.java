/*
 * Wires a profile header's views into a MyProfileHeaderPresenter. The constructor looks up each
 * required view in the source hierarchy, stores some of them in the presenter's fields, and
 * attaches click or long-click listeners that forward to presenter methods. Each view that gets a
 * listener is also kept in a field of this object so unbind can detach it later. unbind clears the
 * presenter fields and the listeners, and works only once per instance.
 */
package com.velbeno.gifshow.profile.presenter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class MyProfileHeaderPresenter_ViewBinding implements Unbinder {
  private MyProfileHeaderPresenter target;

  /**
   * These view fields exist only so unbind can remove the listeners set on them; none of them is
   * exposed to the presenter.
   */
  private View followersView;

  private View userTextView;

  private View avatarView;

  private View followersTextView;

  private View followingNumberView;

  private View followingTextView;

  public MyProfileHeaderPresenter_ViewBinding(final MyProfileHeaderPresenter target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a ViewGroup, and the
    // quoted text names the field in that error.
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", ViewGroup.class);
    View view;
    // The view is looked up once and used for both the field and the click listener, so the error
    // text names both bindings that need it.
    view = Utils.findRequiredView(source, R.id.followers_number, "field 'mFollowerView' and method 'onClickFollowers'");
    target.mFollowerView = Utils.castView(view, R.id.followers_number, "field 'mFollowerView'", TextView.class);
    followersView = view;
    // Butter Knife's debouncing listener ignores clicks on any debounced view until a posted
    // runnable re-enables them, so a double tap reaches onClickFollowers once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFollowers();
      }
    });
    target.mUserTextLayout = Utils.findRequiredViewAsType(source, R.id.user_text_wrapper, "field 'mUserTextLayout'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.user_text, "field 'mUserText' and method 'onClickUserText'");
    target.mUserText = Utils.castView(view, R.id.user_text, "field 'mUserText'", TextView.class);
    userTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUserText();
      }
    });
    target.mUserBasicMsgLayout = Utils.findRequiredViewAsType(source, R.id.user_basic_message_layout, "field 'mUserBasicMsgLayout'", ViewGroup.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.profile_switcher, "field 'mTabLayout'", ViewGroup.class);
    // The avatar has no presenter field; it is bound only for its two listeners.
    view = Utils.findRequiredView(source, R.id.avatar, "method 'onClickAvatar' and method 'onLongClickAvatar'");
    avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAvatar();
      }
    });
    // The presenter's return value is passed through, and returning true consumes the long press
    // so the avatar's click listener does not also fire on release.
    view.setOnLongClickListener(new View.OnLongClickListener()  {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongClickAvatar();
      }
    });
    // followers_text and followers_number both call onClickFollowers, so either label triggers the
    // same action; the two following views do the same with onClickFollowings.
    view = Utils.findRequiredView(source, R.id.followers_text, "method 'onClickFollowers'");
    followersTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFollowers();
      }
    });
    view = Utils.findRequiredView(source, R.id.following_number, "method 'onClickFollowings'");
    followingNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFollowings();
      }
    });
    view = Utils.findRequiredView(source, R.id.following_text, "method 'onClickFollowings'");
    followingTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFollowings();
      }
    });
  }

  @Override
  public void unbind() {
    MyProfileHeaderPresenter target = this.target;
    // A null target means unbind already ran, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so any later call fails the check above.
    this.target = null;

    target.mHeader = null;
    target.mFollowerView = null;
    target.mUserTextLayout = null;
    target.mUserText = null;
    target.mUserBasicMsgLayout = null;
    target.mTabLayout = null;

    // The listeners are removed as well as the references dropped, because the views can outlive
    // this binding and each anonymous listener holds the presenter.
    followersView.setOnClickListener(null);
    followersView = null;
    userTextView.setOnClickListener(null);
    userTextView = null;
    avatarView.setOnClickListener(null);
    avatarView.setOnLongClickListener(null);
    avatarView = null;
    followersTextView.setOnClickListener(null);
    followersTextView = null;
    followingNumberView.setOnClickListener(null);
    followingNumberView = null;
    followingTextView.setOnClickListener(null);
    followingTextView = null;
  }
}
