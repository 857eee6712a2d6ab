/*
 * Holds the shared state of a photo detail page, which presenter binders fetch by type so that
 * presenters read the same views, play module, loggers and flags and exchange events through
 * PublishSubject streams. The subjects and listener collections are created with the object, so
 * emitters and subscribers can use them at once. Views, fragments and the play module start null
 * and are set elsewhere. release tears down the play module and the comment fragment's loader
 * state.
 */
package com.velbeno.gifshow.detail.presenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kwai.async.AsyncSchedulers;
import com.velbeno.gifshow.pagelist.BasePagedLoader;
import com.velbeno.gifshow.detail.BitFlags;
import com.velbeno.gifshow.detail.PhotoDetailContext;
import com.velbeno.gifshow.detail.PhotoPlayerController;
import com.velbeno.gifshow.detail.callback.CommentActionListener;
import com.velbeno.gifshow.detail.event.ChangeScreenVisibleEvent;
import com.velbeno.gifshow.detail.event.DrawableState;
import com.velbeno.gifshow.detail.event.Page;
import com.velbeno.gifshow.detail.event.PlayProgressEvent;
import com.velbeno.gifshow.detail.event.PlayerEvent;
import com.velbeno.gifshow.detail.event.VisibleChangeEvent;
import com.velbeno.gifshow.detail.slideplay.BaseSlidePlayFragment;
import com.velbeno.gifshow.detail.player.DetailVideoPlayModule;
import com.velbeno.gifshow.detail.slideplay.SlidePlayListener;
import com.velbeno.gifshow.detail.slideplay.SlidePlayViewPager;
import com.velbeno.gifshow.fragment.CommentFragment;
import com.velbeno.gifshow.log.DetailLogProvider;
import com.velbeno.gifshow.log.PhotoDetailLogger;
import com.velbeno.gifshow.music.Lyrics;
import com.velbeno.gifshow.recycler.context.CallerContext;
import com.velbeno.gifshow.util.swipe.SwipeInterceptor;
import com.velbeno.utility.listener.ListenerSet;

import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PhotoDetailCallerContext extends CallerContext<PhotoDetailCallerContext> {
    CommentActionListener logListener;
    public CommentFragment commentFragment;
    public boolean enableSlidePlay;
    public boolean fromSlide;
    public SwipeInterceptor horizontalSwipe;
    public RecyclerView recyclerView;
    public SwipeInterceptor verticalSwipe;
    public UserProfileSwipePresenter.ProfileSwipeParams videoHelper;
    public View barrageButton;
    public boolean fullscreen;
    public SlidePlayViewPager slidePlayViewPager;
    public DetailVideoPlayModule videoPlayModule;
    public BaseSlidePlayFragment fragment;
    public PlayProgressEvent playProgressEvent;
    public BitFlags manualPaused;
    /**
     * Starts at a boxed 0 rather than null.
     */
    public Integer scrollDistance = Integer.valueOf(0);
    /**
     * A PublishSubject delivers only items emitted after a subscriber joins, so subscribers must
     * attach before the events they need are posted.
     */
    public PublishSubject<Page> page = PublishSubject.create();
    public PublishSubject<DrawableState> posterEvent = PublishSubject.create();
    public PublishSubject<PlayerEvent> playerEvent = PublishSubject.create();
    public PublishSubject<Boolean> addCommentFragment = PublishSubject.create();
    public PublishSubject<Boolean> commentFragmentOperation = PublishSubject.create();
    public PublishSubject<ChangeScreenVisibleEvent> slideChangeScreenVisible = PublishSubject.create();
    public PublishSubject<Boolean> adjustEvent = PublishSubject.create();
    public PublishSubject<Lyrics> lyric = PublishSubject.create();
    public PublishSubject<Integer> progressBarBottom = PublishSubject.create();
    public PublishSubject<PlayProgressEvent> processEvent = PublishSubject.create();
    public PublishSubject<VisibleChangeEvent> slideScreenVisibilityEvent = PublishSubject.create();
    public PublishSubject<Boolean> showSeekBarEvent = PublishSubject.create();
    public PublishSubject<Boolean> lyricExpandEvent = PublishSubject.create();
    public PublishSubject<Boolean> doubleClickLike = PublishSubject.create();
    public PublishSubject<String> commentAdd = PublishSubject.create();
    public PublishSubject<View> swipeDownFocusView = PublishSubject.create();
    public PhotoDetailLogger logger;
    public PhotoPlayerController playerController;
    public DetailLogProvider logProvider;
    public List<ClientContent.TagPackage> showPackageList;
    /**
     * A HashSet, so adding the same scroll listener twice keeps a single entry.
     */
    public Set<RecyclerView.OnScrollListener> scrollListeners = new HashSet();
    public PhotoDetailContext detailContext;
    public ListenerSet textureListeners = new ListenerSet();
    /**
     * The capacity of 30 only presizes the list; it still grows past that.
     */
    public List<SlidePlayListener> attachListeners = new ArrayList(30);
    /**
     * Boxed, and starts as false.
     */
    public Boolean lyricExpandStatus = Boolean.valueOf(false);
    public boolean adPaused;
    /**
     * A comment fragment type from the comment2 package, held alongside commentFragment; release
     * does not touch it.
     */
    public com.velbeno.gifshow.detail.comment2.CommentFragment detailCommentFragment;

    // Releases the play module and drops the comment fragment's listeners and subscription.
    public final void release() {
        // Each step is null-guarded, so release also works on a context whose play module or
        // comment fragment was never set.
        if (this.videoPlayModule != null) {
            this.videoPlayModule.release();
        }
        if (this.commentFragment != null) {
            // The comment fragment is handled as a BasePagedLoader to reach its dispatcher and
            // pending subscription.
            BasePagedLoader fragment = this.commentFragment;
            // Empties the dispatcher's listener list so that nothing registered on it is called
            // through this loader afterwards.
            fragment.dispatcher.listeners.clear();
            // Disposal runs only when both the pending flowable and its disposable are set; if
            // either is null the subscription is left as it is.
            if (fragment.pendingFlowable != null && fragment.pendingDisposable != null) {
                fragment.pendingFlowable.unsubscribeOn(AsyncSchedulers.ASYNC);
                fragment.pendingDisposable.dispose();
            }
        }
    }

    /**
     * Creates showPackageList, manualPaused and playProgressEvent so they are never null after construction.
     */
    public PhotoDetailCallerContext() {
        this.showPackageList = new ArrayList();
        this.manualPaused = new BitFlags();
        this.playProgressEvent = new PlayProgressEvent();
    }
}
