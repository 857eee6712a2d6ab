/*
 * Performs the delayed long press: clears any link selection, marks the view and background
 * pressed, then fires the long click.
 */
package com.velbeno.widget.text;

final class LongPressRunnable implements Runnable {
    private final MovementTextView view;

    LongPressRunnable(final MovementTextView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        MovementTextView textView = this.view;

        textView.clearSelection();

        textView.setLinkPressed(true, true);
        textView.performLongClick();
    }
}
