/*
 * Checks whether the authorization activity named in the intent can be resolved on the device, and
 * emits the answer once as a Boolean. InstalledCheckConsumer then either starts the login request
 * or finishes the activity with the not-installed message.
 */
package com.velbeno.plugin.activity.login;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

final class AuthAppInstalledQuery implements ObservableOnSubscribe<Boolean> {
  private final KwaiTokenActivity activity;

  AuthAppInstalledQuery(KwaiTokenActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void subscribe(ObservableEmitter<Boolean> emitter) {
    Intent authIntent = new Intent();
    authIntent.setComponent(new ComponentName("com.smile.gifmaker", "com.velbeno.plugin.qrcode.AuthorizationActivity"));
    List<ResolveInfo> resolveInfos = activity.getPackageManager().queryIntentActivities(authIntent, PackageManager.MATCH_DEFAULT_ONLY);
    // A null or empty resolve list counts as not installed, so only one or more matching
    // activities emit true.
    emitter.onNext(resolveInfos != null && resolveInfos.size() > 0);
  }
}
