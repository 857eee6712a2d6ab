/*
 * Supplies a new HomeFollowTabHostFragment on every get call.
 */
package com.velbeno.gifshow.homepage.follow;

import com.smile.gifshow.annotation.supplier.Supplier;

public final class HomeFollowTabHostFragmentFactory implements Supplier {

  @Override public final Object get() {
    return new HomeFollowTabHostFragment();
  }
}
