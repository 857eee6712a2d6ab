/*
 * Exposes the fields of a GameSelectableParams object through an AccessorRegistry: bindInto first
 * lets the binder that BinderRegistry finds for that class register its entries, then adds two
 * named accessors and one by type. resolve must run before bindInto, since bindInto dereferences
 * the delegate that only resolve assigns; toRegistry hands this binder and the argument to
 * Bindings.bind.
 */
package com.velbeno.gifshow.gamelive.adapter;

import com.smile.gifshow.annotation.provider.v2.Accessor;
import com.smile.gifshow.annotation.provider.v2.AccessorRegistry;
import com.smile.gifshow.annotation.provider.v2.Binder2;
import com.smile.gifshow.annotation.provider.v2.BinderRegistry;
import com.smile.gifshow.annotation.provider.v2.Bindings;
import com.velbeno.gifshow.gamelive.adapter.GameSelectableAdapter.GameSelectableParams;

import io.reactivex.subjects.Subject;

public final class GameRecoCardPresenter implements Binder2 {
    private Binder2 delegate;

    @Override
    public final void bindInto(AccessorRegistry accessorRegistry_, Object arg_) {
        final GameSelectableParams params_ = (GameSelectableParams) arg_;
        // Delegate entries go in first, so the named entries below are put after them.
        this.delegate.resolve().bindInto(accessorRegistry_, params_);
        // The getter and setter work on params_ directly, so a set through the registry changes
        // the caller's params object.
        accessorRegistry_.putByName("TRICKEY_GAME_RECO_CARD_SHOW", new Accessor() {
            @Override
            public Object get() {
                return params_.gameSubject;
            }

            @Override
            public void set(Object arg) {
                params_.gameSubject = (Subject) arg;
            }
        });
        accessorRegistry_.putByName("PAGE_SELECTION_CHANGED_SUBJECT", new Accessor() {
            @Override
            public Object get() {
                return params_.selectedSubject;
            }

            @Override
            public void set(Object arg) {
                params_.selectedSubject = (Subject) arg;
            }
        });
        try {
            // If putByType throws IllegalArgumentException, the by-type entry is skipped and the
            // two named accessors stay registered.
            accessorRegistry_.putByType(GameSelectableParams.class, new Accessor() {
                @Override
                public Object get() {
                    return params_;
                }
            });
        } catch (IllegalArgumentException ignored) {}
    }

    @Override
    public final Binder2<GameSelectableParams> resolve() {
        // Looks the delegate up once and caches it, then returns this binder, not the delegate.
        if (this.delegate == null) {
            this.delegate = BinderRegistry.findOrEmpty(GameSelectableParams.class);
        }
        return this;
    }

    @Override
    public final AccessorRegistry toRegistry(Object arg_) {
        return Bindings.bind(this, arg_);
    }
}
