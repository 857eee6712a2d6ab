/*
 * Picks one root folder, publishes it and every sub-folder path as static fields of
 * GifshowApplication, then makes each folder on disk. External storage is tried first; if it is
 * not mounted, its state cannot be read, or the folder there cannot be made, the root falls back
 * to the app's internal files folder. Every path is rebuilt from the new root on each call, so a
 * later call can move all folders at once.
 */
package com.velbeno.gifshow.init.module;

import android.content.Context;
import android.os.Environment;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.init.AppInitModule;
import com.velbeno.gifshow.music.util.MusicCacheUtils;
import com.velbeno.utility.Log;

import java.io.File;

/**
 * Places the app's folders under the real external storage (or the app's files folder when no
 * external storage is mounted) and creates them. Runs again once the storage permission is
 * granted, and whenever a caller finds the folders gone.
 */
public class AppDirInitModule extends AppInitModule {
  /**
   * Name of the root folder, used in both the external and the internal location.
   */
  private static final String ROOT_NAME = "nimbusGame";

  /**
   * Runs at attach time, before the modules that keep paths under these folders (crash logs).
   */
  @Override
  public final void onApplicationAttachBaseContext(Context base) {
    super.onApplicationAttachBaseContext(base);
    createAppDirs(base);
  }

  public static void createAppDirs(Context context) {
    File root = null;
    try {
      // Only mounted external storage is tried; any other state leaves root null.
      if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
        root = new File(Environment.getExternalStorageDirectory(), ROOT_NAME);
      }
    } catch (Throwable throwable) {
      // Any failure here is only logged; root stays null and the internal folder is used.
      Log.d("@", "fail to read external storage state", throwable);
    }
    // An existing folder is kept; otherwise mkdirs must succeed. For example, with storage mounted
    // but mkdirs returning false, the root becomes the files folder's nimbusGame child.
    if (root == null || !(root.isDirectory() || root.mkdirs())) {
      root = new File(context.getFilesDir(), ROOT_NAME);
    }
    GifshowApplication.kwaiGameRootDir = root;
    GifshowApplication.kwaiGameBaseDir = root;
    GifshowApplication.longVideoDir = new File(root, ".long_video");
    GifshowApplication.videoContextDir = new File(root, ".video_context");
    GifshowApplication.musicDir = new File(root, ".music");
    // The music cache gets the new path at once, so it follows a moved root too.
    MusicCacheUtils.setMusicDir(GifshowApplication.musicDir);
    GifshowApplication.magicEmojiDir = new File(root, ".magic_emoji");
    GifshowApplication.magicGiftDir = new File(root, ".magic_gift");
    GifshowApplication.vfDir = new File(root, ".vf");
    GifshowApplication.filesDir = new File(root, ".files");
    GifshowApplication.messageFilesDir = new File(root, ".message_files");
    GifshowApplication.cacheDir = new File(root, ".cache");
    GifshowApplication.videoCacheDir = new File(root, ".video_cache");
    GifshowApplication.adApkCacheDir = new File(root, ".ad_apk_cache");
    GifshowApplication.awesomeCacheDir = new File(root, ".awesome_cache");
    GifshowApplication.advEditDir = new File(root, ".advedit");
    // advEditDir itself is not in the list below; mkdirs on these sub-folders creates it as their
    // parent.
    GifshowApplication.advStickerDir = new File(GifshowApplication.advEditDir, ".adv_sticker");
    GifshowApplication.advPencilTmpDir = new File(GifshowApplication.advEditDir, ".adv_pencil_tmp");
    GifshowApplication.advTextTmpDir = new File(GifshowApplication.advEditDir, ".adv_text_tmp");
    GifshowApplication.projectDir = new File(root, ".project");
    GifshowApplication.hybridDir = new File(root, ".hybrid");
    GifshowApplication.cobraDir = new File(root, ".cobra");
    GifshowApplication.glassesDir = new File(root, "glasses");
    GifshowApplication.firmwareDir = new File(root, "fw");
    GifshowApplication.liveGiftResourceDir = new File(root, ".live_gift_resource");
    GifshowApplication.ktvDir = new File(root, ".ktv");
    GifshowApplication.patchDir = new File(root, ".patch");
    GifshowApplication.gameReviewDir = new File(root, ".gameReview");
    GifshowApplication.debugDir = new File(root, ".debug");
    File[] dirs = {root, GifshowApplication.longVideoDir, GifshowApplication.videoContextDir,
        GifshowApplication.musicDir, GifshowApplication.magicEmojiDir, GifshowApplication.magicGiftDir,
        GifshowApplication.vfDir, GifshowApplication.filesDir, GifshowApplication.messageFilesDir,
        GifshowApplication.cacheDir, GifshowApplication.videoCacheDir, GifshowApplication.adApkCacheDir,
        GifshowApplication.awesomeCacheDir, GifshowApplication.advStickerDir,
        GifshowApplication.advPencilTmpDir, GifshowApplication.advTextTmpDir,
        GifshowApplication.projectDir, GifshowApplication.hybridDir, GifshowApplication.cobraDir,
        GifshowApplication.liveGiftResourceDir, GifshowApplication.ktvDir, GifshowApplication.patchDir,
        GifshowApplication.gameReviewDir, GifshowApplication.debugDir};
    // A folder that cannot be made is only logged; its field still holds the path, so code using
    // it must cope with it missing.
    for (File dir : dirs) {
      if (!dir.isDirectory() && !dir.mkdirs()) {
        Log.d("@", "fail to create " + dir);
      }
    }
  }
}
