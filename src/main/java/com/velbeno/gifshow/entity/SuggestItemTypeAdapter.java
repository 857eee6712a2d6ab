/*
 * Lets the accessor binding framework reach a SuggestItem's fields. resolve() must run before
 * bindInto, because only resolve sets provider. bindInto runs the found binder first, then adds
 * accessors that read and write the item's own fields, so a set through the registry changes the
 * item itself.
 */
package com.velbeno.gifshow.entity;

import com.smile.gifshow.annotation.provider.v2.Accessor;
import com.smile.gifshow.annotation.provider.v2.AccessorRegistry;
import com.smile.gifshow.annotation.provider.v2.Binder2;
import com.smile.gifshow.annotation.provider.v2.Bindings;
import com.smile.gifshow.annotation.provider.v2.BinderRegistry;

/**
 * Binds a SuggestItem's user into an AccessorRegistry by type and its keyword under "keyword", after the bindings found for
 * SuggestItem in BinderRegistry.
 */
public final class SuggestItemTypeAdapter implements Binder2 {
    /**
     * The binder found for SuggestItem; null until the first resolve, then reused.
     */
    private Binder2 provider;

    @Override // com.smile.gifshow.annotation.provider.v2.Binder2
    public Binder2<SuggestItem> resolve() {
        if (this.provider == null) {
            this.provider = BinderRegistry.findOrEmpty(SuggestItem.class);
        }
        return this;
    }

    @Override // com.smile.gifshow.annotation.provider.v2.Binder2
    public void bindInto(AccessorRegistry registry, Object target) {
        final SuggestItem base = (SuggestItem) target;
        // Runs the found binder's resolve and bindInto on the same registry before this adapter
        // adds its own accessors.
        this.provider.resolve().bindInto(registry, base);
        registry.putByType(QUser.class, new Accessor<QUser>() {
            @Override // com.smile.gifshow.annotation.provider.v2.Accessor
            public QUser get() {
                return base.mUser;
            }

            @Override // com.smile.gifshow.annotation.provider.v2.Accessor
            public void set(QUser t) {
                base.mUser = t;
            }
        });
        registry.putByName("keyword", new Accessor<String>() {
            @Override // com.smile.gifshow.annotation.provider.v2.Accessor
            public String get() {
                return base.mKeyword;
            }

            @Override // com.smile.gifshow.annotation.provider.v2.Accessor
            public void set(String t) {
                base.mKeyword = t;
            }
        });
        // If putByType throws IllegalArgumentException here, the item accessor is left out and
        // bindInto still returns normally, with the user and keyword accessors in place.
        try {
            registry.putByType(SuggestItem.class, new Accessor<SuggestItem>() {
                @Override // com.smile.gifshow.annotation.provider.v2.Accessor
                public SuggestItem get() {
                    return base;
                }
            });
        } catch (IllegalArgumentException e) {
        }
    }

    @Override // com.smile.gifshow.annotation.provider.v2.Binder2
    public AccessorRegistry toRegistry(Object target) {
        // Hands this adapter and the target to Bindings.bind and returns the registry it gives
        // back.
        return Bindings.bind(this, target);
    }
}
