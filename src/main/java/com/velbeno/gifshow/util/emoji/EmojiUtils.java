package com.velbeno.gifshow.util.emoji;

import android.text.Editable;
import android.text.Spannable;

import com.velbeno.gifshow.GifshowApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's emoji entry point. emojiList holds the known emoji in display order, each named by
 * its UTF-16 code units in hex ("0xd83d0xde00"); a trie of them finds emoji in text. While the
 * EmojiCompat font is ready (setEmojiEnabled) emoji are drawn by it, otherwise by the bundled
 * images (EmojiHelper).
 */
public final class EmojiUtils {
  public static final List<String> emojiList = new ArrayList<>();
  private static volatile boolean sEmojiEnabled;
  private static EmojiTrie sTrie;
  private static int sTrieSize = -1;

  private EmojiUtils() {
  }

  public static void setEmojiEnabled(boolean enabled) {
    sEmojiEnabled = enabled;
  }

  /** "0xd83d0xde00" -> the two chars it names. */
  public static String hexToString(String hex) {
    StringBuilder builder = new StringBuilder();
    for (String unit : hex.split("0x")) {
      if (!unit.isEmpty()) {
        builder.append((char) Integer.parseInt(unit, 16));
      }
    }
    return builder.toString();
  }

  public static String toEmojiText(String hex) {
    return hexToString(hex);
  }

  /** Rebuilt when emojiList has changed size since the last build. */
  private static synchronized EmojiTrie trie() {
    if (sTrie == null || sTrieSize != emojiList.size()) {
      StringBuilder patterns = new StringBuilder();
      for (String hex : new ArrayList<>(emojiList)) {
        String text = hexToString(hex);
        if (!text.isEmpty()) {
          if (patterns.length() > 0) {
            patterns.append('|');
          }
          patterns.append(text);
        }
      }
      sTrie = EmojiTrie.fromPatterns(patterns.toString());
      sTrieSize = emojiList.size();
    }
    return sTrie;
  }

  public static EmojiTrie.Matcher2 matchEmoji(String text) {
    return trie().matcher(text);
  }

  public static boolean containsEmoji(CharSequence text) {
    return text != null && text.length() > 0 && matchEmoji(text.toString()).find();
  }

  /**
   * Emoji in text drawn by EmojiCompat when it is ready, else as the bundled images. A Spannable
   * gets the spans in place.
   */
  public static CharSequence replaceEmoji(CharSequence text) {
    return sEmojiEnabled ? EmojiCompatHelper.processWithEmojiCompat(text) : EmojiHelper.replaceEmojis(text);
  }

  /** The bundled images, decoded lazily, whether or not EmojiCompat is ready. */
  public static void replaceEmojiLegacy(Spannable text) {
    EmojiHelper.replaceEmojisWithResources(GifshowApplication.getAppContext().getResources(), text);
  }

  /**
   * Cuts the text to maxLength chars without splitting an emoji (the cut moves to the emoji's
   * start). Returns whether anything was cut.
   */
  public static boolean ellipsizeToWidth(Editable editable, int maxLength) {
    if (editable.length() <= maxLength) {
      return false;
    }
    int cut = maxLength;
    EmojiTrie.Matcher2 matcher = matchEmoji(editable.toString());
    while (matcher.find() && matcher.position < maxLength) {
      if (matcher.end() > maxLength) {
        cut = matcher.position;
        break;
      }
    }
    editable.delete(cut, editable.length());
    return true;
  }
}
