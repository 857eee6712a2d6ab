/*
 * Checks two things: a video file in the user cache dir is listed on the local videos page opened
 * from the streamer home, and publishing it sends a share intent to a package registered with the
 * shadow package manager. setUp starts the stub API and grants write access to external storage.
 * The test writes the file and registers an activity with a video send filter. It then goes from
 * the home to my videos, opens the item's more menu, taps publish, and inspects the recorded
 * intent.
 */
package com.kwai.livepartner.live;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.kwai.livepartner.live.activity.LivePartnerHomeActivity;
import com.kwai.livepartner.live.activity.LocalVideosActivity;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.TestApi;
import com.velbeno.gifshow.login.Screens;
import com.velbeno.gifshow.stub.ApiStubServer;
import com.velbeno.gifshow.util.FileCacheUtils;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

/** The streamer's recorded videos, opened from the streamer home, and one published to the video app. */
@RunWith(RobolectricTestRunner.class)
public class LivePartnerLocalVideosTest {
    private TestApi mApi;

    @Before
    public void setUp() throws Exception {
        mApi = TestApi.start(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
    }

    @After
    public void tearDown() {
        mApi.stop();
    }

    @Test
    public void aRecordedVideoIsListedAndPublishedToTheVideoApp() throws Exception {
        mApi.server.addUser("102", "player2");
        ApiStubServer.Session session = mApi.server.login("102");
        GifshowApplication.currentUser.setId("102").setName("player2").setToken(session.token).setTokenClientSalt(session.clientSalt);
        // A screen recording the streamer made earlier.
        File video = new File(FileCacheUtils.getUserCacheDir(), "ranked-game.mp4");
        // 4096 zero bytes; the test asserts only on the file's name and path.
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[4096]);
        }
        // The video app is installed and takes shared videos.
        ComponentName app = new ComponentName("com.smile.gifmaker", "com.smile.gifmaker.ShareActivity");
        // The filter matches ACTION_SEND with the default category and any video type, so a video
        // share resolves to that activity.
        IntentFilter takesVideos = new IntentFilter(Intent.ACTION_SEND);
        takesVideos.addCategory(Intent.CATEGORY_DEFAULT);
        takesVideos.addDataType("video/*");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // Registers the activity first, then the filter that makes it take video sends.
        packages.addActivityIfNotPresent(app);
        packages.addIntentFilterForActivity(app, takesVideos);

        LivePartnerHomeActivity home = Robolectric.buildActivity(LivePartnerHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LivePartnerHomeActivity.class)).setup().get();
        Screens.clickText(home, home.getString(R.string.my_video));
        LocalVideosActivity videos = Screens.open(home, LocalVideosActivity.class);

        // The list is looked up on each poll because it may not exist yet; exactly one child means
        // only this recording was found.
        Screens.await("the recording to be listed", () -> {
            RecyclerView list = videos.findViewById(R.id.video_list);
            return list != null && list.getChildCount() == 1;
        });
        RecyclerView list = videos.findViewById(R.id.video_list);
        assertEquals("ranked-game.mp4", ((TextView) list.getChildAt(0).findViewById(R.id.video_name)).getText().toString());
        // The more button opens a dialog, and its publish entry is clicked through the latest
        // dialog's window.
        list.getChildAt(0).findViewById(R.id.video_more).performClick();
        Screens.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                videos.getString(R.string.live_partner_publish_to_kwai));

        // One-element array, so the lambda can keep the intent it finds.
        Intent[] sent = new Intent[1];
        Screens.await("the video to be shared", () -> {
            // Takes started intents one at a time and ignores any that are not sends, until a send
            // turns up.
            Intent next = shadowOf(videos).getNextStartedActivity();
            if (next != null && Intent.ACTION_SEND.equals(next.getAction())) {
                sent[0] = next;
            }
            return sent[0] != null;
        });
        assertEquals("com.smile.gifmaker", sent[0].getPackage());
        // The share marks where it came from with this extra.
        assertEquals("GameZone", sent[0].getStringExtra("shareFromOtherApp"));
        Uri stream = sent[0].getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream Uri's path is the file written above.
        assertEquals(video.getAbsolutePath(), stream.getPath());
    }
}
