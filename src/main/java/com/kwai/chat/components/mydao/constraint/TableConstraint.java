package com.kwai.chat.components.mydao.constraint;

/**
 * A constraint written after a table's columns; null or "" writes nothing.
 */
public interface TableConstraint {
    String build();
}
