/*
 * Starts review loading when the outer Observable is subscribed. An inner Observable from
 * CachedReviewSubscriber is flat-mapped through ReviewFetchFunction. Its items go to the load
 * consumer and its errors to the error consumer, and both get the outer emitter for reporting
 * LoadStatus values.
 */
package com.velbeno.gifshow.gamelive.fragment;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

final class GameReviewEditLoader implements ObservableOnSubscribe {

    private final GameReviewEditFragment fragment;

    private final String keyword;

    GameReviewEditLoader(GameReviewEditFragment fragment, String keyword) {
        super();
        this.fragment = fragment;
        this.keyword = keyword;
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        GameReviewEditFragment fragment = this.fragment;
        String keyword = this.keyword;
        Observable.create(new CachedReviewSubscriber(fragment, keyword))
                .flatMap(new ReviewFetchFunction(fragment, keyword))
                .subscribe(new GameReviewEditLoadConsumer(fragment, emitter),
                        new GameReviewEditErrorConsumer(fragment, keyword, emitter));
    }
}
