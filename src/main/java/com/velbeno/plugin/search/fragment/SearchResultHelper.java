/*
 * Tracks keyword, selection and follow state for a search result list fragment. search starts a
 * refresh for a new keyword, and the page-load callbacks commit that keyword as lastKeyword only
 * after a successful load. Selected users and photos are kept so follow events and likes can be
 * logged and reported. The follow handler is delivered over EventBus, so registerEventBus and
 * unregisterEventBus must bracket the period when it should run.
 */
package com.velbeno.plugin.search.fragment;

import android.support.v4.app.Fragment;

import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.entity.feed.VideoImageModel;
import com.velbeno.gifshow.operations.FollowUserHelper;
import com.velbeno.gifshow.pagelist.PageListener;
import com.velbeno.gifshow.pagelist.PagedList;
import com.velbeno.gifshow.recycler.BaseRecyclerListFragment;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.gifshow.util.DisposableHelper;
import com.velbeno.plugin.search.SearchFragment;
import com.velbeno.plugin.search.SearchPage;
import com.velbeno.plugin.search.SearchLogger;
import com.velbeno.plugin.search.host.SearchPageHost;
import com.velbeno.utility.StringUtils;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchResultHelper<T> implements PageListener {
    /**
     * Gets the user from a list item. When it is null, follow events are ignored.
     */
    private final Function<T, QUser> userExtractor;
    private final BaseRecyclerListFragment<T> fragment;
    public QUser selectedUser;
    /**
     * Set through setSelectedPhoto so the like watcher is attached; clearSelection resets it.
     */
    QPhoto selectedPhoto;
    String lastKeyword;
    String pendingKeyword;
    String keyword;
    boolean hasPendingLoad;
    boolean hasMore;
    /**
     * Holds the keyword of the load in progress, so a keyword that changes mid-load is not
     * recorded as loaded.
     */
    private String keywordSnapshot;

    SearchResultHelper(BaseRecyclerListFragment<T> fragment, Function<T, QUser> userExtractor) {
        this.fragment = fragment;
        this.userExtractor = userExtractor;
    }

    final void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    final void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public final void onItemsChanged(boolean isRefresh) {
    }

    @Override
    public final void onLoadStart(boolean isRefresh, boolean isEmpty) {
        // Takes a copy at load start, so a later search call does not change which keyword this
        // load is credited to.
        keywordSnapshot = pendingKeyword;
    }

    @Override
    public final void onLoadSuccess(boolean isRefresh, boolean isEmpty) {
        // Example: search("cat") starts a load, and on success lastKeyword becomes "cat", so a
        // second search("cat") is ignored. After an error lastKeyword is unchanged, so the same
        // keyword can be tried again.
        lastKeyword = keywordSnapshot;
    }

    @Override
    public final void onLoadError(boolean isRefresh, Throwable error) {
    }

    /**
     * After this, follow events and likes are no longer logged or reported for an earlier
     * selection.
     */
    public final void clearSelection() {
        selectedUser = null;
        selectedPhoto = null;
    }

    public final void setSelectedPhoto(QPhoto photo) {
        selectedPhoto = photo;
        final VideoImageModel likeModel = selectedPhoto == null ? null : selectedPhoto.getVICommonModel();
        if (likeModel != null) {
            // The subscription ends when the fragment is destroyed. Each call with a photo adds
            // another subscription.
            DisposableHelper.observeUntilDestroy(likeModel, fragment).subscribe(new PhotoLikeConsumer(this));
        }
    }

    @SuppressWarnings("unchecked")
    final void notifySearch(String keyword, String keywordType, boolean isLoadMore) {
        // Walks up the parent fragments to the nearest SearchFragment. With no such ancestor,
        // nothing happens.
        for (Fragment parent = fragment; parent != null; parent = parent.getParentFragment()) {
            if (parent instanceof SearchFragment) {
                ((SearchFragment) parent).search(keyword, keywordType, isLoadMore);
                break;
            }
        }
    }

    @SuppressWarnings("unchecked")
    final void search(String keyword) {
        // Null, empty or already loaded keywords do nothing, so repeating a search does not reload
        // the list.
        if (isNewKeyword(keyword)) {
            pendingKeyword = keyword;
            final PagedList dataSource = fragment.dataSource;
            final RecyclerAdapter pageList = fragment.getPageList();
            // Old results are cleared only when there are some and an adapter exists. The refresh
            // below always runs.
            if (dataSource != null && !dataSource.isEmpty() && pageList != null) {
                dataSource.clearItems();
                pageList.setList(new ArrayList());
                pageList.notifyDataSetChanged();
            }
            fragment.refresh();
        }
    }

    final boolean isNewKeyword(String keyword) {
        // Compares against the last successfully loaded keyword, not the pending one, so a search
        // repeated during a load starts another refresh.
        return !StringUtils.isEmpty(keyword) && !keyword.equals(lastKeyword);
    }

    @SuppressWarnings("unchecked")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FollowUserHelper.FollowResult event) {
        // Only successful follow results are handled, and only when items can be mapped to users.
        if (userExtractor != null && event.error == null) {
            final BaseRecyclerListFragment<T> fragment = this.fragment;
            for (T item : fragment.getPageList().getItems()) {
                QUser user;
                try {
                    // An item whose user cannot be extracted is skipped rather than stopping the
                    // loop.
                    user = userExtractor.apply(item);
                } catch (Exception ignored) {
                    continue;
                }
                if (user != null && user.equals(event.user)) {
                    user.setFollowStatus(event.user.getFollowStatus());
                    // The adapter is redrawn once for each matching item, so duplicates of the
                    // same user cause several redraws.
                    fragment.recyclerAdapter.notifyDataSetChanged();
                }
            }
            // Logs the follow of the selected user only when the event user now follows or has a
            // pending request. The page is copied onto the selected user and its position onto the
            // event user first, so the logged action carries both.
            if (selectedUser != null && event.user.isFollowingOrFollowRequesting() &&
                    event.user.equals(selectedUser)) {
                selectedUser.mPage = event.user.mPage;
                event.user.mPosition = selectedUser.mPosition;
                fragment.periodLogger.logAction("follow", event.user);
                if (shouldReportClick()) {
                    SearchLogger.reportSearchTag(2, 1, selectedUser.getId(),
                            SearchLogger.getUserUssid(selectedUser));
                }
                onUserFollowed(selectedUser);
            }
            // Also covers following the author of the selected photo. The photo's position is used
            // for logging and the photo id for reporting.
            if (selectedPhoto != null && event.user.isFollowingOrFollowRequesting() &&
                    selectedPhoto.getUser() != null && event.user.equals(selectedPhoto.getUser())) {
                event.user.mPosition = selectedPhoto.getPosition();
                fragment.periodLogger.logAction("follow", event.user);
                if (shouldReportClick()) {
                    SearchLogger.reportSearchTag(2, 5, selectedPhoto.getPhotoId(),
                            SearchLogger.getPhotoUssid(selectedPhoto));
                }
            }
        }
    }

    protected void onUserFollowed(QUser user) {
        // subclass can override the method
    }

    final boolean shouldReportClick() {
        boolean reportClick = false;
        // Reporting is off unless the fragment is a SearchPageHost whose page exists and asks for
        // real click reports.
        if (fragment instanceof SearchPageHost) {
            SearchPage searchPage = ((SearchPageHost) fragment).getSearchPage();
            reportClick = searchPage != null && searchPage.reportSearchRealClick();
        }
        return reportClick;
    }
}
