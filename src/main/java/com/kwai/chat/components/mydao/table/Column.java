/*
 * Describes one table column by name and SQL type, plus the constraints whose text TableDef
 * appends after the type in CREATE TABLE.
 */
package com.kwai.chat.components.mydao.table;

import com.kwai.chat.components.mydao.constraint.ColumnConstraint;

import java.util.ArrayList;

public final class Column {
    String name;
    String type;
    int position = -1;

    private final ArrayList<ColumnConstraint> parts = new ArrayList<>();

    public Column(String columnName, String columnType) {
        name = columnName;
        type = columnType;
    }

    /**
     * Equality and hashCode use only the name, so same-named columns of different types are equal;
     * a null name makes both throw NullPointerException.
     */
    @Override
    public final boolean equals(Object o) {
        boolean flag;
        if (this == o) {
            flag = true;
        } else if (o == null || getClass() != o.getClass()) {
            flag = false;
        } else {
            Column column = (Column) o;
            flag = name.equals(column.name);
        }
        return flag;
    }

    @Override
    public final int hashCode() {
        return name.hashCode();
    }

    /**
     * Joins each constraint's build() text in insertion order with no separator; no constraints
     * gives "".
     */
    public final String buildConstraints() {
        StringBuilder stringBuilder = new StringBuilder(10 * parts.size());
        for (int i = 0; i < parts.size(); i++) {
            stringBuilder.append(parts.get(i).build());
        }
        return stringBuilder.toString();
    }
}
