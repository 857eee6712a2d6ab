package com.smile.gifmaker.mvps.utils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface JsonField {

  /**
   * @return key of the field in the JSON object
   */
  String key();

  /**
   * When true and the key is absent, the whole enclosing object is deserialized into the field.
   */
  boolean optional() default false;

}
