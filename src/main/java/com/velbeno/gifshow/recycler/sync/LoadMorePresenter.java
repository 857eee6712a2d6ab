/*
 * Asks a paged list for its next page when a RecyclerView is scrolled to its end. onBind wraps the
 * injected RecyclerView in a ScrollChecker and installs one scroll listener. Each scroll or drag
 * start runs checkLoadMore, which reads the PagedList and adapter afresh from the host and
 * compares the last laid-out child's position with the item count. onUnbind removes the listener.
 */
package com.velbeno.gifshow.recycler.sync;

import android.support.v7.widget.RecyclerView;

import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.pagelist.PagedList;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.gifshow.recycler.RecyclerHost;

public class LoadMorePresenter extends PresenterV2 {
    RecyclerView recyclerView;
    private ScrollChecker scrollChecker;
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Starting a drag also runs the check, so a list already showing its last item can
            // load more even if no scroll distance follows.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                checkLoadMore();
            }
        }

        @Override
        public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            checkLoadMore();
        }

        // Loads the next page once the last visible child is the last item
        private void checkLoadMore() {
            PagedList list = LoadMorePresenter.this.host.getDataSource();
            if (LoadMorePresenter.this.scrollChecker != null) {
                ScrollChecker scrollChecker = LoadMorePresenter.this.scrollChecker;
                RecyclerAdapter adapter = LoadMorePresenter.this.host.getPageList();
                RecyclerView.LayoutManager layoutManager = scrollChecker.recyclerView.getLayoutManager();
                // No check runs until children are laid out and the list holds at least one item.
                if (layoutManager.getChildCount() > 0 && list != null && list.copyItems() != null && !list.copyItems().isEmpty()) {
                    int itemCount = layoutManager.getItemCount();
                    RecyclerView.LayoutParams viewHolder = (RecyclerView.LayoutParams) layoutManager.getChildAt(layoutManager.getChildCount() - 1).getLayoutParams();
                    // reverseLayout is always false from ScrollChecker, so the adapter position is
                    // used. With 20 items, position 19 gives 1 and loads, while 18 gives 2 and
                    // waits. NO_POSITION (-1) gives 21 and waits.
                    if (itemCount - (scrollChecker.reverseLayout ? viewHolder.getViewLayoutPosition() : viewHolder.getViewAdapterPosition()) <= 1) {
                        if (adapter.loadMoreState == null || !adapter.loadMoreState.paused) {
                            list.loadNextPage();
                        }
                    }
                }
            }
        }
    };
    private final RecyclerHost host;

    public LoadMorePresenter(RecyclerHost host) {
        this.host = host;
    }

    @Override
    protected final void onBind() {
        super.onBind();
        this.scrollChecker = new ScrollChecker(this.recyclerView);
        // RecyclerView keeps duplicate scroll listeners, so removing first leaves exactly one
        // registration after repeated binds.
        this.recyclerView.removeOnScrollListener(this.scrollListener);
        this.recyclerView.addOnScrollListener(this.scrollListener);
    }

    @Override
    protected final void onUnbind() {
        super.onUnbind();
        this.recyclerView.removeOnScrollListener(this.scrollListener);
    }
}
