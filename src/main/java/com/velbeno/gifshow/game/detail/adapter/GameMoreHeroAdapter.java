/*
 * Shows heroes grouped by category: each row is a category title above a four-column grid of hero
 * names served by a nested GameHeroAdapter. The row presenter builds its item decoration and
 * nested adapter once and reuses them when it rebinds. It passes on the game info and the
 * OnHeroClickListener so that the nested rows can log and report taps.
 */
package com.velbeno.gifshow.game.detail.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.game.detail.module.GameHero;
import com.velbeno.gifshow.gamelive.widget.SpaceItemDecoration;
import com.velbeno.gifshow.gamelive.model.QGameInfo;
import com.velbeno.gifshow.recycler.PresenterViewHolder;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.gifshow.util.DimenUtils;
import com.velbeno.utility.UiUtils;

public final class GameMoreHeroAdapter extends RecyclerAdapter<GameHero> {
    private OnHeroClickListener heroClickListener;
    private QGameInfo loggerPresenter;

    /**
     * Callback that receives the name of a tapped hero; it is passed down to each nested
     * GameHeroAdapter.
     */
    public interface OnHeroClickListener {
        void onHeroClick(String heroName);
    }

    public class GameHeroPresenter extends PresenterV2 {
        private RecyclerView.ItemDecoration decoration;
        private GameHeroAdapter heroAdapter;
        GameHero hero;
        @BindView(2131493529)
        TextView mCategoryView;
        @BindView(2131493531)
        RecyclerView mRecyclerView;

        @Override
        protected final void onBind() {
            super.onBind();
            this.mCategoryView.setText(this.hero.mCategory);
            // A fresh grid layout manager with four columns is set on every bind.
            this.mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
            if (this.decoration == null) {
                // Spacing of 8dp converted to pixels, for four columns to match the layout
                // manager's span count of 4.
                this.decoration = new SpaceItemDecoration(4, DimenUtils.dpToPx(8.0f), 0);
            }
            // remove first so a rebound view does not stack decorations
            this.mRecyclerView.removeItemDecoration(this.decoration);
            this.mRecyclerView.addItemDecoration(this.decoration);
            // The nested adapter is created once per presenter; a rebind only swaps its list and
            // attaches it to the RecyclerView again.
            if (this.heroAdapter == null) {
                this.heroAdapter = new GameHeroAdapter(GameMoreHeroAdapter.this.loggerPresenter, GameMoreHeroAdapter.this.heroClickListener);
            }
            this.heroAdapter.setList(this.hero.mHeros);
            this.mRecyclerView.setAdapter(this.heroAdapter);
        }
    }

    public GameMoreHeroAdapter(QGameInfo qGameInfo, OnHeroClickListener listener) {
        this.loggerPresenter = qGameInfo;
        this.heroClickListener = listener;
    }

    @Override
    public final PresenterViewHolder onCreatePresenterHolder(ViewGroup viewGroup, int i) {
        PresenterV2 presenterV2 = new PresenterV2();
        presenterV2.add(new GameHeroPresenter());
        return new PresenterViewHolder(UiUtils.inflateView(viewGroup, R.layout.list_item_game_detail_more_hero), presenterV2);
    }
}
