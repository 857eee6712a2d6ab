/*
 * Drives the follow button on a photo detail toolbar. onBind starts syncing the author with the
 * fragment lifecycle, applies the initial visibility without animation, subscribes a
 * FollowUserConsumer to later user changes, and routes clicks through FollowClickListener. follow
 * either starts a login flow for a logged-out viewer or sends the follow request with logging
 * context and notifies the comment action listener. updateVisibility hides the button, with an
 * optional slide-out, once the author is followed or requested.
 */
package com.velbeno.gifshow.detail.presenter.noneslide.toolbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

import butterknife.BindView;

import com.google.common.base.Optional;
import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.smile.gifshow.AppPreferences;
import com.smile.gifshow.annotation.registry.Holder;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.detail.callback.CommentActionListener;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.QPreInfo;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.homepage.feed.FeedUtils;
import com.velbeno.gifshow.operations.FollowUserHelper;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.gifshow.util.DisposableHelper;

public class FollowPresenter extends PresenterV2 {
    @BindView(2131493339)
    View mView;
    public boolean enabled = false;
    /**
     * This login source is passed to the login flow when a logged-out viewer taps follow.
     */
    private int loginSource;
    /**
     * Created on the first animated hide and reused afterwards, so its end listener is attached
     * only once.
     */
    private ObjectAnimator slideAnimator;
    Holder<CommentActionListener> commentActionHolder;
    BaseRecyclerFragment fragment;
    QPhoto photo;
    QPreInfo preInfo;
    QUser user;
    /**
     * When true, the login flow receives a FollowActivityResultListener; otherwise it receives
     * null.
     */
    private boolean withLoginCallback;

    public FollowPresenter(int i) {
        this.loginSource = i;
        this.withLoginCallback = true;
    }

    @Override
    protected final void onBind() {
        this.user.startSyncWithFragment(this.fragment.lifecycle());
        // Passing false applies the bind-time state at once, with no slide.
        updateVisibility(this.user, false);
        DisposableHelper.observeUntilDestroy(this.user, this.fragment).subscribe(new FollowUserConsumer(this));
        this.mView.setOnClickListener(new FollowClickListener(this));
    }

    public final void follow() {
        GifshowActivity gifshowActivity = FeedUtils.getGifshowActivity(this);
        // Without a GifshowActivity the tap does nothing.
        if (gifshowActivity != null) {
            // A logged-out viewer is sent to login with the follow prompt and the photo's source,
            // and the method returns without following.
            if (!GifshowApplication.currentUser.isLogined()) {
                String prompt = GifshowApplication.getAppContext().getString(R.string.login_prompt_follow);
                FollowActivityResultListener followActivityResultListener = this.withLoginCallback ? new FollowActivityResultListener(this) : null;
                GifshowApplication.currentUser.loginWithPhotoInfo(this.photo.getFullSource(), "photo_follow", this.photo, this.loginSource, prompt, gifshowActivity, followActivityResultListener);
                return;
            }
            // getStringExtra gives null when the launching intent carries no such extra.
            String stringExtra = gifshowActivity.getIntent().getStringExtra("arg_photo_exp_tag");
            // Builds "preUserId/prePhotoId" with "_" for each missing part: user "12" with no
            // photo gives "12/_", and no pre-info at all gives "_/_".
            String format = this.preInfo != null ? String.format("%s/%s", Optional.fromNullable(this.preInfo.mPreUserId).or("_"), Optional.fromNullable(this.preInfo.mPrePhotoId).or("_")) : "_/_";
            this.photo.getUser().mPage = "photo";
            // "#follow" is appended to the page URL, and the page path is taken from the window's
            // decor view.
            FollowUserHelper followUserHelper = new FollowUserHelper(this.user, this.photo.getFullSource(), gifshowActivity.getPageUrl() + "#follow", gifshowActivity.getPagePath(gifshowActivity.getWindow().getDecorView()), stringExtra, this.photo.getExpTag());
            followUserHelper.logTag = format;
            followUserHelper.followUser(false);
            // After the request is sent, the alias hint flag is reset and the listener gets a
            // reply action with code 31 and "user_follow".
            AppPreferences.setHasShownSetAliasHint(false);
            this.commentActionHolder.get().onCommentAdded(CommentActionListener.CommentAction.createReply(31, "user_follow"));
        }
    }

    // Hides the follow button once the user is followed, sliding it out when animated.
    final void updateVisibility(QUser qUser, boolean z) {
        // The button counts as followed only when the viewer is logged in and the user is non-null
        // and following or requesting; any other case shows it again.
        if (GifshowApplication.currentUser.isLogined() && qUser != null && qUser.isFollowingOrFollowRequesting()) {
            // A button that is already gone is left alone, so repeated updates do not replay the
            // slide.
            if (this.mView.getVisibility() != View.GONE) {
                if (!z) {
                    this.mView.setVisibility(View.GONE);
                } else {
                    if (this.slideAnimator == null) {
                        // Slides the button right by its own width, for example 120 px for a
                        // 120-pixel button, over 400 ms.
                        this.slideAnimator = ObjectAnimator.ofFloat(this.mView, View.TRANSLATION_X, new float[]{(float) this.mView.getWidth()});
                        this.slideAnimator.setDuration(400);
                        this.slideAnimator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public final void onAnimationEnd(Animator animator) {
                                // At the end the button is hidden and its offset is reset to 0, so
                                // a later VISIBLE shows it in its usual place.
                                FollowPresenter.this.mView.setVisibility(View.GONE);
                                FollowPresenter.this.mView.setTranslationX(0.0f);
                            }
                        });
                    }
                    // A slide that is already running is not restarted when further updates
                    // arrive.
                    if (!this.slideAnimator.isRunning()) {
                        this.slideAnimator.start();
                    }
                }
            }
        } else {
            this.mView.setVisibility(View.VISIBLE);
        }
    }
}
