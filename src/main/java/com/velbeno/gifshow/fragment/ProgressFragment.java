/*
 * Dialog fragment that shows either a determinate progress bar, when maxProgress is above 0, or a
 * loading layout, together with an optional title and button. Setters store their values in fields
 * and apply them at once when the views or dialog already exist. onCreateView applies the stored
 * values when the view is built. The button cancels the dialog, which reaches the weakly held
 * cancel listener through onCancel. Dismissals go to the dismiss listener, which is held directly.
 */
package com.velbeno.gifshow.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.velbeno.utility.Log;

import java.lang.ref.WeakReference;

public final class ProgressFragment extends android.support.v4.app.DialogFragment implements View.OnClickListener {
    /**
     * Read only in onCreateView, so it must be set before the view is built. After that,
     * progressBar is updated directly, as ProgressFragment$1 does.
     */
    public int progress;
    public ProgressBar progressBar;
    public int maxProgress;
    public Dialog dialog;
    /**
     * Stored so that onCreateDialog and onCreateView can apply it when the dialog is built later.
     */
    public boolean cancelableOnTouchOutside;
    private TextView labelView;
    private Button button;
    private CharSequence title;
    private CharSequence buttonText;
    private int titleRes;
    private int buttonTextRes;
    private DialogInterface.OnDismissListener dismissListener;
    /**
     * Held weakly, so if the caller keeps no other reference the listener can be collected and
     * cancels then notify no one.
     */
    private WeakReference<DialogInterface.OnCancelListener> cancelListener;
    /**
     * When non-null, it replaces this fragment's onClick as the button's handler.
     */
    private View.OnClickListener buttonClickListener;

    public ProgressFragment() {
        setCancelable(true);
    }

    public final ProgressFragment setTitle(CharSequence charSequence) {
        // Clearing titleRes makes this text take effect, because onCreateView prefers a non-zero
        // titleRes.
        title = charSequence;
        titleRes = 0;
        try {
            if (labelView != null) {
                labelView.setText(title);
            }

        } catch (Throwable e) {
            Log.d("@", "Fail to set title s", e);
        }
        return this;
    }

    public final ProgressFragment setTitle(int stringRes) {
        // Clearing title and storing a non-zero titleRes makes the resource take effect in
        // onCreateView.
        title = null;
        titleRes = stringRes;
        try {
            if (labelView != null) {
                labelView.setText(titleRes);
            }

        } catch (Throwable e) {
            Log.d("@", "Fail to set title r", e);
        }
        return this;
    }

    /** False keeps the dialog's button hidden, whatever text it was given. */
    public final ProgressFragment setCancelButtonVisible(boolean visible) {
        // Passing true changes nothing, because stored text or resources are left as they are.
        if (!visible) {
            buttonText = null;
            buttonTextRes = 0;
        }
        return this;
    }

    public final ProgressFragment setCancelableOnTouchOutside(boolean cancelable) {
        cancelableOnTouchOutside = cancelable;
        // Before the dialog exists, the value is only stored, and onCreateDialog applies it.
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(cancelable);
        }
        return this;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // The style is set before super.onCreateDialog because the dialog is built using the style
        // and theme in effect at that moment.
        setStyle(1, R.style.Theme_Dialog_Progress);
        dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(cancelableOnTouchOutside);
        return dialog;
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
            // A dimAmount of 0 leaves the content behind the dialog undimmed. This is set in
            // onStart, once the dialog's window exists.
            lp.dimAmount = 0.f;
            getDialog().getWindow().setAttributes(lp);
        }
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView;

        // A maxProgress of 0 or below selects the loading layout, where max and progress are never
        // applied. For example, max 100 and progress 40 shows 40 of 100, with the secondary track
        // filled to 100.
        if (maxProgress > 0) {
            rootView = inflater.inflate(R.layout.progress_dialog, container, false);
            progressBar = (ProgressBar) rootView.findViewById(R.id.progress);
            progressBar.setMax(maxProgress);
            progressBar.setSecondaryProgress(maxProgress);
            progressBar.setProgress(progress);
            getDialog().setCanceledOnTouchOutside(cancelableOnTouchOutside);
        } else {
            rootView = inflater.inflate(R.layout.loading_dialog, container, false);
            progressBar = (ProgressBar) rootView.findViewById(R.id.progress);
        }
        // Set the title
        labelView = (TextView) rootView.findViewById(R.id.label);
        // A non-zero titleRes takes priority over title. The label is hidden only when both are
        // unset.
        if (titleRes == 0) {
            labelView.setText(title);
        } else {
            labelView.setText(titleRes);
        }
        if (TextUtils.isEmpty(title) && titleRes == 0) {
            labelView.setVisibility(View.GONE);
        }

        // Set the button
        button = (Button) rootView.findViewById(R.id.button);
        // The button may be absent from the inflated layout. It stays hidden unless either
        // buttonText or buttonTextRes is set.
        if (button != null) {
            button.setOnClickListener(buttonClickListener != null ? buttonClickListener : this);
            if (TextUtils.isEmpty(buttonText) && buttonTextRes == 0) {
                button.setVisibility(View.GONE);
            } else {
                button.setVisibility(View.VISIBLE);
                if (buttonTextRes == 0) {
                    button.setText(buttonText);
                } else {
                    button.setText(buttonTextRes);
                }
            }
        }

        return rootView;
    }

    @Override
    public final void dismiss() {
        // If the normal dismiss throws, as it can after the host's state is saved,
        // dismissAllowingStateLoss is tried instead, any second failure is swallowed, and only the
        // first error is logged.
        try {
            super.dismiss();
        } catch (Throwable e) {
            try {
                super.dismissAllowingStateLoss();
            } catch (Exception ce) {
            }

            Log.d("@", "Fail dismiss", e);
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Clearing the reference makes pending ProgressFragment$1 updates skip the destroyed bar.
        progressBar = null;
    }

    public final void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        // Passing null removes any stored cancel listener.
        cancelListener = (listener == null) ? null : new WeakReference<>(listener);
    }

    @Override
    public final void onClick(View v) {
        if (!isDetached() && v != null) {
            // Only the button id cancels, and that cancel reaches onCancel and the stored
            // listener.
            if (v.getId() == R.id.button && getDialog() != null) {
                getDialog().cancel();
            }
        }
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // The weak reference may already be cleared, in which case no listener is called.
        DialogInterface.OnCancelListener listener = ((cancelListener == null) ? null : cancelListener.get());
        if (listener != null) {
            listener.onCancel(dialog);
        }
    }

    public final void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dismissListener = listener;
    }

    enum ProgressDialogTheme {
        LOADING
    }
}
