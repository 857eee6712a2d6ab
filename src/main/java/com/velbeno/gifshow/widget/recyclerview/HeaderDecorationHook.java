/*
 * Declares no members; StickyHeadersDecoration keeps one in a final field.
 */
package com.velbeno.gifshow.widget.recyclerview;

public interface HeaderDecorationHook {}
