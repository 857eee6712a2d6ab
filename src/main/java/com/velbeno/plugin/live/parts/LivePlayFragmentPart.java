/*
 * Base part for parts hosted by a live play fragment; it adds a landscape query answered by that
 * fragment.
 */
package com.velbeno.plugin.live.parts;

import android.support.v4.app.Fragment;

import com.velbeno.plugin.live.LivePlayFragment;
import com.velbeno.plugin.live.parts.base.FragmentAwareComponent;

public class LivePlayFragmentPart extends FragmentAwareComponent {

  @Override
  public void bindFragment(Fragment fragment) {
    super.bindFragment(fragment);
  }

  public final boolean isLandscape() {
    // Requires a bound host that is a LivePlayFragment; a null host or any other fragment type
    // makes this call throw.
    return ((LivePlayFragment)hostFragment).isLandscape;
  }
}
