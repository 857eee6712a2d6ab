/*
 * Adapter for recommended games shown as cover cards with a name. The constructor fixes which of
 * two layouts every card uses, and a width that createBindState copies into each
 * RecommendBindState. The presenter applies its own itemWidth to the card when it is positive and
 * logs a card impression on each bind.
 */
package com.velbeno.gifshow.gamelive.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.gamelive.PlaceholderHolder;
import com.velbeno.gifshow.gamelive.fragment.GameZoneLogger;
import com.velbeno.gifshow.gamelive.model.QGameInfo;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.recycler.PresenterViewHolder;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.utility.UiUtils;

public final class GameRecommendListAdapter extends RecyclerAdapter<QGameInfo> {
    private final boolean useDefaultLayout;
    private final int layoutWidth;

    public GameRecommendListAdapter(int layoutWidth, boolean useDefaultLayout) {
        super();

        this.useDefaultLayout = useDefaultLayout;
        this.layoutWidth = layoutWidth;
    }

    @Override
    public final PresenterViewHolder onCreatePresenterHolder(ViewGroup parent, int viewType) {
        // true selects the regular category layout and false the big one, for every view type.
        return new PresenterViewHolder(UiUtils.inflateView(parent, useDefaultLayout ?
                R.layout.list_item_game_live_category : R.layout.list_item_game_live_category_big),
                new GameRecommendListAdapter.GameRecommendPresenter());
    }

    public static class GameRecommendPresenter extends PresenterV2 {

        @BindView(R.id.game_live_category_name)
        TextView categoryNameView;

        @BindView(R.id.game_join_person_wrapper)
        View mCategoryJointWrapper;

        @BindView(R.id.game_live_category_join_person)
        TextView mCategoryJointView;

        @BindView(R.id.game_live_category_cover)
        KwaiImageView mCategoryCoverView;

        QGameInfo gameInfo;

        int itemWidth;

        @Override
        protected final void onBind() {
            super.onBind();

            categoryNameView.setText(gameInfo.mGameName);

            // The join-count area is hidden on every bind, whatever the data.
            mCategoryJointWrapper.setVisibility(View.GONE);

            getView().setOnClickListener(new GameRecommendIconClickListener(this));

            mCategoryCoverView.setPlaceHolderImage(PlaceholderHolder.getPlaceholder6());
            mCategoryCoverView.bindUrl(gameInfo.mCoverUrl);

            // A zero or negative width keeps the width the inflated layout already has.
            if (itemWidth > 0) {
                getView().getLayoutParams().width = itemWidth;
            }

            GameZoneLogger.showGameCard(gameInfo);
        }
    }

    @Override
    public final PresenterViewHolder.BindState createBindState(PresenterViewHolder.BindState state) {
        RecommendBindState bindState = new RecommendBindState();

        bindState.width = layoutWidth;

        return bindState;
    }

    public static class RecommendBindState extends PresenterViewHolder.BindState {
        int width;
    }
}
