package com.velbeno.gifshow;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.kwai.android.gzone.R;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.fragment.guide.UserGameCategoryGuideFragment;
import com.velbeno.gifshow.gamelive.fragment.RecommendGameTagHelper;
import com.velbeno.gifshow.gamelive.model.RecommendGameTag;
import com.velbeno.gifshow.homepage.HomeFragment;
import com.velbeno.gifshow.homepage.event.HomeActivityDisplayedEvent;
import com.velbeno.gifshow.init.AppInitCallback;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.utility.Log;
import com.velbeno.utility.impl.ImplRegistry;

import java.lang.ref.WeakReference;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

/**
 * The launcher: hosts the home screen (HomeFragment with its four tabs), asks for the first-run
 * permissions, shows the game-interest guide on the first start, and drives the init modules'
 * home callbacks. A second back press within 2 s leaves the app.
 */
public class HomeActivity extends GifshowActivity {
  static final String TAG_HOME = "home";
  static final String TAG_GUIDE = "game_interest_guide";
  static final long EXIT_INTERVAL_MILLIS = 2000;

  private static WeakReference<HomeActivity> sCurrentActivity;

  /**
   * Time of the last back press that showed the exit prompt; 0 when no prompt is pending.
   */
  public long exitPressTime;
  private HomeFragment mHomeFragment;
  private Disposable mPermissionDisposable;

  public static void launch(Context context) {
    Intent intent = new Intent(context, HomeActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    context.startActivity(intent);
  }

  /**
   * From a context that is no activity (the protector's dialog, the application).
   */
  public static void start(Context context) {
    Intent intent = new Intent(context, HomeActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    context.startActivity(intent);
  }

  public static HomeActivity getCurrentActivity() {
    return sCurrentActivity != null ? sCurrentActivity.get() : null;
  }

  /**
   * The permission request failed (not a denial, which PermissionGrantedAction sees): the start
   * goes on without the steps that need them.
   */
  static void onPermissionError(ObservableEmitter emitter) {
    Log.w("HomeActivity", "permission request failed");
    emitter.onNext(Boolean.FALSE);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    sCurrentActivity = new WeakReference<>(this);
    setContentView(R.layout.home_activity);
    mHomeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag(TAG_HOME);
    if (mHomeFragment == null) {
      mHomeFragment = new HomeFragment();
      getSupportFragmentManager().beginTransaction()
          .replace(R.id.activity_content, mHomeFragment, TAG_HOME).commitNow();
    }
    addBackPressHandler(mHomeFragment);
    if (savedInstanceState == null && AppPreferences.isFirstShowHomeGuidePage()) {
      getSupportFragmentManager().beginTransaction()
          .add(R.id.activity_content, new UserGameCategoryGuideFragment(), TAG_GUIDE).commitNow();
    }
    ImplRegistry.getInstance(AppInitCallback.class).onHomeActivityCreate(this, savedInstanceState);
    Observable<Object> permissions = Observable.create(new PermissionCheckSubscriber(this));
    mPermissionDisposable = permissions.subscribe(
        granted -> Log.d("HomeActivity", "first-run permissions done: " + granted),
        throwable -> Log.e("HomeActivity", "first-run permissions", throwable));
    getWindow().getDecorView().post(() -> EventBus.getDefault().post(new HomeActivityDisplayedEvent()));
  }

  @Override
  public void onResume() {
    super.onResume();
    sCurrentActivity = new WeakReference<>(this);
    ImplRegistry.getInstance(AppInitCallback.class).onHomeActivityResume(this);
  }

  @Override
  public void onDestroy() {
    if (mPermissionDisposable != null) {
      mPermissionDisposable.dispose();
    }
    if (mHomeFragment != null) {
      removeBackPressHandler(mHomeFragment);
    }
    ImplRegistry.getInstance(AppInitCallback.class).onHomeActivityDestroy(this);
    if (getCurrentActivity() == this) {
      sCurrentActivity = null;
    }
    super.onDestroy();
  }

  @Override
  public void onBackPressed() {
    if (getSupportFragmentManager().findFragmentByTag(TAG_GUIDE) != null) {
      return;
    }
    if (mHomeFragment != null && mHomeFragment.isSkipEnabled()) {
      return;
    }
    long now = System.currentTimeMillis();
    if (exitPressTime != 0 && now - exitPressTime < EXIT_INTERVAL_MILLIS) {
      exitPressTime = 0;
      finish();
      return;
    }
    exitPressTime = now;
    ToastUtil.info(R.string.exit_press_again);
  }

  /**
   * The game-interest guide is done: picks (null when skipped) are saved and, for a logged-in
   * user, sent to the server as the game zone sends them; the guide gives way to the home screen.
   */
  public void onGameInterestsSelected(List<RecommendGameTag> tags) {
    if (tags != null && !tags.isEmpty()) {
      AppPreferences.setGameCustomTags(tags);
      RecommendGameTagHelper.reportGameTags(tags, false);
    }
    Fragment guide = getSupportFragmentManager().findFragmentByTag(TAG_GUIDE);
    if (guide != null) {
      getSupportFragmentManager().beginTransaction().remove(guide).commitAllowingStateLoss();
    }
  }

  /**
   * Page id of the home tab on screen, 0 before the tabs exist.
   */
  public int getCurrentTabId() {
    Fragment page = mHomeFragment != null ? mHomeFragment.getCurrentFragment() : null;
    return page instanceof BaseRecyclerFragment ? ((BaseRecyclerFragment) page).getPageId() : 0;
  }

  @Override
  public String getPageUrl() {
    return "ks://home";
  }
}
