package com.velbeno.gifshow.homepage.follow;

import io.reactivex.functions.Consumer;

/**
 * The emitted value is ignored; any emission refreshes the video fragment's page list.
 */
final class RefreshConsumer implements Consumer {
    private final HomeFollowVideoFragment$1 owner;

    RefreshConsumer(HomeFollowVideoFragment$1 this$1) {
      owner = this$1;
    }

    @Override
    public final void accept(Object obj) {
      owner.this$0.getPageList().refresher.refresh();
    }
  }
