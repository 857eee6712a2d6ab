/*
 * Pairs a column name and type with values kept under integer indexes; get returns null for an
 * index never put, and a repeated put replaces the earlier value.
 */
package com.kwai.chat.components.mydao.param;

import java.util.HashMap;

public final class ParamStore {
    public String name;
    public String type;

    private final HashMap<Integer, Object> values = new HashMap<>();

    public ParamStore(String columnName, String columnType) {
        name = columnName;
        type = columnType;
    }

    public final void put(int index, Object value) {
        values.put(index, value);
    }

    public final Object get(int index) {
        return values.get(index);
    }

}
