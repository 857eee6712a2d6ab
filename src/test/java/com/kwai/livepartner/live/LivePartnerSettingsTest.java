/*
 * Checks three settings pages, each opened from its label on the streamer home, and that a choice
 * lands both in LivePartnerPrefs and in the page's selection marks. setUp logs a user in on the
 * stub API and builds the home anew for every test; tearDown stops the stub.
 */
package com.kwai.livepartner.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.kwai.android.gzone.R;
import com.kwai.livepartner.live.activity.LivePartnerFloatViewSettingsActivity;
import com.kwai.livepartner.live.activity.LivePartnerHomeActivity;
import com.kwai.livepartner.live.activity.LivePartnerWishesSettingsActivity;
import com.kwai.livepartner.live.activity.VideoClipsTimeSettingActivity;
import com.kwai.livepartner.live.util.LivePartnerPrefs;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.TestApi;
import com.velbeno.gifshow.login.Screens;
import com.velbeno.gifshow.stub.ApiStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The streamer's settings, each opened from its item on the streamer home; the choice is kept for the next live. */
@RunWith(RobolectricTestRunner.class)
public class LivePartnerSettingsTest {
    private TestApi mApi;
    private LivePartnerHomeActivity mHome;

    @Before
    public void setUp() throws Exception {
        mApi = TestApi.start(RuntimeEnvironment.getApplication());
        mApi.server.addUser("102", "player2");
        ApiStubServer.Session session = mApi.server.login("102");
        GifshowApplication.currentUser.setId("102").setName("player2").setToken(session.token).setTokenClientSalt(session.clientSalt);
        mHome = Robolectric.buildActivity(LivePartnerHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LivePartnerHomeActivity.class)).setup().get();
    }

    @After
    public void tearDown() {
        mApi.stop();
    }

    @Test
    public void theFloatWindowSettingKeepsItsTransparencyAndWidth() {
        Screens.clickText(mHome, mHome.getString(R.string.live_partner_home_float_window));
        LivePartnerFloatViewSettingsActivity settings = Screens.open(mHome, LivePartnerFloatViewSettingsActivity.class);
        // Picks one transparency and one width option.
        Screens.click(settings, R.id.float_view_alpha_50);
        Screens.click(settings, R.id.float_view_width_long);

        // The stored alpha for the 50 option is 2, not 50.
        assertEquals(2, LivePartnerPrefs.getFloatViewAlpha());
        // The width pref holds a dimen resource id, compared here with the long width dimen.
        assertEquals(R.dimen.live_partner_message_window_width_long, LivePartnerPrefs.getFloatViewWidthDimen());
        // Only the picked option's mark shows; the 30 option's mark is gone.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.float_view_alpha_50_selected).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.float_view_alpha_30_selected).getVisibility());
    }

    @Test
    public void theVideoClipsSettingKeepsTheChosenLength() {
        Screens.clickText(mHome, mHome.getString(R.string.save_video_clips));
        VideoClipsTimeSettingActivity settings = Screens.open(mHome, VideoClipsTimeSettingActivity.class);
        // Picks the 60 option.
        Screens.click(settings, R.id.time_60);

        assertEquals(60, LivePartnerPrefs.getVideoClipsTime());
        // The chosen length is also set as the page's result under video_clips_time; the default 0
        // would mean the extra is missing.
        assertEquals(60, shadowOf(settings).getResultIntent().getIntExtra("video_clips_time", 0));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.time_60_selected).getVisibility());
    }

    @Test
    public void theWishListSettingHidesItFromTheAudienceAndMovesItRight() {
        Screens.clickText(mHome, mHome.getString(R.string.live_partner_home_wishes_setting));
        LivePartnerWishesSettingsActivity settings = Screens.open(mHome, LivePartnerWishesSettingsActivity.class);
        // After one click on the switch, the pref reads false.
        settings.findViewById(R.id.wishes_show_to_audience_switch).performClick();
        Screens.click(settings, R.id.wishes_position_right);

        assertFalse(LivePartnerPrefs.isWishesShownToAudience());
        // The right position is stored as 1.
        assertEquals(1, LivePartnerPrefs.getWishesShowPosition());
    }
}
