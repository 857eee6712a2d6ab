/*
 * Process-wide singleton that holds the current LinkAccount and saves it as that account's
 * toString JSON under "pref_current_account" in the "kwailink_account" preferences. The first
 * getInstance call reads the saved account back. If a listener is already set at that moment, it
 * receives onAccountLoaded, so setListener has to come before the first getInstance for that event
 * to be seen. login builds a new account only when the token and sSecurity are both non-empty and
 * the token differs from the current one. It carries the previous session key over, saves the
 * account, then fires onLogin. The accessors return null, 0 or false while no account is loaded.
 */
package com.kwai.chat.kwailink.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.kwai.chat.components.utils.ConvertUtils;
import com.kwai.chat.kwailink.base.AppContext;
import com.kwai.chat.kwailink.debug.FileLogger;

public class LinkAccountManager {

    private static volatile LinkAccountManager mInstance = null;

    /**
     * Static and shared by the constructor and login, so it must be set before the event it should
     * see.
     */
    private static AccountListener mListener;

    /**
     * Public field: assigning it directly changes the in-memory account but skips the preference
     * write that setCurrentAccount performs.
     */
    public LinkAccount currentAccount;

    /**
     * With nothing stored, currentAccount stays null and no callback fires.
     */
    private LinkAccountManager() {
        String string = AppContext.getContext().getSharedPreferences("kwailink_account", Context.MODE_PRIVATE).getString("pref_current_account", "");
        if (!TextUtils.isEmpty(string)) {
            this.currentAccount = new LinkAccount(string);
            if (mListener != null) {
                mListener.onAccountLoaded(this.currentAccount);
            }
        }
    }

    /**
     * The whole method is synchronized on the class, so the inner null checks run under one lock
     * and at most one instance is constructed.
     */
    public static synchronized LinkAccountManager getInstance() {
        LinkAccountManager instance;
        synchronized (LinkAccountManager.class) {
            if (mInstance == null) {
                synchronized (LinkAccountManager.class) {
                    if (mInstance == null) {
                        mInstance = new LinkAccountManager();
                    }
                }
            }
            instance = mInstance;
        }
        return instance;
    }

    public static synchronized void setListener(AccountListener accountListener) {
        synchronized (LinkAccountManager.class) {
            mListener = accountListener;
        }
    }

    /**
     * The field is assigned before the write, so the in-memory account changes even if the
     * preference write throws. Such failures are logged, not rethrown. A null account removes the
     * key, so the next process start loads no account.
     */
    public final void setCurrentAccount(LinkAccount account) {
        try {
            this.currentAccount = account;
            SharedPreferences.Editor edit = AppContext.getContext().getSharedPreferences("kwailink_account", Context.MODE_PRIVATE).edit();
            if (this.currentAccount != null) {
                edit.putString("pref_current_account", this.currentAccount.toString()).commit();
            } else {
                edit.remove("pref_current_account").commit();
            }
        } catch (Throwable th) {
            FileLogger.warn("KwaiLinkAccountManager", "setCurrentAccount exception " + th.getMessage());
        }
    }

    public final boolean hasSessionKey() {
        return this.currentAccount != null && !this.currentAccount.isSessionKeyEmpty();
    }

    public final boolean hasServiceToken() {
        return this.currentAccount != null && !this.currentAccount.isServiceTokenEmpty();
    }

    public final byte[] getSessionKey() {
        if (this.currentAccount != null) {
            return this.currentAccount.getSessionKey();
        }
        return null;
    }

    public final byte[] getSSecurityBytes() {
        if (this.currentAccount != null) {
            return this.currentAccount.getSSecurityBytes();
        }
        return null;
    }

    /**
     * 0 when no account is loaded.
     */
    public final long getUserId() {
        if (this.currentAccount != null) {
            return this.currentAccount.getUserId();
        }
        return 0;
    }

    public final void login(String str, String str2, String str3) {
        FileLogger.verbose("KwaiLinkAccountManager", "login userid=" + str);
        // Taken before the account is replaced, so a token change keeps the existing session key
        // instead of clearing it.
        byte[] bArr = null;
        if (this.currentAccount != null) {
            bArr = this.currentAccount.getSessionKey();
        }
        if (TextUtils.isEmpty(str2)) {
            FileLogger.verbose("KwaiLinkAccountManager", "login but ST is empty");
        } else if (TextUtils.isEmpty(str3)) {
            FileLogger.verbose("KwaiLinkAccountManager", "login but sSecurity is empty");
        } else if (this.currentAccount == null || !str2.equals(this.currentAccount.getServiceToken())) {
            LinkAccount account = new LinkAccount();
            account.setUserId(ConvertUtils.parseLong(str, 0));
            account.setServiceToken(str2);
            account.setSSecurity(str3);
            account.setSessionKey(bArr);
            setCurrentAccount(account);
            // Receives the new account even if the preference write inside setCurrentAccount
            // failed, because the field was set first.
            if (mListener != null) {
                mListener.onLogin(this.currentAccount);
            }
        } else {
            FileLogger.verbose("KwaiLinkAccountManager", " ST is not changed, return.");
        }
    }

    public interface AccountListener {
        void onAccountLoaded(LinkAccount account);

        void onLogin(LinkAccount account);
    }
}
