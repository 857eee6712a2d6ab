package com.velbeno.gifshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ScrollView;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.fragment.guide.UserGameCategoryGuideFragment;
import com.velbeno.gifshow.gamelive.UiWait;
import com.velbeno.gifshow.gamelive.fragment.GameRecoHomeFragment;
import com.velbeno.gifshow.gamelive.fragment.tab.HomeLiveTabFragment;
import com.velbeno.gifshow.login.activity.LoginWithPhoneActivity;
import com.velbeno.gifshow.profile.activity.MyProfileActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The ways in from the first screen on a phone of 360 by 740 dp, by touch: each control touched must have a size, lie on
 * the screen and take the touch (the touch goes to the top window and down to the control, as on the phone), and no
 * shown control of a screen may be 0 px or hang off it. Native graphics, so that texts are measured as on the phone.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class SmallScreenWalkTest {
  private TestApi mApi;

  @Before
  public void setUp() throws Exception {
    mApi = TestApi.start(RuntimeEnvironment.getApplication());
    mApi.server.gameZone.addCategory("moba", "MOBA");
    mApi.server.gameZone.addGame("1", "Arena Five", "moba");
    mApi.server.gameZone.addGame("2", "Dragon Quest Lite", "moba");
  }

  @After
  public void tearDown() {
    mApi.stop();
  }

  @Test
  public void firstStartGuideTabsAndLoginTakeTouchesOnAPhoneScreen() throws Exception {
    Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
        .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
    View guide = UiWait.fragment(home.getSupportFragmentManager(), UserGameCategoryGuideFragment.class).getView();
    UiWait.until(() -> UiWait.shows(guide, "Arena Five"));
    // the live tab's overlay guide lies over everything and closes on a touch once its delay has passed
    closeOverlayGuide(home);
    assertControlsFit(home);

    touch(((View) UiWait.find(guide, "Arena Five").getParent()).findViewById(R.id.game_custom_checked_button));
    assertTrue(UiWait.shows(guide, home.getString(R.string.game_custom_page_done, 1, 6)));
    touch(guide.findViewById(R.id.enter_button));
    UiWait.until(() -> !guide.isShown());
    assertControlsFit(home);
    // the live tab's own tabs lie in its title bar
    View liveTab = UiWait.fragment(home.getSupportFragmentManager(), HomeLiveTabFragment.class).getView();
    ViewPager livePages = liveTab.findViewById(R.id.view_pager);
    touch(UiWait.find(liveTab, "Category"));
    UiWait.until(() -> livePages.getCurrentItem() == 0);
    // the category page's guide to its edit button closes on a touch too
    closeOverlayGuide(home);

    TabLayout tabs = home.findViewById(R.id.navigation_bar);
    touch(tabs.getTabAt(1).getCustomView());
    UiWait.until(() -> tabs.getSelectedTabPosition() == 1);
    assertControlsFit(home);
    touch(tabs.getTabAt(3).getCustomView());
    UiWait.until(() -> UiWait.fragment(home.getSupportFragmentManager(), GameRecoHomeFragment.class) != null
        && UiWait.shows(home.getWindow().getDecorView(), "Arena Five"));
    assertControlsFit(home);

    // signed out, the profile button asks for a login
    touch(UiWait.fragment(home.getSupportFragmentManager(), GameRecoHomeFragment.class).getView().findViewById(R.id.left_btn));
    Activity profile = next(home, MyProfileActivity.class);
    UiWait.until(() -> top(windows()) != profile.getWindow().getDecorView());
    View login = top(windows());
    assertControlsFit(login);
    touch(login.findViewById(R.id.phone_login_view));
    Activity phone = next(profile, LoginWithPhoneActivity.class);
    assertControlsFit(phone);
    touch(phone.findViewById(R.id.et_mobile));
  }

  private static void closeOverlayGuide(Activity activity) throws Exception {
    UiWait.until(() -> top(windows()) != activity.getWindow().getDecorView());
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    touchAt(180, 400);
    assertEquals(activity.getWindow().getDecorView(), top(windows()));
  }

  /** Starts the activity that the last touch asked for, as the phone would. */
  private static Activity next(Activity from, Class<? extends Activity> expected) {
    Intent intent = shadowOf(from).getNextStartedActivity();
    while (intent != null && intent.getComponent() == null) {
      // the start's permission request goes to the system
      intent = shadowOf(from).getNextStartedActivity();
    }
    assertNotNull("a touch starts " + expected.getSimpleName(), intent);
    assertEquals(expected.getName(), intent.getComponent().getClassName());
    Activity next = Robolectric.buildActivity(expected, intent).setup().get();
    ShadowLooper.idleMainLooper();
    return next;
  }

  /** Touches the middle of a control, which must be shown, sized, on the screen and the one the touch reaches. */
  private static void touch(View control) throws Exception {
    assertNotNull(control);
    String name = name(control);
    assertTrue(name + " is shown", control.isShown());
    int[] at = new int[2];
    control.getLocationOnScreen(at);
    assertTrue(name + " has a size: " + control.getWidth() + "x" + control.getHeight(), control.getWidth() > 0 && control.getHeight() > 0);
    View root = control.getRootView();
    assertTrue(name + " lies on the screen: " + at[0] + "," + at[1], at[0] >= 0 && at[1] >= 0
        && at[0] + control.getWidth() <= root.getWidth() && at[1] + control.getHeight() <= root.getHeight());
    int x = at[0] + control.getWidth() / 2;
    int y = at[1] + control.getHeight() / 2;
    View window = top(windows());
    assertEquals(name + " is in the top window", window, root);
    View hit = hit(root, x, y);
    View up = hit;
    while (up != null && up != control) {
      up = up.getParent() instanceof View ? (View) up.getParent() : null;
    }
    assertTrue(name + " takes the touch (it goes to " + (hit == null ? "nothing" : name(hit)) + ")", up == control);
    touchAt(x, y);
  }

  private static void touchAt(int x, int y) throws Exception {
    View root = top(windows());
    int[] at = new int[2];
    root.getLocationOnScreen(at);
    long time = SystemClock.uptimeMillis();
    root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x - at[0], y - at[1], 0));
    ShadowLooper.idleMainLooper();
    root.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x - at[0], y - at[1], 0));
    // a frame passes, as between two touches of a person
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
  }

  /** The view that a touch at x, y goes to: the last drawn clickable one under it. */
  private static View hit(View view, int x, int y) {
    int[] at = new int[2];
    view.getLocationOnScreen(at);
    if (view.getVisibility() != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) {
      return null;
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = group.getChildCount() - 1; i >= 0; i--) {
        View hit = hit(group.getChildAt(i), x, y);
        if (hit != null) {
          return hit;
        }
      }
    }
    return view.isClickable() ? view : null;
  }

  /** No shown control of the screen is 0 px or hangs off it (rows of a list may scroll out; other pages of a pager lie beside it). */
  private static void assertControlsFit(Activity activity) {
    assertControlsFit(activity.getWindow().getDecorView());
  }

  private static void assertControlsFit(View root) {
    ShadowLooper.idleMainLooper();
    List<String> faults = new ArrayList<>();
    fits(root, root.getWidth(), root.getHeight(), faults);
    assertTrue(root.getContext() + ": " + faults, faults.isEmpty());
  }

  private static void fits(View view, int width, int height, List<String> faults) {
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    int[] at = new int[2];
    view.getLocationOnScreen(at);
    boolean sized = view.getWidth() > 0 && view.getHeight() > 0;
    if (sized && (at[0] >= width || at[1] >= height || at[0] + view.getWidth() <= 0 || at[1] + view.getHeight() <= 0)) {
      return;
    }
    if (view.isClickable() && !sized) {
      faults.add(name(view) + " is 0 px");
    } else if (view.isClickable() && (at[0] < 0 || at[1] < 0 || at[0] + view.getWidth() > width || at[1] + view.getHeight() > height)) {
      faults.add(name(view) + " hangs off the screen at " + at[0] + "," + at[1] + " " + view.getWidth() + "x" + view.getHeight());
    }
    if (view instanceof ViewGroup && !(view instanceof RecyclerView || view instanceof AbsListView || view instanceof ScrollView)) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        fits(group.getChildAt(i), width, height, faults);
      }
    }
  }

  private static String name(View view) {
    return view.getClass().getSimpleName() + (view.getId() > 0 ? " " + view.getResources().getResourceEntryName(view.getId()) : "");
  }

  @SuppressWarnings("unchecked")
  private static List<View> windows() throws Exception {
    Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
    List<View> shown = new ArrayList<>();
    for (View root : (List<View>) global.getClass().getMethod("getWindowViews").invoke(global)) {
      if (!root.isShown()) {
        continue;
      }
      // as on the phone, an activity's own window lies under the windows it opened, even one opened before it showed
      WindowManager.LayoutParams params = (WindowManager.LayoutParams) root.getLayoutParams();
      int at = shown.size();
      for (int i = 0; params.type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION && i < shown.size(); i++) {
        if (java.util.Objects.equals(params.token, ((WindowManager.LayoutParams) shown.get(i).getLayoutParams()).token)) {
          at = i;
          break;
        }
      }
      shown.add(at, root);
    }
    return shown;
  }

  private static View top(List<View> windows) {
    if (windows.isEmpty()) {
      fail("no window shows");
    }
    return windows.get(windows.size() - 1);
  }
}
