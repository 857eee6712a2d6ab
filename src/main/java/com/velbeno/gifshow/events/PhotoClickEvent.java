package com.velbeno.gifshow.events;

import android.view.View;

/**
 * A photo in a grid was clicked: the row it sits in, the hashCode of the page it was shown on
 * (identity) and the clicked view. The filled Builder is what gets posted.
 */
public final class PhotoClickEvent {
    public static final class Builder {
        public int index;
        public int identity;
        public View sourceView;

        public Builder setSourceView(View view) {
            this.sourceView = view;
            return this;
        }
    }
}
