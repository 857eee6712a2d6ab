/*
 * Prepares pages of search results and numbers them for continued paging. applySearchContext gives
 * numbered item kinds consecutive positions after an offset and stamps the search session ids onto
 * photos, tags and users. assignUserPositions numbers user results the same way and copies each
 * user's position to that item's photos. The two finder methods return the last position already
 * assigned in a loader, or 0 while it is refreshing, so they can serve as the offset for the next
 * page.
 */
package com.velbeno.gifshow.util;

import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.SearchItem;
import com.velbeno.gifshow.pagelist.BasePagedLoader;
import com.velbeno.utility.CollectionUtils;
import com.velbeno.utility.StringUtils;

import java.util.List;

public final class SearchItemHelper {
    /**
     * str is the search ussid and str2 the list load sequence id; users and photos only receive
     * non-empty values, but tags receive both unconditionally.
     */
    public static void applySearchContext(int i, List<SearchItem> list, String str, String str2) {
        int i2 = 0;
        for (SearchItem searchItem : list) {
            // Local or unknown items are skipped and keep whatever position they had. Example:
            // offset 20 and kinds [remote, local, remote] give 21, unchanged, 22.
            if (!searchItem.mItemType.isLocalOrUnknown()) {
                i2++;
                searchItem.mPosition = i + i2;
            }
            if (searchItem.mPhoto != null) {
                searchItem.mPhoto.setSource("p20");
                if (!StringUtils.isEmpty((CharSequence) str2)) {
                    searchItem.mPhoto.setListLoadSequenceID(str2);
                }
                if (!StringUtils.isEmpty((CharSequence) str)) {
                    searchItem.mPhoto.setSearchUssid(str);
                }
            }
            if (searchItem.mTag != null) {
                searchItem.mTag.setSearchUssid(str);
                searchItem.mTag.setPhotoLlsid(str2);
            }
            if (searchItem.mUser != null) {
                if (!StringUtils.isEmpty((CharSequence) str2)) {
                    searchItem.mUser.setLlsid(str2);
                }
                if (!StringUtils.isEmpty((CharSequence) str)) {
                    searchItem.mUser.setSearchUssid(str);
                }
            }
            if (!CollectionUtils.isEmpty(searchItem.mPhotos)) {
                for (QPhoto qPhoto : searchItem.mPhotos) {
                    if (!StringUtils.isEmpty((CharSequence) str2)) {
                        qPhoto.setListLoadSequenceID(str2);
                    }
                    if (!StringUtils.isEmpty((CharSequence) str)) {
                        qPhoto.setSearchUssid(str);
                    }
                }
            }
        }
    }

    public static int findLastItemPosition(BasePagedLoader<?, SearchItem> basePagedLoader) {
        // A refresh restarts numbering, so 0 is returned without reading the items.
        if (basePagedLoader.isRefreshing()) {
            return 0;
        }
        List<SearchItem> copyItems = basePagedLoader.copyItems();
        if (!CollectionUtils.isEmpty(copyItems)) {
            // Scans backward from a copy of the items; the first item with a positive position
            // gives the answer, and an empty list or one with no numbered items gives 0.
            for (int size = copyItems.size() - 1; size >= 0; size--) {
                SearchItem searchItem = copyItems.get(size);
                if (searchItem.mPosition > 0) {
                    return searchItem.mPosition;
                }
            }
        }
        return 0;
    }

    /**
     * Only items with a user are counted. Example: offset 5 and [user, photo, user] give users 6
     * and 7, and the middle item is untouched.
     */
    public static void assignUserPositions(int i, List<SearchItem> list) {
        int i2 = 0;
        for (SearchItem searchItem : list) {
            if (searchItem.mUser != null) {
                i2++;
                searchItem.mUser.mPosition = i + i2;
                if (!CollectionUtils.isEmpty(searchItem.mPhotos)) {
                    for (QPhoto position : searchItem.mPhotos) {
                        position.setPosition(searchItem.mUser.mPosition);
                    }
                }
            }
        }
    }

    public static int findLastUserPosition(BasePagedLoader<?, SearchItem> basePagedLoader) {
        if (basePagedLoader.isRefreshing()) {
            return 0;
        }
        List<SearchItem> copyItems = basePagedLoader.copyItems();
        if (!CollectionUtils.isEmpty(copyItems)) {
            for (int size = copyItems.size() - 1; size >= 0; size--) {
                SearchItem searchItem = copyItems.get(size);
                // The last item holding a user decides the result, even if that user has no
                // position assigned yet.
                if (searchItem.mUser != null) {
                    return searchItem.mUser.mPosition;
                }
            }
        }
        return 0;
    }
}
