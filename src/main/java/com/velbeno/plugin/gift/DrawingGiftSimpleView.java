/*
 * Draws a drawing gift as a square view: setDrawingGift stores the gift and requests a redraw, and
 * onDraw passes it with the current size to a DrawingRenderer created in every constructor.
 */
package com.velbeno.plugin.gift;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.velbeno.gifshow.model.DrawingGift;

public class DrawingGiftSimpleView extends View {
  private DrawingGift drawingGift;
  private DrawingRenderer renderer;

  public DrawingGiftSimpleView(Context context) {
    super(context);
    initRenderer();
  }

  public DrawingGiftSimpleView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initRenderer();
  }

  public DrawingGiftSimpleView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initRenderer();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int size = MeasureSpec.getSize(widthMeasureSpec);
    int size2 = MeasureSpec.getSize(heightMeasureSpec);
    // The smaller spec is passed for both sides, so the view measures square. With a width spec of
    // 300 and a height spec of 200, the height spec is used twice. On a tie the height spec is
    // used.
    if (size < size2) {
      super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    } else {
      super.onMeasure(heightMeasureSpec, heightMeasureSpec);
    }
  }

  private void initRenderer() {
    renderer = new DrawingRenderer();
  }

  public void setDrawingGift(DrawingGift drawingGift) {
    this.drawingGift = drawingGift;
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // Nothing is drawn until a gift has been set.
    if (drawingGift != null) {
      renderer.draw(canvas, this.drawingGift, getWidth(), getHeight());
    }
  }
}
