/*
 * Handles a failure in the review-loading chain. When the keyword is empty and the fragment is
 * still attached to an activity, it finishes that activity and emits ERROR on the outer emitter.
 */
package com.velbeno.gifshow.gamelive.fragment;

import android.text.TextUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

final class GameReviewEditErrorConsumer implements Consumer {

    private final GameReviewEditFragment fragment;

    private final String keyword;

    private final ObservableEmitter emitter;

    GameReviewEditErrorConsumer(GameReviewEditFragment fragment, String keyword, ObservableEmitter emitter) {
        super();
        this.fragment = fragment;
        this.keyword = keyword;
        this.emitter = emitter;
    }

    @Override
    public final void accept(Object obj) {
        GameReviewEditFragment fragment = this.fragment;
        String keyword = this.keyword;
        ObservableEmitter emitter = this.emitter;
        // With a non-empty keyword, or once the fragment has no activity, the error emits no
        // status at all.
        if (TextUtils.isEmpty(keyword) && fragment.getActivity() != null) {
            fragment.getActivity().finish();
            emitter.onNext(GameReviewEditFragment.LoadStatus.ERROR);
        }
    }
}
