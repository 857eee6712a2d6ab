/*
 * Turns one page of search results into typed SearchItem rows. buildItems appends in fixed order a
 * spelling-correction row (page 0 only), then game, user, live-stream and photo sections, each
 * optionally headed by a label row, and finally applies search context with the page and ussid.
 * maxItemCount caps games, users and live streams but not photos, and mSectionIndex lets only the
 * first label of a call hide its top padding. getItems returns the accumulated rows and hasMore
 * follows the server flag.
 */
package com.velbeno.gifshow.model.response;

import android.app.Application;
import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.entity.CorrectQuery;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.entity.SearchItem;
import com.velbeno.gifshow.entity.SearchItem.SearchItemType;
import com.velbeno.gifshow.entity.SearchItem.SearchLabel;
import com.velbeno.gifshow.gamelive.model.QGameInfo;
import com.velbeno.gifshow.retrofit.page.PageResponse;
import com.velbeno.gifshow.util.SearchItemHelper;
import com.velbeno.utility.CollectionUtils;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.gson.AfterDeserializeCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchResultResponse implements PageResponse<SearchItem>, AfterDeserializeCallback,
        Serializable {
    private static final long serialVersionUID = 2932163885694682095L;

    /**
     * Passed as maxItemCount to mean no cap: each capped section then counts down from its full
     * list size.
     */
    public static final int UNSPECIFY_MAX_COUNT = -1;

    public static final int MAX_RECOMMEND_COUNT_IN_CORE = 2;

    @SerializedName("games")
    public List<QGameInfo> mGamesInfo;

    @SerializedName("photos")
    public List<QPhoto> mPhotos;

    @SerializedName("liveStreams")
    public List<QPhoto> mLiveStreams;

    @SerializedName("users")
    public List<QUser> mUsers;

    @SerializedName("tags")
    public List<SearchItem> mTags;

    @SerializedName("correctQuery")
    public CorrectQuery mCorrectQuery;

    /**
     * Initialised to true, so when Gson builds the object through the default constructor and the
     * key is absent, paging carries on.
     */
    @SerializedName("hasMorePage")
    public boolean mHasMorePage = true;

    /**
     * Inverted into the user label's more-enabled flag; it does not change how many users are
     * listed.
     */
    @SerializedName("disableMoreUser")
    public boolean mDisableMoreUser;

    @SerializedName("disableMoreTag")
    public boolean mDisableMoreTag;

    @SerializedName("ussid")
    public String mUssid;

    @SerializedName("llsid")
    public String mLlsid;

    /**
     * Transient, and buildItems appends to it directly without clearing it, so repeated calls add
     * duplicate rows.
     */
    public final transient List<SearchItem> mAllItems = new ArrayList<>();

    /**
     * Set at the start of each buildItems call and read by the game, user and live-stream
     * handlers.
     */
    private transient int mMaxItemCount;

    /**
     * Counts label rows made during the current buildItems call.
     */
    private transient int mSectionIndex = 0;

    @Override
    public List<SearchItem> getItems() {
        return mAllItems;
    }

    @Override
    public boolean hasMore() {
        return mHasMorePage;
    }

    @Override
    public void afterDeserialize() {

    }

    /**
     * Rows go straight into mAllItems, so applySearchContext at the end sees every row held,
     * including any from earlier calls.
     */
    public void buildItems(int page,boolean hasSectionLabel,int maxItemCount) {
        // Reset so that the first label of this call, whichever section it lands in, hides its top
        // padding.
        mSectionIndex = 0;
        mMaxItemCount = maxItemCount;
        List<SearchItem> itemsSnapshot = mAllItems;

        // The typo row is added only on page 0 and only when the correction carries at least one
        // query.
        if (page == 0 && mCorrectQuery != null && !CollectionUtils.isEmpty(mCorrectQuery.mQueryList)) {
            SearchItem searchItem = new SearchItem();
            searchItem.mItemType = SearchItemType.TYPO;
            searchItem.mCorrectQuery = mCorrectQuery;
            itemsSnapshot.add(searchItem);
        }

        Application application = GifshowApplication.getAppContext();
        handleGameInfos(hasSectionLabel, itemsSnapshot, application);
        handleUserResults(hasSectionLabel, itemsSnapshot, application);
        handleLiveResults(hasSectionLabel, itemsSnapshot, application);
        handlePhotoResults(hasSectionLabel, itemsSnapshot, application);
        SearchItemHelper.applySearchContext(page, itemsSnapshot, mUssid, null);
    }

    private void handleLiveResults(boolean hasSectionLabel,
                                   List<SearchItem> itemsSnapShot, Context context) {
        if (!CollectionUtils.isEmpty(mLiveStreams)) {
            if (hasSectionLabel) {
                String label = context.getString(R.string.live);
                SearchLabel searchLabel = new SearchLabel(label, SearchItemType.LIVE_STREAM,
                        true, isHideTopPaddingView(), "searchLive");
                itemsSnapShot.add(SearchItem.fromLabel(searchLabel));
            }
            // Example: with maxItemCount 2 and five streams, count starts at 2; the pre-decrement
            // leaves 1 and 0 for the first two streams and -1 on the third, which breaks, so two
            // rows are added. With 0, no stream is added, yet the label still is.
            int count = mMaxItemCount == UNSPECIFY_MAX_COUNT ? mLiveStreams == null
                    ? 0 : mLiveStreams.size() : mMaxItemCount;
            for (QPhoto result : mLiveStreams) {
                if (--count < 0) {
                    break;
                }
                SearchItem item = new SearchItem();
                item.mItemType = SearchItemType.LIVE_STREAM;
                item.mPhoto = result;
                itemsSnapShot.add(item);
            }
        }
    }

    /**
     * Photos have no cap: every photo gets a row whatever maxItemCount is.
     */
    private void handlePhotoResults(boolean hasSectionLabel, List<SearchItem> itemsSnapShot, Context context) {
        if (!CollectionUtils.isEmpty(mPhotos)) {
            if (hasSectionLabel) {
                String label = context.getString(R.string.video);
                SearchLabel searchLabel = new SearchLabel(label, SearchItemType.PHOTO,
                        true, isHideTopPaddingView(), "searchPhoto");
                itemsSnapShot.add(SearchItem.fromLabel(searchLabel));
            }
            for (QPhoto result : mPhotos) {
                SearchItem item = new SearchItem();
                item.mItemType = SearchItemType.PHOTO;
                item.mPhoto = result;
                itemsSnapShot.add(item);
            }
        }
    }

    private void handleTagResults(boolean hasSectionLabel, List<SearchItem> itemsSnapShot, Context context) {
        if (!CollectionUtils.isEmpty(mTags)) {
            if (hasSectionLabel) {
                String label = context.getString(R.string.tag);
                SearchLabel searchLabel = new SearchLabel(label,
                        SearchItemType.TAG, !mDisableMoreTag, isHideTopPaddingView(), "searchTag");
                itemsSnapShot.add(SearchItem.fromLabel(searchLabel));
            }
            for (SearchItem searchItem : mTags) {
                // Only tags still UNKNOWN that carry a type string are retyped, so a type already
                // set is kept.
                if (searchItem.mItemType == SearchItemType.UNKNOWN && !StringUtils.isEmpty(
                        searchItem.mType)) {
                    searchItem.mItemType = SearchItemType.nameOf(searchItem.mType);
                }
                itemsSnapShot.add(searchItem);
            }
        }
    }

    /**
     * True only on the first call after the reset, then the index advances. Since it is called
     * only while a label is built, it orders labels, not sections: with no games but users
     * present, the user label gets true and the live label false.
     */
    private boolean isHideTopPaddingView() {
        return mSectionIndex++ == 0;
    }

    private void handleUserResults(boolean hasSectionLabel, List<SearchItem> itemsSnapShot, Context context) {
        if (!CollectionUtils.isEmpty(mUsers)) {
            if (hasSectionLabel) {
                String label = context.getString(R.string.user);
                SearchLabel searchLabel = new SearchLabel(label, SearchItemType.USER,
                        !mDisableMoreUser, isHideTopPaddingView(), "searchUser");
                itemsSnapShot.add(SearchItem.fromLabel(searchLabel));
            }
            // Same countdown cap as the live streams, applied to the user list.
            int count = mMaxItemCount == UNSPECIFY_MAX_COUNT ? mUsers == null
                    ? 0 : mUsers.size() : mMaxItemCount;
            for (QUser result : mUsers) {
                if (--count < 0) {
                    break;
                }
                SearchItem item = new SearchItem();
                item.mItemType = SearchItemType.USER;
                item.mUser = result;
                itemsSnapShot.add(item);
            }
        }
    }

    private void handleGameInfos(boolean hasSectionLabel, List<SearchItem> itemsSnapShot, Context context) {
        if (!CollectionUtils.isEmpty(mGamesInfo)) {
            if (hasSectionLabel) {
                String gameName = context.getString(R.string.search_game_title);
                SearchLabel searchLabel = new SearchLabel(gameName,
                        SearchItemType.LIVE_GAME, true, isHideTopPaddingView(), "searchGame");
                itemsSnapShot.add(SearchItem.fromLabel(searchLabel));
            }
            // Games are handled first, so when they have a label, it is the one that hides the top
            // padding.
            int count = mMaxItemCount == UNSPECIFY_MAX_COUNT ? mGamesInfo == null
                    ? 0 : mGamesInfo.size() : mMaxItemCount;
            for (QGameInfo gameinfo : mGamesInfo) {
                if(--count < 0) {
                    break;
                }
                SearchItem searchItem = new SearchItem();
                searchItem.mQGameInfo = gameinfo;
                searchItem.mItemType = SearchItemType.LIVE_GAME;
                itemsSnapShot.add(searchItem);
            }
        }
    }
}
