/*
 * Holds the view, presenter and page-selection subject for one banner page, plus the BannerItem
 * whose fields GameBannerBinder exposes to presenters.
 */
package com.velbeno.gifshow.gamelive;

import android.view.View;

import com.velbeno.gifshow.gamelive.model.homegametab.GameRecoGroup;
import com.velbeno.gifshow.gamelive.presenter.gamereco.feedstyle.GameBannerPartPresenter;
import com.velbeno.gifshow.gamelive.presenter.gamereco.feedstyle.GameDailyRecommendPresenter;

import io.reactivex.subjects.Subject;

public final class GameBannerHolder {
    public View view;
    public Subject<Boolean> selectionSubject;
    public GameBannerPartPresenter presenter;
    public BannerItem item;

    public GameBannerHolder(Subject<Boolean> selectionSubject) {
        this.selectionSubject = selectionSubject;
    }

    /**
     * Plain data carrier; its three fields are read and replaced through the accessors that
     * GameBannerBinder registers.
     */
    public static class BannerItem {
        public GameRecoGroup group;
        public GameDailyRecommendPresenter.GameRecoPagerItemListener listener;
        public Subject<Boolean> selectionSubject;
    }
}
