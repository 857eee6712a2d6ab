package com.velbeno.utility;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class UrlQueueTest {

  /** Host switching moves through the candidates and, after the last, starts over. */
  @Test
  public void nextWrapsAroundAfterTheLastCandidate() {
    UrlQueue<String> queue = new UrlQueue<>();
    queue.setItems(Arrays.asList("a", "b"));
    assertEquals("a", queue.current());
    queue.next();
    assertEquals("b", queue.current());
    assertEquals(queue.size() - 1, queue.index);
    queue.next();
    assertEquals("a", queue.current());
  }
}
