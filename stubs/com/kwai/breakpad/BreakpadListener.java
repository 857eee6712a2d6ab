// Stand-in for the crash SDK's shared settings (com.kwai.breakpad, served by no registry): the app,
// the JSON codec for saved crash records, and the app's hook that fills a record's details.
package com.kwai.breakpad;

import android.app.Application;

import com.google.gson.Gson;

public final class BreakpadListener {
    private static final BreakpadListener sInstance = new BreakpadListener();

    public ExceptionMessageFetcher messageFetcher;
    public Application application;
    public Gson gson = new Gson();

    public static BreakpadListener getInstance() {
        return sInstance;
    }
}
