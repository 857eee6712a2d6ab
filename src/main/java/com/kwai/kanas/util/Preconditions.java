package com.kwai.kanas.util;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.kwai.kanas.Kanas;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

public final class Preconditions {

    @android.support.annotation.NonNull
    public static <E> ArrayList<E> asArrayList(E... elements) {
        ArrayList<E> list = new ArrayList<>(elements.length);
        list.addAll(Arrays.asList(elements));
        return list;
    }

    /**
     * Ensures that none of the {@code objects} is null or empty when kanas is in debug mode
     * or not configured yet.
     *
     * @throws NullPointerException if any of the objects is null or empty.
     */
    public static void requireNonEmpty(Object... objects) {
        // The checks run only before Kanas has a config or in debug mode. Otherwise the call does
        // nothing.
        if (Kanas.get().getConfig() == null || Kanas.get().getConfig().debugMode()) {
            for (Object object : objects) {
                // String, Collection, Map and JsonObject arguments must also be non-empty. Any
                // other type, Integer included, is checked only for null.
                if (object == null || (object instanceof String && TextUtils.isEmpty((String) object))
                        || (object instanceof Collection && ((Collection) object).isEmpty())
                        || (object instanceof Map && ((Map) object).isEmpty())
                        || (object instanceof JsonObject && ((JsonObject) object).entrySet().isEmpty())) {
                    throw new NullPointerException();
                }
            }
        }
    }

    /**
     * Ensures all the {@code conditions} are true when kanas is in debug mode or not configured yet.
     *
     * @throws IllegalArgumentException if any of the conditions is false.
     */
    public static void requireTrue(boolean... conditions) {
        // This uses the same gate as requireNonEmpty, so a false condition passes silently once a
        // non-debug config is set.
        if (Kanas.get().getConfig() == null || Kanas.get().getConfig().debugMode()) {
            for (boolean condition : conditions) {
                if (!condition) {
                    throw new IllegalArgumentException();
                }
            }
        }
    }

}
