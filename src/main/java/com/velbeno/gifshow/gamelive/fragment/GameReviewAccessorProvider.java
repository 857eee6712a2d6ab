/*
 * Exposes fields of a GameReviewEditFragment through an accessor registry so other components can
 * read and replace them by name or by type. bindInto first lets the binder found for
 * GameReviewEditFragment register its own entries. It then adds named entries for the back-press
 * subject, the publish subject and the review model, each reading and writing the fragment field
 * directly. Last comes a read-only entry for the fragment itself, keyed by its class.
 */
package com.velbeno.gifshow.gamelive.fragment;

import com.smile.gifshow.annotation.provider.v2.Accessor;
import com.smile.gifshow.annotation.provider.v2.Binder2;
import com.smile.gifshow.annotation.provider.v2.BinderRegistry;
import com.smile.gifshow.annotation.provider.v2.Bindings;
import com.velbeno.gifshow.gamelive.model.GameReview;

import io.reactivex.subjects.PublishSubject;

public final class GameReviewAccessorProvider
        implements com.smile.gifshow.annotation.provider.v2.Binder2 {
    /**
     * Null until resolve() runs; bindInto dereferences it, so resolve() must be called before
     * bindInto.
     */
    private Binder2<GameReviewEditFragment> accessor;

    @Override
    public final void bindInto(
            com.smile.gifshow.annotation.provider.v2.AccessorRegistry registry,
            Object target) {
        GameReviewEditFragment fragment = (GameReviewEditFragment) target;

        accessor.resolve().bindInto(registry, fragment);

        registry.putByName("BACKPRESS_PUBLISHER", new Accessor() {
            @Override
            public final Object get() {
                return fragment.backSubject;
            }

            @Override
            public final void set(Object value) {
                PublishSubject subject = (PublishSubject) value;
                fragment.backSubject = subject;
            }
        });

        registry.putByName("GAME_REVIEW_PUBLISH_PUBLISHER", new Accessor() {
            @Override
            public final Object get() {
                return fragment.confirmSubject;
            }

            @Override
            public final void set(Object value) {
                PublishSubject subject = (PublishSubject) value;
                fragment.confirmSubject = subject;
            }
        });

        registry.putByName("GAME_DRAFT_MODEL", new Accessor() {
            @Override
            public final Object get() {
                return fragment.review;
            }

            @Override
            public final void set(Object value) {
                GameReview review = (GameReview) value;
                fragment.review = review;
            }
        });

        // An IllegalArgumentException from putByType is swallowed, so the named entries above stay
        // in place and binding finishes normally.
        try {
            registry.putByType(GameReviewEditFragment.class, new Accessor() {
                @Override
                public final Object get() {
                    return fragment;
                }
            });
        } catch (IllegalArgumentException ignored) {
        }
    }

    @Override
    public final Binder2<GameReviewEditFragment> resolve() {
        // The lookup happens once and is cached; resolve returns this provider, not the binder it
        // found.
        if (this.accessor == null) {
            this.accessor = BinderRegistry.findOrEmpty(GameReviewEditFragment.class);
        }
        return this;
    }

    @Override
    public final com.smile.gifshow.annotation.provider.v2.AccessorRegistry toRegistry(Object target) {
        return Bindings.bind(this, target);
    }
}
