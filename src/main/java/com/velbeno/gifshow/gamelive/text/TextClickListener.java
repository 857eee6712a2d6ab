/*
 * Click listener that, whatever view was clicked, calls ExpandableTextUtils.expand with the stored
 * text view and text.
 */
package com.velbeno.gifshow.gamelive.text;

import android.view.View;
import android.widget.TextView;

final class TextClickListener implements View.OnClickListener {
    private final TextView textView;
    private final String text;

    TextClickListener(TextView textView, String text) {
        this.textView = textView;
        this.text = text;
    }

    @Override
    public final void onClick(View v) {
        ExpandableTextUtils.expand(textView, text);
    }
}
