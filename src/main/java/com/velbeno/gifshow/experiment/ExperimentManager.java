package com.velbeno.gifshow.experiment;

import com.kwai.async.AsyncSchedulers;
import com.velbeno.gifshow.gamelive.api.GameLiveServices;
import com.velbeno.retrofit.function.ResponseFunction;
import com.velbeno.utility.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.disposables.Disposable;

/**
 * Holds the AB-test experiment groups of this device. refresh fetches them from the server; the
 * client log reports {@link #experiments} with every event.
 */
public final class ExperimentManager {
  private static final ExperimentManager sInstance = new ExperimentManager();

  public final Map<String, String> experiments = new ConcurrentHashMap<>();
  private Disposable mRefreshDisposable;

  public static ExperimentManager getInstance() {
    return sInstance;
  }

  /**
   * Fetches the groups unless a fetch is running; force fetches even when groups are already
   * known (after a login the server may place the user elsewhere).
   */
  public synchronized void refresh(boolean force) {
    if (mRefreshDisposable != null && !mRefreshDisposable.isDisposed()) {
      return;
    }
    if (!force && !experiments.isEmpty()) {
      return;
    }
    mRefreshDisposable = GameLiveServices.liveService().fetchExperiments()
        .map(new ResponseFunction<>())
        .subscribeOn(AsyncSchedulers.NETWORK)
        .subscribe(response -> {
          experiments.clear();
          if (response.mExperiments != null) {
            experiments.putAll(response.mExperiments);
          }
        }, throwable -> Log.d("@", "fail to fetch experiments", throwable));
  }
}
