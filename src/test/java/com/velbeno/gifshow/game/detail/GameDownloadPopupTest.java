/*
 * Checks that the game detail's download button opens a popup listing the installed app stores
 * that can open the game's market link, and that choosing one starts that store. Before each test
 * the stub server holds game "1" with downloads allowed and a package name. installStore fakes, in
 * the Robolectric package manager, an installed store and a default resolve entry for that game's
 * market intent. The test opens the detail through the plugin, clicks download, waits for the
 * popup's dialog to list the stores, picks one and inspects the intent that was started.
 */
package com.velbeno.gifshow.game.detail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.TestApi;
import com.velbeno.gifshow.gamelive.GameLiveUtils;
import com.velbeno.gifshow.gamelive.UiWait;
import com.velbeno.gifshow.gamelive.activity.GameCategoryListActivity;
import com.velbeno.gifshow.gamelive.model.QGameInfo;
import com.velbeno.gifshow.plugin.impl.gamedetail.GameDetailPlugin;
import com.velbeno.utility.impl.ImplRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The game download popup: the game detail's download button lists the app stores that carry the game. */
@RunWith(RobolectricTestRunner.class)
public class GameDownloadPopupTest {
  /**
   * The market URI is built from this package both for the faked resolve entries and for the
   * asserted intent, so the two always match.
   */
  private static final String GAME_PACKAGE = "com.example.arenafive";
  private TestApi api;

  @Before
  public void startServer() throws Exception {
    api = TestApi.start(RuntimeEnvironment.getApplication());
    api.server.gameZone.addCategory("moba", "MOBA");
    // allowDownload and packageName are both put on game 1's server entry: the first on the map
    // addGame returns, the second on the same game looked up from games.
    api.server.gameZone.addGame("1", "Arena Five", "moba").put("allowDownload", true);
    api.server.gameZone.games.get("1").put("packageName", GAME_PACKAGE);
  }

  @After
  public void stopServer() {
    api.stop();
  }

  /**
   * Installs the package with a nonLocalizedLabel, the text the popup is searched for, and
   * registers a default resolve entry only for the exact market intent of GAME_PACKAGE; a store
   * registered for another URI would not match it.
   */
  private static void installStore(Application app, String packageName, String label) {
    ApplicationInfo appInfo = new ApplicationInfo();
    appInfo.packageName = packageName;
    appInfo.nonLocalizedLabel = label;
    PackageInfo packageInfo = new PackageInfo();
    packageInfo.packageName = packageName;
    packageInfo.applicationInfo = appInfo;
    shadowOf(app.getPackageManager()).installPackage(packageInfo);
    ResolveInfo resolveInfo = new ResolveInfo();
    resolveInfo.activityInfo = new ActivityInfo();
    resolveInfo.activityInfo.packageName = packageName;
    // The activity name only has to differ between stores, so it is derived from the package.
    resolveInfo.activityInfo.name = packageName + ".Market";
    resolveInfo.activityInfo.applicationInfo = appInfo;
    resolveInfo.isDefault = true;
    shadowOf(app.getPackageManager()).addResolveInfoForIntent(
        new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + GAME_PACKAGE)), resolveInfo);
  }

  /**
   * Finds the popup by the tag it is shown with; the result is null until the fragment is added.
   */
  private static android.support.v4.app.DialogFragment popup(GameDetailActivity detail) {
    return (android.support.v4.app.DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("downloadGame");
  }

  @Test
  public void downloadButtonListsTheStoresAndOpensTheChosenOne() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    installStore(app, "com.example.storeone", "Store One");
    installStore(app, "com.example.storetwo", "Store Two");
    // The same host-and-plugin path that GameDetailTest.openDetail takes, written out here with
    // the stores installed first.
    GameCategoryListActivity.start(app, "home");
    GameCategoryListActivity host = Robolectric.buildActivity(GameCategoryListActivity.class,
        shadowOf(app).getNextStartedActivity()).setup().get();
    QGameInfo game = new QGameInfo();
    game.mGameId = "1";
    ImplRegistry.getInstance(GameDetailPlugin.class)
        .startGameDetailActivity(host, game, GameLiveUtils.Source.RECOMMEND, GameDetailPlugin.GAME_DETAIL_TAB_NONE);
    GameDetailActivity detail = Robolectric.buildActivity(GameDetailActivity.class,
        shadowOf(host).getNextStartedActivity()).setup().get();

    View download = detail.findViewById(R.id.game_detail_download);
    // The test waits for the button, because it shows only after the game has been fetched.
    UiWait.until(() -> download.isShown());
    download.performClick();
    // The fragment, then its dialog, then the store rows appear one after another, so they are
    // checked in that order to avoid dereferencing null.
    UiWait.until(() -> popup(detail) != null && popup(detail).getDialog() != null
        && UiWait.shows(popup(detail).getDialog().getWindow().getDecorView(), "Store Two"));
    android.support.v4.app.DialogFragment popup = popup(detail);
    // itemOf gives the row that holds the label, and the click goes to that row.
    UiWait.itemOf(UiWait.find(popup.getDialog().getWindow().getDecorView(), "Store Two")).performClick();

    // The chosen store's activity is started from the application context, so the intent is read
    // from the application's shadow.
    Intent market = shadowOf(app).getNextStartedActivity();
    assertEquals("market://details?id=" + GAME_PACKAGE, market.getDataString());
    // The intent is addressed to the chosen store's package, so only that store can handle it.
    assertEquals("com.example.storetwo", market.getPackage());
  }
}
