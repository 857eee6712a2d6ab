/*
 * Starts a stub API server and builds a Retrofit client whose interceptors take the host from a
 * router, add common params and sign, then drives the push-ack service calls end to end. The tests
 * cover a mapped success, a server error code surfacing as an exception, a session token the
 * server accepts, and a dead host making the router move on. Server, router, client and report
 * list are built fresh in setUp, and tearDown stops the server. The helper first blocks on each
 * call by pumping the Robolectric main looper until a value or error arrives.
 */
package com.velbeno.gifshow.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.velbeno.gifshow.entity.transfer.ApiResponseAdapter;
import com.velbeno.gifshow.retrofit.service.KwaiPushApiService;
import com.kuaishou.client.log.stat.packages.nano.ClientStat;
import com.velbeno.gifshow.stub.ApiStubServer;
import com.velbeno.httplog.StatCall;
import com.velbeno.httplog.TimingInterceptor;
import com.velbeno.retrofit.BaseRetrofitClient;
import com.velbeno.retrofit.RequestParamsProvider;
import com.velbeno.retrofit.RetrofitConfig;
import com.velbeno.retrofit.RetrofitFactory;
import com.velbeno.retrofit.RetrofitManager;
import com.velbeno.retrofit.call.ApiCall;
import com.velbeno.retrofit.Signatures;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.retrofit.interceptor.RequestInterceptor;
import com.velbeno.retrofit.model.ApiResponse;
import com.velbeno.retrofit.model.KwaiException;
import com.velbeno.retrofit.model.ResponseHoldingCall;
import com.velbeno.router.RouteMockUrls;
import com.velbeno.router.RouteType;
import com.velbeno.router.RouterImpl;
import com.velbeno.router.model.Host;
import com.velbeno.router.interceptor.HostInterceptor;
import com.velbeno.router.store.RouteStore;

import io.reactivex.Observable;
import io.reactivex.internal.util.ExceptionHelper;
import io.reactivex.observers.TestObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Call;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * A request from a service interface goes through the router's host, the common params and the
 * signature to the API stand-in server, and comes back mapped or as the server's error.
 */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public class ApiRequestPathTest {

  private ApiStubServer mServer;
  private RouterImpl mRouter;
  private KwaiPushApiService mService;
  /**
   * Filled by the StatCall callback in wrapCall, one entry per finished call; JUnit makes a new
   * instance per test, so each test starts with it empty.
   */
  private final List<ClientStat.ApiCostDetailStatEvent> mReports = new ArrayList<>();

  @Before
  public void setUp() throws IOException {
    mServer = new ApiStubServer();
    // The router is later pointed at mServer.host(), so the client reaches this server on whatever
    // port it took.
    mServer.start(0);
    Context context = RuntimeEnvironment.getApplication();
    // The config lives on the shared RetrofitManager singleton, so each setUp replaces it before
    // the client is built; the logged-in test reaches this same instance by casting it back.
    RetrofitManager.getInstance().config = new TestConfig(context);
    // The route store offers no host of its own and no HTTPS settings, and setHost below fixes the
    // PUSH route to the stub server.
    mRouter = new RouterImpl(context, new NoOverrides(), null, null);
    mRouter.setHost(RouteType.PUSH, new Host(mServer.host()));
    // The client is wired like the app's GameZoneRetrofitClient: placeholder base url of the route,
    // request timing and its report, host from the router, common params and signature.
    BaseRetrofitClient client = new BaseRetrofitClient(Schedulers.trampoline(), 0) {
      // ApiResponse bodies are read through ApiResponseAdapter; a new Gson is built on each call.
      @Override
      public Gson getGson() {
        return new GsonBuilder().registerTypeAdapter(ApiResponse.class, new ApiResponseAdapter()).create();
      }

      @Override
      public String getBaseUrl() {
        // Because the real host is resolved per request, switching hosts needs no new Retrofit
        // instance: the failover test changes only the router.
        return RouteMockUrls.buildMockUrl(RouteType.PUSH);
      }

      @Override
      public Call<Object> wrapCall(Call<Object> call) {
        // From the inside out: ResponseHoldingCall around the raw call, StatCall reporting each
        // finish, ApiCall outermost; the report callback ignores success and isRetry and keeps
        // only the cost event.
        return new ApiCall<>(new StatCall<>(new ResponseHoldingCall<>(call),
            (statPackage, success, isRetry) -> mReports.add(statPackage.apiCostDetailStatEvent)));
      }

      @Override
      protected Interceptor createEventListenerFactory() {
        return new TimingInterceptor();
      }

      @Override
      protected OkHttpClient.Builder createClientBuilder(int maxIdleConnections) {
        // OkHttp runs application interceptors in the order added, so the host is rewritten before
        // RequestInterceptor adds params and signs; the lambda reads mRouter on every request, so
        // a later setHost takes effect.
        return super.createClientBuilder(maxIdleConnections)
            .addInterceptor(new HostInterceptor(() -> mRouter))
            .addInterceptor(new RequestInterceptor());
      }
    };
    mService = RetrofitFactory.create(client, KwaiPushApiService.class);
  }

  @After
  public void tearDown() {
    mServer.stop();
  }

  @Test
  public void requestReachesServerSignedAndAnswerIsMapped() {
    // The push id is sent as push_back; ResponseMapper turns the response into its data, which
    // first waits for.
    Object data = first(mService.onPushClicked("push-42").map(new ResponseMapper()));

    assertNotNull(data);
    // The server's record of the push_click call must hold the push_back that was posted.
    assertEquals("push-42", mServer.posted("push_click").get(0).get("push_back"));
    ApiStubServer.Request request = mServer.requests.get(0);
    // common params from the config, the signature the server checked, the provider's headers
    assertEquals("test-phone", request.param("mod"));
    assertEquals("test_channel", request.param("c"));
    assertNotNull(request.param("sig"));
    assertEquals("client-android", request.headers.get("user-agent"));
    // the call's report, timed by the interceptor
    assertEquals(200, mReports.get(0).httpCode);
    // Only the path is checked, since the host part carries the stub's port, which changes per
    // run.
    assertTrue(mReports.get(0).url.contains("/rest/infra/push/ack/gz/click"));
  }

  @Test
  public void serverErrorCodeBecomesKwaiExceptionWithServerMessage() {
    // An empty push_back makes the stub answer RESULT_BAD_PARAM; the test reads the exception from
    // getCause, relying on wrapOrThrow wrapping it, which it does for checked exceptions.
    try {
      first(mService.onPushClicked("").map(new ResponseMapper()));
      // fail throws an AssertionError, which the RuntimeException catch below does not take, so a
      // call that succeeds still fails the test.
      fail();
    } catch (RuntimeException e) {
      KwaiException error = (KwaiException) e.getCause();
      assertEquals(ApiStubServer.RESULT_BAD_PARAM, error.getErrorCode());
      assertEquals("push_back is required", error.getMessage());
    }
  }

  @Test
  public void loggedInRequestCarriesSessionTokenAndItsSignature() {
    // Setting the session on the shared config makes isLoggedIn true and supplies the token to the
    // params provider and the salt to the config's getter.
    ApiStubServer.Session session = mServer.login("u1");
    ((TestConfig) RetrofitManager.getInstance().config).session = session;

    first(mService.onPushArrived("a").map(new ResponseMapper()));

    // the server took the session token and its signature over sig and the client salt
    assertEquals("u1", mServer.requests.get(0).userId);
  }

  @Test
  public void failedHostSwitchesRouteToNextHost() throws IOException {
    Host live = new Host(mServer.host());
    Host dead;
    // Binding port 0 and closing the socket at once yields a local port with nothing expected to
    // listen on it, so connecting to dead fails.
    try (ServerSocket socket = new ServerSocket(0)) {
      dead = new Host("127.0.0.1:" + socket.getLocalPort());
    }
    // setUp already put live on the route, and the assert below expects the router to come back to
    // it after this failure.
    mRouter.setHost(RouteType.PUSH, dead);

    try {
      // No mapper here: the error is the connection's IOException, which wrapOrThrow wraps since
      // it is checked.
      first(mService.onPushClicked("first"));
      fail();
    } catch (RuntimeException e) {
      assertTrue(e.getCause() instanceof IOException);
    }
    assertEquals(live, mRouter.getHost(RouteType.PUSH));

    // The next call goes through the same service and reaches the stub, so the switch took effect
    // without rebuilding the client.
    first(mService.onPushClicked("second").map(new ResponseMapper()));
    assertEquals("second", mServer.posted("push_click").get(0).get("push_back"));
  }

  /** The answer's first item, as blockingFirst gives it: answers come back on the main looper, run here. */
  private static <T> T first(Observable<T> answer) {
    // test() subscribes at once; the loop then polls for up to 10 seconds.
    TestObserver<T> observer = answer.test();
    long end = System.currentTimeMillis() + 10000;
    while (observer.valueCount() == 0 && observer.errorCount() == 0) {
      // Fails the test with "no answer" once the 10 second deadline passes without a value or an
      // error.
      assertTrue("no answer", System.currentTimeMillis() < end);
      // Idling the shadow main looper runs deliveries posted to it, and yielding lets the network
      // threads progress.
      ShadowLooper.idleMainLooper();
      Thread.yield();
    }
    if (observer.errorCount() > 0) {
      // wrapOrThrow returns a RuntimeException unchanged, wraps a checked one in a
      // RuntimeException and throws an Error directly.
      throw ExceptionHelper.wrapOrThrow(observer.errors().get(0));
    }
    // Only the first value is returned; any later ones are ignored.
    return observer.values().get(0);
  }

  /**
   * Every method answers null or false, so the router gets no stored host, no host replacement and
   * no SSL settings from the store.
   */
  private static final class NoOverrides implements RouteStore {
    @Override
    public Host getHost(RouteType routeType, HttpUrl httpUrl) {
      return null;
    }

    @Override
    public boolean shouldReplaceHost(RouteType routeType) {
      return false;
    }

    @Override
    public boolean shouldUseHttps(RouteType routeType) {
      return false;
    }

    @Override
    public SSLSocketFactory getSslSocketFactory(RouteType routeType) {
      return null;
    }

    @Override
    public HostnameVerifier getHostnameVerifier(RouteType routeType) {
      return null;
    }

    @Override
    public boolean useStandardSsl() {
      return false;
    }
  }

  /**
   * Fixed device and app values for the common params; session stays null until a test sets it,
   * and it alone drives the logged-in methods.
   */
  private static final class TestConfig implements RetrofitConfig {
    private final Context mContext;
    ApiStubServer.Session session;

    TestConfig(Context context) {
      mContext = context;
    }

    @Override public Context getContext() { return mContext; }
    @Override public RequestParamsProvider createParamsProvider() {
      return new RequestParamsProvider() {
        @Override
        public void putBodyParams(java.util.Map<String, String> params) {
          // The token is added as a body param only while a session is set; without one nothing is
          // added.
          if (isLoggedIn()) {
            params.put("kuaishou.api_st", getUserToken());
          }
        }
      };
    }
    @Override public Signatures.Signer createSigner() { return new RequestSignatureProvider(); }
    @Override public String getUserAgent() { return "client-android"; }
    @Override public String getClientKey() { return "test-key"; }
    @Override public String getManufacturer() { return "test-phone"; }
    @Override public String getApiHost() { return "1.0"; }
    @Override public String getNetworkType() { return "WIFI"; }
    @Override public String getCarrierName() { return ""; }
    @Override public String getPlatformName() { return "ANDROID_PHONE"; }
    @Override public String getChannelName() { return "test_channel"; }
    @Override public String getOriginChannel() { return ""; }
    @Override public String getAppFlag() { return "0"; }
    @Override public String getCountryIso() { return "cn"; }
    @Override public String getLatitude() { return "0"; }
    @Override public String getLongitude() { return "0"; }
    /**
     * The three session getters give the empty string while no session is set.
     */
    @Override public String getUserId() { return session == null ? "" : session.userId; }
    @Override public String getUserToken() { return session == null ? "" : session.token; }
    @Override public String getTokenClientSalt() { return session == null ? "" : session.clientSalt; }
    @Override public String getOsVersion() { return "15"; }
    @Override public boolean isLoggedIn() { return session != null; }
  }
}
