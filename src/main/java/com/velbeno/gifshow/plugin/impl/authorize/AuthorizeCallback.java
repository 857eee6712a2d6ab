/*
 * Receives the outcome of an authorization as a code, message, detail and AuthorizeResult.
 */
package com.velbeno.gifshow.plugin.impl.authorize;

public interface AuthorizeCallback {
    void onAuthorizeResult(int code, String message, String detail, AuthorizeResult authorizeResult);
}
