/*
 * Feeds AnnotatedDeserializer with bindings read by reflection from the instance's runtime class,
 * one for each eligible field. Each binding carries its Field, so populate can set it directly on
 * instances that are not BindableModel. A JsonField annotation supplies the alias and optional
 * flag, while an unannotated field keeps a null alias and optional false.
 */
package com.smile.gifmaker.mvps.utils.model.json;

import android.support.annotation.NonNull;

import com.google.common.base.Function;
import com.google.gson.JsonObject;
import com.smile.gifmaker.mvps.utils.JsonField;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Binds the declared fields of the model instance by reflection, skipping static and transient
 * fields, primitives and fields a String can be assigned to.
 */
public abstract class FieldDeserializer<I, T> extends AnnotatedDeserializer<I, T> {

  public FieldDeserializer(@NonNull Function<JsonObject, I> modelFactory, Function<Void, I> emptyFactory) {
    super(modelFactory, emptyFactory);
  }

  @Override
  protected final Iterable<FieldBinding> getFields(I instance) {
    // getDeclaredFields lists only fields declared on the runtime class itself, so inherited
    // fields are never bound.
    Field[] fields = instance.getClass().getDeclaredFields();
    List<FieldBinding> fieldBindings = new ArrayList<>(fields.length);

    for (Field f : fields) {
      int modifiers = f.getModifiers();
      if (Modifier.isStatic(modifiers)
          || Modifier.isTransient(modifiers)
          || f.getType().isPrimitive()
          || f.getType().isAssignableFrom(String.class)) {
        continue;
      }
      FieldBinding binding = new FieldBinding();
      f.setAccessible(true);
      binding.name = f.getName();
      binding.type = f.getType();
      JsonField jsonField = f.getAnnotation(JsonField.class);
      if (jsonField != null) {
        binding.alias = jsonField.key();
        binding.optional = jsonField.optional();
      }
      binding.field = f;
      fieldBindings.add(binding);
    }
    return fieldBindings;
  }
}
