package android.support.text.emoji;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for EmojiCompat of the support library's emoji module (support-emoji 28, not served):
 * loads an emoji font through its {@link Config} in the background, then {@link #process} marks
 * the emoji in a text with a span that draws them with that font.
 */
public class EmojiCompat {
  public static final int LOAD_STATE_LOADING = 0;
  public static final int LOAD_STATE_SUCCEEDED = 1;
  public static final int LOAD_STATE_FAILED = 2;

  /** The one instance; cleared by callers (reflectively) to start over after a failure. */
  private static volatile EmojiCompat sInstance;

  private final Config mConfig;
  private final Handler mMainHandler = new Handler(Looper.getMainLooper());
  private volatile int mLoadState = LOAD_STATE_LOADING;
  private volatile Typeface mTypeface;

  private EmojiCompat(Config config) {
    mConfig = config;
  }

  /** Starts loading with the config; answers the instance already set up, if any. */
  public static EmojiCompat init(Config config) {
    EmojiCompat instance = sInstance;
    if (instance != null) {
      return instance;
    }
    synchronized (EmojiCompat.class) {
      if (sInstance == null) {
        sInstance = new EmojiCompat(config);
        sInstance.load();
      }
      return sInstance;
    }
  }

  public static EmojiCompat get() {
    EmojiCompat instance = sInstance;
    if (instance == null) {
      throw new IllegalStateException("EmojiCompat is not initialized. Call EmojiCompat.init first.");
    }
    return instance;
  }

  public int getLoadState() {
    return mLoadState;
  }

  private void load() {
    mConfig.load(new LoaderCallback() {
      @Override
      public void onLoaded(Typeface typeface) {
        mTypeface = typeface;
        mLoadState = LOAD_STATE_SUCCEEDED;
        mMainHandler.post(new Runnable() {
          @Override
          public void run() {
            for (InitCallback callback : mConfig.mInitCallbacks) {
              callback.onInitialized();
            }
          }
        });
      }

      @Override
      public void onFailed(final Throwable throwable) {
        mLoadState = LOAD_STATE_FAILED;
        mMainHandler.post(new Runnable() {
          @Override
          public void run() {
            for (InitCallback callback : mConfig.mInitCallbacks) {
              callback.onFailed(throwable);
            }
          }
        });
      }
    });
  }

  /**
   * Marks emoji in text[start, end) with the emoji font, at most maxEmojiCount of them. Without
   * replace-all, only emoji that the default font cannot draw are marked. replaceStrategy 2 marks
   * every emoji; 0 follows the config.
   */
  public CharSequence process(CharSequence text, int start, int end, int maxEmojiCount,
      int replaceStrategy) {
    if (mLoadState != LOAD_STATE_SUCCEEDED) {
      throw new IllegalStateException("Not initialized yet");
    }
    if (text == null || start >= end) {
      return text;
    }
    boolean replaceAll = replaceStrategy == 2 || (replaceStrategy == 0 && mConfig.mReplaceAll);
    Paint paint = replaceAll ? null : new Paint();
    Spannable result = text instanceof Spannable ? (Spannable) text : new SpannableString(text);
    int count = 0;
    int i = start;
    while (i < end && count < maxEmojiCount) {
      int codePoint = Character.codePointAt(text, i);
      int next = i + Character.charCount(codePoint);
      if (isEmoji(codePoint)) {
        // Keep a following variation selector or joiner sequence with the emoji.
        while (next < end && isEmojiModifier(Character.codePointAt(text, next))) {
          int modifier = Character.codePointAt(text, next);
          next += Character.charCount(modifier);
          if (modifier == 0x200D && next < end) {
            next += Character.charCount(Character.codePointAt(text, next));
          }
        }
        String emoji = text.subSequence(i, next).toString();
        if (replaceAll || !paint.hasGlyph(emoji)) {
          result.setSpan(new EmojiSpan(mTypeface), i, next, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
          count++;
        }
      }
      i = next;
    }
    return result;
  }

  static boolean isEmoji(int codePoint) {
    return (codePoint >= 0x1F000 && codePoint <= 0x1FAFF)
        || (codePoint >= 0x2600 && codePoint <= 0x27BF)
        || (codePoint >= 0x2300 && codePoint <= 0x23FF)
        || (codePoint >= 0x2B00 && codePoint <= 0x2BFF)
        || codePoint == 0x00A9 || codePoint == 0x00AE || codePoint == 0x203C
        || codePoint == 0x2049 || codePoint == 0x2122 || codePoint == 0x3030;
  }

  private static boolean isEmojiModifier(int codePoint) {
    return codePoint == 0xFE0F || codePoint == 0x200D || codePoint == 0x20E3
        || (codePoint >= 0x1F3FB && codePoint <= 0x1F3FF);
  }

  /** Draws its text with the emoji font. */
  static final class EmojiSpan extends MetricAffectingSpan {
    private final Typeface mTypeface;

    EmojiSpan(Typeface typeface) {
      mTypeface = typeface;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
      paint.setTypeface(mTypeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
      paint.setTypeface(mTypeface);
    }
  }

  /** Told when the font has loaded, or failed to. */
  public abstract static class InitCallback {
    public void onInitialized() {
    }

    public void onFailed(Throwable throwable) {
    }
  }

  /** Hands the loaded font (or the failure) back to EmojiCompat. */
  public interface LoaderCallback {
    void onLoaded(Typeface typeface);

    void onFailed(Throwable throwable);
  }

  /** How EmojiCompat gets its font and what it replaces. */
  public abstract static class Config {
    boolean mReplaceAll;
    final List<InitCallback> mInitCallbacks = new ArrayList<>();

    /** Loads the font off the main thread and tells the callback. */
    protected abstract void load(LoaderCallback callback);

    public Config setReplaceAll(boolean replaceAll) {
      mReplaceAll = replaceAll;
      return this;
    }

    public Config registerInitCallback(InitCallback initCallback) {
      mInitCallbacks.add(initCallback);
      return this;
    }
  }
}
