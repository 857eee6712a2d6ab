/*
 * Drives liking on a slide page. A double tap on the mask view calls doubleTapLike; the tap goes
 * through a GestureDetector that onBind attaches when the mask is a ScaleHelpView. doubleTapLike
 * may copy the debug text to the clipboard, calls likeLogger.like and plays the like animations.
 * The like icon gets its own click listener in onCreate. onBind starts the two subject
 * subscriptions and observes the photo's VideoImageModel, and onDestroy disposes the subscriptions
 * and detaches the detector; unlike sends a PhotoLikeOperation through the detail activity.
 */
package com.velbeno.gifshow.detail.presenter.slide;

import android.animation.Animator;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.detail.PhotoActionHelper;
import com.velbeno.gifshow.detail.PhotoDetailActivity;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.feed.VideoImageModel;
import com.velbeno.gifshow.homepage.feed.FeedUtils;
import com.velbeno.gifshow.operations.PhotoLikeOperation;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.gifshow.util.DisposableHelper;
import com.velbeno.utility.AnimUtils;
import com.velbeno.utility.StringUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

public class SlidePlayPhotoLikePresenter extends PresenterV2 {
    /**
     * The pulse animation on the like image; a new one starts only when none is running.
     */
    private Animator animator;
    QPhoto photo;
    PublishSubject<Boolean> likeSubject;
    PublishSubject<Boolean> unlikeSubject;
    BaseRecyclerFragment likeClickListener;
    PhotoActionHelper likeLogger;
    /**
     * The SlidePlayLikeIconRunnable posted after the frame animation starts, kept so a repeat like
     * can remove it before posting a new one.
     */
    Runnable animEndAction;
    PhotoDetailActivity.PhotoDetailParam detailParam;
    private GestureDetector gestureDetector;
    private GestureDetector.SimpleOnGestureListener gestureListener;
    @BindView(R.id.slide_play_like_image)
    ImageView mLikeImageView;
    @BindView(R.id.like_icon)
    View mLikeIcon;
    @BindView(R.id.like_anim_icon)
    View mLikeAnimIcon;
    @BindView(R.id.mask)
    View mScaleHelpView;
    @BindView(R.id.video_info)
    TextView mVideoDebugInfoText;
    private Disposable likeDisposable;
    private Disposable unlikeDisposable;

    public SlidePlayPhotoLikePresenter() {
        // The listener is built in the constructor, before any view is bound; onBind only creates
        // the detector from it.
        initGestureListener();
    }
    private void initGestureListener() {
        if (gestureListener == null) {
            gestureListener = new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    return doubleTapLike();
                }
            };
        }
    }

    @Override
    protected final void onCreate() {
        super.onCreate();
        mLikeIcon.setOnClickListener(new SlidePlayLikeClickListener(this));
    }

    @Override
    protected final void onBind() {
        // Kept in fields so onDestroy can dispose both.
        likeDisposable = DisposableHelper.disposeAndThen(likeDisposable, new SlidePlayLikeSubscribeFunction(this));
        unlikeDisposable = DisposableHelper.disposeAndThen(unlikeDisposable, new SlidePlayDoubleClickSubscribeFunction(this));
        // The icon's selection follows the photo's current liked state on every bind.
        mLikeIcon.setSelected(photo.isLiked());

        likeLogger = new PhotoActionHelper(photo,
                detailParam.getPreInfo(), FeedUtils.getPhotoDetailActivity(this));
        // A missing id becomes "_". With no previous user id and a previous photo id of 123,
        // expTag is "_/123".
        String preUserId = detailParam.getPreUserId() == null ? "_"
                : detailParam.getPreUserId();
        String preId = detailParam.getPrePhotoId() == null ? "_"
                : detailParam.getPrePhotoId();
        likeLogger.expTag = String.format("%s/%s", preUserId, preId);
        // The detector is created once per presenter and reused across binds.
        if (gestureDetector == null) {
            if (gestureListener == null) {
                initGestureListener();
            }
            gestureDetector = new GestureDetector(gestureListener);
        }
        if (mScaleHelpView instanceof com.velbeno.gifshow.widget.ScaleHelpView) {
            ((com.velbeno.gifshow.widget.ScaleHelpView) mScaleHelpView).addGestureDetector(gestureDetector);
        }

        // Each emission of the photo's VideoImageModel goes to SlidePlayLikeStateConsumer, and the
        // subscription is tied to the fragment held in likeClickListener.
        DisposableHelper.observeUntilDestroy((VideoImageModel) photo.mEntity.get(VideoImageModel.class), likeClickListener)
                .subscribe(new SlidePlayLikeStateConsumer(this));
    }

    @Override
    protected final void onDestroy() {
        DisposableHelper.dispose(likeDisposable);
        DisposableHelper.dispose(unlikeDisposable);
        if (mScaleHelpView instanceof com.velbeno.gifshow.widget.ScaleHelpView && gestureDetector != null) {
            ((com.velbeno.gifshow.widget.ScaleHelpView) mScaleHelpView).removeGestureDetector(gestureDetector);
        }
        super.onDestroy();
    }

    public final boolean doubleTapLike() {
        // 双击点赞：判断是否拷贝视频debug信息
        if (mVideoDebugInfoText != null) {
            // The debug text view is optional and may be absent; when it is present and non-empty,
            // its text is copied as plain text.
            String debugInfo = mVideoDebugInfoText.getText().toString();
            if (!StringUtils.isEmpty((CharSequence) debugInfo)) {
                ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText(null, debugInfo));
            }
        }

        // The liked state is read before likeLogger.like runs, and a null photo counts as not
        // liked.
        boolean liked = photo != null && photo.isLiked();
        likeLogger.like(true, true);
        // While the pulse is still running, this returns false, which leaves the double tap
        // unconsumed and skips the view update.
        if (animator == null || !animator.isRunning()) {
            updateLikeView(liked);
            return true;
        } else {
            return false;
        }
    }

    /**
     * set like icon with animation
     */
    final void updateLikeView(boolean liked) {
        // Only a not-yet-liked state plays the frame animation; an already liked photo gets only
        // the pulse below.
        if (!liked) {
            if (null != mLikeAnimIcon) {
                Drawable drawable = mLikeAnimIcon.getBackground();
                if (drawable != null) {
                    if (drawable instanceof AnimationDrawable) {
                        if (((AnimationDrawable) drawable).isRunning()) {
                            ((AnimationDrawable) drawable).stop();
                        }
                    }
                }
                mLikeIcon.setVisibility(View.INVISIBLE);
                // The background must be an AnimationDrawable here, or the cast throws.
                AnimationDrawable drawableAnimation = (AnimationDrawable) mLikeAnimIcon.getBackground();
                drawableAnimation.setOneShot(true);
                mLikeAnimIcon.setVisibility(View.VISIBLE);

                // A post left by an earlier like is removed first, so only the newest one runs.
                if (null != animEndAction) {
                    mLikeAnimIcon.removeCallbacks(animEndAction);
                    animEndAction = null;
                }
                drawableAnimation.start();
                animEndAction = new SlidePlayLikeIconRunnable(this);
                // The delay is the frame count times the first frame's duration; for example, 20
                // frames of 40 ms give 800 ms.
                mLikeAnimIcon.postDelayed(animEndAction, drawableAnimation.getNumberOfFrames() *
                        drawableAnimation.getDuration(0));
            } else {
                // Without the animated icon, the static icon just shows the photo's liked state.
                mLikeIcon.setSelected(photo.isLiked());
                mLikeIcon.setVisibility(View.VISIBLE);
            }
        }
        if (null == animator || !animator.isRunning()) {
            animator = AnimUtils.playPulseAnimation(mLikeImageView);
        }
    }

    final void unlike() {
        PhotoDetailActivity photoDetailActivity = FeedUtils.getPhotoDetailActivity(this);
        // Nothing happens when no detail activity is found for this presenter.
        if (photoDetailActivity != null) {
            // The referrer is the page URL with "#unlike" appended, and the exp tag comes from the
            // intent's "arg_photo_exp_tag" extra.
            PhotoLikeOperation unLikeOperation = new PhotoLikeOperation(photo, photoDetailActivity.getPageUrl() + "#unlike", photoDetailActivity.getIntent().getStringExtra("arg_photo_exp_tag"));
            unLikeOperation.unlike(photoDetailActivity, new SlidePlayLikeActivityResultListener(this));
        }
    }
}
