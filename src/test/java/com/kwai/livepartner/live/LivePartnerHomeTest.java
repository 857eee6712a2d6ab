/*
 * Opens the streamer home under Robolectric against a stub API server and checks what it shows and
 * one action taken from it. The first test seeds profile counters for a logged-in user. It starts
 * the home through the plugin from a host activity with a settings page URL and waits for the
 * counters to arrive. texts then gathers every shown label to check that none still holds a format
 * placeholder. The second test publishes an announcement from the home and checks three things:
 * the server received it, the page closed, and the text was saved in the prefs.
 */
package com.kwai.livepartner.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.kwai.livepartner.live.activity.AnnouncementActivity;
import com.kwai.livepartner.live.activity.LivePartnerHomeActivity;
import com.kwai.livepartner.live.util.LivePartnerPrefs;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.TestApi;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.login.Screens;
import com.velbeno.gifshow.widget.KwaiActionBar;
import com.velbeno.gifshow.plugin.impl.livepartner.LivepartnerPlugin;
import com.velbeno.gifshow.stub.ApiStubServer;
import com.velbeno.plugin.live.LiveRooms;
import com.velbeno.utility.impl.ImplRegistry;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The streamer home, opened through the live partner plugin as the live entry of the settings does. */
@RunWith(RobolectricTestRunner.class)
public class LivePartnerHomeTest {
    /** The page the live entry is tapped on. */
    public static class EntryHostActivity extends GifshowActivity {
        /**
         * The page URL is all this host adds; the plugin's start call is made from it.
         */
        @Override
        public String getPageUrl() {
            return "ks://settings";
        }
    }

    private TestApi mApi;

    @Before
    public void setUp() throws Exception {
        mApi = TestApi.start(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        mApi.stop();
    }

    @Test
    public void theLoggedInStreamerSeesTheirNameAndCountersFromTheServer() throws Exception {
        mApi.server.addUser("102", "player2");
        ApiStubServer.Session session = mApi.server.login("102");
        GifshowApplication.currentUser.setId("102").setName("player2").setToken(session.token).setTokenClientSalt(session.clientSalt);
        // Counters the stub serves as this user's profile; each must appear on the home as its own
        // number.
        Map<String, Object> counters = new LinkedHashMap<>();
        counters.put("fansCount", 12L);
        counters.put("ksCoin", 34L);
        counters.put("ksZuan", 56L);
        mApi.partner.profiles.put("102", counters);

        GifshowActivity host = Robolectric.buildActivity(EntryHostActivity.class).setup().get();
        // The plugin only starts an activity. Robolectric records that intent rather than
        // launching it, so the test builds the home from the intent itself.
        ImplRegistry.getInstance(LivepartnerPlugin.class).startPushHomeActivity(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(LivePartnerHomeActivity.class.getName(), intent.getComponent().getClassName());
        LivePartnerHomeActivity home = Robolectric.buildActivity(LivePartnerHomeActivity.class, intent).setup().get();

        final TextView fans = home.findViewById(R.id.fans_tv);
        // The counters arrive asynchronously. Only fans is awaited; the other counters and the
        // name are then read without waiting.
        LiveRooms.await(() -> "12".equals(fans.getText().toString()));
        assertEquals("player2", ((TextView) home.findViewById(R.id.user_name)).getText().toString());
        assertEquals("34", ((TextView) home.findViewById(R.id.kuaishou_coin_tv)).getText().toString());
        assertEquals("56", ((TextView) home.findViewById(R.id.yellow_diamond_tv)).getText().toString());
        // the rows show their labels, none with a format's placeholder left in it
        List<String> texts = new ArrayList<>();
        // Walks from the decor view, so text outside the content view is included too.
        texts(home.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains(home.getString(R.string.wishes_list)));
        assertTrue(texts.toString(), texts.contains(home.getString(R.string.my_video)));
        // Any '%' left in a shown text fails the test, and the failure message lists all the
        // texts.
        assertTrue(texts.toString(), texts.stream().noneMatch(text -> text.contains("%")));
    }

    /**
     * Depth-first walk that adds the text of each TextView passing isShown, which requires its
     * ancestors to be visible as well. A hidden group's children are still visited but excluded by
     * that check. Groups recurse into their children in index order.
     */
    private static void texts(View view, List<String> out) {
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void theStreamerPublishesAnAnnouncementFromTheHome() throws Exception {
        mApi.server.addUser("102", "player2");
        ApiStubServer.Session session = mApi.server.login("102");
        GifshowApplication.currentUser.setId("102").setName("player2").setToken(session.token).setTokenClientSalt(session.clientSalt);
        LivePartnerHomeActivity home = Robolectric.buildActivity(LivePartnerHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LivePartnerHomeActivity.class)).setup().get();

        // Opens the announcement page from its home item.
        Screens.clickText(home, home.getString(R.string.live_partner_home_notice));
        AnnouncementActivity announcement = Screens.open(home, AnnouncementActivity.class);
        Screens.type(announcement, R.id.announcement_edit_text, "ranked games every evening at 8");
        // (the page's own action bar, under the activity's title bar)
        KwaiActionBar bar = announcement.getCurrentFragment().getView().findViewById(R.id.title_root);
        // The right button of that bar submits the typed text.
        bar.getRightButton().performClick();

        // The server accepted it: the page closes and the next live is started with it.
        Screens.await("the announcement", () -> !mApi.partner.announcements.isEmpty());
        // The stub recorded the text exactly as typed.
        assertEquals("ranked games every evening at 8", mApi.partner.announcements.get(0));
        Screens.await("the page to close", () -> announcement.isFinishing());
        // The same text is also stored locally.
        assertEquals("ranked games every evening at 8", LivePartnerPrefs.getLiveAnnouncement());
    }
}
