/*
 * Fills a ResourceRule with built-in download URL templates instead of values read from JSON. All
 * four templates share one base URL, picked by whether ImCore reports ready.
 */
package com.kwai.imsdk.internal.config;

import com.kwai.imsdk.internal.ImCore;

public class HardCodeResourceRule extends ResourceRule {
  public HardCodeResourceRule() {
    String baseUrl = "https://im-resource.example";
    // The base is chosen once, when the rule is constructed, so a later change in ImCore readiness
    // does not affect an existing instance.
    if (ImCore.getInstance().isReady()) {
      baseUrl = "http://im-resource-test.example";
    }
    mUrl = baseUrl + "/rest/v2/app/download?resourceId={RESOURCE_ID}";
    mScalePart = "&w={w}&h={h}";
    mWebpUrl = baseUrl + "/rest/v2/app/download?resourceId={RESOURCE_ID}&webp=true";
    mWebpScaleUrl = baseUrl + "/rest/v2/app/download?resourceId={RESOURCE_ID}&w={w}&h={h}&webp=true";
  }
}
