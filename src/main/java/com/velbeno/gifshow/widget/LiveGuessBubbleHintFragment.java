package com.velbeno.gifshow.widget;

import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * The bubble that points a live viewer at the guess entry.
 */
public class LiveGuessBubbleHintFragment extends BubbleHintFragment {

    /**
     * Shows text in a bubble with an arrow above anchor, under tag. The anchor must sit in a
     * FragmentActivity.
     */
    public static void show(View anchor, CharSequence text, String tag) {
        LiveGuessBubbleHintFragment fragment = new LiveGuessBubbleHintFragment();
        fragment.setText(text);
        fragment.mShowArrow = true;
        fragment.show(((FragmentActivity) anchor.getContext()).getSupportFragmentManager(), tag, anchor);
    }
}
