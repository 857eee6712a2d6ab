package com.smile.gifshow.annotation.registry;

import com.google.common.base.Optional;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps each presenter class to the Receiver that fills its fields. Keys match by exact Class only:
 * lookup does not walk superclasses or interfaces. A subclass of a registered presenter therefore
 * gets the no-op receiver unless it is registered itself.
 */
public final class PresenterRegistry {
  // Fallback used for classes without a registered binder
  private static final Receiver NO_OP_BINDER = new Receiver() {
      // Ignores both arguments, so an unregistered presenter is left as it was instead of failing.
      // This one shared instance serves every unregistered class.
      @Override
      public final void acceptWith(Object target, Object context) {
      }
      
      // The single-argument form is empty too, so whichever entry point a caller uses, the
      // fallback binds nothing.
      @Override
      public final void accept(Object target) {
      }
    };
  
  /**
   * Plain static HashMap with no locking. This class does nothing to order register calls against
   * lookups made on other threads. HashMap also accepts a null key.
   */
  private static final Map<Class, Receiver> binders = new HashMap<Class, Receiver>();
  
  /**
   * Registering a class that is already present replaces its receiver and drops the earlier one. A
   * null injection is stored as given, and lookup then falls back to the no-op receiver for that
   * class.
   */
  public static void register(Class clz, Receiver injection) {
    binders.put(clz, injection);
  }
  
  /**
   * Never returns null: a missing key and a stored null both give NO_OP_BINDER, so callers can
   * invoke the result without checking. The same registered instance comes back on every call, so
   * one receiver serves all presenters of that class. Example: after
   * com.smile.gifshow.PresenterRegistry.registerAllPresenters, lookup(SearchPresenter.class) gives
   * the SearchPresenterInjector registered there. A class
   * never registered gets the no-op receiver, and nothing is bound.
   */
  public static Receiver lookup(Class clz) {
    return Optional.fromNullable(binders.get(clz)).or(NO_OP_BINDER);
  }
}
