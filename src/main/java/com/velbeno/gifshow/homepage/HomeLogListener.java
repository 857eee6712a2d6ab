/*
 * Adapts the generic value-log callback to the home feed, turning each logged value into a photo
 * impression.
 */
package com.velbeno.gifshow.homepage;

import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.log.callback.ValueLogCallback;

final class HomeLogListener
  implements ValueLogCallback
{
  static final ValueLogCallback INSTANCE = new HomeLogListener();
  
  private HomeLogListener() {}
  
  @Override
  public final void log(Object paramObject, String paramString, int paramInt1, int paramInt2)
  {
    // The value is cast to QPhoto, so a value of any other type throws ClassCastException. The
    // string and the second int are unused.
    HomeFeedAdapter.reportPhotoImpression((QPhoto)paramObject, paramInt1);
  }
}
