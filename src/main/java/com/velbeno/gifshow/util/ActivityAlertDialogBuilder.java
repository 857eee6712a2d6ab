/*
 * Dialog builder whose show() builds the CustomDialog and hands it to the given activity's
 * showDialog instead of showing it directly. Any exception while creating or showing it is printed
 * and show() returns null, so callers must check for null.
 */
package com.velbeno.gifshow.util;

import android.content.Context;

import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.widget.dialog.CustomDialog;

final class ActivityAlertDialogBuilder extends CustomDialog.Builder {
    final GifshowActivity activity;

    ActivityAlertDialogBuilder(Context context, int style, GifshowActivity activity) {
        super(context, style);
        this.activity = activity;
    }

    public final CustomDialog show() {
        try {
            CustomDialog dialog = create();
            this.activity.showDialog(dialog);
            return dialog;
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            return null;
        }
    }
}
