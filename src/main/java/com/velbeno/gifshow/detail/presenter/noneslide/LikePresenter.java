/*
 * Drives a photo's like button. It keeps the button's selected state in step with the video
 * model's liked flag, plays a pulse animation on new likes, and performs like and unlike actions
 * through PhotoActionHelper and PhotoLikeOperation. onBind sets up the click listener, the
 * optional external like subject, model syncing and debug-info click handling. Each like or unlike
 * is reported as a comment action through eventHolder, and onUnbind disposes the subscriptions
 * made in onBind.
 */
package com.velbeno.gifshow.detail.presenter.noneslide;

import android.animation.Animator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.common.base.Optional;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.smile.gifshow.annotation.registry.Holder;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.detail.PhotoActionHelper;
import com.velbeno.gifshow.detail.callback.CommentActionListener;
import com.velbeno.gifshow.detail.view.LikeView;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.QPreInfo;
import com.velbeno.gifshow.entity.feed.VideoImageModel;
import com.velbeno.gifshow.operations.PhotoLikeOperation;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.gifshow.util.DisposableHelper;
import com.velbeno.utility.AnimUtils;
import com.velbeno.utility.ClickHandler;

import io.reactivex.subjects.PublishSubject;

public class LikePresenter extends PresenterV2 {
    @BindView(2131493562) LikeView mLikeView;
    @BindView(2131493561) View mLikeImageView;
    @BindView(2131494270) TextView mVideoDebugInfoText;
    @BindView(2131494141) View mTextureView;
    @BindView(2131493815) View mPosterView;
    @BindView(2131493803) View mPlayerView;

    private Animator likeAnimator;

    Holder<ClickHandler.ViewClickCallback> clickHandlerHolder;
    Holder<CommentActionListener> eventHolder;
    BaseRecyclerFragment itemHelper;
    PhotoActionHelper likeHelper;
    PublishSubject<Boolean> likeStateSubject;
    io.reactivex.subjects.Subject<Boolean> likeSubject;
    // to receive the like button view
    Holder<ImageView> likeImageHolder;
    QPhoto photo;
    VideoImageModel videoModel;

    /**
     * Last like state applied to the view; it is compared with the model so repeated emissions of
     * the same state do nothing.
     */
    private boolean liked;
    /** Don't play like animation. */
    private boolean skipAnimation;

    /**
     * Copied into likeHelper on each bind, so changes take effect at the next bind.
     */
    public boolean enabled = true;

    private QPreInfo preInfo;

    private String pageTag;

    private String pageSubTag;

    public LikePresenter(QPreInfo preInfo, String pageTag, String pageSubTag) {
        this.preInfo = preInfo;
        this.pageTag = pageTag;
        this.pageSubTag = pageSubTag;
    }

    @Override
    public final void onBind() {
        // Suppresses animation for the first state change after bind, so an already-liked photo is
        // only selected. If the check below finds no change, the flag stays set and the next
        // change is also silent.
        skipAnimation = true;
        mLikeView.setOnClickListener(new LikeClickListener(this));
        if (likeSubject != null) {
            likeSubscription = likeSubject.subscribe(new LikeStateConsumer(this));
        }
        videoModel.startSyncWithFragment(itemHelper.lifecycle());
        // Applies the current state before the subscription below delivers later changes.
        updateLikeState(videoModel);
        liked = videoModel.isLiked();

        DisposableHelper.observeUntilDestroy(videoModel, itemHelper)
            .subscribe(this::updateLikeState);

        likeHelper = new PhotoActionHelper(photo, preInfo, (GifshowActivity) getActivity());
        likeHelper.enabled = enabled;
        // Null tags become "_"; e.g. tag "home" with no sub tag gives "home/_".
        likeHelper.expTag = String.format("%s/%s", Optional.fromNullable(pageTag).or("_"), Optional.fromNullable(pageSubTag).or("_"));

        // The same callback goes to clickHandlerHolder when present and to one ClickHandler shared
        // by the three player views.
        ClickHandler.ViewClickCallback callback = new DebugInfoCopyListener(this);
        if (clickHandlerHolder != null) {
            clickHandlerHolder.set(callback);
        }
        ClickHandler mClickHandler = new ClickHandler(null, callback);
        // Only the texture view is null-checked; when it exists, the poster and player views must
        // exist too.
        if (mTextureView != null) {
            mTextureView.setOnClickListener(mClickHandler);
            mPosterView.setOnClickListener(mClickHandler);
            mPlayerView.setOnClickListener(mClickHandler);
        }
        subscription = DisposableHelper.disposeAndThen(subscription, new LikeSubscribeFunction(this));
    }

    /**
     * Do like
     */
    final void doLike() {
        // Logged as a double-tap like; the pulse starts only when no animation is running.
        likeHelper.like(true, false);
        logLikeEvent(true, true);
        if (likeAnimator == null || !likeAnimator.isRunning()) {
            startLikeAnimation();
        }
    }

    private void startLikeAnimation() {
        // Layouts without a like_image view fall back to the view in likeImageHolder and cache it
        // in mLikeImageView; with neither, nothing animates.
        if (mLikeImageView == null) {
            if (likeImageHolder != null) {
                mLikeImageView = likeImageHolder.get();
            }
            if (mLikeImageView == null) {
                return;
            }
        }
        if (likeAnimator == null || !likeAnimator.isRunning()) {
            likeAnimator = AnimUtils.playPulseAnimation(mLikeImageView);
        }
    }

    /**
     * Do unlike
     */
    final void unlike() {
        PhotoActionHelper helper = likeHelper;
        LikeActivityResultCallback callback = new LikeActivityResultCallback(this);
        // The view and the log change only when unlike returns true. The request carries the page
        // URL with "#unlike" and the exp tag from the activity intent.
        if (new PhotoLikeOperation(helper.photo, helper.activity.getPageUrl() + "#unlike",
                helper.activity.getIntent().getStringExtra("arg_photo_exp_tag")).unlike(helper.activity, callback)) {
            mLikeView.setLiked(videoModel.isLiked(), true);
            logLikeEvent(false, false);
        }
    }

    final void logLikeEvent(boolean isAdd, boolean isDoubleTap) {
        CommentActionListener.CommentAction action;
        // Likes send 2 for a double tap and 1 otherwise, with 306; unlikes send 1 with 307.
        // eventHolder must already hold a listener.
        if (isAdd) {
            action = new CommentActionListener.CommentAction(
                isDoubleTap ? 2 : 1,
                306, "photo_like");
        } else {
            action = new CommentActionListener.CommentAction(1, 307, "photo_unlike");
        }
        eventHolder.get().onCommentAdded(action);
    }

    /**
     * Update like status
     */
    final void updateLikeState(VideoImageModel model) {
        // The button's selected state always follows a change, but the pulse and animated setLiked
        // run only for a new like once the first change since bind has passed.
        if (liked != model.isLiked()) {
            liked = model.isLiked();
            mLikeView.setSelected(model.isLiked());
            if (model.isLiked() && !skipAnimation) {
                startLikeAnimation();
                mLikeView.setLiked(model.isLiked(), true);
            }
            skipAnimation = false;
        }
    }

    private io.reactivex.disposables.Disposable subscription;

    private io.reactivex.disposables.Disposable likeSubscription;

    @Override
    protected final void onUnbind() {
        super.onUnbind();
        DisposableHelper.dispose(subscription);
        // Nulled so that a later bind without likeSubject does not dispose a stale subscription
        // again.
        if (likeSubscription != null) {
            likeSubscription.dispose();
            likeSubscription = null;
        }
    }

}
