/*
 * Holds the view, presenter and page-selection subject for one recommendation page, plus the
 * PagerItem that GameRecoBinder exposes.
 */
package com.velbeno.gifshow.gamelive;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velbeno.gifshow.gamelive.model.homegametab.GameRecoGroup;
import com.velbeno.gifshow.gamelive.presenter.gamereco.feedstyle.GameDailyRecommendPresenter;

import io.reactivex.subjects.Subject;

public final class GameRecoHolder {
    public View view;
    public PagerItem item;
    public Subject<Boolean> selectionSubject;
    public GameDailyRecommendPresenter presenter;

    public GameRecoHolder(Subject<Boolean> selectionSubject) {
        this.selectionSubject = selectionSubject;
    }

    /**
     * Returns null until a GameDailyRecommendPresenter is attached; after that it returns whatever
     * that presenter holds in mRecyclerView.
     */
    public final RecyclerView getRecyclerView() {
        if (presenter == null) {
            return null;
        }
        return presenter.mRecyclerView;
    }

    /**
     * Data that is read and replaced through GameRecoBinder's accessors.
     */
    public static class PagerItem {
        public GameRecoGroup            group;
        public GameDailyRecommendPresenter.GameRecoPagerItemListener listener;
        public Subject<Boolean>               selectionSubject;
    }
}
