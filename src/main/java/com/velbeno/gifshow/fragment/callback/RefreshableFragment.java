/*
 * Contract for fragments that report a loading state and can refresh.
 */
package com.velbeno.gifshow.fragment.callback;

public interface RefreshableFragment {
    boolean isLoading2();

    void refresh();
}
