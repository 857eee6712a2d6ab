package com.velbeno.gifshow.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.model.response.RelationAliasResponse;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.utility.StringUtils;

import io.reactivex.Observable;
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
}
