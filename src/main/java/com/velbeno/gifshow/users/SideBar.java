/*
 * Holds the letter list and the current letter. onDraw splits the height into equal cells, one per
 * letter, and onTouchEvent maps the touch y onto the same cells. Every letter change goes through
 * setCurrentLetter, which redraws the view.
 */
package com.velbeno.gifshow.users;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical column of index letters. Touching or dragging over it reports the letter under the
 * finger (with the touch y) to the listener, and releasing reports the release; the current
 * letter is drawn highlighted.
 */
public class SideBar extends View {
    public interface LetterChangeListener {
        void onLetterChanged(String letter, int touchY);

        void onLetterReleased();
    }

    private final List<String> mLetters = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LetterChangeListener mListener;
    private String mCurrentLetter;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // 11 is scaled by scaledDensity, so the letter size follows the user's font scale the way
        // sp units do.
        mPaint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnCurrentLetterListener(LetterChangeListener listener) {
        this.mListener = listener;
    }

    /**
     * Copies the given list; passing null empties the bar.
     */
    public void setLetter(List<String> letters) {
        mLetters.clear();
        if (letters != null) {
            mLetters.addAll(letters);
        }
        invalidate();
    }

    public void setCurrentLetter(String letter) {
        mCurrentLetter = letter;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mLetters.isEmpty()) {
            return;
        }
        // With a height of 260 and 26 letters, each cell is 10 px. Letter i gets its baseline at
        // 10i + 5 + textSize/2, which puts the text near the middle of its cell.
        float cell = (float) getHeight() / mLetters.size();
        for (int i = 0; i < mLetters.size(); i++) {
            String letter = mLetters.get(i);
            // The current letter is drawn in the first color and every other letter in the second.
            mPaint.setColor(letter.equals(mCurrentLetter) ? 0xFFFF7A00 : 0xFF666666);
            canvas.drawText(letter, getWidth() / 2f, cell * i + cell / 2 + mPaint.getTextSize() / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mLetters.isEmpty()) {
            // With no letters the touch is not consumed, so it reaches the views below.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Uses the same cells as onDraw. A y of 135 with a height of 260 and 26 letters
                // gives 13.5, which truncates to index 13.
                int index = (int) (event.getY() / getHeight() * mLetters.size());
                // Clamping keeps drags above or below the bar on the first or last letter; for
                // example, y = 260 gives 26, which is clamped to 25.
                index = Math.max(0, Math.min(index, mLetters.size() - 1));
                String letter = mLetters.get(index);
                // Redraws only when the letter changes, except on DOWN, which always sets it.
                if (!letter.equals(mCurrentLetter) || event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    setCurrentLetter(letter);
                }
                if (mListener != null) {
                    mListener.onLetterChanged(letter, (int) event.getY());
                }
                // Consuming DOWN is what lets this view receive the MOVE and UP events that
                // follow.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mListener != null) {
                    // Release does not clear the current letter, so the highlight stays where the
                    // finger left it.
                    mListener.onLetterReleased();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
