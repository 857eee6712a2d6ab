package com.velbeno.utility;

import android.icu.text.Transliterator;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Chinese characters to pinyin (without tone marks), through the platform's ICU Han-Latin
 * transliteration.
 */
public final class PinyinUtil {

  /** One piece of a tokenized text: a run of other characters, or one Chinese character. */
  public static class Token {
    public static final int LATIN = 1;
    public static final int PINYIN = 2;
    public static final int UNKNOWN = 3;

    public int type;
    /** The original text. */
    public String source;
    /** The pinyin for a PINYIN token, else the source. */
    public String target;

    public Token(int type, String source, String target) {
      this.type = type;
      this.source = source;
      this.target = target;
    }
  }

  private static PinyinUtil sInstance;

  private final Transliterator mTransliterator;

  private PinyinUtil() {
    mTransliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
  }

  public static synchronized PinyinUtil getInstance() {
    if (sInstance == null) {
      sInstance = new PinyinUtil();
    }
    return sInstance;
  }

  private static boolean isHan(char c) {
    return Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN;
  }

  /**
   * Splits text into tokens: each Chinese character is a PINYIN token, each run of ASCII letters
   * and digits a LATIN token, any other character an UNKNOWN token.
   */
  public ArrayList<Token> tokenize(String text) {
    ArrayList<Token> tokens = new ArrayList<>();
    if (text == null) {
      return tokens;
    }
    int i = 0;
    while (i < text.length()) {
      char c = text.charAt(i);
      if (isHan(c)) {
        String source = String.valueOf(c);
        tokens.add(new Token(Token.PINYIN, source, toPinyinOf(source)));
        i++;
      } else if (c < 128 && Character.isLetterOrDigit(c)) {
        int end = i + 1;
        while (end < text.length() && text.charAt(end) < 128
            && Character.isLetterOrDigit(text.charAt(end))) {
          end++;
        }
        String source = text.substring(i, end);
        tokens.add(new Token(Token.LATIN, source, source));
        i = end;
      } else {
        String source = String.valueOf(c);
        tokens.add(new Token(Token.UNKNOWN, source, source));
        i++;
      }
    }
    return tokens;
  }

  private String toPinyinOf(String han) {
    return mTransliterator.transliterate(han).replace(" ", "").toLowerCase(Locale.US);
  }

  /** The text with every Chinese character replaced by its pinyin, other characters kept. */
  public static String toPinyin(String text) {
    if (StringUtils.isEmpty(text)) {
      return "";
    }
    StringBuilder builder = new StringBuilder();
    for (Token token : getInstance().tokenize(text)) {
      builder.append(token.target);
    }
    return builder.toString();
  }
}
