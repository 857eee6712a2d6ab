/*
 * Mutable wrapper holding one LoginUserResponse, so a shared reference can be passed around and
 * its response replaced later.
 */
package com.velbeno.gifshow.login;

import com.velbeno.gifshow.model.response.LoginUserResponse;

public final class LoginUserResponseHolder {
  public LoginUserResponse response;

  public LoginUserResponseHolder(LoginUserResponse response) {
    this.response = response;
  }
}
