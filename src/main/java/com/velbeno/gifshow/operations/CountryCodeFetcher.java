/*
 * Background thread that resolves a dialing code and hands it to a listener on the main thread.
 * With no hint, it takes an ISO country from the network, the SIM or the default locale, maps it
 * to a code through the countries.txt asset, and finds the R.array.countrys entry ending in that
 * code. With a hint, it picks the first entry whose trailing code starts the hint. Cancellation is
 * checked before the work and again before the callback.
 */
package com.velbeno.gifshow.operations;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.utility.ChannelCodeUtils;
import com.velbeno.utility.io.FileUtils;
import com.velbeno.utility.concurrent.SafeRunnable;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.Locale;

public final class CountryCodeFetcher extends Thread {

  private final String countryHint;
  /**
   * Held weakly; if the context is gone when run starts, nothing is posted.
   */
  private final WeakReference<Context> contextRef;
  final OnCountryCodeListener callback;

  public boolean cancelled = false;
  private Handler mainHandler = new Handler(Looper.getMainLooper());

  public CountryCodeFetcher(Context context, String countryCode, OnCountryCodeListener listener) {
    super("getcountrycode");
    this.callback = listener;
    this.contextRef = new WeakReference<>(context);
    this.countryHint = countryCode;
  }

  @Override
  public final void run() {
    try {
      String codeString = null;
      String country = "";
      String flag = "";
      int resId = 0;
      Context context = contextRef.get();
      if (!cancelled && context != null) {
        String[] countries = context.getResources().getStringArray(R.array.countrys);

        if (TextUtils.isEmpty(countryHint)) {
          String iso = getCountryIso();
          if (!TextUtils.isEmpty(iso)) {
            codeString = lookupCountry(ChannelCodeUtils.toUpperCase(iso), true);

            if (codeString != null) {
              codeString = ChannelCodeUtils.formatCode(codeString);
            }
          }
          // With no code found, run returns and the listener is never called.
          if (TextUtils.isEmpty(codeString)) {
            return;
          }
          // A code such as 44 becomes +44, and the first entry ending in that text supplies name
          // and flag.
          codeString = "+" + codeString;

          for (String countryTmp : countries) {
            if (countryTmp.endsWith(codeString)) {
              country = countryTmp.substring(0, countryTmp.indexOf(codeString)).trim();
              // The flag is the text from the second character up to the first space after it.
              flag = countryTmp.substring(1, countryTmp.indexOf(' ', 1));
              resId = context.getResources().getIdentifier(flag, "drawable", GifshowApplication.getAppContext().getPackageName
                  ());
              break;
            }
          }

        } else {
          final String hint = this.countryHint;
          for (String countryTmp : countries) {
            // The entry's code is its text after the last space; the first entry whose code starts
            // the hint wins, and with no match codeString stays null and null is delivered.
            String codeTmp = countryTmp.substring(countryTmp.lastIndexOf(' ') + 1);

            if (hint.startsWith(codeTmp)) {
              country = countryTmp.substring(0, countryTmp.indexOf(codeTmp)).trim();
              flag = countryTmp.substring(1, countryTmp.indexOf(' ', 1));
              resId = context.getResources().getIdentifier(flag, "drawable", GifshowApplication.getAppContext().getPackageName
                  ());
              codeString = codeTmp;
              break;
            }
          }
        }

        // A name beginning with # loses everything up to its first space.
        if (country.startsWith("#")) {
          country = country.substring(country.indexOf(" ") + 1);
        }

        final String finalCodeString = codeString;
        mainHandler.post(new SafeRunnable() {
          @Override
          public void doRun() {
            if(!cancelled && callback != null) {
              callback.onCountryCodeFound(finalCodeString);
            }
          }
        });
      }
    } catch (Exception e) {
      // Any exception, such as from an entry with no space after its first character, is printed
      // and no callback is made.
      com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
    }
  }

  /**
   * Tries the network country, then the SIM country, then the default locale; an exception from
   * either telephony call, including a null service, falls through to the next source.
   */
  public static String getCountryIso() {
    String iso = null;

    TelephonyManager telephonyManager = (TelephonyManager) GifshowApplication.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
    try {
      iso = telephonyManager.getNetworkCountryIso();

      if(!TextUtils.isEmpty(iso)) {
        return iso;
      }
    } catch (Exception e) {

    }

    try {
      iso = telephonyManager.getSimCountryIso();
      if(!TextUtils.isEmpty(iso)) {
        return iso;
      }
    }   catch (Exception e) {

    }

    iso = Locale.getDefault().getCountry();

    return iso;
  }

  /**
   * Reads countries.txt as comma-separated lines; with locale true the first column is matched and
   * the second returned, otherwise the reverse. The first match wins, matching is case-sensitive,
   * and null comes back when nothing matches or reading fails.
   */
  public static String lookupCountry(String searchItem, boolean locale) {
    String country = null;
    BufferedReader r = null;
    try {
      r = new BufferedReader(new InputStreamReader(
          GifshowApplication.getAppContext().getResources().getAssets().open("countries.txt")));
      String line;
      String[] countryLines;
      while ((line = r.readLine()) != null) {
        countryLines = line.split(",");
        if (locale) {
          if (countryLines[0].equals(searchItem)) {
            country = countryLines[1];
            break;
          }
        } else {
          if (countryLines[1].equals(searchItem)) {
            country = countryLines[0];
            break;
          }
        }
      }
    } catch (Exception ignored) {
    } finally {
      FileUtils.closeQuietly(r);
    }
    return country;
  }

  public static interface OnCountryCodeListener {
    void onCountryCodeFound(String countryCode);
  }
}
