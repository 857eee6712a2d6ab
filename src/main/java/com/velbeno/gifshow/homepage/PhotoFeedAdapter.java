/*
 * Recycler adapter for the QPhoto feed. Each view holder gets its own PresenterV2 group of eleven
 * item presenters, several built with the context's PlayerManager and TabState, and every bind
 * receives the HomeTabContext as its only extra. Once bound to a fragment host, the adapter
 * forwards the host's page events to a CoverShowReporter until the fragment is destroyed. It also
 * watches rows attaching and detaching to mark photos shown or hidden, and logs when the last row
 * appears while more data remains.
 */
package com.velbeno.gifshow.homepage;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.homepage.presenter.FeedAvatarPresenter;
import com.velbeno.gifshow.homepage.presenter.FeedBlurCoverPresenter;
import com.velbeno.gifshow.homepage.presenter.FeedCommentNumberPresenter;
import com.velbeno.gifshow.homepage.presenter.FeedCoverPresenter;
import com.velbeno.gifshow.homepage.presenter.FeedHotCommentPresenter;
import com.velbeno.gifshow.homepage.presenter.FeedItemPlayPresenter;
import com.velbeno.gifshow.homepage.presenter.FeedItemPresenter;
import com.velbeno.gifshow.homepage.presenter.FeedItemTitlePresenter;
import com.velbeno.gifshow.homepage.presenter.FeedLikePresenter;
import com.velbeno.gifshow.homepage.presenter.FeedNavigatePresenter;
import com.velbeno.gifshow.homepage.presenter.FeedSharePresenter;
import com.velbeno.gifshow.log.CoverShowReporter;
import com.velbeno.gifshow.log.callback.ValueLogCallback;
import com.velbeno.gifshow.recycler.PresenterViewHolder;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.gifshow.recycler.RecyclerHost;
import com.velbeno.utility.ArrayUtils;
import com.velbeno.utility.TouchUtils;

import java.util.ArrayList;

public final class PhotoFeedAdapter extends RecyclerAdapter<QPhoto> {
    private HomeTabContext homeContext;
    /**
     * One reporter per adapter; it receives the host's page events and the shown or hidden photos
     * from the attach listener below.
     */
    private final CoverShowReporter feedLogger = new CoverShowReporter(true);

    public PhotoFeedAdapter(HomeTabContext context) {
        this.homeContext = context;
    }

    @Override
    public final PresenterViewHolder onCreatePresenterHolder(ViewGroup viewGroup, int i) {
        View view = TouchUtils.inflateViewWithAttach(viewGroup, R.layout.list_item_photo_feed, false);
        PresenterV2 presenter = new PresenterV2();
        presenter.add(new FeedCoverPresenter(this.homeContext.feedParams, this.homeContext.feedModel));
        presenter.add(new FeedAvatarPresenter(this.homeContext.feedParams, this.homeContext.feedModel));
        presenter.add(new FeedLikePresenter());
        presenter.add(new FeedSharePresenter());
        presenter.add(new FeedCommentNumberPresenter());
        presenter.add(new FeedItemPresenter());
        presenter.add(new FeedNavigatePresenter(this.homeContext.feedModel));
        presenter.add(new FeedHotCommentPresenter());
        presenter.add(new FeedBlurCoverPresenter());
        presenter.add(new FeedItemTitlePresenter(this.homeContext.feedParams, this.homeContext.feedModel));
        presenter.add(new FeedItemPlayPresenter(this.homeContext.feedParams, this.homeContext.feedModel));
        PresenterViewHolder presenterViewHolder = new PresenterViewHolder(view, presenter);

        return presenterViewHolder;
    }

    @Override
    public final ArrayList<Object> createBindExtras(int viewType, PresenterViewHolder holder) {
        // Every row gets the same HomeTabContext instance, so all rows see one player and one tab
        // state.
        return ArrayUtils.newArrayList(this.homeContext);
    }

    @Override
    public final void bindFragmentHost(RecyclerHost<QPhoto, Fragment> recyclerHost) {
        super.bindFragmentHost(recyclerHost);
        // bindUntilEvent ends the page event subscription at the fragment's DESTROY event, which
        // stops feedLogger from receiving further events.
        this.host.getPageEvents()
                .compose(RxLifecycle.bindUntilEvent(this.host.lifecycleEvents(), FragmentEvent.DESTROY))
                .subscribe(this.feedLogger);

        recyclerHost.getRecyclerView().addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public final void onChildViewAttachedToWindow(View view) {
                Object tag = view.getTag(R.id.item_view_bind_data);
                // Only rows whose bound data is a QPhoto are counted as shown.
                if (tag != null && (tag instanceof QPhoto)) {
                    PhotoFeedAdapter.this.feedLogger.markShown((QPhoto) tag);
                }
                tag = view.getTag(R.id.item_view_position);
                // Pull-up-to-end is logged only for the last row and only while the data source
                // has more. For example, with 20 items, attaching position 19 triggers it. Rows
                // without a position tag are skipped.
                if (tag != null && ((Integer) tag).intValue() == PhotoFeedAdapter.this.items.size() - 1) {
                    if (recyclerHost.getDataSource().hasMore()) {
                        HomeLogger.logPullUpToEnd(PhotoFeedAdapter.this.items);
                    }
                }
            }

            @Override
            public final void onChildViewDetachedFromWindow(View view) {
                Object tag = view.getTag(R.id.item_view_bind_data);
                // Detach records the photo as hidden, the counterpart of markShown on attach.
                if (tag instanceof QPhoto) {
                    PhotoFeedAdapter.this.feedLogger.recordPhotoHidden((QPhoto) tag);
                }
            }
        });
    }

    @Override
    public final ValueLogCallback createLogger() {
        // All adapters share the single PhotoLogDispatcher.INSTANCE as their value logger.
        return PhotoLogDispatcher.INSTANCE;
    }

    static final void reportPhotoExposure(QPhoto qPhoto, int i) {
        HomeLogger.logPhotoShow(qPhoto, i);
    }
}
