/*
 * Builds SQLite DDL text for one table: columns, indexes and table constraints are added through
 * chained calls, then buildCreateTable and buildCreateIndex turn them into statements. With
 * autoId, an implicit _id INTEGER column comes first, shifting each user column's position by one
 * so getColumnIndex matches getColumnNames. Equality and hashing go by table name only.
 */
package com.kwai.chat.components.mydao.table;

import android.text.TextUtils;

import com.kwai.chat.components.mydao.constraint.PrimaryKeyDef;
import com.kwai.chat.components.mydao.constraint.TableConstraint;
import com.kwai.chat.components.mylogger.Assertions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public final class TableDef {
    public String tableName;
    public final ArrayList<IndexDef> indexes;

    private boolean virtual;
    private boolean withoutRowId;
    private final HashMap<String, Column> columnsByName;
    private final ArrayList<Column> columns;
    private boolean autoId;
    /**
     * When true, the implicit _id column is declared as the primary key.
     */
    private boolean idIsKey = true;
    private final ArrayList<TableConstraint> constraints;

    public TableDef(String name) {
        columnsByName = new HashMap<>();
        indexes = new ArrayList<>();
        columns = new ArrayList<>();
        virtual = false;
        withoutRowId = false;
        autoId = true;
        constraints = new ArrayList<>();
        // Throws AssertionError for a null or empty table name.
        Assertions.assertTrue(!TextUtils.isEmpty(name), "tableName is empty");
        tableName = name;
    }

    /**
     * Columns with an empty name or type, or a name already added, are ignored without error. With
     * autoId, a column named _id is also ignored because buildCreateTable writes that column
     * itself.
     */
    public final TableDef addColumn(String columnName, String type) {
        Column column = new Column(columnName, type);
        if (!TextUtils.isEmpty(column.name) && !TextUtils.isEmpty(column.type)) {
            if (autoId) {
                if (!"_id".equals(column.name) && columnsByName.get(column.name) == null) {
                    columns.add(column);
                    // One-based because slot 0 belongs to _id: the first added column gets 1,
                    // matching its index in getColumnNames.
                    column.position = columns.size();
                    columnsByName.put(column.name, column);
                }
            } else if (columnsByName.get(column.name) == null) {
                columns.add(column);
                // Zero-based when no _id column precedes the user columns.
                column.position = columns.size() - 1;
                columnsByName.put(column.name, column);
            }
        }
        return this;
    }

    public final TableDef addIndex(IndexDef index) {
        indexes.add(index);
        return this;
    }

    /**
     * A table keyed by its own columns keeps _id as a plain column (SQLite allows one primary key).
     */
    public final TableDef setPrimaryKey(PrimaryKeyDef primaryKey) {
        idIsKey = false;
        return addConstraint(primaryKey);
    }

    public final TableDef addConstraint(TableConstraint constraint) {
        constraints.add(constraint);
        return this;
    }

    /**
     * With autoId the array is one longer than the column list and starts with "_id"; columns a
     * and b give {"_id", "a", "b"}.
     */
    public final String[] getColumnNames() {
        int length;
        if (autoId) {
            length = columns.size() + 1;
        } else {
            length = columns.size();
        }
        String[] names = new String[length];
        for (int i = 0; i < names.length; i++) {
            if (autoId) {
                if (i == 0) {
                    names[i] = "_id";
                } else {
                    names[i] = columns.get(i - 1).name;
                }
            } else {
                names[i] = columns.get(i).name;
            }
        }
        return names;
    }

    /**
     * "_id" maps to 0 in either mode; an unknown name gives -1.
     */
    public final int getColumnIndex(String name) {
        if ("_id".equals(name)) {
            return 0;
        }
        if (columnsByName.get(name) != null) {
            return columnsByName.get(name).position;
        }
        return -1;
    }

    @Override
    public final boolean equals(Object o) {
        boolean flag;
        if (this == o) {
            flag = true;
        } else if (o == null || getClass() != o.getClass()) {
            flag = false;
        } else {
            TableDef tableDef = (TableDef) o;
            if (tableName != null) {
                flag = tableName.equals(tableDef.tableName);
            } else {
                flag = tableDef.tableName == null;
            }
        }
        return flag;
    }

    @Override
    public final int hashCode() {
        return tableName != null ? tableName.hashCode() : 0;
    }

    /**
     * Returns null, not an empty set, when there are no indexes, and records only the first column
     * of each index.
     */
    @Deprecated
    public final HashSet<String> getIndexedColumns() {
        HashSet<String> indexedColumns = null;
        if (!(indexes == null || indexes.isEmpty())) {
            indexedColumns = new HashSet<>();
            for (int i = 0; i < indexes.size(); i++) {
                IndexDef index = indexes.get(i);
                if (index != null && !index.columns.isEmpty()) {
                    indexedColumns.add(index.columns.get(0));
                }
            }
        }
        return indexedColumns;
    }

    /**
     * Example: table msg with autoId, one column text TEXT and no constraints gives " CREATE TABLE
     * msg(_id INTEGER PRIMARY KEY ,text TEXT );". A virtual table uses FTS4 and gets no _id
     * column.
     */
    public final String buildCreateTable() {
        StringBuilder sb = new StringBuilder(columns.size() * 20 + constraints.size() * 20 + tableName.length() + 60);
        if (virtual) {
            sb.append(" CREATE VIRTUAL TABLE ").append(tableName).append(" USING FTS4 (");
        } else {
            sb.append(" CREATE TABLE ").append(tableName).append("(");
            if (autoId) {
                // Once setPrimaryKey has run, _id stays as a plain INTEGER column.
                sb.append(idIsKey ? "_id INTEGER PRIMARY KEY ," : "_id INTEGER ,");
            }
        }
        for (int i = 0; i < columns.size(); i++) {
            if (i > 0) {
                sb.append(",");
            }
            Column column = columns.get(i);
            // Each column is followed by a space and its constraint text, which may be empty.
            sb.append(column.name).append(" ").append(column.type).append(" ").append(column.buildConstraints());
        }
        for (int i = 0; i < constraints.size(); i++) {
            String constraintStr = constraints.get(i).build();
            // Constraints that build to an empty string are skipped so no stray comma is written.
            if (!TextUtils.isEmpty(constraintStr)) {
                sb.append(",").append(constraintStr);
            }
        }
        sb.append(")");
        if (withoutRowId) {
            sb.append(" WITHOUT ROWID ");
        }
        sb.append(";");
        return sb.toString();
    }

    /**
     * Returns null for a null index. A unique index on a and b for table t gives " CREATE UNIQUE
     * INDEX  IF NOT EXISTS unique_multi_index_a_b ON t(a,b)"; IF NOT EXISTS lets the statement run
     * again when the index already exists.
     */
    public final String buildCreateIndex(IndexDef index) {
        String str = null;
        if (index != null) {
            StringBuilder sb = new StringBuilder(((index.where != null ? index.where.length() : 0) + (index.columns.size() * 10)) + 128);
            if (index.unique) {
                sb.append(" CREATE UNIQUE INDEX  IF NOT EXISTS ").append(index.buildName());
            } else {
                sb.append(" CREATE INDEX  IF NOT EXISTS ").append(index.buildName());
            }
            sb.append(" ON ").append(tableName);
            sb.append("(");
            sb.append(TextUtils.join(",", index.columns));
            sb.append(")");
            // The WHERE clause, which makes a partial index, is added only for a non-empty
            // condition.
            if (!TextUtils.isEmpty(index.where)) {
                sb.append(" WHERE ").append(index.where);
            }
            str = sb.toString();
        }
        return str;
    }
}
