/*
 * Fetches the font on a new thread whose looper quits after one answer or failure; unlike the
 * support library's class, which reads the emoji metadata out of the downloaded font for
 * EmojiCompat to match text against, this stub hands EmojiCompat only a Typeface.
 */
package android.support.text.emoji;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.ParcelFileDescriptor;
import android.support.v4.provider.FontRequest;
import android.support.v4.provider.FontsContractCompat;

import java.io.IOException;

/**
 * Stands in for FontRequestEmojiCompatConfig of the support emoji module: fetches the emoji font
 * from the downloadable-fonts provider that the {@link FontRequest} names. While the provider
 * says the font is not available yet, it asks again after the retry policy's delay (a negative
 * delay stops and fails).
 */
public class FontRequestEmojiCompatConfig extends EmojiCompat.Config {
  private final Context mContext;
  private final FontRequest mRequest;
  private RetryPolicy mRetryPolicy;

  public FontRequestEmojiCompatConfig(Context context, FontRequest request) {
    mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    mRequest = request;
  }

  public FontRequestEmojiCompatConfig setRetryPolicy(RetryPolicy retryPolicy) {
    mRetryPolicy = retryPolicy;
    return this;
  }

  @Override
  protected void load(final EmojiCompat.LoaderCallback callback) {
    HandlerThread thread = new HandlerThread("emojiCompat");
    thread.start();
    final Handler handler = new Handler(thread.getLooper());
    handler.post(new Runnable() {
      @Override
      public void run() {
        try {
          FontsContractCompat.FontFamilyResult result =
              FontsContractCompat.fetchFonts(mContext, null, mRequest);
          if (result.getStatusCode() != FontsContractCompat.FontFamilyResult.STATUS_OK) {
            throw new IOException("Fonts provider answered status " + result.getStatusCode());
          }
          FontsContractCompat.FontInfo[] fonts = result.getFonts();
          if (fonts == null || fonts.length == 0) {
            throw new IOException("Fonts provider gave no font");
          }
          int code = fonts[0].getResultCode();
          if (code == FontsContractCompat.Columns.RESULT_CODE_FONT_UNAVAILABLE) {
            long delay = mRetryPolicy == null ? -1 : mRetryPolicy.getRetryDelay();
            if (delay >= 0) {
              handler.postDelayed(this, delay);
              return;
            }
          }
          if (code != FontsContractCompat.Columns.RESULT_CODE_OK) {
            throw new IOException("Font " + mRequest.getQuery() + " not loaded, result " + code);
          }
          Typeface typeface;
          try (ParcelFileDescriptor fd =
                   mContext.getContentResolver().openFileDescriptor(fonts[0].getUri(), "r")) {
            typeface = new Typeface.Builder(fd.getFileDescriptor()).build();
          }
          if (typeface == null) {
            throw new IOException("Font " + mRequest.getQuery() + " cannot be read");
          }
          callback.onLoaded(typeface);
        } catch (Throwable t) {
          callback.onFailed(t);
        }
        handler.getLooper().quitSafely();
      }
    });
  }

  /** How long to wait before asking the provider again; negative to stop. */
  public abstract static class RetryPolicy {
    public abstract long getRetryDelay();
  }
}
