/*
 * Binds SlidePlayLivePresenter's inputs: the attach-listener list, the live info cache map, the
 * LOG_LISTENER holder and the fragment are optional, and only the photo is required. accept nulls
 * all five fields.
 */
package com.velbeno.gifshow.detail.presenter.slide.label;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Holder;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class LivePresenterBinder
  implements Receiver
{
  private final Set<Class> classTypes = new HashSet();
  private final Set<String> keyNames = new HashSet();
  
  public LivePresenterBinder()
  {
    // Four names and one type are registered, covering the five values read in acceptWith.
    this.keyNames.add("DETAIL_ATTACH_LISTENERS");
    this.keyNames.add("DETAIL_LIVE_INFO_MAP");
    this.keyNames.add("LOG_LISTENER");
    this.classTypes.add(QPhoto.class);
    this.keyNames.add("FRAGMENT");
  }
  
  @Override
  public final void acceptWith(Object paramObject1, Object paramObject2)
  {
    SlidePlayLivePresenter localSlidePlayLivePresenter = (SlidePlayLivePresenter)paramObject1;
    paramObject1 = Annotations.getByName(paramObject2, "DETAIL_ATTACH_LISTENERS");
    if (paramObject1 != null) {
      localSlidePlayLivePresenter.slidePlayListeners = ((List)paramObject1);
    }
    paramObject1 = Annotations.getByName(paramObject2, "DETAIL_LIVE_INFO_MAP");
    if (paramObject1 != null) {
      // LiveInfoConsumer writes responses into this map; when it is left unset, that consumer
      // skips caching.
      localSlidePlayLivePresenter.liveInfoCaches = ((Map)paramObject1);
    }
    if (Annotations.hasName(paramObject2, "LOG_LISTENER")) {
      localSlidePlayLivePresenter.commentActionHolder = Annotations.getNamed(paramObject2, "LOG_LISTENER", Holder.class);
    }
    paramObject1 = Annotations.get(paramObject2, QPhoto.class);
    // The three optional values read above are already stored when a missing photo throws, and
    // FRAGMENT is then never read.
    if (paramObject1 == null) {
      throw new IllegalArgumentException("mPhoto 不能为空");
    }
    localSlidePlayLivePresenter.photo = ((QPhoto)paramObject1);
    paramObject1 = Annotations.getByName(paramObject2, "FRAGMENT");
    // FRAGMENT is read after the photo, so it is applied only when the required lookup succeeded.
    if (paramObject1 != null) {
      localSlidePlayLivePresenter.fragment = ((BaseRecyclerFragment)paramObject1);
    }
  }
  
  @Override
  public final void accept(Object paramObject)
  {
    // Nulls every field that acceptWith may set, including optional ones that were never found.
    paramObject = (SlidePlayLivePresenter)paramObject;
    ((SlidePlayLivePresenter)paramObject).slidePlayListeners = null;
    ((SlidePlayLivePresenter)paramObject).liveInfoCaches = null;
    ((SlidePlayLivePresenter)paramObject).commentActionHolder = null;
    ((SlidePlayLivePresenter)paramObject).photo = null;
    ((SlidePlayLivePresenter)paramObject).fragment = null;
  }
}
