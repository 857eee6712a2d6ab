/*
 * A single-fragment screen listing a game's heroes in GameMoreHeroFragment. createIntent turns a
 * map from hero name to string list into GameHero objects and puts them in the intent with the
 * game. createFragment forwards all extras as fragment arguments. onCreate adds swipe handling
 * only and leaves the status bar color unchanged.
 */
package com.velbeno.gifshow.game.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.activity.SingleFragmentActivity;
import com.velbeno.gifshow.game.detail.fragment.GameMoreHeroFragment;
import com.velbeno.gifshow.game.detail.module.GameHero;
import com.velbeno.gifshow.gamelive.model.QGameInfo;
import com.velbeno.gifshow.util.SwipeLayoutHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class GameMoreHeroActivity extends SingleFragmentActivity {
    public static Intent createIntent(GifshowActivity paramGifshowActivity, QGameInfo paramQGameInfo, LinkedHashMap<String, List<String>> paramLinkedHashMap) {
        ArrayList<GameHero> mHeros = new ArrayList<>();
        // A null map still produces an extra, holding an empty list.
        if (paramLinkedHashMap != null) {
            // A LinkedHashMap iterates in insertion order, so heroes keep the caller's order. For
            // example, {"A": [x], "B": [y, z]} gives [GameHero("A", [x]), GameHero("B", [y, z])].
            for (String name : paramLinkedHashMap.keySet()) {
                List<String> eff = paramLinkedHashMap.get(name);
    		GameHero mHero = new GameHero(name, eff);
                mHeros.add(mHero);
            }
        }
        Intent localIntent = new Intent(paramGifshowActivity, GameMoreHeroActivity.class);
        // Unlike the other screens here, the game is stored under "gameInfo" without Parceler
        // wrapping.
        localIntent.putExtra("gameInfo", paramQGameInfo);
        localIntent.putExtra("heros", mHeros);
        return localIntent;
    }

    @Override
    public final String getPageUrl() {
        return "ks://game/detail/moreHero";
    }

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        SwipeLayoutHelper.attachSwipeLayout(this);
    }

    @Override
    protected final Fragment createFragment() {
        GameMoreHeroFragment localGameMoreHeroFragment = new GameMoreHeroFragment();
        localGameMoreHeroFragment.setArguments(getIntent().getExtras());
        return localGameMoreHeroFragment;
    }
}
