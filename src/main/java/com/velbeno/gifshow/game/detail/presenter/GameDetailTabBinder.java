/*
 * Binds a GameDetailTabPresenter to three values taken from a context by type: the
 * FragmentTabPagerAdapter, the QGameInfo and the GameDetailFragment. acceptWith sets pageFragment,
 * gameInfo and contentFragment in that order and throws IllegalArgumentException at the first
 * missing one. accept nulls all three.
 */
package com.velbeno.gifshow.game.detail.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.fragment.FragmentTabPagerAdapter;
import com.velbeno.gifshow.game.detail.fragment.GameDetailFragment;
import com.velbeno.gifshow.gamelive.model.QGameInfo;

import java.util.HashSet;
import java.util.Set;

public final class GameDetailTabBinder implements Receiver {
    private final Set<String> names = new HashSet<String>();
    private final Set<Class> types = new HashSet<Class>();

    /**
     * Clears the three references, so the presenter no longer holds the adapter, game info or host
     * fragment.
     */
    @Override
    public final void accept(Object client) {
        com.velbeno.gifshow.game.detail.presenter.GameDetailTabPresenter presenter = (com.velbeno.gifshow.game.detail.presenter.GameDetailTabPresenter) client;
            presenter.pageFragment = null;
        presenter.gameInfo = null;
        presenter.contentFragment = null;
    }

    /**
     * A throw leaves earlier fields assigned and later ones untouched; for example, a missing
     * GameDetailFragment fails after pageFragment and gameInfo are already set.
     */
    @Override
    public final void acceptWith(Object client, Object context) {
        Object obj;
        com.velbeno.gifshow.game.detail.presenter.GameDetailTabPresenter presenter = (com.velbeno.gifshow.game.detail.presenter.GameDetailTabPresenter) client;

            obj = Annotations.get(context, FragmentTabPagerAdapter.class);
            if (obj == null) {
                throw new IllegalArgumentException("mFragmentAdapter 不能为空");
            }
                presenter.pageFragment = (FragmentTabPagerAdapter) obj;

            obj = Annotations.get(context, QGameInfo.class);
            if (obj == null) {
                throw new IllegalArgumentException("mQGameInfo 不能为空");
            }
                presenter.gameInfo = (QGameInfo) obj;

            obj = Annotations.get(context, GameDetailFragment.class);
            if (obj == null) {
                throw new IllegalArgumentException("mTabHostFragment 不能为空");
            }
                presenter.contentFragment = (GameDetailFragment) obj;

    }

    /**
     * Records the three classes acceptWith requires, in its lookup order.
     */
    public GameDetailTabBinder() {
        this.types.add(FragmentTabPagerAdapter.class);
        this.types.add(QGameInfo.class);
        this.types.add(GameDetailFragment.class);
    }
}
