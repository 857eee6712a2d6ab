/*
 * Connects NoticeActionPresenter to its row view. The constructor looks up the photo, accept
 * button, follow button and arrow, stores them in the presenter's fields, and attaches debounced
 * click listeners to the accept button, the follow button and the item container that call the
 * matching handlers. Every lookup is required, so a layout missing one of these ids fails at
 * construction. unbind clears the presenter's view fields and the three listeners, and it can
 * succeed only once.
 */
package com.velbeno.gifshow.reminder.notice.presenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.image.KwaiImageView;

public class NoticeActionPresenter_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; the null check there turns a second unbind into an
   * IllegalStateException.
   */
  private NoticeActionPresenter target;

  /**
   * Kept only so unbind can remove its listener; the container has no field in the presenter.
   */
  private View viewNoticeItemContainer;

  private View viewAcceptButton;

  private View viewFollowButton;

  public NoticeActionPresenter_ViewBinding(final NoticeActionPresenter target, View source) {
    this.target = target;

    View view;
    target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.photo, "field 'mPhotoView'", KwaiImageView.class);
    view = Utils.findRequiredView(source, R.id.accept_button, "field 'mAcceptButton' and method 'onAcceptClick'");
    target.mAcceptButton = view;
    viewAcceptButton = view;
    // Debounced, so quick repeated taps do not each call onAcceptClick and start several accept
    // tasks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAcceptClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.follow_button, "field 'mFollowButton' and method 'onFollowClick'");
    target.mFollowButton = view;
    viewFollowButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFollowClick();
      }
    });
    target.mRightArrowView = Utils.findRequiredView(source, R.id.right_arrow, "field 'mRightArrowView'");
    view = Utils.findRequiredView(source, R.id.notice_item_container, "method 'onClickNotice'");
    viewNoticeItemContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNotice();
      }
    });
  }

  @Override
  public void unbind() {
    NoticeActionPresenter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhotoView = null;
    target.mAcceptButton = null;
    target.mFollowButton = null;
    target.mRightArrowView = null;

    // The listeners are removed too, so the views no longer reach the presenter after unbind.
    viewAcceptButton.setOnClickListener(null);
    viewAcceptButton = null;
    viewFollowButton.setOnClickListener(null);
    viewFollowButton = null;
    viewNoticeItemContainer.setOnClickListener(null);
    viewNoticeItemContainer = null;
  }
}
