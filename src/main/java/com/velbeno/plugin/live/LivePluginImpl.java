/*
 * Implements the app's live plugin interface by forwarding each request to live-module classes.
 * These requests cover starting the live play activity, creating live-play and blocked-user
 * fragments, building a live controller, and driving the connection tester and long-connection
 * pool. It also maps live-stream server errors to the app's server exception type. The static
 * block runs once, when the class is initialized, and connects the long-connection library's debug
 * hooks to the app's debug log before any method here runs.
 */
package com.velbeno.plugin.live;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.debug.DebugLog;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.QPreInfo;
import com.velbeno.gifshow.live.LiveController;
import com.velbeno.gifshow.player.PlayerManager;
import com.velbeno.gifshow.plugin.impl.live.LivePlugin;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.livestream.longconnection.LongConnectionConfig;
import com.velbeno.livestream.longconnection.LongConnectionPool;
import com.velbeno.livestream.longconnection.exception.ServerException;
import com.velbeno.plugin.gift.GiftCache;
import com.velbeno.plugin.live.controller.LiveLastAuditedCoverManager;
import com.velbeno.plugin.live.log.LiveLogSwitch;
import com.velbeno.plugin.live.player.LivePlayController;
import com.velbeno.plugin.live.player.LiveRetryPlayer;
import com.velbeno.plugin.live.user.LiveConfigTypes;
import com.velbeno.retrofit.model.KwaiException;

public class LivePluginImpl implements LivePlugin {
    static {
        // Routes long-connection debug logging through the app's debug log.
        LongConnectionConfig.debugHooks = new LongConnectionConfig.DebugHooks() {

            @Override
            public final boolean isLogEnabled() {
                return DebugLog.shouldLog();
            }

            @Override
            public final void log(String tag, String message, Object... args) {
                DebugLog.debug(tag, message, args);
            }
        };
    }

    @Override
    public void enableConnectionTester() {
        // Only sets the running flag; queued tasks and known servers are left as they are.
        ConnectionTester.getInstance().running.set(true);
    }

    @Override
    public void disableConnectionTester() {
        ConnectionTester tester = ConnectionTester.getInstance();
        // Disabling also clears the per-server map and the static task queue, so a later enable
        // starts from an empty state.
        tester.running.set(false);
        tester.serverMap.clear();
        ConnectionTester.taskQueue.clear();
    }

    @Override
    public void initGifStore() {
        GiftCache.loadGiftList();
    }

    @Override
    public void initLiveLastAuditedCover() {
        LiveLastAuditedCoverManager.init();
    }

    @Override
    public void onStartupConfigurationSuccess() {
        // Only records that startup configuration arrived; it does not call init().
        LiveLastAuditedCoverManager.sStartupConfigLoaded = true;
    }

    @Override
    public void statLivePlayActivity(GifshowActivity gifshowActivity, String liveStreamId, int currentActivity) {
        // Starts the activity without a result, using the intent from LivePlayActivity.buildIntent
        // with the stream id and calling-activity code.
        gifshowActivity.startActivity(LivePlayActivity.buildIntent(gifshowActivity, liveStreamId, currentActivity));
    }

    @Override
    public void startLivePlayActivityForResult(GifshowActivity gifshowActivity, QPhoto qPhoto, QPreInfo qPreInfo, int currentActivity, int requestCode, int sourceType) {
        LivePlayActivity.startForResult(gifshowActivity, qPhoto, qPreInfo, currentActivity, requestCode, sourceType);
    }

    @Override
    public void startLivePlayActivityForResult(GifshowActivity gifshowActivity, QPhoto qPhoto, QPreInfo qPreInfo, int currentActivity, int requestCode, int sourceType, BaseRecyclerFragment baseRecyclerFragment) {
        // The recycler fragment must be a BaseRecyclerListFragment or the cast throws
        // ClassCastException; its data source is passed on to the play activity.
        LivePlayActivity.startForResultWithPageList(gifshowActivity, qPhoto, qPreInfo, currentActivity, requestCode, sourceType, ((com.velbeno.gifshow.recycler.BaseRecyclerListFragment<?>) baseRecyclerFragment).getDataSource());
    }

    @Override
    public void closeAllConnections() {
        LongConnectionPool.closeAll();
    }

    @Override
    public boolean isLiveHardwareEncodeEnabled() {
        return LiveLogSwitch.isSupported();
    }

    @Override
    public boolean isServerException(Throwable throwable) {
        // Two types count as server errors: the long-connection ServerException and the retrofit
        // model's KwaiException.
        return (throwable instanceof ServerException) || (throwable instanceof KwaiException);
    }

    @Override
    public com.velbeno.gifshow.exception.ServerException convertServerException(Throwable throwable) {
        // A KwaiException maps to its error code, sub-code 0 and its message. Any other throwable
        // is cast to the long-connection ServerException, so callers should check
        // isServerException() first, or the cast throws. For example, a ServerException with code
        // 5 and sub-code 2 keeps both values.
        return throwable instanceof KwaiException ? new com.velbeno.gifshow.exception.ServerException(((KwaiException) throwable).getErrorCode(), 0, throwable.getMessage()) : new com.velbeno.gifshow.exception.ServerException(((ServerException) throwable).errorCode, ((ServerException) throwable).subCode, ((ServerException) throwable).errorMessage);
    }

    @Override
    public boolean isLivePlayActivity(Context context) {
        return context instanceof LivePlayActivity;
    }

    @Override
    public LiveController createLiveController(PlayerManager playerManager) {
        // Each call builds a new controller with its own retry player.
        return new LivePlayController(playerManager, new LiveRetryPlayer());
    }

    @Override
    public Fragment newBlockUserListFragment() {
        // GifshowApplication.currentUser is dereferenced directly, so it must be non-null when
        // this is called.
        return LiveConfigTypes.newInstance(LiveConfigTypes.TYPE_BLOCKED_USERS, GifshowApplication.currentUser.getId(), null, true);
    }

    @Override
    public void bindLivePlayParams(Fragment fragment, QPhoto qPhoto, QPreInfo qPreInfo, int currentActivity, int requestCode, int sourceType, String sourceTag, boolean autoPlay) {
        Bundle arguments = LivePlayFragment.createArguments(qPhoto, qPreInfo, null, currentActivity, requestCode, sourceType, sourceTag, autoPlay);
        // Reuse the fragment's existing arguments bundle when it already has one.
        if (fragment.getArguments() != null) {
            // Clearing first ensures no key from an earlier bind survives; putAll then copies the
            // new values into the same bundle object.
            fragment.getArguments().clear();
            fragment.getArguments().putAll(arguments);
            return;
        }
        // With no existing bundle, the new one is passed to setArguments().
        fragment.setArguments(arguments);
    }

    @Override
    public Fragment newLivePlayFragment(QPhoto qPhoto, QPreInfo qPreInfo, int currentActivity, int requestCode, int sourceType, String sourceTag, boolean autoPlay) {
        return LivePlayFragment.newInstance(qPhoto, qPreInfo, null, currentActivity, requestCode, sourceType, sourceTag, autoPlay);
    }

    @Override
    public Fragment newLivePlayFragment() {
        return LivePlayFragment.newEmptyInstance();
    }

    @Override
    public boolean isAvailable() {
        return true;
    }
}
