/*
 * Default upgrade dialog: it inflates the layout, shows the title, message and a media header, and
 * switches between the upgrade button and a progress bar. Taps reach the DialogListener through
 * CloseClickListener and UpgradeClickListener. As a ProgressListener, the view registers with that
 * listener to get percents and the final result. Video plays through a MediaPlayer drawn on the
 * TextureView's surface, using the URI that bind sets. A placeholder covers the video until
 * playback moves, and player failures fall back to the image view.
 */
package com.velbeno.upgrade.impl;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.velbeno.upgrade.UpgradeDialog;
import com.velbeno.upgrade.UpgradeDialog.DialogListener;
import com.velbeno.upgrade.UpgradeDialog.ProgressListener;
import com.velbeno.upgrade.model.DialogInfo;

import java.io.File;

public final class UpgradeDialogView
    implements TextureView.SurfaceTextureListener, UpgradeDialog, ProgressListener {

  FrameLayout versionInfoContainer;
  TextureView videoView;
  ImageView imageView;
  ImageView closeButton;
  TextView titleText;
  TextView descText;
  TextView upgradeButton;
  TextView progressText;
  ProgressBar progressBar;
  FrameLayout progressContainer;
  FrameLayout placeHolder;
  /**
   * Kept for the player's data source, the raw resource URI and the UI-thread fallback tasks.
   */
  private Activity activity;
  DialogListener listener;
  private MediaPlayer mediaPlayer;
  /**
   * Wraps the TextureView's SurfaceTexture for the player; released together with it.
   */
  private Surface surface;
  /**
   * Set by bind; read when the texture surface becomes available.
   */
  private Uri videoUri;
  DialogInfo dialogInfo;
  /**
   * Once true, the upgrade button installs the APK instead of starting a download.
   */
  boolean readyToInstall;
  private Handler handler;

  @Override
  public final View createView(@NonNull Activity activity, @NonNull LayoutInflater inflater,
      @NonNull DialogListener listener) {
    this.activity = activity;
    // With no root given, the layout's own root layout params are not applied.
    final View view = inflater.inflate(R.layout.dialog_app_upgrade, null, false);
    versionInfoContainer = (FrameLayout) view.findViewById(R.id.fl_version_info_container);
    videoView = (TextureView) view.findViewById(R.id.vv_version_info);
    imageView = (ImageView) view.findViewById(R.id.iv_version_info);
    closeButton = (ImageView) view.findViewById(R.id.iv_close);
    closeButton.setOnClickListener(new CloseClickListener(this));
    titleText = (TextView) view.findViewById(R.id.tv_title);
    descText = (TextView) view.findViewById(R.id.tv_desc);
    upgradeButton = (TextView) view.findViewById(R.id.tv_upgrade_now);
    upgradeButton.setOnClickListener(new UpgradeClickListener(this));
    progressText = (TextView) view.findViewById(R.id.tv_download_progress);
    progressBar = (ProgressBar) view.findViewById(R.id.progressbar_download);
    progressContainer = (FrameLayout) view.findViewById(R.id.fl_progressbar_container);
    placeHolder = (FrameLayout) view.findViewById(R.id.fl_place_holder);

    // After the first layout, sizes the media header to 16/28 of the view's width; e.g. a 700 px
    // wide view gets a 400 px high header.
    ViewTreeObserver viewTreeObserver = versionInfoContainer.getViewTreeObserver();
    if (viewTreeObserver.isAlive()) {
      viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public final void onGlobalLayout() {
          // Removed on the first callback so the height is set only once.
          view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
          int height = (int) (view.getWidth() * (16D / 28D));
          // New LinearLayout params, so the container is expected to sit in a LinearLayout.
          versionInfoContainer
              .setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        }
      });
    }
    // The player is created only when this texture's surface becomes available.
    videoView.setSurfaceTextureListener(this);
    this.listener = listener;
    // Main-looper handler that runs the placeholder polling loop.
    handler = new Handler(Looper.getMainLooper());
    return view;
  }

  @Override
  public final void bind(@NonNull DialogInfo info, int state) {
    this.dialogInfo = info;
    titleText.setText(dialogInfo.title);
    descText.setText(dialogInfo.message);
    // Progress starts hidden and is shown again only for a forced update that is already
    // downloading.
    progressContainer.setVisibility(View.INVISIBLE);
    // Only forced updates hide the close button and restore download state; an optional update
    // starts with the plain upgrade button whatever the state.
    if (dialogInfo.forceUpdate) {
      closeButton.setVisibility(View.GONE);
      // Downloading: subscribe to progress and show the bar, as a button tap would.
      if (state == 1) {
        listener.addProgressListener(this);
        upgradeButton.setVisibility(View.INVISIBLE);
        progressContainer.setVisibility(View.VISIBLE);
      } else if (state == 2) {
        readyToInstall = true;
        upgradeButton.setText(R.string.install_apk);
      }
    }

    // media type: 0 none, 1 image, 2 video
    if (dialogInfo.mediaType == 0 ||
        dialogInfo.mediaUrl == null ||
        dialogInfo.mediaUrl.isEmpty()
        ) {
      // No media, or an empty URL, plays the bundled raw video, addressed by an android.resource
      // URI.
      videoView.setVisibility(View.VISIBLE);
      imageView.setVisibility(View.GONE);
      String uri = "android.resource://" + activity.getPackageName() + "/" + R.raw.upgrade_promp;
      videoUri = Uri.parse(uri);
    } else if (dialogInfo.mediaType == 1) {
      videoView.setVisibility(View.GONE);
      imageView.setVisibility(View.VISIBLE);
      imageView.setImageURI(Uri.fromFile(new File(dialogInfo.mediaUrl)));
    } else if (dialogInfo.mediaType == 2) {
      videoView.setVisibility(View.VISIBLE);
      imageView.setVisibility(View.GONE);
      videoUri = Uri.fromFile(new File(dialogInfo.mediaUrl));
    }
  }

  @Override
  public final void dismiss() {
    // Stops playback and unsubscribes, so the controller no longer calls into this view.
    releasePlayer();
    listener.removeProgressListener(this);
  }

  /**
   * Each resource is released once and its field nulled, so later calls from dismiss, errors or
   * surface teardown skip it.
   */
  private void releasePlayer() {
    if (mediaPlayer != null) {
      mediaPlayer.stop();
      mediaPlayer.setSurface(null);
      mediaPlayer.release();
      // A null player also stops the placeholder polling runnable.
      mediaPlayer = null;
    }
    if (surface != null) {
      surface.release();
      surface = null;
    }
  }

  @Override
  public final void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width,
      int height) {
    try {
      // One new player per surface; bind must have set videoUri before the surface appears.
      mediaPlayer = new MediaPlayer();
      mediaPlayer.setDataSource(activity, videoUri);
      surface = new Surface(surfaceTexture);
      mediaPlayer.setSurface(surface);
      // Preparation finishes asynchronously, and its callbacks arrive through the creating
      // thread's looper, so listeners set after this call still catch them.
      mediaPlayer.prepareAsync();
      mediaPlayer.setLooping(true);
      mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

        @Override
        public final void onPrepared(MediaPlayer mp) {

          // Keeps the placeholder over the video until frames actually play.
          placeHolder.setVisibility(View.VISIBLE);
          if (mediaPlayer != null) {
            mediaPlayer.start();

            // Polls every 20 ms until the playback position passes 0, then hides the placeholder;
            // it stops early once the player has been released.
            Runnable runnable = new Runnable() {
              @Override
              public void run() {
                if (mediaPlayer == null) {
                  handler.removeCallbacks(this);
                } else if (mediaPlayer.getCurrentPosition() > 0) {
                  placeHolder.setVisibility(View.INVISIBLE);
                  handler.removeCallbacks(this);
                } else {
                  handler.postDelayed(this, 20);
                }
              }
            };
            handler.postDelayed(runnable, 20);
          }
        }
      });
      mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
        @Override
        public final boolean onError(MediaPlayer mediaPlayer, int what, int errCode) {
          // Releases the failed player before swapping in the static image.
          releasePlayer();
          activity.runOnUiThread(new ShowFallbackViewOnErrorTask(
              UpgradeDialogView.this));
          // True marks the error handled, so MediaPlayer doesn't also fire a completion callback.
          return true;
        }
      });
    } catch (Exception e) {
      // Any setup failure, such as a bad data source, shows the static image instead of the video.
      activity.runOnUiThread(new ShowFallbackViewTask(this));
      com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
    }
  }

  @Override
  public final void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width,
      int height) {

  }

  @Override
  public final boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
    // Releases the player first so it stops drawing; returning true lets the TextureView release
    // the SurfaceTexture itself.
    releasePlayer();
    placeHolder.setVisibility(View.VISIBLE);
    videoView.setVisibility(View.INVISIBLE);
    return true;
  }

  @Override
  public final void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

  }

  @Override
  public final void onProgress(int progress) {
    progressBar.setProgress(progress);
    // e.g. 42 shows "42%".
    progressText.setText(String.format("%d%%", progress));
    // From 50 on, the text turns white; nothing in this view sets it back.
    if (progress >= 50) {
      progressText.setTextColor(Color.WHITE);
    }
  }

  @Override
  public final void onComplete(boolean success) {
    // Unsubscribes on completion; a later download subscribes again through the button or bind.
    listener.removeProgressListener(this);
    // Only success enables install; after a failure the button comes back with its previous text,
    // so the user can try again.
    if (success) {
      readyToInstall = true;
      upgradeButton.setText(R.string.install_apk);
    }
    upgradeButton.setVisibility(View.VISIBLE);
    progressContainer.setVisibility(View.INVISIBLE);
  }


}
