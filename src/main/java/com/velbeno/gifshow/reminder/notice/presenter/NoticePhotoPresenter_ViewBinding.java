/*
 * Binds the photo field of NoticePhotoPresenter to the required KwaiImageView with id photo, and
 * clears it on unbind, which throws if run twice.
 */
package com.velbeno.gifshow.reminder.notice.presenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.image.KwaiImageView;

public class NoticePhotoPresenter_ViewBinding implements Unbinder {
  private NoticePhotoPresenter target;

  public NoticePhotoPresenter_ViewBinding(NoticePhotoPresenter target, View source) {
    this.target = target;

    target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.photo, "field 'mPhotoView'", KwaiImageView.class);
  }

  @Override
  public void unbind() {
    NoticePhotoPresenter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhotoView = null;
  }
}
