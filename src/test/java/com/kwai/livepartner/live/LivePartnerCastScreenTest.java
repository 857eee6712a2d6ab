/*
 * Runs the screen cast flow end to end under Robolectric, against a stub API server and a stub
 * cast peer. setUp starts both and grants audio and camera permissions. The test logs a user in
 * and turns casting on through the startup config. It then walks the screens in order: home, QR
 * scan, the prepare page, the screen capture grant, and the cast page bound to the cast service.
 * It passes when the peer has seen a connection and the push engine names the peer as its host.
 */
package com.kwai.livepartner.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.view.View;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.kwai.android.gzone.R;
import com.kwai.livepartner.live.activity.CastScreenActivity;
import com.kwai.livepartner.live.activity.CastScreenPrepareActivity;
import com.kwai.livepartner.live.activity.LivePartnerHomeActivity;
import com.kwai.livepartner.live.activity.QRCodeScanActivity;
import com.kwai.livepartner.live.service.CastScreenService;
import com.kwai.livepartner.stub.CastScreenPeerStub;
import com.kwai.video.arya.Arya;
import com.kwai.livepartner.live.util.LivePartnerPrefs;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.TestApi;
import com.velbeno.gifshow.login.Screens;
import com.velbeno.gifshow.stub.ApiStubServer;
import com.velbeno.gifshow.util.config.ConfigHelper;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** Casting the screen to a PC on the LAN from the QR code it shows (the push engine's log is instrumented, as in LivePushStartTest). */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.kwai.video.arya.utils")
public class LivePartnerCastScreenTest {
    /**
     * Started per test in setUp and stopped in tearDown.
     */
    private TestApi mApi;
    /**
     * Stub peer whose host and port go into the scanned code; its connection count shows whether
     * the phone reached it.
     */
    private CastScreenPeerStub mPeer;

    @Before
    public void setUp() throws Exception {
        mApi = TestApi.start(RuntimeEnvironment.getApplication());
        mPeer = CastScreenPeerStub.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECORD_AUDIO",
                "android.permission.CAMERA");
    }

    @After
    public void tearDown() {
        mPeer.stop();
        mApi.stop();
    }

    @Test
    public void theScannedPcIsReachedAndTheScreenStreamsToIt() throws Exception {
        mApi.server.addUser("102", "player2");
        ApiStubServer.Session session = mApi.server.login("102");
        // Sets the current user from the stub session's token and client salt, so the app's
        // requests go out as this logged-in user.
        GifshowApplication.currentUser.setId("102").setName("player2").setToken(session.token).setTokenClientSalt(session.clientSalt);
        // The server's startup config leaves casting on.
        mApi.friends.startupConfig.put("liveMateConfig", Collections.singletonMap("disableScreenCast", false));
        ConfigHelper.refreshConfig();
        // Proceeds only once the force-enable preference reads false, which is how the test sees
        // that the refreshed config has been applied.
        Screens.await("the startup config", () -> !LivePartnerPrefs.isForceEnableCastScreen());
        LivePartnerHomeActivity home = Robolectric.buildActivity(LivePartnerHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LivePartnerHomeActivity.class)).setup().get();

        // Opens the scan page through the home item's label.
        Screens.clickText(home, home.getString(R.string.live_partner_video_scan));
        QRCodeScanActivity scan = Screens.open(home, QRCodeScanActivity.class);
        // The PC's code names its address; without a session id the phone streams straight to it.
        ((ZXingView) scan.findViewById(R.id.zxingview)).onCodeDecoded(
                "https://cast.local/?ip=" + mPeer.host() + "&port=" + mPeer.port());
        // The decoded address makes the scan page start the prepare page.
        CastScreenPrepareActivity prepare = Screens.open(scan, CastScreenPrepareActivity.class);

        Screens.click(prepare, R.id.live_partner_cast_screen);
        // Tapping cast asks for screen capture by result. The test answers in place of the system
        // dialog with a grant bundle that carries a binder under the media projection extra key.
        ShadowActivity.IntentForResult capture = shadowOf(prepare).getNextStartedActivityForResult();
        Bundle grant = new Bundle();
        grant.putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", new Binder());
        // RESULT_OK with that grant lets the prepare page start the cast page.
        shadowOf(prepare).receiveResult(capture.intent, Activity.RESULT_OK, new Intent().putExtras(grant));

        // The cast page binds the cast service: the system hands it that service's binder.
        Intent cast = Screens.started(prepare, CastScreenActivity.class);
        // Builds the service from the cast page's own extras, so it receives what the page was
        // given.
        ServiceController<CastScreenService> service = Robolectric.buildService(CastScreenService.class,
                new Intent().putExtras(cast.getExtras())).create();
        Application app = RuntimeEnvironment.getApplication();
        // From here on, Robolectric hands back this binder for a bindService call to that
        // component. It must be registered before the page is set up below.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CastScreenService.class),
                service.get().onBind(service.getIntent()));
        CastScreenActivity page = Robolectric.buildActivity(CastScreenActivity.class, cast).setup().get();

        // Waits until the success container is visible.
        Screens.await("the cast to connect", () -> page.findViewById(R.id.container_success).getVisibility() == View.VISIBLE);
        assertTrue(mPeer.connections() > 0);
        // The push engine's QoS reports the peer's host as its RTMP host IP, so the stream went to
        // the scanned address.
        assertEquals(mPeer.host(), Arya.getInstance().getQosInfo().getRtmpHostIP());
        assertEquals(10, Arya.getInstance().getNetState());
    }
}
