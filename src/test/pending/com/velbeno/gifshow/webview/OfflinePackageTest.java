package com.velbeno.gifshow.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.net.Uri;
import android.webkit.WebResourceResponse;

import com.smile.gifshow.annotation.json.ReflectionHelper;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.hybrid.HybridPackageGroup;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.util.Scanner;

/**
 * An allowed page that names an offline package (hyId) is served from the package once it is on
 * the device; a file the package lacks goes to the network.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflinePackageTest {
  @Rule
  public TemporaryFolder mFolder = new TemporaryFolder();

  @Test
  public void servesThePagesFilesFromItsReadyPackage() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
    ((SharedPreferences) ReflectionHelper.getPreferences("DefaultPreferenceHelper")).edit()
        .putBoolean("EnableHybrid", true).commit();
    GifshowApplication.hybridDir = mFolder.newFolder("hybrid");
    File page = new File(GifshowApplication.hybridDir, "pay/gzone/pay/index.html");
    page.getParentFile().mkdirs();
    try (FileWriter writer = new FileWriter(page)) {
      writer.write("<html>offline</html>");
    }
    app.getSharedPreferences("hybrid", 0).edit()
        .putString("pay", "{\"tag\":\"2\",\"config\":{\"tag\":\"2\",\"loadType\":\"eager\"}}").commit();

    String url = "https://live.shortvideo.example/gzone/pay/index.html?hyId=pay";
    WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class,
        WebViewActivity.createBuilder(app, url).build()).setup().get();
    KwaiWebViewClient client = new KwaiWebViewClient(activity, HybridPackageGroup.fromUrl(url));

    WebResourceResponse response = client.findOfflineResponse(Uri.parse(url));
    assertNotNull(response);
    assertEquals("text/html", response.getMimeType());
    assertEquals("<html>offline</html>", new Scanner(response.getData(), "UTF-8").useDelimiter("\\A").next());
    assertNull(client.findOfflineResponse(Uri.parse("https://live.shortvideo.example/gzone/pay/other.js?hyId=pay")));
  }
}
