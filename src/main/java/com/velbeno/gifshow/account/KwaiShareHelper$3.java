/*
 * An anonymous Gson TypeToken subclass that captures SmallAppPathInfo as a concrete generic type
 * for JSON parsing.
 */
package com.velbeno.gifshow.account;

import com.google.gson.reflect.TypeToken;
import com.velbeno.gifshow.model.config.SmallAppPathInfo;

final class KwaiShareHelper$3 extends TypeToken<SmallAppPathInfo>
{
  final KwaiShareHelper helper;

  KwaiShareHelper$3(KwaiShareHelper paramKwaiShareHelper)
  {
    super();
    this.helper = paramKwaiShareHelper;
  }
}
