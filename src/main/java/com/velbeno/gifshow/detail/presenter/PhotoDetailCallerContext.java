package com.velbeno.gifshow.detail.presenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kwai.async.AsyncSchedulers;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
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
import com.velbeno.gifshow.detail.helper.DetailPageHelper;
import com.velbeno.gifshow.detail.player.DetailVideoPlayModule;
import com.velbeno.gifshow.detail.slideplay.SlidePlayListener;
import com.velbeno.gifshow.detail.slideplay.SlidePlayViewPager;
import com.velbeno.gifshow.detail.comment2.CommentFragment;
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

/**
 * Shared state for the photo detail page: views, helpers, flags, and the subjects through which
 * presenters exchange events.
 */
public class PhotoDetailCallerContext extends CallerContext<PhotoDetailCallerContext> {
    CommentActionListener detailPlayerHelper;
    public CommentFragment fragmentHelper;
    public boolean isPaused;
    public boolean isSlideActive;
    public SwipeInterceptor leftSwipeHelper;
    public RecyclerView recyclerView;
    public SwipeInterceptor rightSwipeHelper;
    public DetailVideoPresenter.DetailVideoHelper videoHelper;
    public View posterView;
    public boolean isSlideEnabled;
    public SlidePlayViewPager slideViewPager;
    public DetailVideoPlayModule playModule;
    public DetailPageHelper pageHelper;
    public PlayProgressEvent pageEvent;
    public BitFlags detailHelper;
    /**
     * Starts at 0 rather than null, so unboxing does not throw.
     */
    public Integer pageIndex = Integer.valueOf(0);
    /**
     * The subjects exist from construction, so presenters can subscribe at any time. A
     * PublishSubject does not replay, so later subscribers miss earlier emissions.
     */
    public PublishSubject<Page> pageSubject = PublishSubject.create();
    public PublishSubject<DrawableState> coverEventSubject = PublishSubject.create();
    public PublishSubject<PlayerEvent> playerEventSubject = PublishSubject.create();
    public PublishSubject<Boolean> startSubject = PublishSubject.create();
    public PublishSubject<Boolean> visibleSubject = PublishSubject.create();
    public PublishSubject<ChangeScreenVisibleEvent> screenVisibleSubject = PublishSubject.create();
    public PublishSubject<Boolean> attachSubject = PublishSubject.create();
    public PublishSubject<Lyrics> lyricsSubject = PublishSubject.create();
    public PublishSubject<Integer> progressSubject = PublishSubject.create();
    public PublishSubject<PlayProgressEvent> detailEventSubject = PublishSubject.create();
    public PublishSubject<VisibleChangeEvent> lifecycleEventSubject = PublishSubject.create();
    public PublishSubject<Boolean> pauseSubject = PublishSubject.create();
    public PublishSubject<Boolean> finishSubject = PublishSubject.create();
    public PublishSubject<Boolean> refreshSubject = PublishSubject.create();
    public PublishSubject<String> commentSubject = PublishSubject.create();
    public PublishSubject<View> viewSubject = PublishSubject.create();
    public PhotoDetailLogger photoDetailLogger;
    public PhotoPlayerController detailState;
    public DetailLogProvider logSession;
    public List<ClientContent.TagPackage> tagPackages;
    /**
     * The collections start empty rather than null, so presenters can add to them right away.
     */
    public Set<RecyclerView.OnScrollListener> scrollListeners = new HashSet();
    public PhotoDetailContext detailParam;
    public ListenerSet listenerSet = new ListenerSet();
    /**
     * The capacity of 30 only presizes the list, which can still grow past it.
     */
    public List<SlidePlayListener> slidePlayItems = new ArrayList(30);
    /**
     * Starts false rather than null, so unboxing does not throw.
     */
    public Boolean slideEnabled = Boolean.valueOf(false);
    public boolean isCommentShown;

    // Releases the play module and drops the comment fragment's listeners and subscription.
    public final void release() {
        // Each part is skipped when null, so this can be called even if setup never finished.
        if (this.playModule != null) {
            this.playModule.release();
        }
        if (this.fragmentHelper != null) {
            BaseRecyclerFragment fragment = this.fragmentHelper;
            // The listeners are cleared even when no subscription exists.
            fragment.listenerHolder.listeners.clear();
            // The subscription is disposed only when both the observable and the disposable are
            // set.
            if (fragment.observable != null && fragment.disposable != null) {
                fragment.observable.unsubscribeOn(AsyncSchedulers.ASYNC);
                fragment.disposable.dispose();
            }
        }
    }

    /**
     * Creates tagPackages, detailHelper and pageEvent so they are never null after construction.
     */
    public PhotoDetailCallerContext() {
        this.tagPackages = new ArrayList();
        this.detailHelper = new BitFlags();
        this.pageEvent = new PlayProgressEvent();
    }
}
