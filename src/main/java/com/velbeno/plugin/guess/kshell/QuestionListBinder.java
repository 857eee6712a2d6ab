/*
 * Adds two accessors to an AccessorRegistry after the factory's own registered binder has added
 * its entries. One accessor is for the select listener, keyed by type. The other is for the user's
 * bets, keyed by the name "USER_BETS". Both accessors read and write the factory's fields
 * directly, so a set through the registry changes the factory itself. resolve must run before
 * bindInto.
 */
package com.velbeno.plugin.guess.kshell;

import com.smile.gifshow.annotation.provider.v2.Accessor;
import com.smile.gifshow.annotation.provider.v2.AccessorRegistry;
import com.smile.gifshow.annotation.provider.v2.Binder2;
import com.smile.gifshow.annotation.provider.v2.BinderRegistry;
import com.smile.gifshow.annotation.provider.v2.Bindings;

import java.util.List;

/**
 * Exposes the question list's bind state to the question presenters: the select listener by
 * type and the user's bets under the name "USER_BETS".
 */
public final class QuestionListBinder implements Binder2 {
    /**
     * Stays null until resolve looks it up.
     */
    private Binder2 delegate;

    @Override
    public final void bindInto(final AccessorRegistry reg, final Object target) {
        final QuestionListAdapter.QuestionPresenterFactory state = (QuestionListAdapter.QuestionPresenterFactory) target;
        // bindInto calls delegate.resolve() directly, so it depends on resolve having set delegate
        // beforehand.
        delegate.resolve().bindInto(reg, state);
        reg.putByType(QuestionListAdapter.QuestionSelectListener.class, new Accessor<QuestionListAdapter.QuestionSelectListener>() {
            @Override
            public final QuestionListAdapter.QuestionSelectListener get() {
                return state.selectListener;
            }

            @Override
            public final void set(QuestionListAdapter.QuestionSelectListener listener) {
                state.selectListener = listener;
            }
        });
        // This name must match the "USER_BETS" key that QuestionItemBinder reads.
        reg.putByName("USER_BETS", new Accessor<List>() {
            @Override
            public final List get() {
                return state.userBets;
            }

            @Override
            public final void set(List userBets) {
                state.userBets = userBets;
            }
        });
    }

    @Override
    public final Binder2<QuestionListAdapter.QuestionPresenterFactory> resolve() {
        // The lookup runs once, and its result is cached in delegate. resolve returns this binder,
        // not the delegate.
        if (delegate == null) {
            delegate = BinderRegistry.<QuestionListAdapter.QuestionPresenterFactory>findOrEmpty(QuestionListAdapter.QuestionPresenterFactory.class);
        }
        return this;
    }

    @Override
    public final AccessorRegistry toRegistry(Object target) {
        // Hands this binder and the target to Bindings.bind, which builds the registry.
        return Bindings.bind(this, target);
    }
}
