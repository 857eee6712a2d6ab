/*
 * Serializable holder of login screen state, from the chosen platform and accounts to the source
 * context and country selection; its public fields are read and written directly.
 */
package com.velbeno.gifshow.login;

import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.QPreInfo;
import com.velbeno.gifshow.entity.QUser;

import java.io.Serializable;

public class LoginParams implements Serializable {
  /**
   * A fixed value, so Java serialization does not derive the version from the class shape.
   */
  private static final long serialVersionUID = 3300203677671682182L;

  public LoginPlatform mLoginPlatform = LoginPlatform.PHONE;
  public String mLoginPhoneAccount;
  public int mLoginSource;
  public String mSourceForLog;
  public String mSourceForUrl;
  public boolean mCurrentPhoneInput = true;
  public String mLoginMailAccount;
  public String mLoginTitle;
  public QPhoto mSourcePhoto;
  public QUser mSourceUser;
  public QPreInfo mSourcePrePhoto;
  public String mLoginPassword;
  public int mLastLoginPlatform = 2;

  public String mSystemCountryCode;
  /**
   * Read from preferences when the object is constructed, not when the field is read.
   */
  public String mCountryCode = AppPreferences.getLastUserCountryCode();
  public String mCountryName;
  public int mCountryFlagRid;
  public String mCountryFlagName;

  public enum LoginPlatform {
    PHONE, MAIL, MORE;
  }
}
