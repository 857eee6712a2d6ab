/*
 * Shows a recorded video's cover and lets the user play it, share it to another app or open it in
 * a video editor. onCreate reads the "filename" extra, picks a portrait or landscape layout, and
 * loads the cover frame on a background task. Each action resolves the file to a content Uri or
 * checks whether the target app is installed in a DialogHelper.ProgressTask, and only then starts
 * the next activity. When the target app is missing, the task shows an install dialog instead. The
 * record-screen foreground flag in LivePartnerPrefs is read once here and cleared, so it affects
 * only the next launch.
 */
package com.kwai.livepartner.live.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kwai.android.gzone.R;
import com.kwai.livepartner.live.util.LivePartnerPrefs;
import com.kwai.livepartner.live.util.MediaUtils;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.debug.DebugLog;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.util.DialogHelper;
import com.velbeno.gifshow.widget.dialog.CustomDialog;
import com.velbeno.utility.StatusBarUtils;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.ThreadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PublishToKwaiActivity extends GifshowActivity {

  @BindView(R.id.video_cover) ImageView mVideoCover;
  /**
   * Set only when the "filename" extra is non-empty; every click handler passes it on, so they
   * assume onCreate did not finish early.
   */
  private File videoFile;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // RecordScreenActivity sets this flag when stopping a recording with the publish dialog
    // enabled. In that case the portrait layout is forced whatever the current configuration, and
    // the flag is reset so later launches fall back to the orientation check.
    if (LivePartnerPrefs.isRecordScreenActivityForeground()) {
      setContentView(R.layout.activity_publish_to_kwai);
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

      LivePartnerPrefs.setRecordScreenActivityForeground(false);
    } else {
      // Landscape, or any non-portrait value, selects the horizontal layout and locks the
      // landscape orientation; portrait locks portrait.
      int orientation = getResources().getConfiguration().orientation;
      if (orientation == Configuration.ORIENTATION_PORTRAIT) {
        setContentView(R.layout.activity_publish_to_kwai);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
      } else {
        setContentView(R.layout.activity_publish_to_kwai_horizontal);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
      }
    }

    // Must run after setContentView, because binding looks up mVideoCover and the click targets in
    // the inflated layout.
    ButterKnife.bind(this);

    StatusBarUtils.setStatusBarColor(this, Color.TRANSPARENT, false);

    Bundle bundle = getIntent().getExtras();
    String filename = bundle == null ? null : bundle.getString("filename");

    // A missing bundle or an empty name closes the screen at once, and then no cover load is
    // started.
    if (StringUtils.isEmpty((CharSequence) filename)) {
      finish();
    } else {
      videoFile = new File(filename);
      File finalVideoFile = videoFile;
      // The placeholder stays visible if frame extraction returns null; a non-null bitmap replaces
      // it when the task finishes on the main thread.
      mVideoCover.setImageResource(R.drawable.placeholder);
      // Load the cover frame off the main thread
      new AsyncTask<File, Void, Bitmap>() {
        @Override
        protected Bitmap doInBackground(File[] params) {
          return MediaUtils.getVideoFrame(params[0]);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
          super.onPostExecute(bitmap);
          if (bitmap != null) {
            mVideoCover.setImageBitmap(bitmap);
          }
        }
      }.execute(new File[]{finalVideoFile});
    }
  }

  @Override public final String getPageUrl() {
    return null;
  }

  @OnClick({R.id.video_cover, R.id.video_cover_play})
  public void playVideo() {
    new ClientContent.ContentPackage();
    ClientLogger.logClickEvent("悬浮窗播放", (ClientEvent.ElementPackage) null);
    DialogHelper.ProgressTask task = new DialogHelper.ProgressTask(PublishToKwaiActivity.this) {
      @Override protected final void onPreExecute() {
        super.onPreExecute();
      }

      @Override
      protected final Object doInBackground(Object[] params) {
        File file = ((File[]) params)[0];
        return MediaUtils.getVideoUri(GifshowApplication.getAppContext(), file);
      }

      @Override
      protected final void onPostExecute(Object result) {
        Uri uri = (Uri) result;
        super.onPostExecute(uri);

        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setDataAndType(uri, "video/mp4");
        PublishToKwaiActivity.this.startActivity(intent);
      }
    };
    // Set before execute so the task is configured when it starts.
    task.showFragment = true;
    task.execute(new File[]{videoFile});
  }

  /**
   * Hands the file to shareVideo and closes right away; the share intent is started later by the
   * task's onPostExecute.
   */
  @OnClick(R.id.publish_to_kwai) public void publishToKwai() {
    String name = getString(R.string.live_partner_publish_to_kwai);
    new ClientContent.ContentPackage();
    ClientLogger.logClickEvent(name, (ClientEvent.ElementPackage) null);
    shareVideo(this, videoFile);
    finish();
  }

  @OnClick(R.id.publish_to_kwaiying)
  void publishToKwaiying(){
    String name = getString(R.string.live_partner_publish_to_kwaiying);
    new ClientContent.ContentPackage();
    ClientLogger.logClickEvent(name, (ClientEvent.ElementPackage) null);
    shareToKwaiying(PublishToKwaiActivity.this, videoFile);
    finish();
  }

  /**
   * Zero animations make every exit path leave without a transition: close button, publish actions
   * and the empty-filename case.
   */
  @Override
  public void finish() {
    super.finish();
    overridePendingTransition(0, 0);
  }

  @OnClick(R.id.close_button) public void closeWindow() {
    finish();
  }

  /**
   * Resolves the file to a content Uri in the background, then builds an ACTION_SEND intent
   * limited to one fixed package. It queries the package manager for activities that can take it:
   * if at least one is found, the intent is started with request code 100; if none is found,
   * installKwai shows the download dialog.
   */
  public static void shareVideo(final GifshowActivity activity, File file) {
    DialogHelper.ProgressTask task = new DialogHelper.ProgressTask(activity) {
      @Override protected final void onPreExecute() {
        super.onPreExecute();
      }

      @Override
      protected final Object doInBackground(Object[] params) {
        return MediaUtils.getVideoUri(GifshowApplication.getAppContext(), ((File[]) params)[0]);
      }

      @Override
      protected final void onPostExecute(Object result) {
        Uri uri = (Uri) result;
        super.onPostExecute(uri);

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setPackage("com.smile.gifmaker");
        intent.putExtra("shareFromOtherApp", "GameZone");

        List<ResolveInfo> resInfoList = activity.getPackageManager().queryIntentActivities(intent,
            PackageManager.MATCH_DEFAULT_ONLY);
        if (resInfoList != null && resInfoList.size() > 0) {
          // NEW_TASK is set only on the path where a matching activity exists.
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          activity.startActivityForResult(intent, 100);
        } else {
          PublishToKwaiActivity.installKwai(activity);
        }
      }
    };
    task.showFragment = true;
    task.execute(new File[]{file});
  }

  /**
   * Posts to the UI thread, so callers on any thread can use it. The download button opens the
   * market URL only if some activity resolves it, so nothing is launched when none does. The
   * window type is TYPE_APPLICATION_OVERLAY from Android O on and TYPE_SYSTEM_ALERT before it.
   * Both are overlay types, which let the dialog appear outside an activity window.
   */
  private static void showInstallDialog(final Context context, final int messageRes, final String url) {
    ThreadUtils.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setMessage(messageRes);
        builder.setPositiveButton(R.string.download, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            if (intent.resolveActivity(context.getPackageManager()) != null) {
              context.startActivity(intent);
            }
          }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int id) {
            dialog.cancel();
          }
        });

        CustomDialog dialog = builder.create();
        Window window = dialog.getWindow();
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
            ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        window.setType(type);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Reapplies the modified attributes so the dialog spans the full width and wraps its
        // height.
        dialog.onWindowAttributesChanged(layoutParams);

        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        // A RuntimeException from show, for example when the window cannot be added, is logged
        // rather than crashing the caller.
        try {
          dialog.show();
        } catch (RuntimeException e) {
          DebugLog.error("PublishToKwaiActivity", e, "AlertDialog");
        }
      }
    });
  }

  public static void installKwai(Context context) {
    showInstallDialog(context, R.string.dialog_install_kwai_title, "market://details?id=com.smile.gifmaker");
  }

  public static void shareToKwaiying(final GifshowActivity activity, File filepath) {
    DialogHelper.ProgressTask task = new DialogHelper.ProgressTask(activity) {
      @Override
      protected final Object doInBackground(Object[] params) {
        // Stays false for an empty application list or when no package matches; the loop stops at
        // the first match.
        Boolean find = false;
        PackageManager pm = activity.getPackageManager();
        List<ApplicationInfo> appsInfo = pm.getInstalledApplications(PackageManager.GET_META_DATA);

        // Only non-system apps count as an installed editor
        for (ApplicationInfo appInfo : appsInfo) {
          if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
            // A substring match, so any non-system package whose name contains this id counts.
            if (appInfo.packageName.contains("com.kwai.videoeditor")) {
              find = true;
              break;
            }
          }
        }
        return find;
      }

      @Override
      protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
        if ((Boolean) result) {
          Intent intent = new Intent(Intent.ACTION_VIEW);
          Uri videoUri = Uri.parse("kwaiying://edit");
          Bundle bundle = new Bundle();
          // The editor receives a one-element list holding the absolute path, plus an "openFrom"
          // marker, in the intent extras.
          ArrayList<String> videoPathList = new ArrayList<>();
          videoPathList.add(filepath.getAbsolutePath());
          bundle.putStringArrayList("media_paths", videoPathList);
          bundle.putString("openFrom", "livepartner");
          intent.setData(videoUri);
          intent.putExtras(bundle);
          activity.startActivityForResult(intent, 100);
        } else {
          PublishToKwaiActivity.installKwaiying(activity);
        }
      }
    };
    task.execute(new Void[0]);
  }

  public static void installKwaiying(Context context) {
    showInstallDialog(context, R.string.dialog_install_kwaiying_title, "market://details?id=com.kwai.videoeditor");
  }

}
