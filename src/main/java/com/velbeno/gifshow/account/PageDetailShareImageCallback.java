/*
 * An image callback that turns a loaded drawable into a page-detail share. onDrawableReady saves
 * the bitmap to the given file at quality 100, sets that file as both the share file and the cover
 * file on the model, and hands the model and listener to the platform, which must be a
 * SharePageDetailListener. An exception at any step stops the remaining steps without reaching the
 * listener. onBitmapReady does nothing, so only the drawable path leads to a share.
 */
package com.velbeno.gifshow.account;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.velbeno.gifshow.account.share.SharePageDetailListener;
import com.velbeno.gifshow.util.BitmapUtil;
import com.velbeno.image.ImageCallback;

import java.io.File;

final class PageDetailShareImageCallback
  implements ImageCallback
{
  final File file;
  final ShareModel model;
  final SharePlatform platform;
  final ShareListener listener;

  PageDetailShareImageCallback(File paramFile, ShareModel paramShareModel, SharePlatform paramSharePlatform, ShareListener paramShareListener)
  {
    this.file = paramFile;
    this.model = paramShareModel;
    this.platform = paramSharePlatform;
    this.listener = paramShareListener;
  }

  @Override
  public final void onDrawableReady(Drawable paramDrawable)
  {
    try
    {
      Bitmap localBitmap;
      if ((paramDrawable instanceof BitmapDrawable))
        localBitmap = ((BitmapDrawable)paramDrawable).getBitmap();
      else
        localBitmap = null;
      BitmapUtil.saveBitmap(localBitmap, this.file.getAbsolutePath(), 100);
      this.model.setShareFile(this.file);
      this.model.setCoverFile(this.file);
      ((SharePageDetailListener)this.platform).sharePageDetail(this.model, this.listener);
    }
    catch (Exception localException)
    {
    }
  }

  @Override
  public final void onBitmapReady(Bitmap paramBitmap)
  {
  }
}
