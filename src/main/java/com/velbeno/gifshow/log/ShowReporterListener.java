/*
 * Declares start, stop and active-state callbacks; no behaviour is defined here.
 */
package com.velbeno.gifshow.log;

public interface ShowReporterListener {
    void onStart();
    void setActive(boolean active);
    void onStop();
}
