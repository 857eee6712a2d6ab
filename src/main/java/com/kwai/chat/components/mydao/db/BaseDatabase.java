package com.kwai.chat.components.mydao.db;

/**
 * A database of the link's own (one file, tables added by the subclass).
 */
public abstract class BaseDatabase extends DatabaseHelper {
}
