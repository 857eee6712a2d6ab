/*
 * Lists hero names as text rows that log a show and react to taps. The first time a row's
 * presenter binds a name, it logs a game item show with that name's index. On every bind it sets
 * the text and installs a HeroNameClickListener built from the presenter itself. getAdapter
 * returns the enclosing adapter, whose heroClickListener and game info are package-visible.
 */
package com.velbeno.gifshow.game.detail.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.game.detail.GameEventLogger;
import com.velbeno.gifshow.gamelive.model.QGameInfo;
import com.velbeno.gifshow.recycler.PresenterViewHolder;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.utility.UiUtils;

import java.util.ArrayList;
import java.util.List;

public final class GameHeroAdapter extends RecyclerAdapter<String> {
    GameMoreHeroAdapter.OnHeroClickListener heroClickListener;
    QGameInfo loggerPresenter;

    public class GameHeroNamePresenter extends PresenterV2 {
        /**
         * Held per presenter, so repeated shows are suppressed for each row, not across the whole
         * list.
         */
        private List<String> boundNames = new ArrayList();
        String heroName;
        @BindView(2131493409)
        TextView mNameView;

        @Override
        protected final void onBind() {
            super.onBind();
            this.mNameView.setText(this.heroName);
            if (!this.boundNames.contains(this.heroName)) {
                GameEventLogger.logGameItemShow(GameHeroAdapter.this.loggerPresenter, GameHeroAdapter.this.indexOf(this.heroName), this.heroName);
                this.boundNames.add(this.heroName);
            }
            // A new listener is created on every bind and replaces the previous one.
            this.mNameView.setOnClickListener(new HeroNameClickListener(this));
        }

        final GameHeroAdapter getAdapter() {
            return GameHeroAdapter.this;
        }
    }

    public GameHeroAdapter(QGameInfo qGameInfo, GameMoreHeroAdapter.OnHeroClickListener listener) {
        this.loggerPresenter = qGameInfo;
        this.heroClickListener = listener;
    }

    @Override
    public final PresenterViewHolder onCreatePresenterHolder(ViewGroup viewGroup, int i) {
        PresenterV2 presenterV2 = new PresenterV2();
        presenterV2.add(new GameHeroNamePresenter());
        return new PresenterViewHolder(UiUtils.inflateView(viewGroup, R.layout.list_item_game_detail_hero), presenterV2);
    }
}
