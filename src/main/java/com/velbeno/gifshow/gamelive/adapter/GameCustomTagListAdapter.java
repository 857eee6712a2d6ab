/*
 * Grid adapter that mixes game cells with full-width title rows and has an optional selection
 * mode. getItemViewType classifies each item, and onCreatePresenterHolder picks a layout and
 * presenter from that type. The span lookup installed in onAttachedToRecyclerView makes title rows
 * fill a whole row. In selection mode, each game cell shows its corner mark, is marked selected
 * when its id appears in selectedTags, and uses a different click listener.
 */
package com.velbeno.gifshow.gamelive.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.gamelive.PlaceholderHolder;
import com.velbeno.gifshow.gamelive.fragment.GameZoneLogger;
import com.velbeno.gifshow.gamelive.fragment.RecommendGameTagHelper;
import com.velbeno.gifshow.gamelive.model.QGameInfo;
import com.velbeno.gifshow.gamelive.model.RecommendGameTag;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.recycler.PresenterViewHolder;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.UiUtils;

public final class GameCustomTagListAdapter extends RecyclerAdapter<QGameInfo> {

    /**
     * Type returned for a null item; onCreatePresenterHolder treats it like any non-title type and
     * builds a game cell.
     */
    private final int placeholderType;
    private boolean selectionMode = false;

    /**
     * Must be non-null whenever selection mode is on, because binding a game cell then iterates
     * its tags.
     */
    public RecommendGameTagHelper selectedTags;
    public TagFilter tagFilter;

    public GameCustomTagListAdapter() {
        super();
        placeholderType = -1;
    }

    @Override
    public final PresenterViewHolder onCreatePresenterHolder(ViewGroup parent, int viewType) {
        if (viewType == 2) {
            return new PresenterViewHolder(UiUtils.inflateView(parent, R.layout
                    .list_item_game_item_title), new GameTitledPresenter());
        } else {
            return new PresenterViewHolder(UiUtils.inflateView(parent, R.layout
                    .list_item_game_live_category_corner_mark), new GameInterestItemPresenter());
        }
    }

    /**
     * Returns 2 for an item whose mType is -2, 1 for any other item, and placeholderType for a
     * null item.
     */
    @Override
    public final int getItemViewType(int position) {
        QGameInfo gameInfo = (QGameInfo) getItem(position);
        if (gameInfo == null) {
            return placeholderType;
        } else if (gameInfo != null && gameInfo.mType == -2) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public final void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        // The cast requires the RecyclerView to use a GridLayoutManager; any other manager throws
        // ClassCastException.
        final GridLayoutManager layoutManager = (GridLayoutManager)
                recyclerView.getLayoutManager();
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With a span count of 4, a title row takes all 4 spans and each game cell takes
                // 1, so four cells fit on a row.
                if (getItemViewType(position) == 2) {
                    return layoutManager.getSpanCount();
                } else {
                    return 1;
                }
            }
        });
    }

    public final void setSelectionMode(boolean status) {
        this.selectionMode = status;

        // Rebinds every row so corner marks, selected state and click listeners follow the new
        // mode.
        notifyDataSetChanged();
    }

    public static class GameTitledPresenter extends PresenterV2 {
        @BindView(R.id.game_interest_title)
        TextView categoryNameView;

        QGameInfo gameInfo;

        @Override
        protected final void onBind() {
            categoryNameView.setText(gameInfo.mCategoryName);

            getView().setContentDescription(gameInfo.mCategoryName);
        }
    }

    /**
     * Non-static so that onBind can read the adapter's selectionMode and selectedTags.
     */
    public class GameInterestItemPresenter extends PresenterV2 {
        final GameCustomTagListAdapter adapter = GameCustomTagListAdapter.this;

        @BindView(R.id.game_live_category_name)
        TextView categoryNameView;

        @BindView(R.id.game_live_category_cover)
        KwaiImageView mCategoryCoverView;

        @BindView(R.id.game_corner_mark)
        View mCornerMark;

        QGameInfo gameInfo;

        @Override
        protected final void onBind() {
            super.onBind();

            categoryNameView.setText(gameInfo.mGameName);

            mCategoryCoverView.setPlaceHolderImage(PlaceholderHolder.getPlaceholder6());
            mCategoryCoverView.bindUrl(gameInfo.mCoverUrl);

            GameZoneLogger.showGameCard(gameInfo);

            if (selectionMode) {
                mCornerMark.setVisibility(View.VISIBLE);

                // Cleared first because a recycled view may still carry the selected state of a
                // previous item.
                getView().setSelected(false);

                // Matches by game id and stops at the first hit; an empty tag list leaves the cell
                // unselected.
                for (RecommendGameTag game : selectedTags.tags) {
                    if (StringUtils.equals(game.mGameId,
                            gameInfo.mGameId)) {
                        getView().setSelected(true);
                        break;
                    }
                }

                getView().setOnClickListener(new GameInterestClickListener(this));
            } else {
                mCornerMark.setVisibility(View.GONE);
                getView().setOnClickListener(new GameInterestIconClickListener(this));
            }
        }
    }

    public interface TagFilter {
        boolean matches(QGameInfo gameInfo);
    }
}
