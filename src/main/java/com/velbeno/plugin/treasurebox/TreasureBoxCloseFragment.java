/*
 * Builds a titled list dialog with two closing choices and a cancel button, and routes the user's
 * pick to closeListener. A tapped item's index picks the close callback; the cancel button and a
 * cancel by back press or outside touch both report onCancel. The caller sets closeListener before
 * showing the dialog, and while it is null every choice is dropped.
 */
package com.velbeno.plugin.treasurebox;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.kwai.android.gzone.R;

/**
 * Asks how the treasure box should be closed: for today or for good. The answer, or a cancel,
 * goes to closeListener.
 */
public class TreasureBoxCloseFragment extends DialogFragment {
    public CloseListener closeListener;

    public interface CloseListener {
        void onCancel();

        void onCloseToday();

        void onCloseForever();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Item order is the contract with the click handler: index 0 means today, index 1 means
        // forever.
        String[] items = {getString(R.string.live_treasure_box_close_today), getString(R.string.live_treasure_box_close_forever)};
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.live_treasure_box_close_popup_title)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (closeListener == null) {
                            return;
                        }
                        // which is the tapped item's index, so the second item (which = 1), or any
                        // later one, reaches onCloseForever.
                        if (which == 0) {
                            closeListener.onCloseToday();
                        } else {
                            closeListener.onCloseForever();
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (closeListener != null) {
                            closeListener.onCancel();
                        }
                    }
                })
                .create();
    }

    /**
     * Back press or an outside touch ends up here; the negative button dismisses rather than
     * cancels, so it reports onCancel itself and the listener hears it once.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (closeListener != null) {
            closeListener.onCancel();
        }
    }
}
