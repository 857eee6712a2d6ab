/*
 * Binds the header views of a hot-review card to a ReviewBasicInfoPresenter and sends their taps
 * to its handlers, then undoes this in unbind. The constructor looks up each view under the given
 * root with ButterKnife's Utils, which throws if a required id is missing or the view has the
 * wrong type, and stores the view on the target. For each of the five clickable views it also
 * keeps a private reference, so unbind can detach the listener later. unbind may run once; a
 * second call finds target null and throws IllegalStateException.
 */
package com.velbeno.gifshow.gamelive.presenter.gamereco;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.image.KwaiImageView;

public class GameHotReviewItemPresenter$ReviewBasicInfoPresenter_ViewBinding implements Unbinder {
    /**
     * The presenter whose fields are filled here. unbind sets it to null, which is how a repeated
     * unbind is detected.
     */
    private GameHotReviewItemPresenter.ReviewBasicInfoPresenter target;
    /**
     * This field and the next four keep the clickable views, so unbind can remove their listeners
     * after the target's fields have been cleared.
     */
    private View publisherViewRef;
    private View avatarViewRef;
    private View gameNameViewRef;
    private View commentCountViewRef;
    private View upCountViewRef;

    public GameHotReviewItemPresenter$ReviewBasicInfoPresenter_ViewBinding(final GameHotReviewItemPresenter.ReviewBasicInfoPresenter target, View view) {
        this.target = target;
        // The description string is used only in the error message thrown when the id is absent
        // from the layout.
        View view1 = Utils.findRequiredView(view, R.id.review_publisher, "field 'mPublisherView' and method 'openUserProfile'");
        target.mPublisherView = Utils.castView(view1, R.id.review_publisher, "field 'mPublisherView'", TextView.class);
        publisherViewRef = view1;
        // ButterKnife's debouncing listener guards against rapid repeat clicks, so a quick double
        // tap reaches the handler once.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view1) {
                target.openUserProfile(view1);
            }
        });
        // The avatar and the publisher name share openUserProfile, which tells them apart by view
        // id when it logs the tap.
        view1 = Utils.findRequiredView(view, R.id.avatar, "field 'mUserAvatar' and method 'openUserProfile'");
        target.mUserAvatar = Utils.castView(view1, R.id.avatar, "field 'mUserAvatar'", KwaiImageView.class);
        avatarViewRef = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view1) {
                target.openUserProfile(view1);
            }
        });
        view1 = Utils.findRequiredView(view, R.id.game_name, "field 'mGameNameView' and method 'onGameContainerClick'");
        target.mGameNameView = Utils.castView(view1, R.id.game_name, "field 'mGameNameView'", TextView.class);
        gameNameViewRef = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view1) {
                target.onGameContainerClick(view1);
            }
        });
        view1 = Utils.findRequiredView(view, R.id.comment_count, "field 'mCommentCount' and method 'onCommentClick'");
        target.mCommentCount = Utils.castView(view1, R.id.comment_count, "field 'mCommentCount'", TextView.class);
        commentCountViewRef = view1;
        // The comment and like handlers take no view, because they need only the bound review.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view1) {
                target.onCommentClick();
            }
        });
        view1 = Utils.findRequiredView(view, R.id.up_count, "field 'mUpCount' and method 'onLikeButtonClick'");
        target.mUpCount = Utils.castView(view1, R.id.up_count, "field 'mUpCount'", TextView.class);
        upCountViewRef = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view1) {
                target.onLikeButtonClick();
            }
        });
        // These two views are not clickable, so no reference is kept for them.
        target.mReviewTitle = Utils.findRequiredViewAsType(view, R.id.review_title, "field 'mReviewTitle'", TextView.class);
        target.mReviewContentView = Utils.findRequiredViewAsType(view, R.id.review_content, "field 'mReviewContentView'", TextView.class);
    }

    @Override
    public void unbind() {
        GameHotReviewItemPresenter.ReviewBasicInfoPresenter target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so any later call to unbind throws instead of clearing a second time.
        this.target = null;
        target.mPublisherView = null;
        target.mUserAvatar = null;
        target.mGameNameView = null;
        target.mCommentCount = null;
        target.mUpCount = null;
        target.mReviewTitle = null;
        target.mReviewContentView = null;
        // The anonymous listeners capture the target presenter, so removing them stops the views
        // from keeping the presenter reachable.
        this.publisherViewRef.setOnClickListener(null);
        this.publisherViewRef = null;
        this.avatarViewRef.setOnClickListener(null);
        this.avatarViewRef = null;
        this.gameNameViewRef.setOnClickListener(null);
        this.gameNameViewRef = null;
        this.commentCountViewRef.setOnClickListener(null);
        this.commentCountViewRef = null;
        this.upCountViewRef.setOnClickListener(null);
        this.upCountViewRef = null;
    }
}
