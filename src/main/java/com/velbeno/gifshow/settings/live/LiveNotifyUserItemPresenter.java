/*
 * Binds one row of the live-notify settings list from a LiveNotifyUserSwitchInfo: avatar and name,
 * a follower line, the notify switch, and a Lottie animation shown only while the user is live.
 * onBind fills the views and subscribes to the info's observable. onUnbind hides the animation,
 * removes the attach listener and disposes disposable. The attachListenerAdded flag pairs the two
 * calls, so the listener is added once per bind even when the view is bound again.
 */
package com.velbeno.gifshow.settings.live;

import android.view.View;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.image.tools.HeadImageSize;
import com.velbeno.gifshow.plugin.impl.profile.UserProfileParams;
import com.velbeno.gifshow.plugin.impl.profile.ProfilePlugin;
import com.velbeno.gifshow.util.DisposableHelper;
import com.velbeno.gifshow.widget.EmojiTextView;
import com.velbeno.gifshow.widget.SlipSwitchButton;
import com.velbeno.gifshow.widget.DebouncedClickListener;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.impl.ImplRegistry;

public class LiveNotifyUserItemPresenter extends PresenterV2 {
    @BindView(R.id.avatar)
    KwaiImageView mAvatarView;
    @BindView(R.id.live_anim)
    LottieAnimationView mLiveAnimLottieView;
    @BindView(R.id.name)
    EmojiTextView mUserNameView;
    @BindView(R.id.info)
    EmojiTextView mUserInfoView;
    @BindView(R.id.switch_btn)
    SlipSwitchButton mNotifySwitchButton;
    /**
     * Must be set before onBind, which dereferences it without a null check.
     */
    LiveNotifyUserSwitchInfo switchInfo;
    boolean subscribed;
    io.reactivex.disposables.Disposable disposable;
    /**
     * Set when the attach listener is added and reset in onUnbind, so repeated onBind calls
     * without an unbind do not add it twice.
     */
    private boolean attachListenerAdded;
    /**
     * The live state is applied when the Lottie view attaches to a window. It reads whatever
     * switchInfo is current at that moment.
     */
    private View.OnAttachStateChangeListener attachStateListener = new View.OnAttachStateChangeListener() {
        @Override
        public final void onViewAttachedToWindow(View view) {
            // Null info, or a user who is not live, keeps the animation hidden.
            if (switchInfo == null || !switchInfo.mIsLiving) {
                mLiveAnimLottieView.setVisibility(View.GONE);
                return;
            }
            mLiveAnimLottieView.setVisibility(View.VISIBLE);
            mLiveAnimLottieView.playAnimation();
        }

        @Override
        public final void onViewDetachedFromWindow(View view) {
        }
    };

    @Override
    protected final void onBind() {
        super.onBind();
        if (this.switchInfo.getUser() != null) {
            this.mAvatarView.bindAvatar(this.switchInfo.getUser(), HeadImageSize.BIG);
            this.mUserNameView.setText(this.switchInfo.getUser().getDisplayName());
        }
        this.mAvatarView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public final void doClick(View view) {
                // switchInfo is read at click time, so the profile opened is that of the currently
                // bound item. The cast requires the host activity to be a GifshowActivity.
                ImplRegistry.getInstance(ProfilePlugin.class).startUserProfileActivity((GifshowActivity) LiveNotifyUserItemPresenter.this.getActivity(), new UserProfileParams(LiveNotifyUserItemPresenter.this.switchInfo.getUser()));
            }
        });
        if (this.switchInfo.getUser() != null) {
            String numFollowerText = this.switchInfo.getUser().getNumFollowerText();
            // With empty numFollowerText, the count is formatted locally. For example, 5 gives
            // formatCount(5) plus the following string, 1 uses single_following, and -1 shows "0"
            // with single_following because -1 <= 1. With non-empty text, that text is used as
            // given, followed by the follower string.
            CharSequence infoText = (StringUtils.isEmpty(numFollowerText) ? new StringBuilder().append(this.switchInfo.getUser().getNumFollower() == -1 ? "0" : StringUtils.formatCount(this.switchInfo.getUser().getNumFollower())).append(" ").append(getString(this.switchInfo.getUser().getNumFollower() <= 1 ? R.string.single_following : R.string.following)) : new StringBuilder().append(numFollowerText).append(" ").append(getString(R.string.follower))).toString();
            this.mUserInfoView.setText(infoText);
        }
        if (!this.attachListenerAdded) {
            this.attachListenerAdded = true;
            this.mLiveAnimLottieView.addOnAttachStateChangeListener(this.attachStateListener);
        }
        // The switch starts from the parsed notify value.
        this.mNotifySwitchButton.setSwitch(this.switchInfo.mWillNotify, false);
        this.mNotifySwitchButton.setOnSwitchChangeListener(new NotifySwitchChangeListener(this));
        // Each bind subscribes anew, with a consumer that holds this presenter, and hands the
        // subscription to addDisposable.
        addDisposable(this.switchInfo.observable().subscribe(new SwitchInfoChangeConsumer(this)));
    }

    @Override
    protected final void onUnbind() {
        super.onUnbind();
        // Hidden on unbind so a recycled row shows no animation until the attach listener decides
        // again.
        this.mLiveAnimLottieView.setVisibility(View.GONE);
        this.mLiveAnimLottieView.removeOnAttachStateChangeListener(this.attachStateListener);
        // Cleared so the next onBind re-adds the listener that was just removed.
        this.attachListenerAdded = false;
        this.subscribed = false;
        DisposableHelper.dispose(this.disposable);
    }
}
