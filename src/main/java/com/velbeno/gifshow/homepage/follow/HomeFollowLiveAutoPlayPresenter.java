/*
 * Drives auto-play of live cards in the followed-users list: it decides which card should play and
 * when the shared live player must pause or be released. Scroll events pause playback once the
 * playing card leaves the visible area. When scrolling stops, the presenter publishes the adapter
 * position of the card to auto-play on scrollPositionSubject. A successful page load pauses the
 * player and posts an AutoPlayRunnable, and network changes may show a one-time auto-play tip
 * dialog. isSelected, isAutoPlayEnabled and isDialogShowing gate these paths, and the EventBus
 * registration made in onCreate is undone in onDestroy.
 */
package com.velbeno.gifshow.homepage.follow;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import butterknife.BindView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.freetraffic.FreeTrafficManager;
import com.velbeno.gifshow.gamelive.util.ViewUtils;
import com.velbeno.gifshow.homepage.TabState;
import com.velbeno.gifshow.live.LiveController;
import com.velbeno.gifshow.pagelist.PageListener;
import com.velbeno.gifshow.pagelist.PagedList;
import com.velbeno.gifshow.player.PlayerEventAdapter;
import com.velbeno.gifshow.player.PlayerManager;
import com.velbeno.gifshow.recycler.BaseRecyclerListFragment;
import com.velbeno.gifshow.util.DialogHelper;
import com.velbeno.gifshow.util.DimenUtils;
import com.velbeno.utility.NetworkTypeMonitor;
import com.velbeno.utility.NetworkUtil;
import com.velbeno.utility.ThreadUtils;

import io.reactivex.internal.functions.Functions;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFollowLiveAutoPlayPresenter extends PresenterV2 {
    /**
     * Read once when the class loads; the scroll check treats this many pixels at the bottom of
     * the list as covered by the navigation bar.
     */
    private static final int navigationBarHeight = DimenUtils.getDimensionPixelSize(R.dimen.navigation_bar_height);
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    /**
     * Its matches(0, position) call lets emitVisibleCardPosition skip a position that is already
     * tracked.
     */
    TabState cardMonitor;
    /**
     * Receives the adapter position of the card chosen for auto-play.
     */
    io.reactivex.subjects.Subject<Integer> scrollPositionSubject;
    io.reactivex.subjects.Subject<Boolean> resumeSubject;
    io.reactivex.subjects.Subject<Boolean> pauseSubject;
    io.reactivex.subjects.Subject<Object> refreshSubject;
    /**
     * Read by the onPrepared listener, emitVisibleCardPosition and the network event handler; none
     * of them act while it is false.
     */
    boolean isSelected;
    /**
     * Every auto-play path in this class needs this flag to be true: release once prepared, position
     * publishing and the connectivity tip.
     */
    boolean isAutoPlayEnabled = true;
    final LiveController liveController;
    PagedList liveDelegate;
    final PlayerManager liveStatus;
    BaseRecyclerListFragment recyclerAdapter;
    /**
     * Only onLoadSuccess acts; the other callbacks ignore load start, errors and item changes.
     */
    private PageListener pageChangeListener = new PageListener() {
        @Override
        public final void onLoadStart(boolean firstPage, boolean fromCache) {
        }

        @Override
        public final void onLoadSuccess(boolean firstPage, boolean fromCache) {
            HomeFollowLiveAutoPlayPresenter.this.liveController.pause();
            // A zero delay still defers the runnable rather than running it inside this callback.
            ThreadUtils.postDelayed(new AutoPlayRunnable(HomeFollowLiveAutoPlayPresenter.this, firstPage), 0L);
        }

        @Override
        public final void onLoadError(boolean firstPage, Throwable error) {
        }

        @Override
        public final void onItemsChanged(boolean firstPage) {
        }
    };
    /**
     * While true, the prepared player is not released and network changes show no tip.
     */
    boolean isDialogShowing;

    public HomeFollowLiveAutoPlayPresenter(LiveController liveController) {
        this.liveController = liveController;
        // The controller's live info is cached so the listener and the scroll checks reach the
        // player, view manager and container directly.
        this.liveStatus = liveController.getLiveInfo();
        this.liveStatus.player.setListener(new PlayerEventAdapter() {
            @Override
            public final void onPrepared() {
                // The player is released once prepared only if the player view is showing, the tab
                // is selected, auto-play is on, no dialog is up and the player state is 2 or 4.
                // Otherwise the player stays as it is.
                if (HomeFollowLiveAutoPlayPresenter.this.liveStatus.viewManager.isAttached() && HomeFollowLiveAutoPlayPresenter.this.isSelected && HomeFollowLiveAutoPlayPresenter.this.isAutoPlayEnabled && !HomeFollowLiveAutoPlayPresenter.this.isDialogShowing && (HomeFollowLiveAutoPlayPresenter.this.liveStatus.player.getPlayerState() == 2 || HomeFollowLiveAutoPlayPresenter.this.liveStatus.player.getPlayerState() == 4)) {
                    HomeFollowLiveAutoPlayPresenter.this.liveStatus.player.releasePlayer();
                }
            }
        });
    }

    @Override
    protected final void onCreate() {
        super.onCreate();
        // Needed for onEventMainThread to receive network changes; onDestroy unregisters.
        EventBus.getDefault().register(this);
        this.mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Both levels must be attached, because the height comes from the container's
                // parent and the top offset from its grandparent; a detached card is skipped.
                if (HomeFollowLiveAutoPlayPresenter.this.liveStatus.container.getParent() != null && HomeFollowLiveAutoPlayPresenter.this.liveStatus.container.getParent().getParent() != null) {
                    int height = ((ViewGroup) HomeFollowLiveAutoPlayPresenter.this.liveStatus.container.getParent()).getHeight();
                    int top = ((ViewGroup) HomeFollowLiveAutoPlayPresenter.this.liveStatus.container.getParent().getParent()).getTop();
                    // pause once the card leaves the top or reaches the navigation bar area
                    if (top < 0) {
                        // Example: with height 300, top -200 gives 100, so play continues; top
                        // -350 gives -50, the card is fully above the list, and playback pauses.
                        if (top + height < 0) {
                            HomeFollowLiveAutoPlayPresenter.this.liveController.pause();
                        }
                    } else if (top >= HomeFollowLiveAutoPlayPresenter.this.mRecyclerView.getHeight() - navigationBarHeight) {
                        HomeFollowLiveAutoPlayPresenter.this.liveController.pause();
                    }
                }
            }

            @Override
            public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Choosing a card only when scrolling settles avoids publishing a position for
                // every scrolled frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    HomeFollowLiveAutoPlayPresenter.this.emitVisibleCardPosition();
                }
            }
        });
    }

    @Override
    protected final void onBind() {
        // Each consumer gets this presenter; errors go to the shared error consumer instead of
        // ending the subscription silently.
        addDisposable(this.resumeSubject.subscribe(new AutoPlayToggleConsumer(this), Functions.ERROR_CONSUMER));
        addDisposable(this.pauseSubject.subscribe(new AutoPlayFlagConsumer(this), Functions.ERROR_CONSUMER));
        addDisposable(this.refreshSubject.subscribe(new AutoPlayDeferredConsumer(this), Functions.ERROR_CONSUMER));
        // The fragment's lifecycle events, as an Observable.
        addDisposable(this.recyclerAdapter.lifecycle().subscribe(new FragmentEventConsumer(this), Functions.ERROR_CONSUMER));
        // Paired with the removal in onUnbind so a rebind does not register the listener twice.
        this.liveDelegate.addListener(this.pageChangeListener);
    }

    @Override
    protected final void onUnbind() {
        this.liveDelegate.removeListener(this.pageChangeListener);
    }

    final void emitVisibleCardPosition() {
        if (this.isSelected && this.isAutoPlayEnabled && this.liveDelegate.getItemCount() > 0 && AppPreferences.isFollowLiveAutoPlay()) {
            int playableVideoAdapterPosition = ViewUtils.findAutoPlayPosition(this.mRecyclerView);
            // -1 means no card qualified; a position cardMonitor already matches is not sent
            // again, so settling on the same card does not publish it twice.
            if (playableVideoAdapterPosition != -1 && !this.cardMonitor.matches(0, playableVideoAdapterPosition)) {
                this.scrollPositionSubject.onNext(Integer.valueOf(playableVideoAdapterPosition));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetworkTypeMonitor.ChangedEvent event) {
        // The same gates as auto-play apply, and no tip opens while a dialog is flagged as
        // showing.
        if (this.isSelected && this.isAutoPlayEnabled && !this.isDialogShowing) {
            showAutoPlayTip();
        }
    }

    final void showAutoPlayTip() {
        // The tip needs the first-show flag plus either Wi-Fi or a mobile connection with free
        // traffic active; on any other network nothing happens and the flag stays set for a later
        // change.
        if (AppPreferences.isFirstShowFollowLiveAutoPlayTip() && (NetworkUtil.isWifiConnected(GifshowApplication.getAppContext()) || (NetworkUtil.isMobileConnected(GifshowApplication.getAppContext()) && FreeTrafficManager.getInstance().isFreeTrafficActive()))) {
            DialogHelper.showDialog((GifshowActivity) getActivity(), R.string.follow_live_auto_play_tip, R.string.ok, R.string.cancel, new AutoPlayAcceptListener(this), new AutoPlayDeclineListener(this));
            // Marked done as soon as the dialog opens, so the tip appears once whether the user
            // accepts or declines.
            AppPreferences.markFirstShowFollowLiveAutoPlayTipDone();
        }
    }

    @Override
    protected final void onDestroy() {
        EventBus.getDefault().unregister(this);
        // The controller is released after unregistering, so no network event reaches this
        // presenter once it is gone.
        this.liveController.release();
    }
}
