/*
 * Implements the message plugin. init configures and starts the IM SDK, its signal link, logging
 * and file downloader, and other methods handle login, logout, retry reset and creating or
 * recognising the message fragment tab. init builds a KwaiIMConfig, records whether the process is
 * the main or message process, and does the rest of the setup only in those two. The
 * test-environment flag chooses between test and production servers and report endpoints, and a
 * system property can override both. logout acts only in the main process, where it drops the
 * message listener, wipes the stored login values and clears SDK data on the IO thread.
 */
package com.velbeno.gifshow.message;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.kwai.android.gzone.R;
import com.kwai.chat.components.clogic.base.ClogicContext;
import com.kwai.chat.components.mylogger.LogConfig;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.kwailink.base.KwaiLinkInitializer;
import com.kwai.chat.kwailink.base.LinkEventHandler;
import com.kwai.chat.kwailink.config.ServerConfig;
import com.kwai.chat.kwailink.log.LinkLogConfig;
import com.kwai.chat.kwailink.util.IpUtils;
import com.kwai.chat.sdk.client.MessageSDKClient;
import com.kwai.chat.sdk.logreport.config.LogReportConfig;
import com.kwai.chat.sdk.logreport.config.UploadRequest;
import com.kwai.chat.sdk.logreport.config.UploadSpeedLimit;
import com.kwai.chat.sdk.model.LinkStatusInfo;
import com.kwai.chat.sdk.model.ParcelableState;
import com.kwai.chat.sdk.model.SignalManager;
import com.kwai.chat.sdk.signal.SignalConfig;
import com.kwai.imsdk.ClearTask;
import com.kwai.imsdk.KwaiIMConfig;
import com.kwai.imsdk.KwaiIMManager;
import com.kwai.imsdk.internal.ChatListDispatcher;
import com.kwai.imsdk.internal.ConnectionStateListener;
import com.kwai.imsdk.internal.ImCore;
import com.kwai.imsdk.internal.ResourceConfigManager;
import com.kwai.imsdk.internal.download.OkHttpDownloadConnection;
import com.kwai.imsdk.internal.util.DownloadInterceptor;
import com.kwai.imsdk.internal.util.ImLogUtil;
import com.kwai.imsdk.internal.util.ProcessUtil;
import com.kwai.imsdk.internal.util.ThreadSchedulers;
import com.liulishuo.filedownloader.FileDownloader;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.debug.TestEnvConfig;
import com.velbeno.gifshow.fragment.FragmentTabDelegate;
import com.velbeno.gifshow.message.im.ImSessionManager;
import com.velbeno.gifshow.plugin.impl.message.MessagePlugin;
import com.velbeno.gifshow.widget.PagerSlidingTabStrip;
import com.velbeno.utility.AppUtils;

import java.io.File;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

public class MessagePluginImpl
  implements MessagePlugin
{
  @Override
  public void init()
  {
    ImSessionManager sessionManager = ImSessionManager.getInstance();
    // The session manager context must be set first, because the app name below is read through
    // it.
    sessionManager.context = GifshowApplication.getAppContext();
    File fileDir = GifshowApplication.filesDir;
    KwaiIMConfig.Builder builder = new KwaiIMConfig.Builder();
    builder.appId = 21;
    builder.deviceId = GifshowApplication.deviceIdentifier;
    builder.appName = sessionManager.context.getResources().getString(R.string.app_name);
    // Logs and saved files both go under the app files directory.
    builder.logDirPath = fileDir.getAbsolutePath() + "";
    builder.channel = GifshowApplication.channelName;
    builder.testEnv = TestEnvConfig.isTestEnv();
    // processMode 1 later turns on processModeEnabled for the link.
    builder.processMode = 1;
    builder.fileSavePath = fileDir.getAbsolutePath() + "";
    // Types 0, 5, 1 and 2 end up in builder.messageTypes, which is read back below as
    // supportMsgTypes.
    builder.setMessageTypes(0, 5, 1, 2);
    // checks that the required settings are present
    ((KwaiIMConfig.Builder) null).requireSet(builder.messageTypes, " support Mst ");
    // An appId of 0 or less stops init before anything starts, with the message ": app id must be
    // set!" built from the format below.
    if (builder.appId <= 0)
    {
      String message = String.format("%s:%smust be set!", "", " app id ");
      throw new IllegalArgumentException(message);
    }
    ((KwaiIMConfig.Builder) null).requireSet(builder.fileSavePath, " file save path ");
    ((KwaiIMConfig.Builder) null).requireSet(builder.logDirPath, " log dir path ");
    // Builder values are read out here and passed to the KwaiIMConfig constructor in its parameter
    // order; extraOption keeps whatever value the builder holds by default.
    Set<Integer> supportMsgTypes = builder.messageTypes;
    int appId = builder.appId;
    String appName = builder.appName;
    String deviceId = builder.deviceId;
    String channel = builder.channel;
    int extraOption = builder.extraOption;
    String logDirPath = builder.logDirPath;
    String fileSavePath = builder.fileSavePath;
    boolean testEnv = builder.testEnv;
    int processMode = builder.processMode;
    KwaiIMConfig config = new KwaiIMConfig(supportMsgTypes, appId, appName, deviceId, channel, extraOption,
        logDirPath, fileSavePath, testEnv, processMode);
    KwaiIMManager imManager = KwaiIMManager.getInstance();
    Context applicationContext = sessionManager.context.getApplicationContext();
    String processName = ProcessUtil.getProcessName(applicationContext);
    // Both flags are stored on the manager even when the rest of init is skipped.
    imManager.mainProcess = ProcessUtil.isMainProcess(applicationContext, processName);
    imManager.serviceProcess = ProcessUtil.isMessageProcess(applicationContext, processName);
    // Other processes stop here without starting the core, the link or the downloader.
    if (imManager.mainProcess || imManager.serviceProcess)
    {
      ImCore imCore = ImCore.getInstance();
      imCore.config = config;
      imCore.context = applicationContext;
      PackageManager packageManager = applicationContext.getPackageManager();
      String versionName = "";
      // These defaults are kept when the package info lookup throws or returns null.
      int versionCode = 0;
      try
      {
        PackageInfo packageInfo = packageManager.getPackageInfo(applicationContext.getPackageName(), 64);
        if (packageInfo != null)
        {
          versionName = packageInfo.versionName;
          versionCode = packageInfo.versionCode;
        }
      }
      catch (Throwable e)
      {
        // the version stays empty when the package info cannot be read
      }
      SignalConfig.Builder signalBuilder = new SignalConfig.Builder();
      signalBuilder.appId = config.appId;
      signalBuilder.appName = config.appName;
      signalBuilder.packageName = applicationContext.getPackageName();
      signalBuilder.versionCode = versionCode;
      signalBuilder.versionName = versionName;
      signalBuilder.deviceId = config.deviceId;
      signalBuilder.releaseChannel = config.channel;
      // The release channel and the channel both take the config's channel.
      signalBuilder.channel = config.channel;
      String language = Locale.getDefault().getLanguage();
      String country = Locale.getDefault().getCountry();
      // Language "en" with country "US" gives "en_US"; an empty country gives just "en".
      signalBuilder.locale = !TextUtils.isEmpty(country) ? language + "_" + country : language;
      SignalConfig signalConfig = new SignalConfig(signalBuilder, (byte) 0);
      SignalManager clientManager = SignalManager.getInstance();
      boolean useTestServer = config.testEnv;
      boolean processModeEnabled = config.processMode == 1;
      clientManager.context = applicationContext.getApplicationContext();
      clientManager.config = signalConfig;
      // The user state is created only once and kept across init calls, but its staging flag is
      // reset on each call.
      if (clientManager.userInfo == null)
      {
        clientManager.userInfo = new ParcelableState();
      }
      clientManager.userInfo.staging = useTestServer;
      File signalDir = null;
      // A missing or nonexistent log path in the signal config falls back to a "kwaisignal" folder
      // in the app files directory.
      if (!TextUtils.isEmpty(signalConfig.logDirPath))
      {
        signalDir = new File(signalConfig.logDirPath);
      }
      if (signalDir == null || !signalDir.exists())
      {
        signalDir = new File(clientManager.context.getFilesDir(), "kwaisignal");
      }
      LinkLogConfig linkLogConfig = new LinkLogConfig(signalDir);
      linkLogConfig.logLevel = 63;
      // Link logs expire after 259200000 ms, which is 3 days.
      linkLogConfig.expireTime = 259200000L;
      signalConfig.extras.put("sdkVersion", "1.6.15");
      File logDir = linkLogConfig.logDir;
      String logFileName = signalConfig.logFileName;
      LogConfig logConfig = new LogConfig(logDir, logFileName);
      // The logger keeps at most 2 files of up to 37748736 bytes (36 MiB) each, and drops them
      // after 172800000 ms, which is 2 days.
      logConfig.maxAgeMillis = 172800000L;
      logConfig.maxFileSize = 37748736;
      logConfig.maxFiles = 2;
      logConfig.levelMask = 63;
      MyLog.init2(logConfig);
      // The production report endpoint is used unless useTestServer is set, in which case it is
      // port 8084 on the test server address; the system property below can still override it.
      String reportUrl = !useTestServer ? "http://im.messaging.example/report/monitor"
          : "http://" + IpUtils.intToIpString(171049488) + ":8084/report/monitor";
      Context linkContext = applicationContext.getApplicationContext();
      ServerConfig serverConfig;
      // Test runs use one address with the fallback ports, while production uses two addresses, a
      // host name and the default ports.
      if (useTestServer)
      {
        serverConfig = new ServerConfig().addIp(IpUtils.intToIpString(171049488));
        serverConfig.ports = SignalManager.fallbackPorts;
      }
      else
      {
        serverConfig = new ServerConfig().addIp(IpUtils.intToIpString(794735535))
            .addIp(IpUtils.intToIpString(2019324435));
        serverConfig.host = "slink.messaging.example";
        serverConfig.ports = SignalManager.defaultPorts;
      }
      // runs and tests point the link at a server on this machine: -Dkwailink.server=HOST:PORT
      String linkServer = System.getProperty("kwailink.server");
      if (!TextUtils.isEmpty(linkServer))
      {
        // The value is split at its last colon, so "HOST:9000" gives the address "HOST" and the
        // single port 9000.
        serverConfig = new ServerConfig().addIp(linkServer.substring(0, linkServer.lastIndexOf(':')));
        serverConfig.ports = new int[] {Integer.parseInt(linkServer.substring(linkServer.lastIndexOf(':') + 1))};
        // With the override, the report URL comes from the kwailink.report property, or is empty
        // when that is unset.
        reportUrl = System.getProperty("kwailink.report", "");
      }
      // The link starts with the server and report settings chosen above, so every override must
      // be applied before this call.
      KwaiLinkInitializer.init(linkContext, signalConfig, serverConfig, linkLogConfig, new LinkEventHandler(),
          reportUrl, processModeEnabled);
      LogReportConfig logReportManager = LogReportConfig.getInstance();
      UploadSpeedLimit limit = UploadSpeedLimit.LIMIT_NORMAL_S;
      logReportManager.uploadRequest = new UploadRequest("test_did", limit);
      ClogicContext.init(applicationContext);
      SignalManager.getInstance().getLinkClient();
      UploadSpeedLimit clientLimit = UploadSpeedLimit.LIMIT_NORMAL_S;
      MessageSDKClient.init(applicationContext, new LinkStatusInfo(), new UploadRequest("", clientLimit));
      // The chat list dispatcher converts messages with the core's converter.
      ChatListDispatcher.getInstance().setConverter(imCore.messageConverter);
      imCore.resourceConfig = new ResourceConfigManager(applicationContext);
      // The cast requires the application context to be an Application; any other context throws
      // ClassCastException here.
      com.liulishuo.filedownloader.services.DownloadMgrInitialParams.InitCustomMaker downloaderMaker = FileDownloader.setupOnApplicationOnCreate((Application) applicationContext);
      // Downloads get a 10 s connect timeout, no read timeout (0 in OkHttp) and
      // DownloadInterceptor on every request.
      OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder().connectTimeout(10000L, TimeUnit.MILLISECONDS)
          .addInterceptor(new DownloadInterceptor())
          .readTimeout(0L, TimeUnit.MILLISECONDS);
      // The pool keeps up to 6 idle connections for 60 s each, and failed connections are retried.
      httpBuilder.connectionPool(new ConnectionPool(6, 60000L, TimeUnit.MILLISECONDS));
      httpBuilder.retryOnConnectionFailure(true);
      downloaderMaker.connectionCreator(new OkHttpDownloadConnection.OkHttpDownloadConnectionFactory(httpBuilder));
      // Connection state changes from the signal manager reach the core through this listener,
      // which is set last, after the link has started.
      SignalManager.getInstance().clientListener = new ConnectionStateListener(imCore);
    }
  }
  
  @Override
  public boolean isAvailable()
  {
    return true;
  }
  
  @Override
  public boolean isInstanceOfMessageFragment(Fragment fragment)
  {
    return fragment instanceof MessageFragment;
  }
  
  @Override
  public void loginIMSDK()
  {
    ImSessionManager.getInstance().requestServiceToken();
  }
  
  @Override
  public FragmentTabDelegate newMessageFragmentDelegate(PagerSlidingTabStrip.Tab tab, Bundle bundle)
  {
    return new FragmentTabDelegate<>(tab, MessageFragment.class, bundle);
  }
  
  @Override
  public void logout()
  {
    ImSessionManager sessionManager = ImSessionManager.getInstance();
    // Processes other than the main one do nothing on logout.
    if (AppUtils.isMainProcess(GifshowApplication.getAppContext()))
    {
      KwaiIMManager.getInstance();
      KwaiIMManager.removeListener(sessionManager.messageListener);
      ImLogUtil.log("logout by user or token invalid");
      // Empty values overwrite the stored service token and security, so a later login has to
      // obtain new ones.
      AppPreferences.setMessageLoginServiceToken("");
      AppPreferences.setMessageLoginSecurity("");
      KwaiIMManager imManager = KwaiIMManager.getInstance();
      // Clearing runs on the IO thread, so logout returns before the data is gone.
      ThreadSchedulers.IO_THREAD.scheduleDirect(new ClearTask(imManager));
    }
  }
  
  @Override
  public void resetRetryTimes()
  {
    ImSessionManager.getInstance().retryCount = 0;
  }
}
