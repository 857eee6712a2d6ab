/*
 * Base dialog fragment for the guess screens. Subclasses supply a layout id and an initViews hook,
 * and this class inflates and binds the layout, then sets up the dialog window once the activity
 * exists. onCreateView binds views before it calls initViews, so subclass view fields are already
 * filled when initViews runs. onDestroyView undoes the click listener and the interactive flag
 * that onCreateView set. dismiss hides the soft keyboard first and swallows any exception from the
 * parent dismiss.
 */
package com.velbeno.plugin.guess.kshell;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import android.view.WindowManager;
import butterknife.ButterKnife;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.fragment.ThemedDialogFragment;
import com.velbeno.gifshow.fragment.callback.SkipPolicy;
import com.velbeno.utility.UiUtils;

public abstract class BaseGuessDialog extends ThemedDialogFragment implements SkipPolicy {
    private View rootView;

    protected abstract int getLayoutResId();

    protected abstract void initViews();

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        Dialog dialog = getDialog();
        // The window is reached only through a live dialog. With no dialog or no window, every
        // window step below is skipped, but the cancel listener is still cleared.
        Window window = dialog == null ? null : dialog.getWindow();
        if (window != null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            boolean z = false;
            // With no owner activity the orientation is taken as -1. That matches neither tested
            // constant (0 is landscape, 6 is sensor-landscape), so z stays false and the
            // bottom-gravity branch is used.
            int requestedOrientation = dialog.getOwnerActivity() == null ? -1 : dialog.getOwnerActivity().getRequestedOrientation();
            if (requestedOrientation == 0 || requestedOrientation == 6) {
                z = true;
            }
            prepareDialogContent();
            setCancelable(false);
            // Landscape gets the slide animation style; 0 removes the window animations.
            if (GifshowApplication.isLandscape()) {
                window.setWindowAnimations(R.style.Theme_SlideWithOrientation);
            } else {
                window.setWindowAnimations(0);
            }
            if (z) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                window.setGravity(Gravity.BOTTOM);
            }
            // The window resizes for the soft keyboard instead of panning.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        setOnCancelListener((DialogInterface.OnCancelListener) null);
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated with attachToRoot false, because the fragment attaches the returned view
        // itself.
        this.rootView = layoutInflater.inflate(getLayoutResId(), viewGroup, false);
        ButterKnife.bind(this, this.rootView);
        this.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                BaseGuessDialog.this.isSkipEnabled();
            }
        });
        initViews();
        setInteractive(true);
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        this.rootView.setOnClickListener(null);
        setInteractive(false);
        super.onDestroyView();
    }

    @Override
    public final void dismiss() {
        if (!(getDialog() == null || getDialog().getWindow() == null)) {
            UiUtils.hideKeyboardFromWindow(getDialog().getWindow());
        }
        // An exception from the parent dismiss is printed and dropped rather than passed to the
        // caller.
        try {
            super.dismiss();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }
}
