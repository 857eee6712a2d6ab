/*
 * Checks that CollectionUtils.isEmpty treats a null list or map like an empty one and reports any
 * collection with an element as non-empty.
 */
package com.velbeno.utility;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class CollectionUtilsTest {

  @Test
  public void nullAndEmptyCollectionsAreEmpty() {
    // The casts pick between the List and Map overloads; a bare null would match both and not
    // compile.
    assertTrue(CollectionUtils.isEmpty((List<String>) null));
    assertTrue(CollectionUtils.isEmpty((Map<String, String>) null));
    assertTrue(CollectionUtils.isEmpty(Collections.emptyList()));
    assertTrue(CollectionUtils.isEmpty(Collections.emptyMap()));
    assertFalse(CollectionUtils.isEmpty(Collections.singletonList("a")));
    assertFalse(CollectionUtils.isEmpty(Collections.singletonMap("k", "v")));
  }
}
