package com.velbeno.gifshow.recycler.diff2;

/**
 * Tells the differ whether two list items stand for the same thing, and whether one shows the same
 * content as the other.
 */
public abstract class DiffCallback<T> {
    public abstract boolean areItemsTheSame(T oldItem, T newItem);

    public abstract boolean areContentsTheSame(T oldItem, T newItem);
}
