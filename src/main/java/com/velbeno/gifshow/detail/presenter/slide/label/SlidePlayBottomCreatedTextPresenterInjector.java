/*
 * An injector for the created-time presenter. accept sets its five injected fields back to null.
 * acceptWith fills them from a bag: four values are looked up by type and the fragment by the name
 * FRAGMENT. Each value is checked and assigned before the next lookup runs.
 */
package com.velbeno.gifshow.detail.presenter.slide.label;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.detail.PhotoDetailActivity;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.feed.FeedCommonModel;
import com.velbeno.gifshow.entity.feed.VideoImageModel;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;

/**
 * Binds a SlidePlayBottomCreatedTextPresenter. All five are required: the presenter syncs the
 * video model with the FRAGMENT's lifecycle and reads the param's source and the common model's
 * location on bind.
 */
public final class SlidePlayBottomCreatedTextPresenterInjector implements Receiver {

  /**
   * Unbinding: every injected field goes back to null, so the presenter keeps none of the objects
   * from its last bind.
   */
  @Override
  public final void accept(Object target) {
    SlidePlayPhotoLabelPresenter.SlidePlayBottomCreatedTextPresenter t = (SlidePlayPhotoLabelPresenter.SlidePlayBottomCreatedTextPresenter) target;
    t.detailParam = null;
    t.listParams = null;
    t.videoImage = null;
    t.photo = null;
    t.feedModel = null;
  }

  @Override
  public final void acceptWith(Object target, Object targetBag) {
    SlidePlayPhotoLabelPresenter.SlidePlayBottomCreatedTextPresenter t = (SlidePlayPhotoLabelPresenter.SlidePlayBottomCreatedTextPresenter) target;
    PhotoDetailActivity.PhotoDetailParam param = Annotations.get(targetBag, PhotoDetailActivity.PhotoDetailParam.class);
    // A missing value throws IllegalArgumentException at once. Fields assigned earlier in this
    // call stay set from this bag; for example, detailParam stays set when the fragment is
    // missing.
    if (param == null)
      throw new IllegalArgumentException("mDetailParam 不能为空");
    t.detailParam = param;
    // The fragment is matched by the name FRAGMENT rather than by type, and it is stored in
    // listParams.
    BaseRecyclerFragment fragment = Annotations.getByName(targetBag, "FRAGMENT");
    if (fragment == null)
      throw new IllegalArgumentException("mFragment 不能为空");
    t.listParams = fragment;
    VideoImageModel model = Annotations.get(targetBag, VideoImageModel.class);
    if (model == null)
      throw new IllegalArgumentException("mVIModel 不能为空");
    t.videoImage = model;
    QPhoto photo = Annotations.get(targetBag, QPhoto.class);
    if (photo == null)
      throw new IllegalArgumentException("mPhoto 不能为空");
    t.photo = photo;
    FeedCommonModel feed = Annotations.get(targetBag, FeedCommonModel.class);
    if (feed == null)
      throw new IllegalArgumentException("mCommonModel 不能为空");
    t.feedModel = feed;
  }
}
