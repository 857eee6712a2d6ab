/*
 * Injects the comment fragment and the photo into the comments-count presenter, both required, and
 * nulls both in accept.
 */
package com.velbeno.gifshow.detail.presenter.slide.label;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.fragment.CommentFragment;

import java.util.HashSet;
import java.util.Set;

public final class CommentsNumPresenterBinder
  implements Receiver
{
  private final Set<Class> classTypes = new HashSet();
  private final Set<String> keyNames = new HashSet();
  
  public CommentsNumPresenterBinder()
  {
    // Both registered types are mandatory lookups in acceptWith; keyNames stays empty because no
    // named value is read.
    this.classTypes.add(CommentFragment.class);
    this.classTypes.add(QPhoto.class);
  }
  
  @Override
  public final void acceptWith(Object paramObject1, Object paramObject2)
  {
    SlidePlayPhotoLabelPresenter.SlidePlayCommentsNumPresenter localSlidePlayCommentsNumPresenter = (SlidePlayPhotoLabelPresenter.SlidePlayCommentsNumPresenter)paramObject1;
    paramObject1 = Annotations.get(paramObject2, CommentFragment.class);
    // The fragment is checked first, so when both values are missing the exception concerns the
    // fragment and photo is never touched. When only the photo is missing, the fragment is already
    // stored at the point of the throw.
    if (paramObject1 == null) {
      throw new IllegalArgumentException("mCommentPageList 不能为空");
    }
    localSlidePlayCommentsNumPresenter.commentFragment = ((CommentFragment)paramObject1);
    paramObject1 = Annotations.get(paramObject2, QPhoto.class);
    if (paramObject1 == null) {
      throw new IllegalArgumentException("mPhoto 不能为空");
    }
    localSlidePlayCommentsNumPresenter.photo = ((QPhoto)paramObject1);
  }
  
  @Override
  public final void accept(Object paramObject)
  {
    // Clears both references so the presenter no longer holds the fragment or the photo.
    paramObject = (SlidePlayPhotoLabelPresenter.SlidePlayCommentsNumPresenter)paramObject;
    ((SlidePlayPhotoLabelPresenter.SlidePlayCommentsNumPresenter)paramObject).commentFragment = null;
    ((SlidePlayPhotoLabelPresenter.SlidePlayCommentsNumPresenter)paramObject).photo = null;
  }
}
