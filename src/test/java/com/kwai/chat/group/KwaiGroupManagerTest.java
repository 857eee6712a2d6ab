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
        sServer = new ImLinkStubServer();
        sServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
    }

    /**
     * A group's info and members are fetched from the server over the link, stored, and then
     * answered from the group database; a group the user is not in ends in the manager's error.
     */
    @Test
    public void fetchesGroupInfoAndMembersAndKeepsThem() throws Exception {
        sServer.addGroup("g100", "Weekend squad", 1002L, 1001L, 1003L);
        sServer.addGroup("g200", "Not mine", 1002L);
        LinkTestSupport link = LinkTestSupport.connect(sServer, 1001L);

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
                return e.getCause() != null ? e.getCause() : e;
            }
        });
        assertTrue(error instanceof KwaiIMException);
        assertEquals(404, ((KwaiIMException) error).getErrorCode());
        link.close();
    }
}
