package com.velbeno.plugin.live;

import static com.velbeno.plugin.live.LiveRooms.await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.TextView;

import com.kuaishou.livestream.message.nano.LiveStreamMessages;
import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.TestApi;
import com.velbeno.gifshow.stub.ApiStubServer;
import com.velbeno.livestream.stub.LiveStreamStubServer;
import com.velbeno.plugin.live.quality.LiveQualitySwitchFragment;
import com.velbeno.plugin.live.sensitivewords.LiveAdminOperatorsFragment;
import com.velbeno.plugin.live.shop.LiveAudienceShopFragment;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The audience's jobs in a live room opened the way the feeds open it: the shop list, the user
 * card, the quality switch and the admin menu.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveAudienceRoomTest {
    private TestApi mApi;
    private LiveStreamStubServer mLive;

    @Before
    public void setUp() throws Exception {
        mApi = TestApi.start(RuntimeEnvironment.getApplication());
        mLive = new LiveStreamStubServer();
        mLive.start(0);
        mApi.live.liveServer = mLive.address();
        // the rooms' debounced buttons keep the time of earlier tests' clicks
        ShadowSystemClock.advanceBy(Duration.ofMinutes(5));
    }

    @After
    public void tearDown() {
        mLive.stop();
        mApi.stop();
    }

    private void login(String userId, String name) {
        ApiStubServer.Session session = mApi.server.login(userId);
        GifshowApplication.currentUser.setId(userId).setName(name).setToken(session.token).setTokenClientSalt(session.clientSalt);
    }

    /** The first fragment of the type shown by the room's activity or any fragment in it. */
    static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            if (fragment.isAdded()) {
                T found = find(fragment.getChildFragmentManager(), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static <T extends Fragment> T awaitShown(LivePlayFragment room, Class<T> type) throws Exception {
        await(() -> find(room.getActivity().getSupportFragmentManager(), type) != null);
        return find(room.getActivity().getSupportFragmentManager(), type);
    }

    @Test
    public void shopButtonShowsTheStreamsShopList() throws Exception {
        final LivePlayFragment room = LiveRooms.openRoom(mApi, mLive);
        mApi.liveAudience.addCommodity(room.photo.getLiveStreamId(), "c1", "game pad", "19.9");
        mApi.liveAudience.addCommodity(room.photo.getLiveStreamId(), "c2", "headset", "99");

        room.mLiveShop.performClick();

        LiveAudienceShopFragment shop = awaitShown(room, LiveAudienceShopFragment.class);
        final android.support.v7.widget.RecyclerView list = shop.getView().findViewById(R.id.sku_list);
        await(() -> list.getAdapter().getItemCount() == 2);
        String title = ((TextView) shop.getView().findViewById(R.id.title)).getText().toString();
        assertTrue(title, title.contains("2"));
    }

    @Test
    public void anchorCardFollowsTheAnchor() throws Exception {
        login("102", "player2");
        final LivePlayFragment room = LiveRooms.openRoom(mApi, mLive);

        room.getView().findViewById(R.id.pusher_info).performClick();
        LiveProfileFragment card = awaitShown(room, LiveProfileFragment.class);
        card.getView().findViewById(R.id.follow).performClick();

        await(() -> mApi.server.requests.stream().anyMatch(r -> r.path.endsWith("/user/follow")));
    }

    @Test
    public void mentionFromTheCardOpensTheEditorWithTheName() throws Exception {
        login("102", "player2");
        final LivePlayFragment room = LiveRooms.openRoom(mApi, mLive);

        room.getView().findViewById(R.id.pusher_info).performClick();
        LiveProfileFragment card = awaitShown(room, LiveProfileFragment.class);
        card.getView().findViewById(R.id.at_audience).performClick();

        com.velbeno.gifshow.fragment.FloatEditorFragment editor = awaitShown(room, com.velbeno.gifshow.fragment.FloatEditorFragment.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((TextView) editor.getView().findViewById(R.id.editor)).getText().toString().startsWith("@"));
    }

    /** The visible text view under view whose text is text; null when none. */
    static TextView findText(android.view.View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void anchorCardReportsTheRoomForTheChosenReason() throws Exception {
        login("102", "player2");
        final LivePlayFragment room = LiveRooms.openRoom(mApi, mLive);

        room.getView().findViewById(R.id.pusher_info).performClick();
        LiveProfileFragment card = awaitShown(room, LiveProfileFragment.class);
        card.getView().findViewById(R.id.more_button).performClick();
        android.app.Dialog more = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        findText(more.getWindow().getDecorView(), room.getString(R.string.report_live_room)).performClick();
        LiveReportFragment report = awaitShown(room, LiveReportFragment.class);
        await(() -> findText(report.getView(), "abuse") != null);
        findText(report.getView(), "abuse").performClick();

        await(() -> !mApi.liveAudience.reports.isEmpty());
        assertEquals(room.photo.getLiveStreamId(), mApi.liveAudience.reports.get(0).get("liveStreamId"));
        assertEquals("2", mApi.liveAudience.reports.get(0).get("reportType"));
        assertEquals("102", mApi.liveAudience.reports.get(0).get("userId"));
    }

    @Test
    public void shareButtonOpensTheSharePanelForTheLive() throws Exception {
        login("102", "player2");
        final LivePlayFragment room = LiveRooms.openRoom(mApi, mLive);

        room.getView().findViewById(R.id.live_share).performClick();

        awaitShown(room, com.velbeno.gifshow.fragment.SharePanelDialog.class);
        assertTrue(room.livePresenterContext.shareService != null);
    }

    @Test
    public void qualityChosenInTheSwitchPlaysItsUrl() throws Exception {
        final LivePlayFragment room = LiveRooms.openRoom(mApi, mLive);
        await(() -> room.qualitySwitchPart != null);

        room.getView().findViewById(R.id.live_quality).performClick();
        LiveQualitySwitchFragment panel = awaitShown(room, LiveQualitySwitchFragment.class);
        panel.getView().findViewById(R.id.live_high_quality).performClick();

        assertEquals("high", room.livePresenterContext.qualityType);
        assertTrue(room.livePlayer.getPlayUrl(), room.livePlayer.getPlayUrl().endsWith("103_high.flv"));
    }

    @Test
    public void adminMadeByTheServerOpensTheAdminMenu() throws Exception {
        login("102", "player2");
        final LivePlayFragment room = LiveRooms.openRoom(mApi, mLive);
        LiveStreamMessages.SCAssistantStatus status = new LiveStreamMessages.SCAssistantStatus();
        status.isAdmin = true;
        status.liveAssistantType = 2;
        mLive.push(status);
        await(() -> room.adminPart.assistantType == LiveApiParams.AssistantType.ADMIN);

        room.adminPart.mLiveAdminButton.performClick();

        awaitShown(room, LiveAdminOperatorsFragment.class);
    }
}
