/*
 * Collects a primary key's columns in the order added and renders them as one table-level PRIMARY
 * KEY clause, or null when there are none.
 */
package com.kwai.chat.components.mydao.constraint;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A table's primary key over one or more columns.
 */
public final class PrimaryKeyDef implements TableConstraint {
    private final List<String> mColumns = new ArrayList<>();

    public PrimaryKeyDef addColumn(String column) {
        // Empty names and repeats are skipped, so adding "a", "b", "a" renders " PRIMARY KEY(a,b)
        // ".
        if (!TextUtils.isEmpty(column) && !mColumns.contains(column)) {
            mColumns.add(column);
        }
        return this;
    }

    @Override
    public String build() {
        if (mColumns.isEmpty()) {
            return null;
        }
        return " PRIMARY KEY(" + TextUtils.join(",", mColumns) + ") ";
    }
}
