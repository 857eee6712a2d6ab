package com.velbeno.gifshow.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.HomeActivity;
import com.velbeno.gifshow.TestApi;
import com.velbeno.gifshow.activity.UserInfoDetailEditActivity;
import com.velbeno.gifshow.activity.UserInfoEditActivity;
import com.velbeno.gifshow.profile.activity.MyProfileActivity;
import com.velbeno.gifshow.util.config.ConfigHelper;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Profile edits, against the API stand-in; the edit page opens from my profile's edit button. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoEditTest {
  private TestApi mApi;

  @Before
  public void setUp() throws Exception {
    mApi = TestApi.start(RuntimeEnvironment.getApplication());
  }

  @After
  public void tearDown() {
    mApi.stop();
  }

  /**
   * The nickname and introduction pages save their text on the server; the birthday and sex picked
   * are saved with the done button.
   */
  @Test
  public void editsNicknameIntroBirthdayAndSex() {
    Map<String, Object> user = mApi.login.addPhoneUser("+86", "13800000020", null, "Gus");
    Screens.logIn(mApi, "13800000020");
    UserInfoEditActivity edit = openEditPage();

    Screens.click(edit, R.id.nickname_layout);
    ShadowActivity.IntentForResult nicknameIntent = Screens.startedForResult(edit, UserInfoDetailEditActivity.class.getName());
    UserInfoDetailEditActivity nickname = Robolectric.buildActivity(UserInfoDetailEditActivity.class, nicknameIntent.intent).setup().get();
    Screens.type(nickname, R.id.input, "Gustav");
    assertTrue(inFragment(nickname, R.id.right_btn).performClick());
    Screens.await("the nickname page to close", nickname::isFinishing);
    assertEquals("Gustav", user.get("user_name"));
    shadowOf(edit).receiveResult(nicknameIntent.intent, shadowOf(nickname).getResultCode(), shadowOf(nickname).getResultIntent());
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("Gustav", ((TextView) edit.findViewById(R.id.nickname)).getText().toString());

    Screens.click(edit, R.id.intro_layout);
    ShadowActivity.IntentForResult introIntent = Screens.startedForResult(edit, UserInfoDetailEditActivity.class.getName());
    UserInfoDetailEditActivity intro = Robolectric.buildActivity(UserInfoDetailEditActivity.class, introIntent.intent).setup().get();
    ((TextView) inFragment(intro, R.id.input)).setText("Plays chess");
    assertTrue(inFragment(intro, R.id.right_btn).performClick());
    Screens.await("the intro page to close", intro::isFinishing);
    assertEquals("Plays chess", user.get("user_text"));

    Screens.click(edit, R.id.birthday_layout);
    ViewGroup content = edit.findViewById(android.R.id.content);
    assertTrue(content.getChildAt(content.getChildCount() - 1).findViewById(R.id.finish).performClick());
    shadowOf(Looper.getMainLooper()).idle();

    Screens.click(edit, R.id.gender_layout);
    GridView sexes = ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_grid);
    sexes.performItemClick(sexes.getChildAt(1), 1, 1);
    Screens.click(edit, R.id.right_btn);
    Screens.await("the sex", () -> "F".equals(user.get("user_sex")));
    Screens.await("the account's sex", () -> "F".equals(GifshowApplication.currentUser.getSex()));
    Screens.await("the birthday", () -> user.get("birthday") != null);
  }

  /** With the startup config saying "in China" the city row shows; the city picked is saved by the done button. */
  @Test
  public void editsTheCityWhenTheConfigSaysInChina() {
    Map<String, Object> user = mApi.login.addPhoneUser("+86", "13800000021", null, "Hal");
    user.put("birthday", "946684800");
    mApi.friends.startupConfig.put("china", true);
    Screens.logIn(mApi, "13800000021");
    // as the start's startup task asks for it (the stand-in starts after the app)
    ConfigHelper.refreshConfig();
    Screens.await("the startup config", AppPreferences::isInChina);
    UserInfoEditActivity edit = openEditPage();
    // the page fills its rows from the profile it fetches: a city picked before that came would be overwritten
    Screens.await("the profile's birthday", () -> ((TextView) edit.findViewById(R.id.birthday_tv)).length() > 0);
    assertEquals(View.VISIBLE, edit.findViewById(R.id.address_layout).getVisibility());

    Screens.click(edit, R.id.address_layout);
    // no location: the picker starts on the default city, which finish picks
    ViewGroup content = edit.findViewById(android.R.id.content);
    assertTrue(content.getChildAt(content.getChildCount() - 1).findViewById(R.id.finish).performClick());
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("Beijing Haidian", ((TextView) edit.findViewById(R.id.address_tv)).getText().toString());
    Screens.click(edit, R.id.right_btn);
    Screens.await("the city", () -> "110108".equals(user.get("city")));
  }

  /** Home's profile button, then my profile's edit button. */
  private static UserInfoEditActivity openEditPage() {
    HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    Screens.click(home, R.id.left_btn);
    MyProfileActivity profile = Screens.open(home, MyProfileActivity.class);
    Screens.click(profile, R.id.edit_info_btn);
    return Screens.open(profile, UserInfoEditActivity.class);
  }

  /** A view of the screen's fragment (its activity's own title bar holds the same ids). */
  private static View inFragment(FragmentActivity activity, int id) {
    return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView().findViewById(id);
  }
}
