package com.velbeno.gifshow.login;

import static com.velbeno.gifshow.login.Screens.await;
import static com.velbeno.gifshow.login.Screens.click;
import static com.velbeno.gifshow.login.Screens.open;
import static com.velbeno.gifshow.login.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.TestApi;
import com.velbeno.gifshow.login.activity.CaptchaCodeLoginActivity;
import com.velbeno.gifshow.login.activity.LoginWithPhoneActivity;
import com.velbeno.gifshow.login.activity.RegisterActivity;
import com.velbeno.gifshow.login.fragment.LoginDialogFragment;
import com.velbeno.gifshow.profile.activity.MyProfileActivity;
import com.velbeno.gifshow.widget.VerificationCodeView;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Logging in with a phone: the "me" page of a logged-out user opens the login dialog (LoginPlugin). */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest {
  private TestApi mApi;

  @Before
  public void setUp() throws Exception {
    mApi = TestApi.start(RuntimeEnvironment.getApplication());
  }

  @After
  public void tearDown() {
    mApi.stop();
  }

  /** From the me page's login dialog to the phone screen, where the number is typed and sent on. */
  private static LoginWithPhoneActivity enterPhone(String mobile) {
    FragmentActivity me = Robolectric.buildActivity(MyProfileActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), MyProfileActivity.class)).setup().get();
    LoginDialogFragment dialog = (LoginDialogFragment) me.getSupportFragmentManager().findFragmentByTag("login_dialog");
    assertTrue(dialog.getView().findViewById(R.id.phone_login_view).performClick());
    LoginWithPhoneActivity phone = open(me, LoginWithPhoneActivity.class);
    type(phone, R.id.et_mobile, mobile);
    click(phone, R.id.tv_next);
    return phone;
  }

  private static void typeCode(CaptchaCodeLoginActivity captcha, String code) {
    VerificationCodeView boxes = captcha.findViewById(R.id.verificationCodeView);
    for (int i = 0; i < code.length(); i++) {
      ((EditText) boxes.getChildAt(i)).setText(code.substring(i, i + 1));
    }
  }

  /** The dialog's phone button, the number, the code the server sent: the user is logged in. */
  @Test
  public void logsInWithPhoneAndSmsCode() {
    String userId = (String) mApi.login.addPhoneUser("+86", "13800000001", null, "Ann").get("user_id");
    CaptchaCodeLoginActivity captcha = open(enterPhone("13800000001"), CaptchaCodeLoginActivity.class);
    await("the code", () -> mApi.login.lastCode("+86", "13800000001") != null);
    typeCode(captcha, mApi.login.lastCode("+86", "13800000001"));
    await("the code screen to close", captcha::isFinishing);
    assertTrue(GifshowApplication.currentUser.isLogined());
    assertEquals(userId, GifshowApplication.currentUser.getId());
  }

  /** A wrong code: the server's message shows in place of the prompt and nobody is logged in. */
  @Test
  public void wrongCodeShowsTheErrorAndStaysLoggedOut() {
    mApi.login.addPhoneUser("+86", "13800000003", null, "Cid");
    CaptchaCodeLoginActivity captcha = open(enterPhone("13800000003"), CaptchaCodeLoginActivity.class);
    await("the code", () -> mApi.login.lastCode("+86", "13800000003") != null);
    // the send's answer starts the countdown and clears any inline error: let it land first
    TextView getCode = captcha.findViewById(R.id.captcha_tv);
    await("the countdown", () -> getCode.getText().toString().endsWith("s)"));
    String wrong = mApi.login.lastCode("+86", "13800000003").startsWith("9") ? "000000" : "999999";
    typeCode(captcha, wrong);
    TextView error = captcha.findViewById(R.id.error_prompt);
    await("the error", () -> error.getText().length() > 0);
    assertEquals("wrong verification code", error.getText().toString());
    assertEquals(View.VISIBLE, error.getVisibility());
    assertFalse(GifshowApplication.currentUser.isLogined());
  }

  /** A number the server doesn't know goes to sign-up: code and password make the account and log it in. */
  @Test
  public void signsUpAnUnknownNumber() {
    RegisterActivity register = open(enterPhone("13800000004"), RegisterActivity.class);
    await("the code", () -> mApi.login.lastCode("+86", "13800000004") != null);
    type(register, R.id.captcha_et, mApi.login.lastCode("+86", "13800000004"));
    type(register, R.id.signup_psd_et, "Strong#Pass123");
    click(register, R.id.signup_finish);
    await("sign-up", () -> GifshowApplication.currentUser.isLogined());
    Map<String, Object> user = mApi.server.users.get(GifshowApplication.currentUser.getId());
    assertEquals("13800000004", user.get("mobile"));
  }
}
