package com.kwai.livepartner.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.Looper;
import android.text.Spanned;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.kuaishou.livestream.message.nano.LiveStreamMessages;
import com.kwai.android.gzone.R;
import com.kwai.livepartner.guess.kshell.fragment.LivePartnerBetGuessAnswerFragment;
import com.kwai.livepartner.guess.kshell.fragment.LivePartnerBetEditQuestionFragment;
import com.kwai.livepartner.guess.kshell.fragment.LivePartnerBetGuessStatisticFragment;
import com.kwai.livepartner.guess.kshell.fragment.LivePartnerSelectBetGuessQuestionFragment;
import com.kwai.livepartner.live.activity.ChooseGameLabelActivity;
import com.kwai.livepartner.live.activity.LivePartnerHomeActivity;
import com.kwai.livepartner.live.activity.LiveStreamActivity;
import com.kwai.livepartner.live.activity.PrepareLiveActiivty;
import com.kwai.livepartner.live.fragment.LivePartnerProfileFragment;
import com.kwai.livepartner.live.model.PreviewInfo;
import com.kwai.livepartner.live.room.CoverAuditor;
import com.kwai.livepartner.live.fragment.LivePartnerPushClosedFragment;
import com.kwai.livepartner.live.fragment.LivePartnerSensitiveWordsFragment;
import com.kwai.livepartner.live.fragment.RoomManageDialogFragment;
import com.kwai.livepartner.live.service.LiveStreamService;
import com.kwai.livepartner.live.widget.LivePartnerFloatHomeView;
import com.kwai.livepartner.redpack.RedPacketManager;
import com.kwai.livepartner.shop.LivePushShopFragment;
import com.kwai.livepartner.wishlist.fragment.NewGiftListFragment;
import com.kwai.livepartner.wishlist.fragment.NewWishesCreateFragment;
import com.kwai.livepartner.wishlist.widget.WishesFloatView;
import com.kwai.video.arya.Arya;
import com.tencent.tauth.Tencent;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.TestApi;
import com.velbeno.gifshow.plugin.impl.live.LiveStreamStatus;
import com.velbeno.gifshow.plugin.impl.livepartner.LivepartnerPlugin;
import com.velbeno.gifshow.stub.ApiStubServer;
import com.velbeno.gifshow.stub.LivePartnerStubHandlers;
import com.velbeno.gifshow.stub.ProfileStubHandlers;
import com.velbeno.gifshow.gamelive.UiWait;
import com.velbeno.gifshow.login.Screens;
import com.velbeno.gifshow.util.AppSettings;
import com.velbeno.gifshow.widget.SlipSwitchButton;
import com.velbeno.gifshow.widget.TextDrawableSpan;
import com.velbeno.gifshow.util.config.ConfigHelper;
import com.velbeno.livestream.stub.LiveStreamStubServer;
import com.velbeno.plugin.gift.GiftCache;
import com.velbeno.plugin.live.LiveRooms;
import com.velbeno.plugin.share.TencentShare;
import com.velbeno.utility.impl.ImplRegistry;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

/**
 * Preparing a live on the streamer's prepare page, starting its push and stopping it. The push engine's Java
 * log (arya.utils.Log) writes through the engine's native library, which has no stand-in: it is
 * instrumented here, so its native calls do nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.kwai.video.arya.utils")
public class LivePushStartTest {
    /** The API stand-in, and the live stand-in that the streamer's pushes name and its rains open in. */
    @org.junit.Rule
    public final LiveRooms.Servers mServers = new LiveRooms.Servers();
    private TestApi mApi;
    private LiveStreamStubServer mLive;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        mApi = mServers.api;
        mLive = mServers.live;
        // The streamer has granted what a live needs and may draw over other apps.
        shadowOf(app).grantPermissions("android.permission.RECORD_AUDIO", "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA");
        ShadowSettings.setCanDrawOverlays(true);
    }

    @Test
    public void aPreparedLiveStartsItsPushAndEntersItsRoom() throws Exception {
        Map<String, String> push = startLive().push;
        assertEquals("evening ranked games", push.get("caption"));
        assertEquals("7", push.get("gameType"));
        assertEquals("true", push.get("hasLandscape"));
        assertEquals("2", push.get("videoQualityType"));
        assertTrue(push.get("cover"), push.get("cover").endsWith(":" + new File(GifshowApplication.filesDir, "background.jpg").length()));
    }

    @Test
    public void stoppingTheLiveEndsItsPushAndShowsItsSummary() throws Exception {
        Live live = startLive();
        String liveStreamId = live.push.get("liveStreamId");
        Map<String, Object> counts = new LinkedHashMap<>();
        counts.put("likeUserCount", "5");
        counts.put("watchingUserCount", "3");
        mApi.partner.liveCounts.put(liveStreamId, counts);

        live.panel.findViewById(R.id.live_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Screens.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                RuntimeEnvironment.getApplication().getString(R.string.live_anchor_close_ok));

        // The engine stops, the service asks the server to end the push and the panel shows the summary.
        LiveRooms.await(() -> !mApi.partner.stops.isEmpty());
        assertEquals(liveStreamId, mApi.partner.stops.get(0));
        final View[] summary = new View[1];
        LiveRooms.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
            Fragment closed = UiWait.fragment(live.panel.getSupportFragmentManager(), LivePartnerPushClosedFragment.class);
            summary[0] = closed == null ? null : closed.getView();
            return summary[0] != null && "5".equals(((TextView) summary[0].findViewById(R.id.like_count)).getText().toString());
        });
        assertEquals("3", ((TextView) summary[0].findViewById(R.id.audience_count)).getText().toString());
        assertEquals(0, Arya.getInstance().getNetState());
    }

    @Test
    public void theFloatWindowTurnsOnPrivacyModeWhileThePanelIsAway() throws Exception {
        Live live = startLive();
        // The streamer goes to the game: the panel leaves the screen and the float window shows.
        live.panelController.pause();
        shadowOf(Looper.getMainLooper()).idle();
        LivePartnerFloatHomeView floatHome = null;
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(live.service.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            if (window instanceof LivePartnerFloatHomeView) {
                floatHome = (LivePartnerFloatHomeView) window;
            }
        }
        assertEquals(View.VISIBLE, floatHome.getVisibility());

        floatHome.privacyButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Back on the panel, it shows that the audience sees the privacy picture.
        live.panelController.resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, floatHome.getVisibility());
        assertEquals(View.VISIBLE, live.panel.findViewById(R.id.privacy_mode).getVisibility());
        assertTrue(live.panel.findViewById(R.id.live_partner_privacy_btn).isSelected());
    }

    @Test
    public void roomManagementListsTheAdminsAndTurnsOneOff() throws Exception {
        Live live = startLive();
        String liveStreamId = live.push.get("liveStreamId");
        mApi.server.addUser("103", "helper3");
        mApi.partner.assistants.put(liveStreamId, new CopyOnWriteArrayList<>(Collections.singletonList("103")));

        live.panel.findViewById(R.id.live_partner_room_manage_btn).performClick();
        final View[] dialog = new View[1];
        LiveRooms.await(() -> {
            Fragment manage = UiWait.fragment(live.panel.getSupportFragmentManager(), RoomManageDialogFragment.class);
            dialog[0] = manage == null ? null : manage.getView();
            return dialog[0] != null && UiWait.shows(dialog[0], "helper3");
        });
        View row = UiWait.itemOf(UiWait.find(dialog[0], "helper3"));
        ToggleButton admin = row.findViewById(R.id.toggle_admin);
        assertTrue(admin.isChecked());
        admin.performClick();

        LiveRooms.await(() -> mApi.partner.assistants.get(liveStreamId).isEmpty());
    }

    @Test
    public void roomManagementKeepsItsListsWhenThePanelIsRecreated() throws Exception {
        Live live = startLive();
        mApi.server.addUser("103", "helper3");
        mApi.partner.assistants.put(live.push.get("liveStreamId"), new CopyOnWriteArrayList<>(Collections.singletonList("103")));
        live.panel.findViewById(R.id.live_partner_room_manage_btn).performClick();
        awaitDialogShowing(live, RoomManageDialogFragment.class, "helper3");

        // The phone turns: the panel is rebuilt, and the dialog with it.
        live.panelController.recreate();
        live.panel = live.panelController.get();
        awaitDialogShowing(live, RoomManageDialogFragment.class, "helper3");
    }

    /** (The gift's picture is decoded by the platform's decoder, hence native graphics.) */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void withGiftSpeechOnTheLiveThanksAViewersGiftAloudByNameAndThePanelShowsItsPicture() throws Exception {
        Live live = startLive();
        mApi.server.addUser("101", "player1");
        moreMenu(live, R.string.gift_speech_close);
        // (the gifts the app asked for at the live's start have arrived, their pictures too)
        LiveRooms.await(() -> GiftCache.getBitmap2(7) != null);

        LiveStreamMessages.SCFeedPush push = new LiveStreamMessages.SCFeedPush();
        // one item, and two items at once, thanked with its count
        push.giftFeeds = new LiveStreamMessages.GiftFeed[] {giftFeed("g1", 101, "player1", 1), giftFeed("g2", 103, "fan", 2)};
        mLive.push(push);

        LiveRooms.await(() -> ShadowTextToSpeech.getLastTextToSpeechInstance() != null
                && shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList().size() == 2);
        java.util.List<String> spoken = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList();
        assertTrue(spoken.toString(), spoken.stream().anyMatch(text -> text.contains("player1") && text.endsWith("rocket")));
        assertTrue(spoken.toString(), spoken.stream().anyMatch(text -> text.contains("fan") && text.contains("2")));
        // The panel's line of the gift ends in the server's picture of a rocket, not the generic gift icon.
        RecyclerView messages = live.panel.findViewById(R.id.message_list);
        final TextView[] line = new TextView[1];
        LiveRooms.await(() -> {
            for (int i = 0; i < messages.getChildCount(); i++) {
                if (((TextView) messages.getChildAt(i)).getText().toString().startsWith("player1")) {
                    line[0] = (TextView) messages.getChildAt(i);
                }
            }
            return line[0] != null;
        });
        TextDrawableSpan[] icons = ((Spanned) line[0].getText()).getSpans(0, line[0].getText().length(), TextDrawableSpan.class);
        Bitmap picture = ((BitmapDrawable) icons[icons.length - 1].getDrawable()).getBitmap();
        assertEquals(0xFFBF3F3F, picture.getPixel(16, 16));
    }

    @Test
    public void thePreparePageShowsThePlaceNearThePhoneAndLetsTheStreamerLeaveItOut() throws Exception {
        // The phone's network location is by West Lake, Hangzhou.
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(30.25);
        here.setLongitude(120.16);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);

        PrepareLiveActiivty prepare = openPrepare();
        TextView place = prepare.findViewById(R.id.live_partner_location);
        LiveRooms.await(() -> "1 Longjing Road, Hangzhou".equals(place.getText().toString()));
        ApiStubServer.Request asked = mApi.server.requests.stream().filter(r -> r.path.equals(LivePartnerStubHandlers.NEARBY)).findFirst().get();
        assertEquals("30.25", asked.param("lat"));
        assertEquals("120.16", asked.param("lon"));
        // The location switch is on; off, the page drops the place, and on again, it shows it again.
        SlipSwitchButton share = prepare.findViewById(R.id.location_switch);
        assertTrue(share.getSwitch());
        share.performClick();
        assertEquals(prepare.getString(R.string.share_location_placeholder), place.getText().toString());
        share.performClick();
        LiveRooms.await(() -> "1 Longjing Road, Hangzhou".equals(place.getText().toString()));
    }

    @Test
    public void aViewersCardFromTheirCommentShowsTheirProfile() throws Exception {
        Live live = startLive();
        mApi.server.users.get("101").put("user_text", "support main");
        mApi.server.users.get("101").put("city", "Hangzhou");
        mApi.profiles.follow("103", "101");
        mApi.profiles.follow("101", "102");
        mApi.profiles.follow("101", "103");
        comment(101, "player1", "nice shot");

        // The comment shows in the panel; a tap opens its viewer's card, filled in from the server.
        viewerCard(live, "nice shot");
        View card = awaitDialogShowing(live, LivePartnerProfileFragment.class, "support main");
        assertEquals("Hangzhou", ((TextView) card.findViewById(R.id.location)).getText().toString());
        assertEquals("1 " + live.panel.getString(R.string.single_follower), ((TextView) card.findViewById(R.id.followers)).getText().toString());
        assertEquals("2 " + live.panel.getString(R.string.following), ((TextView) card.findViewById(R.id.following)).getText().toString());
        ApiStubServer.Request asked = mApi.server.requests.stream().filter(r -> r.path.equals(ProfileStubHandlers.LIVE_PROFILE)).findFirst().get();
        assertEquals("101", asked.param("user"));
        assertEquals(live.push.get("liveStreamId"), asked.param("liveStreamId"));
    }

    private static LiveStreamMessages.GiftFeed giftFeed(String id, long userId, String userName, int batchSize) {
        LiveStreamMessages.GiftFeed gift = new LiveStreamMessages.GiftFeed();
        gift.id = id;
        gift.user = new LiveStreamMessages.UserInfo();
        gift.user.userId = userId;
        gift.user.userName = userName;
        gift.giftId = 7;
        gift.batchSize = batchSize;
        gift.comboCount = 1;
        gift.rank = 1;
        gift.mergeKey = id;
        return gift;
    }

    @Test
    public void theStreamerStartsTheRedPackRainTheServerGranted() throws Exception {
        Map<String, Object> rain = mApi.partner.grantRain("102", System.currentTimeMillis() + 3600 * 1000L);
        Live live = startLive();
        String liveStreamId = live.push.get("liveStreamId");
        startRain(live);

        // The server uses the rain up and opens it in the live's room, its grabs five minutes away.
        LiveRooms.await(() -> mLive.roomPushes.containsKey(liveStreamId) && live.panel.findViewById(R.id.redpacket_rain).getVisibility() == View.GONE);
        assertEquals(liveStreamId, rain.get("liveStreamId"));
        LiveStreamMessages.SCGzoneRedPackRainOpen open = (LiveStreamMessages.SCGzoneRedPackRainOpen) mLive.roomPushes.get(liveStreamId).get(0);
        assertEquals(rain.get("redPackRainId"), open.redPackRainId);
        assertEquals(rain.get("grabStartTime"), open.grabStartTimeMillis);
        assertTrue(open.grabStartTimeMillis - open.timestamp > 4 * 60 * 1000L);
    }

    @Test
    public void anExpiredOrUsedRedPackRainIsRefusedAndItsButtonHides() throws Exception {
        Map<String, Object> rain = mApi.partner.grantRain("102", System.currentTimeMillis() + 3600 * 1000L);
        Live live = startLive();
        // The rain expires during the live (60186).
        rain.put("expireTime", System.currentTimeMillis());
        startRain(live);
        LiveRooms.await(() -> live.panel.findViewById(R.id.redpacket_rain).getVisibility() == View.GONE);

        // The panel opened again shows the button again; meanwhile the rain was used (60185).
        rain.put("liveStreamId", "elsewhere");
        live.panelController.recreate();
        live.panel = live.panelController.get();
        assertEquals(View.VISIBLE, live.panel.findViewById(R.id.redpacket_rain).getVisibility());
        startRain(live);
        LiveRooms.await(() -> live.panel.findViewById(R.id.redpacket_rain).getVisibility() == View.GONE);
        assertTrue(mLive.roomPushes.isEmpty());
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Taps the panel's rain button and confirms the start. */
    private static void startRain(Live live) {
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, live.panel.findViewById(R.id.redpacket_rain).getVisibility());
        live.panel.findViewById(R.id.redpacket_rain).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Screens.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), live.panel.getString(R.string.confirm_start));
    }

    /** Real graphics: the image pipeline decodes the downloaded cover into reused bitmaps. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void thePreparePagePresetsTheCoverAndCaptionOfTheLastStart() throws Exception {
        Live live = startLive();
        // The app's next start asks for its startup config: the streamer may stream, so it fetches the last cover.
        ConfigHelper.refreshConfig();
        LiveRooms.await(() -> CoverAuditor.coverCached);

        LivePartnerHomeActivity home = Robolectric.buildActivity(LivePartnerHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LivePartnerHomeActivity.class)).setup().get();
        home.findViewById(R.id.prepare_btn).performClick();
        PrepareLiveActiivty prepare = Robolectric.buildActivity(PrepareLiveActiivty.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("evening ranked games", ((EditText) prepare.findViewById(R.id.live_partner_title_editor)).getText().toString());
        // The cover shown is the one downloaded from the server's copy of the last start's cover.
        shadowOf(Looper.getMainLooper()).idle();
        prepare.findViewById(R.id.cover_iv).performClick();
        PreviewInfo shown = shadowOf(prepare).getNextStartedActivity().getExtras().getParcelable("key_data");
        String url = "http://" + mApi.host() + "/live/cover/" + live.push.get("liveStreamId") + ".jpg";
        assertEquals(new File(GifshowApplication.filesDir, "audited_cover_" + url.hashCode()).getAbsolutePath(), shown.filePath);
    }

    @Test
    public void theStreamerNotifiesTheirFansFromThePanel() throws Exception {
        // The server lets the streamer notify the fans a minute into the live.
        mApi.partner.notifyFans = true;
        mApi.partner.notifyFansAfterMs = 60 * 1000L;
        Live live = startLive();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        moreMenu(live, R.string.notify_fans);

        LiveRooms.await(() -> !mApi.partner.fanNotices.isEmpty());
    }

    @Test
    public void theStreamerCreatesAWishListFromThePanel() throws Exception {
        serverOffersARocketWish();
        Live live = startLive();
        moreMenu(live, R.string.wishes_list);

        // The create page shows a row per wish the server allows; the first asks for 12 rockets.
        final View[] page = new View[1];
        LiveRooms.await(() -> {
            Fragment create = UiWait.fragment(live.panel.getSupportFragmentManager(), NewWishesCreateFragment.class);
            page[0] = create == null ? null : create.getView();
            return page[0] != null && page[0].findViewById(R.id.gift_num_input) != null;
        });
        page[0].findViewById(R.id.gift_image).performClick();
        final View[] gifts = new View[1];
        LiveRooms.await(() -> {
            Fragment list = UiWait.fragment(live.panel.getSupportFragmentManager(), NewGiftListFragment.class);
            gifts[0] = list == null ? null : list.getView();
            return gifts[0] != null && UiWait.shows(gifts[0], "rocket");
        });
        UiWait.itemOf(UiWait.find(gifts[0], "rocket")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) page[0].findViewById(R.id.gift_num_input)).setText("12");
        page[0].findViewById(R.id.create_wishes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Screens.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), live.panel.getString(R.string.confirm));

        LiveRooms.await(() -> !mApi.partner.wishLists.isEmpty());
        assertTrue(mApi.partner.wishLists.get(0).get("wishes"), mApi.partner.wishLists.get(0).get("wishes").contains("\"expectCount\":12"));
        // The panel's float view shows the new wish.
        LiveRooms.await(() -> ((WishesFloatView) live.panel.findViewById(R.id.wish_float_view)).hasWishes());
    }

    @Test
    public void theStreamerResetsTheOpenWishList() throws Exception {
        serverOffersARocketWish();
        // The list the streamer made earlier asks for 12 rockets.
        Map<String, String> earlier = new LinkedHashMap<>();
        earlier.put("visible", "true");
        earlier.put("wishes", "[{\"giftId\":5,\"expectCount\":12}]");
        earlier.put("wishListId", "wish1");
        mApi.partner.wishLists.add(earlier);
        Live live = startLive();
        moreMenu(live, R.string.wishes_list);

        // The page shows the open list with its reset button; reset and confirmed, the server closes it.
        final View[] page = new View[1];
        LiveRooms.await(() -> {
            Fragment create = UiWait.fragment(live.panel.getSupportFragmentManager(), NewWishesCreateFragment.class);
            page[0] = create == null ? null : create.getView();
            return page[0] != null && UiWait.shows(page[0], live.panel.getString(R.string.new_reset_wishes));
        });
        UiWait.find(page[0], live.panel.getString(R.string.new_reset_wishes)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Screens.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), live.panel.getString(R.string.confirm));

        LiveRooms.await(() -> UiWait.shows(page[0], live.panel.getString(R.string.new_create_wishes)));
        assertEquals("true", earlier.get("closed"));
        assertTrue(page[0].findViewById(R.id.gift_num_input) != null);
    }

    /** The server lets wishes ask for up to 99 rockets, three wishes a list. */
    private void serverOffersARocketWish() {
        Map<String, Object> gift = new LinkedHashMap<>();
        gift.put("id", 5);
        gift.put("name", "rocket");
        gift.put("price", 10);
        Map<String, Object> picture = new LinkedHashMap<>();
        picture.put("cdn", "127.0.0.1");
        picture.put("url", "http://127.0.0.1:1/rocket.png");
        gift.put("picUrl", Collections.singletonList(picture));
        mApi.partner.wishGifts.add(gift);
        mApi.partner.wishConfig.put("wishGiftMaxCount", 99);
        mApi.partner.wishConfig.put("wishListMaxLength", 3);
        mApi.partner.wishConfig.put("wishDescMaxLength", 20);
    }

    @Test
    public void theStreamerSendsARedPacketIntoTheRoom() throws Exception {
        // The server lets this live send red packets; the streamer has 100 coins.
        mApi.partner.hasRedPack = true;
        mApi.payment.wallet("102").put("ksCoin", 100L);
        Live live = startLive();
        live.panel.findViewById(R.id.live_partner_red_packet_btn).performClick();
        final View[] send = new View[1];
        LiveRooms.await(() -> {
            send[0] = ShadowDialog.getLatestDialog() == null ? null : ShadowDialog.getLatestDialog().getWindow().getDecorView();
            // (the grades the server offers have arrived)
            return send[0] != null && send[0].findViewById(R.id.confirm_btn) != null
                    && send[0].findViewById(R.id.loading_layout).getVisibility() == View.GONE;
        });
        send[0].findViewById(R.id.first_coin_select_item_view).performClick();
        send[0].findViewById(R.id.confirm_btn).performClick();

        // The packet is paid from the coins, reaches the server and shows as the room's own packet.
        LiveRooms.await(() -> !mApi.live.redPacksSent.isEmpty());
        assertEquals(live.push.get("liveStreamId"), mApi.live.redPacksSent.get(0).get("liveStreamId"));
        assertEquals("10", mApi.live.redPacksSent.get(0).get("amount"));
        LiveRooms.await(() -> RedPacketManager.getInstance().myRedPackets.size() == 1);
        assertEquals(90L, ((Number) mApi.payment.wallet("102").get("ksCoin")).longValue());

        // Before it opens the button adds to it: the server's packet grows, and its pre-snatch dialog shows.
        live.panel.findViewById(R.id.live_partner_red_packet_btn).performClick();
        LiveRooms.await(() -> {
            send[0] = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            return send[0].findViewById(R.id.confirm_btn) != null && send[0].findViewById(R.id.loading_layout).getVisibility() == View.GONE;
        });
        assertEquals(live.panel.getString(R.string.current_red_packet_amount, 10L),
                ((TextView) send[0].findViewById(R.id.title_name_view)).getText().toString());
        send[0].findViewById(R.id.first_coin_select_item_view).performClick();
        send[0].findViewById(R.id.confirm_btn).performClick();
        LiveRooms.await(() -> "20".equals(mApi.live.redPacksSent.get(0).get("amount")));
        assertEquals(80L, ((Number) mApi.payment.wallet("102").get("ksCoin")).longValue());
        LiveRooms.await(() -> ShadowDialog.getLatestDialog() instanceof com.velbeno.plugin.redpacket.PreSnatchRedPacketDialog
                && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(20, RedPacketManager.getInstance().myRedPackets.get(0).mDou);
    }

    @Test
    public void theStreamerChoosesTheShopItemsTheLiveShows() throws Exception {
        Live live = startLive();
        mApi.partner.shopItems.add(shopItem("c1", "gaming mouse"));
        mApi.partner.shopItems.add(shopItem("c2", "headset"));
        moreMenu(live, R.string.my_shop);

        // The shop opens from the panel and lists the streamer's items from the server.
        final View[] shop = new View[1];
        LiveRooms.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Fragment fragment = UiWait.fragment(live.panel.getSupportFragmentManager(), LivePushShopFragment.class);
            shop[0] = fragment == null ? null : fragment.getView();
            return shop[0] != null && UiWait.shows(shop[0], "headset");
        });
        UiWait.itemOf(UiWait.find(shop[0], "headset")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shop[0].findViewById(R.id.live_shop_ok).performClick();

        String liveStreamId = live.push.get("liveStreamId");
        LiveRooms.await(() -> mApi.partner.chosenItems.containsKey(liveStreamId));
        assertEquals(Collections.singletonList("c2"), mApi.partner.chosenItems.get(liveStreamId));
    }

    @Test
    public void theLiveIsSharedToQqAsItStarts() throws Exception {
        // QQ is installed, so the prepare page offers it.
        PackageInfo qq = new PackageInfo();
        qq.packageName = TencentShare.QQ_PACKAGE_NAME;
        qq.versionCode = 200;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        Tencent.sQQInstalled = true;
        try {
            startLive(RuntimeEnvironment.getApplication().getString(R.string.qq_friends));
            Bundle shared = Tencent.sSharedParams.get(0);
            assertEquals(0, shared.getInt("cflag"));
            assertEquals(new File(GifshowApplication.filesDir, "background.jpg").getAbsolutePath(), shared.getString("imageLocalUrl"));
            assertTrue(shared.getString("targetUrl"), shared.getString("targetUrl").contains("102"));
        } finally {
            Tencent.sQQInstalled = false;
            Tencent.sSharedParams.clear();
        }
    }

    private static Map<String, Object> shopItem(String id, String title) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", id);
        item.put("title", title);
        item.put("displayPrice", "99.00");
        return item;
    }

    @Test
    public void theStreamerRunsAKShellBetAndPublishesItsAnswer() throws Exception {
        serverHoldsABetQuestion();
        Live live = startLive();

        // The bet page lists the streamer's questions; one is picked and the bet starts.
        live.panel.findViewById(R.id.live_partner_guess_btn).performClick();
        View select = awaitDialogShowing(live, LivePartnerSelectBetGuessQuestionFragment.class, "who wins the final");
        UiWait.itemOf(UiWait.find(select, "who wins the final")).performClick();
        select.findViewById(R.id.start_guess).performClick();
        LiveRooms.await(() -> UiWait.fragment(live.panel.getSupportFragmentManager(), LivePartnerSelectBetGuessQuestionFragment.class) == null);
        assertTrue((String) mApi.partner.bets.get(0).get("questions"), ((String) mApi.partner.bets.get(0).get("questions")).contains("\"31\""));

        // Sealed by hand, then red is announced as the answer.
        live.panel.findViewById(R.id.live_partner_guess_btn).performClick();
        View stats = awaitDialogShowing(live, LivePartnerBetGuessStatisticFragment.class, "who wins the final");
        stats.findViewById(R.id.cut_off).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Screens.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), live.panel.getString(R.string.confirm));
        View answer = awaitDialogShowing(live, LivePartnerBetGuessAnswerFragment.class, "red");
        assertEquals(Boolean.TRUE, mApi.partner.bets.get(0).get("sealed"));
        UiWait.find(answer, "red").performClick();
        answer.findViewById(R.id.submit_answer).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Screens.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), live.panel.getString(R.string.confirm));

        LiveRooms.await(() -> mApi.partner.bets.get(0).containsKey("rightOptions"));
        assertEquals("{\"1\":1}", mApi.partner.bets.get(0).get("rightOptions"));
    }

    @Test
    public void theStreamerWritesEditsAndDeletesABetQuestion() throws Exception {
        serverHoldsABetQuestion();
        Live live = startLive();
        live.panel.findViewById(R.id.live_partner_guess_btn).performClick();
        View select = awaitDialogShowing(live, LivePartnerSelectBetGuessQuestionFragment.class, "who wins the final");

        // A new question is submitted; the server keeps it under a new id and the list shows it as the server has it.
        select.findViewById(R.id.create_question).performClick();
        View create = awaitDialogShowing(live, LivePartnerBetEditQuestionFragment.class, live.panel.getString(R.string.create_question));
        ((EditText) create.findViewById(R.id.edit_title)).setText("first blood");
        ((EditText) create.findViewById(R.id.edit_option1)).setText("red");
        ((EditText) create.findViewById(R.id.edit_option2)).setText("blue");
        create.findViewById(R.id.submit_question).performClick();
        LiveRooms.await(() -> UiWait.shows(select, "first blood"));
        assertEquals(2, mApi.partner.betQuestions.size());
        Map<String, Object> written = mApi.partner.betQuestions.get(1);
        assertTrue(!"31".equals(written.get("questionId")) && !"0".equals(written.get("questionId")));

        // Its long-press menu edits it, then deletes it.
        questionMenu(live, select, "first blood", R.string.update_question);
        View update = awaitDialogShowing(live, LivePartnerBetEditQuestionFragment.class, live.panel.getString(R.string.update_question));
        ((EditText) update.findViewById(R.id.edit_title)).setText("first tower");
        update.findViewById(R.id.submit_question).performClick();
        LiveRooms.await(() -> UiWait.shows(select, "first tower"));
        assertEquals("first tower", written.get("title"));
        questionMenu(live, select, "first tower", R.string.delete_question);
        LiveRooms.await(() -> !UiWait.shows(select, "first tower"));
        assertEquals(1, mApi.partner.betQuestions.size());
        assertEquals("31", mApi.partner.betQuestions.get(0).get("questionId"));
    }

    /** Long-presses the question's row and picks the menu item. */
    private static void questionMenu(Live live, View list, String title, int item) {
        UiWait.itemOf(UiWait.find(list, title)).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        Screens.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), live.panel.getString(item));
    }

    /** The streamer's question "who wins the final", red (1) or blue (2). */
    private void serverHoldsABetQuestion() {
        Map<String, Object> question = new LinkedHashMap<>();
        question.put("questionId", "31");
        question.put("title", "who wins the final");
        Map<String, Object> red = new LinkedHashMap<>();
        red.put("optionId", "1");
        red.put("content", "red");
        Map<String, Object> blue = new LinkedHashMap<>();
        blue.put("optionId", "2");
        blue.put("content", "blue");
        question.put("options", java.util.Arrays.asList(red, blue));
        mApi.partner.betQuestions.add(question);
    }

    @Test
    public void theLiveStartMarksTheViewerCardsWithTheKeptAdminsKicksAndBlocks() throws Exception {
        mApi.server.addUser("101", "player1");
        mApi.server.addUser("103", "helper3");
        // player1 was blocked from the streamer's lives before; by the time the panel opens the server keeps
        // helper3 as this live's super admin and player1 as kicked from it.
        mApi.partner.blocks.put("102", new java.util.HashMap<>(Collections.singletonMap("101", System.currentTimeMillis())));
        Live live = startLive(null, liveStreamId -> {
            mApi.partner.assistants.put(liveStreamId, new CopyOnWriteArrayList<>(Collections.singletonList("103")));
            mApi.partner.superAssistants.put(liveStreamId, new CopyOnWriteArrayList<>(Collections.singletonList("103")));
            mApi.partner.kicked.put(liveStreamId, new CopyOnWriteArrayList<>(Collections.singletonList("101")));
        });
        comment(103, "helper3", "hi from helper3");
        comment(101, "player1", "hi from player1");

        View helper = viewerCard(live, "hi from helper3");
        assertTrue(helper.findViewById(R.id.manage_super_admin_wrapper).isSelected());
        assertTrue(!helper.findViewById(R.id.manage_admin_wrapper).isSelected() && helper.findViewById(R.id.kick_out_wrapper).isEnabled());
        ShadowDialog.getLatestDialog().cancel();
        View player = viewerCard(live, "hi from player1");
        assertTrue(player.findViewById(R.id.block_user_wrapper).isSelected());
        assertTrue(!player.findViewById(R.id.kick_out_wrapper).isEnabled() && !player.findViewById(R.id.manage_super_admin_wrapper).isSelected());
    }

    @Test
    public void aViewerBlockedFromTheirCardIsKickedListedAndUnblocked() throws Exception {
        mApi.server.addUser("101", "player1");
        Live live = startLive();
        String liveStreamId = live.push.get("liveStreamId");
        comment(101, "player1", "spam spam");
        viewerCard(live, "spam spam").findViewById(R.id.block_user_wrapper).performClick();

        // The server keeps the block and the kick that comes with it; room management lists the blocked viewer.
        LiveRooms.await(() -> mApi.partner.blocks.getOrDefault("102", Collections.emptyMap()).containsKey("101")
                && mApi.partner.kicked.getOrDefault(liveStreamId, Collections.emptyList()).contains("101"));
        moreMenu(live, R.string.room_manage);
        View manage = awaitDialogShowing(live, RoomManageDialogFragment.class, "player1");
        assertTrue(UiWait.shows(manage, live.panel.getString(R.string.live_block_operation_by_admin, "player2")));
        ShadowDialog.getLatestDialog().cancel();

        // The card shows the block and the kick; its block button lifts the block.
        View card = viewerCard(live, "spam spam");
        assertTrue(card.findViewById(R.id.block_user_wrapper).isSelected() && !card.findViewById(R.id.kick_out_wrapper).isEnabled());
        card.findViewById(R.id.block_user_wrapper).performClick();
        LiveRooms.await(() -> mApi.partner.blocks.get("102").isEmpty());
    }

    @Test
    public void theStreamersBlockedWordsAreKeptUnderTheStreamer() throws Exception {
        // A word the streamer blocked earlier, in the list the room's admins read by the streamer's id.
        mApi.liveAudience.words("102").add("cheat");
        Live live = startLive();
        View page = blockedWords(live, "cheat");
        ((EditText) page.findViewById(R.id.editor)).setText("spam");
        page.findViewById(R.id.add_button).performClick();
        LiveRooms.await(() -> mApi.liveAudience.words("102").contains("spam"));
        UiWait.itemOf(UiWait.find(page, "cheat")).findViewById(R.id.tag_remove).performClick();
        LiveRooms.await(() -> !mApi.liveAudience.words("102").contains("cheat") && !UiWait.shows(page, "cheat"));
        ShadowDialog.getLatestDialog().cancel();

        // Opened again, the page shows the words the server kept.
        View again = blockedWords(live, "spam");
        assertTrue(!UiWait.shows(again, "cheat"));
    }

    /**
     * Taps the panel's more button, then the menu's item. A frame passes first, as on a phone, so that
     * ButterKnife's click guard, which an earlier tap shuts until the main thread runs, is open again.
     */
    private static void moreMenu(Live live, int item) {
        shadowOf(Looper.getMainLooper()).idle();
        live.panel.findViewById(R.id.live_partner_more_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Screens.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), live.panel.getString(item));
    }

    /** Opens the blocked words from the panel's more menu; returns the page once it shows word. */
    private static View blockedWords(Live live, String word) throws Exception {
        moreMenu(live, R.string.sensitive_word);
        return awaitDialogShowing(live, LivePartnerSensitiveWordsFragment.class, word);
    }

    /** A comment of this viewer's arrives in the live's room. */
    private void comment(long userId, String userName, String text) {
        LiveStreamMessages.CommentFeed comment = new LiveStreamMessages.CommentFeed();
        comment.id = text;
        comment.content = text;
        comment.user = new LiveStreamMessages.UserInfo();
        comment.user.userId = userId;
        comment.user.userName = userName;
        LiveStreamMessages.SCFeedPush push = new LiveStreamMessages.SCFeedPush();
        push.commentFeeds = new LiveStreamMessages.CommentFeed[] {comment};
        mLive.push(push);
    }

    /** Taps the comment in the panel's messages and returns the viewer card it opens. */
    private static View viewerCard(Live live, String text) throws Exception {
        RecyclerView messages = live.panel.findViewById(R.id.message_list);
        final View[] row = new View[1];
        LiveRooms.await(() -> {
            for (int i = 0; i < messages.getChildCount(); i++) {
                if (((TextView) messages.getChildAt(i)).getText().toString().contains(text)) {
                    row[0] = messages.getChildAt(i);
                }
            }
            return row[0] != null && UiWait.fragment(live.panel.getSupportFragmentManager(), LivePartnerProfileFragment.class) == null;
        });
        row[0].performClick();
        final View[] card = new View[1];
        LiveRooms.await(() -> {
            Fragment profile = UiWait.fragment(live.panel.getSupportFragmentManager(), LivePartnerProfileFragment.class);
            card[0] = profile == null ? null : profile.getView();
            return card[0] != null;
        });
        return card[0];
    }

    /** The view of the panel's dialog fragment of this type once it shows text. */
    private static View awaitDialogShowing(Live live, Class<?> type, String text) throws Exception {
        final View[] view = new View[1];
        LiveRooms.await(() -> {
            Fragment fragment = UiWait.fragment(live.panel.getSupportFragmentManager(), type);
            view[0] = fragment == null ? null : fragment.getView();
            return view[0] != null && UiWait.shows(view[0], text);
        });
        return view[0];
    }

    /** A started live: the push the server got, the control panel and the push service. */
    private static final class Live {
        Map<String, String> push;
        ActivityController<LiveStreamActivity> panelController;
        LiveStreamActivity panel;
        LiveStreamService service;
    }

    private Live startLive() throws Exception {
        return startLive(null, null);
    }

    private Live startLive(String shareTo) throws Exception {
        return startLive(shareTo, null);
    }

    /**
     * Logs a streamer in, prepares a landscape HD live from the streamer home (shared to the platform
     * named shareTo, if given) and starts it up to the room's push; onPush, if given, gets the live stream id the
     * server handed out before the control panel opens.
     */
    private Live startLive(String shareTo, java.util.function.Consumer<String> onPush) throws Exception {
        Live live = new Live();
        PrepareLiveActiivty prepare = openPrepare();

        ((EditText) prepare.findViewById(R.id.live_partner_title_editor)).setText("evening ranked games");
        prepare.findViewById(R.id.live_partner_hd).performClick();
        // The game is picked from the server's game list (orientation left to the streamer).
        Map<String, Object> game = new LinkedHashMap<>();
        game.put("id", 7);
        game.put("name", "game7");
        game.put("orientationType", 0);
        mApi.partner.games.add(game);
        prepare.findViewById(R.id.choose_game_wrapper).performClick();
        ShadowActivity.IntentForResult chooseGame = shadowOf(prepare).getNextStartedActivityForResult();
        ChooseGameLabelActivity chooser = Robolectric.buildActivity(ChooseGameLabelActivity.class, chooseGame.intent).setup().get();
        View grid = chooser.findViewById(R.id.game_label_list);
        LiveRooms.await(() -> UiWait.shows(grid, "game7") && UiWait.shows(grid, "Other"));
        UiWait.itemOf(UiWait.find(grid, "game7")).performClick();
        assertTrue(chooser.isFinishing());
        shadowOf(prepare).receiveResult(chooseGame.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        // (the buttons take one click per main-loop turn)
        shadowOf(Looper.getMainLooper()).idle();
        if (shareTo != null) {
            ViewGroup targets = prepare.findViewById(R.id.share_list);
            for (int i = 0; i < targets.getChildCount(); i++) {
                if (shareTo.contentEquals(targets.getChildAt(i).getContentDescription())) {
                    targets.getChildAt(i).performClick();
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
        }

        prepare.findViewById(R.id.start_live_btn).performClick();
        // The game leaves the orientation to the streamer: landscape.
        clickListItem(R.string.live_partner_landscape);
        ShadowActivity.IntentForResult capture = shadowOf(prepare).getNextStartedActivityForResult();
        // The system's capture screen grants a projection token.
        Bundle grant = new Bundle();
        grant.putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", new Binder());
        shadowOf(prepare).receiveResult(capture.intent, Activity.RESULT_OK, new Intent().putExtras(grant));

        LiveRooms.await(() -> !mApi.partner.pushes.isEmpty());
        live.push = mApi.partner.pushes.get(0);
        if (onPush != null) {
            onPush.accept(live.push.get("liveStreamId"));
        }

        // Once the push is set up the page opens the live's control panel.
        final Intent[] liveIntent = new Intent[1];
        LiveRooms.await(() -> {
            Intent next = shadowOf(prepare).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && LiveStreamActivity.class.getName().equals(next.getComponent().getClassName())) {
                liveIntent[0] = next;
            }
            return liveIntent[0] != null;
        });
        // The panel binds the push service it starts: the system hands it that service's binder.
        ServiceController<LiveStreamService> service = Robolectric.buildService(LiveStreamService.class).create();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LiveStreamService.class),
                service.get().onBind(null));
        live.panelController = Robolectric.buildActivity(LiveStreamActivity.class, liveIntent[0]).setup();
        live.panel = live.panelController.get();
        // The panel starts the push service, which pushes and joins the live's room.
        final Intent[] serviceIntent = new Intent[1];
        LiveRooms.await(() -> {
            Intent next = shadowOf(app).getNextStartedService();
            if (next != null && LiveStreamService.class.getName().equals(next.getComponent().getClassName())) {
                serviceIntent[0] = next;
            }
            return serviceIntent[0] != null;
        });
        live.service = service.withIntent(serviceIntent[0]).startCommand(0, 1).get();

        LiveStreamMessages.CSEnterRoom enter = LiveRooms.awaitEnter(mLive);
        assertEquals(live.push.get("liveStreamId"), enter.liveStreamId);
        assertTrue(enter.isAuthor);
        // The room took its author: the push engine streams.
        LiveRooms.await(() -> Arya.getInstance().getNetState() == 10);
        return live;
    }

    /** Logs a streamer in and opens the prepare page from the streamer home. */
    private PrepareLiveActiivty openPrepare() throws Exception {
        mApi.server.addUser("102", "player2");
        ApiStubServer.Session session = mApi.server.login("102");
        GifshowApplication.currentUser.setId("102").setName("player2").setToken(session.token).setTokenClientSalt(session.clientSalt);
        // The live entry found the user may stream, and the cover picked last time is kept.
        AppSettings.setLiveStreamStatus(LiveStreamStatus.AVAILABLE);
        writeCover(new File(GifshowApplication.filesDir, "background.jpg"));

        LivePartnerHomeActivity home = Robolectric.buildActivity(LivePartnerHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LivePartnerHomeActivity.class)).setup().get();
        home.findViewById(R.id.prepare_btn).performClick();
        return Robolectric.buildActivity(PrepareLiveActiivty.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /** Clicks the row of the menu dialog showing textRes. */
    private static void clickListItem(int textRes) {
        String text = RuntimeEnvironment.getApplication().getString(textRes);
        View row = findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        assertTrue("no item " + text, row != null);
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A noisy picture, so that its JPEG is well above the prepare page's 5000-byte minimum. */
    private static void writeCover(File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888);
        Random random = new Random(7);
        for (int y = 0; y < 640; y++) {
            for (int x = 0; x < 360; x++) {
                bitmap.setPixel(x, y, 0xFF000000 | random.nextInt(0xFFFFFF));
            }
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}
