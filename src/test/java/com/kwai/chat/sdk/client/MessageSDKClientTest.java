package com.kwai.chat.sdk.client;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.proto.ImMessage;
import com.kwai.chat.kwailink.service.LinkTestSupport;
import com.kwai.chat.sdk.internal.conversation.MessageManager;
import com.kwai.chat.sdk.internal.db.MessageEntity;
import com.kwai.chat.sdk.internal.db.Session;
import com.kwai.chat.sdk.model.EventDispatcher;
import com.kwai.chat.sdk.model.SignalManager;
import com.kwai.chat.stub.ImLinkStubServer;
import com.kwai.imsdk.BooleanCallback;
import com.kwai.imsdk.KwaiIMManager;
import com.kwai.imsdk.message.TextMessage;
import com.velbeno.gifshow.plugin.impl.message.MessagePlugin;
import com.velbeno.utility.impl.ImplRegistry;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class MessageSDKClientTest {
    private static ImLinkStubServer sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = LinkTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        LinkTestSupport.stopServer(sServer);
    }

    /**
     * The message SDK logs in with the user id and the token the server issued: its signal
     * manager binds the link service, logs the account in, and reports the link online once the
     * server has registered the user.
     */
    @Test
    public void logsInWithTokenAndGoesOnline() throws Exception {
        login(42L);

        assertEquals(1, sServer.registeredConnections(42L));
        assertEquals("42", SignalManager.getInstance().getUserInfo().key);
    }

    /**
     * After a session sync the conversation list holds the conversation with the user who wrote,
     * with its unread count, and the total unread count adds it up.
     */
    @Test
    public void sessionSyncFillsConversationListAndUnreadCounts() throws Exception {
        login(43L);
        sServer.addMessage(7L, 43L, 0, "hi".getBytes("UTF-8"));
        sServer.addMessage(7L, 43L, 0, "there".getBytes("UTF-8"));
        // The pushes count as unread as they land; the sync then sets the server's count.
        waitFor(() -> MessageSDKClient.getLocalMessagesAsc("7", 0, -1, 0, 10).size() == 2);

        MessageManager.syncSessionList(0);

        waitFor(() -> MessageSDKClient.getAllUnreadCount() == 2);
        Session conversation = MessageSDKClient.getMessage("7", 0);
        assertEquals("7", conversation.getTarget());
        assertEquals(2, conversation.getUnreadCount());
    }

    /** A text another user wrote reaches the logged-in user's local messages of that chat. */
    @Test
    public void receivesAMessageFromAnotherUser() throws Exception {
        login(44L);
        ImMessage.Text text = new ImMessage.Text();
        text.text = "hello";

        sServer.addMessage(9L, 44L, 0, MessageNano.toByteArray(text));

        waitFor(() -> !MessageSDKClient.getLocalMessagesAsc("9", 0, -1, 0, 10).isEmpty());
        MessageEntity received = MessageSDKClient.getLocalMessagesAsc("9", 0, -1, 0, 10).get(0);
        assertEquals("9", received.getSender());
        assertEquals(1L, received.getSeq());
    }

    /**
     * Texts written while the user was away: the session sync finds the chat's seq ahead of the
     * local one, pulls the older messages (Message.PullOld) and stores what the server answers.
     */
    @Test
    public void sessionSyncPullsOlderMessagesIntoTheChat() throws Exception {
        sServer.handle("Message.PullOld", (uid, topic, header, payload) -> {
            ImMessage.PullOldRequest request = ImMessage.PullOldRequest.parseFrom(header);
            List<ImMessage.Message> older = new ArrayList<>();
            for (ImMessage.Message message : sServer.messages(uid, request.targetUser.uid)) {
                if (message.seq <= request.startSeq && message.seq > request.startSeq - request.count) {
                    older.add(message);
                }
            }
            ImMessage.PullOldResponse response = new ImMessage.PullOldResponse();
            response.messages = older.toArray(new ImMessage.Message[0]);
            return new ImLinkStubServer.Reply(0, MessageNano.toByteArray(response));
        });
        sServer.addMessage(10L, 47L, 0, "one".getBytes("UTF-8"));
        sServer.addMessage(10L, 47L, 0, "two".getBytes("UTF-8"));
        login(47L);

        MessageManager.syncSessionList(0);

        waitFor(() -> {
            List<MessageEntity> local = MessageSDKClient.getLocalMessagesAsc("10", 0, -1, 0, 10);
            return !local.isEmpty() && local.get(0).getSeq() == 1L;
        });
        MessageEntity first = MessageSDKClient.getLocalMessagesAsc("10", 0, -1, 0, 10).get(0);
        assertEquals("one", new String(first.getContent(), "UTF-8"));
    }

    /**
     * User A sends a text to user B through the IM manager (Message.Send); the server stores it
     * and B, logging in afterwards, gets it in the conversation with A as one unread message.
     */
    @Test
    public void sendsATextThatTheOtherUserReceives() throws Exception {
        login(45L);
        ImMessage.Text text = new ImMessage.Text();
        text.text = "hello B";
        MessageEntity entity = new MessageEntity(1L);
        entity.setTarget("46");
        entity.setText(text.text);
        entity.setContentBytes(MessageNano.toByteArray(text));
        final boolean[] sent = new boolean[2];
        KwaiIMManager.sendMessage(new TextMessage(entity), new BooleanCallback() {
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
        assertEquals(true, sent[0]);
        ImplRegistry.getInstance(MessagePlugin.class).logout();

        login(46L);
        MessageManager.syncSessionList(0);
        waitFor(() -> MessageSDKClient.getAllUnreadCount() == 1);
        Session conversation = MessageSDKClient.getMessage("45", 0);
        assertEquals(1, conversation.getUnreadCount());
        waitFor(() -> !MessageSDKClient.getLocalMessagesAsc("45", 0, -1, 0, 10).isEmpty());
        MessageEntity received = MessageSDKClient.getLocalMessagesAsc("45", 0, -1, 0, 10).get(0);
        assertEquals("45", received.getSender());
        assertEquals("hello B", ImMessage.Text.parseFrom(received.getContent()).text);
    }

    /**
     * Logs the message SDK in, as the app's InitTask does, as a user the server issued a token to,
     * once the start (which set the SDK up against the server and, nobody being signed in, logged
     * it out on the SDK's worker pool) has finished its work; then waits until online.
     */
    private static void login(long uid) throws Exception {
        LinkTestSupport.awaitStart();
        ImLinkStubServer.Account account = sServer.issueAccount(uid);

        MessageSDKClient.login(String.valueOf(uid), "gzone", account.serviceToken, account.security);

        waitFor(() -> EventDispatcher.isConnected() && sServer.registeredConnections(uid) == 1);
    }

    /** Runs the main looper (bind callbacks) with the clock moving on until the condition holds. */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("condition not reached in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            ShadowSystemClock.advanceBy(Duration.ofMillis(500));
            Thread.sleep(50);
        }
    }
}
