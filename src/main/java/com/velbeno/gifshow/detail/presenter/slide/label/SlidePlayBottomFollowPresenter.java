/*
 * Shows a follow button under a slide's author and runs the follow action with its animation.
 * onBind sets the button's visibility and the avatar height from login and follow state, syncs the
 * author with the fragment lifecycle through FollowSyncHandler, and wires FollowClickListener to
 * the button. follow either sends a logged-out user to login, or sends the follow request, logs
 * it, and plays a fade, a frame animation and a second fade. The end of that animation hides the
 * button and shrinks the avatar. onUnbind cancels the animation and disposes the sync
 * subscription.
 */
package com.velbeno.gifshow.detail.presenter.slide.label;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.detail.PhotoActionHelper;
import com.velbeno.gifshow.detail.PhotoDetailActivity;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.QPreInfo;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.homepage.feed.FeedUtils;
import com.velbeno.gifshow.log.DetailLogProvider;
import com.velbeno.gifshow.operations.FollowUserHelper;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.gifshow.util.DimenUtils;
import com.velbeno.gifshow.util.DisposableHelper;

import io.reactivex.disposables.Disposable;

public class SlidePlayBottomFollowPresenter extends PresenterV2 {
	/**
	 * Set by follow and kept so that onUnbind can cancel an animation that is still running.
	 */
	AnimatorSet followAnimator;
	QPhoto photo;
	QPreInfo preInfo;
	PhotoDetailActivity.PhotoDetailParam photoDetailParam;
	/**
	 * Its followCount goes up by one for each follow sent from this presenter.
	 */
	DetailLogProvider statCounter;
	BaseRecyclerFragment fragment;

	@BindView(R.id.follow)
	View mFollowView;
	@BindView(R.id.followed)
	View mFollowedView;
	@BindView(R.id.user_name_text_view)
	TextView mNameView;
	@BindView(R.id.avatar_container)
	FrameLayout mAvatarContainer;

	private PhotoActionHelper logger;
	private Disposable subscription;

	@Override
	protected final void onBind() {
		logger = new PhotoActionHelper(photo, preInfo, FeedUtils.getPhotoDetailActivity(this));
		// The button shows for a logged-out viewer, a photo without a user, or an author not yet
		// followed or requested; only a followed author hides it and gets the smaller avatar.
		if (!GifshowApplication.currentUser.isLogined() || photo.getUser() == null || !photo.getUser().isFollowingOrFollowRequesting()) {
			mFollowView.setVisibility(View.VISIBLE);
			updateAvatarHeight(false);
		} else {
			mFollowView.setVisibility(View.INVISIBLE);
			updateAvatarHeight(true);
		}

		final QUser user = photo.getUser();

		if (user != null) {
			// fragment must be set whenever the photo has a user, because its lifecycle is read
			// here.
			user.startSyncWithFragment(fragment.lifecycle());
			subscription = DisposableHelper.disposeAndThen(subscription,
					new FollowSyncHandler(this, user));
		}

		mFollowView.setOnClickListener(new FollowClickListener(this));
	}

	@Override
	protected final void onUnbind() {
		// Cancelling happens before super.onUnbind; Android's Animator.cancel also notifies
		// onAnimationEnd, so the set's end listener still resets the avatar and the views.
		if (followAnimator != null) {
			followAnimator.cancel();
		}
		super.onUnbind();
		DisposableHelper.dispose(subscription);
	}

    final void updateAvatarHeight(boolean follow) {
		// 36dp when following and 60dp otherwise; the LayoutParams are changed in place, so
		// requestLayout is needed for the new height to take effect.
		mAvatarContainer.getLayoutParams().height = follow ? DimenUtils.dpToPx(36.0f) : DimenUtils.dpToPx(60.0f);
		mAvatarContainer.requestLayout();
	}

	final void hideFollowView() {
		// mFollowView is null once the bindings are cleared, so a late call does nothing.
		if (mFollowView != null) {
			mFollowView.setVisibility(View.INVISIBLE);
			resetFollowViews();
		}
	}

    public final void follow() {
		// Without a PhotoDetailActivity nothing happens, not even the login prompt.
		final PhotoDetailActivity activity = FeedUtils.getPhotoDetailActivity(this);
		if (activity != null) {
			if (!GifshowApplication.currentUser.isLogined()) {
				String prompt = GifshowApplication.getAppContext().getString(R.string.login_prompt_follow);
				GifshowApplication.currentUser.loginWithPhotoInfo(photo.getFullSource(),
						"photo_follow", photo, 14, prompt, activity, new FollowLoginCallback(this));
			} else {
				// The log tag joins the previous user id and photo id, using _ for a missing one;
				// a pre-user id of 12 and no pre-photo id give 12/_.
				String expTag = activity.getIntent().getStringExtra("arg_photo_exp_tag");
				String str = String.format("%s/%s",
						photoDetailParam.getPreUserId() == null ? "_" : photoDetailParam.getPreUserId(),
						photoDetailParam.getPrePhotoId() == null ? "_" : photoDetailParam.getPrePhotoId());

				photo.getUser().mPage = "photo";
				FollowUserHelper helper = new FollowUserHelper(photo.getUser(),
						photo.getFullSource(), activity.getPageUrl() + "#follow",
						activity.getDefaultPagePath(), expTag, photo.getExpTag());
				helper.logTag = str;
				helper.followUser(true);

				// The follow status is set to FOLLOWING locally right after followUser is called,
				// without waiting for a result.
				photo.getUser().setFollowStatus(QUser.FollowStatus.FOLLOWING);
				AppPreferences.setHasShownSetAliasHint(false);

				logger.logElementClick("user_follow", 31);
				statCounter.followCount++;

				// Selecting frame 0 and setting one-shot makes the frames play once from the start
				// on each follow.
				AnimationDrawable animFollowed = (AnimationDrawable) mFollowedView.getBackground();
				animFollowed.setOneShot(true);
				animFollowed.selectDrawable(0);

				// Fade out the follow button, play the "followed" frames, then fade those out too
				ObjectAnimator animHide = ObjectAnimator.ofFloat(mFollowView, View.ALPHA, new float[]{1, 0});
				animHide.setDuration(120);
				animHide.addListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animator) {
						mFollowedView.setVisibility(View.VISIBLE);
						animFollowed.start();
					}
				});

				ObjectAnimator animHideFollowed = ObjectAnimator.ofFloat(mFollowedView, View.ALPHA, new float[]{1, 0});
				animHideFollowed.setDuration(200);

				// The delay is frame 0's duration times the frame count, so it matches total
				// playback only when all frames have equal length; 10 frames of 40ms give 200 +
				// 400 = 600ms. Within the sequence the delay counts from the end of animHide,
				// which is when the frames start, so the fade begins 200ms after the last frame.
				int startDelay = 200;
				int numberOfFrames = animFollowed.getNumberOfFrames();
				int duration = animFollowed.getDuration(0);
				animHideFollowed.setStartDelay(startDelay + (duration * numberOfFrames));

				followAnimator = new AnimatorSet();
				// The end handler shrinks the avatar and hides the button, and hiding also
				// restores the button's alpha for the next bind.
				followAnimator.addListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						super.onAnimationEnd(animation);
						updateAvatarHeight(true);
						hideFollowView();
					}
				});
				followAnimator.playSequentially(new Animator[]{animHide, animHideFollowed});
				followAnimator.start();
			}
		}
	}

	final void resetFollowViews() {
		// Restores the button alpha that animHide drove to 0 and rewinds the followed frames;
		// mFollowedView is expected to be bound whenever mFollowView is.
		if (mFollowView != null) {
			mFollowView.setAlpha(1.0f);
			mFollowedView.setVisibility(View.INVISIBLE);
			AnimationDrawable animationDrawable = (AnimationDrawable) mFollowedView.getBackground();
			animationDrawable.selectDrawable(0);
			animationDrawable.stop();
		}
	}
}
