/*
 * Fills an AccessorRegistry for a GameRecoHomeFragment. It first applies the delegate binder found
 * for the fragment class. It then adds the shared page-selection subject under a name and the
 * fragment itself by type. resolve must run before bindInto, because bindInto dereferences
 * delegateProvider, which stays null until resolve looks it up.
 */
package com.velbeno.gifshow.gamelive.fragment;

import com.smile.gifshow.annotation.provider.v2.AccessorRegistry;
import com.smile.gifshow.annotation.provider.v2.Binder2;
import com.smile.gifshow.annotation.provider.v2.BinderRegistry;
import com.smile.gifshow.annotation.provider.v2.Bindings;

public final class GameRecoHomeFragmentBinder implements Binder2 {
    private Binder2 delegateProvider;

    @Override
    public final void bindInto(AccessorRegistry accessorRegistry, Object target) {
        GameRecoHomeFragment fragment = (GameRecoHomeFragment) target;
        this.delegateProvider.resolve().bindInto(accessorRegistry, fragment);
        // The named entry gives other components read and write access to the fragment's current
        // page-selection subject.
        accessorRegistry.putByName("PAGE_SELECTION_CHANGED_SUBJECT", new PageSelectionChangedSubjectAccessor(fragment));
        try {
            accessorRegistry.putByType(GameRecoHomeFragment.class, new GameRecoHomeFragmentAccessor(fragment));
        } catch (IllegalArgumentException e) {
            // a rejected type registration is ignored
        }
    }

    @Override
    public final Binder2<GameRecoHomeFragment> resolve() {
        // The delegate is looked up once and cached; resolve always returns this binder.
        if (this.delegateProvider == null) {
            this.delegateProvider = BinderRegistry.findOrEmpty(GameRecoHomeFragment.class);
        }
        return this;
    }

    @Override
    public final AccessorRegistry toRegistry(Object target) {
        return Bindings.bind(this, target);
    }
}
