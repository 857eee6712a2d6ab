package com.velbeno.plugin.gift;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.velbeno.gifshow.model.DrawingGift;

/**
 * The pad where a drawing gift is drawn with a finger: each touch adds a point (at most
 * maxPointCount), shown through the same renderer as a received drawing gift.
 */
public class DrawingGiftEditView extends DrawingGiftSimpleView {
    public interface Listener {
        void onPointCountChanged(int count);
    }

    DrawingGift drawingGift = new DrawingGift();
    int maxPointCount = Integer.MAX_VALUE;
    Listener listener;

    public DrawingGiftEditView(Context context) {
        super(context);
    }

    public DrawingGiftEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxPointCount(int maxPointCount) {
        this.maxPointCount = maxPointCount;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void setDrawingGift(DrawingGift drawingGift) {
        this.drawingGift = drawingGift;
        super.setDrawingGift(drawingGift);
        notifyCount();
    }

    public DrawingGift getDrawingGift() {
        return drawingGift;
    }

    public void reset() {
        setDrawingGift(new DrawingGift());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            if (drawingGift.mPoints.size() < maxPointCount) {
                drawingGift.mWidth = getWidth();
                drawingGift.mHeight = getHeight();
                drawingGift.mPoints.add(new Point((int) event.getX(), (int) event.getY()));
                super.setDrawingGift(drawingGift);
                notifyCount();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    void notifyCount() {
        if (listener != null) {
            listener.onPointCountChanged(drawingGift.mPoints.size());
        }
    }
}
