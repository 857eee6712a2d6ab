package com.velbeno.gifshow.login;

import android.view.View;

import com.velbeno.gifshow.login.fragment.AbstractLoginFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The caller context that a login page hands its presenters: the page (for click logs), the
 * listeners told of input state changes and the listeners of the page's login-button clicks.
 */
public class LoginFragmentHolder {
    public final AbstractLoginFragment fragment;
    public final List<OnLoginStateChangeListener> loginStateListeners = new ArrayList<>();
    public final List<View.OnClickListener> clickListeners = new ArrayList<>();

    public LoginFragmentHolder(AbstractLoginFragment fragment) {
        this.fragment = fragment;
    }
}
