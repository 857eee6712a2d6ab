/*
 * Loads pages through RxJava, appends them to the inherited items and reports start, success and
 * error to listeners. loadNextPage takes one of three paths. The plain path loads from
 * createPageFlowable alone. When a refresh is due and hasNoMoreInitial is true, the load first
 * emits requestInitialPage as a cached result, then the network page; the two are concatenated
 * eagerly, or cut down to the first non-null page. The flags loading, forceRefresh and
 * hasMorePages gate new loads.
 */
package com.velbeno.gifshow.pagelist;

import android.annotation.SuppressLint;

import com.kwai.async.AsyncExecutor;
import com.kwai.async.AsyncSchedulers;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public abstract class BasePagedLoader<PAGE, MODEL> extends BasePagedList<PAGE, MODEL> {
    private static final Scheduler fetchScheduler = Schedulers.from(AsyncExecutor.newExecutor("retrofit-page-list", 1));
    /**
     * Last page delivered; while it is null, isRefreshing is true.
     */
    public PAGE currentPage;
    /**
     * pendingDisposable holds the live subscription; pendingFlowable is set only on the plain path
     * and is cleared when a load finishes or fails.
     */
    public Disposable pendingDisposable;
    public Observable<PAGE> pendingFlowable;
    /**
     * Set from hasMorePage after each page; when it is false, loadNextPage does nothing unless
     * forceRefresh is set.
     */
    public boolean hasMorePages = true;
    /**
     * Prevents overlapping loads; it is cleared when a load finishes or fails, in onEmpty, or when
     * createPageFlowable returns null.
     */
    public boolean loading = false;
    /**
     * Makes the next load a refresh even when pages exist, and lets it run when hasMorePages is
     * false.
     */
    public boolean forceRefresh = false;
    public boolean startedFromCache = false;

    /**
     * Returns the network request for the next page, or null to end paging.
     */
    public abstract Observable<PAGE> createPageFlowable();

    /**
     * Called on the main thread with the live items list, before success is dispatched.
     */
    public abstract void appendPage(PAGE page, List<MODEL> list);

    public abstract boolean hasMorePage(PAGE page);

    /**
     * hasNoMoreInitial and requestInitialPage enable the initial-page path; with their defaults
     * loadNextPage always goes straight to createPageFlowable.
     */
    public boolean hasNoMoreInitial() {
        return false;
    }

    /** Whether the next load brings the first page: the page lists ask it to restart their requests. */
    public boolean isFirstPage() {
        return isRefreshing();
    }

    public PAGE requestInitialPage() {
        return null;
    }

    /**
     * If a load is already running, this call only sets the flag, and that load clears it when it
     * finishes.
     */
    @Override
    public void refreshIfNeeded() {
        this.forceRefresh = true;
        loadNextPage();
    }

    @Override
    public final void markNeedRefresh() {
        this.forceRefresh = true;
    }

    @Override
    public final void onEmpty() {
        // Acts only when a plain-path load has left pendingFlowable set; disposing suppresses the
        // remaining callbacks, so loading is reset here.
        if (this.pendingFlowable != null && this.pendingDisposable != null) {
            this.pendingFlowable.unsubscribeOn(AsyncSchedulers.MAIN);
            this.pendingDisposable.dispose();
            this.loading = false;
        }
    }

    public final void onLoadError(Throwable th) {
        // Read before the flags are cleared, so listeners learn whether the failed load was a
        // refresh.
        boolean isRefreshing = isRefreshing();
        this.loading = false;
        this.forceRefresh = false;
        this.pendingFlowable = null;
        for (PageListener listener : this.dispatcher.listeners) {
            listener.onLoadError(isRefreshing, th);
        }
    }

    @Override
    @SuppressLint("RxJavaEmptyErrorConsumer")
    public final void loadNextPage() {
        // For example, with hasMorePages and forceRefresh both false, the call does nothing.
        if (!this.loading && (this.hasMorePages || this.forceRefresh)) {
            this.loading = true;
            if (isRefreshing() && hasNoMoreInitial()) {
                this.startedFromCache = true;
                this.dispatcher.dispatchLoadStart(isRefreshing(), true);
                // isFirstPage defaults to isRefreshing, which is true here, so this eager branch
                // runs unless a subclass overrides isFirstPage.
                if (isFirstPage()) {
                    // concatArrayEager subscribes to both sources at once but emits the initial
                    // result first; observeOn with delayError true delivers the cached page before
                    // any network error.
                    this.pendingDisposable = Observable.concatArrayEager(initialPageFlowable(), nextPageFlowable()).observeOn(AsyncSchedulers.MAIN, true).subscribe(new Consumer<PageResult<PAGE>>() {
                        @Override
                        public void accept(PageResult<PAGE> pageResult) {
                            // A cached result keeps the load open while the network page is still expected.
                            boolean finished = !(pageResult.fromCache && (BasePagedLoader.this.isFirstPage() || pageResult.page == null));
                            boolean isRefreshing = BasePagedLoader.this.isRefreshing();
                            // A null cached page is skipped: nothing is appended or dispatched,
                            // but the load goes on.
                            if (pageResult.page != null) {
                                BasePagedLoader.this.hasMorePages = BasePagedLoader.this.hasMorePage(pageResult.page);
                                BasePagedLoader.this.appendPage(pageResult.page, BasePagedLoader.this.items);
                                // For example, on a first load with forceRefresh false, the cached
                                // page is reported as refreshing, but the network page then finds
                                // currentPage set and is reported with firstPage false.
                                BasePagedLoader.this.currentPage = pageResult.page;
                                BasePagedLoader.this.dispatcher.dispatchLoadSuccess(isRefreshing, pageResult.fromCache);
                            }
                            // For example, a cached result with isFirstPage true gives finished
                            // false, so loading stays set; the network result has fromCache false,
                            // so it closes the load.
                            if (finished) {
                                BasePagedLoader.this.loading = false;
                                BasePagedLoader.this.forceRefresh = false;
                                BasePagedLoader.this.pendingFlowable = null;
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            BasePagedLoader.this.onLoadError(throwable);
                        }
                    });
                    return;
                }
                // concat subscribes to the network only after the initial result completes, and
                // filter with firstOrError keeps just the first non-null page, then disposes the
                // rest; if neither source yields one, onLoadError receives a
                // NoSuchElementException.
                this.pendingDisposable = Observable.concat(initialPageFlowable(), nextPageFlowable()).observeOn(AsyncSchedulers.MAIN).filter(new Predicate<PageResult<PAGE>>() {
                    @Override
                    public boolean test(PageResult<PAGE> pageResult) {
                        return pageResult.page != null;
                    }
                }).firstOrError().subscribe(new Consumer<PageResult<PAGE>>() {
                    @Override
                    public void accept(PageResult<PAGE> pageResult) {
                        // This branch is taken when isFirstPage is false and the filter passes
                        // only non-null pages, so a cached page gives finished true and ends the
                        // load.
                        boolean finished = !(pageResult.fromCache && (BasePagedLoader.this.isFirstPage() || pageResult.page == null));
                        boolean isRefreshing = BasePagedLoader.this.isRefreshing();
                        if (pageResult.page != null) {
                            BasePagedLoader.this.hasMorePages = BasePagedLoader.this.hasMorePage(pageResult.page);
                            BasePagedLoader.this.appendPage(pageResult.page, BasePagedLoader.this.items);
                            BasePagedLoader.this.currentPage = pageResult.page;
                            BasePagedLoader.this.dispatcher.dispatchLoadSuccess(isRefreshing, pageResult.fromCache);
                        }
                        if (finished) {
                            BasePagedLoader.this.loading = false;
                            BasePagedLoader.this.forceRefresh = false;
                            BasePagedLoader.this.pendingFlowable = null;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        BasePagedLoader.this.onLoadError(throwable);
                    }
                });
                return;
            }
            this.pendingFlowable = createPageFlowable();
            // Paging stops without any listener callback.
            if (this.pendingFlowable == null) {
                this.hasMorePages = false;
                this.loading = false;
                this.forceRefresh = false;
                return;
            }
            this.startedFromCache = false;
            // Listeners get onLoadStart with fromCache false before the request is subscribed.
            this.dispatcher.dispatchLoadStart(isRefreshing(), false);
            // Each page on this path is wrapped with fromCache false, so finished is true.
            this.pendingDisposable = this.pendingFlowable.map(new Function<PAGE, PageResult<PAGE>>() {
                @Override
                public PageResult<PAGE> apply(PAGE page) {
                    return new PageResult<>(page, false);
                }
            }).observeOn(AsyncSchedulers.MAIN).subscribe(new Consumer<PageResult<PAGE>>() {
                @Override
                public void accept(PageResult<PAGE> pageResult) {
                    boolean finished = !(pageResult.fromCache && (BasePagedLoader.this.isFirstPage() || pageResult.page == null));
                    boolean isRefreshing = BasePagedLoader.this.isRefreshing();
                    if (pageResult.page != null) {
                        BasePagedLoader.this.hasMorePages = BasePagedLoader.this.hasMorePage(pageResult.page);
                        BasePagedLoader.this.appendPage(pageResult.page, BasePagedLoader.this.items);
                        BasePagedLoader.this.currentPage = pageResult.page;
                        BasePagedLoader.this.dispatcher.dispatchLoadSuccess(isRefreshing, pageResult.fromCache);
                    }
                    if (finished) {
                        BasePagedLoader.this.loading = false;
                        BasePagedLoader.this.forceRefresh = false;
                        BasePagedLoader.this.pendingFlowable = null;
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    BasePagedLoader.this.onLoadError(throwable);
                }
            });
        }
    }

    private Observable<PageResult<PAGE>> nextPageFlowable() {
        // createPageFlowable is called when loadNextPage assembles the stream, not when it is
        // subscribed.
        return createPageFlowable().flatMap(new Function<PAGE, ObservableSource<PageResult<PAGE>>>() {
            @Override
            public ObservableSource<PageResult<PAGE>> apply(PAGE page) {
                return Observable.just(new PageResult<>(page, false));
            }
        });
    }

    private Observable<PageResult<PAGE>> initialPageFlowable() {
        // requestInitialPage runs on fetchScheduler at subscription.
        return Observable.fromCallable(new InitialPageCallable(this)).subscribeOn(fetchScheduler);
    }

    public final boolean isRefreshing() {
        boolean z = true;
        // For example, with currentPage set and forceRefresh false, the result is false.
        if (!(this.currentPage == null || this.forceRefresh)) {
            z = false;
        }
        return z;
    }

    @Override
    public final boolean hasMore() {
        return this.hasMorePages;
    }

    @Override
    public final PAGE getCurrentPage() {
        return this.currentPage;
    }

    public final List<MODEL> getItems() {
        return this.items;
    }

    @Override
    public final MODEL getItem(int i) {
        return this.items.get(i);
    }

    // A loaded page and whether it was read from the local cache.
    static final class PageResult<PAGE> {
        final PAGE page;
        final boolean fromCache;

        PageResult(PAGE page, boolean fromCache) {
            this.page = page;
            this.fromCache = fromCache;
        }
    }
}
