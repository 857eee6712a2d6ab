/*
 * Exercises KwaiGroupManager against an IM link server started once for the class and stopped
 * after it. Each test connects as a user through LinkTestSupport, runs manager calls inside
 * link.call, and checks both the returned values and what getGroupInfo later answers from local
 * storage. Server refusals are read by unwrapping the exception that blockingFirst throws down to
 * a KwaiIMException. The manager is one shared instance across both tests, which use separate user
 * ids (1001–1003 and 2001–2004).
 */
package com.kwai.chat.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.kwai.chat.group.entity.KwaiGroupInfo;
import com.kwai.chat.kwailink.service.LinkTestSupport;
import com.kwai.chat.stub.ImLinkStubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class KwaiGroupManagerTest {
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
     * A group's info and members are fetched from the server over the link, stored, and then
     * answered from the group database; a group the user is not in ends in the manager's error.
     */
    @Test
    public void fetchesGroupInfoAndMembersAndKeepsThem() throws Exception {
        // As the assertions show, the first id after the name becomes the master and the member
        // order is kept. User 1001 belongs to g100 but not to g200.
        sServer.addGroup("g100", "Weekend squad", 1002L, 1001L, 1003L);
        sServer.addGroup("g200", "Not mine", 1002L);
        LinkTestSupport link = LinkTestSupport.connect(sServer, 1001L);

        // Before any fetch, getGroupInfo finds nothing, because it answers only from what is
        // stored.
        assertNull(KwaiGroupManager.getInstance().getGroupInfo("g100"));
        KwaiGroupInfo fetched = link.call(() -> KwaiGroupManager.getInstance().fetchGroupInfo("g100").blockingFirst());
        assertEquals("Weekend squad", fetched.getMGroupName());

        KwaiGroupInfo stored = KwaiGroupManager.getInstance().getGroupInfo("g100");
        assertEquals("1002", stored.getMMasterId());
        assertEquals(Arrays.asList("1002", "1001", "1003"), stored.getMTopMembers());
        assertEquals("user1001", stored.getMNickName());

        Throwable error = link.call(() -> {
            try {
                KwaiGroupManager.getInstance().fetchGroupInfo("g200").blockingFirst();
                return null;
            } catch (RuntimeException e) {
                // Returns the cause when there is one, otherwise the exception itself, so the
                // check works whether or not the error arrives wrapped.
                return e.getCause() != null ? e.getCause() : e;
            }
        });
        assertTrue(error instanceof KwaiIMException);
        assertEquals(404, ((KwaiIMException) error).getErrorCode());
        link.close();
    }

    /**
     * Group management over the link: a new group has its creator as master and the picked
     * friends as members; invited users join, kicked ones leave, a rename, the join permission and
     * muting are stored, only the
     * master may kick, and a member who quits no longer keeps the group.
     */
    @Test
    public void createsRenamesAndChangesMembersOfAGroup() throws Exception {
        LinkTestSupport link = LinkTestSupport.connect(sServer, 2001L);
        KwaiGroupManager manager = KwaiGroupManager.getInstance();

        // The connected user 2001 becomes master and is listed first, followed by the picked
        // friends in their given order.
        KwaiGroupInfo created = link.call(() -> manager.createGroup(Arrays.asList("2002", "2003")).blockingFirst());
        String groupId = created.getMGroupId();
        assertEquals("2001", created.getMMasterId());
        assertEquals(Arrays.asList("2001", "2002", "2003"), created.getMTopMembers());

        link.call(() -> manager.inviteMembers(groupId, Arrays.asList("2004")).blockingFirst());
        link.call(() -> manager.kickMembers(groupId, Arrays.asList("2002")).blockingFirst());
        link.call(() -> manager.modifyGroupName(groupId, "Raid team").blockingFirst());
        KwaiGroupInfo stored = manager.getGroupInfo(groupId);
        assertEquals("Raid team", stored.getMGroupName());
        // 2002 was kicked and the invited 2004 is added at the end, after the remaining members.
        assertEquals(Arrays.asList("2001", "2003", "2004"), stored.getMTopMembers());
        assertTrue(manager.getGroups().contains(stored));
        link.call(() -> manager.setJoinPermission(groupId, 2).blockingFirst());
        link.call(() -> manager.setAntiDisturbing(groupId, true).blockingFirst());
        stored = manager.getGroupInfo(groupId);
        assertEquals(2, stored.mJoinPermisssion);
        assertTrue(stored.mAntiDisturbing);
        // The master's link is closed before connecting as 2003. The same manager instance then
        // serves that user.
        link.close();

        LinkTestSupport member = LinkTestSupport.connect(sServer, 2003L);
        Throwable refused = member.call(() -> {
            try {
                // 2003 is a member but not the master, so the kick is refused.
                manager.kickMembers(groupId, Arrays.asList("2004")).blockingFirst();
                return null;
            } catch (RuntimeException e) {
                return e.getCause() != null ? e.getCause() : e;
            }
        });
        assertTrue(refused instanceof KwaiIMException);
        assertTrue(member.call(() -> manager.quitGroup(groupId).blockingFirst()));
        // Quitting also removes the local copy, so getGroupInfo returns null.
        assertNull(manager.getGroupInfo(groupId));
        member.close();
    }
}
