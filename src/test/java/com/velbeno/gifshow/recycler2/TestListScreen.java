package com.velbeno.gifshow.recycler2;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.smile.gifshow.annotation.inject.Injectors;
import com.smile.gifshow.annotation.provider.v2.BinderRegistry;
import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.pagelist.BasePagedLoader;
import com.velbeno.gifshow.pagelist.PageListener;
import com.velbeno.gifshow.recycler.widget.HeaderFooterAdapter;
import com.velbeno.gifshow.tips.TipsManager;
import com.velbeno.gifshow.tips.TipsType;
import com.velbeno.gifshow.widget.LoadingView;
import com.velbeno.widget.NpaLinearLayoutManager;
import com.velbeno.widget.refresh.RefreshLayout;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

import io.reactivex.Observable;

/**
 * Test helper: a list screen put together from the project's list parts (a page list, a presenter
 * adapter in a header/footer wrapper, a refresh layout and the tips) the way the list fragments
 * join them, with pages served from a queue.
 */
final class TestListScreen implements PageListener {
    /** One page of the test list; nextPage false ends the list. */
    static final class Page {
        final List<String> items;
        final boolean nextPage;

        Page(List<String> items, boolean nextPage) {
            this.items = items;
            this.nextPage = nextPage;
        }
    }

    static final class Loader extends BasePagedLoader<Page, String> {
        final Deque<Observable<Page>> responses = new ArrayDeque<>();

        @Override
        public Observable<Page> createPageFlowable() {
            return responses.poll();
        }

        @Override
        public void appendPage(Page page, List<String> list) {
            if (isRefreshing()) {
                list.clear();
            }
            list.addAll(page.items);
        }

        @Override
        public boolean hasMorePage(Page page) {
            return page.nextPage;
        }
    }

    /** Shows an item's text: the model comes in through the holder's DATA accessor. */
    static final class ItemPresenter extends PresenterV2 {
        String mText;

        @Override
        protected void onBind() {
            ((TextView) getView()).setText(mText);
        }
    }

    static {
        BinderRegistry.register(PresenterAdapter.PresenterHolder.class, new PresenterBinder());
        Injectors.register(ItemPresenter.class, new Receiver() {
            @Override
            public void accept(Object target) {
                ((ItemPresenter) target).mText = null;
            }

            @Override
            public void acceptWith(Object target, Object context) {
                ((ItemPresenter) target).mText = Annotations.getByName(context, "DATA");
            }
        });
    }

    final Loader pageList = new Loader();
    final RefreshLayout refreshLayout;
    final RecyclerView recyclerView;
    final LoadingView footer;
    final PresenterAdapter<String> adapter = new PresenterAdapter<String>() {
        @Override
        public PresenterHolder<String> createHolder(ViewGroup parent) {
            TextView view = new TextView(parent.getContext());
            return new PresenterHolder<>(view, new ItemPresenter(), null);
        }
    };

    TestListScreen(Activity activity) {
        refreshLayout = new RefreshLayout(activity);
        recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new NpaLinearLayoutManager(activity));
        refreshLayout.addView(recyclerView, new FrameLayout.LayoutParams(-1, -1));
        HeaderFooterAdapter wrapper = new HeaderFooterAdapter(adapter);
        footer = new LoadingView(activity);
        footer.setLoadingSize(LoadingView.LoadingSize.SMALL);
        footer.setVisibility(View.INVISIBLE);
        wrapper.addFooterView(footer);
        recyclerView.setAdapter(wrapper);
        activity.setContentView(refreshLayout);
        refreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageList.refreshIfNeeded();
            }
        });
        pageList.addListener(this);
    }

    /** Fired as a request starts: a first page shows the loading tip, a later one the footer. */
    @Override
    public void onLoadFinish(boolean firstPage, boolean fromCache) {
        TipsManager.hideTips(recyclerView, TipsType.EMPTY, TipsType.LOADING_FAILED);
        if (firstPage && !refreshLayout.isRefreshing()) {
            TipsManager.showTips(recyclerView, TipsType.LOADING);
        } else if (!firstPage) {
            footer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadSuccess(boolean firstPage, boolean fromCache) {
        hideLoading();
        adapter.clear().addAll(pageList.copyItems());
        adapter.notifyDataSetChanged();
        if (pageList.isEmpty()) {
            TipsManager.showTips(recyclerView, TipsType.EMPTY);
        }
    }

    @Override
    public void onLoadError(boolean firstPage, Throwable error) {
        hideLoading();
        if (firstPage && pageList.isEmpty()) {
            TipsManager.showLoadingFailed(recyclerView, error.getMessage(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pageList.refreshIfNeeded();
                }
            });
        }
    }

    @Override
    public void onLoadStart(boolean cleared) {
    }

    private void hideLoading() {
        refreshLayout.setRefreshing(false);
        TipsManager.hideTips(recyclerView, TipsType.LOADING);
        footer.setVisibility(View.INVISIBLE);
    }
}
