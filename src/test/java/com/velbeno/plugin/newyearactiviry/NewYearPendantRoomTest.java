/*
 * Checks that a campaign flag set in the home feed's response reaches a live room. The home
 * activity loads the feed, and the test waits until the flag shows in AppPreferences. Only then
 * does it open a room through LiveRooms, find the pendant, click it and read the page it starts.
 */
package com.velbeno.plugin.newyearactiviry;

import static com.velbeno.plugin.live.LiveRooms.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.HomeActivity;
import com.velbeno.plugin.live.LivePlayFragment;
import com.velbeno.plugin.live.LiveRooms;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The New Year campaign pendant: the home's live feed tells the campaign is on, and a live room
 * then shows its pendant, which opens the campaign's page.
 */
@RunWith(RobolectricTestRunner.class)
public class NewYearPendantRoomTest {
    @Rule
    public final LiveRooms.Servers servers = new LiveRooms.Servers();

    @Test
    public void theCampaignFromTheHomeFeedShowsItsPendantInTheRoom() throws Exception {
        // These entries go into the feed response, so they must be in place before HomeActivity is
        // built and loads the feed.
        servers.api.feeds.campaign.put("duringSpringFestival2019Campaign", true);
        servers.api.feeds.campaign.put("campaignGuidePictureUrl", "http://127.0.0.1/campaign.png");
        servers.api.feeds.campaign.put("campaignGuidePageUrl", "http://127.0.0.1/campaign.html");
        Robolectric.buildActivity(HomeActivity.class).setup();
        // The room reads the preference when it opens, so the test waits here for the flag to be
        // set before opening one.
        await(AppPreferences::isDuringSpringFestival2019Campaign);

        LivePlayFragment room = LiveRooms.openRoom(servers.api, servers.live);
        View pendant = room.livePresenterContext.pendantLayoutManager.findByTag(1);
        assertEquals(View.VISIBLE, pendant.getVisibility());
        pendant.performClick();
        // Clicking the pendant starts a web page, and its intent carries the guide page URL under
        // the "web_url" extra.
        Intent page = shadowOf(room.getActivity()).getNextStartedActivity();
        assertEquals("http://127.0.0.1/campaign.html", page.getStringExtra("web_url"));
    }
}
