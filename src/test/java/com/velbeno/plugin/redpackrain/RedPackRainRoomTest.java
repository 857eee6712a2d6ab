/*
 * Signs in as 102, opens an audience room, and pushes a red-pack rain open message from the live
 * server with an open time four seconds ahead. The tests then wait on what the room does with it:
 * the grab-token request recorded by the API server, the rain pendant, a rain view anywhere under
 * the room's view, and a grab request once a red pack in the rain has been tapped. findRainView
 * finds the rain view by searching the view tree depth first.
 */
package com.velbeno.plugin.redpackrain;

import static com.velbeno.plugin.live.LiveRooms.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.kuaishou.livestream.message.nano.LiveStreamMessages;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.stub.ApiStubServer;
import com.velbeno.livestream.stub.RoomGameMessages;
import com.velbeno.plugin.live.LivePlayFragment;
import com.velbeno.plugin.live.LiveRooms;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The red-pack rain in the audience's live room, opened the way the feeds open it, against the API
 * stand-in and the live long-connection stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class RedPackRainRoomTest {
    @Rule
    public final LiveRooms.Servers servers = new LiveRooms.Servers();

    private LivePlayFragment openRoom() throws Exception {
        return LiveRooms.openRoom(servers.api, servers.live);
    }

    @Test
    public void aRainOpenedByTheServerFetchesTheGrabTokenAndCountsDownOverTheRoom() throws Exception {
        ApiStubServer.Session session = servers.api.server.login("102");
        GifshowApplication.currentUser.setId("102").setName("player2").setToken(session.token).setTokenClientSalt(session.clientSalt);
        final LivePlayFragment room = openRoom();
        // The rain id and the open time, four seconds from now, are what the assertions below
        // depend on.
        servers.live.push(RoomGameMessages.redPackRainOpen("rain1", System.currentTimeMillis() + 4000, 3000, 2000));

        // Each token request is recorded as a map of its params: rain id, stream id and user id.
        await(() -> !servers.api.roomGames.rainTokens.isEmpty());
        Map<String, String> token = servers.api.roomGames.rainTokens.get(0);
        assertEquals("rain1", token.get("redPackRainId"));
        assertEquals(room.livePresenterContext.photo.getLiveStreamId(), token.get("liveStreamId"));
        assertEquals("102", token.get("userId"));
        // The rain pendant is looked up in the room's pendant layout manager by tag 0.
        View pendant = room.livePresenterContext.pendantLayoutManager.findByTag(0);
        assertEquals(View.VISIBLE, pendant.getVisibility());
        assertTrue(pendant.findViewById(com.kwai.android.gzone.R.id.live_red_pack_rain_time_text_view) != null);

        // Two seconds before the rain the count-down covers the room.
        await(() -> findRainView(room.getView()) != null);
        assertEquals(View.VISIBLE, findRainView(room.getView()).mRedPackRainCountDownTextView.getVisibility());
    }

    @Test
    public void aRedPackTappedDuringTheRainIsGrabbedWithTheToken() throws Exception {
        ApiStubServer.Session session = servers.api.server.login("102");
        GifshowApplication.currentUser.setId("102").setName("player2").setToken(session.token).setTokenClientSalt(session.clientSalt);
        final LivePlayFragment room = openRoom();
        servers.live.push(RoomGameMessages.redPackRainOpen("rain2", System.currentTimeMillis() + 4000, 5000, 2000));
        // Waits until the rain view exists and already holds red packs that can be tapped.
        await(() -> findRainView(room.getView()) != null && findRainView(room.getView()).mRedPackRainContainerView.getChildCount() > 0);

        // Taps the first red pack in the rain's container.
        findRainView(room.getView()).mRedPackRainContainerView.getChildAt(0).performClick();
        // The grab goes out at a random time before the rain ends.
        await(() -> !servers.api.roomGames.rainGrabs.isEmpty());
        Map<String, String> grab = servers.api.roomGames.rainGrabs.get(0);
        assertEquals("rain2", grab.get("redPackRainId"));
        // The grab must reuse the token the API server handed out for this rain, read from its
        // first recorded token request.
        assertEquals(servers.api.roomGames.rainTokens.get(0).get("grabToken"), grab.get("grabToken"));
        assertEquals("102", grab.get("userId"));
    }

    @Test
    public void aRedPackTappedBeforeTheTokenArrivesIsGrabbedWithTheTokenOnceItArrives() throws Exception {
        ApiStubServer.Session session = servers.api.server.login("102");
        GifshowApplication.currentUser.setId("102").setName("player2").setToken(session.token).setTokenClientSalt(session.clientSalt);
        final LivePlayFragment room = openRoom();
        // The server spreads the token requests: this one goes out two seconds into the rain.
        LiveStreamMessages.SCGzoneRedPackRainOpen open = RoomGameMessages.redPackRainOpen("rain3", System.currentTimeMillis() + 4000, 8000, 2000);
        // Raises the longest delay allowed before the token request, which holds the request back
        // past the moment the red packs appear.
        open.tokenMaxDelayMillis = 6000;
        servers.live.push(open);
        await(() -> findRainView(room.getView()) != null && findRainView(room.getView()).mRedPackRainContainerView.getChildCount() > 0);
        // No token has been asked for when the red packs show, so the tap below really comes
        // before the token.
        assertTrue(servers.api.roomGames.rainTokens.isEmpty());

        findRainView(room.getView()).mRedPackRainContainerView.getChildAt(0).performClick();
        // The grab only shows up once the token has arrived; by then a token record exists for the
        // comparison below.
        await(() -> !servers.api.roomGames.rainGrabs.isEmpty());
        Map<String, String> grab = servers.api.roomGames.rainGrabs.get(0);
        assertEquals("rain3", grab.get("redPackRainId"));
        assertEquals(servers.api.roomGames.rainTokens.get(0).get("grabToken"), grab.get("grabToken"));
    }

    /**
     * Returns the first LiveRedPackRainView in depth-first order, checking each view before its
     * children, or null if there is none.
     */
    private static LiveRedPackRainView findRainView(View view) {
        if (view instanceof LiveRedPackRainView) {
            return (LiveRedPackRainView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                LiveRedPackRainView found = findRainView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
