/*
 * Opens a live room through LiveRooms against the rule's API and live servers and drives the
 * audience's controls: shop, anchor card, share, gifts, quality, admin menus, shield and the ended
 * page. Server state is prepared in the API store before or just after the room opens. Each screen
 * the room opens is found by a recursive search from the activity's fragment manager. Results are
 * checked through recorded requests and store contents, through the room's parts and fields, and
 * through the views themselves. find, findText and giftBox are depth-first walks of the fragment
 * and view trees. awaitShown pairs find with the shared await so that tests wait for a screen
 * rather than look it up once.
 */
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
import com.velbeno.gifshow.gamelive.UiWait;
import com.velbeno.gifshow.login.Screens;
import com.velbeno.gifshow.stub.ApiStubServer;
import com.velbeno.plugin.live.quality.LiveQualitySwitchFragment;
import com.velbeno.plugin.live.sensitivewords.LiveAdminOperatorsFragment;
import com.velbeno.plugin.live.shop.LiveAudienceShopFragment;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The audience's jobs in a live room opened the way the feeds open it: the shop list, the user
 * card, the quality switch and the admin menu.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveAudienceRoomTest {
    /**
     * JUnit makes a new test instance per test, so each test gets its own servers.
     */
    @Rule
    public final LiveRooms.Servers servers = new LiveRooms.Servers();

    /**
     * Logs the user in on the API server and copies the session's token and salt to the current
     * user, so later requests go out as that user.
     */
    private void login(String userId, String name) {
        ApiStubServer.Session session = servers.api.server.login(userId);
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

    /**
     * Searches from the activity's manager so that fragments nested in the room are found too. The
     * search is repeated after the await to return the fragment it found.
     */
    private static <T extends Fragment> T awaitShown(LivePlayFragment room, Class<T> type) throws Exception {
        await(() -> find(room.getActivity().getSupportFragmentManager(), type) != null);
        return find(room.getActivity().getSupportFragmentManager(), type);
    }

    @Test
    public void shopButtonShowsTheStreamsShopList() throws Exception {
        final LivePlayFragment room = LiveRooms.openRoom(servers.api, servers.live);
        // Two items are added for the room's own live stream id, so the shop must list both.
        servers.api.liveAudience.addCommodity(room.photo.getLiveStreamId(), "c1", "game pad", "19.9");
        servers.api.liveAudience.addCommodity(room.photo.getLiveStreamId(), "c2", "headset", "99");

        room.mLiveShop.performClick();

        LiveAudienceShopFragment shop = awaitShown(room, LiveAudienceShopFragment.class);
        final android.support.v7.widget.RecyclerView list = shop.getView().findViewById(R.id.sku_list);
        // The adapter is loaded asynchronously, so its item count is awaited.
        await(() -> list.getAdapter().getItemCount() == 2);
        String title = ((TextView) shop.getView().findViewById(R.id.title)).getText().toString();
        // The title is only required to contain the item count 2.
        assertTrue(title, title.contains("2"));
    }

    @Test
    public void tappingAShopItemOpensItsPage() throws Exception {
        final LivePlayFragment room = LiveRooms.openRoom(servers.api, servers.live);
        // The item carries a jumpToken, which the page opened below must start with.
        servers.api.liveAudience.addCommodity(room.photo.getLiveStreamId(), "c1", "game pad", "19.9")
                .put("jumpToken", "https://shop.example.com/item/c1");

        room.mLiveShop.performClick();
        LiveAudienceShopFragment shop = awaitShown(room, LiveAudienceShopFragment.class);
        final android.support.v7.widget.RecyclerView list = shop.getView().findViewById(R.id.sku_list);
        await(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        // Idling lets the click's activity start be recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        android.content.Intent opened = shadowOf(room.getActivity()).getNextStartedActivity();
        // getNextStartedActivity takes one intent off the queue per call, so intents that are not
        // ACTION_VIEW are skipped until a view intent is found or the queue is empty.
        while (opened != null && !android.content.Intent.ACTION_VIEW.equals(opened.getAction())) {
            opened = shadowOf(room.getActivity()).getNextStartedActivity();
        }
        assertTrue("no page opened", opened != null);
        // The item's address must be followed by a query, which carries the backURL read next.
        assertTrue(opened.getDataString(), opened.getDataString().startsWith("https://shop.example.com/item/c1?"));
        String back = opened.getData().getQueryParameter("backURL");
        assertTrue(back, back.endsWith("://action/bringToFront"));
    }

    @Test
    public void anchorCardFollowsTheAnchor() throws Exception {
        login("102", "player2");
        final LivePlayFragment room = LiveRooms.openRoom(servers.api, servers.live);

        room.getView().findViewById(R.id.pusher_info).performClick();
        LiveProfileFragment card = awaitShown(room, LiveProfileFragment.class);
        // Following is done from the card opened by tapping the anchor's info.
        card.getView().findViewById(R.id.follow).performClick();

        // Only the follow request's path is checked, not its parameters.
        await(() -> servers.api.server.requests.stream().anyMatch(r -> r.path.endsWith("/user/follow")));
    }

    @Test
    public void anchorCardShowsTheServersProfileAndFollow() throws Exception {
        login("102", "player2");
        final LivePlayFragment room = LiveRooms.openRoom(servers.api, servers.live);
        // the anchor's record on the server, which the card's feed item does not carry
        servers.api.server.users.get("103").put("user_text", "ranked games every night");
        servers.api.server.users.get("103").put("city", "Shanghai");
        servers.api.profiles.follow("101", "103");
        // Two followers of 103, one of them the current user 102, give the followed label and a
        // follower count of 2.
        servers.api.profiles.follow("102", "103");

        room.getView().findViewById(R.id.pusher_info).performClick();
        LiveProfileFragment card = awaitShown(room, LiveProfileFragment.class);
        // Waits for loading to finish before the contents are read.
        await(() -> card.getView().findViewById(R.id.loading_view).getVisibility() == android.view.View.GONE);
        await(() -> findText(card.getView(), "Shanghai") != null);
        assertEquals(room.getString(R.string.followed), ((TextView) card.getView().findViewById(R.id.follow)).getText().toString());
        assertEquals("2 " + room.getString(R.string.follower), ((TextView) card.getView().findViewById(R.id.followers)).getText().toString());
        assertTrue(findText(card.getView(), "ranked games every night") != null);
        // The first profile request must name user 103 and the room's live stream id.
        ApiStubServer.Request asked = servers.api.server.requests.stream()
                .filter(r -> r.path.equals(com.velbeno.gifshow.stub.ProfileStubHandlers.LIVE_PROFILE)).findFirst().get();
        assertEquals("103", asked.param("user"));
        assertEquals(room.photo.getLiveStreamId(), asked.param("liveStreamId"));
    }

    @Test
    public void anchorCardWhoseProfileFailsToLoadStopsItsSpinner() throws Exception {
        login("102", "player2");
        final LivePlayFragment room = LiveRooms.openRoom(servers.api, servers.live);
        // the server cannot give the anchor's profile now
        servers.api.server.handle(com.velbeno.gifshow.stub.ProfileStubHandlers.LIVE_PROFILE, request -> {
            throw new ApiStubServer.ApiError(500, "server busy");
        });

        room.getView().findViewById(R.id.pusher_info).performClick();
        LiveProfileFragment card = awaitShown(room, LiveProfileFragment.class);
        await(() -> servers.api.server.requests.stream().anyMatch(r -> r.path.equals(com.velbeno.gifshow.stub.ProfileStubHandlers.LIVE_PROFILE)));
        // After the failed load, the spinner must be hidden.
        await(() -> card.getView().findViewById(R.id.loading_view).getVisibility() == android.view.View.GONE);
    }

    @Test
    public void mentionFromTheCardOpensTheEditorWithTheName() throws Exception {
        login("102", "player2");
        final LivePlayFragment room = LiveRooms.openRoom(servers.api, servers.live);

        room.getView().findViewById(R.id.pusher_info).performClick();
        LiveProfileFragment card = awaitShown(room, LiveProfileFragment.class);
        card.getView().findViewById(R.id.at_audience).performClick();

        com.velbeno.gifshow.fragment.FloatEditorFragment editor = awaitShown(room, com.velbeno.gifshow.fragment.FloatEditorFragment.class);
        // Idling lets the editor set its initial text before it is read.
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
        final LivePlayFragment room = LiveRooms.openRoom(servers.api, servers.live);

        room.getView().findViewById(R.id.pusher_info).performClick();
        LiveProfileFragment card = awaitShown(room, LiveProfileFragment.class);
        card.getView().findViewById(R.id.more_button).performClick();
        // The more button shows a dialog, which is taken as the latest one and searched for the
        // report entry by its string.
        android.app.Dialog more = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        findText(more.getWindow().getDecorView(), room.getString(R.string.report_live_room)).performClick();
        LiveReportFragment report = awaitShown(room, LiveReportFragment.class);
        // The reasons load asynchronously, so the "abuse" entry is awaited before it is tapped.
        await(() -> findText(report.getView(), "abuse") != null);
        findText(report.getView(), "abuse").performClick();

        await(() -> !servers.api.liveAudience.reports.isEmpty());
        // The report must carry the room's stream id, the reason's type and the reporting user
        // 102.
        assertEquals(room.photo.getLiveStreamId(), servers.api.liveAudience.reports.get(0).get("liveStreamId"));
        assertEquals("2", servers.api.liveAudience.reports.get(0).get("reportType"));
        assertEquals("102", servers.api.liveAudience.reports.get(0).get("userId"));
    }

    @Test
    public void shareButtonOpensTheSharePanelForTheLive() throws Exception {
        login("102", "player2");
        final LivePlayFragment room = LiveRooms.openRoom(servers.api, servers.live);

        room.getView().findViewById(R.id.live_share).performClick();

        awaitShown(room, com.velbeno.gifshow.fragment.SharePanelDialog.class);
        // Besides the panel being shown, the room's context must hold a share service.
        assertTrue(room.livePresenterContext.shareService != null);
    }

    /** The gift box under view; null when none shows. */
    static com.velbeno.plugin.gift.GiftBoxView giftBox(android.view.View view) {
        if (view instanceof com.velbeno.plugin.gift.GiftBoxView) {
            return (com.velbeno.plugin.gift.GiftBoxView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                com.velbeno.plugin.gift.GiftBoxView found = giftBox(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void giftSentAgainWithinTheComboWindowContinuesTheCombo() throws Exception {
        login("102", "player2");
        // The wallet starts at 100, so the coins spent can be read from the balance afterwards.
        servers.api.payment.wallet("102").put("ksCoin", 100L);
        final LivePlayFragment room = LiveRooms.openRoom(servers.api, servers.live);
        room.getView().findViewById(R.id.live_gift).performClick();
        // Waits for the box and its two gifts before an item is picked.
        await(() -> giftBox(room.getView()) != null && giftBox(room.getView()).giftListAdapter.getCount() == 2);
        com.velbeno.plugin.gift.GiftBoxView box = giftBox(room.getView());
        // A fresh item view for position 1 is built through the adapter and clicked to pick that
        // gift, with the pager passed as its parent.
        box.giftListAdapter.getView(1, null, (android.view.ViewGroup) box.findViewById(R.id.gift_view_pager)).performClick();

        box.findViewById(R.id.send_gift_btn).performClick();
        // Each send is awaited before the next, so the server records them in order.
        await(() -> servers.api.live.gifts.size() == 1);
        box.findViewById(R.id.send_gift_btn).performClick();
        await(() -> servers.api.live.gifts.size() == 2);

        assertEquals("8", servers.api.live.gifts.get(1).get("giftId"));
        // A matching comboKey on both sends and a comboCount of 2 show that the second send
        // continued the first combo.
        assertEquals(servers.api.live.gifts.get(0).get("comboKey"), servers.api.live.gifts.get(1).get("comboKey"));
        assertEquals(2, box.comboCount);
        // 100 minus 98 means 2 coins were taken over the two sends.
        assertEquals(98L, servers.api.payment.wallet("102").get("ksCoin"));
    }

    @Test
    public void giftSentAgainWithAnotherNumberStartsANewCombo() throws Exception {
        login("102", "player2");
        servers.api.payment.wallet("102").put("ksCoin", 100L);
        final LivePlayFragment room = LiveRooms.openRoom(servers.api, servers.live);
        room.getView().findViewById(R.id.live_gift).performClick();
        await(() -> giftBox(room.getView()) != null && giftBox(room.getView()).giftListAdapter.getCount() == 2);
        com.velbeno.plugin.gift.GiftBoxView box = giftBox(room.getView());
        box.giftListAdapter.getView(1, null, (android.view.ViewGroup) box.findViewById(R.id.gift_view_pager)).performClick();

        box.findViewById(R.id.send_gift_btn).performClick();
        await(() -> servers.api.live.gifts.size() == 1);
        // Tapping the number container changes the batch size, which is checked as 10 on the
        // second send.
        box.findViewById(R.id.gift_number_container).performClick();
        box.findViewById(R.id.send_gift_btn).performClick();
        await(() -> servers.api.live.gifts.size() == 2);

        assertEquals("10", servers.api.live.gifts.get(1).get("batchSize"));
        // With a different batch size, the second send gets a new comboKey and comboCount starts
        // again at 1.
        assertTrue(!servers.api.live.gifts.get(0).get("comboKey").equals(servers.api.live.gifts.get(1).get("comboKey")));
        assertEquals(1, box.comboCount);
    }

    @Test
    public void liveClosedByTheServerShowsTheEndedPageWithTheRecommendedLives() throws Exception {
        // the startup config (fetched at the start's foreground and at each login) turns the recommendations on
        servers.api.liveAudience.liveConfig.put("disableLiveEndGetRecommend", false);
        // The config is set before the refresh, and the preference is awaited after the room
        // opens, so recommendations are on before the live ends.
        com.velbeno.gifshow.util.config.ConfigHelper.refreshConfig();
        servers.api.server.addUser("104", "player4");
        Map<String, Object> other = servers.api.feeds.addLive("104", "live of player4");
        // The other live carries a play config, so it can appear as a recommendation.
        other.put("playInfo", servers.api.live.playConfig("104"));
        final LivePlayFragment room = LiveRooms.openRoom(servers.api, servers.live);
        await(() -> !com.smile.gifshow.AppPreferences.isDisableLiveEndGetRecommend());
        Map<String, Object> summary = new java.util.LinkedHashMap<>();
        summary.put("liveDuration", 60000L);
        summary.put("watchingUserCount", "12");
        summary.put("likeUserCount", "34");
        // The summary and recommendations are keyed by this room's stream id, because that is the
        // id the ended page asks for.
        servers.api.liveAudience.endSummaries.put(room.photo.getLiveStreamId(), summary);
        servers.api.liveAudience.endRecommends.put(room.photo.getLiveStreamId(), java.util.Collections.singletonList(other));

        // the room enters again and the server says the live is closed
        servers.live.enterRoomErrorCode = com.velbeno.livestream.longconnection.error.ErrorCodes.LIVE_CLOSED;
        servers.live.dropConnections();

        await(() -> {
            LivePlayClosedFragment ended = find(room.getChildFragmentManager(), LivePlayClosedFragment.class);
            // The ended fragment, its view and its info panel are each checked in turn, since any
            // of them can still be missing.
            return ended != null && ended.getView() != null
                    && ended.getView().findViewById(R.id.live_info_panel).getVisibility() == android.view.View.VISIBLE;
        });
        await(() -> servers.api.server.requests.stream().anyMatch(r -> r.path.equals(com.velbeno.gifshow.stub.LiveAudienceStubHandlers.END_RECOMMEND)
                && room.photo.getLiveStreamId().equals(r.param("liveStreamId"))));
        // Once the live is closed, the room must stop reconnecting.
        assertTrue(!room.shouldReconnect);
        // the recommended live shows in the ended page's list
        final android.support.v7.widget.RecyclerView list = find(room.getChildFragmentManager(), LivePlayClosedFragment.class)
                .getView().findViewById(R.id.recommend_live_list_view);
        // Waits for one adapter item and one bound row, so the row's name can be read.
        await(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        assertEquals("player4", ((TextView) list.getChildAt(0).findViewById(R.id.user_name)).getText().toString());
    }

    @Test
    public void qualityChosenInTheSwitchPlaysItsUrl() throws Exception {
        final LivePlayFragment room = LiveRooms.openRoom(servers.api, servers.live);
        // The switch part must exist before the quality button is tapped.
        await(() -> room.qualitySwitchPart != null);

        room.getView().findViewById(R.id.live_quality).performClick();
        LiveQualitySwitchFragment panel = awaitShown(room, LiveQualitySwitchFragment.class);
        panel.getView().findViewById(R.id.live_high_quality).performClick();

        assertEquals("high", room.livePresenterContext.qualityType);
        // The play URL must switch to the anchor 103's high-quality stream.
        assertTrue(room.livePlayer.getPlayUrl(), room.livePlayer.getPlayUrl().endsWith("103_high.flv"));
    }

    @Test
    public void adminMadeByTheServerBlocksAWordFromTheAdminMenu() throws Exception {
        login("102", "player2");
        final LivePlayFragment room = LiveRooms.openRoom(servers.api, servers.live);
        LiveStreamMessages.SCAssistantStatus status = new LiveStreamMessages.SCAssistantStatus();
        status.isAdmin = true;
        // Type 2 with isAdmin set makes the room's assistant type ADMIN, as the await below shows.
        status.liveAssistantType = 2;
        servers.live.push(status);
        await(() -> room.adminPart.assistantType == LiveApiParams.AssistantType.ADMIN);

        room.adminPart.mLiveAdminButton.performClick();
        LiveAdminOperatorsFragment menu = awaitShown(room, LiveAdminOperatorsFragment.class);
        menu.getView().findViewById(R.id.block_sensitive_word).performClick();
        com.velbeno.plugin.live.sensitivewords.LiveSensitiveWordsFragment words =
                awaitShown(room, com.velbeno.plugin.live.sensitivewords.LiveSensitiveWordsFragment.class);
        // The fragment can exist before its view, so the view is awaited before it is searched.
        await(() -> words.getView() != null);
        android.view.View input = words.getView().findViewById(R.id.input_layout);
        ((android.widget.EditText) input.findViewById(R.id.editor)).setText("cheat");
        input.findViewById(R.id.add_button).performClick();

        // Blocked words are kept under the anchor's user id, which is the room's photo owner.
        await(() -> servers.api.liveAudience.words(room.photo.getUserId()).contains("cheat"));
    }

    @Test
    public void closingTheBlockedWordsScreenFromTheAdminMenuRemovesIt() throws Exception {
        login("102", "player2");
        final LivePlayFragment room = LiveRooms.openRoom(servers.api, servers.live);
        LiveStreamMessages.SCAssistantStatus status = new LiveStreamMessages.SCAssistantStatus();
        status.isAdmin = true;
        status.liveAssistantType = 2;
        servers.live.push(status);
        await(() -> room.adminPart.assistantType == LiveApiParams.AssistantType.ADMIN);
        room.adminPart.mLiveAdminButton.performClick();
        LiveAdminOperatorsFragment menu = awaitShown(room, LiveAdminOperatorsFragment.class);
        menu.getView().findViewById(R.id.block_sensitive_word).performClick();
        final com.velbeno.plugin.live.sensitivewords.LiveSensitiveWordsFragment words =
                awaitShown(room, com.velbeno.plugin.live.sensitivewords.LiveSensitiveWordsFragment.class);
        await(() -> words.getView() != null);

        // The left button closes the words screen.
        words.getView().findViewById(R.id.left_btn).performClick();

        // The screen must leave the whole fragment tree, not only be hidden.
        await(() -> find(room.getActivity().getSupportFragmentManager(),
                com.velbeno.plugin.live.sensitivewords.LiveSensitiveWordsFragment.class) == null);
    }

    @Test
    public void superAdminListsTheStreamersAdminsAndRemovesOne() throws Exception {
        login("102", "player2");
        // Both users are added to the server, so the admin list can show their names.
        servers.api.server.addUser("102", "player2");
        servers.api.server.addUser("104", "helper4");
        final LivePlayFragment room = LiveRooms.openRoom(servers.api, servers.live);
        // The streamer made player2 super admin and helper4 admin of this live (kept by the streamer's calls).
        String liveStreamId = room.photo.getLiveStreamId();
        // Copy-on-write lists let the server's calls change the lists while the test reads them.
        servers.api.partner.assistants.put(liveStreamId, new java.util.concurrent.CopyOnWriteArrayList<>(java.util.Arrays.asList("102", "104")));
        servers.api.partner.superAssistants.put(liveStreamId, new java.util.concurrent.CopyOnWriteArrayList<>(java.util.Arrays.asList("102")));
        LiveStreamMessages.SCAssistantStatus status = new LiveStreamMessages.SCAssistantStatus();
        status.isAdmin = true;
        // Type 1 with isAdmin set makes the room's assistant type SUPER_ADMIN.
        status.liveAssistantType = 1;
        servers.live.push(status);
        await(() -> room.adminPart.assistantType == LiveApiParams.AssistantType.SUPER_ADMIN);

        room.adminPart.mLiveAdminButton.performClick();
        awaitShown(room, LiveAdminOperatorsFragment.class).getView().findViewById(R.id.manage_admins).performClick();
        com.velbeno.plugin.live.user.LiveConfigTypes admins = awaitShown(room, com.velbeno.plugin.live.user.LiveConfigTypes.class);
        // Waits until the list shows helper4 before rows are looked up by name.
        await(() -> admins.getView() != null && UiWait.shows(admins.getView(), "helper4"));
        // each row shows its role; the admin's role offers its removal
        android.view.View helper = UiWait.itemOf(UiWait.find(admins.getView(), "helper4"));
        android.view.View self = UiWait.itemOf(UiWait.find(admins.getView(), "player2"));
        // Each row's role label names its role: admin for helper4 and super admin for the current
        // user.
        assertEquals(room.getString(R.string.push_live_set_admin), ((TextView) helper.findViewById(R.id.assistant_type)).getText().toString());
        assertEquals(room.getString(R.string.live_super_admin_set), ((TextView) self.findViewById(R.id.assistant_type)).getText().toString());
        helper.findViewById(R.id.assistant_type).performClick();
        // Idling lets the role tap show its dialog. The cancel-admin entry is then tapped,
        // followed by the confirm in the next dialog.
        shadowOf(Looper.getMainLooper()).idle();
        Screens.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), room.getString(R.string.live_admin_cancel));
        Screens.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), room.getString(R.string.ok));

        // After the removal, only 102 is left as an assistant of this live.
        await(() -> servers.api.partner.assistants.get(liveStreamId).equals(java.util.Collections.singletonList("102")));
    }

    @Test
    public void shieldSwitchHidesGiftsAndAllButCommentsAndIsKept() throws Exception {
        final LivePlayFragment room = LiveRooms.openRoom(servers.api, servers.live);

        room.getView().findViewById(R.id.live_shield_vertical_btn).performClick();
        com.velbeno.plugin.live.shield.LiveShieldSwitchFragment shield = awaitShown(room, com.velbeno.plugin.live.shield.LiveShieldSwitchFragment.class);
        shield.getView().findViewById(R.id.checked_shield_gift).performClick();
        shield.getView().findViewById(R.id.checked_shield_message).performClick();
        // The panel is dismissed and the looper idled, so the choices are applied before they are
        // checked.
        shield.dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(com.velbeno.plugin.live.parts.LiveGiftPart.disableGiftDisplay);
        // Both choices are also kept in the app's preferences.
        assertTrue(com.smile.gifshow.AppPreferences.isEnableSimpleGift() && com.smile.gifshow.AppPreferences.isEnableSimpleMessage());
        // a like pushed now stays out of the comments, a comment shows
        LiveStreamMessages.LikeFeed like = new LiveStreamMessages.LikeFeed();
        like.id = "l1";
        // The like and the comment share one user and differ in sortRank, 1 and 2.
        like.sortRank = 1;
        LiveStreamMessages.CommentFeed comment = new LiveStreamMessages.CommentFeed();
        comment.id = "c1";
        comment.content = "hello room";
        comment.sortRank = 2;
        comment.user = new LiveStreamMessages.UserInfo();
        comment.user.userId = 101;
        comment.user.userName = "player1";
        like.user = comment.user;
        LiveStreamMessages.SCFeedPush push = new LiveStreamMessages.SCFeedPush();
        push.likeFeeds = new LiveStreamMessages.LikeFeed[] {like};
        push.commentFeeds = new LiveStreamMessages.CommentFeed[] {comment};
        servers.live.push(push);
        await(() -> room.commentsPart.adapter.getItemCount() >= 1);
        // The count is awaited at one or more and then must be exactly 1, which shows that the
        // like was left out and the single item is the comment.
        assertEquals(1, room.commentsPart.adapter.getItemCount());
        assertTrue(room.commentsPart.adapter.getItems().get(0) instanceof com.velbeno.plugin.live.model.CommentMessage);
    }
}
