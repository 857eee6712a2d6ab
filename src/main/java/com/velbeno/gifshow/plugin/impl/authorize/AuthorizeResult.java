/*
 * Mutable holder for an authorization outcome, filled through its public fields.
 */
package com.velbeno.gifshow.plugin.impl.authorize;

public final class AuthorizeResult {
    public boolean cancelled;
    public Object data;
    public int errorCode;
    public String message;
    public boolean success;
}
