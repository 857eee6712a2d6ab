/*
 * Flattens the top-level comments on a game review into the rows a RecyclerView shows: each
 * comment, then its visible sub comments, then an optional synthetic more row. The base adapter's
 * items hold the top-level comments, and comments holds the flattened rows. Add, remove, clear and
 * setList each end in rebuildVisibleComments, so the two lists stay in step. getItemCount, getItem
 * and getItemViewType read only the flattened rows. onCreatePresenterHolder picks a layout and
 * presenter set per row type, and createBindState gives each holder the review, the action
 * presenter, the shared like-request map and the fragment.
 */
package com.velbeno.gifshow.game.detail.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.game.detail.comment.presenter.GameReviewCommentActionListener;
import com.velbeno.gifshow.game.detail.comment.presenter.GameReviewCommentAuthorPresenter;
import com.velbeno.gifshow.game.detail.comment.presenter.GameReviewCommentAvatarPresenter;
import com.velbeno.gifshow.game.detail.comment.presenter.GameReviewCommentClickPresenter;
import com.velbeno.gifshow.game.detail.comment.presenter.GameReviewCommentContentPresenter;
import com.velbeno.gifshow.game.detail.comment.presenter.GameReviewCommentCreateTimePresenter;
import com.velbeno.gifshow.game.detail.comment.presenter.GameReviewCommentItemLayoutPresenter;
import com.velbeno.gifshow.game.detail.comment.presenter.GameReviewCommentLikePresenter;
import com.velbeno.gifshow.game.detail.comment.presenter.GameReviewCommentMorePresenter;
import com.velbeno.gifshow.game.detail.comment.presenter.GameReviewCommentPresenter;
import com.velbeno.gifshow.game.detail.comment.presenter.GameReviewCommentReplyAuthorPresenter;
import com.velbeno.gifshow.game.detail.comment.presenter.GameReviewCommentSendStatusPresenter;
import com.velbeno.gifshow.game.detail.comment.presenter.GameReviewCommentSubMoreItemPresenter;
import com.velbeno.gifshow.game.detail.fragment.GameReviewCommentFragment;
import com.velbeno.gifshow.gamelive.model.QGameReview;
import com.velbeno.gifshow.gamelive.model.QGameReviewComment;
import com.velbeno.gifshow.recycler.PresenterViewHolder;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.gifshow.recycler.widget.BaseRecyclerAdapter;
import com.velbeno.utility.TouchUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class GameReviewCommentAdapter extends RecyclerAdapter<QGameReviewComment> {

    /**
     * Handles comment actions for this review; it is built in the constructor and handed to every
     * holder by createBindState.
     */
    public GameReviewCommentActionListener presenter;

    private final QGameReview gameReview;

    /**
     * Flattened rows derived from items; it is cleared and refilled on every rebuild, so edits
     * made directly here are lost at the next change.
     */
    private List<QGameReviewComment> comments;

    /**
     * Package-private so the listeners and runnables in this package can reach its recycler view,
     * its adapter's header count and its empty state.
     */
    GameReviewCommentFragment detailFragment;

    /**
     * One map shared by every holder; GameReviewCommentInjector publishes it under the name
     * COMMENT_REQUESTING_LIKE_MAP.
     */
    private Map<String, Boolean> requestingLikeMap = new HashMap<>();

    public GameReviewCommentAdapter(QGameReview review, GameReviewCommentFragment fragment) {
        this.gameReview = review;
        this.detailFragment = fragment;
        this.comments = new ArrayList();
        this.presenter = new GameReviewCommentPresenter(gameReview, fragment);
    }

    @Override
    public final int getItemCount() {
        // Counts flattened rows, not top-level comments: one comment with two visible sub comments
        // and a more row counts as 4.
        return this.comments.size();
    }

    private QGameReviewComment getComment(int i) {
        return this.comments.get(i);
    }

    @Override
    public final QGameReviewComment getItem(int i) {
        return getComment(i);
    }

    @Override
    public final int indexOf(QGameReviewComment comment) {
        // Searches the flattened rows, so the result is a row position, or -1 when absent.
        return this.comments.indexOf(comment);
    }

    @Override
    public final BaseRecyclerAdapter add(QGameReviewComment comment) {
        // New comments always go to the top through addComment with index 0.
        return addComment(0, comment);
    }

    @Override
    public final BaseRecyclerAdapter addAll(@android.support.annotation.NonNull Collection collection) {
        return this;
    }

    @Override
    public final void setList(List<QGameReviewComment>  paramList)
    {
        // The base list is replaced first, so the rebuild reads the new items.
        super.setList(paramList);
        rebuildVisibleComments();
    }


    /**
     * A sub comment goes to the head of its parent's sub-comment list; attemptCreateSubComment
     * runs first so that list exists. A top-level comment goes to the head of items. Both paths
     * rebuild the rows.
     */
    public final BaseRecyclerAdapter<QGameReviewComment, RecyclerView.ViewHolder> addComment(int index, @android.support.annotation.NonNull QGameReviewComment qGameReviewComment)
    {
        if (qGameReviewComment.isSub())
        {
            qGameReviewComment.mParent.attemptCreateSubComment();
            if (qGameReviewComment.mParent.mSubComment.mComments.size() < 0) {
                return this;
            }
            qGameReviewComment.mParent.mSubComment.add(0, qGameReviewComment);
            rebuildVisibleComments();
            return this;
        }
        if (this.items.size() >= 0)
        {
            this.items.add(0, qGameReviewComment);
            rebuildVisibleComments();
        }
        return this;
    }

    @Override
    public final BaseRecyclerAdapter<QGameReviewComment, RecyclerView.ViewHolder> remove(QGameReviewComment paramQGameReviewComment)
    {
        // A null comment is ignored.
        if (paramQGameReviewComment != null)
        {
            if (paramQGameReviewComment.isSub())
            {
                // A sub comment is taken out of its parent's list only when the parent has sub
                // comments; the rows are rebuilt in both cases.
                if (paramQGameReviewComment.mParent.hasSub()) {
                    paramQGameReviewComment.mParent.mSubComment.mComments.remove(paramQGameReviewComment);
                }
                rebuildVisibleComments();
                return this;
            }
            this.items.remove(paramQGameReviewComment);
            rebuildVisibleComments();
        }
        return this;
    }

    @Override
    public final BaseRecyclerAdapter clear()
    {
        this.items.clear();
        rebuildVisibleComments();
        return this;
    }

    /**
     * Null-safe row lookup; SubCommentRefreshListener compares its result against the on-screen
     * range.
     */
    public final int indexOfVisible(QGameReviewComment paramQGameReviewComment)
    {
        if ((this.comments == null) || (paramQGameReviewComment == null)) {
            return -1;
        }
        return this.comments.indexOf(paramQGameReviewComment);
    }

    /**
     * Rebuilds rows in order: each top-level comment, then its sub comments after sortList
     * (skipping those whose entity is hidden), then a new more row if showExpandOrCollapse is
     * true. Example: comment A with sub comments B and hidden C, plus a more row, gives A, B,
     * more. The fragment is told whether there are rows: false for no items, true otherwise.
     */
    public final void rebuildVisibleComments()
    {
        this.comments.clear();
        if ( (this.items.size() == 0)) {
            this.detailFragment.updateEmptyState(false);
        } else {
            for (QGameReviewComment qGameReviewComment : this.items) {
                this.comments.add(qGameReviewComment);
                if (qGameReviewComment.hasSub()) {
                    qGameReviewComment.mSubComment.sortList();
                    for (QGameReviewComment qGameReviewComment1 : qGameReviewComment.mSubComment.mComments ) {
                        if  (!qGameReviewComment1.getEntity().mIsHide) {
                            this.comments.add(qGameReviewComment1);
                        }
                    }
                }
                if (qGameReviewComment.showExpandOrCollapse()) {
                    // The more row is a fresh comment with mIsMore set and its parent set to the
                    // comment, so its presenter knows which comment it expands.
                    QGameReviewComment qGameReviewComment1 = new QGameReviewComment();
                    qGameReviewComment1.getEntity().mIsMore = true;
                    qGameReviewComment1.mParent = qGameReviewComment;
                    this.comments.add(qGameReviewComment1);
                } else if ((qGameReviewComment.hasSub()) && (qGameReviewComment.getEntity().mIsOpen)) {
                    qGameReviewComment.mSubComment.showAllComment();
                }
            }
            this.detailFragment.updateEmptyState(true);
        }
    }
    @Override
    public final int getItemViewType(int position) {
        QGameReviewComment comment = getComment(position);
        // The more check comes first, so a more row is type 2 whatever isSub says;
        // onCreatePresenterHolder relies on the same codes.
        if (comment.getEntity().mIsMore) {
            return 2;
        }

        if (comment.isSub()) {
            return 1;
        }
        return 0;
    }

    /**
     * Layout and presenter set are chosen by the same type codes as getItemViewType(int); both must change
     * together.
     */
    @Override
    public final PresenterViewHolder onCreatePresenterHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == 2) {
            view = TouchUtils.inflateView(parent, R.layout.list_item_game_review_sub_comment_more);
        } else if (viewType == 1) {
            view = TouchUtils.inflateView(parent, R.layout.list_item_game_review_sub_comment);
        } else {
            view = TouchUtils.inflateView(parent, R.layout.list_item_game_review_comment);
        }
        PresenterV2 presenterV2 = new PresenterV2();
        // Type 0 (top-level comment) gets the full presenter set, plus a more presenter whose
        // expand listener is SubCommentExpandListener.
        if (viewType == 0) {
            PresenterV2 commentPresenters = presenterV2.add(new GameReviewCommentClickPresenter()).add(new GameReviewCommentAvatarPresenter())
                    .add(new GameReviewCommentContentPresenter()).add(new GameReviewCommentAuthorPresenter())
                    .add(new GameReviewCommentItemLayoutPresenter()).add(new GameReviewCommentSendStatusPresenter())
                    .add(new GameReviewCommentCreateTimePresenter()).add(new GameReviewCommentLikePresenter());
            GameReviewCommentMorePresenter gameReviewCommentMorePresenter = new GameReviewCommentMorePresenter();
            gameReviewCommentMorePresenter.expandListener = new SubCommentExpandListener(this);
            commentPresenters.add(gameReviewCommentMorePresenter);
        } else if (viewType == 1) {
            // Type 1 (sub comment) gets only the click, reply-author, layout and send-status
            // presenters.
            presenterV2.add(new GameReviewCommentClickPresenter()).add(new GameReviewCommentReplyAuthorPresenter())
                    .add(new GameReviewCommentItemLayoutPresenter()).add(new GameReviewCommentSendStatusPresenter());
        } else if ((viewType == 2)) {
            // Type 2 (more row) has only the sub-more presenter, with SubCommentRefreshListener as
            // its callback.
            GameReviewCommentSubMoreItemPresenter gameReviewCommentSubMoreItemPresenter = new GameReviewCommentSubMoreItemPresenter();
            gameReviewCommentSubMoreItemPresenter.callback = new SubCommentRefreshListener(this);
            presenterV2.add(gameReviewCommentSubMoreItemPresenter);
        }
        return new PresenterViewHolder(view, presenterV2);
    }

    @Override
    public final PresenterViewHolder.BindState createBindState(PresenterViewHolder.BindState bindState) {
        // Every holder shares the same review, action presenter, like map and fragment instances
        // from this adapter.
        return new GameReviewCommentHolder(bindState, gameReview, presenter, requestingLikeMap, detailFragment);
    }

    /**
     * Bind state whose fields GameReviewCommentInjector exposes to presenters by type or by name.
     */
    public static class GameReviewCommentHolder extends PresenterViewHolder.BindState {
        public QGameReview gameReview;
        public GameReviewCommentActionListener presenter;
        public Map<String, Boolean> requestingLikeMap;
        public GameReviewCommentFragment detailFragment;

        public GameReviewCommentHolder(PresenterViewHolder.BindState bindState, QGameReview qGameReview, GameReviewCommentActionListener actionListener, Map<String, Boolean> likeMap, GameReviewCommentFragment gameReviewCommentFragment) {
            super(bindState);

            this.gameReview = qGameReview;
            this.presenter = actionListener;
            this.requestingLikeMap = likeMap;
            this.detailFragment = gameReviewCommentFragment;
        }
    }
}
