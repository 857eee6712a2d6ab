/*
 * Fills and clears the fields of the "more replies" row presenter from a model, looking up each
 * value by type. acceptWith reads four values through Annotations.get in a fixed order: the
 * comment, the action listener, the review and the comment fragment. It throws
 * IllegalArgumentException on the first one missing. The presenter then uses the fragment's
 * recycler view and adapter when it scrolls or folds replies. accept nulls all four fields when
 * the presenter is unbound.
 */
package com.velbeno.gifshow.game.detail.comment.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.gamelive.model.QGameReview;
import com.velbeno.gifshow.gamelive.model.QGameReviewComment;
import com.velbeno.gifshow.game.detail.fragment.GameReviewCommentFragment;

import java.util.HashSet;
import java.util.Set;

public final class GameReviewCommentSubMoreItemBinder implements Receiver {
    private final Set<String> injectedNames = new HashSet<>();
    /**
     * The constructor registers exactly the four types this binder injects.
     */
    private final Set<Class> injectedClasses = new HashSet<>();

    public GameReviewCommentSubMoreItemBinder() {
        injectedClasses.add(QGameReviewComment.class);
        injectedClasses.add(GameReviewCommentActionListener.class);
        injectedClasses.add(QGameReview.class);
        injectedClasses.add(GameReviewCommentFragment.class);
    }

    @Override
    public void acceptWith(Object p, Object model) {
        GameReviewCommentSubMoreItemPresenter presenter =
                (GameReviewCommentSubMoreItemPresenter) p;

        Object comment = Annotations.get(model, QGameReviewComment.class);
        // Because the checks are ordered, a missing later value throws after the earlier fields
        // were already assigned.
        if (comment == null) {
            throw new IllegalArgumentException("mComment 不能为空");
        }
        presenter.comment = (QGameReviewComment) comment;
        Object listener = Annotations.get(model, GameReviewCommentActionListener.class);
        if (listener == null) {
            throw new IllegalArgumentException("mCommentActionListener 不能为空");
        }
        presenter.listener = (GameReviewCommentActionListener) listener;
        Object review = Annotations.get(model, QGameReview.class);
        if (review == null) {
            throw new IllegalArgumentException("mGameReview 不能为空");
        }
        presenter.review = (QGameReview) review;
        // The fragment is required because collapsing scrolls its recycler view and reads its
        // header count.
        Object detailFragment = Annotations.get(model, GameReviewCommentFragment.class);
        if (detailFragment == null) {
            throw new IllegalArgumentException("mGameReviewCommentsFragment 不能为空");
        }
        presenter.detailFragment = (GameReviewCommentFragment) detailFragment;
    }

    @Override
    public void accept(Object p) {
        GameReviewCommentSubMoreItemPresenter presenter =
                (GameReviewCommentSubMoreItemPresenter) p;

        // All four fields are reset so a reused presenter keeps nothing from its last row.
        presenter.comment = null;
        presenter.listener = null;
        presenter.review = null;
        presenter.detailFragment = null;
    }
}
