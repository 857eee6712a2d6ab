/*
 * Collects the columns and uniqueness of one index and derives the index name that
 * TableDef.buildCreateIndex writes.
 */
package com.kwai.chat.components.mydao.table;

import android.text.TextUtils;

import java.util.ArrayList;

public final class IndexDef {
    final ArrayList<String> columns = new ArrayList<>();
    boolean unique = false;
    String where;

    /**
     * Null or empty names are skipped; returns this for chaining.
     */
    public final IndexDef addColumn(String column) {
        if (!TextUtils.isEmpty(column)) {
            columns.add(column);
        }
        return this;
    }

    /**
     * Empty with no columns; unique over a and b gives "unique_multi_index_a_b", a plain index on
     * a gives "single_index_a".
     */
    public final String buildName() {
        if (columns.isEmpty()) {
            return "";
        }
        if (columns.size() > 1) {
            if (unique) {
                return "unique_multi_index_" + TextUtils.join("_", columns);
            }
            return "multi_index_" + TextUtils.join("_", columns);
        } else if (unique) {
            return "unique_single_index_" + columns.get(0);
        } else {
            return "single_index_" + columns.get(0);
        }
    }
}
