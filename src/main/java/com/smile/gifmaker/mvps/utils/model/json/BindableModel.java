/*
 * Base for models whose field values live in a map instead of Java fields; the static registry
 * lists, for each class, which FieldBindings may be stored and read.
 */
package com.smile.gifmaker.mvps.utils.model.json;

import com.smile.gifmaker.mvps.utils.ClassKeyedMap;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public abstract class BindableModel {

  public static final ClassKeyedMap<Set<FieldBinding>> registry = new ClassKeyedMap<>();

  final Map<FieldBinding, Object> values = new HashMap<>();

  /**
   * Installs a fresh empty set, replacing any earlier one; a class must be registered before
   * getFields or getValue read it.
   */
  public static final void register(Class clz) {
    registry.put(clz, new HashSet<>());
  }

  public final Set<FieldBinding> getFields() {
    return Collections.unmodifiableSet(registry.get(getClass()));
  }

  /**
   * Unchecked cast to the type expected by the caller
   */
  public final <T> T getValue(FieldBinding field) {
    // Null both for a binding not in the set and for one with no stored value.
    return !registry.get(getClass()).contains(field) ? null : (T) values.get(field);
  }
}
