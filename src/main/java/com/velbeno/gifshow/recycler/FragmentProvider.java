/*
 * Gives access to a Fragment of type F.
 */
package com.velbeno.gifshow.recycler;

import android.support.v4.app.Fragment;

public interface FragmentProvider<F extends Fragment> {
    F getFragment();
}
