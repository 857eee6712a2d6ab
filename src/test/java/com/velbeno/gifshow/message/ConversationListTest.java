/*
 * One Robolectric test drives the instant-messaging stack against a link stub server that the
 * whole class shares. The stub starts once before all tests and stops after them, while each test
 * gets a fresh TestApi whose messaging is pointed at that stub. The test signs user 531 in, waits
 * for a registered connection, then has the stub add a text message. It checks three outcomes: the
 * new-message count, the dot on the settings page's reminder row, and the first page that
 * MessageListSource emits. The static row helper finds that reminder row by its text.
 */
package com.velbeno.gifshow.message;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.protobuf.nano.MessageNano;
import com.kwai.android.gzone.R;
import com.kuaishou.im.proto.ImMessage;
import com.kwai.chat.kwailink.service.LinkTestSupport;
import com.kwai.chat.sdk.model.EventDispatcher;
import com.kwai.chat.stub.ImLinkStubServer;
import com.kwai.imsdk.message.BaseMessage;
import com.velbeno.gifshow.TestApi;
import com.velbeno.gifshow.notify.NotifyManager;
import com.velbeno.gifshow.notify.NotifyType;
import com.velbeno.gifshow.settings.SettingsActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The message list's conversation (the account whose new messages raise the new-message badge):
 * a message from it counts as unread, shows as the dot on the settings page's reminder row, and
 * the list's data source loads it.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationListTest {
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
    // Blocks until the link has started, so each test body begins with a live link.
    LinkTestSupport.awaitStart();
  }

  @After
  public void tearDown() {
    mApi.stop();
  }

  @Test
  public void aMessageFromTheAccountRaisesTheBadgeAndIsListed() throws Exception {
    PrivateChatTest.signIn(mApi, 531L);
    // The message is added only after user 531 shows exactly one registered connection on the stub
    // and the dispatcher reports connected.
    PrivateChatTest.waitFor(() -> EventDispatcher.isConnected() && sLink.registeredConnections(531L) == 1);
    ImMessage.Text text = new ImMessage.Text();
    text.text = "welcome";

    // The payload is the nano-protobuf encoding of the Text; the last assertion parses the listed
    // message's payload back and expects "welcome".
    sLink.addMessage(40300063L, 531L, 0, MessageNano.toByteArray(text));

    // The count updates asynchronously, so the test polls until exactly one new message is
    // counted.
    PrivateChatTest.waitFor(() -> NotifyManager.getInstance().getCount(NotifyType.NEW_MESSAGE) == 1);
    Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    // The row is found through the app's own string resource, so the lookup follows whatever text
    // R.string.reminder resolves to.
    View reminderRow = row(settings.getWindow().getDecorView(), settings.getString(R.string.reminder));
    assertEquals(View.VISIBLE, reminderRow.findViewById(R.id.notify).getVisibility());
    final List<BaseMessage> listed = new ArrayList<>();
    MessageListSource source = new MessageListSource();
    // Pages arrive asynchronously; each page's items are appended to listed, which is why the next
    // line waits for it to be non-empty.
    source.createPageFlowable().subscribe(page -> listed.addAll(page.getItems()));
    PrivateChatTest.waitFor(() -> !listed.isEmpty());
    assertEquals(1, source.conversation.getUnreadCount());
    assertEquals("40300063", listed.get(0).getConversationId());
    assertEquals("welcome", ImMessage.Text.parseFrom(listed.get(0).getPayload()).text);
  }

  /** The clickable row holding the text. */
  public static View row(View view, String text) {
    // A match must equal the whole text; from there the climb goes to the nearest clickable
    // ancestor, which it assumes exists.
    if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
      while (!view.isClickable()) {
        view = (View) view.getParent();
      }
      return view;
    }
    if (view instanceof ViewGroup) {
      // Children are searched in order, depth first, so the first matching TextView in layout
      // order decides the row.
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        View found = row(((ViewGroup) view).getChildAt(i), text);
        if (found != null) {
          return found;
        }
      }
    }
    // Null when no TextView in this subtree carries the text.
    return null;
  }
}
