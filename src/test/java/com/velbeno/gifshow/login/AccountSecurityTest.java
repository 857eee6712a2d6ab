/*
 * Tests the security flows that the wallet leads to, against TestApi. A phone user is added and
 * logged in through Screens, and flags set on that user's wallet make MyWalletActivity show an
 * alert; walletAlert then clicks the chosen button on it. Each test follows the screens started
 * from there, types into them, and waits until the server's maps for the user show the change.
 * Every screen is built on its own from the intent that started it, so a screen opened for a
 * result has its result handed back to its caller by hand.
 */
package com.velbeno.gifshow.login;

import static com.velbeno.gifshow.login.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.TestApi;
import com.velbeno.gifshow.activity.AccountSecurityActivity;
import com.velbeno.gifshow.activity.ModifyTrustDeviceNameActivity;
import com.velbeno.gifshow.login.activity.BindPhoneActivity;
import com.velbeno.gifshow.login.activity.ChangePhoneActivity;
import com.velbeno.gifshow.login.activity.ChangePhoneVerifyActivity;
import com.velbeno.gifshow.login.activity.VerifyPhoneActivity;
import com.velbeno.gifshow.login.fragment.BindPhoneInputPasswordFragment;
import com.velbeno.gifshow.plugin.impl.login.LoginPlugin;
import com.velbeno.gifshow.plugin.impl.payment.PaymentPlugin;
import com.velbeno.gifshow.widget.SlipSwitchButton;
import com.velbeno.plugin.payment.PaymentManager;
import com.velbeno.plugin.payment.activity.MyWalletActivity;
import com.velbeno.utility.impl.ImplRegistry;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The wallet's property alerts lead to binding a phone and to turning on account protection. */
@RunWith(RobolectricTestRunner.class)
public class AccountSecurityTest {
  /**
   * Started before each test and stopped after it; the tests use its login, payment and server
   * parts.
   */
  private TestApi mApi;

  @Before
  public void setUp() throws Exception {
    // the payment manager outlives earlier tests' applications: it forgets their wallet
    PaymentManager payment = (PaymentManager) GifshowApplication.getPayment();
    payment.clearAccountData();
    payment.reset();
    mApi = TestApi.start(RuntimeEnvironment.getApplication());
    // A phone on a network in China: the verify page takes the country code from it.
    shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
        .setNetworkCountryIso("cn");
  }

  @After
  public void tearDown() {
    mApi.stop();
  }

  /** Opens the wallet the way the app does and answers its alert with the given button. */
  private static Activity walletAlert(String button) {
    Application app = RuntimeEnvironment.getApplication();
    // Starting the wallet through the plugin registry only records an intent; the next line builds
    // the activity from that intent.
    ImplRegistry.getInstance(PaymentPlugin.class).startMyWalletActivity(app);
    Activity wallet = Robolectric.buildActivity(MyWalletActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    await("the alert", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    // Any button other than "bind" picks the protection button; the label comes from resources, so
    // the click follows the text the dialog shows.
    Screens.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), wallet.getString(
        button.equals("bind") ? R.string.go_bind : R.string.open_account_protect));
    return wallet;
  }

  /** A user with no phone: the wallet asks to bind one; number, texted code and password bind it. */
  @Test
  public void bindsAPhoneFromTheWalletAlert() {
    // addPhoneUser returns the server's map for the user; the tests change it and read the
    // server's later writes from it.
    Map<String, Object> user = mApi.login.addPhoneUser("+86", "13800000010", null, "Bo");
    mApi.payment.wallet((String) user.get("user_id")).put("showBindPhoneAlert", true);
    // The user logs in with the phone, which is then removed from the server's record, leaving an
    // account with no phone bound for the wallet alert to offer one.
    Screens.logIn(mApi, "13800000010");
    user.remove("mobile");

    BindPhoneActivity bind = Screens.open(walletAlert("bind"), BindPhoneActivity.class);
    Screens.type(bind, R.id.phone_et, "13800000011");
    Screens.click(bind, R.id.next);
    // The code is the one the server recorded as sent to the new number; the code page opens in
    // the same activity, so that is awaited too.
    await("the code", () -> mApi.login.lastCode("+86", "13800000011") != null);
    await("the code page", () -> bind.findViewById(R.id.captcha_edit) != null);
    Screens.type(bind, R.id.captcha_edit, mApi.login.lastCode("+86", "13800000011"));
    Screens.type(bind, R.id.password_edit, "Abc#12");
    Screens.click(bind, R.id.finish);

    // The bind is shown by the server's record taking the new number, and then by the bind page
    // finishing.
    await("the bind", () -> "13800000011".equals(user.get("mobile")));
    await("the bind page to close", bind::isFinishing);
  }

  /** Turning the phone on the code step keeps that step: no new number page is laid over it. */
  @Test
  public void turningThePhoneKeepsTheBindCodeStep() {
    Map<String, Object> user = mApi.login.addPhoneUser("+86", "13800000017", null, "Fa");
    mApi.payment.wallet((String) user.get("user_id")).put("showBindPhoneAlert", true);
    Screens.logIn(mApi, "13800000017");
    user.remove("mobile");

    // Built through a controller instead of Screens.open, so that the activity can be recreated as
    // it is when the phone turns.
    ActivityController<BindPhoneActivity> controller = Robolectric.buildActivity(BindPhoneActivity.class,
        Screens.started(walletAlert("bind"), BindPhoneActivity.class)).setup();
    Screens.type(controller.get(), R.id.phone_et, "13800000018");
    Screens.click(controller.get(), R.id.next);
    await("the code page", () -> controller.get().findViewById(R.id.captcha_edit) != null);
    // recreate destroys and rebuilds the activity; running the pending transactions puts the
    // restored fragment in the container before the check.
    controller.recreate();
    controller.get().getSupportFragmentManager().executePendingTransactions();
    // BindPhoneInputPasswordFragment is the code-and-password step, so the number page has not
    // replaced it.
    assertTrue(controller.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container)
        instanceof BindPhoneInputPasswordFragment);
  }

  /** Protection on needs the phone verified on this device (1190): the texted code turns it on. */
  @Test
  public void turnsOnAccountProtectionAfterVerifyingThePhone() {
    Map<String, Object> user = mApi.login.addPhoneUser("+86", "13800000012", null, "Cy");
    mApi.payment.wallet((String) user.get("user_id")).put("showAccountProtectAlert", true);
    Screens.logIn(mApi, "13800000012");

    AccountSecurityActivity security = Screens.open(walletAlert("protect"), AccountSecurityActivity.class);
    SlipSwitchButton protect = security.findViewById(R.id.protect_account_switch);
    // the page enables the switch as it asks for the state: the answer (off) closes its progress dialog
    await("the protection state", () -> {
      // Pending transactions are run on every pass, so that a removed "runner" fragment is really
      // gone when it is checked.
      security.getSupportFragmentManager().executePendingTransactions();
      return protect.isEnabled() && security.getSupportFragmentManager().findFragmentByTag("runner") == null;
    });
    // Switching on starts VerifyPhoneActivity for a result; protection is not turned on yet.
    protect.setSwitch(true);

    ShadowActivity.IntentForResult verifyIntent = Screens.startedForResult(security, VerifyPhoneActivity.class.getName());
    VerifyPhoneActivity verify = Robolectric.buildActivity(VerifyPhoneActivity.class, verifyIntent.intent).setup().get();
    // No phone bound in this install: the user types it and asks for the code.
    Screens.type(verify, R.id.phone_et, "13800000012");
    // The get-code button may not be enabled yet, so it is clicked on any pass where it is, until
    // the server holds a code for the number.
    await("the code", () -> {
      if (verify.findViewById(R.id.verify_tv).isEnabled()) {
        verify.findViewById(R.id.verify_tv).performClick();
      }
      return mApi.login.lastCode("+86", "13800000012") != null;
    });
    Screens.type(verify, R.id.verify_et, mApi.login.lastCode("+86", "13800000012"));
    Screens.click(verify, R.id.verify_phone_confirm_tv);
    await("the verify page to close", verify::isFinishing);
    // The verify page's result code and intent go back to the security page by hand; idling the
    // main looper then lets the page act on them.
    shadowOf(security).receiveResult(verifyIntent.intent, shadowOf(verify).getResultCode(), shadowOf(verify).getResultIntent());
    shadowOf(Looper.getMainLooper()).idle();

    // The server's record shows protection on first; the switch and the trusted-device list are
    // then awaited on screen.
    assertEquals(Boolean.TRUE, user.get("trustDeviceOn"));
    await("the switch", protect::getSwitch);
    await("the trusted devices", () -> security.findViewById(R.id.trust_device_list).getVisibility() == View.VISIBLE);
  }

  /** A trusted device's row opens the rename page; the name typed there reaches the server and goes back to the list. */
  @Test
  public void renamesATrustedDevice() {
    Map<String, Object> user = mApi.login.addPhoneUser("+86", "13800000013", null, "Di");
    mApi.payment.wallet((String) user.get("user_id")).put("showAccountProtectAlert", true);
    Screens.logIn(mApi, "13800000013");
    // Protection is already on, and the tablet is added to the user's trusted-device list on the
    // server (computeIfAbsent creates the list if there is none), so the security page shows a row
    // for it.
    user.put("trustDeviceOn", true);
    Map<String, Object> tablet = new HashMap<>();
    tablet.put("deviceId", "tablet-1");
    tablet.put("deviceName", "Tablet");
    mApi.login.trustedDevices.computeIfAbsent((String) user.get("user_id"), id -> new CopyOnWriteArrayList<>()).add(tablet);

    AccountSecurityActivity security = Screens.open(walletAlert("protect"), AccountSecurityActivity.class);
    RecyclerView devices = security.findViewById(R.id.trust_device_list);
    await("the trusted devices", () -> devices.getVisibility() == View.VISIBLE && devices.getChildCount() > 0);
    // clickText finds the shown text "Tablet" and clicks its nearest clickable ancestor, which is
    // the row.
    Screens.clickText(security, "Tablet");
    ShadowActivity.IntentForResult renameIntent = Screens.startedForResult(security, ModifyTrustDeviceNameActivity.class.getName());
    ModifyTrustDeviceNameActivity rename = Robolectric.buildActivity(ModifyTrustDeviceNameActivity.class, renameIntent.intent).setup().get();
    Screens.type(rename, R.id.device_name, "Kitchen tablet");
    // right_btn saves the name; the name is then checked in the server's device map and in the
    // device_name extra of the result.
    Screens.click(rename, R.id.right_btn);
    await("the rename page to close", rename::isFinishing);
    assertEquals("Kitchen tablet", tablet.get("deviceName"));
    assertEquals("Kitchen tablet", shadowOf(rename).getResultIntent().getStringExtra("device_name"));
  }

  /**
   * Change phone through the login plugin's launcher (nothing in the app calls it yet): the bound
   * phone's texted code, then the new phone's code, move the account to the new phone.
   */
  @Test
  public void changesThePhone() {
    Map<String, Object> user = mApi.login.addPhoneUser("+86", "13800000015", null, "Ed");
    Screens.logIn(mApi, "13800000015");
    // The wallet built straight from its class only hosts the launcher here; no alert flag is set
    // for this user.
    Activity host = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
    ImplRegistry.getInstance(LoginPlugin.class).buildChangePhoneVerifyLauncher(host).start();
    // Screens.open skips any other screens the host started and builds the verify page from its
    // intent.
    ChangePhoneVerifyActivity verify = Screens.open(host, ChangePhoneVerifyActivity.class);
    Screens.type(verify, R.id.phone_et, "13800000015");
    // As in the protection test, the get-code button is clicked whenever it is enabled until the
    // server holds a code for the old phone.
    await("the old phone's code", () -> {
      if (verify.findViewById(R.id.verify_tv).isEnabled()) {
        verify.findViewById(R.id.verify_tv).performClick();
      }
      return mApi.login.lastCode("+86", "13800000015") != null;
    });
    Screens.type(verify, R.id.verify_et, mApi.login.lastCode("+86", "13800000015"));
    Screens.click(verify, R.id.verify_phone_confirm_tv);

    // Confirming the old phone's code makes the verify page start ChangePhoneActivity, which is
    // opened from that page.
    ChangePhoneActivity change = Screens.open(verify, ChangePhoneActivity.class);
    Screens.type(change, R.id.phone_et, "13800000016");
    Screens.click(change, R.id.get_verification_code);
    await("the new phone's code", () -> mApi.login.lastCode("+86", "13800000016") != null);
    Screens.type(change, R.id.verify_et, mApi.login.lastCode("+86", "13800000016"));
    Screens.click(change, R.id.ok);
    // The change is shown by the server's record for the user now holding the new number.
    await("the change", () -> "13800000016".equals(user.get("mobile")));
  }
}
