/*
 * An interface with no methods; implementers supply nothing.
 */
package com.velbeno.widget;

public interface RadioCheckedListener {
}
