package com.velbeno.gifshow.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.model.response.RelationAliasResponse;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.utility.StringUtils;

import io.reactivex.Observable;
import android.widget.EditText;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kwai.android.gzone.R;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.plugin.impl.profile.ProfilePlugin;
import com.velbeno.gifshow.retrofit.error.ErrorDialogConsumer;
import com.velbeno.utility.impl.ImplRegistry;

import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

/**
 * Names of other users as the current user sees them: the alias (remark name) the user gave a user,
 * where there is one, else that user's own name. The aliases are the server's alias list, kept in a
 * preferences file so that they last over restarts.
 */
public final class UserNameFormatter {
  private static final String PREFS_NAME = "relation_alias";

  private UserNameFormatter() {
  }

  private static SharedPreferences aliases() {
    return GifshowApplication.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
  }

  /** The alias of the user, or the given name when the user has none. */
  public static String format(String userId, String name) {
    if (userId == null) {
      return name;
    }
    String alias = aliases().getString(userId, null);
    return StringUtils.isEmpty((CharSequence) alias) ? name : alias;
  }

  public static boolean hasAlias(String userId) {
    return userId != null && !StringUtils.isEmpty((CharSequence) aliases().getString(userId, null));
  }

  /** An unfollowed user's alias is dropped. */
  public static void onUnfollow(String userId) {
    if (userId != null) {
      aliases().edit().remove(userId).apply();
    }
  }

  /** Replaces the stored aliases by the server's alias list. */
  public static void refresh() {
    GifshowApplication.getApiService().getAllAliasList()
        .map(new ResponseMapper<RelationAliasResponse>())
        .subscribe(new Consumer<RelationAliasResponse>() {
          @Override
          public void accept(RelationAliasResponse response) {
            SharedPreferences.Editor editor = aliases().edit().clear();
            if (response.mRelationAliasList != null) {
              for (RelationAliasResponse.UserAliasInfo info : response.mRelationAliasList) {
                if (info.mUserId != null && !StringUtils.isEmpty((CharSequence) info.mAlias)) {
                  editor.putString(info.mUserId, info.mAlias);
                }
              }
            }
            editor.apply();
          }
        }, Functions.emptyConsumer());
  }

  /**
   * The name the current user knows a contact friend by: the alias, else the user's own name (the
   * phone book is not read).
   */
  public static Observable<String> loadContactName(QUser user) {
    return Observable.just(StringUtils.emptyIfNull(format(user.getId(), user.getName())));
  }

  /** Told when a user's shown name may have changed (an alias was set or removed). */
  public interface UserActionCallback {
    void onUserUpdated(QUser user);
  }

  /**
   * A tap on a user in a list: logs the tap with the list's content package and opens the user's
   * profile; when the user comes back (an alias may have been set there) the callback runs.
   */
  public static void handleUserClick(Context context, final QUser user, ClientContent.ContentPackage contentPackage, final UserActionCallback callback) {
    ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
    elementPackage.type = 1;
    elementPackage.name = "user_click";
    ClientLogger.logClickEvent(1, elementPackage, contentPackage);
    ImplRegistry.getInstance(ProfilePlugin.class).startUserProfileActivityForCallback((GifshowActivity) context, user.getId(), 0,
        (requestCode, resultCode, data) -> callback.onUserUpdated(user));
  }

  /**
   * Asks for the alias (remark name) of the user, prefilled with the current one. An empty alias
   * removes it. The server is told first; the stored alias changes and the callback runs only when
   * it accepts.
   */
  public static void showAliasSetting(Context context, final QUser user, ClientContent.ContentPackage contentPackage, final UserActionCallback callback) {
    final GifshowActivity activity = (GifshowActivity) context;
    final EditText input = new EditText(context);
    input.setSingleLine(true);
    if (hasAlias(user.getId())) {
      input.setText(aliases().getString(user.getId(), ""));
    }
    ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
    elementPackage.type = 1;
    elementPackage.name = "setting_alias";
    ClientLogger.logClickEvent(1, elementPackage, contentPackage);
    DialogHelper.createBuilder(activity).setTitle(R.string.setting_alias_profile_action).setView(input)
        .setNegativeButton(R.string.cancel, null)
        .setPositiveButton(R.string.ok, (dialog, which) -> {
          final String alias = input.getText().toString().trim();
          GifshowApplication.getApiService().changeAlias(user.getId(), alias)
              .map(new ResponseMapper<>())
              .subscribe(response -> {
                if (StringUtils.isEmpty((CharSequence) alias)) {
                  aliases().edit().remove(user.getId()).apply();
                } else {
                  aliases().edit().putString(user.getId(), alias).apply();
                }
                if (callback != null) {
                  callback.onUserUpdated(user);
                }
              }, new ErrorDialogConsumer(activity));
        }).show();
  }
}
