/*
 * Collects playback metrics for one PlayerManager session and uploads them when the player resets.
 * Each new data source replaces logger with a fresh PhotoDetailLogger holding the photo, URL, DNS
 * result and start times. Prepare, first-frame and buffering callbacks add marks, and
 * LifecycleLogConsumer pauses and resumes it with the fragment. On reset, a LogUploadTask holding
 * that logger is queued to add player stats and upload.
 */
package com.velbeno.gifshow.homepage;

import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.log.PhotoDetailLogger;
import com.velbeno.gifshow.player.PlayerCore;
import com.velbeno.gifshow.player.PlayerEventAdapter;
import com.velbeno.gifshow.player.PlayerManager;
import com.velbeno.gifshow.player.PlayerParams;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.gifshow.util.CdnUrlUtil;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class PhotoPlayerLogger {
  PhotoDetailLogger logger;
  private PlayerManager session;
  private final String pageKey;

  {
    // Gives logger a value before any player callback, since LifecycleLogConsumer may read it
    // first.
    logger = new PhotoDetailLogger();
  }

  public PhotoPlayerLogger(final PlayerManager session, final BaseRecyclerFragment fragment) {
    this.session = session;
    this.pageKey = fragment.getPageName();
    fragment.lifecycle().subscribe(new LifecycleLogConsumer(this));
    session.player.setListener(new PlayerEventAdapter() {
      @Override public final void onDataSourceSet(PlayerParams params) {
        // A fresh logger per source keeps each video's timings apart; upload tasks already queued
        // keep the old instance.
        logger = new PhotoDetailLogger();
        logger.setReferUrlPackage(ClientLogger.getReferUrlPackage());
        logger.setPhoto(session.photoSource.getPhoto());
        logger.buildUrlPackage(fragment);
        logger.startLog().setEnterTime(System.currentTimeMillis()).startPrepare();
        logger.setPlayUrl(params.url);
        logger.setDnsResolveResult(params.dnsRecord);
      }

      @Override public final void onPrepared() {
        logger.endPrepare();
      }

      @Override public final void onPlayerReset(PlayerCore.PlayHandle handle) {
        QPhoto photo = session.photoSource.getPhoto();
        // Leave time and video types are filled in only for a logger whose start log and enter
        // time were set.
        if (photo != null && logger.hasStartLog() && logger.getEnterTime() > 0L) {
          logger.setLeaveTime(System.currentTimeMillis())
            .setVideoType(photo.getH265VideoUrls().length > 0 ? 1 : 0)
            .setPlayVideoType(!CdnUrlUtil.canUseH265(photo) ? 0 : 1)
            .setMediaType(photo);
        }
        // Queued on every reset, whether or not the guard passed. addOrRunWhenPrepared runs it now
        // or once prepared, and the captured logger stays fixed even if a new source swaps the
        // field.
        handle.addOrRunWhenPrepared(new LogUploadTask(pageKey, logger, handle.getMediaPlayer(), (byte) 0));
      }

      @Override public final void onBufferingProgress(int what) {
        // 3: first video frame rendered, 701/702: buffering started/ended
        switch (what) {
          case 3:
            logger.endFirstFrameTime();
            break;
          case 701:
            logger.startBuffering();
            break;
          case 702:
            logger.endBuffering();
            break;
          default:
            break;
        }
      }
    });
  }

  private static final class LogUploadTask implements Runnable {
    private final String pageKey;
    private final PhotoDetailLogger logger;
    private final IjkMediaPlayer player;

    LogUploadTask(String k, PhotoDetailLogger r, IjkMediaPlayer p, byte index) {
      this(k, r, p);
    }

    private LogUploadTask(String key, PhotoDetailLogger logger, IjkMediaPlayer p) {
      this.pageKey = key;
      this.logger = logger;
      this.player = p;
    }

    @Override public final void run() {
      logger.setDuration(player.getDuration());
      logger.setAverageFps(player.getVideoAvgFps());
      logger.setVideoQosJson(player.getVideoStatJson());
      logger.upload(pageKey);
    }
  }
}
