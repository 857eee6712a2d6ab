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
}
