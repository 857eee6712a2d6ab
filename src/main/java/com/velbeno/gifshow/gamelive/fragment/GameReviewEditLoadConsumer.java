/*
 * Receives the loaded GameReview and stores it on the fragment. A pinned review emits NEW_CREATE
 * at once. Any other review starts a LoadReviewTask that gets the title and content fields, with
 * the same emitter handed on to a ReviewExistListener.
 */
package com.velbeno.gifshow.gamelive.fragment;

import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.gamelive.model.GameReview;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

final class GameReviewEditLoadConsumer implements Consumer {

    private final GameReviewEditFragment fragment;

    private final ObservableEmitter emitter;

    GameReviewEditLoadConsumer(GameReviewEditFragment fragment, ObservableEmitter emitter) {
        super();
        this.fragment = fragment;
        this.emitter = emitter;
    }

    @Override
    public final void accept(Object obj) {
        GameReviewEditFragment fragment = this.fragment;
        ObservableEmitter emitter = this.emitter;
        // Any item that is not a GameReview makes this cast throw.
        GameReview result = (GameReview) obj;
        // The review is stored before the branch, so both the pinned path and the task see it.
        fragment.review = result;
        if (result.pinned) {
            emitter.onNext(GameReviewEditFragment.LoadStatus.NEW_CREATE);
            return;
        }
        // The task is kept in fragment.loadTask, replacing the previous reference. The activity
        // cast requires the host to be a GifshowActivity.
        fragment.loadTask = new GameReviewEditFragment.LoadReviewTask(
                (GifshowActivity) fragment.getActivity(),
                fragment.mTitleEditText,
                fragment.mContextEditText,
                fragment.review,
                new ReviewExistListener(fragment, result, emitter));
        fragment.loadTask.execute(new Void[0]);
    }
}
