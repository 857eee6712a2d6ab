/*
 * Builds and shows a non-cancelable AlertDialog from the public title, message and button texts,
 * which must be set before show. Each button passes the click to the listener when one is set.
 * Every show builds a new dialog and keeps only the latest one, so dismiss closes only that one.
 */
package com.webank.facelight.ui.component;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Asks the user to open the app's permission settings: confirm and cancel go to the listener.
 */
public final class PermissionDialog {
    private final Context mContext;
    public String title;
    public String message;
    public String confirmText;
    public String cancelText;
    public OnButtonClickListener listener;
    private AlertDialog mDialog;

    public PermissionDialog(Context context) {
        mContext = context;
    }

    public final void show() {
        // With setCancelable(false), neither back nor a touch outside closes the dialog, so the
        // user has to pick a button. By AlertDialog's default, either button also closes it.
        mDialog = new AlertDialog.Builder(mContext)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(confirmText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener is read at click time, so it may be set or replaced after
                        // show.
                        if (listener != null) {
                            listener.onConfirm();
                        }
                    }
                })
                .setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                })
                .create();
        mDialog.show();
    }

    public final void dismiss() {
        // Does nothing before show or when the dialog is already closed.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public interface OnButtonClickListener {
        void onConfirm();

        void onCancel();
    }
}
