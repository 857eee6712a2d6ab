/*
 * Implements the riddle game manager's callback for the owning live-play fragment. Success logs a
 * comment-request success and tells the QoS logger that comments have loaded. Failure logs the
 * error with a text description of the throwable, then hands it to the app's exception handler.
 */
package com.velbeno.plugin.live;

import android.support.annotation.NonNull;

import com.velbeno.gifshow.util.CrashReporter;
import com.velbeno.gifshow.util.ExceptionHandler;
import com.velbeno.plugin.game.riddle.RiddleGameManager;

final class LivePlayFragment$5 implements RiddleGameManager.Callback {
    /**
     * Fields are read through this reference at call time, so the fragment's current logger, root
     * view and photo are used rather than values captured at construction.
     */
    final LivePlayFragment livePlayFragment;

    LivePlayFragment$5(LivePlayFragment livePlayFragment) {
        this.livePlayFragment = livePlayFragment;
    }

    @Override
    public final void onSuccess() {
        this.livePlayFragment.playLogger.onCommentRequestSuccess(this.livePlayFragment.rootView, this.livePlayFragment.photo);
        this.livePlayFragment.liveQosLogger.onCommentsLoaded();
    }

    @Override
    public final void onFailure(@NonNull Throwable e) {
        this.livePlayFragment.playLogger.onCommentRequestFail(this.livePlayFragment.rootView, e, CrashReporter.describeThrowable(e), this.livePlayFragment.photo);
        // The failure is always logged, but the exception handler runs only when getActivity() returns
        // non-null.
        if (this.livePlayFragment.getActivity() != null) {
            ExceptionHandler.handleException(this.livePlayFragment.getActivity(), e);
        }
    }
}
