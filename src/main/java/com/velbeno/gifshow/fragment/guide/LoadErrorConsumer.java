/*
 * Falls back to the bundled local tag list when the remote interest fetch reports an error; the
 * error object itself is not inspected.
 */
package com.velbeno.gifshow.fragment.guide;

import io.reactivex.functions.Consumer;

final class LoadErrorConsumer implements Consumer {
    private final UserGameCategoryGuideFragment fragment;

    LoadErrorConsumer(UserGameCategoryGuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object obj) {
        this.fragment.loadLocalTags();
    }
}
