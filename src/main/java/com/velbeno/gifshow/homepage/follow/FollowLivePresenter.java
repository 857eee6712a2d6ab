/*
 * Shows the live streams of followed users as a header on top of the host fragment's list. The
 * header holds its own vertical recycler of live cards and a panel with a count, up to three
 * avatars and a "more" control. onBind inflates the header once, wires the inner list, adapter and
 * logging, and registers mLiveCallback on the fragment's page list. From then on the page list
 * drives everything. A first-page load that starts first reports show events for cards that were
 * visible before the reload. A finished load decides which panels are visible, binds avatars and
 * the count, then hands the items to the card adapter. onUnbind removes whatever onBind added, so
 * the presenter can be bound again without stacking listeners or decorations.
 */
package com.velbeno.gifshow.homepage.follow;

import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.smile.gifshow.SoundSettings;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.velbeno.gifshow.EventManager;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.homepage.HomeLogger;
import com.velbeno.gifshow.homepage.http.FollowLivePageList;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.image.tools.HeadImageSize;
import com.velbeno.gifshow.log.PhotoShowLogSession;
import com.velbeno.gifshow.log.ShowEventLogger;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.gifshow.recycler.widget.CustomRecyclerView;
import com.velbeno.gifshow.recycler.widget.HeaderFooterAdapter;
import com.velbeno.gifshow.util.DimenUtils;
import com.velbeno.gifshow.widget.recyclerview.SpaceItemDecoration;
import com.velbeno.utility.UiUtils;
import com.velbeno.utility.UiUtils;
import com.velbeno.widget.NpaLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class FollowLivePresenter extends PresenterV2 {

    private View mHeaderView;
    private View mEmptyView;
    private CustomRecyclerView mRecyclerView;
    /**
     * Starts true and nothing in this class clears it, so every finished load scrolls the outer
     * list back to position 0.
     */
    private boolean mScrollToTop = true;
    private VisibleItemTracker mItemTracker;
    private List<String> mLoggedIds = new ArrayList<>();
    private HomeFollowLiveCardAdapter mCardAdapter;
    private HeaderFooterAdapter mWrapperAdapter;
    private RecyclerView.OnChildAttachStateChangeListener mChildAttachListener;
    private SpaceItemDecoration mSpaceDecoration;
    private boolean mVisibilitySubscribed;

    @BindView(R.id.extra_info_panel)
    View mExtraPanel;
    @BindView(R.id.video_text_sticky)
    View mStickyView;

    private View mVideoTextPanel;
    private View mHeaderContainer;
    private View mAvatarPanel;

    /**
     * Read once per presenter instance. It decides both the logging session's flag and whether
     * visibility changes are subscribed.
     */
    private final boolean mLiveEnabled = SoundSettings.isLiveEnabled();
    private int mCardStyle;

    @Override
    protected void onBind() {

        // The header survives unbind, so it is inflated and added to the outer adapter only on the
        // first bind. Adding it again would show a second header.
        if (mHeaderContainer == null) {
            mHeaderContainer = ViewInflater
                    .inflate(mFragment.mRecyclerView, R.layout.home_follow_live_header);
            mFragment.mHeaderFooterAdapter.addHeaderView(mHeaderContainer);
        }

        // The view found as more_button inside the extra panel is used as the avatar panel. It
        // holds avatar0 to avatar2, more_text and avatar_panel.
        mAvatarPanel = mExtraPanel.findViewById(R.id.more_button);
        mVideoTextPanel = mHeaderContainer.findViewById(R.id.video_text_panel);
        mEmptyView = mHeaderContainer.findViewById(R.id.follow_empty);
        mHeaderView = mHeaderContainer;
        mRecyclerView = (CustomRecyclerView) mHeaderView.findViewById(R.id.live_recycler_view);

        final NpaLinearLayoutManager layoutManager = new NpaLinearLayoutManager(mHeaderView
                .getContext(), LinearLayoutManager.VERTICAL,
                false);

        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        // The inner list's cards carry their QPhoto under item_view_bind_data. Attaching and
        // detaching them tells the log session which photos are on screen.
        mChildAttachListener = new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                Object tag = view.getTag(R.id.item_view_bind_data);
                if (tag != null && tag instanceof QPhoto) {
                    mLogSession.onAttached((QPhoto) tag);
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                Object tag = view.getTag(R.id.item_view_bind_data);
                if (tag instanceof QPhoto) {
                    mLogSession.onDetached((QPhoto) tag);
                }
            }
        };
        mRecyclerView.addOnChildAttachStateChangeListener(mChildAttachListener);
        // The scroll listener added here must be the same instance onUnbind removes, which is why
        // it is a field.
        mFragment.mRecyclerView.addOnScrollListener(mScrollListener);
        mCardAdapter = new HomeFollowLiveCardAdapter(mCardStyle, mLogSession);
        mCardAdapter.setFragment((com.velbeno.gifshow.recycler.RecyclerHost<QPhoto, Fragment>) mFragment);
        mWrapperAdapter = new HeaderFooterAdapter(mCardAdapter);
        // A new decoration is created on every bind. onUnbind removes it, because otherwise the
        // 16dp spacing would add up with each rebind.
        mSpaceDecoration = new SpaceItemDecoration(DimenUtils.dpToPx(16.0f));
        mRecyclerView.addItemDecoration(mSpaceDecoration);
        mRecyclerView.setAdapter(mWrapperAdapter);
        // The flag makes the subscription happen at most once per presenter. It then lasts until
        // the fragment emits DESTROY, not until unbind.
        if (!mLiveEnabled && !mVisibilitySubscribed) {
            mVisibilitySubscribed = true;
            mFragment.mPageState.mVisibilityState.mChanges.compose(
                    com.trello.rxlifecycle2.RxLifecycle
                            .bindUntilEvent(mFragment.mLifecycleSubject.hide(),
                                    FragmentEvent.DESTROY))
                    .subscribe(mLogSession);
        }
        // mFeedSource is set right after this call. Callbacks therefore rely on the fragment's
        // page list being a FollowLivePageList, or the cast fails here.
        mFragment.mPageList.registerObserver(mLiveCallback);
        mFeedSource = (FollowLivePageList) mFragment.mPageList;
        mAvatarPanel.setOnClickListener(new MoreLiveClickListener(this));
        // Created last, so the non-null check in onStartLoading also implies mFeedSource is set.
        mItemTracker = new VisibleItemTracker(mRecyclerView, mCardAdapter);
    }

    @Override
    protected void onUnbind() {

        // Each step is guarded because onUnbind can run without a completed onBind, when these
        // fields are still null.
        if (mFeedSource != null) {
            mFeedSource.unregisterObserver(mLiveCallback);
        }
        if (mFragment != null) {
            mFragment.mRecyclerView.removeOnScrollListener(mScrollListener);
        }
        if (mRecyclerView != null && mChildAttachListener != null) {
            mRecyclerView.removeOnChildAttachStateChangeListener(mChildAttachListener);
        }
        if (mRecyclerView != null && mSpaceDecoration != null) {
            mRecyclerView.removeItemDecoration(mSpaceDecoration);
        }

    }

    private RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

        }
    };
    final PhotoShowLogSession mLogSession = new PhotoShowLogSession(!mLiveEnabled);
    com.velbeno.gifshow.recycler.BaseRecyclerListFragment<?> mFragment;
    FollowLivePageList mFeedSource;

    private final com.velbeno.gifshow.pagelist.PageListObserver mLiveCallback = new com.velbeno.gifshow.pagelist.PageListObserver() {

        @Override
        public void onStartLoading(boolean isFirstPage, boolean hasMore) {

            // Only a reload of the first page with items already present triggers the catch-up
            // logging. Later pages and an empty feed skip it.
            if (mItemTracker != null && !mFeedSource.isEmpty()) {
                if (isFirstPage) {
                    // report show events for the items that were visible before reloading
                    mItemTracker.lastVisiblePosition = Math
                            .max(((LinearLayoutManager) mItemTracker.recyclerView.getLayoutManager())
                                            .e(),
                                    mItemTracker.lastVisiblePosition);
                    // A position of -1 means nothing was recorded as visible, so no item is
                    // logged.
                    if (mItemTracker.lastVisiblePosition != -1) {
                        List<QPhoto> items = mItemTracker.adapter.mList;
                        // Logs items 0 through lastVisiblePosition, capped at the list size. For
                        // example, a position of 4 with 3 items gives min(5, 3) = 3, so indices 0
                        // to 2 are checked. Items already marked shown are skipped, so a photo is
                        // reported once.
                        for (int i = 0; i < Math.min(mItemTracker.lastVisiblePosition + 1,
                                items.size()); i++) {
                            QPhoto photo = items.get(i);
                            if (!photo.isShowed()) {
                                photo.setPosition(i);
                                photo.setShowed(true);
                                photo.setDirection(3);
                                ShowEventLogger.getInstance().logShow(photo);
                                HomeLogger.logLiveShown(photo, i);
                            }
                        }
                    }
                    // Reset so the next first-page load starts fresh rather than reusing this
                    // load's position.
                    mItemTracker.lastVisiblePosition = -1;
                }
            }
        }


        @SuppressWarnings("unchecked")
        @Override
        public void onFinishLoading(boolean isEmpty, boolean isFirstPage) {

            if (!mFeedSource.isEmpty()) {
                mEmptyView.setVisibility(View.GONE);
                mHeaderView.setVisibility(View.VISIBLE);
                mExtraPanel.setVisibility(View.VISIBLE);
                mVideoTextPanel.setVisibility(View.VISIBLE);

                // With more than three live items the avatar panel is shown by default, and
                // otherwise hidden. The position check further down can override this.
                if (mFeedSource.getCount() > 3) {
                    mAvatarPanel.setVisibility(View.VISIBLE);
                } else {
                    mAvatarPanel.setVisibility(View.GONE);
                }

                // Each of the three avatar slots shows the user of the item at the same index, or
                // is hidden when the feed has fewer items. With 2 items, avatar0 and avatar1 show
                // and avatar2 is gone.
                if (mFeedSource.getCount() > 0) {
                    mAvatarPanel.findViewById(R.id.avatar0).setVisibility(View.VISIBLE);
                    ((KwaiImageView) mAvatarPanel.findViewById(R.id.avatar0))
                            .bindAvatar(mFeedSource.getItems().get(0).getUser(), HeadImageSize.MIDDLE);
                } else {
                    mAvatarPanel.findViewById(R.id.avatar0).setVisibility(View.GONE);
                }
                if (mFeedSource.getCount() > 1) {
                    mAvatarPanel.findViewById(R.id.avatar1).setVisibility(View.VISIBLE);
                    ((KwaiImageView) mAvatarPanel.findViewById(R.id.avatar1))
                            .bindAvatar(mFeedSource.getItems().get(1).getUser(), HeadImageSize.MIDDLE);
                } else {
                    mAvatarPanel.findViewById(R.id.avatar1).setVisibility(View.GONE);
                }
                if (mFeedSource.getCount() > 2) {
                    mAvatarPanel.findViewById(R.id.avatar2).setVisibility(View.VISIBLE);
                    ((KwaiImageView) mAvatarPanel.findViewById(R.id.avatar2))
                            .bindAvatar(mFeedSource.getItems().get(2).getUser(), HeadImageSize.MIDDLE);
                } else {
                    mAvatarPanel.findViewById(R.id.avatar2).setVisibility(View.GONE);
                }

                int[] extra = new int[2];
                mExtraPanel.getLocationInWindow(extra);

                int[] video = new int[2];
                mVideoTextPanel.getLocationInWindow(video);

                // Compares the windows' vertical positions. If the extra panel's top plus 40dp
                // lies below the video text panel's top, the panels overlap. Example: extra at
                // 200px, 40dp as 120px, video at 300px gives 320 > 300. In that case the sticky
                // view shows and the avatars replace the "more" text, whatever the item count.
                if (extra[1] + UiUtils.dpToPx(EventManager.getApplication()
                        , 40f) > video[1]) {
                    mStickyView.setVisibility(View.VISIBLE);
                    mAvatarPanel.setVisibility(View.VISIBLE);
                    mAvatarPanel.findViewById(R.id.more_text).setVisibility(View.GONE);
                    mAvatarPanel.findViewById(R.id.avatar_panel).setVisibility(View.VISIBLE);
                } else {
                    // With no overlap, "more" text is used instead of avatars, and only when there
                    // are more than three items.
                    if (mFeedSource.getCount() > 3) {
                        mAvatarPanel.setVisibility(View.VISIBLE);
                        mAvatarPanel.findViewById(R.id.more_text).setVisibility(View.VISIBLE);
                        mAvatarPanel.findViewById(R.id.avatar_panel).setVisibility(View.GONE);
                    } else {
                        mAvatarPanel.setVisibility(View.GONE);
                    }
                    mStickyView.setVisibility(View.GONE);
                }
            } else {
                // An empty feed still shows the header, but only its empty view. The count and
                // video panels are hidden.
                mHeaderView.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.VISIBLE);
                mExtraPanel.setVisibility(View.GONE);
                mVideoTextPanel.setVisibility(View.GONE);
            }

            // An empty result drops the adapter's record of shown items, so the same photos count
            // as new when they return.
            if (isEmpty) {
                mCardAdapter.mShownItems.clear();
            }
            if (mFeedSource.mLatestPage != null) {
                TextView liveCount = (TextView) mExtraPanel.findViewById(R.id.live_count);
                // Shows the larger of the loaded count and the total reported by the latest page.
                // Example: 12 loaded with a total of 30 displays 30.
                liveCount.setText(EventManager.getApplication().getString(R.string.living_count, mFeedSource
                        .mLatestPage == null ?
                        mFeedSource.getCount() :
                        Math.max(mFeedSource.getCount(), mFeedSource.mLatestPage.mTotalCount)));
            }
            // The adapter gets the page list's items, and notifyChanged redraws every card rather
            // than diffing.
            mCardAdapter.setList(mFeedSource.getItems());
            mCardAdapter.mObservable.notifyChanged();

            if (isEmpty) {
                mLoggedIds.clear();
                mRecyclerView.scrollToPosition(0);
            }
            if (mScrollToTop) {
                mFragment.mRecyclerView.scrollToPosition(0);
            }
        }

        @Override
        public void onPageListDataModified(boolean fromNetWork) {

        }

        @Override
        public void onError(boolean isFirstPage, Throwable error) {

        }


    };

    /**
     * Pairs the inner list with its adapter and carries the last visible position between loads. A
     * value of -1 means none is recorded.
     */
    public static final class VisibleItemTracker {

        final RecyclerView recyclerView;
        final RecyclerAdapter<QPhoto> adapter;
        int lastVisiblePosition;

        VisibleItemTracker(RecyclerView recyclerView, RecyclerAdapter<QPhoto> adapter) {
            this.recyclerView = recyclerView;
            this.adapter = adapter;
            this.lastVisiblePosition = -1;
        }
    }
}
