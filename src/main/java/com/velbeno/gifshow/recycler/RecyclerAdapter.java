/*
 * Base RecyclerView adapter that binds items through presenters and follows a PagedList. Loads
 * arrive through loadListener. Without a DiffCallback, the whole list is copied and
 * notifyDataSetChanged is called. With one, onDataChanged updates the AsyncListDiffer pager,
 * diffing on a shared background executor. Each bind fills the holder's BindState with host,
 * position and the shared extras map before calling the presenter. bindFragmentHost must run
 * before setPageList, since setPageList uses the ExposureTracker created there.
 */
package com.velbeno.gifshow.recycler;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.kwai.android.gzone.R;
import com.kwai.async.AsyncExecutor;
import com.smile.gifmaker.mvps.PresenterContext;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.velbeno.gifshow.log.ExposureTracker;
import com.velbeno.gifshow.log.callback.ValueLogCallback;
import com.velbeno.gifshow.log.click.ClickLogPresenter;
import com.velbeno.gifshow.log.click.ClickLogV2Presenter;
import com.velbeno.gifshow.pagelist.PageListener;
import com.velbeno.gifshow.pagelist.PagedList;
import com.velbeno.gifshow.recycler.diff2.AdapterListUpdateCallback;
import com.velbeno.gifshow.recycler.diff2.AsyncDifferConfig;
import com.velbeno.gifshow.recycler.diff2.AsyncListDiffer;
import com.velbeno.gifshow.recycler.diff2.DiffCallback;
import com.velbeno.gifshow.recycler.diff2.DiffRunnable;
import com.velbeno.gifshow.recycler.diff2.ReadOnlyList;
import com.velbeno.gifshow.recycler.widget.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;

public abstract class RecyclerAdapter<T> extends BaseRecyclerAdapter<T, RecyclerView.ViewHolder> {
    /**
     * One static executor, shared by every adapter instance, runs all background diffs.
     */
    private static final ExecutorService executor = AsyncExecutor.newExecutor("recyclerAdapter", 1);
    /**
     * Passed to presenters in place of a null item, so bind never receives null as the item.
     */
    private static final Object placeholderData = new Object();
    /**
     * Holds every presenter made in onCreateViewHolder, in creation order, so destroyPresenters
     * can destroy each once.
     */
    private final Set<PresenterContext> attachedPresenters = new LinkedHashSet<>();
    private final DiffCallback<T> configuration;
    /**
     * Handed by reference to every bound holder's BindState, so putExtra changes show through
     * holders already bound.
     */
    final Map<String, Object> extraParams = new HashMap<>();
    private PagedList<?, T> dataSource;
    public RecyclerHost<T, Fragment> host;
    /**
     * Registered on the current PagedList by setPageList and removed when that list is replaced or
     * the adapter is detached.
     */
    private PageListener loadListener = new PageListener() {
        @Override
        public final void onItemsChanged(boolean empty) {
            // Without a differ, a change of items changes nothing. With one, the list is refreshed at
            // once.
            if (RecyclerAdapter.this.pager != null) {
                RecyclerAdapter.this.onDataChanged(empty);
            }
        }

        @Override
        public final void onLoadSuccess(boolean empty, boolean hasMore) {
            // While paused, a finished load is not applied to the adapter.
            if (!RecyclerAdapter.this.paused) {
                if (RecyclerAdapter.this.pager != null) {
                    RecyclerAdapter.this.onDataChanged(empty);
                } else {
                    // Without a differ, the adapter keeps its own copy of the page list and
                    // redraws everything.
                    RecyclerAdapter.this.setList(RecyclerAdapter.this.dataSource.copyItems());
                    RecyclerAdapter.this.notifyDataSetChanged();
                }
            }
        }

        @Override
        public final void onLoadError(boolean empty, Throwable error) {
        }

        @Override
        public final void onLoadStart(boolean empty, boolean hasMore) {
        }
    };
    /**
     * Created only by the DiffCallback constructor; null selects the copy-and-notify path in
     * loadListener and onDataChanged.
     */
    public AsyncListDiffer<T> pager;
    /**
     * Set in bindFragmentHost; setPageList calls it, so it must exist by then.
     */
    private ExposureTracker<T> pageSubscriber;
    public boolean paused;
    /** Whether paging is paused (separate from paused, which stops the adapter taking loads); null pages on. */
    public LoadMoreState loadMoreState;

    public static final class LoadMoreState {
        public boolean paused;
    }

    /**
     * Subclasses build each holder; its presenter then gains a click logging presenter and is
     * tracked for destruction.
     */
    public abstract PresenterViewHolder onCreatePresenterHolder(ViewGroup parent, int viewType);

    /**
     * Hook to replace the BindState passed to presenters; returning null, as here, uses the
     * holder's own.
     */
    public PresenterViewHolder.BindState createBindState(PresenterViewHolder.BindState bindState) {
        return null;
    }

    /**
     * Hook for extra bind arguments; null or an empty list keeps the two-argument bind.
     */
    public ArrayList<Object> createBindExtras(int position, PresenterViewHolder holder) {
        return null;
    }

    /**
     * Logger handed to the ExposureTracker in bindFragmentHost; null by default.
     */
    public ValueLogCallback createLogger() {
        return null;
    }

    /**
     * No differ: configuration and pager stay null.
     */
    public RecyclerAdapter() {
        this.configuration = null;
    }

    public RecyclerAdapter(@android.support.annotation.NonNull DiffCallback<T> configuration) {
        super(false);
        this.configuration = configuration;
        AdapterListUpdateCallback listCallback = new AdapterListUpdateCallback(this);
        AsyncDifferConfig.Builder builder = new AsyncDifferConfig.Builder<>(this.configuration);
        builder.backgroundExecutor = executor;
        AsyncDifferConfig config = builder.build();
        // Diff results reach this adapter through AdapterListUpdateCallback; readOnlyItems wraps
        // the differ.
        this.pager = new AsyncListDiffer<>(listCallback, config, this);
        AsyncListDiffer<T> pager = this.pager;
        this.readOnlyItems = new ReadOnlyList<>(pager);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PresenterViewHolder holder = onCreatePresenterHolder(parent, viewType);
        if (holder.presenter != null) {
            // PresenterV2 presenters get ClickLogV2Presenter; all others get ClickLogPresenter.
            if (holder.presenter instanceof PresenterV2) {
                holder.presenter.add(new ClickLogV2Presenter());
            } else {
                holder.presenter.add(new ClickLogPresenter());
            }
        }
        this.attachedPresenters.add(holder.presenter);
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PresenterViewHolder h = (PresenterViewHolder) holder;
        h.itemView.setTag(R.id.item_view_bind_data, getItem(position));
        h.itemView.setTag(R.id.item_view_position, Integer.valueOf(position));
        h.bindModel(this.host);
        h.bindPosition(position);
        h.bindExtras(this.extraParams);
        // The hook receives the holder's BindState after it has been refreshed above.
        PresenterViewHolder.BindState bindState = createBindState(h.bindState);
        Object data = getItem(position);
        if (data == null) {
            data = placeholderData;
        }
        ArrayList<Object> extras = createBindExtras(position, h);
        if (extras == null || extras.isEmpty()) {
            h.presenter.bind(data, bindState == null ? h.bindState : bindState);
            return;
        }
        // The returned list is cloned so the inserts at index 0 leave it unchanged; extras [a, b]
        // with no custom BindState end as [data, h.bindState, a, b].
        ArrayList bindArgs = (ArrayList) extras.clone();
        if (bindState == null) {
            bindArgs.add(0, h.bindState);
        } else {
            bindArgs.add(0, bindState);
        }
        bindArgs.add(0, data);
        h.presenter.bind(bindArgs.toArray());
    }

    /**
     * Requires a non-null list and an earlier bindFragmentHost. The old list stops notifying this
     * adapter before the new one is listened to.
     */
    public void setPageList(PagedList items) {
        if (this.dataSource != null) {
            this.dataSource.removeListener(this.loadListener);
        }
        this.dataSource = items;
        this.dataSource.addListener(this.loadListener);
        this.pageSubscriber.bindRefreshListener();
    }

    /**
     * No differ redraws everything. An empty flag replaces the differ's list at once, without a
     * diff. Otherwise the new copy is diffed against the current list.
     */
    public final void onDataChanged(boolean empty) {
        if (this.pager == null) {
            this.notifyDataSetChanged();
        } else if (empty) {
            AsyncListDiffer<T> pager = this.pager;
            // Raising the generation makes it differ from the one given to any DiffRunnable
            // already scheduled.
            pager.maxScheduledGeneration++;
            pager.readOnlyList = Collections.unmodifiableList(pager.list = this.dataSource.copyItems());
            pager.adapter.notifyDataSetChanged();
        } else {
            AsyncListDiffer<T> pager = this.pager;
            List<T> newList = this.dataSource.copyItems();
            // The lists are compared by reference, not by content.
            if (newList != pager.list) {
                int generation = ++pager.maxScheduledGeneration;
                if (newList == null) {
                    // No new list: all old rows are reported removed, so 4 items give onRemoved(0,
                    // 4).
                    pager.listUpdateCallback.onRemoved(0, pager.list.size());
                    pager.list = null;
                    pager.readOnlyList = Collections.emptyList();
                } else if (pager.list == null) {
                    // No old list: every new row is reported inserted, so 3 items give
                    // onInserted(0, 3).
                    pager.listUpdateCallback.onInserted(0, newList.size());
                    pager.list = newList;
                    pager.readOnlyList = Collections.unmodifiableList(newList);
                } else {
                    // Both lists are present, so the diff is computed in the background
                    pager.running = true;
                    List<T> oldList = pager.list;
                    // The generation taken above travels with the diff; if maxScheduledGeneration
                    // was 4, this diff carries 5.
                    pager.config.backgroundExecutor.execute(new DiffRunnable(pager, oldList, newList, generation));
                }
            }
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Presenters are destroyed and the load listener is removed; the list reference itself is
        // kept.
        destroyPresenters();
        if (this.dataSource != null) {
            this.dataSource.removeListener(this.loadListener);
        }
    }

    public void destroyPresenters() {
        for (PresenterContext presenterContext : this.attachedPresenters) {
            if (presenterContext != null) {
                presenterContext.destroy();
            }
        }
        // Cleared so a later call does not destroy the same presenters again.
        this.attachedPresenters.clear();
    }

    public void bindFragmentHost(RecyclerHost<T, Fragment> fragment) {
        this.host = fragment;
        this.pageSubscriber = new ExposureTracker<>(this.host, this, "", createLogger());
        // Through RxLifecycle, page events feed the ExposureTracker only until the host fragment
        // reaches DESTROY.
        this.host.getPageEvents().compose(RxLifecycle.bindUntilEvent(this.host.lifecycleEvents(), FragmentEvent.DESTROY)).subscribe(this.pageSubscriber);
    }

    /**
     * Reaches every holder, since all of them share this one map.
     */
    public final void putExtra(String name, Object extra) {
        this.extraParams.put(name, extra);
    }
}
