/*
 * Drives the web screen's JS bridge directly from test code. Each test opens a WebViewActivity for
 * a URL, takes the object registered on the web view as "Kwai" and calls one bridge method with a
 * page's JSON. It then checks the script the activity evaluated, or the views, dialog, started
 * activity or server records the call changed. setUp starts the API and web servers, serves the
 * bridge page and points the H5 test host setting at the web server, so PAGE loads from there as
 * mServed. tearDown undoes this. lastScript idles the main looper first so that queued answers
 * have run before the script is read.
 */
package com.velbeno.gifshow.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.TestApi;
import com.velbeno.gifshow.debug.TestEnvConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The web screen and its JS bridge, called the way a page calls window.Kwai.*: one test per group
 * of bridge calls, and the allow-list at the bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewJsBridgeTest {
  /**
   * Started anew for each test. It also carries the web server and the payment and binding records
   * that the pay tests read.
   */
  private TestApi mApi;
  /** A page of the app's web domain; the H5 test host setting sends it to the web stand-in. */
  private static final String PAGE = "https://live.shortvideo.example/pages/bridge.html";
  /**
   * The URL the web view actually loads for PAGE: plain http on the web server's host and port,
   * with PAGE's path.
   */
  private String mServed;
  /**
   * Set by open. lastScript and the view assertions read this activity.
   */
  private WebViewActivity mActivity;

  @Before
  public void setUp() throws Exception {
    mApi = TestApi.start(RuntimeEnvironment.getApplication());
    mApi.web.start(0);
    mApi.web.putPage("/bridge.html", "<html><body>bridge</body></html>");
    // the debug setting that lets the app's pages come from this machine
    TestEnvConfig.setGzoneH5TestIdc(mApi.web.host());
    mServed = "http://" + mApi.web.host() + "/pages/bridge.html";
  }

  @After
  public void tearDown() {
    // Clears the host setting before the servers stop, so no later test still matches URLs against
    // a stopped server.
    TestEnvConfig.setGzoneH5TestIdc("");
    mApi.web.stop();
    mApi.stop();
  }

  /**
   * Builds the activity from its own intent builder and runs setup, which takes it through create,
   * start and resume. The cast yields null if no interface named Kwai was added to the web view.
   */
  private WebViewJsBridge open(String url) {
    Intent intent = WebViewActivity.createBuilder(GifshowApplication.getAppContext(), url).build();
    ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class, intent).setup();
    mActivity = controller.get();
    return (WebViewJsBridge) shadowOf(mActivity.mWebView).getJavascriptInterface("Kwai");
  }

  private String lastScript() {
    // Runs queued main-thread work first. The result stays null while nothing has been evaluated,
    // which pagesOffTheAllowListGetNoAnswer relies on.
    shadowOf(Looper.getMainLooper()).idle();
    return shadowOf(mActivity.mWebView).getLastEvaluatedJavascript();
  }

  @Test
  public void opensTheBuilderUrlWithTheBridgeInstalled() {
    WebViewJsBridge bridge = open(PAGE);
    // The https PAGE on the app domain is loaded as the http URL on the test host.
    assertEquals(mServed, shadowOf(mActivity.mWebView).getLastLoadedUrl());
    assertNotNull(bridge);
    // Before any page call, the top-left button is the back button.
    assertEquals("back", mActivity.getLeftTopButtonType());
  }

  @Test
  public void uiCallsSetTitleButtonsAndToast() {
    WebViewJsBridge bridge = open(PAGE);
    bridge.setPageTitle("{\"title\":\"Pay\"}");
    bridge.setTopRightBtn("{\"show\":true,\"text\":\"Help\",\"onClick\":\"onHelp\"}");
    bridge.showToast("{\"type\":\"error\",\"text\":\"Nope\"}");
    // Idling lets the UI work queued by the three calls run before the views are checked.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("Pay", ((TextView) mActivity.findViewById(com.kwai.android.gzone.R.id.title_tv)).getText().toString());
    assertEquals(View.VISIBLE, mActivity.mRightTv.getVisibility());
    assertEquals("Help", mActivity.mRightTv.getText().toString());
    // A click on the right button evaluates its onClick name as a call with no arguments, so
    // onHelp becomes onHelp().
    mActivity.mRightTv.performClick();
    assertEquals("onHelp()", lastScript());
    // the app's toasts are bars laid over the page
    TextView bar = mActivity.getWindow().getDecorView().findViewById(com.kwai.android.gzone.R.id.snackbar_text);
    assertEquals("Nope", bar.getText().toString());
  }

  /** A page's calls arrive on the bridge's own thread: resetting the top buttons from there brings the back button back. */
  @Test
  public void resetTopButtonsFromThePageThreadRestoresTheBackButton() throws Exception {
    WebViewJsBridge bridge = open(PAGE);
    bridge.setTopRightBtn("{\"show\":true,\"text\":\"Help\",\"onClick\":\"onHelp\"}");
    shadowOf(Looper.getMainLooper()).idle();
    java.util.concurrent.atomic.AtomicReference<Throwable> failure = new java.util.concurrent.atomic.AtomicReference<>();
    // The thread is named like the web view's bridge thread and makes the call off the main
    // thread. An exception thrown on another thread would not fail the test by itself, so the
    // handler stores it for the assertion below.
    Thread page = new Thread(() -> bridge.resetTopButtons(""), "JavaBridge");
    page.setUncaughtExceptionHandler((thread, error) -> failure.set(error));
    page.start();
    // join waits for the call to finish. The next idle then runs whatever the call posted to the
    // main thread.
    page.join();
    shadowOf(Looper.getMainLooper()).idle();
    assertNull(failure.get());
    // After the reset the right button is INVISIBLE, not GONE, and the back button shows again.
    assertEquals(View.INVISIBLE, mActivity.mRightTv.getVisibility());
    assertEquals(View.VISIBLE, mActivity.mLeftButton.getVisibility());
  }

  @Test
  public void dialogShowsThePagesTextsAndItsButtonCallsBack() {
    WebViewJsBridge bridge = open(PAGE);
    bridge.showDialog("{\"title\":\"Leave?\",\"content\":\"Your order is kept\","
        + "\"positiveButton\":{\"text\":\"OK\",\"actions\":[{\"actionType\":\"callback\",\"url\":\"onOk\"}]}}");
    shadowOf(Looper.getMainLooper()).idle();
    // ShadowDialog returns the last dialog shown anywhere. It is the bridge's dialog here only
    // because nothing else opened one.
    android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
    assertTrue(dialog.isShowing());
    View ok = find(dialog.getWindow().getDecorView(), "OK");
    assertNotNull(find(dialog.getWindow().getDecorView(), "Your order is kept"));
    // The OK text may sit inside a clickable container, so the loop climbs parents to the first
    // view with a click listener. It relies on such a view existing above the text.
    while (!ok.hasOnClickListeners()) {
      ok = (View) ok.getParent();
    }
    ok.performClick();
    // An action of type callback calls its url field as a function with no arguments, so onOk
    // becomes onOk().
    assertEquals("onOk()", lastScript());
  }

  /**
   * Depth-first search for the first TextView whose text equals the given string. contentEquals
   * also compares spanned or other CharSequence text. Returns null when no view matches.
   */
  private static TextView find(View view, String text) {
    if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
      return (TextView) view;
    }
    if (view instanceof android.view.ViewGroup) {
      for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
        TextView found = find(((android.view.ViewGroup) view).getChildAt(i), text);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  @Test
  public void deviceInfoGoesToTheCallback() {
    WebViewJsBridge bridge = open(PAGE);
    bridge.getDeviceInfo("{\"callback\":\"onInfo\"}");
    String script = lastScript();
    // The answer is the callback name applied to a JSON object that starts with result 1 and
    // carries the device model from Build.MODEL.
    assertTrue(script, script.startsWith("onInfo({\"result\":1,"));
    assertTrue(script, script.contains("\"model\":\"" + android.os.Build.MODEL + "\""));
  }

  /** A page's real-name verification request with every field the face SDK checks. */
  private static final String REAL_NAME_REQUEST = "{\"callback\":\"onVerified\",\"inputData\":{\"result\":1,\"userName\":\"Li Lei\","
      + "\"idType\":\"01\",\"identity\":\"11010119900307001x\",\"orderNo\":\"order42\",\"clientIp\":\"127.0.0.1\","
      + "\"openApiAppId\":\"app1\",\"openApiAppVersion\":\"1.0.0\",\"openApiNonce\":\"n1\",\"openApiUserId\":\"u1\","
      + "\"openApiSign\":\"s1\",\"keyLicence\":\"licence\"}}";

  /** Real-name verification: the face SDK's liveness licence is refused, so the page hears the failure. */
  @Test
  public void realNameVerificationEndsOnTheFaceSdksLicenceError() {
    WebViewJsBridge bridge = open(PAGE);
    // The test reads both the page's answer and the face SDK's error log, because the answer alone
    // does not show which check failed.
    bridge.verifyRealNameInfo(REAL_NAME_REQUEST);
    String script = lastScript();
    // Both verification failures reach the page the same way, as result 412 with one generic
    // message. Only the logged SDK error tells them apart.
    assertTrue(script, script.startsWith("onVerified({\"error_msg\":\"Operation failed, please try again\",\"result\":412"));
    assertEquals("[keyLicence is not valid!, 11001 传入keyLicence不可用]", faceSdkErrors());
  }

  /** Real-name verification without the app id: the face SDK stops on that field's error, before the licence. */
  @Test
  public void realNameVerificationWithoutAppIdEndsOnTheMissingFieldError() {
    WebViewJsBridge bridge = open(PAGE);
    // Removing the field together with its trailing comma keeps the JSON valid.
    bridge.verifyRealNameInfo(REAL_NAME_REQUEST.replace("\"openApiAppId\":\"app1\",", ""));
    String script = lastScript();
    assertTrue(script, script.startsWith("onVerified({\"error_msg\":\"Operation failed, please try again\",\"result\":412"));
    assertEquals("[openApiAppId is null!, 11000 传入openApiAppId为空]", faceSdkErrors());
  }

  /** The errors the face SDK logged. */
  private static String faceSdkErrors() {
    // Keeps only ERROR-level entries under the SDK's tag, in logged order. toString gives the
    // bracketed, comma-separated form the tests compare against.
    java.util.List<String> errors = new java.util.ArrayList<>();
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("WbCloudFaceVerifySdk")) {
      if (item.type == android.util.Log.ERROR) {
        errors.add(item.msg);
      }
    }
    return errors.toString();
  }

  @Test
  public void pagesOffTheAllowListGetNoAnswer() {
    // A host off the allow-list. The bridge is still installed, but the call leads to no evaluated
    // script at all.
    WebViewJsBridge bridge = open("https://attacker.test/index.html");
    bridge.getDeviceInfo("{\"callback\":\"onInfo\"}");
    assertNull(lastScript());
  }

  /** The wallet page binds an Alipay account for withdrawals: Alipay authorises, the server keeps the account. */
  @Test
  public void bindWithdrawTypeBindsTheAuthorisedAlipayAccount() throws Exception {
    // Logs in user 1001 and makes the auth task report an authorisation with the two given ids.
    // The finally block clears it so later tests see none.
    com.velbeno.gifshow.detail.DetailScreens.login(mApi, "1001", "payer");
    com.alipay.sdk.app.AuthTask.setAuthorised("2088001", "open-1001");
    try {
      WebViewJsBridge bridge = open(PAGE);
      bridge.bindWithdrawType("{\"type\":\"alipay\",\"session\":\"pay-session-1001\",\"callback\":\"onBind\"}");
      // The answer only comes after the server round trip, so the test polls until a script
      // starting with onBind( has been evaluated.
      com.velbeno.gifshow.gamelive.UiWait.until(() -> lastScript() != null && lastScript().startsWith("onBind("));
      assertTrue(lastScript(), lastScript().contains("\"result\":1"));
      // The server stores, under user 1001, the second id passed to setAuthorised rather than the
      // first.
      assertEquals("open-1001", mApi.payment.bound.get("1001").get("alipay"));
    } finally {
      com.alipay.sdk.app.AuthTask.setAuthorised(null, null);
    }
  }

  /**
   * A page's fans-top pay: the photo, its three amounts and the tracking data reach the prepay under
   * their own names, the sum is paid, and the order goes to the cashier unpaid.
   */
  @Test
  public void fansTopPayPrepaysThePagesPhotoPromotion() throws Exception {
    com.velbeno.gifshow.detail.DetailScreens.login(mApi, "1001", "payer");
    WebViewJsBridge bridge = open(PAGE);
    bridge.fansTopPay("{\"provider\":\"ALIPAY\",\"photoId\":\"5005\",\"followAmountFen\":100,\"exploreAmountFen\":200,"
        + "\"nearbyAmountFen\":300,\"trackingData\":\"from-h5\",\"callback\":\"onPay\"}");
    com.velbeno.gifshow.gamelive.UiWait.until(() -> !mApi.payment.orders.isEmpty());
    java.util.Map<String, Object> order = mApi.payment.orders.values().iterator().next();
    java.util.Map<?, ?> payload = (java.util.Map<?, ?>) order.get("payload");
    assertEquals("fansTop", order.get("kind"));
    // The page's follow, explore and nearby amounts (100, 200 and 300 fen) arrive as shareAmount,
    // platformAmount and userAmount. totalAmount is their sum: 100 + 200 + 300 = 600.
    assertEquals("[5005, from-h5, 100, 200, 300, 600]", java.util.Arrays.asList(payload.get("photoId"), payload.get("trackingData"),
        payload.get("shareAmount"), payload.get("platformAmount"), payload.get("userAmount"), payload.get("totalAmount")).toString());
    // The order's amount is the same sum, 600, stored as a Long, so it only equals 600L and not
    // the int 600.
    assertEquals(600L, order.get("fen"));
    // The cashier screen starts after the order is created, so the test waits again. peek leaves
    // the intent queued for the get call below.
    com.velbeno.gifshow.gamelive.UiWait.until(() -> shadowOf(mActivity).peekNextStartedActivityForResult() != null);
    assertEquals(com.velbeno.gateway.pay.activity.GatewayPayActivity.class.getName(),
        shadowOf(mActivity).getNextStartedActivityForResult().intent.getComponent().getClassName());
    // Nothing in the test completes the payment, so the order stays UNPAID.
    assertEquals("UNPAID", order.get("status"));
  }

  @Test
  public void verifyAccountNeedsALoggedInUser() {
    WebViewJsBridge bridge = open(PAGE);
    // Unlike the pay tests, no user is logged in here, so the answer carries an error message and
    // result 60.
    bridge.verifyAccount("{\"callback\":\"onVerify\"}");
    String script = lastScript();
    assertTrue(script, script.startsWith("onVerify({\"error_msg\":"));
    assertTrue(script, script.contains("\"result\":60"));
  }

  @Test
  public void commonShareWithoutShareDetailsAnswers412() {
    WebViewJsBridge bridge = open(PAGE);
    bridge.commonShare("{\"callback\":\"onShare\"}");
    // With no share details, the answer is result 412 with an empty error message, compared as the
    // exact script.
    assertEquals("onShare({\"error_msg\":\"\",\"result\":412})", lastScript());
  }

  @Test
  public void appLaunchChecksTheInstalledApp() {
    WebViewJsBridge bridge = open(PAGE);
    bridge.hasInstalledApp("{\"identifier\":\"com.example.not.installed\",\"callback\":\"onApp\"}");
    // An unknown package answers 432. The app's own package counts as installed, so the second
    // call answers result 1.
    assertTrue(lastScript().contains("\"result\":432"));
    bridge.hasInstalledApp("{\"identifier\":\"" + mActivity.getPackageName() + "\",\"callback\":\"onApp\"}");
    assertEquals("onApp({\"result\":1})", lastScript());
  }

  /** The page's WeChat order is paid on the payment plugin's screen; with no WeChat app (4) it stays unpaid and the page hears so. */
  @Test
  public void thirdPartyPaymentPaysThePagesOrderAndAnswersThePage() {
    WebViewJsBridge bridge = open(PAGE);
    bridge.startThirdPartyPaymentForWebActivity(
        "{\"prepayId\":\"p1\",\"orderId\":\"o1\",\"sign\":\"s\",\"appId\":\"a\",\"timestamp\":\"1\",\"callback\":\"onPay\"}");
    shadowOf(Looper.getMainLooper()).idle();
    // The payment screen is started for a result, with the order id and the served URL (not the
    // builder URL) as extras.
    Intent started = shadowOf(mActivity).getNextStartedActivityForResult().intent;
    assertEquals("com.velbeno.plugin.payment.activity.ThirdPartyPaymentForWebActivity", started.getComponent().getClassName());
    assertEquals("o1", started.getStringExtra("kwai_order_id"));
    assertEquals(mServed, started.getStringExtra("kwai_request_url"));

    android.app.Activity pay = Robolectric.buildActivity(
        com.velbeno.plugin.payment.activity.ThirdPartyPaymentForWebActivity.class, started).setup().get();
    // The payment screen finishes during its own setup and leaves a result code and intent behind.
    assertTrue(pay.isFinishing());
    // Hands that result back to the web activity as if the payment screen had returned, so the
    // activity's result handling answers the page.
    shadowOf(mActivity).receiveResult(started, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
    // The answer echoes the request's order id.
    assertEquals("onPay({\"result\":4,\"orderId\":\"o1\",\"error_msg\":\"\"})", lastScript());
  }
}
