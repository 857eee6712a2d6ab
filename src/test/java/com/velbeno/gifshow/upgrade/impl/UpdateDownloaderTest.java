/*
 * Runs UpdateDownloader against a JDK HttpServer on the loopback address that serves one fixed 200
 * KB random body three ways: in full or from a Range offset, slowly in 4 KB chunks, or as a 404. A
 * Recorder listener collects the callback events, and awaitEnd pumps the Robolectric main looper
 * until a callback that ends the download sets done. The tests check the file content, that finish
 * follows the last progress, error reporting, resuming a partial .download file with a Range
 * header, and cleanup after cancel.
 */
package com.velbeno.gifshow.upgrade.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.velbeno.download.DownloadManager;
import com.velbeno.upgrade.download.DownloadListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/** The upgrade downloader over the download SDK, against a loopback HTTP server. */
@RunWith(RobolectricTestRunner.class)
public class UpdateDownloaderTest {
  /**
   * Gives each test a new empty folder.
   */
  @Rule public TemporaryFolder mFolder = new TemporaryFolder();

  /**
   * 200 * 1024 = 204800 bytes; /slow.apk sends 50 chunks of 4096 bytes, also 204800, so it serves
   * the whole body.
   */
  private final byte[] mBody = new byte[200 * 1024];
  /**
   * The Range header of each /app.apk request, stored as "null" when absent; server threads add to
   * it and the test reads it, so both lock on the list.
   */
  private final List<String> mRanges = new ArrayList<>();
  private HttpServer mServer;
  private String mBaseUrl;

  @Before
  public void setUp() throws Exception {
    // The fixed seed 7 gives the same bytes on every run.
    new Random(7).nextBytes(mBody);
    // Port 0 picks a free port, and a backlog of 0 uses the system default.
    mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    mServer.createContext("/app.apk", exchange -> {
      String range = exchange.getRequestHeaders().getFirst("Range");
      synchronized (mRanges) {
        mRanges.add(String.valueOf(range));
      }
      // The regex keeps the first number before a hyphen: "bytes=50000-" gives 50000; any end of
      // range is ignored.
      int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D*(\\d+)-.*", "$1"));
      if (from > 0) {
        exchange.getResponseHeaders().add("Content-Range",
            "bytes " + from + "-" + (mBody.length - 1) + "/" + mBody.length);
      }
      // With from 50000 the reply carries Content-Range "bytes 50000-204799/204800", status 206
      // and length 154800; with no Range it is 200 with the full length.
      exchange.sendResponseHeaders(from > 0 ? 206 : 200, mBody.length - from);
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(mBody, from, mBody.length - from);
      }
    });
    mServer.createContext("/slow.apk", exchange -> {
      exchange.sendResponseHeaders(200, mBody.length);
      try (OutputStream out = exchange.getResponseBody()) {
        // 50 chunks with 100 ms sleeps take about 5 seconds, long enough to cancel partway
        // through.
        for (int i = 0; i < 50; i++) {
          out.write(mBody, i * 4096, 4096);
          out.flush();
          Thread.sleep(100);
        }
      } catch (InterruptedException | java.io.IOException e) {
        // the client went away
      }
    });
    mServer.createContext("/missing.apk", exchange -> {
      // A length of -1 sends the status with no body.
      exchange.sendResponseHeaders(404, -1);
      exchange.close();
    });
    mServer.start();
    mBaseUrl = "http://127.0.0.1:" + mServer.getAddress().getPort();
  }

  @After
  public void tearDown() {
    mServer.stop(0);
  }

  /**
   * done is set only by the three callbacks that end a download; awaitEnd polls it.
   */
  private static final class Recorder implements DownloadListener {
    final List<String> events = new ArrayList<>();
    Throwable error;
    boolean done;

    @Override public void onStart() {
      events.add("start");
    }

    @Override public void onCancel() {
      events.add("cancel");
      done = true;
    }

    @Override public void onError(Throwable e) {
      events.add("error");
      error = e;
      done = true;
    }

    @Override public void onProgress(int percent) {
      events.add("progress " + percent);
    }

    @Override public void onFinish() {
      events.add("finish");
      done = true;
    }
  }

  private Recorder download(String path, File dir) throws InterruptedException {
    Recorder recorder = new Recorder();
    new UpdateDownloader().startDownload(mBaseUrl + path, dir.getAbsolutePath(), "update.apk",
        false, false, recorder);
    awaitEnd(recorder);
    return recorder;
  }

  private static void awaitEnd(Recorder recorder) throws InterruptedException {
    long deadline = System.currentTimeMillis() + 10000;
    while (!recorder.done && System.currentTimeMillis() < deadline) {
      // Each pass idles the main looper so callbacks posted to it run; after 10 seconds the loop
      // stops and the assert reports it.
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
    assertTrue("download did not end", recorder.done);
  }

  @Test
  public void downloadsTheFileWithProgress() throws Exception {
    File dir = mFolder.newFolder("upgrade");
    Recorder recorder = download("/app.apk", dir);

    assertEquals("start", recorder.events.get(0));
    // The second-to-last event must be progress 100, so finish comes right after the last
    // progress.
    assertEquals("progress 100", recorder.events.get(recorder.events.size() - 2));
    assertEquals("finish", recorder.events.get(recorder.events.size() - 1));
    assertArrayEquals(mBody, Files.readAllBytes(new File(dir, "update.apk").toPath()));
    // The .download partial file must no longer exist once the download has finished.
    assertFalse(new File(dir, "update.apk.download").exists());
  }

  @Test
  public void failedUrlReportsTheError() throws Exception {
    File dir = mFolder.newFolder("upgrade");
    Recorder recorder = download("/missing.apk", dir);

    assertEquals("error", recorder.events.get(recorder.events.size() - 1));
    assertFalse(recorder.events.contains("finish"));
    assertNotNull(recorder.error);
    // The error message is passed as the assert message, so a failure shows it, and it must
    // contain the 404 status.
    assertTrue(recorder.error.getMessage(), recorder.error.getMessage().contains("404"));
    assertFalse(new File(dir, "update.apk").exists());
  }

  @Test
  public void urlTheClientCannotFetchReportsTheError() throws Exception {
    File dir = mFolder.newFolder("upgrade");
    Recorder recorder = new Recorder();
    // Changing the scheme to ftp: gives a URL that the downloader cannot fetch; only an error
    // callback is expected.
    new UpdateDownloader().startDownload(mBaseUrl.replace("http:", "ftp:") + "/app.apk",
        dir.getAbsolutePath(), "update.apk", false, false, recorder);
    awaitEnd(recorder);

    assertEquals("error", recorder.events.get(recorder.events.size() - 1));
    assertNotNull(recorder.error);
  }

  @Test
  public void partialFileResumesWithRange() throws Exception {
    File dir = mFolder.newFolder("upgrade");
    try (OutputStream out = new FileOutputStream(new File(dir, "update.apk.download"))) {
      // The first 50000 bytes are pre-written to the .download file, so the first request must ask
      // for the rest from byte 50000, and the stub answers 206 with it.
      out.write(mBody, 0, 50000);
    }
    Recorder recorder = download("/app.apk", dir);

    assertEquals("finish", recorder.events.get(recorder.events.size() - 1));
    synchronized (mRanges) {
      assertEquals("bytes=50000-", mRanges.get(0));
    }
    assertArrayEquals(mBody, Files.readAllBytes(new File(dir, "update.apk").toPath()));
  }

  @Test
  public void cancelStopsTheDownloadAndDropsThePartialFile() throws Exception {
    File dir = mFolder.newFolder("upgrade");
    Recorder recorder = new Recorder();
    // The returned id is what DownloadManager's cancel takes.
    int id = new UpdateDownloader().startDownload(mBaseUrl + "/slow.apk", dir.getAbsolutePath(),
        "update.apk", false, false, recorder);
    long deadline = System.currentTimeMillis() + 10000;
    // Cancel is sent only once start has been seen, so it hits a download that is running.
    while (!recorder.events.contains("start") && System.currentTimeMillis() < deadline) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
    DownloadManager.Holder.getInstance().cancel(id);
    awaitEnd(recorder);

    assertEquals("cancel", recorder.events.get(recorder.events.size() - 1));
    assertFalse(new File(dir, "update.apk").exists());
    // After cancel, neither the final file nor the partial .download file may remain.
    assertFalse(new File(dir, "update.apk.download").exists());
  }
}
