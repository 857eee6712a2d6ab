/*
 * Holds one page of recommended tags and users and flattens them into one list of SearchItem rows.
 * buildItems must run after deserialization: it types each tag and user, may add a tag-more row
 * and a user label on the first page, stamps search context and user positions on the new rows,
 * then appends them to mAllItems, which getItems exposes.
 */
package com.velbeno.gifshow.model.response;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.entity.SearchItem;
import com.velbeno.gifshow.entity.SearchItem.SearchItemType;
import com.velbeno.gifshow.entity.SearchItem.SearchLabel;
import com.velbeno.gifshow.pagelist.BasePagedLoader;
import com.velbeno.gifshow.retrofit.page.PageResult;
import com.velbeno.gifshow.retrofit.tools.RequestUtils;
import com.velbeno.gifshow.util.SearchItemHelper;
import com.velbeno.utility.CollectionUtils;
import com.velbeno.utility.gson.AfterDeserializeCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 推荐用户和推荐hashtag 返回的实体
 */

public class SearchRecommendResponse implements PageResult<SearchItem>,
        AfterDeserializeCallback, Serializable {

    private static final long serialVersionUID = -3467331090557395647L;

    @SerializedName("pcursor")
    public String mCursor;

    @SerializedName("prsid")
    public String mPrsid;

    @SerializedName("llsid")
    public String mLlsid;

    @SerializedName("users")
    public List<SearchItem> mUsers;

    @SerializedName("tags")
    public List<SearchItem> mTags;

    /**
     * Transient, so Gson and Java serialization skip it; it holds only rows that buildItems has
     * appended.
     */
    public final transient List<SearchItem> mAllItems = new ArrayList<>();

    public String getCursor() {
        return mCursor;
    }

    @Override
    public List<SearchItem> getItems() {
        return mAllItems;
    }

    @Override
    public boolean hasMore() {
        return RequestUtils.hasMore(mCursor);
    }

    @Override
    public void afterDeserialize() {

    }

    /**
     * Rows are built in a separate snapshot so that applySearchContext and assignUserPositions
     * touch only this page's rows; mAllItems is appended to and never cleared, so each call adds
     * another copy.
     */
    public void buildItems(BasePagedLoader<SearchRecommendResponse, SearchItem> loader,
                           boolean hasAssignPositions, boolean hasUserLabel, boolean hasTagMore) {
        List<SearchItem> allItems = mAllItems;
        boolean firstPage = loader.isRefreshing();
        // On later pages, row numbering continues after the last row the loader already holds.
        int offset = firstPage ? 0 : SearchItemHelper.findLastItemPosition(loader);
        List<SearchItem> itemsSnapshot = new ArrayList<>();

        if (!CollectionUtils.isEmpty(mTags)) {
            for (SearchItem item : mTags) {
                item.mItemType = SearchItemType.nameOf(item.mType);
                itemsSnapshot.add(item);
            }
            // The tag-more row sits inside the non-empty check, so it appears only when there is
            // at least one tag. Example: first page, two tags, three users, both flags set gives
            // tag, tag, tag-more, label, user, user, user.
            if (firstPage && hasTagMore) {
                SearchItem item = new SearchItem();
                item.mItemType = SearchItemType.TAG_MORE;
                itemsSnapshot.add(item);
            }
        }

        if (!CollectionUtils.isEmpty(mUsers)) {
            if (firstPage && hasUserLabel) {
                Context context = GifshowApplication.getAppContext();
                SearchLabel searchLabel = new SearchLabel(context.getString(R.string.search_pymk_rec_title),
                        SearchItemType.USER, false, true, "searchUser");
                itemsSnapshot.add(SearchItem.fromLabel(searchLabel));
            }
            for (SearchItem item : mUsers) {
                item.mItemType = SearchItemType.USER;
                // Moves the photos that arrived on the item onto its user, so mUser must be
                // non-null here.
                item.mUser.setPhotoList(item.mPhotos);
                itemsSnapshot.add(item);
            }
        }
        SearchItemHelper.applySearchContext(offset, itemsSnapshot, null, mLlsid);
        if (hasAssignPositions) {
            // Positions restart at 0 on refresh and otherwise continue from the loader's last user
            // position.
            int startPosition = firstPage? 0 : SearchItemHelper.findLastUserPosition(loader);
            SearchItemHelper.assignUserPositions(startPosition, itemsSnapshot);
        }
        allItems.addAll(itemsSnapshot);
    }
}
