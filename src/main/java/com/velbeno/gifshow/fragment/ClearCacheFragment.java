/*
 * Lets the user clear the app's cache and download a cleaner app. onViewCreated binds the views,
 * shows the size passed in the arguments and wires two buttons. Clean-up runs cleanUpCache, which
 * clears the cache and resets the size display after 300 ms. Download starts a DownloadManager
 * task for the configured URL with CacheDownloadListener attached. Both clicks are logged through
 * ClientLogger.
 */
package com.velbeno.gifshow.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kwai.android.gzone.R;
import com.smile.gifshow.SoundSettings;
import com.velbeno.download.DownloadListener;
import com.velbeno.download.DownloadManager;
import com.velbeno.download.DownloadTask;
import com.velbeno.gifshow.EventManager;
import com.velbeno.gifshow.download.DownloadCallback;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.log.page.LogPackages;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.gifshow.util.CacheUtils;
import com.velbeno.gifshow.util.TitleBarUtils;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.utility.ThreadUtils;
import com.velbeno.utility.UiUtils;
import com.velbeno.utility.concurrent.SafeRunnable;

public class ClearCacheFragment extends BaseRecyclerFragment {
  /**
   * Size shown on screen, taken from the cache_size argument and set to 0 once a clean-up
   * finishes.
   */
  public float cacheSize;
  /**
   * One listener instance is shared by every download started from this screen.
   */
  private CacheDownloadListener downloadListener = new CacheDownloadListener();
  @BindView(R.id.cache_size_tv)
  TextView mCacheSizeTextView;
  @BindView(R.id.clean_up_view)
  TextView mCleanUpView;
  @BindView(R.id.download_view)
  TextView mDownloadView;

  /**
   * Same as logElementEvent, with the action fixed at 939.
   */
  static void logClick(final String name) {
    ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
    elementPackage.name = name;
    elementPackage.type = 1;
    elementPackage.action = 939;
    ClientLogger.logClickEvent(1, elementPackage, null);
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ButterKnife.bind(this, view);
    TitleBarUtils.setUp(view, R.drawable.nav_btn_back_black, R.string.cleanup);
    this.mCleanUpView.setEnabled(true);
    float size;
    // Without arguments the size defaults to 0 and cacheSize keeps its field default.
    if (this.mArguments != null) {
      size = this.mArguments.getFloat("cache_size", 0.0F);
      this.cacheSize = size;
    } else {
      size = 0.0F;
    }
    // A zero size leaves nothing to clean, so the button is disabled; otherwise the float is shown
    // as is, so 12.5 shows as 12.5.
    if (size == 0.0F) {
      this.mCleanUpView.setEnabled(false);
      this.mCacheSizeTextView.setText("0");
    } else {
      this.mCacheSizeTextView.setText(String.valueOf(size));
    }
    this.mCleanUpView.setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View clickedView) {
        ClearCacheFragment.this.cleanUpCache();
      }
    });
    this.mDownloadView.setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View clickedView) {
        ClearCacheFragment.logClick("download");
        // A null or invalid URL leads to nothing beyond the click that was already logged.
        if (URLUtil.isValidUrl(SoundSettings.getCleanerDownloadUrl())) {
          DownloadTask.DownloadRequest request = new DownloadTask.DownloadRequest(SoundSettings.getCleanerDownloadUrl());
          request.setDestinationDir(EventManager.downloadDir.getPath());
          request.setNotificationVisibility(3);
          request.setAllowedNetworkTypes(2);
          ToastUtil.info(R.string.downloading_tencent_manager, new Object[0]);
          DownloadManager.Holder.getInstance().start(request, new DownloadListener[]{ClearCacheFragment.this.downloadListener});
        }

      }
    });
  }

  /**
   * Synchronized on the fragment so two clean-up calls cannot overlap, and the button is disabled
   * at once so further taps are not delivered.
   */
  private synchronized void cleanUpCache() {
    logElementEvent("download", 938);
    CacheUtils.clearCache();
    this.mCleanUpView.setEnabled(false);
    this.mCleanUpView.setText(R.string.cleaning_up);
    // The reset runs 300 ms later; nothing in it re-enables the button, so after a clean-up it
    // stays disabled with the clean-up label restored.
    ThreadUtils.postDelayed(new SafeRunnable() {
      @Override
      protected final void doRun() {
        ToastUtil.notify(R.string.clear_cache_success, new Object[0]);
        ClearCacheFragment.this.cacheSize = 0.0F;
        ClearCacheFragment.this.mCacheSizeTextView.setText("0");
        ClearCacheFragment.this.mCleanUpView.setText(R.string.cleanup);
      }
    }, 300L);
  }

  @Override
  public final int getCategory() {
    return 1;
  }

  @Override
  public final int getPage() {
    return 65;
  }

  @Override
  public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup,
      Bundle bundle) {
    return UiUtils.inflateView(viewGroup, R.layout.fragment_clear_cache);
  }

  private static void logElementEvent(final String name, final int action) {
    ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
    elementPackage.name = name;
    elementPackage.type = 1;
    elementPackage.action = action;
    ClientLogger.logClickEvent(1, elementPackage, null);
  }

  /**
   * Logs a task event when a download finishes, then releases it from DownloadManager by its
   * inherited downloadId.
   */
  private static final class CacheDownloadListener extends DownloadCallback {
    private CacheDownloadListener() {
    }

    @Override
    public final void onCompleted(DownloadTask downloadTask) {
      ClientLogger.logTaskEvent(LogPackages.ContentEventInfo.of(10, 939));
      DownloadManager.Holder.getInstance().release(downloadId);
    }
  }
}
