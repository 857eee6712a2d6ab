/*
 * Holds accessors under either a string name or a class key, and resolves reads and writes through
 * them. Every insert, single or merged, first checks its key, and an existing entry may only be
 * replaced when it is the same accessor class yielding the identical object. merge checks all
 * shared keys before copying any entries, so a conflict leaves this registry unchanged.
 * collectValues gathers the current non-null values from both maps into one set.
 */
package com.smile.gifshow.annotation.provider.v2;

import com.google.common.base.Optional;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class AccessorRegistry {
    public final Map<String, Accessor> byName = new HashMap<>();
    public final Map<Class, Accessor> byType = new HashMap<>();

    private void checkKeyConflict(String key, Accessor holder) {
        if (byName.containsKey(key) && !isSameAccessor(byName.get(key), holder)) {
            throw new IllegalArgumentException("Key 冲突 " + key);
        }
    }

    private void checkClassConflict(Class clazz, Accessor holder) {
        if (byType.containsKey(clazz) && !isSameAccessor(byType.get(clazz), holder)) {
            throw new IllegalArgumentException("Class 冲突 " + clazz.getName());
        }
    }

    /**
     * Compares the get() results by identity, so two accessors over equal but distinct objects
     * still count as a conflict.
     */
    private static boolean isSameAccessor(Accessor a, Accessor b) {
        // 类型相同且取到的是同一个对象时，视为同一个 Accessor
        return a.getClass() == b.getClass() && a.get() == b.get();
    }

    /**
     * Returns this for chaining; once the checks pass, the other registry's accessor replaces ours
     * on any shared key.
     */
    public final AccessorRegistry merge(AccessorRegistry other) {
        Set<String> nameInter = new HashSet<>(byName.keySet());
        nameInter.retainAll(other.byName.keySet());
        if (!nameInter.isEmpty()) {
            for (String key : nameInter) {
                checkKeyConflict(key, other.byName.get(key));
            }
        }

        Set<Class> typeInter = new HashSet<>(byType.keySet());
        typeInter.retainAll(other.byType.keySet());
        if (!typeInter.isEmpty()) {
            for (Class clazz : typeInter) {
                checkClassConflict(clazz, other.byType.get(clazz));
            }
        }

        byName.putAll(other.byName);
        byType.putAll(other.byType);
        return this;
    }

    /**
     * Putting the same name again with an equivalent accessor passes the check and replaces the
     * old entry.
     */
    public final AccessorRegistry putByName(String name, Accessor holder) {
        checkKeyConflict(name, holder);
        byName.put(name, holder);
        return this;
    }

    public final AccessorRegistry putByType(Class clazz, Accessor holder) {
        checkClassConflict(clazz, holder);
        byType.put(clazz, holder);
        return this;
    }

    public final <T> T getByType(Class<T> clazz) {
        Accessor holder = byType.get(clazz);
        // The cast to T is unchecked, so asking with the wrong class surfaces as a
        // ClassCastException at the caller's assignment rather than here.
        return holder == null ? null : (T) holder.get();
    }

    /**
     * A null result means either that no accessor exists for the key or that the accessor
     * currently yields null.
     */
    public final <T> T getByName(String key) {
        Accessor holder = byName.get(key);
        return holder == null ? null : (T) holder.get();
    }

    /**
     * An unknown class is ignored silently, while a registered holder that does not override set
     * throws NotImplementedException.
     */
    public final <T> void setByType(Class clazz, T value) {
        Accessor<T> holder = byType.get(clazz);
        if (holder == null) {
            return;
        }
        holder.set(value);
    }

    /**
     * Optional.fromNullable skips null values, and the set keeps one copy of an object that is
     * reachable both by name and by type.
     */
    public final Set<Object> collectValues() {
        Set<Object> result = new HashSet<>();

        for (Accessor holder : byName.values()) {
            Optional.fromNullable(holder.get()).transform(new SetAddFunction(result));
        }

        for (Accessor holder : byType.values()) {
            Optional.fromNullable(holder.get()).transform(new SetCollectFunction(result));
        }

        return result;
    }

    public final void clear() {
        byName.clear();
        byType.clear();
    }

    /**
     * Returns the accessor itself rather than its value, so callers can write through it; the cast
     * to Accessor<T> is unchecked.
     */
    public final <T> Accessor<T> getAccessor(String key) {
        return byName.get(key);
    }
}
