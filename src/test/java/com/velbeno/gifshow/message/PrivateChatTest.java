package com.velbeno.gifshow.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.proto.ImMessage;
import com.kwai.chat.kwailink.service.LinkTestSupport;
import com.kwai.chat.sdk.client.MessageSDKClient;
import com.kwai.chat.sdk.internal.db.MessageEntity;
import com.kwai.chat.sdk.model.EventDispatcher;
import com.kwai.chat.sdk.model.SignalManager;
import com.kwai.chat.stub.ImLinkStubServer;
import com.kwai.imsdk.BooleanCallback;
import com.kwai.imsdk.KwaiIMManager;
import com.kwai.imsdk.message.TextMessage;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.TestApi;
import com.velbeno.gifshow.events.LoginEvent;
import com.velbeno.gifshow.stub.ApiStubServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Private chat from the app's start: a user signs in, the app fetches the IM token from the API
 * stand-in and its message SDK logs in to the IM link stand-in (pointed at by -Dkwailink.server),
 * then sends and receives texts.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivateChatTest {
  private static ImLinkStubServer sLink;
  private TestApi mApi;

  @BeforeClass
  public static void startLink() throws Exception {
    sLink = LinkTestSupport.startServer();
  }

  @AfterClass
  public static void stopLink() {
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

  /** Signing in logs the message SDK in to the link with the token the API issued. */
  @Test
  public void signingInLogsTheMessageSdkInToTheLink() throws Exception {
    signIn(501L);

    waitFor(() -> EventDispatcher.isConnected() && sLink.registeredConnections(501L) == 1);
    assertEquals("501", SignalManager.getInstance().getUserInfo().key);
  }

  /** A text another user writes arrives in the chat; the text sent back reaches that user. */
  @Test
  public void receivesATextAndSendsOneBack() throws Exception {
    signIn(511L);
    waitFor(() -> EventDispatcher.isConnected() && sLink.registeredConnections(511L) == 1);
    ImMessage.Text text = new ImMessage.Text();
    text.text = "hi";

    sLink.addMessage(512L, 511L, 0, MessageNano.toByteArray(text));

    waitFor(() -> !MessageSDKClient.getLocalMessagesAsc("512", 0, -1, 0, 10).isEmpty());
    MessageEntity received = MessageSDKClient.getLocalMessagesAsc("512", 0, -1, 0, 10).get(0);
    assertEquals("hi", ImMessage.Text.parseFrom(received.getContent()).text);

    text.text = "hello back";
    MessageEntity reply = new MessageEntity(1L);
    reply.setTarget("512");
    reply.setText(text.text);
    reply.setContentBytes(MessageNano.toByteArray(text));
    final boolean[] sent = new boolean[2];
    KwaiIMManager.sendMessage(new TextMessage(reply), new BooleanCallback() {
      @Override
      public void onSuccess() {
        sent[0] = true;
      }

      @Override
      public void onFailure() {
        sent[1] = true;
      }
    });
    waitFor(() -> sent[0] || sent[1]);
    assertTrue(sent[0]);
    List<ImMessage.Message> chat = sLink.messages(512L, 511L);
    assertEquals("hello back", ImMessage.Text.parseFrom(chat.get(chat.size() - 1).content).text);
  }

  /** The user signs in as a login ends: the user's session stored, then the login event. */
  private void signIn(long uid) {
    signIn(mApi, uid);
  }

  static void signIn(TestApi api, long uid) {
    String id = String.valueOf(uid);
    api.server.addUser(id, "user" + id).put("passToken", "pass-" + id);
    ApiStubServer.Session session = api.server.login(id);
    GifshowApplication.currentUser.startEdit().setId(id).setName("user" + id).setToken(session.token)
        .setTokenClientSalt(session.clientSalt).setPassToken("pass-" + id).setSid("gzone").commitChanges();
    EventBus.getDefault().post(new LoginEvent());
  }

  /** Runs the main looper with the clock moving on until the condition holds. */
  static void waitFor(Callable<Boolean> condition) throws Exception {
    long deadline = System.currentTimeMillis() + 20000;
    while (!condition.call()) {
      if (System.currentTimeMillis() > deadline) {
        throw new AssertionError("condition not reached in time");
      }
      shadowOf(Looper.getMainLooper()).idle();
      ShadowSystemClock.advanceBy(Duration.ofMillis(100));
      Thread.sleep(50);
    }
  }
}
