/*
 * When the home activity is created, injects a fonts downloader once per process. Then, on a
 * background task, it either sets up EmojiCompat with a downloadable emoji font or, when a
 * preference disables that, only pre-processes the known emoji list. The font request is signed
 * with this app's own certificate and is built once into emojiConfig. initCallback links the
 * steps: success triggers the emoji pre-processing, while failure disables emoji, resets
 * EmojiCompat's singleton and schedules initEmojiCompat again while retryCount is below 5.
 */
package com.velbeno.gifshow.init.module;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.text.emoji.EmojiCompat;
import android.support.text.emoji.FontRequestEmojiCompatConfig;
import android.support.v4.provider.FontRequest;
import android.text.SpannableString;
import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.lsjwzh.fonts.FontsProvider;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.HomeActivity;
import com.velbeno.gifshow.debug.DebugLog;
import com.velbeno.gifshow.init.AppInitModule;
import com.velbeno.gifshow.util.emoji.EmojiUtils;
import com.velbeno.utility.reflect.Reflect;

import java.util.ArrayList;
import java.util.List;

public class EmojiInitModule extends AppInitModule {
  EmojiCompat.Config emojiConfig;
  /**
   * Static, so the downloader is injected once per process even if several home activities are
   * created.
   */
  static boolean fontsInjected;

  @Override public final void onHomeActivityCreate(HomeActivity activity, Bundle savedInstanceState) {
    super.onHomeActivityCreate(activity, savedInstanceState);
    if (!fontsInjected) {
      DebugLog.debug("ks://EmojiInitModule", "injectFontsDownloader");
      FontsProvider.setFontsDownloader(new com.kuaishou.fonts.FontsDownloader());
      fontsInjected = true;
    }
    runInBackgroundDelayed(new Runnable() {
      @Override public void run() {
        if (!AppPreferences.isDisableEmojiCompat()) {
          initEmojiCompat();
        } else {
          preHandleEmojis();
        }
      }
    });
  }

  void initEmojiCompat() {
    // The config is built once and reused, so retries from initCallback call EmojiCompat.init with
    // the same font request and callback.
    if (emojiConfig == null) {
      FontRequest fontRequest =
          new FontRequest("com.kwai.android.gzone.authorization.fontsProvider",
              GifshowApplication.getAppContext().getPackageName(), "NotoColorEmojiCompat.ttf",
              buildSignatureCerts());
      emojiConfig =
          new FontRequestEmojiCompatConfig(GifshowApplication.getAppContext(), fontRequest)
              .setRetryPolicy(new FontRequestEmojiCompatConfig.RetryPolicy() {
                // The font loader waits 1000 ms before each retry of the font fetch.
                @Override public long getRetryDelay() {
                  return 1000;
                }
              })
              .setReplaceAll(false)
              .registerInitCallback(initCallback);
    }

    EmojiCompat.init(emojiConfig);
    EmojiUtils.setEmojiEnabled(true);
  }

  EmojiCompat.InitCallback initCallback = new EmojiCompat.InitCallback() {
    // Counts retries. onFailed schedules another retry only while this is below 5, and the retry
    // task increments it after initEmojiCompat returns.
    int retryCount = 0;

    @Override public void onInitialized() {
      DebugLog.debug("ks://EmojiInitModule", "onInitialized");
      runInBackgroundDelayed(new Runnable() {
        @Override public void run() {
          preHandleEmojis();
        }
      });
    }

    @Override public void onFailed(Throwable e) {
      DebugLog.debug("ks://EmojiInitModule", "onFailed", "e", Log.getStackTraceString(e));
      EmojiUtils.setEmojiEnabled(false);
      // EmojiCompat.init returns an existing instance, so the static sInstance field is cleared by
      // reflection to let the retry create a fresh one.
      Reflect.setStaticField(EmojiCompat.class, "sInstance", null);
      if (emojiConfig != null && retryCount < 5) {
        DebugLog.debug("ks://EmojiInitModule", "retry");
        runDelayed(new Runnable() {
          @Override public void run() {
            initEmojiCompat();
            retryCount++;
          }
        });
      }
    }
  };

  static void preHandleEmojis() {
    DebugLog.debug("ks://EmojiInitModule", "preHandleSomeEmojis");
    // Iterates over a copy of EmojiUtils.emojiList. Each hex code is converted to text and run
    // through replaceEmoji, and the results are discarded.
    ArrayList<String> list = new ArrayList<>(EmojiUtils.emojiList);
    for (String hex : list) {
      SpannableString ss = new SpannableString(EmojiUtils.hexToString(hex));
      EmojiUtils.replaceEmoji(ss);
    }
    DebugLog.debug("ks://EmojiInitModule", "preHandleSomeEmojisEnd", "count", list.size());
  }

  @android.support.annotation.NonNull
  private static List<List<byte[]>> buildSignatureCerts() {
    final List<List<byte[]>> output = new ArrayList<>();
    final List<byte[]> set = new ArrayList<>();
    try {
      PackageManager packageManager = GifshowApplication.getAppContext().getPackageManager();
      final PackageInfo info =
          packageManager.getPackageInfo(GifshowApplication.getAppContext().getPackageName(),
              PackageManager.GET_SIGNATURES);
      set.add(info.signatures[0].toByteArray());
    } catch (PackageManager.NameNotFoundException e) {
      ThrowableExtension.printStackTrace(e);
    }
    output.add(set);
    return output;
  }
}
