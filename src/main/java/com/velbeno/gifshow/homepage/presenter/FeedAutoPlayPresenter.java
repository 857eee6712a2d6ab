/*
 * Starts feed videos automatically on Wi-Fi by pushing the chosen adapter position into the
 * playPosition subject. Three paths lead there. A successful page load first releases the player
 * view and then posts an auto-play task. A scroll coming to rest triggers it while autoPlayEnabled
 * is set. The subscribers to the auto-play switch and scroll-to-top subjects are attached in
 * onBind. The scroll listener added in onCreate also releases the player view once its card leaves
 * the visible area. The page listener is added on bind and removed on unbind.
 */
package com.velbeno.gifshow.homepage.presenter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import butterknife.BindView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.gamelive.util.ViewUtils;
import com.velbeno.gifshow.homepage.TabState;
import com.velbeno.gifshow.pagelist.PageListener;
import com.velbeno.gifshow.pagelist.PagedList;
import com.velbeno.gifshow.player.PlayerManager;
import com.velbeno.gifshow.util.DimenUtils;
import com.velbeno.utility.NetworkUtil;
import com.velbeno.utility.ThreadUtils;

import io.reactivex.subjects.Subject;

public class FeedAutoPlayPresenter extends PresenterV2 {
    /**
     * Navigation bar height in pixels, read once when the class loads. A card whose top reaches
     * the recycler height minus this value counts as hidden.
     */
    private static final int navBarHeight = DimenUtils.getDimensionPixelSize(R.dimen.navigation_bar_height);

    Subject<Integer> playPosition;
    Subject<Boolean> autoPlaySwitch;
    PlayerManager playerManager;
    TabState tabState;
    Subject<Object> scrollToTopEvent;
    PagedList pageList;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    int pageIndex;
    boolean autoPlayEnabled;
    /**
     * Starts true, and playFromStart clears it.
     */
    boolean firstPlay = true;
    private PageListener pageListener = new PageListener() {
        @Override // com.velbeno.gifshow.pagelist.PageListener
        public final void onLoadStart(boolean firstPage, boolean fromCache) {
        }

        @Override // com.velbeno.gifshow.pagelist.PageListener
        public final void onLoadSuccess(boolean firstPage, boolean fromCache) {
            // Releases the current player view on every successful load, including loads from
            // cache, before any new auto-play is scheduled.
            FeedAutoPlayPresenter.this.playerManager.viewManager.release();
            if (NetworkUtil.isWifiConnected(GifshowApplication.getAppContext())) {
                // A 0 ms delay defers the auto-play task instead of running it inside this
                // listener callback.
                ThreadUtils.postDelayed(new AutoPlayDelayedRunnable(FeedAutoPlayPresenter.this, firstPage), 0L);
            }
        }

        @Override // com.velbeno.gifshow.pagelist.PageListener
        public final void onLoadError(boolean firstPage, Throwable error) {
        }

        @Override // com.velbeno.gifshow.pagelist.PageListener
        public final void onItemsChanged(boolean firstPage) {
        }
    };

    final void tryAutoPlay() {
        int position = ViewUtils.findAutoPlayPosition(this.mRecyclerView);
        // -1 means ViewUtils found nothing to play. A position that tabState already matches for
        // this page is skipped too. For example, position 3 is emitted unless tabState matches
        // (pageIndex, 3).
        if (position == -1 || this.tabState.matches(this.pageIndex, position)) {
            return;
        }
        this.playPosition.onNext(position);
    }

    /**
     * Releases the underlying player before emitting position 0, so playback starts again on the
     * item at position 0. It also records that the first play has happened.
     */
    final void playFromStart() {
        this.playerManager.player.releasePlayer();
        this.playPosition.onNext(0);
        this.firstPlay = false;
    }

    @Override // com.smile.gifmaker.mvps.presenter.PresenterV2
    protected final void onBind() {
        addDisposable(this.autoPlaySwitch.subscribe(new AutoPlayToggleConsumer(this)));
        addDisposable(this.scrollToTopEvent.subscribe(new ScrollToTopConsumer(this)));
        // Paired with removeListener in onUnbind so the same listener is not registered twice
        // across rebinding.
        this.pageList.addListener(this.pageListener);
    }

    @Override // com.smile.gifmaker.mvps.presenter.PresenterV2
    protected final void onUnbind() {
        this.pageList.removeListener(this.pageListener);
    }

    @Override // com.smile.gifmaker.mvps.presenter.PresenterV2
    protected final void onCreate() {
        super.onCreate();
        // Added once in onCreate rather than on every bind, so it stays in place across rebinding.
        this.mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override // android.support.v7.widget.RecyclerView.OnScrollListener
            public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Auto-plays only when scrolling has fully stopped, the switch is on and Wi-Fi is
                // connected.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && FeedAutoPlayPresenter.this.autoPlayEnabled && NetworkUtil.isWifiConnected(GifshowApplication.getAppContext())) {
                    FeedAutoPlayPresenter.this.tryAutoPlay();
                }
            }

            // Releases the player once its item has scrolled above the list or under the navigation bar.
            @Override // android.support.v7.widget.RecyclerView.OnScrollListener
            public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The container must sit two levels deep in attached parents; otherwise the
                // geometry below cannot be read.
                if (FeedAutoPlayPresenter.this.playerManager.container.getParent() == null || FeedAutoPlayPresenter.this.playerManager.container.getParent().getParent() == null) {
                    return;
                }
                // The height is the parent's, while the top is the grandparent's offset within its
                // own parent.
                int height = ((ViewGroup) FeedAutoPlayPresenter.this.playerManager.container.getParent()).getHeight();
                int top = ((ViewGroup) FeedAutoPlayPresenter.this.playerManager.container.getParent().getParent()).getTop();
                // With height 600, a top of -650 gives a bottom of -50, fully above the list, so
                // the view is released; a top of -400 leaves 200 px showing. With a 1920 px list
                // and a 144 px bar, any top of 1776 or more releases.
                if (top < 0) {
                    if (top + height < 0) {
                        FeedAutoPlayPresenter.this.playerManager.viewManager.release();
                    }
                } else if (top >= FeedAutoPlayPresenter.this.mRecyclerView.getHeight() - FeedAutoPlayPresenter.navBarHeight) {
                    FeedAutoPlayPresenter.this.playerManager.viewManager.release();
                }
            }
        });
    }
}
