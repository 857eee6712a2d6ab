/*
 * Declares JSON conversion between strings and objects, including a read into an explicit Type and
 * string escaping.
 */
package com.smile.gifshow.annotation.json;

import java.lang.reflect.Type;

public interface JsonCodec {
    <T> T fromJson(String json);

    <D> D fromJsonAs(String json, Type type);

    String toJson(Object object);

    String escape(String content);
}
