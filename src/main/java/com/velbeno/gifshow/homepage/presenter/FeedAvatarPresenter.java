/*
 * Shows the logged-in user's small avatar over the feed item that tabState matches for this page
 * and position, and hides it otherwise. The player listener set in the constructor hides the
 * avatar on every reset and shows it when buffering reports state 3 for the matched item. Login
 * and logout events, delivered on the main thread, do the same for that item. Each bind starts the
 * view hidden. The EventBus registration lasts from onCreate to onDestroy.
 */
package com.velbeno.gifshow.homepage.presenter;

import android.view.View;
import butterknife.BindView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.events.LoginEvent;
import com.velbeno.gifshow.events.LogoutEvent;
import com.velbeno.gifshow.homepage.TabState;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.image.tools.HeadImageSize;
import com.velbeno.gifshow.player.PlayerCore;
import com.velbeno.gifshow.player.PlayerEventAdapter;
import com.velbeno.gifshow.player.PlayerManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FeedAvatarPresenter extends PresenterV2 {

    QPhoto photo;

    @BindView(R.id.avatar)
    KwaiImageView mView;
    TabState tabState;
    int pageIndex;
    /**
     * Defaults to -1, so no real item position is assumed until one is assigned.
     */
    int position = -1;

    public FeedAvatarPresenter(PlayerManager playerManager, TabState tabState) {
        this.tabState = tabState;
        // Installed in the constructor, so the callbacks keep a reference to this presenter for as
        // long as the player holds the listener.
        playerManager.player.setListener(new PlayerEventAdapter() {
            @Override // com.velbeno.gifshow.player.PlayerEventAdapter
            public final void onPlayerReset(PlayerCore.PlayHandle state) {
                FeedAvatarPresenter.this.mView.setVisibility(View.GONE);
            }

            @Override // com.velbeno.gifshow.player.PlayerEventAdapter
            public final void onBufferingProgress(int state) {
                // Only buffering state 3 for the matched item shows the avatar; other states leave
                // it unchanged.
                if (FeedAvatarPresenter.this.tabState.matches(FeedAvatarPresenter.this.pageIndex, FeedAvatarPresenter.this.position) && state == 3) {
                    FeedAvatarPresenter.this.showAvatar();
                }
            }
        });
    }

    private void showAvatar() {
        // A logged-out user gets no avatar, and the view keeps its current visibility.
        if (GifshowApplication.currentUser.isLogined()) {
            this.mView.bindAvatar(GifshowApplication.currentUser, HeadImageSize.SMALL);
            this.mView.setVisibility(View.VISIBLE);
        }
    }

    @Override // com.smile.gifmaker.mvps.presenter.PresenterV2
    protected final void onCreate() {
        super.onCreate();
        // Registers for LoginEvent and LogoutEvent; onDestroy unregisters to match.
        EventBus.getDefault().register(this);
    }

    @Override // com.smile.gifmaker.mvps.presenter.PresenterV2
    protected final void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginEvent event) {
        if (this.tabState.matches(this.pageIndex, this.position)) {
            showAvatar();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LogoutEvent event) {
        if (this.tabState.matches(this.pageIndex, this.position)) {
            this.mView.setVisibility(View.GONE);
        }
    }

    @Override // com.smile.gifmaker.mvps.presenter.PresenterV2
    protected final void onBind() {
        // Hidden on each bind. It reappears only through buffering state 3 or a login event for
        // the matched item.
        this.mView.setVisibility(View.GONE);
    }
}
