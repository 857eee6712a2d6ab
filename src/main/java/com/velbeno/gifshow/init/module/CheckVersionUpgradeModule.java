/*
 * Runs a migration on a background task, scheduled through runInBackgroundDelayed, whenever the
 * version code stored in the "kwaiGame" preferences differs from
 * GifshowApplication.memoryThreshold. The stored code decides which cleanup steps run. Each
 * "version < N" block fires for any upgrade from below N, so several can run together. It rewrites
 * and removes preference keys in one batched editor, clears a second preferences file, deletes
 * empty and cached files, removes vfDir, and records the new code last. An exception aborts the
 * rest and leaves the old code stored, so the whole migration is attempted again the next time the
 * hook runs.
 */
package com.velbeno.gifshow.init.module;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.init.AppInitModule;
import com.velbeno.gifshow.upgrade.UpgradeManager;
import com.smile.gifshow.AppPreferences;
import com.velbeno.utility.io.FileUtils;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;

import org.apache.commons.io.filefilter.SizeFileFilter;

public class CheckVersionUpgradeModule extends AppInitModule {
  @Override public final void onHomeActivityDisplayedOrAfterCreate5s() {
    super.onHomeActivityDisplayedOrAfterCreate5s();
    runInBackgroundDelayed(new Runnable() {
      @Override public final void run() {
        // Skipped when isGooglePlay() is true, so those builds never migrate or store a version
        // code here.
        if (!GifshowApplication.isGooglePlay()) {
          try {
            SharedPreferences sp =
                GifshowApplication.getAppContext().getSharedPreferences("kwaiGame", Context.MODE_PRIVATE);
            final int lastVersionCode = sp.getInt("version_code", 0);
            // A missing key reads as 0, which differs from any non-zero current code and then
            // selects every version-gated block below.
            if (lastVersionCode != GifshowApplication.memoryThreshold) {
              ((UpgradeManager.Holder) null).getInstance();
              final Context context = GifshowApplication.getAppContext();
              SharedPreferences preferences = context.getSharedPreferences("kwaiGame", Context.MODE_PRIVATE);
              // Reads the same preferences and key as lastVersionCode, so the value is the same.
              // It decides which version-gated steps run.
              int version = preferences.getInt("version_code", 0);
              SharedPreferences.Editor editor = preferences.edit();
              // Runs only while the rate-me prompt flag is false. It resets the startup count and
              // install time, then sets the flag so later upgrades skip this step.
              if (!AppPreferences.isRateMePrompt()) {
                AppPreferences.setStartup(0);
                AppPreferences.setRateMePrompt(true);
                AppPreferences.setInstalled(System.currentTimeMillis());
              }
              editor.remove("check_upgrade");
              // The blocks add up rather than exclude each other. An upgrade from stored code 340
              // runs the 344, 345, 347, 349, 352 and 354 blocks, the 420 check, the 363, 387 and
              // 402 steps, and everything ungated.
              if (version < 330) {
                String lastVer = preferences.getString("version", null);
                editor.remove("version");
                // compareTo is a plain string comparison. A stored "3.10" gives a positive result
                // and qualifies, while "3.21" gives a negative one and is skipped.
                if (lastVer != null && "3.20".compareTo(lastVer) >= 0) {
                  final int preAdapterType = preferences.getInt("adapter_type", 0);
                  // Shifts the stored adapter type down by one: 1 becomes 0, 2 becomes 1, and any
                  // other value is left as it is.
                  if (preAdapterType == 1) {
                    editor.putInt("adapter_type", 0);
                  } else if (preAdapterType == 2) {
                    editor.putInt("adapter_type", 1);
                  }
                }
                if (lastVer != null && "3.17".compareTo(lastVer) >= 0) {
                  editor.remove("renren_token");
                  editor.remove("renren_expires");
                  editor.remove("renren_name");
                }
                // A missing "version" string is treated like "2.58", so these keys are cleared in
                // both cases.
                if (lastVer == null || lastVer.equals("2.58")) {
                  editor.remove("encoder");
                  editor.remove("default_number_of_photos");
                  editor.remove("t_qq_key");
                  editor.remove("t_qq_secret");
                  editor.remove("qzone_key");
                  editor.remove("qzones_secret");
                  editor.remove("weibo_key");
                  editor.remove("weibo_secret");
                }
              }
              if (version < 332) {
                editor.remove("home_overlay");
                editor.remove("hot_type");
              }
              if (version < 344) {
                editor.remove("native_play_count");
              }
              if (version < 345) {
                editor.remove("tab_action_overlay");
              }
              if (version < 347) {
                editor.remove("audio_prompt");
              }
              // Removes hot_type again for stored codes 332 to 348, which the earlier < 332 block
              // does not cover.
              if (version < 349) {
                editor.remove("hot_type");
              }
              if (version < 352) {
                editor.remove("disable_capture_sound");
              }
              if (version < 354) {
                editor.remove("receive_message");
              }
              if ((version <= 420) && preferences.getString("LastUserName", "").length() == 32) {
                editor.remove("LastUserName");
              }
              // The keys from here down are removed on every version change, whatever the stored
              // code.
              editor.remove("receive_push");
              editor.remove("SectionSize");
              editor.remove("LatestVersion");
              editor.remove("UseGZip");
              editor.remove("ShareKeyQQ");
              editor.remove("UseUmengErr");
              editor.remove("show_enospc_dialog");
              editor.remove("LastUserCountryFlagRid");
              editor.remove("use_system_camera");
              editor.remove("rate_me_delayed");
              editor.remove("_bind_phone_alert");
              editor.remove("CacheFilePlayerEnabled");
              editor.remove("detail_ab_test");
              editor.remove("home_cache_type");
              editor.remove("enableAutoActivityTracking");
              editor.remove("CacheFilePlayerSupportModels");
              editor.remove("LiveHardwareEncodeModelRegex");
              editor.remove("PreferredPlayerTypeInt");
              editor.remove("add_photo_toast_time");
              editor.remove("photo_player_position");
              editor.remove("LivePictureInPictureEnabled");
              editor.remove("live_video_last_tab_position");
              // None of the edits queued on this editor reach the preferences until this call,
              // which applies them as one batch.
              editor.apply();

              if (version < 363) {
                SharedPreferences sp2 =
                    GifshowApplication.getAppContext().getSharedPreferences("photo_list_cache", Context.MODE_PRIVATE);

                // commit writes synchronously, unlike the apply calls elsewhere in this method.
                sp2.edit().clear().commit();
              }
              // 删除空文件
              if (version < 387) {
                try {
                  // SizeFileFilter(1, false) accepts entries smaller than one byte, so only
                  // zero-length entries come back; the length check below repeats that test for
                  // each file. Failures in this block are swallowed so the later steps still run.
                  File[] files =
                      GifshowApplication.kwaiGameRootDir.listFiles((FileFilter) new SizeFileFilter(1,
                          false));
                  if (files != null) {
                    for (File file : files) {
                      if (file.length() == 0) {
                        file.delete();
                      }
                    }
                  }
                } catch (Throwable throwable) {
                }
              }
              if (version < 402) {
                // Removes each entry of cacheDir. A directory is first emptied one level deep,
                // because File.delete only removes empty directories.
                File[] files = GifshowApplication.cacheDir.listFiles();
                if (files != null) {
                  for (File file : files) {
                    if (file.isDirectory()) {
                      File[] subFiles = file.listFiles();
                      if (subFiles != null) {
                        for (File subFile : subFiles) {
                          subFile.delete();
                        }
                      }
                    }
                    file.delete();
                  }
                }
              }
              try {
                // vfDir is deleted on every version change. An IOException is only printed, so the
                // new version code is still stored.
                FileUtils.deleteDirectory(GifshowApplication.vfDir);
              } catch (IOException e) {
                ThrowableExtension.printStackTrace(e);
              }
              // Written last, through the first preferences handle. An exception anywhere above
              // leaves the old code in place, and the migration repeats the next time the hook
              // runs.
              sp.edit().putInt("version_code", GifshowApplication.memoryThreshold).apply();
            }
          } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
          }
        }
      }
    });
  }
}
