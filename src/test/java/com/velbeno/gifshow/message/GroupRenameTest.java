/*
 * One Robolectric test renames a group through GroupModifyNameActivity against a link stub server
 * that the class starts once and stops after all tests. setUp gives each test a fresh TestApi
 * pointed at that stub and waits for the link to start. The test seeds the group, signs its member
 * 701 in, opens the rename screen with the group's id and current name as extras, and types and
 * confirms a new name. It then checks the name the stub stores and the result the screen returns.
 */
package com.velbeno.gifshow.message;

import static com.velbeno.gifshow.message.PrivateChatTest.signIn;
import static com.velbeno.gifshow.message.PrivateChatTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.kwai.android.gzone.R;
import com.kwai.chat.kwailink.service.LinkTestSupport;
import com.kwai.chat.sdk.model.EventDispatcher;
import com.kwai.chat.stub.ImLinkStubServer;
import com.velbeno.gifshow.TestApi;
import com.velbeno.gifshow.message.group.GroupModifyNameActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Group chat management from the app: the group's master renames it on the rename screen. */
@RunWith(RobolectricTestRunner.class)
public class GroupRenameTest {
  /**
   * Shared by every test, since the static class hooks start and stop it.
   */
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

  /** The new name typed and confirmed is stored by the server and handed back to the group info. */
  @Test
  public void masterRenamesTheGroup() throws Exception {
    // Seeds group g701 named "Weekend squad" with members 701 and 702 before anyone signs in.
    sLink.addGroup("g701", "Weekend squad", 701L, 702L);
    signIn(mApi, 701L);
    // Opens the screen only once 701 is connected with exactly one registered connection.
    waitFor(() -> EventDispatcher.isConnected() && sLink.registeredConnections(701L) == 1);
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupModifyNameActivity.class)
        .putExtra("key_group_id", "g701").putExtra("key_group_name", "Weekend squad");
    GroupModifyNameActivity activity = Robolectric.buildActivity(GroupModifyNameActivity.class, intent).setup().get();
    // Input and confirm button are looked up in the current fragment's view.
    View screen = activity.getCurrentFragment().getView();

    ((EditText) screen.findViewById(R.id.input)).setText("Raid team");
    screen.findViewById(R.id.right_btn).performClick();

    // The rename completes asynchronously, so the test polls until the activity finishes before
    // checking any outcome.
    waitFor(activity::isFinishing);
    assertEquals("Raid team", sLink.groupName("g701"));
    assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    // The new name comes back under the same key the screen was started with.
    assertEquals("Raid team", shadowOf(activity).getResultIntent().getStringExtra("key_group_name"));
  }
}
