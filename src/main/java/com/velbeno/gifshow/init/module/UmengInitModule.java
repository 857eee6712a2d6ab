/*
 * Sets up the analytics agent at application create and then reads the stored device identifier.
 * In a process whose name differs from GifshowApplication.channel it touches the agent first,
 * before starting it with the application, key and channel name. If exid.dat exists in the files
 * directory, its JSON "umid" field becomes GifshowApplication.deviceIdentifier.
 */
package com.velbeno.gifshow.init.module;

import android.app.Application;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.umeng.analytics.MobclickAgent;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.init.AppInitModule;
import com.velbeno.utility.AppUtils;
import com.velbeno.utility.io.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class UmengInitModule extends AppInitModule {
  @Override
  public final void onApplicationCreate(Application application) {

    String processName = AppUtils.getProcessName(application);

    // With no process name, the per-process agent step is skipped and start-up continues.
    if (null != processName) {
      try {
        if (!processName.equalsIgnoreCase(GifshowApplication.channel)) {
          MobclickAgent.getAgent();
        }
      } catch (Throwable e) {
        ThrowableExtension.printStackTrace(e);
      }
    }
    MobclickAgent.startWithConfigure(
        new MobclickAgent.UMAnalyticsConfig(application, "YOUR_UMENG_APP_KEY",
            GifshowApplication.channelName)
    );
    File exid = new File(application.getFilesDir(), "exid.dat");
    if (exid.exists()) {
      FileInputStream fis = null;
      try {
        fis = new FileInputStream(exid);

        byte[] buffer = new byte[1024];
        // One read of at most 1024 bytes is parsed; if it returns no bytes, the builder stays
        // empty and parsing fails with a JSONException caught below.
        int readBytes = fis.read(buffer);
        StringBuilder sb = new StringBuilder();
        if (readBytes > 0) {
          sb.append(new String(buffer, 0, readBytes, "utf-8"));
        }

        JSONObject json = new JSONObject(sb.toString());
        // getString throws JSONException when "umid" is absent, leaving deviceIdentifier
        // unchanged.
        GifshowApplication.deviceIdentifier = json.getString("umid");
      } catch (IOException e) {
        ThrowableExtension.printStackTrace(e);
      } catch (JSONException e) {
        ThrowableExtension.printStackTrace(e);
      } finally {
        // Runs on every path, including when the stream was never opened and fis is still null.
        FileUtils.closeQuietly(fis);
      }
    }
  }
}
