/*
 * Checks that starting a recording from the recorder settings dialog on the streamer home starts
 * the record float service, carrying the capture grant, once the screen capture request is
 * answered. setUp grants audio, camera and storage permissions and reports overlay drawing as
 * allowed. The test shows the dialog itself and idles the main looper after each step so queued UI
 * work runs. It then answers the capture request with a projection binder and polls the started
 * services.
 */
package com.kwai.livepartner.live;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Looper;

import com.kwai.android.gzone.R;
import com.kwai.livepartner.live.activity.LivePartnerHomeActivity;
import com.kwai.livepartner.live.fragment.RecorderSettingsFragment;
import com.kwai.livepartner.live.service.RecordFloatService;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;

/** Starting a screen recording from the streamer home's recorder settings. */
@RunWith(RobolectricTestRunner.class)
public class LivePartnerRecordScreenTest {
    private TestApi mApi;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        mApi = TestApi.start(app);
        shadowOf(app).grantPermissions("android.permission.RECORD_AUDIO", "android.permission.CAMERA",
                "android.permission.WRITE_EXTERNAL_STORAGE");
        // Reports overlay drawing as allowed, which the float window's service relies on here.
        ShadowSettings.setCanDrawOverlays(true);
    }

    @After
    public void tearDown() {
        mApi.stop();
    }

    @Test
    public void theCaptureGrantStartsTheRecordingFloatWindow() throws Exception {
        mApi.server.addUser("102", "player2");
        ApiStubServer.Session session = mApi.server.login("102");
        GifshowApplication.currentUser.setId("102").setName("player2").setToken(session.token).setTokenClientSalt(session.clientSalt);
        LivePartnerHomeActivity home = Robolectric.buildActivity(LivePartnerHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LivePartnerHomeActivity.class)).setup().get();
        // (as the home's recorder entry opens it)
        RecorderSettingsFragment settings = new RecorderSettingsFragment();
        // The idle that follows lets the dialog create its view before getView is used.
        settings.show(home.getSupportFragmentManager(), "recorder_setting");
        shadowOf(Looper.getMainLooper()).idle();

        // Idling after the click lets its handlers finish before the capture request is read.
        settings.getView().findViewById(R.id.start_record).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The click asks for capture by result. The answer carries a binder under the media
        // projection extra key, as a real grant does.
        ShadowActivity.IntentForResult capture = shadowOf(home).getNextStartedActivityForResult();
        Bundle grant = new Bundle();
        grant.putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", new Binder());
        shadowOf(home).receiveResult(capture.intent, Activity.RESULT_OK, new Intent().putExtras(grant));

        // The home steps aside and the recorder's float window service gets the grant.
        final Intent[] started = new Intent[1];
        // Takes the app's started services one at a time, skipping others, until the record float
        // service shows up.
        Screens.await("the float window service", () -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (next != null && RecordFloatService.class.getName().equals(next.getComponent().getClassName())) {
                started[0] = next;
            }
            return started[0] != null;
        });
        // The service intent carries the whole result intent under key_result; the test checks
        // that its binder is present.
        Intent forwarded = started[0].getParcelableExtra("key_result");
        assertNotNull(forwarded.getExtras().getBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION"));
    }
}
