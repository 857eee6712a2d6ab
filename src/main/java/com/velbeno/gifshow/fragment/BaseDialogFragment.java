package com.velbeno.gifshow.fragment;

import com.trello.rxlifecycle2.components.support.RxDialogFragment;

/**
 * Base of the app's dialog fragments: a support DialogFragment whose lifecycle is an Rx stream,
 * so work started in it can end with it.
 */
public class BaseDialogFragment extends RxDialogFragment {

    /**
     * Puts one argument, making the arguments bundle first when there is none.
     */
    public void putArgument(String key, java.io.Serializable value) {
        if (getArguments() == null) {
            setArguments(new android.os.Bundle());
        }
        getArguments().putSerializable(key, value);
    }

    public String getStringArgument(String key, String defaultValue) {
        return getArguments() == null ? defaultValue : getArguments().getString(key, defaultValue);
    }

    /**
     * The argument stored under key, or defaultValue when there is none.
     */
    @SuppressWarnings("unchecked")
    public <T> T getArgument(String key, T defaultValue) {
        if (getArguments() == null || !getArguments().containsKey(key)) {
            return defaultValue;
        }
        return (T) getArguments().get(key);
    }

    /** Width in pixels the window takes when it starts; 0 leaves it to the content. */
    protected int dialogWidth;
    private boolean noTitle;

    /** True drops the window's title bar; read when the dialog gets its content view. */
    public void setNoTitle(boolean noTitle) {
        this.noTitle = noTitle;
    }

    @Override
    public void onActivityCreated(android.os.Bundle savedInstanceState) {
        if (noTitle && getDialog() != null) {
            getDialog().requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (dialogWidth > 0 && getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(dialogWidth, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
