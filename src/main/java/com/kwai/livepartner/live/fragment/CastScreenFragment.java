/*
 * Shows the state of a screen-cast session and drives it through a bound CastScreenService.
 * onCreateView reads the capture result and the CastScreenInfo from the activity intent and binds
 * the service. Once connected, the fragment registers as the service's callback and starts either
 * address pinging or the cast itself. The status field, updated by the callbacks, picks the
 * visible layout, sets what the close button does, and decides whether a dropped connection counts
 * as a user stop or a failure. UI changes made from callbacks are posted to the root view so they
 * run on the main thread.
 */
package com.kwai.livepartner.live.fragment;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kwai.android.gzone.R;
import com.kwai.livepartner.live.activity.CastScreenActivity;
import com.kwai.livepartner.live.activity.LivePartnerHomeActivity;
import com.kwai.livepartner.live.activity.QRCodeScanActivity;
import com.kwai.livepartner.live.model.CastScreenInfo;
import com.kwai.livepartner.live.service.CastScreenService$1;
import com.kwai.livepartner.live.service.CastScreenService;
import com.kwai.video.arya.Arya;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.debug.DebugLog;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.log.page.LogPackages.ContentEventInfo;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.gifshow.util.DialogHelper;
import com.velbeno.gifshow.widget.dialog.CustomDialog;

public class CastScreenFragment extends BaseRecyclerFragment implements
  CastScreenService.CastScreenCallback {
  /**
   * WAIT lasts until the service reports a connection, SUCCESS holds while casting, STOP follows a
   * user stop, and ERROR follows a failure after a successful connection.
   */
  public enum STATUS {
    WAIT,
    SUCCESS,
    STOP,
    ERROR
  }

  @BindView(R.id.container_success)
  View successLayout;
  @BindView(R.id.container_wait)
  View waitLayout;
  @BindView(R.id.container_error)
  View errorLayout;
  @BindView(R.id.close)
  View closeButton;
  public STATUS status;

  private static final String TAG = CastScreenFragment.class.getSimpleName();

  /**
   * Set only once the binding completes; use it only while serviceBound is true.
   */
  private CastScreenService castService;
  private boolean serviceBound;
  /**
   * True between bindService and unbindService, so onDestroyView unbinds only what it bound; it
   * stays false when the intent carries no extras.
   */
  private boolean bindRequested;
  public View rootView;

  private CastScreenInfo castInfo;
  /**
   * StopRequestRunnable resets this to false.
   */
  public boolean stopRequested = false;

  private ServiceConnection serviceConnection = new ServiceConnection() {
    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
      DebugLog.info(TAG, "cast screen service connected");
      // The binder can be cast to the local binder class because the service runs in the same
      // process.
      CastScreenService.LocalBinder binder = (CastScreenService.LocalBinder) service;
      castService = binder.getService();
      serviceBound = true;
      // From here on, the service reports onConnected and onConnectionChanged back to this
      // fragment.
      castService.callback = CastScreenFragment.this;

      CastScreenService connectedService = castService;
      // Resets to the first address before any pinging starts.
      connectedService.pingIndex = 0;
      // The logged result code is 1 for a non-RTMP session and 0 for RTMP mode.
      int code = !connectedService.isRtmpMode() ? 1 : 0;
      ContentEventInfo info = ContentEventInfo.of(1, 700);
      info.resultPackage = new ClientEvent.ResultPackage();
      info.resultPackage.code = code;
      info.referrer = "ProjectionScreen";
      ClientLogger.logTaskEvent(info);

      Arya.LogParam logParam = new Arya.LogParam();
      // Installs a log callback built around this service through Arya.setLogParam.
      logParam.logCb = new CastScreenService$1(connectedService);
      Arya.setLogParam(logParam);
      // RTMP mode probes addresses first; any other mode starts casting right away.
      if (connectedService.isRtmpMode()) {
        connectedService.pingNextAddress();
      } else {
        connectedService.startCast();
      }
    }

    @Override
    public void onServiceDisconnected(ComponentName className) {
      DebugLog.info(TAG, "cast screen service disconnected");
      // Only the flag is cleared; castService keeps its last value, and stopCast checks the flag
      // before using it.
      serviceBound = false;
    }
  };

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.live_partner_cast_screen, container, false);
    ButterKnife.bind(this, rootView);
    // Every fresh view starts in WAIT, keeping the wait layout until onConnected.
    status = STATUS.WAIT;

    Intent intent = getActivity().getIntent();
    // With no extras there is nothing to cast, so the view is returned without binding.
    if (intent.getExtras() == null) {
      return rootView;
    }

    castInfo = (CastScreenInfo)intent.getExtras().getSerializable("info");
    Intent result = intent.getParcelableExtra("key_result");
    Intent serviceIntent = new Intent(getContext(), CastScreenService.class);
    serviceIntent.putExtra("key_result", result);
    serviceIntent.putExtra("info", castInfo);
    // BIND_AUTO_CREATE creates the service if needed; the capture result and the info reach it as
    // extras.
    getContext().bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    bindRequested = true;
    return rootView;
  }

  @Override
  public void onDestroyView() {
    if (serviceConnection != null && bindRequested) {
      bindRequested = false;
      // Clearing the flag first stops a repeated call from unbinding twice, which the platform
      // rejects with an exception.
      getActivity().unbindService(serviceConnection);
    }

    super.onDestroyView();
  }

  @OnClick(R.id.live_partner_cast_screen_stop)
  void stopCast() {
    // Status becomes STOP whether or not the service is bound, so a later onConnectionChanged
    // exits home instead of reporting an error.
    if (serviceBound) {
      castService.stopCast();
    }

    status = STATUS.STOP;
  }

  private void exitToHome() {
    // The fragment stays attached after finish, so getActivity still gives the activity used to
    // launch home.
    getActivity().finish();
    LivePartnerHomeActivity.launch(getActivity());
  }

  @OnClick(R.id.live_partner_cast_screen_back)
  void moveToBack() {
    // Moves the whole task to the background without finishing the activity, so the service
    // binding stays in place.
    getActivity().moveTaskToBack(true);
  }

  @OnClick(R.id.live_partner_cast_screen_scan)
  void navigateToScan() {
    getActivity().finish();
    QRCodeScanActivity.start(getActivity());
  }

  @OnClick(R.id.live_partner_back_home)
  void backHome() {
    exitToHome();
  }

  @OnClick(R.id.close)
  void close() {
    // SUCCESS asks for confirmation before stopping, ERROR returns home, and WAIT and STOP ignore
    // the tap.
    switch (status) {
      case SUCCESS:
        DialogHelper.showDialog((GifshowActivity)getActivity(),
          getString(R.string.cast_screen_stop_confirm), null,
          R.string.confirm, R.string.cancel, CustomDialog.defaultPositiveColor,
          new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              stopCast();
            }
          });
        break;
      case ERROR:
        exitToHome();
        break;
      default:
    }
  }

  @SuppressWarnings("deprecation")
  @Override
  public void onConnected() {
    rootView.post(new Runnable() {
      public void run() {
        // show the success layout and close button once connected
        status = STATUS.SUCCESS;
        successLayout.setVisibility(View.VISIBLE);
        closeButton.setVisibility(View.VISIBLE);
        waitLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
      }
    });
  }

  @SuppressWarnings("deprecation")
  @Override
  public void onConnectionChanged(boolean isConnected) {
    // A drop after the user pressed stop just exits; any other drop is treated as a failure.
    if (status == STATUS.STOP) {
      exitToHome();
    } else {
      // not closed by user, handle error here
      NotificationManager notificationManager = (NotificationManager)
        GifshowApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
      // Without a notification manager, the method returns early: no notification, no layout
      // change and no log for this failure.
      if (notificationManager == null) {
        return;
      }

      Intent castScreenIntent = new Intent(GifshowApplication.getAppContext(),
        CastScreenActivity.class);
      // Request code 0 with FLAG_UPDATE_CURRENT reuses a single pending intent, which reopens
      // CastScreenActivity when tapped.
      PendingIntent intent = PendingIntent.getActivity(GifshowApplication.getAppContext(), 0,
        castScreenIntent, PendingIntent.FLAG_UPDATE_CURRENT);
      Notification.Builder builder =
        new Notification.Builder(GifshowApplication.getAppContext())
          .setContentIntent(intent).setAutoCancel(true)
          .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.kwai_icon))
          .setSmallIcon(R.drawable.notification_icon_small)
          .setContentText(getString(R.string.cast_screen_failed_content))
          .setTicker(getString(R.string.cast_screen_failed_content))
          .setContentTitle(getString(R.string.cast_screen_failed_title))
          .setWhen(System.currentTimeMillis());
      // The string resource id serves as a fixed notification id, so repeated failures replace one
      // notification instead of stacking.
      notificationManager.notify(R.string.reply_received, builder.build());

      // A failure before any connection swaps in the retry screen; after a successful connection,
      // the error layout is shown in place.
      if (status == STATUS.WAIT) {
        rootView.post(new Runnable() {
          @Override
          public void run() {
            getActivity().getSupportFragmentManager().beginTransaction()
              .replace(R.id.fragment_container, new CastScreenRetryFragment(), null)
              .commit();
          }
        });
      } else {
        rootView.post(new Runnable() {
          @Override
          public void run() {
            status = STATUS.ERROR;
            closeButton.setVisibility(View.VISIBLE);
            successLayout.setVisibility(View.GONE);
            waitLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
          }
        });
      }

      // Logs.
      if (isConnected) {
        // Event 8 is logged when isConnected is true and event 3 otherwise. In both, the result
        // code is 1 when castInfo holds a session id other than -1, else 0.
        boolean tunnelOk = castInfo.sessionId != -1;
        ContentEventInfo info = ContentEventInfo.of(8, 700);
        info.resultPackage = new ClientEvent.ResultPackage();
        info.resultPackage.code = tunnelOk ? 1 : 0;
        info.referrer = "ProjectionScreen";
        ClientLogger.logTaskEvent(info);
      } else {
        boolean tunnelOk = castInfo.sessionId != -1;
        ContentEventInfo info = ContentEventInfo.of(3, 700);
        info.resultPackage = new ClientEvent.ResultPackage();
        info.resultPackage.code = tunnelOk ? 1 : 0;
        info.referrer = "ProjectionScreen";
        ClientLogger.logTaskEvent(info);
      }
    }
  }
}
