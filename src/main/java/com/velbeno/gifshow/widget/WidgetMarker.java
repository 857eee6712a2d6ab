/*
 * Declares an empty marker interface with no members.
 */
package com.velbeno.gifshow.widget;

public abstract interface WidgetMarker
{
}
