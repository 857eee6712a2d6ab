/*
 * Registers two accessors in the registry for an ItemParams target. The first exposes
 * LiveTreasureBoxListener, backed by params.listener. The second exposes the ItemParams object
 * itself. The parent binder is looked up lazily in resolve(), and bindInto uses it, so resolve()
 * must have run on this binder first.
 */
package com.velbeno.plugin.treasurebox;

import com.smile.gifshow.annotation.provider.v2.Accessor;
import com.smile.gifshow.annotation.provider.v2.AccessorRegistry;
import com.smile.gifshow.annotation.provider.v2.Binder2;
import com.smile.gifshow.annotation.provider.v2.BinderRegistry;
import com.smile.gifshow.annotation.provider.v2.Bindings;
import com.velbeno.plugin.treasurebox.widget.LiveTreasureBoxListener;

/**
 * Exposes the box cells' shared ItemParams (the panel listener) to the cell presenters by type.
 */
public final class KShellTreasureBoxBinder implements Binder2 {
    private Binder2 delegate;

    @Override
    public final void bindInto(final AccessorRegistry reg, final Object target) {
        final KShellTreasureBoxAdapter.ItemParams params = (KShellTreasureBoxAdapter.ItemParams) target;
        // The parent binder's bindings go in before this binder's own.
        delegate.resolve().bindInto(reg, params);
        reg.putByType(LiveTreasureBoxListener.class, new Accessor<LiveTreasureBoxListener>() {
            @Override
            public final LiveTreasureBoxListener get() {
                return params.listener;
            }

            @Override
            public final void set(LiveTreasureBoxListener listener) {
                // Writing through the registry updates the single ItemParams object that all cells
                // share.
                params.listener = listener;
            }
        });
        // If putByType rejects this entry with IllegalArgumentException, binding continues without
        // it.
        try {
            reg.putByType(KShellTreasureBoxAdapter.ItemParams.class, new Accessor<KShellTreasureBoxAdapter.ItemParams>() {
                @Override
                public final KShellTreasureBoxAdapter.ItemParams get() {
                    return params;
                }
            });
        } catch (IllegalArgumentException e) {
        }
    }

    @Override
    public final Binder2<KShellTreasureBoxAdapter.ItemParams> resolve() {
        if (delegate == null) {
            // Looked up once and cached for later calls.
            delegate = BinderRegistry.<KShellTreasureBoxAdapter.ItemParams>findOrEmpty(KShellTreasureBoxAdapter.ItemParams.class);
        }
        return this;
    }

    @Override
    public final AccessorRegistry toRegistry(Object target) {
        return Bindings.bind(this, target);
    }
}
