package com.velbeno.plugin.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.kuaishou.livestream.message.nano.LiveStreamMessages;
import com.velbeno.gifshow.TestApi;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.plugin.impl.live.LivePlugin;
import com.velbeno.gifshow.retrofit.ApiGsonConfig;
import com.velbeno.livestream.stub.LiveStreamStubServer;
import com.velbeno.utility.impl.ImplRegistry;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

/** The steps the live room tests share: start the stand-ins, open a feed live's room the way the feeds do, and wait. */
public final class LiveRooms {
    /** The page a feed item is clicked on. */
    public static class FeedHostActivity extends GifshowActivity {
        @Override
        public String getPageUrl() {
            return "ks://home/live";
        }
    }

    private LiveRooms() {}

    /** The API and live stand-ins a room test talks to, started before each test and stopped after it. */
    public static final class Servers extends ExternalResource {
        public TestApi api;
        public LiveStreamStubServer live;

        @Override
        protected void before() throws Throwable {
            api = TestApi.start(RuntimeEnvironment.getApplication());
            live = new LiveStreamStubServer();
            live.start(0);
            api.live.liveServer = live.address();
            api.live.rooms = live;
            api.partner.liveServer = live.address();
            api.partner.rooms = live;
        }

        @Override
        protected void after() {
            live.stop();
            api.stop();
        }
    }

    /**
     * Runs the main looper until the condition holds, 100 ms of its clock a step, one task at a
     * time (idling it in one go let the clock run on by seconds while the red-pack rain's items
     * fell); fails after 10 s.
     */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            long step = SystemClock.uptimeMillis() + 100;
            long next;
            while ((next = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis()) != 0 && next <= step && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            ShadowSystemClock.advanceBy(Duration.ofMillis(Math.max(0, step - SystemClock.uptimeMillis())));
            Thread.sleep(10);
        }
    }

    /**
     * Opens the room of the feed's live of player3, the item as the feed hands it, through
     * LivePlugin's start method and waits until it entered through server and its player plays.
     */
    public static LivePlayFragment openRoom(TestApi api, LiveStreamStubServer server) throws Exception {
        Map<String, Object> item = api.feeds.addLive("103", "live of player3");
        QPhoto photo = ApiGsonConfig.typeAdaptedGson.fromJson(ApiGsonConfig.typeAdaptedGson.toJson(item), QPhoto.class);
        GifshowActivity host = Robolectric.buildActivity(FeedHostActivity.class).setup().get();
        ImplRegistry.getInstance(LivePlugin.class).startLivePlayActivityForResult(host, photo, null, 1025, 8, 0);
        Intent intent = shadowOf(host).getNextStartedActivity();
        LivePlayActivity room = Robolectric.buildActivity(LivePlayActivity.class, intent).setup().get();
        LivePlayFragment fragment = (LivePlayFragment) room.getSupportFragmentManager().findFragmentById(com.kwai.android.gzone.R.id.live_play_fragment_container);
        assertEquals(photo.getLiveStreamId(), awaitEnter(server).liveStreamId);
        await(() -> fragment.livePlayer.player != null && fragment.livePlayer.player.isPlaying());
        return fragment;
    }

    /** The next enter-room request server receives; fails after 10 s. */
    public static LiveStreamMessages.CSEnterRoom awaitEnter(LiveStreamStubServer server) throws Exception {
        LiveStreamMessages.CSEnterRoom enter = null;
        long end = System.currentTimeMillis() + 10000;
        while (enter == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            enter = server.enterRooms.poll(20, TimeUnit.MILLISECONDS);
        }
        assertTrue("no enter-room request", enter != null);
        return enter;
    }
}
