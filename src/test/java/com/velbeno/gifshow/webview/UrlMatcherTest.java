/*
 * Checks which URLs UrlMatcher.matches accepts. It expects app-domain URLs and their subdomains to
 * pass, and lookalike hosts, other schemes, empty input and null to fail. It also covers the H5
 * test host setting. The after-hook clears that setting, since it is set through a static call and
 * would otherwise carry into later tests.
 */
package com.velbeno.gifshow.webview;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velbeno.gifshow.debug.TestEnvConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The allow-list that gates the JS bridge, the cookies and the offline packages.
 */
@RunWith(RobolectricTestRunner.class)
public class UrlMatcherTest {

  @After
  public void clearTestHost() {
    TestEnvConfig.setGzoneH5TestIdc("");
  }

  @Test
  public void allowsTheAppDomainsAndTheirSubdomainsOverHttpOrHttps() {
    assertTrue(UrlMatcher.matches("https://live.shortvideo.example/gzone/pay/index.html?hyId=pay"));
    assertTrue(UrlMatcher.matches("http://videoapp.example/"));
    // Upper-case scheme, host and domain are expected to pass too, so the match ignores case.
    assertTrue(UrlMatcher.matches("HTTPS://M.VIDEOAPP.EXAMPLE/user/1"));
  }

  @Test
  public void refusesLookalikeHostsOtherSchemesAndEmptyUrls() {
    // A host that only ends with the domain text, one that only starts with it, and one naming the
    // domain in its query must all fail. Only a URL's own host counts.
    assertFalse(UrlMatcher.matches("https://evilshortvideo.example/"));
    assertFalse(UrlMatcher.matches("https://shortvideo.example.attacker.test/"));
    assertFalse(UrlMatcher.matches("https://attacker.test/?r=https://live.shortvideo.example/"));
    assertFalse(UrlMatcher.matches("file:///sdcard/live.shortvideo.example/index.html"));
    assertFalse(UrlMatcher.matches("javascript:alert(1)"));
    assertFalse(UrlMatcher.matches(""));
    assertFalse(UrlMatcher.matches(null));
  }

  @Test
  public void allowsTheConfiguredH5TestHostOnlyWithItsPort() {
    assertFalse(UrlMatcher.matches("http://127.0.0.1:8123/pages/bridge.html"));
    TestEnvConfig.setGzoneH5TestIdc("127.0.0.1:8123");
    assertTrue(UrlMatcher.matches("http://127.0.0.1:8123/pages/bridge.html"));
    // The same host on another port fails, so the setting is matched as host and port together.
    assertFalse(UrlMatcher.matches("http://127.0.0.1:8124/pages/bridge.html"));
  }
}
