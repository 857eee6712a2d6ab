/*
 * Registers accessors so injection binders can read a TreasureBoxPresenter's pendant view, its
 * common model and the presenter itself. bindInto first lets the registry's binder for
 * TreasureBoxPresenter add its own entries, then adds two name-keyed accessors and one type-keyed
 * accessor. bindInto calls resolve itself, and resolve fills the delegate on first use.
 */
package com.velbeno.plugin.treasurebox.presenter;

import com.smile.gifshow.annotation.provider.v2.AccessorRegistry;
import com.smile.gifshow.annotation.provider.v2.Binder2;
import com.smile.gifshow.annotation.provider.v2.BinderRegistry;
import com.smile.gifshow.annotation.provider.v2.Bindings;

public final class TreasureBoxPresenterProvider implements Binder2 {
    private Binder2 delegate;

    @Override // com.smile.gifshow.annotation.provider.v2.Binder2
    public final AccessorRegistry toRegistry(Object obj) {
        return Bindings.bind(this, obj);
    }

    @Override // com.smile.gifshow.annotation.provider.v2.Binder2
    public final void bindInto(AccessorRegistry accessorRegistry, Object obj) {
        TreasureBoxPresenter treasureBoxPresenter = (TreasureBoxPresenter) obj;
        // The delegate's entries go in before this provider's, and resolve guarantees the delegate
        // is non-null here.
        this.delegate.resolve().bindInto(accessorRegistry, treasureBoxPresenter);
        accessorRegistry.putByName("TREASURE_BOX_PENDANT_VIEW", new PendantViewAccessor(this, treasureBoxPresenter));
        accessorRegistry.putByName("TREASURE_BOX_COMMON_MODEL", new CommonModelAccessor(this, treasureBoxPresenter));
        try {
            // If registering by type throws IllegalArgumentException, it is ignored and the two
            // name-keyed accessors remain registered.
            accessorRegistry.putByType(TreasureBoxPresenter.class, new PresenterAccessor(this, treasureBoxPresenter));
        } catch (IllegalArgumentException e) {
        }
    }

    @Override // com.smile.gifshow.annotation.provider.v2.Binder2
    public final Binder2<TreasureBoxPresenter> resolve() {
        // Looks the delegate up once and caches it; resolve returns this provider, not the
        // delegate.
        if (this.delegate == null) {
            this.delegate = BinderRegistry.findOrEmpty(TreasureBoxPresenter.class);
        }
        return this;
    }
}
