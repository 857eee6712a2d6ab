/*
 * Implemented to share a live stream's cover and report the outcome through a listener.
 */
package com.velbeno.gifshow.account.share;

import com.velbeno.gifshow.account.ShareListener;
import com.velbeno.gifshow.account.ShareModel;

public interface ShareLiveCoverListener {
    void shareLiveCover(ShareModel model, ShareListener listener);
}
