/*
 * Shows a back-navigable list of heroes for one game. onCreate reads the hero list and the game
 * info from serialized arguments. onCreateView inflates the layout and binds mRecyclerView,
 * onViewCreated gives it a vertical linear layout, and onActivityCreated sets up the action bar
 * and attaches the adapter. onActivityCreated relies on the rootView set in onCreateView. A
 * missing or empty hero list leaves the list without an adapter.
 */
package com.velbeno.gifshow.game.detail.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.game.detail.adapter.GameMoreHeroAdapter;
import com.velbeno.gifshow.game.detail.module.GameHero;
import com.velbeno.gifshow.gamelive.model.QGameInfo;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.gifshow.widget.KwaiActionBar;
import com.velbeno.utility.StringUtils;

import java.util.ArrayList;

/**
 * 更多英雄界面
 * */
public class GameMoreHeroFragment extends BaseRecyclerFragment {

    @BindView(R.id.game_hero_recyclerview)
    RecyclerView mRecyclerView;

    private View rootView;
    /**
     * Filled from the "heros" argument; it stays null when there are no arguments.
     */
    private ArrayList<GameHero> heroes;
    QGameInfo gameInfo;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            heroes = (ArrayList<GameHero>) bundle.getSerializable("heros");
            gameInfo = (QGameInfo) bundle.getSerializable("gameInfo");
        }
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached to the container here, because the fragment framework adds the
        // returned view itself.
        rootView = inflater.inflate(R.layout.game_more_hero, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    public final int getPageId() {
        return 30096;
    }

    @Override
    public final int getPageCategory() {
        return 1;
    }

    @Override
    public final String getPageTitle() {
        // Same format as the detail page title: game_id=…&game_name=…&user_id=…, with the game
        // parts left out when gameInfo is null.
        StringBuilder builder = new StringBuilder();
        if (gameInfo != null) {
            builder.append("game_id=").append(StringUtils.emptyIfNull(gameInfo.mGameId)).append("&");
            builder.append("game_name=").append(StringUtils.emptyIfNull(gameInfo.mGameName)).append("&");
        }
        builder.append("user_id=").append(GifshowApplication.currentUser.getId());
        return builder.toString();
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // rootView was set in onCreateView, which runs before this callback.
        KwaiActionBar kwaiActionBar = (KwaiActionBar) rootView.findViewById(R.id.title_root);
        kwaiActionBar.setup(R.drawable.nav_btn_back_black, -1, R.string.more_hero);
        // Only a non-empty list installs an adapter; otherwise the recycler stays empty.
        if (heroes != null && heroes.size() > 0) {
            GameMoreHeroAdapter gameMoreHeroAdapter = new GameMoreHeroAdapter(gameInfo, new HeroSelectListener(this));
            gameMoreHeroAdapter.setList(heroes);
            mRecyclerView.setAdapter(gameMoreHeroAdapter);
        }
    }
}
