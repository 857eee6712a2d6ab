package com.velbeno.plugin.treasurebox;

/**
 * Told by KwaiShellManager each time the shell count changes or is invalidated.
 */
public interface KwaiShellChangeListener {
    void onKwaiShellChanged();
}
