/*
 * Declares an empty final class with no members, state or behavior.
 */
package com.velbeno.gifshow.account;

public final class ShareHelper {}
