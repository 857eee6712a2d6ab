/*
 * Draws a window of lyric lines from a Lyrics object, one line height apart and centred
 * horizontally. updateProgress picks the current line from the play position. onDraw slides the
 * window so that line sits in the middle slot, and onMeasure sizes the view to mMaxLine line
 * heights. Changing the lyrics or the line count asks for a new layout as well as a redraw.
 */
package com.velbeno.gifshow.widget.lrc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.velbeno.gifshow.music.Lyrics;
import com.velbeno.gifshow.util.DimenUtils;

/**
 * Draws the lines of a lyrics track, centred, with the line at the play position highlighted and
 * kept in the middle of at most mMaxLine visible lines.
 */
public class LyricsView extends View {
  private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint mHighlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private Lyrics mLyrics;
  /**
   * Always at least 1, because setMaxLine clamps lower values.
   */
  private int mMaxLine = 1;
  private int mCurrentLine = -1;
  private boolean mHighlightSameTimeLine;
  private boolean mTouchable = true;

  public LyricsView(Context context) {
    this(context, null);
  }

  public LyricsView(Context context, AttributeSet attrs) {
    super(context, attrs);
    float textSize = DimenUtils.dpToPx(15.0F);
    mPaint.setTextSize(textSize);
    mPaint.setTextAlign(Paint.Align.CENTER);
    mPaint.setColor(Color.argb(0x99, 0xFF, 0xFF, 0xFF));
    mHighlightPaint.setTextSize(textSize);
    mHighlightPaint.setTextAlign(Paint.Align.CENTER);
    mHighlightPaint.setColor(Color.WHITE);
  }

  public void setFont(Typeface typeface) {
    mPaint.setTypeface(typeface);
    mHighlightPaint.setTypeface(typeface);
    invalidate();
  }

  /** When set, every line starting at the same time as the current one is highlighted too. */
  public void setHighlightSameTimeLine(boolean highlightSameTimeLine) {
    mHighlightSameTimeLine = highlightSameTimeLine;
    invalidate();
  }

  public void setTouchable(boolean touchable) {
    mTouchable = touchable;
  }

  public void setLyrics(Lyrics lyrics) {
    mLyrics = lyrics;
    mCurrentLine = -1;
    requestLayout();
    invalidate();
  }

  public void setMaxLine(int maxLine) {
    mMaxLine = Math.max(1, maxLine);
    requestLayout();
    invalidate();
  }

  public int getSingleLineHeight() {
    Paint.FontMetricsInt metrics = mPaint.getFontMetricsInt();
    // The text height plus 8dp leaves about 4dp above and below each line; the 4dp offset of the
    // first baseline in onDraw matches this.
    return (metrics.descent - metrics.ascent) + DimenUtils.dpToPx(8.0F);
  }

  /** Moves the highlight to the last line that starts at or before the position (ms). */
  public void updateProgress(long position, boolean redraw) {
    int line = -1;
    if (mLyrics != null && mLyrics.mLines != null) {
      for (int i = 0; i < mLyrics.mLines.size(); i++) {
        if (mLyrics.mLines.get(i).mStart <= position) {
          line = i;
        } else {
          break;
        }
      }
    }
    if (line != mCurrentLine) {
      mCurrentLine = line;
      // With redraw false the new line is stored and appears on the next draw.
      if (redraw) {
        invalidate();
      }
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // For example, 3 lines at a 28 px line height ask for 84 px plus padding, which the parent's
    // spec may cut or override.
    int height = resolveSize(mMaxLine * getSingleLineHeight() + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
    setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // When not touchable, this returns false, so the view takes no touches.
    return mTouchable && super.onTouchEvent(event);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (mLyrics == null || mLyrics.mLines == null || mLyrics.mLines.isEmpty()) {
      return;
    }
    int lineHeight = getSingleLineHeight();
    int centerLine = Math.max(mCurrentLine, 0);
    // The current line sits in the middle slot; the first lines fill from the top.
    int first = Math.max(0, centerLine - (mMaxLine - 1) / 2);
    int last = Math.min(mLyrics.mLines.size(), first + mMaxLine);
    float x = getWidth() / 2.0F;
    // The ascent is negative, so subtracting it puts the first baseline one ascent below the top
    // padding, plus the 4dp gap.
    float baseline = getPaddingTop() - mPaint.getFontMetrics().ascent + DimenUtils.dpToPx(4.0F);
    for (int i = first; i < last; i++) {
      Lyrics.Line line = mLyrics.mLines.get(i);
      // The mCurrentLine >= 0 test keeps get from being called with -1 before any line has
      // started.
      boolean highlight = i == mCurrentLine || (mHighlightSameTimeLine && mCurrentLine >= 0
          && line.mStart == mLyrics.mLines.get(mCurrentLine).mStart);
      // A line with null text draws as empty but keeps its slot.
      canvas.drawText(line.mText == null ? "" : line.mText, x, baseline + (i - first) * lineHeight,
          highlight ? mHighlightPaint : mPaint);
    }
  }
}
