/*
 * Supplies the divider drawable for one search item type. SearchResultFragment creates one
 * provider per type and registers each with its section divider decoration.
 */
package com.velbeno.plugin.search.fragment;

import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.entity.SearchItem;
import com.velbeno.gifshow.recycler.decoration.SectionDividerDecoration;

final class SearchResultDividerProvider implements SectionDividerDecoration.DrawableProvider {

    private final SearchResultFragment searchFragment;
    /**
     * Fixed for the life of the instance; it alone decides what getDrawable returns.
     */
    private final SearchItem.SearchItemType itemType;

    SearchResultDividerProvider(SearchResultFragment searchFragment, SearchItem.SearchItemType itemType) {
        this.searchFragment = searchFragment;
        this.itemType = itemType;
    }

    @Override
    public final Drawable getDrawable() {
        final SearchResultFragment fragment = searchFragment;
        SearchItem.SearchItemType type = itemType;

        // Six types return null and so get no divider: PHOTO, TYPO, USER, LIVE_GAME, BANNER and
        // LIVE_STREAM. Every other type gets divider_search_item, looked up from the fragment's
        // resources on each call.
        return type != SearchItem.SearchItemType.PHOTO
                && type != SearchItem.SearchItemType.TYPO
                && type != SearchItem.SearchItemType.USER
                && type != SearchItem.SearchItemType.LIVE_GAME
                && type != SearchItem.SearchItemType.BANNER
                && type != SearchItem.SearchItemType.LIVE_STREAM ?
                ResourcesCompat.getDrawable(fragment.getResources(), R.drawable.divider_search_item, null) : null;
    }
}
