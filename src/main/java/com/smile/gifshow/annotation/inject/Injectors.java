package com.smile.gifshow.annotation.inject;

import com.smile.gifshow.annotation.registry.PresenterRegistry;
import com.smile.gifshow.annotation.registry.Receiver;

/**
 * Entry point the generated presenter registry registers its injectors through. Each injector is a
 * Receiver: accept clears the presenter's injected fields, acceptWith fills them from the bound
 * accessors and throws IllegalArgumentException when a required one is missing.
 */
public final class Injectors {

  private Injectors() {
  }

  /**
   * Stores the injector in the table that PresenterRegistry.lookup reads; a later registration for
   * the same presenter class replaces the earlier one.
   */
  public static void register(Class presenterClass, Receiver injector) {
    PresenterRegistry.register(presenterClass, injector);
  }
}
