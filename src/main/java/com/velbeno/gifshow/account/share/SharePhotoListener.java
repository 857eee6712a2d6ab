/*
 * Implemented to share a photo described by a ShareModel, reporting the result to a listener.
 */
package com.velbeno.gifshow.account.share;

import com.velbeno.gifshow.account.ShareListener;
import com.velbeno.gifshow.account.ShareModel;

public interface SharePhotoListener {
    void sharePhoto(ShareModel model, ShareListener listener);
}
