/*
 * Reads and writes the value field of one NamedValue directly, so a change made through the
 * accessor shows on that object and a change made on the object shows through the accessor.
 */
package com.smile.gifshow.annotation.provider.v2;

import com.smile.gifshow.annotation.registry.NamedValue;

final class NamedValueAccessor extends Accessor<Object> {

    final NamedValueBinder owner;
    final NamedValue named;

    NamedValueAccessor(NamedValueBinder binder, NamedValue named) {
        this.owner = binder;
        this.named = named;
    }

    @Override
    public Object get() {
        return named.value;
    }

    @Override
    public void set(Object object) {
        named.value = object;
    }
}
