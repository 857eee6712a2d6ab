package com.velbeno.gifshow.message;

import static com.velbeno.gifshow.message.PrivateChatTest.signIn;
import static com.velbeno.gifshow.message.PrivateChatTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.kwai.android.gzone.R;
import com.kwai.chat.group.entity.KwaiGroupMember;
import com.kwai.chat.kwailink.service.LinkTestSupport;
import com.kwai.chat.sdk.model.EventDispatcher;
import com.kwai.chat.stub.ImLinkStubServer;
import com.velbeno.gifshow.TestApi;
import com.velbeno.gifshow.entity.UserSimpleInfo;
import com.velbeno.gifshow.gamelive.UiWait;
import com.velbeno.gifshow.login.Screens;
import com.velbeno.gifshow.message.group.GroupInviteApproveActivity;
import com.velbeno.gifshow.message.group.GroupListActivity;
import com.velbeno.gifshow.message.group.GroupMemberManagerActivity;
import com.velbeno.gifshow.widget.KwaiActionBar;
import com.velbeno.gifshow.widget.SlipSwitchButton;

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
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** Group chat management from the app: create a group from friends, add and kick members, approve an invitation; the chat info pages. */
@RunWith(RobolectricTestRunner.class)
public class GroupManagementTest {
  private static ImLinkStubServer sLink;
  private TestApi mApi;
  private Activity mFrom;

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
    mFrom = Robolectric.buildActivity(Activity.class).setup().get();
  }

  @After
  public void tearDown() {
    mApi.stop();
  }

  /** From a chat: the partner and a friend picked make a group with this user as master; its chat opens. */
  @Test
  public void createsAGroupWithTheChatPartnerAndAPickedFriend() throws Exception {
    signedInWithFriends(721L, 722L, 723L);
    GroupMemberManagerActivity.startWithUid(mFrom, "722");
    GroupMemberManagerActivity screen = Screens.open(mFrom, GroupMemberManagerActivity.class);

    pick(screen, "user723");
    confirm(screen);

    waitFor(() -> sLink.groupsOf(721L).size() == 1);
    String groupId = sLink.groupsOf(721L).get(0);
    assertEquals(new HashSet<>(Arrays.asList(721L, 722L, 723L)), new HashSet<>(sLink.groupMembers(groupId)));
    waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
    Intent chat = shadowOf(screen).getNextStartedActivity();
    assertEquals("com.velbeno.gifshow.message.MessageActivity", chat.getComponent().getClassName());
    assertEquals(4, chat.getIntExtra("key_target_category", 0));
    assertEquals(groupId, chat.getStringExtra("target_id"));
  }

  /** A friend picked on the add screen joins the group; the screen closes with RESULT_OK. */
  @Test
  public void addsAPickedFriendToTheGroup() throws Exception {
    sLink.addGroup("g741", "Night shift", 741L, 742L);
    signedInWithFriends(741L, 742L, 743L);
    KwaiGroupMember master = new KwaiGroupMember();
    master.mUserId = "741";
    KwaiGroupMember member = new KwaiGroupMember();
    member.mUserId = "742";
    GroupMemberManagerActivity.startWithMembers(mFrom, "g741", Arrays.asList(master, member));
    GroupMemberManagerActivity screen = Screens.open(mFrom, GroupMemberManagerActivity.class);

    pick(screen, "user743");
    confirm(screen);

    waitFor(screen::isFinishing);
    assertEquals(Arrays.asList(741L, 742L, 743L), sLink.groupMembers("g741"));
    assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
  }

  /** The master picks a member on the kick screen; the server removes that member only. */
  @Test
  public void masterKicksAPickedMember() throws Exception {
    sLink.addGroup("g751", "Raid team", 751L, 752L, 753L);
    signedInWithFriends(751L);
    GroupMemberManagerActivity.startWithTarget(mFrom, "g751");
    GroupMemberManagerActivity screen = Screens.open(mFrom, GroupMemberManagerActivity.class);
    RecyclerView list = screen.getCurrentFragment().getView().findViewById(R.id.recycler_view);
    waitFor(() -> memberRows(list).size() == 2);

    assertTrue(memberRows(list).get(0).performClick());
    confirm(screen);

    waitFor(() -> sLink.groupMembers("g751").size() == 2);
    assertEquals(Arrays.asList(751L, 753L), sLink.groupMembers("g751"));
  }

  /** The master opens an invitation's link and approves it: the invitees join the group. */
  @Test
  public void masterApprovesAnInvitation() throws Exception {
    sLink.addGroup("g761", "Guild", 761L, 762L);
    long operationId = sLink.addInvite("g761", 762L, "my cousin", 763L);
    mApi.server.addUser("762", "user762");
    signedInWithFriends(761L);
    Intent link = new Intent(RuntimeEnvironment.getApplication(), GroupInviteApproveActivity.class)
        .putExtra("url", "ksgz://message/group/approve?opId=" + operationId + "&groupId=g761");
    GroupInviteApproveActivity screen = Robolectric.buildActivity(GroupInviteApproveActivity.class, link).setup().get();
    View page = screen.getCurrentFragment().getView();
    waitFor(() -> UiWait.shows(page, "\"my cousin\"") && UiWait.shows(page, "user762"));

    assertTrue(page.findViewById(R.id.approve).performClick());

    waitFor(screen::isFinishing);
    assertEquals(Arrays.asList(761L, 762L, 763L), sLink.groupMembers("g761"));
  }

  /** The group's info page (conversation info) mutes the group for this user on the server and shows its name. */
  @Test
  public void groupInfoPageMutesTheGroup() throws Exception {
    sLink.addGroup("g771", "Quiet corner", 771L, 772L);
    signedInWithFriends(771L);
    GroupListActivity groups = Robolectric.buildActivity(GroupListActivity.class).setup().get();
    ConversationInfoActivity.startWithTargetId(groups, "g771");
    ConversationInfoActivity screen = Robolectric.buildActivity(ConversationInfoActivity.class,
        Screens.startedForResult(groups, ConversationInfoActivity.class.getName()).intent).setup().get();
    View page = screen.getCurrentFragment().getView();
    RecyclerView members = page.findViewById(R.id.recycler_view);
    waitFor(() -> members.getChildCount() >= 2);

    assertTrue(page.findViewById(R.id.not_disturb_btn).performClick());

    waitFor(() -> sLink.isMuted("g771", 771L) && UiWait.shows(page, "Quiet corner"));
  }

  /** A single chat's info page blocks the user on the server. */
  @Test
  public void chatInfoPageBlocksTheUser() throws Exception {
    signedInWithFriends(781L, 782L);
    UserSimpleInfo user = new UserSimpleInfo("782");
    user.mName = "user782";
    GroupListActivity from = Robolectric.buildActivity(GroupListActivity.class).setup().get();
    ConversationInfoActivity.startWithUserInfo(from, user);
    ConversationInfoActivity screen = Screens.open(from, ConversationInfoActivity.class);
    SlipSwitchButton block = screen.getCurrentFragment().getView().findViewById(R.id.add_black_btn);

    assertTrue(block.performClick());

    waitFor(() -> mApi.profiles.isBlocked("781", "782"));
    assertTrue(block.getSwitch());
  }

  /** Signs the user in to the app and the link; the other users are the ones the user follows. */
  private void signedInWithFriends(long uid, long... friends) throws Exception {
    for (long friend : friends) {
      mApi.server.addUser(String.valueOf(friend), "user" + friend);
      mApi.profiles.follow(String.valueOf(uid), String.valueOf(friend));
    }
    signIn(mApi, uid);
    waitFor(() -> EventDispatcher.isConnected() && sLink.registeredConnections(uid) == 1);
  }

  /** The rows of the member list (each with its tick box), top first. */
  private static List<View> memberRows(RecyclerView list) {
    List<View> rows = new ArrayList<>();
    for (int i = 0; i < list.getChildCount(); i++) {
      if (list.getChildAt(i).findViewById(R.id.checkbox) != null) {
        rows.add(list.getChildAt(i));
      }
    }
    return rows;
  }

  /** Taps the title bar's right button (finish, remove). */
  private static void confirm(GroupMemberManagerActivity screen) {
    View bar = screen.getCurrentFragment().getView().findViewById(R.id.title_root);
    assertTrue(((KwaiActionBar) bar).getRightButton().performClick());
  }

  /** Waits for the friend list, then ticks the friend's row. */
  private static void pick(Activity screen, String name) throws Exception {
    waitFor(() -> UiWait.shows(screen.getWindow().getDecorView(), name));
    Screens.clickText(screen, name);
  }
}
