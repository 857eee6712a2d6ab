/*
 * Injects a CommentPhotoLikePresenter with its list fragment, the photo and the photo's
 * VideoImageModel. acceptWith fetches each of these from source by type, and accept resets them to
 * null. This presenter takes no comment or action listener. The lookups stop at the first missing
 * value with IllegalArgumentException, so fields read before it may already be set when it throws.
 */
package com.velbeno.gifshow.detail.comment.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.feed.VideoImageModel;
import com.velbeno.gifshow.recycler.BaseRecyclerListFragment;

import java.util.HashSet;
import java.util.Set;

public final class CommentPhotoLikePresenterInjector implements Receiver {
  private final Set<String> keys = new HashSet<>();

  /**
   * Holds the three classes that acceptWith fetches, listed in the same order as the lookups.
   */
  private final Set<Class> types = new HashSet<>();

  public CommentPhotoLikePresenterInjector() {
    types.add(BaseRecyclerListFragment.class);
    types.add(QPhoto.class);
    types.add(VideoImageModel.class);
  }

  @Override
  public final void accept(Object target) {
    CommentPhotoLikePresenter targetObject = (CommentPhotoLikePresenter) target;
    targetObject.fragment = null;
    targetObject.photo = null;
    targetObject.videoImageModel = null;
  }

  @Override
  public final void acceptWith(Object target, Object source) {
    CommentPhotoLikePresenter targetObject = (CommentPhotoLikePresenter) target;
    Object obj;

    obj = Annotations.get(source, BaseRecyclerListFragment.class);
    if (obj == null) {
      throw new IllegalArgumentException("mFragment 不能为空");
    }
    targetObject.fragment = (BaseRecyclerListFragment) obj;

    obj = Annotations.get(source, QPhoto.class);
    if (obj == null) {
      throw new IllegalArgumentException("mPhoto 不能为空");
    }
    targetObject.photo = (QPhoto) obj;

    obj = Annotations.get(source, VideoImageModel.class);
    if (obj == null) {
      throw new IllegalArgumentException("mVIModel 不能为空");
    }
    targetObject.videoImageModel = (VideoImageModel) obj;
  }
}
