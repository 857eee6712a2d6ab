package com.velbeno.gifshow.recycler;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.log.PageLifecycleListener;
import com.velbeno.gifshow.log.period.PeriodLogger;
import com.velbeno.gifshow.pagelist.PageListener;
import com.velbeno.gifshow.pagelist.PagedList;

/**
 * Listens to PagedList loads for one fragment. It publishes page events and reports page actions
 * for first-page results.
 */
public final class RecyclerPageController<MODEL, F extends Fragment> implements PageListener, FragmentProvider<F> {
    private Activity activity;
    PagedList<?, MODEL> dataSource;
    private F fragment;
    private RecyclerHost pageHost;
    private PageLifecycleListener pageLogger;
    private PeriodLogger periodTracker = new PeriodLogger<>();
    private RecyclerEventBus presenter;

    @Override
    public final void onItemsChanged(boolean empty) {
    }

    @Override
    public final void onLoadStart(boolean firstPage, boolean hasMore) {
        // Nothing is published when the activity is null or finishing.
        if (this.activity != null && !this.activity.isFinishing()) {
            this.presenter.publish(new RecyclerEvent(6, this.pageHost, firstPage));
        }
    }

    @Override
    public final void onLoadSuccess(boolean firstPage, boolean hasMore) {
        if (this.activity != null && !this.activity.isFinishing()) {
            // The first-page flag is recorded before the optional report and flushed after it.
            this.periodTracker.onLoaded(firstPage);
            // Action 1 means a first-page success and action 2 a first-page error. Both are sent only
            // inside a GifshowActivity and only if the fragment is a PageLifecycleListener.
            if (firstPage && (this.activity instanceof GifshowActivity)) {
                reportAction(1);
            }
            this.periodTracker.report();
        }
    }

    private void reportAction(int action) {
        if (this.pageLogger != null) {
            this.pageLogger.logPageLeave(action);
        }
    }

    @Override
    public final void onLoadError(boolean firstPage, Throwable error) {
        // Unlike the other callbacks, this does not check whether the activity is finishing.
        if (firstPage && (this.activity instanceof GifshowActivity)) {
            reportAction(2);
        }
    }

    /**
     * Removes only this controller. Listeners added through registerListener stay attached.
     */
    public final void unregisterListener() {
        this.dataSource.removeListener(this);
    }

    public final void registerListener(PageListener listener) {
        this.dataSource.addListener(listener);
    }

    @Override
    public final F getFragment() {
        return this.fragment;
    }

    public RecyclerPageController(F fragment, RecyclerEventBus presenter, PagedList<?, MODEL> dataSource) {
        this.fragment = fragment;
        // The activity is read once here and kept for the controller's lifetime.
        this.activity = fragment.getActivity();
        this.presenter = presenter;
        this.dataSource = dataSource;
        // pageHost and pageLogger stay null when the fragment lacks those interfaces. reportAction
        // checks for a null logger.
        if (fragment instanceof RecyclerHost) {
            this.pageHost = (RecyclerHost) fragment;
        }
        if (fragment instanceof PageLifecycleListener) {
            this.pageLogger = (PageLifecycleListener) fragment;
        }
    }
}
