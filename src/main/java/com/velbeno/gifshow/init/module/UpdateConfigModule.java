/*
 * Keeps resource files in step with the server config. Home activity create queues removal of
 * outdated files and subscribes to EventBus. After load, or ten seconds after create, the module
 * fetches the config, applies it off the main thread, downloads emoji resources and either
 * downloads everything or parks the response until a network event. Destroy unsubscribes.
 */
package com.velbeno.gifshow.init.module;

import android.os.Bundle;

import com.kwai.async.AsyncExecutor;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.HomeActivity;
import com.velbeno.gifshow.init.AppInitModule;
import com.velbeno.gifshow.model.response.ConfigResponse;
import com.velbeno.gifshow.retrofit.ApiRequests;
import com.velbeno.gifshow.util.resource.ResourceManager;
import com.velbeno.utility.NetworkTypeMonitor;
import com.velbeno.utility.NetworkUtil;
import com.velbeno.utility.concurrent.SafeRunnable;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UpdateConfigModule extends AppInitModule {
  /**
   * Set when the full download is deferred; cleared after a network event triggers it.
   */
  ConfigResponse pendingConfig;

  @Override
  public final void onHomeActivityCreate(HomeActivity homeActivity, Bundle savedInstanceState) {
    super.onHomeActivityCreate(homeActivity, savedInstanceState);
    Runnable removeOutDatedFilesJob = new Runnable() {
      @Override
      public void run() {
        ResourceManager.removeAllOutdatedFiles();
      }
    };
    // Cleanup runs on backgroundPool and does not wait for the config request below.
    backgroundPool.submit(removeOutDatedFilesJob);
    // EventBus rejects registering the same subscriber twice, so a repeat create would fail
    // without this check.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  @Override
  public final void onHomeActivityLoadFinishedOrAfterCreate10s() {
    super.onHomeActivityLoadFinishedOrAfterCreate10s();
    runInBackgroundDelayed(new Runnable() {
      @Override
      public void run() {
        ResourceManager.addNoMediaFiles();
        ApiRequests.requestConfig().subscribe(new Consumer<ConfigResponse>() {
          @Override
          public void accept(final ConfigResponse response) {
            // Config handling is moved onto AsyncExecutor, away from the thread that delivers the
            // response.
            AsyncExecutor.execute(new SafeRunnable() {
              @Override
              protected final void doRun() {
                ResourceManager.initConfig(response);
                // The two emoji categories are checked and downloaded separately from the rest, so
                // they download even when the full download is deferred.
                if (ResourceManager.needDownload2(response, ResourceManager.Category.EMOJI)) {
                  ResourceManager.download(response, ResourceManager.Category.EMOJI);
                }
                if (ResourceManager.needDownload2(response, ResourceManager.Category.EMOJI_TTF)) {
                  ResourceManager.download(response, ResourceManager.Category.EMOJI_TTF);
                }
                // Defers when offline, or when the user is not logged in and guest shot is off; a
                // logged-in user online downloads at once.
                if (!NetworkUtil.isNetworkConnected(GifshowApplication.getAppContext())
                    || (!GifshowApplication.currentUser.isLogined()
                    && !AppPreferences.isGuestShotEnabled())
                    ) {
                  pendingConfig = response;
                } else {
                  ResourceManager.downloadAll(response);
                }
                // The response is saved whether or not the full download ran.
                AppPreferences.saveConfigResponse(response);
              }
            });
          }
        });
      }
    });
  }

  @Override
  public final void onHomeActivityDestroy(HomeActivity homeActivity) {
    super.onHomeActivityDestroy(homeActivity);
    // Paired with the guarded registration in create.
    EventBus.getDefault().unregister(this);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(NetworkTypeMonitor.ChangedEvent event) {
    // This event checks login or guest shot, not connectivity, before downloading the parked
    // config.
    if (GifshowApplication.currentUser.isLogined() || AppPreferences.isGuestShotEnabled()) {
      ResourceManager.downloadAll(pendingConfig);
      pendingConfig = null;
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(NetworkTypeMonitor.ConnectedEvent event) {
    // This event checks connectivity, not login state.
    if (NetworkUtil.isNetworkConnected(GifshowApplication.getAppContext())) {
      ResourceManager.downloadAll(pendingConfig);
      pendingConfig = null;
    }
    // Kept while the network is not up, so a later network state event can still download it.
  }
}
