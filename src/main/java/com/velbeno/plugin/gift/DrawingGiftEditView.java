package com.velbeno.plugin.gift;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.velbeno.gifshow.model.DrawingGift;

/**
 * The pad where a drawing gift is drawn with a finger: each touch adds one icon of the chosen
 * gift (at most maxPointCount), shown through the same renderer as a received drawing gift.
 */
public class DrawingGiftEditView extends DrawingGiftSimpleView {
    public interface Listener {
        void onPointCountChanged(int count);
    }

    DrawingGift drawingGift = new DrawingGift();
    int maxPointCount = Integer.MAX_VALUE;
    /** The gift each point draws; the panel sets it when a drawing gift is chosen. */
    public int giftId;
    /** The size of one drawn gift icon, in pixels. */
    public int pointSize = 60;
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
                float half = pointSize / 2f;
                drawingGift.mPoints.add(new DrawingGift.Point(giftId, event.getX() - half, event.getY() - half,
                        event.getX() + half, event.getY() + half));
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
