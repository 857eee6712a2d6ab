/*
 * Binds a GameReviewFeed's parts into an AccessorRegistry. resolve looks up and caches the binder
 * that BinderRegistry holds for GameReviewFeed. bindInto runs that binder first, then adds typed
 * accessors for the review and for the feed itself, and toRegistry hands this adapter to
 * Bindings.bind. resolve must run before bindInto, otherwise provider is still null.
 */
package com.velbeno.gifshow.entity.feed;

import com.smile.gifshow.annotation.provider.v2.Accessor;
import com.smile.gifshow.annotation.provider.v2.AccessorRegistry;
import com.smile.gifshow.annotation.provider.v2.Binder2;
import com.smile.gifshow.annotation.provider.v2.Bindings;
import com.smile.gifshow.annotation.provider.v2.BinderRegistry;
import com.velbeno.gifshow.gamelive.model.QGameReview;

/**
 * Binds a GameReviewFeed's review into an AccessorRegistry by type, after the bindings found for
 * GameReviewFeed in BinderRegistry.
 */
public final class GameReviewFeedTypeAdapter implements Binder2 {
    private Binder2 provider;

    @Override // com.smile.gifshow.annotation.provider.v2.Binder2
    public Binder2<GameReviewFeed> resolve() {
        if (this.provider == null) {
            // Looked up only on the first call; later calls reuse it.
            this.provider = BinderRegistry.findOrEmpty(GameReviewFeed.class);
        }
        return this;
    }

    @Override // com.smile.gifshow.annotation.provider.v2.Binder2
    public void bindInto(AccessorRegistry registry, Object target) {
        final GameReviewFeed base = (GameReviewFeed) target;
        this.provider.resolve().bindInto(registry, base);
        // The setter writes through to the feed's field, so setting a review on the registry
        // replaces mGameReview on the feed.
        registry.putByType(QGameReview.class, new Accessor<QGameReview>() {
            @Override // com.smile.gifshow.annotation.provider.v2.Accessor
            public QGameReview get() {
                return base.mGameReview;
            }

            @Override // com.smile.gifshow.annotation.provider.v2.Accessor
            public void set(QGameReview t) {
                base.mGameReview = t;
            }
        });
        // An IllegalArgumentException from this put is ignored, so binding ends without the self
        // accessor but keeps the review accessor already added.
        try {
            registry.putByType(GameReviewFeed.class, new Accessor<GameReviewFeed>() {
                @Override // com.smile.gifshow.annotation.provider.v2.Accessor
                public GameReviewFeed get() {
                    return base;
                }
            });
        } catch (IllegalArgumentException e) {
        }
    }

    @Override // com.smile.gifshow.annotation.provider.v2.Binder2
    public AccessorRegistry toRegistry(Object target) {
        return Bindings.bind(this, target);
    }
}
