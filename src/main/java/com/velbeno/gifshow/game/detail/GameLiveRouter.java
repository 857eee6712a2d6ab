/*
 * A fluent route builder for the game live list. withGameInfo sets the context, target and game,
 * and showActionTitle adds the title flag; each returns the builder so calls can be chained.
 */
package com.velbeno.gifshow.game.detail;

import android.content.Context;

import com.velbeno.gifshow.gamelive.model.QGameInfo;
import com.velbeno.page.router.RouteBuilder;

public abstract interface GameLiveRouter extends RouteBuilder<GameLiveRouter> {
    public abstract GameLiveRouter showActionTitle();

    public abstract GameLiveRouter withGameInfo(Context paramContext, QGameInfo paramQGameInfo);
}
