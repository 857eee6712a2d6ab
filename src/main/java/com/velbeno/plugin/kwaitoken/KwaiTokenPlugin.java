package com.velbeno.plugin.kwaitoken;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.velbeno.plugin.kwaitoken.model.ShareToken;

import io.reactivex.Observable;

/**
 * Token sharing: the app gives it the way to fetch a share token (shareTokenProvider) and turns it
 * on when it comes to the foreground; the share dialog copies the token's text through it and
 * starts the target app with its context.
 */
public class KwaiTokenPlugin {

    /** Fetches the token for a share of ownerUid's page named by token. */
    public interface ShareTokenProvider {
        Observable<ShareToken> fetchShareToken(int ownerUid, String token);
    }

    public final Context context;

    public final SharedPreferences prefs;

    public ShareTokenProvider shareTokenProvider;

    public boolean enabled;

    public KwaiTokenPlugin(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences("kwai_token", Context.MODE_PRIVATE);
    }

    /** Puts text on the clipboard as plain text. */
    public static void copyToClipboard(ClipboardManager clipboard, String text) {
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }
}
