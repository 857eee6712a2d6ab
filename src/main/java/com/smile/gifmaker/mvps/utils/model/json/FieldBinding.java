/*
 * Describes one model field: its name, JSON alias, optional flag, declared type and reflective
 * Field. Equality compares only the name and the identity of the type, so alias, optional and
 * field never affect set lookups.
 */
package com.smile.gifmaker.mvps.utils.model.json;

import java.lang.reflect.Field;

public final class FieldBinding {

  String name;
  String alias;
  boolean optional;
  Class type;
  Field field;

  public static FieldBinding of(String name, Class type) {
    FieldBinding item = new FieldBinding();
    item.name = name == null ? "" : name;
    item.type = type;
    return item;
  }

  public static FieldBinding withAlias(String fn, Class clz, String alias) {
    FieldBinding item = FieldBinding.of(fn, clz);
    item.alias = alias;
    item.optional = false;
    return item;
  }

  /**
   * Consistent with equals: bindings that share a name but differ in type collide, yet stay
   * unequal.
   */
  @Override
  public final int hashCode() {
    return name.hashCode();
  }

  @Override
  public final boolean equals(Object obj) {
    return obj instanceof FieldBinding && name.equals(((FieldBinding) obj).name)
        && type == (((FieldBinding) obj).type);
  }

  @Override
  public final String toString() {
    // Example: name count with type Integer gives countInteger.
    return name + type.getSimpleName();
  }
}
