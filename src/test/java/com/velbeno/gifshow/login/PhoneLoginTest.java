package com.velbeno.gifshow.login;

import static com.velbeno.gifshow.login.Screens.await;
import static com.velbeno.gifshow.login.Screens.click;
import static com.velbeno.gifshow.login.Screens.open;
import static com.velbeno.gifshow.login.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.TestApi;
import com.velbeno.gifshow.login.activity.CaptchaCodeLoginActivity;
import com.velbeno.gifshow.login.activity.LoginWithPhoneActivity;
import com.velbeno.gifshow.login.fragment.LoginDialogFragment;
import com.velbeno.gifshow.profile.activity.MyProfileActivity;
import com.velbeno.gifshow.widget.VerificationCodeView;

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

  /** The dialog's phone button, the number, the code the server sent: the user is logged in. */
  @Test
  public void logsInWithPhoneAndSmsCode() {
    String userId = (String) mApi.login.addPhoneUser("+86", "13800000001", null, "Ann").get("user_id");
    FragmentActivity me = Robolectric.buildActivity(MyProfileActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), MyProfileActivity.class)).setup().get();
    LoginDialogFragment dialog = (LoginDialogFragment) me.getSupportFragmentManager().findFragmentByTag("login_dialog");
    assertTrue(dialog.getView().findViewById(R.id.phone_login_view).performClick());

    LoginWithPhoneActivity phone = open(me, LoginWithPhoneActivity.class);
    type(phone, R.id.et_mobile, "13800000001");
    click(phone, R.id.tv_next);
    CaptchaCodeLoginActivity captcha = open(phone, CaptchaCodeLoginActivity.class);
    await("the code", () -> mApi.login.lastCode("+86", "13800000001") != null);
    VerificationCodeView boxes = captcha.findViewById(R.id.verificationCodeView);
    String code = mApi.login.lastCode("+86", "13800000001");
    for (int i = 0; i < code.length(); i++) {
      ((EditText) boxes.getChildAt(i)).setText(code.substring(i, i + 1));
    }
    await("login", () -> GifshowApplication.currentUser.isLogined());
    assertEquals(userId, GifshowApplication.currentUser.getId());
    assertTrue(captcha.isFinishing());
  }
}
