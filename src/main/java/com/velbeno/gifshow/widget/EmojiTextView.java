package com.velbeno.gifshow.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A text view that shows emoji as images (and, with the link flag, tappable mentions) through its
 * display handler.
 */
public class EmojiTextView extends AppCompatTextView {
    private KSTextDisplayHandler mDisplayHandler;

    public EmojiTextView(Context context) {
        super(context);
    }

    public EmojiTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public EmojiTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public KSTextDisplayHandler getKSTextDisplayHandler() {
        if (mDisplayHandler == null) {
            mDisplayHandler = new KSTextDisplayHandler();
        }
        return mDisplayHandler;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Called by the super constructor before the handler exists.
        super.setText(getKSTextDisplayHandler().format(text), type);
    }
}
