package com.velbeno.plugin.live;

import com.velbeno.gifshow.util.CrashReporter;
import com.velbeno.gifshow.util.ExceptionHandler;

import io.reactivex.functions.Consumer;

final class CommentRequestFailConsumer implements Consumer {
  private final LivePlayFragment mFragment;

  CommentRequestFailConsumer(LivePlayFragment fragment) {
    this.mFragment = fragment;
  }

  @Override
  public final void accept(Object o) {
    LivePlayFragment fragment = this.mFragment;
    // The value must be a Throwable. Failure is always logged, but the handler runs only when
    // fragment.getActivity() is non-null.
    Throwable throwable = (Throwable) o;
    fragment.playLogger.onCommentRequestFail(fragment.rootView, throwable,
        CrashReporter.describeThrowable(throwable), fragment.photo);
    if(fragment.getActivity() != null) {
      ExceptionHandler.handleException(fragment.getActivity(), throwable);
    }
  }
}
