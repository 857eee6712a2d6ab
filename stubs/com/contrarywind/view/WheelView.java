package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.interfaces.IPickerViewData;
import com.contrarywind.listener.OnItemSelectedListener;

/**
 * Stands in for WheelView of Android-PickerView (com.contrarywind): a vertical wheel of text rows.
 * Five rows show; the middle one, between two divider lines, is the current item. Dragging moves
 * the wheel a row at a time; on release it settles and tells its listener.
 */
public class WheelView extends View {
  private static final int VISIBLE_ROWS = 5;

  private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private WheelAdapter mAdapter;
  private OnItemSelectedListener mListener;
  private int mCurrentItem;
  private boolean mCyclic = true;
  private int mTextColorCenter = 0xFF2A2A2A;
  private int mTextColorOut = 0xFFA8A8A8;
  private int mDividerColor = 0xFFD5D5D5;
  private float mTextSize;
  private float mLineSpacingMultiplier = 1.6F;
  private String mLabel;
  private float mOffset;
  private float mLastY;

  public WheelView(Context context) {
    this(context, null);
  }

  public WheelView(Context context, AttributeSet attrs) {
    super(context, attrs);
    mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
        context.getResources().getDisplayMetrics());
    mPaint.setTextAlign(Paint.Align.CENTER);
  }

  public void setAdapter(WheelAdapter adapter) {
    mAdapter = adapter;
    mCurrentItem = 0;
    mOffset = 0;
    requestLayout();
    invalidate();
  }

  public WheelAdapter getAdapter() {
    return mAdapter;
  }

  public void setOnItemSelectedListener(OnItemSelectedListener listener) {
    mListener = listener;
  }

  public void setCurrentItem(int currentItem) {
    mCurrentItem = Math.max(0, Math.min(currentItem, getItemsCount() - 1));
    mOffset = 0;
    invalidate();
  }

  public int getCurrentItem() {
    return mCurrentItem;
  }

  public void setCyclic(boolean cyclic) {
    mCyclic = cyclic;
  }

  public void setTextColorCenter(int color) {
    mTextColorCenter = color;
    invalidate();
  }

  public void setTextColorOut(int color) {
    mTextColorOut = color;
    invalidate();
  }

  public void setDividerColor(int color) {
    mDividerColor = color;
    invalidate();
  }

  /** The text size in sp. */
  public void setTextSize(float sizeSp) {
    mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sizeSp,
        getResources().getDisplayMetrics());
    requestLayout();
  }

  public void setLineSpacingMultiplier(float multiplier) {
    mLineSpacingMultiplier = multiplier;
    requestLayout();
  }

  /** Text put after the current item, e.g. a unit. */
  public void setLabel(String label) {
    mLabel = label;
    invalidate();
  }

  private int getItemsCount() {
    return mAdapter == null ? 0 : mAdapter.getItemsCount();
  }

  private float getRowHeight() {
    return mTextSize * mLineSpacingMultiplier;
  }

  private String getItemText(int index) {
    Object item = mAdapter.getItem(index);
    if (item instanceof IPickerViewData) {
      return ((IPickerViewData) item).getPickerViewText();
    }
    return item == null ? "" : item.toString();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int height = (int) (getRowHeight() * VISIBLE_ROWS) + getPaddingTop() + getPaddingBottom();
    setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
        resolveSize(height, heightMeasureSpec));
  }

  @Override
  protected void onDraw(Canvas canvas) {
    int count = getItemsCount();
    float rowHeight = getRowHeight();
    float centerY = getHeight() / 2F;
    mPaint.setColor(mDividerColor);
    canvas.drawLine(0, centerY - rowHeight / 2, getWidth(), centerY - rowHeight / 2, mPaint);
    canvas.drawLine(0, centerY + rowHeight / 2, getWidth(), centerY + rowHeight / 2, mPaint);
    if (count == 0) {
      return;
    }
    mPaint.setTextSize(mTextSize);
    int half = VISIBLE_ROWS / 2 + 1;
    for (int row = -half; row <= half; row++) {
      int index = mCurrentItem + row;
      if (mCyclic) {
        index = ((index % count) + count) % count;
      } else if (index < 0 || index >= count) {
        continue;
      }
      float y = centerY + row * rowHeight + mOffset;
      boolean center = row == 0;
      mPaint.setColor(center ? mTextColorCenter : mTextColorOut);
      String text = getItemText(index);
      if (center && mLabel != null) {
        text = text + mLabel;
      }
      canvas.drawText(text, getWidth() / 2F, y - (mPaint.descent() + mPaint.ascent()) / 2, mPaint);
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    int count = getItemsCount();
    if (count == 0) {
      return false;
    }
    float rowHeight = getRowHeight();
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        mLastY = event.getY();
        return true;
      case MotionEvent.ACTION_MOVE:
        mOffset += event.getY() - mLastY;
        mLastY = event.getY();
        while (mOffset > rowHeight / 2) {
          if (!step(-1)) {
            mOffset = 0;
            break;
          }
          mOffset -= rowHeight;
        }
        while (mOffset < -rowHeight / 2) {
          if (!step(1)) {
            mOffset = 0;
            break;
          }
          mOffset += rowHeight;
        }
        invalidate();
        return true;
      // Release snaps back to the current row with no settling animation and tells the listener at
      // once, even if the drag moved no row; the library's wheel first lets a fling run out and
      // then reports the row it stops on.
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        mOffset = 0;
        invalidate();
        if (mListener != null) {
          mListener.onItemSelected(mCurrentItem);
        }
        return true;
      default:
        return super.onTouchEvent(event);
    }
  }

  /** Moves the current item by delta; false at an end of a non-cyclic wheel. */
  private boolean step(int delta) {
    int count = getItemsCount();
    int next = mCurrentItem + delta;
    if (mCyclic) {
      next = ((next % count) + count) % count;
    } else if (next < 0 || next >= count) {
      return false;
    }
    mCurrentItem = next;
    return true;
  }
}
