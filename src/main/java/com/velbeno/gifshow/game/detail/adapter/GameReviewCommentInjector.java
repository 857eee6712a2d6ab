/*
 * Publishes the fields of a GameReviewCommentHolder into an AccessorRegistry so presenters can
 * read and replace them. resolve must run before bindInto, because bindInto calls
 * delegate.resolve() and delegate is set only in resolve. bindInto first applies the delegate's
 * bindings. It then registers the action listener, review and fragment by type, the like map by
 * name, and finally the holder itself by type. toRegistry goes through Bindings.bind.
 */
package com.velbeno.gifshow.game.detail.adapter;

import com.smile.gifshow.annotation.provider.v2.Accessor;
import com.smile.gifshow.annotation.provider.v2.AccessorRegistry;
import com.smile.gifshow.annotation.provider.v2.Binder2;
import com.smile.gifshow.annotation.provider.v2.BinderRegistry;
import com.smile.gifshow.annotation.provider.v2.Bindings;
import com.velbeno.gifshow.game.detail.comment.presenter.GameReviewCommentActionListener;
import com.velbeno.gifshow.game.detail.fragment.GameReviewCommentFragment;
import com.velbeno.gifshow.gamelive.model.QGameReview;

import java.util.Map;

public final class GameReviewCommentInjector implements Binder2 {
    /**
     * Binder found for the holder class through BinderRegistry.findOrEmpty; it stays null until
     * resolve runs.
     */
    private Binder2 delegate;

    @Override
    public final void bindInto(AccessorRegistry outputRegistry, Object object) {
        GameReviewCommentAdapter.GameReviewCommentHolder holder = (GameReviewCommentAdapter.GameReviewCommentHolder) object;
        // The delegate's bindings go in first, and the puts below are added to the same registry
        // after them.
        delegate.resolve().bindInto(outputRegistry, holder);
        // Each accessor reads and writes the holder field directly, so a set through the registry
        // changes what every later get returns.
        outputRegistry.putByType(GameReviewCommentActionListener.class, new Accessor() {

            @Override
            public final Object get() {
                return holder.presenter;
            }

            @Override
            public final void set(Object value) {
                GameReviewCommentActionListener var = (GameReviewCommentActionListener) value;
                holder.presenter = var;
            }
        });
        outputRegistry.putByType(QGameReview.class, new Accessor() {

            @Override
            public final Object get() {
                return holder.gameReview;
            }

            @Override
            public final void set(Object value) {
                QGameReview var = (QGameReview) value;
                holder.gameReview = var;
            }
        });
        outputRegistry.putByType(GameReviewCommentFragment.class, new Accessor() {

            @Override
            public final Object get() {
                return holder.detailFragment;
            }

            @Override
            public final void set(Object value) {
                GameReviewCommentFragment var = (GameReviewCommentFragment) value;
                holder.detailFragment = var;
            }
        });
        // The like map is registered by name rather than by type, so presenters must ask for
        // COMMENT_REQUESTING_LIKE_MAP.
        outputRegistry.putByName("COMMENT_REQUESTING_LIKE_MAP" , new Accessor() {

            @Override
            public final Object get() {
                return holder.requestingLikeMap;
            }

            @Override
            public final void set(Object value) {
                Map var = (Map) value;
                holder.requestingLikeMap = var;
            }
        });
        // An IllegalArgumentException from this put is swallowed, so the holder accessor is
        // skipped when the registry rejects it. The earlier puts are outside the try.
        try {
            outputRegistry.putByType(GameReviewCommentAdapter.GameReviewCommentHolder.class, new Accessor() {

                @Override
                public final Object get() {
                    return holder;
                }
            });
        } catch (IllegalArgumentException iae) {
            // ignored
        }
    }

    @Override
    public final Binder2<GameReviewCommentAdapter.GameReviewCommentHolder> resolve() {
        // Looks the delegate up once and caches it; the method returns this, not the delegate.
        if (delegate == null) {
            delegate = BinderRegistry.findOrEmpty(GameReviewCommentAdapter.GameReviewCommentHolder.class);
        }
        return this;
    }

    @Override
    public final AccessorRegistry toRegistry(Object object) {
        return Bindings.bind(this, object);
    }
}
