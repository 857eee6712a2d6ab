package com.velbeno.gifshow.recycler.context;

/**
 * Base of the field bags ("caller contexts") that a page fills and hands to its presenters; T is
 * the concrete context.
 */
public class CallerContext<T extends CallerContext<T>> {
}
