/*
 * Shows a four-column grid of game entries loaded page by page from GameCategoryList through a
 * GameRecommendListAdapter. A spacing decoration is added once per created view, and the side
 * padding is derived from two fixed dp sizes.
 */
package com.velbeno.gifshow.gamelive.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.gamelive.adapter.GameRecommendListAdapter;
import com.velbeno.gifshow.gamelive.api.request.GameCategoryList;
import com.velbeno.gifshow.gamelive.model.QGameInfo;
import com.velbeno.gifshow.pagelist.PagedList;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.gifshow.recycler.BaseRecyclerListFragment;
import com.velbeno.utility.UiUtils;
import com.velbeno.widget.NpaGridLayoutManager;

public class GameCategoryFragment extends BaseRecyclerListFragment<QGameInfo> {

    /**
     * Converted once, when the class loads, using the application context, so they follow that
     * context's display density.
     */
    private static final int smallSpacing = UiUtils.dpToPx(GifshowApplication.getAppContext(), 8.0F);
    private static final int largeSpacing = UiUtils.dpToPx(GifshowApplication.getAppContext(), 16.0F);
    private static final int noSpacing = UiUtils.dpToPx(GifshowApplication.getAppContext(), 0.0F);

    private String category;
    private RecyclerView.ItemDecoration itemDecoration;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // category stays null when the fragment has no arguments or no CATEGORY_PARAM entry.
            category = getArguments().getString("CATEGORY_PARAM");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        if (itemDecoration == null) {
            itemDecoration = new com.velbeno.gifshow.widget.recyclerview.GridSpacingItemDecoration(4, smallSpacing, noSpacing, smallSpacing);
        }
        // The decoration object survives view recreation, so it is removed first to keep a single
        // copy on the RecyclerView.
        recyclerView.removeItemDecoration(itemDecoration);
        recyclerView.addItemDecoration(itemDecoration);
        // If 16dp is 32px and 8dp is 16px, for example, each side gets 16px of padding.
        int paddingH = largeSpacing - smallSpacing;
        recyclerView.setPadding(paddingH, 0, paddingH, 0);
        return contentView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerAdapter.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public final RecyclerAdapter<QGameInfo> createModelAdapter() {
        return new GameRecommendListAdapter(-1, false);
    }

    @Override
    public final PagedList<?, QGameInfo> createDataSource() {
        return new GameCategoryList();
    }

    @Override
    public final RecyclerView.LayoutManager createLayoutManager() {
        // Four columns; the decoration above is also built with 4 as its first argument.
        return new NpaGridLayoutManager(getContext(), 4);
    }
}
