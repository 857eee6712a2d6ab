/*
 * Checks the StringUtils helpers: null-aware emptiness and equality, count abbreviation, display
 * length and query appending.
 */
package com.velbeno.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StringUtilsTest {

  @Test
  public void emptinessAndEqualityTreatNullAsItsOwnValue() {
    assertTrue(StringUtils.isEmpty(null));
    assertTrue(StringUtils.isEmpty(""));
    // Only null and the zero-length string count as empty; a space does not.
    assertFalse(StringUtils.isEmpty(" "));
    assertTrue(StringUtils.equals(null, null));
    assertFalse(StringUtils.equals(null, ""));
    // Equality compares characters across CharSequence types, so a StringBuilder with the same
    // text matches.
    assertTrue(StringUtils.equals("ab", new StringBuilder("ab")));
    assertEquals("", StringUtils.emptyIfNull((String) null));
  }

  /** The Russian view label picks its plural form by whether the count text has "k" or "m". */
  @Test
  public void formatCountAbbreviatesThousandsAndMillions() {
    assertEquals("999", StringUtils.formatCount(999));
    assertEquals("1k", StringUtils.formatCount(1000));
    // 1299 is 1.299 thousand, shown as "1.2k": the decimal is cut, not rounded up to 1.3.
    assertEquals("1.2k", StringUtils.formatCount(1299));
    assertEquals("1.5m", StringUtils.formatCount(1500000));
  }

  /** Header texts are shortened when their display length exceeds their char count. */
  @Test
  public void displayLengthCountsWideCharactersTwice() {
    assertEquals(3, StringUtils.getDisplayLength("abc"));
    // Each of the two Chinese characters counts 2 and "a" counts 1: 1 + 2 + 2 = 5.
    assertEquals(5, StringUtils.getDisplayLength("a\u5f20\u4e09"));
    assertEquals(0, StringUtils.getDisplayLength(null));
  }

  @Test
  public void appendQueryJoinsWithQuestionMarkOrAmpersand() {
    // A URL without "?" gets the query after "?", one with a query gets it after "&", and an empty
    // query leaves the URL unchanged.
    assertEquals("http://h/p?x=1", StringUtils.appendQuery("http://h/p", "x=1"));
    assertEquals("http://h/p?a=2&x=1", StringUtils.appendQuery("http://h/p?a=2", "x=1"));
    assertEquals("http://h/p", StringUtils.appendQuery("http://h/p", ""));
  }
}
