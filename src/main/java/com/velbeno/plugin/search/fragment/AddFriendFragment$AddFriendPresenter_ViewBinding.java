/*
 * Wires the add-friend row presenter to its layout: the constructor fills the presenter's four
 * view fields from required views and sends debounced clicks on the container to onItemClick, and
 * unbind undoes both. The binding can be cleared only once.
 */
package com.velbeno.plugin.search.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class AddFriendFragment$AddFriendPresenter_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the binding as already cleared.
   */
  private AddFriendFragment.AddFriendPresenter target;

  private View containerView;

  public AddFriendFragment$AddFriendPresenter_ViewBinding(
      final AddFriendFragment.AddFriendPresenter target, View source) {
    this.target = target;

    target.mIconView = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIconView'", ImageView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
    target.mSubtitleView = Utils.findRequiredViewAsType(source, R.id.sub_title, "field 'mSubtitleView'", TextView.class);
    target.mSubjectView = Utils.findRequiredViewAsType(source, R.id.subject, "field 'mSubjectView'", TextView.class);
    // The container is kept in a field only so unbind can later detach the click listener set
    // here.
    View view = Utils.findRequiredView(source, R.id.container, "method 'onItemClick'");
    containerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddFriendFragment.AddFriendPresenter target = this.target;
    // A second unbind finds target already null and throws instead of clearing the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIconView = null;
    target.mTitleView = null;
    target.mSubtitleView = null;
    target.mSubjectView = null;

    // Removing the listener stops the view from calling back into a presenter whose fields are now
    // null.
    containerView.setOnClickListener(null);
    containerView = null;
  }
}
