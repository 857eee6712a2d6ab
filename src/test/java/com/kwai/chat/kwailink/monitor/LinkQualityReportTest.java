package com.kwai.chat.kwailink.monitor;

import static com.kwai.chat.kwailink.service.LinkTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.kwai.chat.kwailink.service.LinkTestSupport;
import com.kwai.chat.stub.ImLinkStubServer;
import com.kwai.chat.stub.LinkMonitorStubServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/**
 * The link quality monitor from the app's start: the start points the link at the link stand-in
 * and its reports at the collector stand-in (-Dkwailink.server, -Dkwailink.report).
 */
@RunWith(RobolectricTestRunner.class)
public class LinkQualityReportTest {
    private static ImLinkStubServer sLink;
    private static LinkMonitorStubServer sCollector;

    @BeforeClass
    public static void startServers() throws Exception {
        sLink = new ImLinkStubServer();
        sLink.start(0);
        sCollector = new LinkMonitorStubServer();
        sCollector.start(0);
        System.setProperty("kwailink.server", "127.0.0.1:" + sLink.getPort());
        System.setProperty("kwailink.report", sCollector.url());
    }

    @AfterClass
    public static void stopServers() {
        System.clearProperty("kwailink.server");
        System.clearProperty("kwailink.report");
        sLink.stop();
        sCollector.stop();
    }

    /**
     * The monitor's state is static and Robolectric keeps statics between tests: its last upload
     * starts unset, as in a new process, so the five-minute wait counts from this test's start.
     */
    @Before
    public void freshMonitor() throws Exception {
        java.lang.reflect.Field field = LinkMonitor.class.getDeclaredField("reporter");
        field.setAccessible(true);
        ((LinkMonitorReporter) field.get(null)).lastSendTime = 0L;
    }

    /**
     * The logged-in link records its connection's requests and, five minutes on, uploads them
     * for that user to the collector when it reconnects after the server dropped it.
     */
    @Test
    public void linkReportsItsRequestsToTheCollector() throws Exception {
        LinkTestSupport link = LinkTestSupport.connect(sLink, 3001L);
        waitFor(() -> LinkMonitorStore.queryRecent() != null && !LinkMonitorStore.queryRecent().isEmpty());
        assertEquals(0, sCollector.batches.size());

        ShadowSystemClock.advanceBy(Duration.ofSeconds(301));
        sLink.dropConnections();

        waitFor(() -> sCollector.batches.size() >= 1);
        JSONArray infos = new JSONObject(sCollector.batches.get(0)).getJSONArray("monitorInfos");
        assertTrue(infos.length() >= 1);
        assertEquals(3001L, infos.getJSONObject(0).getLong("uid"));
        // the reconnection's record carries the client's address as the first handshake answered it
        boolean clientIpSeen = false;
        for (int i = 0; i < infos.length(); i++) {
            clientIpSeen |= "127.0.0.1".equals(infos.getJSONObject(i).getString("clientIp"));
        }
        assertTrue(infos.toString(), clientIpSeen);
        link.service.logoff();
        link.close();
    }
}
