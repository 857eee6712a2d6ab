package com.kwai.chat.components.mydao.constraint;

/**
 * A constraint written after a column's type, such as " NOT NULL ".
 */
public interface ColumnConstraint {
    String build();
}
