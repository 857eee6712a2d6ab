/*
 * Implemented to share a detail page described by a ShareModel, reporting through a listener.
 */
package com.velbeno.gifshow.account.share;

import com.velbeno.gifshow.account.ShareListener;
import com.velbeno.gifshow.account.ShareModel;

public interface SharePageDetailListener {
    void sharePageDetail(ShareModel model, ShareListener listener);
}
