package com.velbeno.plugin.kwaitoken.model;

import java.io.Serializable;

/**
 * A pasted token resolved: the dialog to show for it and the app's own model of what it points at
 * (kept as it came, the dialog's presenters cast it).
 */
public class ShareTokenInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public ShareTokenDialog mTokenDialog;

    public Serializable mExtras;
}
