package com.kwai.chat.kwailink.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.kwai.chat.kwailink.base.AppContext;
import com.kwai.chat.kwailink.service.LinkTestSupport;
import com.kwai.chat.stub.LinkMonitorStubServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LinkMonitorTest {
    private LinkMonitorStubServer mCollector;

    @Before
    public void setUp() throws Exception {
        mCollector = new LinkMonitorStubServer();
        mCollector.start(0);
        AppContext.setContext(RuntimeEnvironment.getApplication());
    }

    /**
     * The monitor's state is static and Robolectric keeps statics between tests: its last upload
     * starts unset and its store empty, as in a new install, so the five-minute wait counts from
     * this test's start. The link's session lives on too: an account an earlier test left logged
     * in, its server gone, keeps reconnecting and each attempt adds a record, so it is logged off.
     */
    @Before
    public void freshMonitor() throws Exception {
        java.lang.reflect.Field field = LinkMonitor.class.getDeclaredField("reporter");
        field.setAccessible(true);
        LinkTestSupport.start(null);
        ((LinkMonitorReporter) field.get(null)).lastSendTime = 0L;
        LinkMonitor.flush();
    }

    @After
    public void tearDown() {
        mCollector.stop();
    }

    /**
     * Link quality records are kept in the monitor database and, once five minutes have passed
     * since the last upload, sent as one batch to the configured collector, which then holds
     * every stored record of the logged-in user.
     */
    @Test
    public void storesRecordsAndUploadsThemInABatch() throws Exception {
        LinkMonitor.setConfig(1, "test", "device", "model", 0L, "1.0", "15", "1.6.15", mCollector.url());
        AppContext.setUserId(1001L);

        LinkMonitor.report("10.0.0.2", "127.0.0.1", 443, "KwaiLink.Socket", 0, 35, 1L, 1, "WIFI");
        waitFor(() -> LinkMonitorStore.queryRecent() != null && LinkMonitorStore.queryRecent().size() == 1);
        assertEquals(0, mCollector.batches.size());

        ShadowSystemClock.advanceBy(Duration.ofSeconds(301));
        LinkMonitor.report("10.0.0.2", "127.0.0.1", 443, "Basic.Register", -1000, 15000, 2L, 1, "WIFI");
        waitFor(() -> mCollector.batches.size() == 1);

        JSONObject batch = new JSONObject(mCollector.batches.get(0));
        JSONArray infos = batch.getJSONArray("monitorInfos");
        assertEquals(2, infos.length());
        assertEquals(1001L, infos.getJSONObject(0).getLong("uid"));
        String commands = infos.getJSONObject(0).getString("cmd") + "," + infos.getJSONObject(1).getString("cmd");
        assertTrue(commands.contains("KwaiLink.Socket") && commands.contains("Basic.Register"));
        waitFor(() -> LinkMonitorStore.queryRecent().isEmpty());
    }

    private static void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("condition not reached in time");
            }
            Thread.sleep(50);
        }
    }
}
