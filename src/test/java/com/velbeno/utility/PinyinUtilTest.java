/*
 * Checks PinyinUtil's conversion of Chinese characters to pinyin and its tokenizer, which turns
 * each Chinese character into its own PINYIN token and keeps a following run of other characters
 * together as one token.
 */
package com.velbeno.utility;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PinyinUtilTest {

  /** Contact search matches a keyword against the pinyin of names. */
  @Test
  public void chineseCharactersBecomeOnePinyinTokenEach() {
    assertEquals("zhangsan", PinyinUtil.toPinyin("\u5f20\u4e09"));
    // The character gives a token with target "zhang"; "a1" stays a single token whose source is
    // the original text.
    List<PinyinUtil.Token> tokens = PinyinUtil.getInstance().tokenize("\u5f20a1");
    assertEquals(2, tokens.size());
    assertEquals(PinyinUtil.Token.PINYIN, tokens.get(0).type);
    assertEquals("zhang", tokens.get(0).target);
    assertEquals("a1", tokens.get(1).source);
  }
}
