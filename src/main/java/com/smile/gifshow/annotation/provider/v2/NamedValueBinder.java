/*
 * Registers one NamedValue under its own name field, with an accessor that reads and writes its
 * value. The name is read once at bind time, so renaming the object later does not move its
 * registry key.
 */
package com.smile.gifshow.annotation.provider.v2;

import com.smile.gifshow.annotation.registry.NamedValue;

final class NamedValueBinder implements Binder2 {

    @Override
    public void bindInto(AccessorRegistry accessorRegistry, Object target) {
        final NamedValue namedObject = (NamedValue) target;
        final NamedValueAccessor accessor = new NamedValueAccessor(this, namedObject);
        accessorRegistry.putByName(namedObject.name, accessor);
    }

    @Override
    public Binder2 resolve() {
        return this;
    }

    @Override
    public AccessorRegistry toRegistry(Object model) {
        return Bindings.bind(this, model);
    }
}
