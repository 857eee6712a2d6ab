/*
 * Holds a data object supplied at construction and a binding object attached later; the binding
 * stays null until bind is called.
 */
package com.velbeno.plugin.game.riddle.widget.pendant;

public abstract class BasePendantItem<D, B> implements PendantItem<D, B> {

    protected D data;
    /**
     * Set only through bind, which subclasses cannot override, so getBinding reflects the last
     * object passed there.
     */
    protected B binding;

    public BasePendantItem(D data) {
        this.data = data;
    }

    @Override
    public final void bind(B bindingObject) {
        this.binding = bindingObject;
    }

    public final D getData() {
        return data;
    }

    public final B getBinding() {
        return binding;
    }

}
