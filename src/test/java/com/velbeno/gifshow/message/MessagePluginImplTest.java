/*
 * Checks that one call to MessagePluginImpl.init configures shared singletons from the app's
 * static fields: the IM core's config, the link's client info and the signal manager. These
 * singletons and statics outlive a single test, so tearDown resets the channel name. Setting the
 * channel to "test" switches the config to the test environment and marks the user info as
 * staging.
 */
package com.velbeno.gifshow.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.kwai.chat.kwailink.base.AppContext;
import com.kwai.chat.kwailink.service.LinkTestSupport;
import com.kwai.chat.sdk.model.SignalManager;
import com.kwai.imsdk.KwaiIMConfig;
import com.kwai.imsdk.internal.ConnectionStateListener;
import com.kwai.imsdk.internal.ImCore;
import com.velbeno.gifshow.GifshowApplication;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The messages plugin's start: the IM SDK and its link set up for the app, on the release or the
 * test servers as the channel says (the link itself goes to this machine: -Dkwailink.server).
 * Nothing connects here.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagePluginImplTest {

  @After
  public void tearDown() {
    // Without this reset, the "test" channel set by one test would carry into the next and flip
    // its environment.
    GifshowApplication.channelName = "UNKNOWN";
  }

  @Test
  public void initSetsTheSdkUpForTheReleaseServers() throws Exception {
    // The link service must be up before init, because init also configures the link's client
    // info.
    LinkTestSupport.awaitStart();
    // The device id is read during init, so it has to be set before the call to show up in both
    // configs.
    GifshowApplication.deviceIdentifier = "device-1";
    new MessagePluginImpl().init();

    KwaiIMConfig config = ImCore.getInstance().config;
    assertEquals(21, config.appId);
    assertEquals(new HashSet<>(Arrays.asList(0, 1, 2, 5)), config.messageTypes);
    assertEquals("device-1", config.deviceId);
    assertFalse(config.testEnv);
    // The same app id and device id must reach the link's client info as well as the IM config.
    assertEquals(21, AppContext.getClientInfo().getAppId());
    assertEquals("device-1", AppContext.getClientInfo().getDeviceId());
    assertFalse(SignalManager.getInstance().getUserInfo().staging);
    assertTrue(SignalManager.getInstance().clientListener instanceof ConnectionStateListener);
  }

  @Test
  public void aTestChannelUsesTheTestServers() throws Exception {
    LinkTestSupport.awaitStart();
    GifshowApplication.channelName = "test";
    new MessagePluginImpl().init();

    assertTrue(ImCore.getInstance().config.testEnv);
    // In addition to the flag, the core must report itself ready after init on the test servers.
    assertTrue(ImCore.getInstance().isReady());
    assertTrue(SignalManager.getInstance().getUserInfo().staging);
  }
}
