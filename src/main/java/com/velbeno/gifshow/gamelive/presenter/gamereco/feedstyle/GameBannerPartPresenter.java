/*
 * Binds a horizontal, page-snapping banner row. onBind builds a GameBannerAdapter over the group's
 * items, sets a horizontal layout manager on the RecyclerView, and ties an indicator and a
 * ScrollDispatcher to it. The injector must set the model and the page-selection subject before
 * onBind runs, and the base onBind runs first to decide whether the top placeholder shows.
 */
package com.velbeno.gifshow.gamelive.presenter.gamereco.feedstyle;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.gamelive.adapter.GameBannerAdapter;
import com.velbeno.gifshow.gamelive.adapter.ScrollDispatcher;
import com.velbeno.gifshow.gamelive.model.GameBanner;
import com.velbeno.gifshow.gamelive.model.homegametab.GameRecoGroup;
import com.velbeno.gifshow.widget.PagerSnapHelperIndicator;
import com.velbeno.widget.NpaLinearLayoutManager;

import io.reactivex.subjects.Subject;

public class GameBannerPartPresenter extends GameRecoBasePresenter {
    @BindView(R.id.recycler_tabs)
    PagerSnapHelperIndicator mPagerSnapHelperIndicator;

    ScrollDispatcher snapHelper = new ScrollDispatcher();
    GameRecoGroup<GameBanner> model;

    Subject<Boolean> pageSelectionSubject;

    public GameBannerAdapter adapter;

    @Override
    protected final void onBind() {
        super.onBind();
        // A new adapter is created on every bind, replacing any adapter from an earlier bind, and
        // it receives the shared page-selection subject.
        adapter = new GameBannerAdapter(pageSelectionSubject);
        adapter.setList(model.items);
        mRecyclerView.setLayoutManager(new NpaLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.setAdapter(adapter);
        mPagerSnapHelperIndicator.attach(snapHelper, mRecyclerView);
        snapHelper.attachToRecyclerView(mRecyclerView);
        // 多于一个banner时才显示指示器
        if (model.items.size() > 1) {
            mPagerSnapHelperIndicator.setVisibility(View.VISIBLE);
        } else {
            mPagerSnapHelperIndicator.setVisibility(View.GONE);
        }
        // The banner row has no title, so the shared title view from the base layout is hidden on
        // every bind.
        mGameRecoFeedStyleTitleView.setVisibility(View.GONE);
    }

    @Override
    final GameRecoGroup getModel() {
        return model;
    }
}
