/*
 * Binds one row of the per-user live notification settings: avatar, name, follower text, a live
 * animation and a switch that turns notifications for that user on or off.
 * LiveNotifyUserItemPresenterInjector fills settingInfo, model and positionProvider, and the
 * ViewBinding class fills the view fields; onBind reads all of them. onBind logs a show event,
 * hands switch changes to SwitchChangeListener, which starts the save request and keeps its handle
 * in switchDisposable, and subscribes GlobalStatusConsumer so the switch follows the global flag.
 * onUnbind hides the animation, removes the attach listener and disposes the pending switch
 * request.
 */
package com.velbeno.gifshow.settings.live.adapter;

import android.view.View;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.smile.gifshow.annotation.registry.Holder;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.plugin.impl.profile.ProfilePlugin;
import com.velbeno.gifshow.settings.live.model.GlobalLiveNoticeSettingInfo;
import com.velbeno.gifshow.settings.live.model.LiveConfigTypes;
import com.velbeno.gifshow.util.DisposableHelper;
import com.velbeno.gifshow.widget.DebouncedClickListener;
import com.velbeno.gifshow.widget.EmojiTextView;
import com.velbeno.gifshow.widget.SlipSwitchButton;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.impl.ImplRegistry;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;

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
     * Stops attachStateListener from being added twice if onBind runs again without an onUnbind in
     * between; onUnbind resets it to false after removing the listener.
     */
    private boolean attachListenerBound;

    GlobalLiveNoticeSettingInfo settingInfo;
    LiveConfigTypes model;
    Holder<Integer> positionProvider;
    /**
     * Handle of the latest switch request. SwitchChangeListener replaces it, and onUnbind disposes
     * it so that request's consumers stop acting on this row.
     */
    Disposable switchDisposable;

    /**
     * The check runs each time the animation view enters a window, so a recycled row that is
     * attached again picks up the current model's living flag; detaching does nothing.
     */
    private View.OnAttachStateChangeListener attachStateListener = new View.OnAttachStateChangeListener() {
        @Override
        public final void onViewAttachedToWindow(View v) {
            // the live animation is only shown while the user is living
            if (LiveNotifyUserItemPresenter.this.model != null && LiveNotifyUserItemPresenter.this.model.living) {
                LiveNotifyUserItemPresenter.this.mLiveAnimLottieView.setVisibility(View.VISIBLE);
                LiveNotifyUserItemPresenter.this.mLiveAnimLottieView.playAnimation();
            } else {
                LiveNotifyUserItemPresenter.this.mLiveAnimLottieView.setVisibility(View.GONE);
            }
        }

        @Override
        public final void onViewDetachedFromWindow(View v) {
        }
    };

    @Override
    protected final void onBind() {
        super.onBind();
        this.mAvatarView.setPlaceHolderImage(R.drawable.detail_avatar_secret);
        this.mAvatarView.bindUrl(this.model.avatar);
        this.mUserNameView.setText(this.model.userName);
        // Each bind installs a fresh listener that reads the model at click time, opens the user's
        // profile and logs a click with action 810 and the current notify state.
        this.mAvatarView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public final void doClick(View v) {
                ImplRegistry.getInstance(ProfilePlugin.class).startUserProfileActivityForCallback((GifshowActivity) LiveNotifyUserItemPresenter.this.getActivity(), LiveNotifyUserItemPresenter.this.model.userId, 0, null);
                String userId = LiveNotifyUserItemPresenter.this.model.userId;
                String userName = LiveNotifyUserItemPresenter.this.model.userName;
                boolean notifyEnabled = LiveNotifyUserItemPresenter.this.model.isNotifyEnabled();
                ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
                contentPackage.userPackage = new ClientContent.UserPackage();
                // emptyIfNull keeps the logged identity and name non-null when the model has no
                // user id or name.
                contentPackage.userPackage.identity = StringUtils.emptyIfNull(userId);
                ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
                elementPackage.type = 1;
                elementPackage.name = StringUtils.emptyIfNull(userName);
                // status 1: notification on, 2: notification off
                elementPackage.status = notifyEnabled ? 1 : 2;
                elementPackage.value = 1.0;
                elementPackage.action = 810;
                ClientLogger.logClickEvent(1, elementPackage, contentPackage);
            }
        });
        // The follow count is formatted into the live_push_user_followed string, and a null count
        // becomes an empty string.
        this.mUserInfoView.setText(String.format(getString(R.string.live_push_user_followed), StringUtils.emptyIfNull(this.model.followCount)));
        if (!this.attachListenerBound) {
            this.attachListenerBound = true;
            this.mLiveAnimLottieView.addOnAttachStateChangeListener(this.attachStateListener);
        }
        // The global flag decides whether the switch can be used; the model's isNotifyEnabled
        // decides which position it shows.
        this.mNotifySwitchButton.setEnabled(this.settingInfo.mGlobalStatus);
        this.mNotifySwitchButton.setSwitch(this.model.isNotifyEnabled(), false);
        this.mNotifySwitchButton.setOnSwitchChangeListener(new SwitchChangeListener(this));
        // Keeps the enabled state in step with later global changes. The subscription is
        // registered through addDisposable, and errors go to the empty consumer, which ignores
        // them.
        addDisposable(this.settingInfo.observable().subscribe(new GlobalStatusConsumer(this), Functions.emptyConsumer()));
        String userName = this.model.userName;
        String userId = this.model.userId;
        // positionProvider is injected only when the target has ADAPTER_POSITION; if it was not,
        // this dereference throws NullPointerException.
        int position = this.positionProvider.get().intValue();
        // For logging, the switch counts as on only when it is both checked and enabled; for
        // example, checked but globally disabled logs status 2.
        boolean switchOn = this.mNotifySwitchButton.getSwitch() && this.mNotifySwitchButton.isEnabled();
        ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
        contentPackage.userPackage = new ClientContent.UserPackage();
        contentPackage.userPackage.identity = StringUtils.emptyIfNull(userId);
        ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
        elementPackage.type = 1;
        elementPackage.index = position;
        elementPackage.name = StringUtils.emptyIfNull(userName);
        elementPackage.value = 1.0;
        elementPackage.status = switchOn ? 1 : 2;
        elementPackage.action = 30524;
        // Logs one show event with action 30524 and the row index on each bind.
        ClientLogger.logShowEvent(3, elementPackage, contentPackage);
    }

    @Override
    protected final void onUnbind() {
        super.onUnbind();
        // Hides the animation so a recycled row does not keep showing it until the next attach
        // decides again.
        this.mLiveAnimLottieView.setVisibility(View.GONE);
        this.mLiveAnimLottieView.removeOnAttachStateChangeListener(this.attachStateListener);
        this.attachListenerBound = false;
        DisposableHelper.dispose(this.switchDisposable);
    }
}
