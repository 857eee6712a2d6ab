package com.velbeno.gifshow.init.module;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.init.AppInitModule;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.utility.AppUtils;
import com.velbeno.utility.ThreadUtils;

/**
 * Warns once per start when the storage is nearly full (under 50 MB free), since caching videos and
 * writing logs then fails.
 */
public class CheckDiskModule extends AppInitModule {
  static final long MIN_FREE_BYTES = 50L << 20;

  @Override
  public final void onHomeActivityDisplayedOrAfterCreate5s() {
    super.onHomeActivityDisplayedOrAfterCreate5s();
    backgroundPool.submit(() -> {
      if (AppUtils.getFreeDiskSize() < MIN_FREE_BYTES) {
        ThreadUtils.runOnUiThread(() -> ToastUtil.alertNativeToast(R.string.disk_space_low));
      }
    });
  }
}
