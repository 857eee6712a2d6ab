/*
 * Drives the log-upload path end to end under Robolectric. One link stub server and one upload
 * receiver are started once for the class, and the receiver's address goes into a system property.
 * Each test starts a fresh app bound to that link. The test signs a user in, waits until the link
 * has registered that user, and pushes the command. It then checks what the receiver got and that
 * the log file is released afterwards.
 */
package com.velbeno.gifshow.message;

import static com.velbeno.gifshow.message.PrivateChatTest.waitFor;
import static com.velbeno.video.proxy.HttpProxyCacheServerTest.holdsOpen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.kwai.chat.kwailink.service.LinkTestSupport;
import com.kwai.chat.kwailink.session.PacketDispatcher;
import com.kwai.chat.sdk.logreport.config.LogReportConfig;
import com.kwai.chat.sdk.model.EventDispatcher;
import com.kwai.chat.stub.ImLinkStubServer;
import com.kwai.chat.stub.LogUploadStubServer;
import com.velbeno.gifshow.TestApi;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;

/**
 * The log-upload signal from the app's start: the signed-in user's link gets the server's
 * "uploadlog" command and the message SDK uploads its zipped log to the upload stand-in
 * (-Dkwailink.upload).
 */
@RunWith(RobolectricTestRunner.class)
public class LogUploadSignalTest {
  private static ImLinkStubServer sLink;
  private static LogUploadStubServer sReceiver;
  private TestApi mApi;

  @BeforeClass
  public static void startServers() throws Exception {
    sLink = LinkTestSupport.startServer();
    sReceiver = new LogUploadStubServer();
    sReceiver.start(0);
    // The property is set here in class setup, so it exists before any test starts the app and its
    // message SDK.
    System.setProperty("kwailink.upload", sReceiver.url());
  }

  @AfterClass
  public static void stopServers() {
    // Clearing the property before stopping the receiver keeps later test classes in the same JVM
    // from inheriting this receiver's address.
    System.clearProperty("kwailink.upload");
    sReceiver.stop();
    LinkTestSupport.stopServer(sLink);
  }

  @Before
  public void setUp() throws Exception {
    mApi = TestApi.start(RuntimeEnvironment.getApplication());
    mApi.messages.useLink(sLink);
    LinkTestSupport.awaitStart();
  }

  @After
  public void tearDown() {
    mApi.stop();
  }

  @Test
  public void serverSignalMakesTheSdkUploadItsLog() throws Exception {
    PrivateChatTest.signIn(mApi, 521L);
    // The push below is addressed by user id, so it needs exactly one registered connection for
    // user 521 to land on.
    waitFor(() -> EventDispatcher.isConnected() && sLink.registeredConnections(521L) == 1);

    sLink.push(521L, PacketDispatcher.TOPIC_PUSH_NOTIFIER,
        "{\"action\":\"uploadlog\",\"extraData\":\"u-1\"}".getBytes(StandardCharsets.UTF_8), null);

    // Exactly one upload is expected; a second one would also fail this wait until the deadline.
    waitFor(() -> sReceiver.uploads.size() == 1);
    LogUploadStubServer.Upload upload = sReceiver.uploads.get(0);
    assertTrue(upload.body.length > 0);
    // The cookie is the failure message, so a mismatch prints what was actually sent.
    assertTrue(upload.cookie, upload.cookie.contains("userId=521"));
    // Both bytes are masked with 0xFF before combining, so a negative byte does not sign-extend.
    // For the ZIP signature, 0x50 and 0x4B give (0x50 << 8) | 0x4B = 0x504B.
    assertEquals(0x504B, ((upload.body[0] & 0xFF) << 8) | (upload.body[1] & 0xFF));
    // once sent, the SDK holds the log file open no longer
    String log = new File(LogReportConfig.getInstance().getLogFilePath()).getCanonicalPath();
    // The canonical path resolves links and relative parts, so the open-file check compares one
    // stable form of the path.
    waitFor(() -> !holdsOpen(log));
  }
}
