/*
 * Looks up the edit-info button, stores it in the presenter and attaches a debouncing click
 * listener that forwards to onClickExploreFriend. The view is also kept here so that unbind can
 * detach the listener after the presenter's field is nulled. A second unbind throws
 * IllegalStateException.
 */
package com.velbeno.gifshow.profile.presenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class EditInfoPresenter_ViewBinding implements Unbinder {
  private EditInfoPresenter target;

  /**
   * Held separately because unbind clears the presenter's reference before the listener is
   * removed.
   */
  private View exploreFriendView;

  public EditInfoPresenter_ViewBinding(final EditInfoPresenter target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.edit_info_btn, "field 'mExploreFriendLayout' and method 'onClickExploreFriend'");
    target.mExploreFriendLayout = view;
    exploreFriendView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so rapid taps start
    // the flow only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickExploreFriend(v);
      }
    });
  }

  @Override
  public void unbind() {
    EditInfoPresenter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mExploreFriendLayout = null;

    // Removing the listener drops the presenter reference captured by the anonymous class.
    exploreFriendView.setOnClickListener(null);
    exploreFriendView = null;
  }
}
