/*
 * Callbacks for web authorization: URL, each request, and completion.
 */
package com.velbeno.gifshow.account;

public abstract interface WebAuthCallback
{
  public abstract String getWebAuthUrl();
  
  public abstract int onWebAuthRequest(String url);

  public abstract boolean onAuthFinished();
}
