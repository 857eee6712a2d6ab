package com.velbeno.gifshow.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kwai.android.gzone.R;

/**
 * A dialog that hosts one content fragment, made by contentFragmentFactory when the dialog first
 * shows. With enableBackHandling, back (the key, or onBackPressed from a page) first pops the
 * content's own back stack and closes the dialog only when nothing is left to pop.
 */
public class FragmentBackHandler extends ThemedDialogFragment {

    /** Makes the fragment the dialog shows. */
    public interface FragmentFactory {
        Fragment createFragment();
    }

    /** Options read when the dialog is created; set them before show. */
    public final class PopupOptions {
        public PopupOptions setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            FragmentBackHandler.this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public PopupOptions setDialogTheme(int dialogTheme) {
            FragmentBackHandler.this.dialogTheme = dialogTheme;
            return this;
        }
    }

    public FragmentFactory contentFragmentFactory;
    public boolean enableBackHandling = true;

    private final PopupOptions popupOptions = new PopupOptions();
    private boolean canceledOnTouchOutside = true;
    private int dialogTheme;

    public PopupOptions popupOptions() {
        return popupOptions;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (dialogTheme != 0) {
            setStyle(STYLE_NO_TITLE, dialogTheme);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                FragmentBackHandler.this.onBackPressed();
            }
        };
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout contentContainer = new FrameLayout(inflater.getContext());
        contentContainer.setId(R.id.fragment_container);
        return contentContainer;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After a restore the child fragment manager brings the content back by itself; a dialog
        // restored without its factory has nothing to show and closes.
        if (savedInstanceState == null && contentFragmentFactory != null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, contentFragmentFactory.createFragment())
                    .commitAllowingStateLoss();
        } else if (getChildFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            dismissAllowingStateLoss();
        }
    }

    /**
     * Goes one step back: pops the content's back stack when back handling is on and it has an
     * entry, else cancels the dialog (only when it is cancelable).
     */
    public void onBackPressed() {
        FragmentManager childFragmentManager = getChildFragmentManager();
        if (enableBackHandling && childFragmentManager.getBackStackEntryCount() > 0) {
            childFragmentManager.popBackStack();
            return;
        }
        if (isCancelable()) {
            if (getDialog() != null) {
                getDialog().cancel();
            } else {
                dismissAllowingStateLoss();
            }
        }
    }
}
