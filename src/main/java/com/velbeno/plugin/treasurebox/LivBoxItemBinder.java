/*
 * Fills a box cell presenter's model and listener from a finder, looking each up by class with
 * Annotations.get. The classes set names those two types. accept() clears both fields. The keys
 * set stays empty, so nothing is looked up by name.
 */
package com.velbeno.plugin.treasurebox;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.plugin.treasurebox.widget.LiveTreasureBoxListener;

import java.util.HashSet;
import java.util.Set;

/**
 * Injects the box and the panel listener into a box cell presenter. The box is required.
 */
public final class LivBoxItemBinder implements Receiver {
    private final Set<String> keys = new HashSet();
    private final Set<Class> classes = new HashSet();

    public LivBoxItemBinder() {
        this.classes.add(LiveTreasureBoxModel.class);
        this.classes.add(LiveTreasureBoxListener.class);
    }

    @Override
    public final void accept(Object target) {
        KShellTreasureBoxAdapter.LivBoxItemPresenter presenter = (KShellTreasureBoxAdapter.LivBoxItemPresenter) target;
        // With no finder, both fields are reset to null.
        presenter.model = null;
        presenter.listener = null;
    }

    @Override
    public final void acceptWith(Object target, Object finder) {
        KShellTreasureBoxAdapter.LivBoxItemPresenter presenter = (KShellTreasureBoxAdapter.LivBoxItemPresenter) target;
        Object model = Annotations.get(finder, LiveTreasureBoxModel.class);
        // A missing box throws before anything is assigned, so the presenter is left unchanged.
        if (model == null) {
            throw new IllegalArgumentException("model 不能为空");
        }
        presenter.model = (LiveTreasureBoxModel) model;
        Object listener = Annotations.get(finder, LiveTreasureBoxListener.class);
        // A missing listener leaves the presenter's current listener in place instead of clearing
        // it.
        if (listener != null) {
            presenter.listener = (LiveTreasureBoxListener) listener;
        }
    }
}
