package com.velbeno.gifshow.detail;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.HomeActivity;
import com.velbeno.gifshow.TestApi;
import com.velbeno.gifshow.detail.player.DetailVideoPlayModule;
import com.velbeno.gifshow.fragment.SharePanelDialog;
import com.velbeno.gifshow.gamelive.UiWait;
import com.velbeno.gifshow.homepage.HomeFeedFragment;
import com.velbeno.gifshow.homepage.HomeFragment;
import com.velbeno.gifshow.homepage.http.HomeVideoPageList;
import com.velbeno.gifshow.stub.ApiStubServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Opens a photo's detail screen from the home video tab the way a user does: a tap on the item's comment icon. */
@SuppressWarnings("unchecked")
public final class DetailScreens {
  public HomeActivity home;
  public HomeFeedFragment feed;
  public PhotoDetailActivity detail;
  /** The player module the tap registered for the photo (the detail screen takes it over). */
  public DetailVideoPlayModule module;
  public ActivityController<PhotoDetailActivity> controller;

  /** Signs the user in on the stand-in server (the app keeps the session as after a login). */
  public static void login(TestApi api, String id, String name) {
    api.server.addUser(id, name);
    ApiStubServer.Session session = api.server.login(id);
    GifshowApplication.currentUser.startEdit().setId(id).setName(name).setToken(session.token)
        .setTokenClientSalt(session.clientSalt).commitChanges();
  }

  /** A 6 s MP4 header: timescale 100 and duration 600, every byte below 0x80, so the web stand-in serves it as text. */
  public static String sixSecondMp4() {
    StringBuilder mvhd = new StringBuilder();
    for (int i = 0; i < 100; i++) {
      mvhd.append('\0');
    }
    mvhd.setCharAt(15, (char) 100);
    mvhd.setCharAt(18, (char) 0x02);
    mvhd.setCharAt(19, (char) 0x58);
    return "\0\0\0\u006cmoov\0\0\0\u0064mvhd" + mvhd.substring(0, 92);
  }

  /** Starts the home screen, shows the video tab and taps the comment icon of the feed's item at index. */
  public static DetailScreens openFromHomeFeed(TestApi api, int index) throws Exception {
    HomeVideoPageList.clearCache();
    // the videos are served by the stand-in on its own port
    for (java.util.Map<String, Object> photo : api.feeds.photos) {
      Object url = photo.get("main_url");
      if (url != null && url.toString().contains("//127.0.0.1/")) {
        String served = url.toString().replace("//127.0.0.1/", "//" + api.host() + "/");
        photo.put("main_url", served);
        ((java.util.Map<String, Object>) ((java.util.List<?>) photo.get("main_mv_urls")).get(0)).put("url", served);
      }
    }
    DetailScreens screens = new DetailScreens();
    screens.home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    HomeFragment homeFragment = (HomeFragment) screens.home.getSupportFragmentManager().findFragmentByTag("home");
    TabLayout tabs = screens.home.findViewById(R.id.navigation_bar);
    tabs.getTabAt(1).getCustomView().performClick();
    UiWait.until(() -> homeFragment.getCurrentFragment() instanceof HomeFeedFragment);
    screens.feed = (HomeFeedFragment) homeFragment.getCurrentFragment();
    UiWait.until(() -> screens.feed.getRecyclerView().getLayoutManager()
        .findViewByPosition(screens.feed.getLayoutHelper().getHeaderCount() + index) != null);
    View item = screens.feed.getRecyclerView().getLayoutManager()
        .findViewByPosition(screens.feed.getLayoutHelper().getHeaderCount() + index);
    item.findViewById(R.id.comment_icon).performClick();
    Intent intent = shadowOf(screens.home).getNextStartedActivity();
    String photoId = screens.feed.getDataSource().getItems().get(index).getPhotoId();
    screens.module = DetailVideoPlayModule.unregister(photoId);
    DetailVideoPlayModule.register(photoId, screens.module);
    ActivityController<PhotoDetailActivity> controller = Robolectric.buildActivity(PhotoDetailActivity.class, intent);
    screens.controller = controller;
    screens.detail = controller.setup().get();
    return screens;
  }

  /** Taps a share button, waits for the share panel and taps its item showing the text textId. */
  public static void tapInSharePanel(FragmentActivity activity, View shareButton, int textId) throws Exception {
    shareButton.performClick();
    String text = activity.getString(textId);
    UiWait.until(() -> sharePanel(activity) != null
        && UiWait.find(sharePanel(activity).getDialog().getWindow().getDecorView(), text) != null);
    View item = UiWait.find(sharePanel(activity).getDialog().getWindow().getDecorView(), text);
    while (!item.hasOnClickListeners()) {
      item = (View) item.getParent();
    }
    item.performClick();
  }

  private static SharePanelDialog sharePanel(FragmentActivity activity) {
    for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
      if (fragment instanceof SharePanelDialog && ((SharePanelDialog) fragment).getDialog() != null) {
        return (SharePanelDialog) fragment;
      }
    }
    return null;
  }
}
