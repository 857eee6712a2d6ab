/*
 * Counts clicks and reports them in one callback once no further click arrives within delayMillis;
 * each click restarts the pending delayed message, and the handler delivers the total and resets
 * the count to zero.
 */
package com.velbeno.gifshow.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

public final class ClickDebouncer
  implements View.OnClickListener
{
  int clickCount;
  private long delayMillis = 300L;
  /**
   * Bound to the looper of the thread that constructs the debouncer, so the callback runs on that
   * thread.
   */
  private final Handler handler = new Handler(Looper.myLooper())
  {
    @Override
    public final void handleMessage(Message msg)
    {
      if (msg.what == 0)
      {
        ClickDebouncer.ClickCallback clickCallback = ClickDebouncer.this.callback;
        Object obj = msg.obj;
        clickCallback.onClicked(ClickDebouncer.this.clickCount);
        ClickDebouncer.this.clickCount = 0;
      }
    }
  };
  final ClickCallback callback;

  public ClickDebouncer(ClickCallback callback)
  {
    this.callback = callback;
  }

  @Override
  public final void onClick(View view)
  {
    this.clickCount = (1 + this.clickCount);
    // For clicks at 0, 200 and 400 ms, only the last message survives, so onClicked(3) fires at
    // 700 ms.
    this.handler.removeMessages(0);
    this.handler.sendMessageDelayed(Message.obtain(this.handler, 0, view), this.delayMillis);
  }

  public static abstract interface ClickCallback
  {
    public abstract void onClicked(int count);
  }
}
