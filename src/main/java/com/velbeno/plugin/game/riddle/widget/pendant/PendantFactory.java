package com.velbeno.plugin.game.riddle.widget.pendant;

import android.content.Context;

/**
 * The factory for {@link PendantView}.
 */
public interface PendantFactory {

    /**
     * Create a {@link PendantItem}, which is a wrapper of your data.
     * @param type the type (view type) of this item/data.
     * @param data actual Data of view.
     * @param binding some external objects for binding.
     * @return A Wrapper.
     */
    <T, V> PendantItem<T, V> create(String type, T data, V binding);

    /**
     * Create a {@link PendantView} for an item.
     *
     * @param context A context.
     * @param item  The wrapper of your data.
     *
     * @return A view.
     */
    PendantView createView(Context context, PendantItem item);

}
