/*
 * Error consumer that runs the base class's error handling and then calls the fragment's accessor.
 * accept casts its argument to Throwable, so a value of any other type throws ClassCastException.
 */
package com.velbeno.plugin.live;

import android.support.annotation.NonNull;

import com.velbeno.gifshow.retrofit.error.ErrorDialogConsumer;

/* synthetic */ final class LivePlayFragment$20 extends ErrorDialogConsumer {
    final /* synthetic */ LivePlayFragment val$fragment;

    LivePlayFragment$20(LivePlayFragment fragment) {
        this.val$fragment = fragment;
    }

    @Override
    public final void accept(@NonNull Object throwable) {
        handleError((Throwable) throwable);
    }

    @Override
    public final void handleError(@NonNull Throwable t) {
        super.handleError(t);
        LivePlayFragment.access$7600(this.val$fragment);
    }
}
