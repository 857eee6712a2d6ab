/*
 * Static lookup from a model's class to the Binder2 that exposes it as accessors. find maps any
 * Map to Map.class, then walks the superclass chain and caches a hit under the original class;
 * interfaces other than Map are never searched. findOrDefault falls back to objectBinder, which
 * registers the object under its runtime class, while findOrEmpty searches only superclasses and
 * falls back to a binder that adds nothing. Map and NamedValue models need registerDefaults to run
 * first.
 */
package com.smile.gifshow.annotation.provider.v2;

import com.google.common.base.Optional;
import com.smile.gifshow.annotation.registry.NamedValue;

import java.util.HashMap;
import java.util.Map;

public final class BinderRegistry {

    public static final Binder2 emptyBinder = new Binder2() {
        @Override
        public void bindInto(AccessorRegistry registry, Object model) {
        }

        @Override
        public Binder2 resolve() {
            return this;
        }

        @Override
        public AccessorRegistry toRegistry(Object model) {
            return Bindings.bind(this, model);
        }
    };

    public static final Binder2 objectBinder = new Binder2() {
        @Override
        public void bindInto(AccessorRegistry registry, Object o) {
            // Keys the object by its exact runtime class, so getByType with a superclass or
            // interface returns null.
            registry.putByType(o.getClass(), new ValueHolder(o));
        }

        @Override
        public Binder2 resolve() {
            return this;
        }

        @Override
        public AccessorRegistry toRegistry(Object model) {
            return Bindings.bind(this, model);
        }
    };

    private static final Map<Class, Binder2> binders = new HashMap<>();

    public static void register(Class key, Binder2 binder) {
        // Overwrites any binder already registered for the same class.
        binders.put(key, binder);
    }

    public static Binder2 find(Class clazz) {
        // Example: HashMap's superclass is AbstractMap, so the superclass walk alone would miss
        // the MapBinder registered under Map.class; this mapping makes it match.
        if (Map.class.isAssignableFrom(clazz)) {
            clazz = Map.class;
        }
        Binder2 binder = binders.get(clazz);
        if (binder == null) {
            binder = findInSuperclasses(clazz);
            if (binder != null) {
                // Caches the superclass result so that later lookups for this class skip the walk.
                binders.put(clazz, binder.resolve());
            }
        }

        return binder == null ? null : binder.resolve();
    }

    public static Binder2 findOrDefault(Class clazz) {
        return Optional.fromNullable(find(clazz)).or(objectBinder).resolve();
    }

    private static Binder2 findInSuperclasses(Class clazz) {
        Class superClass = clazz.getSuperclass();
        while (superClass != null) {
            Binder2 result = binders.get(superClass);
            if (result != null) {
                return result.resolve();
            }
            superClass = superClass.getSuperclass();
        }
        return null;
    }

    public static Binder2 findOrEmpty(Class clazz) {
        // Unlike find, this never looks up the class itself, only its ancestors.
        return Optional.fromNullable(findInSuperclasses(clazz)).or(emptyBinder).resolve();
    }

    /**
     * Read-only holder: set keeps Accessor's throwing implementation.
     */
    private final static class ValueHolder extends Accessor<Object> {
        private Object value;

        public ValueHolder(Object value) {
            this.value = value;
        }

        @Override
        public Object get() {
            return value;
        }
    }

    public static AccessorRegistry bindObject(Object target) {
        // Example: a String target finds nothing for String or Object, so it falls back to
        // objectBinder and lands in byType under String.class.
        final Binder2 binder = findOrDefault(target.getClass());
        return binder.toRegistry(target);
    }

    public static void registerDefaults() {
        binders.put(Map.class, new MapBinder());

        binders.put(NamedValue.class, new NamedValueBinder());
    }
}
