/*
 * A dialog that requests resource categories for download and shows their combined progress until
 * all finish or one fails. onCreate binds the views and starts a first attempt through download().
 * It then registers a receiver on the application context for status broadcasts. startDownload
 * checks connectivity and sends one request broadcast per key of categoryProgress. The receiver
 * records each reported percent in that map and drives showStatus, which stores downloadStatus and
 * switches the widgets; dismiss unregisters the receiver.
 */
package com.velbeno.gifshow.util.resource;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.utility.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

public class ResourceDownloadDialog extends AppCompatDialog {
  @BindView(R.id.status_tv) TextView mDownloadStatusTv;

  @BindView(R.id.background_iv) ImageView mBackgroundImageView;

  @BindView(R.id.download_progressbar) ProgressBar mDownloadProgressBar;

  @BindView(R.id.download_btn) Button mDownloadBtn;

  /**
   * Keys decide which categories are requested and which status broadcasts are heeded; values hold
   * the last percent received for each, averaged for the progress bar.
   */
  private Map<ResourceManager.Category, Float> categoryProgress = new HashMap<>();
  private DownloadCallback callback;
  /**
   * Null until showStatus first runs, so the first download() call takes the branch that may show
   * the mobile-network prompt.
   */
  private DownloadStatus downloadStatus;
  private BroadcastReceiver statusReceiver;

  protected ResourceDownloadDialog(Context context) {
    super(context, 0);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.resource_download);
    ButterKnife.bind(this);
    // Runs before the receiver exists, with downloadStatus still null.
    download();
    statusReceiver =
        new BroadcastReceiver() {
          @Override
          public void onReceive(Context context, Intent intent) {
            ResourceManager.Category category =
                (ResourceManager.Category) intent.getSerializableExtra("resource.intent.action.EXTRA_CATEGORY");
            ResourceIntent.Status status =
                (ResourceIntent.Status) intent.getSerializableExtra("resource.intent.action.EXTRA_STATUS");
            // Unboxing the Float throws NullPointerException if the broadcast carries no progress
            // extra.
            float percent = (Float) intent.getSerializableExtra("resource.intent.action.EXTRA_PROGRESS");

            // Broadcasts for categories not in the map are dropped, and so is everything after a
            // failure until a retry moves downloadStatus off DOWNLOAD_FAILED.
            if (!categoryProgress.containsKey(category)) return;
            if (downloadStatus == DownloadStatus.DOWNLOAD_FAILED) {
              return;
            }
            // Stored before averaging so this update counts in the mean below.
            categoryProgress.put(category, percent);

            float progress = 0;
            switch (status) {
              case SUCCESS:
                // average progress over all categories
                progress = 0;
                if (categoryProgress.size() != 0) {
                  for (float value : categoryProgress.values()) {
                    progress += value;
                  }
                  progress /= categoryProgress.size();
                }
                // Exact comparison: with categories at 1.0 and 0.5 the mean is 0.75 and nothing
                // happens; only when every value averages to exactly 1.0 does success dismiss the
                // dialog.
                if (progress == 1f) {
                  showStatus(DownloadStatus.DOWNLOAD_SUCCESS);
                }
                break;
              case FAILED:
                // A failure with no connection gets its own message rather than the generic one.
                if (!NetworkUtil.isNetworkConnected(getContext())) {
                  showStatus(DownloadStatus.DOWNLOAD_NETWORK_UNCONNECTED);
                } else {
                  showStatus(DownloadStatus.DOWNLOAD_FAILED);
                }
                break;
              case DOWNLOADING:
                showStatus(DownloadStatus.DOWNLOADING);
                // average progress over all categories
                progress = 0;
                if (categoryProgress.size() != 0) {
                  for (float value : categoryProgress.values()) {
                    progress += value;
                  }
                  progress /= categoryProgress.size();
                }
                // Scales the 0–1 mean to the bar's range, e.g. 0.4 with max 100 gives 40,
                // truncated by the int cast.
                mDownloadProgressBar.setProgress((int) (progress * mDownloadProgressBar.getMax()));
                break;

              default:
                break;
            }
          }
        };

    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("gzone.resource.intent.action.DOWNLOAD_STATUS");
    // Registered on the application context, so it outlives the dialog unless dismiss unregisters
    // it.
    GifshowApplication.getAppContext().registerReceiver(statusReceiver, intentFilter);
  }

  @Override
  public void dismiss() {
    // Any exception from closing the window is swallowed so the unregister step below still runs.
    try {
      super.dismiss();
    } catch (Exception e) {
    }
    try {
      if (statusReceiver != null) {
        GifshowApplication.getAppContext().unregisterReceiver(statusReceiver);
      }
    } catch (IllegalArgumentException e) {
      com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
    }
  }

  @OnClick(R.id.download_btn)
  void download() {
    // Tapping the button while the mobile prompt is shown means the user accepts mobile data, so
    // the check is skipped; from any other state the prompt can appear again.
    if (downloadStatus == DownloadStatus.DOWNLOAD_USE_MOBILE_NET_PROMPT) {
      startDownload(false);
    } else {
      startDownload(true);
    }
  }

  @OnClick(R.id.close_iv)
  void close() {
    dismiss();
  }

  private void showStatus(DownloadStatus status) {
    downloadStatus = status;
    switch (status) {
      case DOWNLOADING:
        mDownloadProgressBar.setVisibility(View.VISIBLE);
        mDownloadBtn.setVisibility(View.GONE);
        mBackgroundImageView.setImageResource(R.drawable.material_img_download_bg_normal);
        mDownloadStatusTv.setText(R.string.edit_resource_downloading);
        break;
      case DOWNLOAD_USE_MOBILE_NET_PROMPT:
        mDownloadProgressBar.setVisibility(View.GONE);
        mDownloadBtn.setVisibility(View.VISIBLE);
        mBackgroundImageView.setImageResource(R.drawable.material_img_download_bg_normal);
        mDownloadStatusTv.setText(R.string.edit_resource_download_tips);
        mDownloadBtn.setText(R.string.edit_resource_download);
        break;
      case DOWNLOAD_FAILED:
        mDownloadProgressBar.setVisibility(View.GONE);
        mDownloadProgressBar.setProgress(0);
        mDownloadBtn.setVisibility(View.VISIBLE);
        mBackgroundImageView.setImageResource(R.drawable.material_img_download_failure);
        mDownloadStatusTv.setText(R.string.fail_download);
        mDownloadBtn.setText(R.string.edit_resource_redownload);
        if (callback != null) {
        }
        break;
      case DOWNLOAD_NETWORK_UNCONNECTED:
        mDownloadProgressBar.setVisibility(View.GONE);
        mDownloadProgressBar.setProgress(0);
        mDownloadBtn.setVisibility(View.VISIBLE);
        mBackgroundImageView.setImageResource(R.drawable.material_img_download_failure);
        mDownloadStatusTv.setText(R.string.edit_resource_net_failed);
        mDownloadBtn.setText(R.string.edit_resource_redownload);
        break;
      case DOWNLOAD_SUCCESS:
        // Success shows nothing; it closes the dialog, which also unregisters the receiver.
        this.dismiss();
        break;
      default:
        break;
    }
  }

  private void startDownload(boolean promptMobile) {
    // Checks run in order: mobile-only connection (when prompting), then no connection, then an
    // empty category map, which is reported as a failure.
    if (promptMobile
        && NetworkUtil.isMobileConnected(getContext())
        && !NetworkUtil.isWifiConnected(getContext())) {
      showStatus(DownloadStatus.DOWNLOAD_USE_MOBILE_NET_PROMPT);
      return;
    } else if (!NetworkUtil.isNetworkConnected(getContext())) {
      showStatus(DownloadStatus.DOWNLOAD_NETWORK_UNCONNECTED);
      return;
    } else if (categoryProgress.size() == 0) {
      showStatus(DownloadStatus.DOWNLOAD_FAILED);
      return;
    }

    showStatus(DownloadStatus.DOWNLOADING);
    // Each category is requested by its own broadcast carrying it as an extra; results come back
    // through the status receiver.
    for (ResourceManager.Category category : categoryProgress.keySet()) {
      Intent intent = new Intent("gzone.resource.intent.action.DOWNLOAD_RESOURCE");
      intent.putExtra("resource.intent.action.EXTRA_CATEGORY", category);
      GifshowApplication.getAppContext().sendBroadcast(intent);
    }
  }

  public interface DownloadCallback {
  }

  enum DownloadStatus {
    DOWNLOADING,
    DOWNLOAD_SUCCESS,
    DOWNLOAD_FAILED,
    DOWNLOAD_NETWORK_UNCONNECTED,
    DOWNLOAD_USE_MOBILE_NET_PROMPT
  }
}
