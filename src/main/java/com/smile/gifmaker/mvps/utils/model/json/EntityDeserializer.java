/*
 * Gson deserializer for BindableModel subclasses. populate builds the instance and takes its
 * bindings from the class's registered set, so values land in BindableModel.values and not in Java
 * fields.
 */
package com.smile.gifmaker.mvps.utils.model.json;

import android.support.annotation.NonNull;

import com.google.common.base.Function;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public class EntityDeserializer<T extends BindableModel> extends AnnotatedDeserializer {

  public EntityDeserializer(@NonNull Function modelFactory, Function emptyFactory) {
    super(modelFactory, emptyFactory);
  }

  @Override
  public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
    // Both factories must produce BindableModel instances or null for this cast to hold.
    return (BindableModel) this.populate(json, typeOfT, context);
  }

  @Override
  protected final Iterable getFields(Object instance) {
    return ((BindableModel) instance).getFields();
  }
}
