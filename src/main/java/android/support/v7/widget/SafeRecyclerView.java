package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A RecyclerView that can be told to let go of a detached child whose holder was never flagged as
 * temporarily detached. The comment list swaps its adapter rows while a slide animation still holds
 * some of them, and RecyclerView would refuse such a removal with an IllegalArgumentException.
 */
public class SafeRecyclerView extends RecyclerView {
  private boolean mIgnoreTmpDetachedFlag;

  public SafeRecyclerView(Context context) {
    super(context);
  }

  public SafeRecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SafeRecyclerView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public void setIngoreTmpDetachedFlag(boolean ignore) {
    this.mIgnoreTmpDetachedFlag = ignore;
  }

  @Override
  protected void removeDetachedView(View child, boolean animate) {
    if (this.mIgnoreTmpDetachedFlag) {
      // Mark the holder as the removal expects, so the removal goes through.
      ViewHolder holder = getChildViewHolderInt(child);
      if (holder != null && !holder.isTmpDetached() && !holder.shouldIgnore()) {
        holder.addFlags(ViewHolder.FLAG_TMP_DETACHED);
      }
    }
    super.removeDetachedView(child, animate);
  }
}
