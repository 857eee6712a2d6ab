/*
 * Fills a PhotoPlayPresenter's dependencies from a source object through the annotation registry,
 * and clears them in accept. The item params, the QPhoto and the bind state are required: each
 * missing one throws IllegalArgumentException, and fields looked up earlier stay assigned. The
 * fragment, the double-click and like-image holders, the play subject and the tab id are optional
 * and are looked up by name. When one is absent, its field is left as it was.
 */
package com.velbeno.gifshow.profile.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Holder;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.profile.header.ProfilePhotoAdapter;
import com.velbeno.gifshow.recycler.PresenterViewHolder;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;

import io.reactivex.subjects.PublishSubject;

import java.util.HashSet;
import java.util.Set;

public final class PhotoPlayInjector implements Receiver {
  private final Set<String> argumentNames = new HashSet<>();
  private final Set<Class> argumentTypes = new HashSet<>();

  @Override
  public final void accept(Object target) {
    PhotoPlayPresenter _target = (PhotoPlayPresenter) target;
    _target.itemParams = null;
    _target.playerCallbacks = null;
    _target.clickCallbackHolder = null;
    _target.likeImageViewHolder = null;
    _target.photo = null;
    _target.photoPlaySubject = null;
    _target.state = null;
    // playPosition is an int, so it resets to 0 rather than null.
    _target.playPosition = 0;
  }

  @Override
  public final void acceptWith(Object target, Object source) {
    PhotoPlayPresenter _target = (PhotoPlayPresenter) target;
    Object callerContext = Annotations.get(source, ProfilePhotoAdapter.PhotoItemParams.class);
    if (callerContext == null) {
      throw new IllegalArgumentException("mCallerContext 不能为空");
    } else {
      _target.itemParams = (ProfilePhotoAdapter.PhotoItemParams) callerContext;
      // The fragment is stored as the player callbacks. The cast requires the named value to be a
      // BaseRecyclerFragment.
      Object fragment = Annotations.getByName(source, "FRAGMENT");
      if (fragment != null) {
        _target.playerCallbacks = (BaseRecyclerFragment) fragment;
      }

      // The holders are read only when their names are present, so clickCallbackHolder and
      // likeImageViewHolder keep their previous values otherwise.
      if (Annotations.hasName(source, "DOUBLE_CLICK_EVENT")) {
        _target.clickCallbackHolder = Annotations.getNamed(source, "DOUBLE_CLICK_EVENT",
            Holder.class);
      }

      if (Annotations.hasName(source, "LIKE_IMAGE_VIEW")) {
        _target.likeImageViewHolder = Annotations.getNamed(source, "LIKE_IMAGE_VIEW",
            Holder.class);
      }

      Object photo = Annotations.get(source, QPhoto.class);
      if (photo == null) {
        throw new IllegalArgumentException("mPhoto 不能为空");
      } else {
        _target.photo = (QPhoto) photo;
        Object photoplayEvent = Annotations.getByName(source, "PHOTO_PLAY_EVENT");
        if (photoplayEvent != null) {
          _target.photoPlaySubject = (PublishSubject) photoplayEvent;
        }

        // The bind state supplies the item position that the switch consumer compares against.
        Object bindState = Annotations.get(source, PresenterViewHolder.BindState.class);
        if (bindState == null) {
          throw new IllegalArgumentException("mRecyclerContext 不能为空");
        } else {
          _target.state = (PresenterViewHolder.BindState) bindState;
          // TAB_ID becomes playPosition. The Integer unboxing needs a non-null Integer, which the
          // null check guarantees.
          Object position = Annotations.getByName(source, "TAB_ID");
          if (position != null) {
            _target.playPosition = (Integer) position;
          }

        }
      }
    }
  }

  /**
   * Records every lookup key: three types and four names, matching the reads in acceptWith.
   */
  public PhotoPlayInjector() {
    this.argumentTypes.add(ProfilePhotoAdapter.PhotoItemParams.class);
    this.argumentNames.add("FRAGMENT");
    this.argumentNames.add("DOUBLE_CLICK_EVENT");
    this.argumentNames.add("LIKE_IMAGE_VIEW");
    this.argumentTypes.add(QPhoto.class);
    this.argumentNames.add("PHOTO_PLAY_EVENT");
    this.argumentTypes.add(PresenterViewHolder.BindState.class);
    this.argumentNames.add("TAB_ID");
  }
}
