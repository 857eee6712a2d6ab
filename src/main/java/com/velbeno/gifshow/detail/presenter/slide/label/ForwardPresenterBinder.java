/*
 * Binds the forward presenter's inputs from a lookup source: the photo and the detail parameters
 * are required, while the FRAGMENT-named recycler fragment and the QPreInfo are optional. accept
 * nulls all four fields.
 */
package com.velbeno.gifshow.detail.presenter.slide.label;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.detail.PhotoDetailActivity;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.QPreInfo;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;

import java.util.HashSet;
import java.util.Set;

public final class ForwardPresenterBinder
  implements Receiver
{
  private final Set<Class> classTypes = new HashSet();
  private final Set<String> keyNames = new HashSet();
  
  public ForwardPresenterBinder()
  {
    // QPreInfo is read in acceptWith but is not registered here; its read is guarded by a hasType
    // check instead.
    this.classTypes.add(QPhoto.class);
    this.classTypes.add(PhotoDetailActivity.PhotoDetailParam.class);
    this.keyNames.add("FRAGMENT");
  }
  
  @Override
  public final void acceptWith(Object paramObject1, Object paramObject2)
  {
    SlidePlayForwardPresenter localSlidePlayForwardPresenter = (SlidePlayForwardPresenter)paramObject1;
    paramObject1 = Annotations.get(paramObject2, QPhoto.class);
    if (paramObject1 == null) {
      throw new IllegalArgumentException("mPhoto 不能为空");
    }
    localSlidePlayForwardPresenter.photo = ((QPhoto)paramObject1);
    paramObject1 = Annotations.get(paramObject2, PhotoDetailActivity.PhotoDetailParam.class);
    // Because the photo is stored before this check, a source that has a photo but no detail
    // parameters leaves photo assigned when the exception is thrown.
    if (paramObject1 == null) {
      throw new IllegalArgumentException("mPhotoDetailParam 不能为空");
    }
    localSlidePlayForwardPresenter.detailParam = ((PhotoDetailActivity.PhotoDetailParam)paramObject1);
    paramObject1 = Annotations.getByName(paramObject2, "FRAGMENT");
    // An absent fragment keeps any previous fragmentBridge value.
    if (paramObject1 != null) {
      localSlidePlayForwardPresenter.fragmentBridge = ((BaseRecyclerFragment)paramObject1);
    }
    // hasType guards the read, so an absent QPreInfo leaves preInfo as it was rather than
    // overwriting it.
    if (Annotations.hasType(paramObject2, QPreInfo.class)) {
      localSlidePlayForwardPresenter.preInfo = Annotations.get(paramObject2, QPreInfo.class);
    }
  }
  
  @Override
  public final void accept(Object paramObject)
  {
    paramObject = (SlidePlayForwardPresenter)paramObject;
    ((SlidePlayForwardPresenter)paramObject).photo = null;
    ((SlidePlayForwardPresenter)paramObject).detailParam = null;
    ((SlidePlayForwardPresenter)paramObject).fragmentBridge = null;
    ((SlidePlayForwardPresenter)paramObject).preInfo = null;
  }
}
