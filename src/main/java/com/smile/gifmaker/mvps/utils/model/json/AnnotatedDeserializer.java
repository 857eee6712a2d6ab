/*
 * Builds a model from a Gson JSON element. modelFactory creates the instance from the object,
 * getFields lists its bindings, and the Gson context deserializes each binding's value into the
 * binding's type. Values go into BindableModel.values when the binding is registered for the
 * model's class, and otherwise into the Java field by reflection. Cast and per-field exceptions go
 * to errorHandler instead of aborting, and an AfterDeserializeCallback hook runs last.
 */
package com.smile.gifmaker.mvps.utils.model.json;

import android.support.annotation.NonNull;

import com.google.common.base.Function;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velbeno.utility.utils.JsonUtils;
import com.velbeno.utility.StringUtils;

import java.lang.reflect.Type;

public abstract class AnnotatedDeserializer<I, T> implements JsonDeserializer<T> {

  public interface ErrorHandler {

    void onError(Exception e, JsonElement json);
  }

  @NonNull
  public ErrorHandler errorHandler = FailureLogger.INSTANCE;

  protected abstract Iterable<FieldBinding> getFields(I i);

  private final Function<JsonObject, I> modelFactory;
  private final Function<Void, I> emptyFactory;

  public AnnotatedDeserializer(@NonNull Function<JsonObject, I> modelFactory, Function<Void, I> emptyFactory) {
    this.modelFactory = modelFactory;
    this.emptyFactory = emptyFactory;
  }

  public final I populate(JsonElement src, Type typeOfSrc, JsonDeserializationContext context) {
    JsonObject jsonObject = null;

    try {
      // A null src casts to null, and a non-object element fails the cast and is reported; both
      // paths end in the empty model.
      jsonObject = (JsonObject) src;
    } catch (Exception e) {
      errorHandler.onError(e, src);
    }

    if (jsonObject == null) {
      return emptyFactory.apply(null);
    }

    I instance = modelFactory.apply(jsonObject);

    if (instance == null) {
      return emptyFactory.apply(null);
    }

    for (FieldBinding field : getFields(instance)) {
      try {
        String alias = field.alias;
        Object value = null;
        // When StringUtils.isEmpty reports the alias empty, the whole source object is
        // deserialized into the field's type.
        if (StringUtils.isEmpty(alias)) {
          value = context.deserialize(src, field.type);
        } else if (JsonUtils.hasValue(jsonObject, alias)) {
          value = context.deserialize(jsonObject.get(alias), field.type);
        } else if (field.optional) {
          value = context.deserialize(src, field.type);
        }

        if (value != null) {
          if (instance instanceof BindableModel) {
            BindableModel model = (BindableModel) instance;
            // Rebuilt from name and type only, which is all FieldBinding.equals compares, so it
            // matches the class's registered entry.
            FieldBinding binding = FieldBinding.of(field.name, field.type);
            if (BindableModel.registry.get(model.getClass()).contains(binding)) {
              model.values.put(binding, value);
            }
          } else {
            field.field.setAccessible(true);
            try {
              field.field.set(instance, value);
            } catch (IllegalAccessException e) {
              ThrowableExtension.printStackTrace(e);
            }
          }
        }
      } catch (Exception e) {
        // A failing field is reported and skipped, and the remaining fields are still bound.
        errorHandler.onError(e, src);
      }
    }

    if (instance instanceof com.velbeno.utility.gson.AfterDeserializeCallback) {
      ((com.velbeno.utility.gson.AfterDeserializeCallback) instance).afterDeserialize();
    }

    return instance;
  }
}
