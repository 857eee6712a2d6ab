/*
 * Fills the inherited request with an explicit intent to GameLiveListActivity. withGameInfo
 * replaces request.intent, so it must run before showActionTitle, whose extra would otherwise be
 * lost with the old intent.
 */
package com.velbeno.gifshow.game.detail;

import android.content.Context;
import android.content.Intent;

import com.velbeno.gifshow.gamelive.model.QGameInfo;
import com.velbeno.page.router.builder.BaseRouteBuilder;

import org.parceler.Parcels;

public final class GameLiveRouterImpl extends BaseRouteBuilder<GameLiveRouter> implements GameLiveRouter {

	@Override
	public final GameLiveRouter showActionTitle() {
		this.request.intent.putExtra("SHOW_ACTION_TITLE", true);
		return this;
	}

	@Override
	public final GameLiveRouter withGameInfo(Context paramContext, QGameInfo paramQGameInfo) {
		this.request.context = paramContext;
		this.request.intent = new Intent();
		// The target is named by class-name string; it has to match GameLiveListActivity's package
		// and name.
		this.request.intent.setClassName(paramContext, "com.velbeno.gifshow.game.detail.GameLiveListActivity");
		// This key is the one GameLiveListActivity unwraps in onCreate and createFragment.
		this.request.intent.putExtra("PARCELS_GAME_INFO", Parcels.wrap(paramQGameInfo));
		this.flag = true;
		return this;
	}
}
