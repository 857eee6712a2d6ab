/*
 * An RxJava Consumer that ignores each emitted value and calls refresh on its owning
 * HomeFollowVideoFragment.
 */
package com.velbeno.gifshow.homepage.follow;

import io.reactivex.functions.Consumer;

final class RefreshConsumer implements Consumer {
    private final HomeFollowVideoFragment owner;

    RefreshConsumer(HomeFollowVideoFragment this$1) {
      owner = this$1;
    }

    @Override
    public final void accept(Object obj) {
      owner.refresh();
    }
  }
