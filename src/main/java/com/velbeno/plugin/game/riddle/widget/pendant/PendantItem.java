package com.velbeno.plugin.game.riddle.widget.pendant;

/**
 * The item in Pendant.
 */
public interface PendantItem<D, B> extends Comparable {

    /**
     * Get the unique ID of this PendantItem to distinguish from other items.
     * @return unique ID.
     */
    String getId();

    /**
     * The data type or view type of this item.
     *
     * @return String identifier of this item.
     */
    String getType();

    /**
     * Binds an external object to this item.
     * @param binding the object to bind.
     */
    void bind(B binding);

}
