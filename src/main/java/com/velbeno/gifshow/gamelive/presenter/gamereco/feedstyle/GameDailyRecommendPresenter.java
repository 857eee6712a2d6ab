/*
 * Shows a horizontally scrolling row of daily recommended game cards and keeps one game selected.
 * onBind numbers the items, builds the adapter with the shared page-selection subject and a
 * private card subject, and registers a GameDailyPagerListener on the ScrollDispatcher. A value on
 * cardSubject and a page change both reach selectGame. selectGame notifies the injected listener
 * and keeps a single subscription to the page-selection subject, which logs the selected card each
 * time that subject emits true. onDestroy detaches the adapter and disposes the subscriptions.
 */
package com.velbeno.gifshow.gamelive.presenter.gamereco.feedstyle;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.kwai.android.gzone.R;
import com.smile.gifshow.annotation.registry.Holder;
import com.velbeno.gifshow.gamelive.adapter.GameRecommendCardAdapter;
import com.velbeno.gifshow.gamelive.adapter.ScrollDispatcher;
import com.velbeno.gifshow.gamelive.fragment.GameZoneLogger;
import com.velbeno.gifshow.gamelive.model.QGameInfo;
import com.velbeno.gifshow.gamelive.model.homegametab.GameRecoGroup;
import com.velbeno.widget.NpaLinearLayoutManager;

import io.reactivex.internal.functions.Functions;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class GameDailyRecommendPresenter extends GameRecoBasePresenter {
    GameRecoPagerItemListener listener;
    public Holder<GameRecoGroup<QGameInfo>> model;
    Subject<Boolean> pageSelectionSubject;

    public GameRecommendCardAdapter adapter;
    boolean bound;
    /**
     * This subject is passed to the adapter, and the subscription made in onBind sends each value
     * emitted on it to selectGame.
     */
    Subject<QGameInfo> cardSubject = PublishSubject.create();
    ScrollDispatcher scrollDispatcher = new ScrollDispatcher();

    io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    io.reactivex.disposables.Disposable pageSelectionDisposable;

    @Override
    protected final void onBind() {
        super.onBind();
        bound = false;
        int i = 0;
        // Each game records its index in the list before the adapter sees it; for example, the
        // third item gets position 2.
        for (QGameInfo game : model.get().items) {
            game.setPosition(i++);
        }
        adapter = new GameRecommendCardAdapter(pageSelectionSubject, cardSubject);
        // Clearing first disposes the subscriptions from an earlier bind, including any
        // page-selection subscription, so only the new card subscription remains.
        disposables.clear();
        disposables.add(cardSubject.subscribe(this::selectGame));
        adapter.setList(model.get().items);
        mRecyclerView.setLayoutManager(new NpaLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.setAdapter(adapter);
        scrollDispatcher.attachToRecyclerView(mRecyclerView);
        // The listeners are cleared before adding, so a rebind does not stack a second
        // GameDailyPagerListener.
        scrollDispatcher.listeners.clear();
        scrollDispatcher.listeners.add(new GameDailyPagerListener(this));
        mGameRecoFeedStyleTitleView.setTitleView(R.string.game_daily_recommend);
        mGameRecoFeedStyleTitleView.setVisibility(View.VISIBLE);
        // 默认选中第一个
        listener.onGameSelected(model.get().items.get(0));
        // The default selection above calls only the listener, not selectGame, so no
        // page-selection logging subscription exists until a later selection. The group needs at
        // least one item for items.get(0).
        mGameRecoFeedStyleTitleView.setPosition(0, model.get().items.size());
    }
    @Override
    protected final void onDestroy() {
        super.onDestroy();
        mRecyclerView.setAdapter(null);
        disposables.dispose();
    }

    final void selectGame(QGameInfo game) {
        listener.onGameSelected(game);
        // 页面被选中时上报卡片展示
        if (pageSelectionDisposable != null) {
            disposables.remove(pageSelectionDisposable);
        }
        // Errors from the subject go to Functions.ERROR_CONSUMER, which forwards them to
        // RxJavaPlugins.onError.
        pageSelectionDisposable = pageSelectionSubject.subscribe(pageSelected -> {
            if (pageSelected) {
                GameZoneLogger.showGameCard(game);
            }
        }, Functions.ERROR_CONSUMER);
        disposables.add(pageSelectionDisposable);

    }

    @Override
    final GameRecoGroup getModel() {
        return model.get();
    }

    /**
     * Receives each newly selected game, whether it comes from onBind's default, from a card
     * emission or from a page change.
     */
    public interface GameRecoPagerItemListener {
        void onGameSelected(QGameInfo gameInfo);
    }
}
