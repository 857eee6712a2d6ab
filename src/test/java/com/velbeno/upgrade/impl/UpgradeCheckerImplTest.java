package com.velbeno.upgrade.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.velbeno.upgrade.ActivityProvider;
import com.velbeno.upgrade.UpgradeConfig;
import com.velbeno.upgrade.UpgradeManager;
import com.velbeno.upgrade.download.DownloadCallback;
import com.velbeno.upgrade.download.DownloadListener;
import com.velbeno.upgrade.download.DownloadRequest;
import com.velbeno.upgrade.download.Downloader;
import com.velbeno.upgrade.download.DownloaderFactory;
import com.velbeno.upgrade.download.UpgradeServiceProvider;
import com.velbeno.upgrade.model.UpgradeInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UpgradeCheckerImplTest {

  /** Runs one check against a service that answers with the given JSON. */
  private static Dialog check(final String answer, long startupTime) {
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    UpgradeManager.init(new ActivityProvider() {
      @Override
      public Activity getActivity() {
        return activity;
      }

      @Override
      public Application getApplication() {
        return activity.getApplication();
      }
    });
    UpgradeManager.setUpgradeService(new UpgradeServiceProvider() {
      @Override
      public DownloadRequest getService() {
        return new DownloadRequest() {
          @Override
          public void download(DownloadCallback callback) {
            callback.onSuccess(answer);
          }
        };
      }
    });
    UpgradeManager.setDownloaderFactory(new DownloaderFactory() {
      @Override
      public Downloader create() {
        return new Downloader() {
          @Override
          public int startDownload(String url, String dir, String name, boolean notify,
              boolean force, DownloadListener listener) {
            return 1;
          }
        };
      }
    });
    UpgradeConfig.Builder config = new UpgradeConfig.Builder();
    config.startupTime = startupTime;
    UpgradeManager.getChecker().checkUpgrade(
        new UpgradeInfo(new UpgradeInfo.Builder(), (byte) 0), config.build(), null);
    shadowOf(Looper.getMainLooper()).idle();
    return ShadowDialog.getLatestDialog();
  }

  @Test
  public void promptsOnlyWhenTheAnswerAllowsTheUpgrade() {
    Dialog dialog = check("{\"canUpgrade\":true,\"ver\":\"2.0\",\"verTitle\":\"New version\","
        + "\"verMsg\":\"Faster\",\"downloadUrl\":\"http://127.0.0.1/a.apk\"}", -1);
    assertTrue(dialog.isShowing());
    assertEquals("New version",
        ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
    dialog.dismiss();

    ShadowDialog.reset();
    assertNull(check("{\"canUpgrade\":false,\"ver\":\"2.0\"}", -1));
    assertNull(check("not json", -1));
    // the answer asks for a later startup time than the app has
    assertNull(check("{\"canUpgrade\":true,\"upgradeNeedStartupTime\":500}", 100));
  }
}
