/*
 * Decides whether a share model is restricted: a missing photo, a non-public photo, or a photo
 * whose user is private each make it restricted.
 */
package com.velbeno.gifshow.account.share2;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.account.ShareModel;
import com.velbeno.gifshow.entity.QPhoto;

public final class ShareAccessChecker {
  public static boolean isShareRestricted(ShareModel shareModel) {
    boolean bl;
    if (shareModel.mPhoto != null) {
      QPhoto qPhoto = shareModel.mPhoto;
      // With a null user, only the photo's public flag counts toward bl2.
      boolean bl2 = qPhoto.isPublic() && (qPhoto.getUser() == null || !qPhoto.getUser().isPrivate());
      // Own photos stay restricted during the first hour after creation.
      bl = !bl2 || (qPhoto.getUser() != null && GifshowApplication.currentUser.getId().equals(qPhoto.getUserId()) && System.currentTimeMillis() - shareModel.mPhoto.getCreated() < 3600000L);
    }
    else {
      bl = true;
    }
    return bl;
  }
}
