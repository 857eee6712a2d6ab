/*
 * Shows a text hint in a popup dialog placed above an anchor view through PopupDialogFragment's
 * showAboveAnchor. Callers set the text, mShowArrow and the two dismiss flags before showing it;
 * createContentView reads the text and arrow flag when it builds the view, and onResume applies
 * the dismiss flags.
 */
package com.velbeno.gifshow.widget;

import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.fragment.PopupDialogFragment;

/**
 * A short hint in a bubble above an anchor view (with a small arrow pointing at it when
 * mShowArrow is set). Touching outside or back closes it unless turned off.
 */
public class BubbleHintFragment extends PopupDialogFragment {
    private CharSequence mText;
    public boolean mShowArrow;
    /**
     * Both flags are read in onResume, so changing them after the hint has resumed does nothing
     * until the next resume.
     */
    public boolean cancelOnTouchOutside = true;
    public boolean dismissOnBack = true;

    public BubbleHintFragment setText(CharSequence text) {
        this.mText = text;
        return this;
    }

    public void show(FragmentManager fragmentManager, String tag, View anchor) {
        showAboveAnchor(fragmentManager, tag, anchor);
    }

    public void dismissHint() {
        dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // With this off, the back key does not close the dialog.
        setCancelable(this.dismissOnBack);
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(this.cancelOnTouchOutside);
        }
        // Also clears the click handling of the inherited container, so a tap on it does nothing.
        if (!this.cancelOnTouchOutside) {
            this.container.setClickable(false);
            this.container.setOnClickListener(null);
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.bubble_hint, container, false);
        ((TextView) view.findViewById(R.id.bubble_text)).setText(this.mText);
        view.findViewById(R.id.bubble_arrow).setVisibility(this.mShowArrow ? View.VISIBLE : View.GONE);
        return view;
    }
}
