package com.velbeno.gifshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.init.AppInitCallback;
import com.velbeno.gifshow.init.InitModuleManager;
import com.velbeno.utility.impl.ImplRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The cold start: the manifest's application runs its init chain, then the launcher opens home. */
@RunWith(RobolectricTestRunner.class)
public class HomeStartTest {

  /** Home opens with its four tabs (live, video, follow, game), the live tab selected. */
  @Test
  public void coldStartRunsTheInitChainAndOpensHomeWithFourTabs() {
    assertTrue(ImplRegistry.getInstance(AppInitCallback.class) instanceof InitModuleManager);

    HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
    ShadowLooper.idleMainLooper();

    TabLayout tabs = activity.findViewById(R.id.navigation_bar);
    assertEquals(4, tabs.getTabCount());
    assertEquals(0, tabs.getSelectedTabPosition());
  }
}
