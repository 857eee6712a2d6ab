/*
 * Implemented to share a profile described by a ShareModel, reporting through a listener.
 */
package com.velbeno.gifshow.account.share;

import com.velbeno.gifshow.account.ShareListener;
import com.velbeno.gifshow.account.ShareModel;

public interface ShareProfileListener {
    void shareProfile(ShareModel model, ShareListener listener);
}
