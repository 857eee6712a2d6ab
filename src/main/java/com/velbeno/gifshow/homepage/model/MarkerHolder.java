/*
 * Final class with no members; only its type carries meaning.
 */
package com.velbeno.gifshow.homepage.model;

public final class MarkerHolder {
}
