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
import com.velbeno.gifshow.HomeActivity;
import com.velbeno.gifshow.TestApi;
import com.velbeno.gifshow.debug.TestEnvConfig;
import com.velbeno.gifshow.hybrid.HybridManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Scanner;

/**
 * Offline web packages: once home has loaded, the app fetches the package list from the API
 * stand-in, downloads each package from the web stand-in and unpacks it; an allowed page that names
 * the package (hyId) is then served from it, and a file the package lacks goes to the network.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflinePackageTest {
  private TestApi mApi;

  @After
  public void tearDown() {
    TestEnvConfig.setGzoneH5TestIdc("");
    mApi.web.stop();
    mApi.stop();
  }

  @Test
  public void packageFromTheServerIsDownloadedAndServesThePage() throws Exception {
    WebViewActivity activity = openPayPage(null);
    KwaiWebViewClient client = (KwaiWebViewClient) shadowOf(activity.mWebView).getWebViewClient();

    String loaded = shadowOf(activity.mWebView).getLastLoadedUrl();
    assertEquals("http://" + mApi.web.host() + "/gzone/pay/index.html?hyId=pay", loaded);
    WebResourceResponse response = client.findOfflineResponse(Uri.parse(loaded));
    assertNotNull(response);
    assertEquals("text/html", response.getMimeType());
    assertEquals("<html>offline</html>", new Scanner(response.getData(), "UTF-8").useDelimiter("\\A").next());
    assertNull(client.findOfflineResponse(Uri.parse("http://" + mApi.web.host() + "/gzone/pay/other.js?hyId=pay")));
  }

  @Test
  public void packageFileWhoseManifestEntryHasNoStatusIsServedWith200() throws Exception {
    // the package's manifest names the type of the page but no status
    WebViewActivity activity = openPayPage(
        "{\"/gzone/pay/index.html\": {\"Content-Type\": \"text/html\", \"Content-Encoding\": \"utf-8\"}}");
    KwaiWebViewClient client = (KwaiWebViewClient) shadowOf(activity.mWebView).getWebViewClient();
    WebResourceResponse response =
        client.findOfflineResponse(Uri.parse(shadowOf(activity.mWebView).getLastLoadedUrl()));
    assertNotNull(response);
    assertEquals(200, response.getStatusCode());
    assertEquals("text/html", response.getMimeType());
  }

  /**
   * The web stand-in serves the "pay" package with its page (and the given manifest, when not
   * null); home brings the packages up to date, then the page opens in the web view.
   */
  private WebViewActivity openPayPage(String manifest) throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    mApi = TestApi.start(app);
    mApi.web.start(0);
    mApi.web.putPackageFile("pay", "/gzone/pay/index.html", "<html>offline</html>");
    if (manifest != null) {
      mApi.web.putPackageFile("pay", "/_manifest_.json", manifest);
    }
    TestEnvConfig.setGzoneH5TestIdc(mApi.web.host());
    // the startup config enables offline packages; the device lets the app write its storage
    ((SharedPreferences) ReflectionHelper.getPreferences("DefaultPreferenceHelper")).edit()
        .putBoolean("EnableHybrid", true).commit();
    shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");

    // home opens; once it has loaded (at the latest 10 s after) the init modules bring packages up to date
    Robolectric.buildActivity(HomeActivity.class).setup();
    ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.SECONDS);
    long deadline = System.currentTimeMillis() + 10000;
    // the new version is kept once every package of it is ready
    while (!mApi.web.version().equals(HybridManager.getVersion()) && System.currentTimeMillis() < deadline) {
      ShadowLooper.idleMainLooper();
      Thread.sleep(20);
    }
    assertEquals(mApi.web.version(), HybridManager.getVersion());
    assertEquals(4, HybridManager.getInstance().getPackage("pay").status);

    // a page of the app's web domain, sent to the web stand-in by the H5 test host setting
    String url = "https://live.shortvideo.example/gzone/pay/index.html?hyId=pay";
    return Robolectric.buildActivity(WebViewActivity.class,
        WebViewActivity.createBuilder(app, url).build()).setup().get();
  }
}
