/*
 * Holds a clickable span together with the start and end offsets it covers in some text.
 */
package com.velbeno.gifshow.message;

import android.text.style.ClickableSpan;

public final class ClickableSpanInfo
{
  public int end;
  public ClickableSpan span;
  public int start;
  
  public ClickableSpanInfo(int start, int end, ClickableSpan span)
  {
    this.start = start;
    this.end = end;
    this.span = span;
  }
}
