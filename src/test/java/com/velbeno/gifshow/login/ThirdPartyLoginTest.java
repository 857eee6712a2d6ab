package com.velbeno.gifshow.login;

import static com.velbeno.gifshow.login.Screens.await;
import static com.velbeno.gifshow.login.Screens.startedForResult;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.HomeActivity;
import com.velbeno.gifshow.TestApi;
import com.velbeno.gifshow.login.activity.QuickLoginActivity;
import com.velbeno.gifshow.login.fragment.LoginDialogFragment;
import com.velbeno.gifshow.profile.activity.MyProfileActivity;
import com.velbeno.plugin.activity.login.QQSSOActivity;
import com.velbeno.plugin.activity.login.WebAuthActivity;
import com.velbeno.plugin.share.TencentShare;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** QQ sign-in: the QQ app (played by the test) answers the app's SSO request, the API logs the user in. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest {
  private TestApi mApi;

  @Before
  public void setUp() throws Exception {
    mApi = TestApi.start(RuntimeEnvironment.getApplication());
    // A QQ app new enough to answer the SSO intent, as a test's own call sets it.
    PackageInfo qq = new PackageInfo();
    qq.packageName = TencentShare.QQ_PACKAGE_NAME;
    qq.versionCode = 200;
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
        .addActivityIfNotPresent(new ComponentName(TencentShare.QQ_PACKAGE_NAME, "com.tencent.open.agent.AgentActivity"));
  }

  @After
  public void tearDown() {
    mApi.stop();
  }

  /** The QQ screen the SSO activity opened answers with this result; the SSO activity's result goes back to {@code from}. */
  private static QQSSOActivity answerQq(Activity from, int resultCode, Intent answer) {
    ShadowActivity.IntentForResult sso = startedForResult(from, QQSSOActivity.class.getName());
    QQSSOActivity activity = Robolectric.buildActivity(QQSSOActivity.class, sso.intent).setup().get();
    ShadowActivity.IntentForResult qq = startedForResult(activity, "com.tencent.open.agent.AgentActivity");
    shadowOf(activity).receiveResult(qq.intent, resultCode, answer);
    await("the QQ sign-in to finish", activity::isFinishing);
    shadowOf(from).receiveResult(sso.intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
    shadowOf(Looper.getMainLooper()).idle();
    return activity;
  }

  /** Home's follow tab asks a logged-out user to log in on the quick login page; QQ logs in and the tab opens. */
  @Test
  public void quickLoginWithQqFromTheFollowTab() {
    HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    TabLayout tabs = home.findViewById(R.id.navigation_bar);
    assertTrue(tabs.getTabAt(2).getCustomView().performClick());
    ShadowActivity.IntentForResult quickIntent = startedForResult(home, QuickLoginActivity.class.getName());
    QuickLoginActivity quick = Robolectric.buildActivity(QuickLoginActivity.class, quickIntent.intent).setup().get();

    assertTrue(quick.findViewById(R.id.qq_login_view).performClick());
    answerQq(quick, Activity.RESULT_OK, new Intent().putExtra("key_response",
        "{\"access_token\":\"qq-token\",\"openid\":\"qq-open-1\",\"expires_in\":\"7776000\"}"));

    await("the quick login page to close", quick::isFinishing);
    assertTrue(GifshowApplication.currentUser.isLogined());
    Map<String, Object> user = mApi.server.users.get(GifshowApplication.currentUser.getId());
    assertEquals(Boolean.TRUE, user.get("platform:qq2.0:qq-open-1"));
    shadowOf(home).receiveResult(quickIntent.intent, shadowOf(quick).getResultCode(), null);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(2, tabs.getSelectedTabPosition());
  }

  /** The me page's login dialog: QQ cancelled leaves the user logged out with the dialog still open. */
  @Test
  public void cancelledQqSignInLeavesTheUserLoggedOut() {
    FragmentActivity me = Robolectric.buildActivity(MyProfileActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), MyProfileActivity.class)).setup().get();
    LoginDialogFragment dialog = (LoginDialogFragment) me.getSupportFragmentManager().findFragmentByTag("login_dialog");
    assertTrue(dialog.getView().findViewById(R.id.qq_login_view).performClick());

    answerQq(me, Activity.RESULT_CANCELED, null);

    assertFalse(GifshowApplication.currentUser.isLogined());
    assertTrue(dialog.isAdded());
  }

  /** A QQ too old for its SSO sends the me page's QQ login to web auth, which has no QQ page and closes: the user stays logged out. */
  @Test
  public void qqTooOldForSsoGoesToWebAuthWhichClosesWithoutLoggingIn() {
    PackageInfo oldQq = new PackageInfo();
    oldQq.packageName = TencentShare.QQ_PACKAGE_NAME;
    oldQq.versionCode = 100;
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(oldQq);
    FragmentActivity me = Robolectric.buildActivity(MyProfileActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), MyProfileActivity.class)).setup().get();
    LoginDialogFragment dialog = (LoginDialogFragment) me.getSupportFragmentManager().findFragmentByTag("login_dialog");
    assertTrue(dialog.getView().findViewById(R.id.qq_login_view).performClick());

    ShadowActivity.IntentForResult sso = startedForResult(me, QQSSOActivity.class.getName());
    QQSSOActivity activity = Robolectric.buildActivity(QQSSOActivity.class, sso.intent).setup().get();
    ShadowActivity.IntentForResult web = startedForResult(activity, WebAuthActivity.class.getName());
    WebAuthActivity webAuth = Robolectric.buildActivity(WebAuthActivity.class, web.intent).setup().get();
    assertTrue(webAuth.isFinishing());
    shadowOf(activity).receiveResult(web.intent, shadowOf(webAuth).getResultCode(), shadowOf(webAuth).getResultIntent());
    await("the QQ sign-in to finish", activity::isFinishing);
    shadowOf(me).receiveResult(sso.intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
    shadowOf(Looper.getMainLooper()).idle();

    assertFalse(GifshowApplication.currentUser.isLogined());
    assertTrue(dialog.isAdded());
  }
}
