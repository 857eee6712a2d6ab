package com.velbeno.gifshow.util.mvp;

import com.smile.gifshow.annotation.provider.v2.AccessorRegistry;
import com.smile.gifshow.annotation.registry.AnnotationBinder;
import com.smile.gifshow.annotation.registry.Holder;

import java.util.Set;

/**
 * Answers the injectors' questions about what a bind exposes. The target is the AccessorRegistry
 * that ObjectBinder built from the bound models; values are found by exact type or by name.
 */
public final class MvpProvider extends AnnotationBinder {

  @Override
  public Set<Object> valuesOf(Object target) {
    return ((AccessorRegistry) target).collectValues();
  }

  @Override
  public Set<String> namesOf(Object target) {
    return ((AccessorRegistry) target).byName.keySet();
  }

  @Override
  public Set<Class> typesOf(Object target) {
    return ((AccessorRegistry) target).byType.keySet();
  }

  @Override
  public <T> T resolve(Object target, Class<T> clz) {
    return ((AccessorRegistry) target).getByType(clz);
  }

  @Override
  public <T> T resolveByName(Object target, String name) {
    return ((AccessorRegistry) target).getByName(name);
  }

  /**
   * The accessor itself, so that the presenter can read and write the named value later.
   */
  @Override
  public <T extends Holder> T resolveNamed(Object target, String name, Class clz) {
    return (T) ((AccessorRegistry) target).getAccessor(name);
  }
}
