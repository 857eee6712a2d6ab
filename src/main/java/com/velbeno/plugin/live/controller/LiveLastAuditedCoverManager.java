package com.velbeno.plugin.live.controller;

import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.model.response.LiveLastAuditedCoverResponse;
import com.velbeno.plugin.live.LiveApiProvider;
import com.velbeno.retrofit.function.ResponseMapper;

import io.reactivex.internal.functions.Functions;

/**
 * Keeps the streamer's last cover that passed review. init fetches it once the startup config
 * allows it (disableLastAuditedCover off) and a user is logged in; a failed fetch keeps the old one.
 */
public final class LiveLastAuditedCoverManager {
    /** Set when the startup configuration has arrived. */
    public static volatile boolean sStartupConfigLoaded;
    static LiveLastAuditedCoverResponse sLastAuditedCover;

    private LiveLastAuditedCoverManager() {
    }

    public static void init() {
        if (AppPreferences.isDisableLastAuditedCover() || GifshowApplication.currentUser == null
                || !GifshowApplication.currentUser.isLogined()) {
            return;
        }
        LiveApiProvider.getLiveApi().fetchLastAuditedCover().map(new ResponseMapper<>())
                .subscribe(cover -> sLastAuditedCover = cover, Functions.emptyConsumer());
    }
}
