/*
 * Delayed task that, if the fragment is still available when it runs, logs that the resolution
 * hint was shown and shows the quality toast. The buffering listener posts and cancels it.
 */
package com.velbeno.plugin.live;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.util.ToastUtil;

/* synthetic */ final class LivePlayFragment$16$1 implements Runnable {
    final /* synthetic */ LivePlayFragment$16 this$1;

    LivePlayFragment$16$1(LivePlayFragment$16 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public final void run() {
        if (this.this$1.this$0.isFragmentAvailable()) {
            this.this$1.this$0.playLogger.onResolutionToastShow(this.this$1.this$0.photo);
            ToastUtil.info(R.string.live_quality_toast, new Object[0]);
        }
    }
}
