/*
 * At application creation, registers three placeholder resolvers with the DegradeManager
 * singleton, under the keys "page", "cdn" and "geohash". Each resolve call receives the UrlDegrade
 * config, the request and the placeholder, and returns the replacement text. That text is a
 * rotating page number, a CDN URL picked by DegradeManager, or a geohash of the current location.
 */
package com.velbeno.gifshow.init.module;

import android.app.Application;

import ch.hsr.geohash.GeoHash;

import com.velbeno.gifshow.init.AppInitModule;
import com.velbeno.gifshow.plugin.impl.map.MapLocation;
import com.velbeno.gifshow.plugin.impl.map.MapPlugin;
import com.velbeno.gifshow.retrofit.degrade.DegradeConfig;
import com.velbeno.gifshow.retrofit.degrade.DegradeManager;
import com.velbeno.utility.ThreadUtils;
import com.velbeno.utility.impl.ImplRegistry;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

public class DegradeInitModule extends AppInitModule {
  @Override public final void onApplicationCreate(Application application) {
    super.onApplicationCreate(application);
    DegradeManager.getInstance()
        // "page" 关键字
        .registerResolver("page", new DegradeManager.PlaceholderResolver() {
          // Holds one counter per URL path and keeps it across calls. resolve is synchronized
          // because a HashMap is not thread-safe.
          Map<String, Integer> pageCounts = new HashMap<>();

          @Override
          public synchronized String resolve(DegradeConfig.UrlDegrade degrade,
              Request request, String placeholder) {
            // Without a request there is no path to count, so page "0" is returned.
            if (request == null) {
              return "0";
            }
            String url = request.url().uri().getPath();
            Integer pageCount = pageCounts.get(url);
            if (pageCount == null) {
              // The first request for a path starts at a random non-negative value, and each later
              // request adds one. The result is reduced modulo mMaxPage: with mMaxPage 5, a start
              // of 12 yields "2", then 13 yields "3". mMaxPage must be non-zero, or the modulo
              // throws ArithmeticException.
              pageCount = ThreadUtils.random.nextInt(Integer.MAX_VALUE);
            } else {
              pageCount += 1;
            }
            pageCounts.put(url, pageCount);
            int maxPage = degrade.mMaxPage;
            return String.valueOf(pageCount % maxPage);
          }
        })
        // "cdn" 关键字，替换cdn
        .registerResolver("cdn", new DegradeManager.PlaceholderResolver() {
          @Override
          public String resolve(DegradeConfig.UrlDegrade degrade,
              Request request, String placeholder) {
            String pickCdnUrl = DegradeManager.getInstance().pickCdnUrl();
            return pickCdnUrl;
          }
        })
        // "geohash" 关键字，替换geohash
        .registerResolver("geohash", new DegradeManager.PlaceholderResolver() {
          private final String fallbackHash = "nohash";

          @Override
          public String resolve(DegradeConfig.UrlDegrade degrade, Request request,
              String placeholder) {
            MapPlugin mapPlugin = ImplRegistry.getInstance(MapPlugin.class);
            MapLocation location = mapPlugin.getLocation();
            // Returns "nohash" when there is no location or no degrade config, or when the
            // position falls outside the inclusive ranges mLatScope[0]..mLatScope[1] and
            // mLonScope[0]..mLonScope[1]. Otherwise it returns a geohash of mPrecision characters.
            String hash = fallbackHash;
            if (location == null) {
              hash = fallbackHash;
            } else {
              double lat = location.getLatitude();
              double lon = location.getLongitude();

              if (degrade == null || lat < degrade.mLatScope[0] || lat > degrade.mLatScope[1]
                  || lon < degrade.mLonScope[0] || lon > degrade.mLonScope[1]) {
                hash = fallbackHash;
              } else {
                hash = GeoHash.geoHashStringWithCharacterPrecision(location.getLatitude(),
                    location.getLongitude(), degrade.mPrecision);
              }
            }
            return hash;
          }
        });
  }
}
