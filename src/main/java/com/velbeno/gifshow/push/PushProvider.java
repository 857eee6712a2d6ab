/*
 * Exposes PushPreferences as string key-value pairs through a ContentProvider, so getString and
 * putString reach them through the content resolver. query returns a one-column cursor with at
 * most one row, insert and update write every non-empty key, and delete removes the key named by a
 * key query parameter.
 */
package com.velbeno.gifshow.push;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.Set;

public class PushProvider extends ContentProvider {

    private static Uri providerUri(Context ctx) {
        String authority = String.format("content://PUSH_PROVIDER.%s",ctx.getPackageName());
        return Uri.parse(authority);
    }

    /**
     * Returns defValue when the resolver gives no cursor, the cursor has no row, or the stored
     * value is empty.
     */
    static String getString(Context ctx, String key, String defValue) {
        Uri uri = providerUri(ctx).buildUpon().appendQueryParameter("key", key).build();
        Cursor c = ctx.getContentResolver().query(uri, null, null, null, null);
        if (c != null) {
            if (c.moveToNext()) {
                String v = c.getString(0);
                if (!TextUtils.isEmpty(v)) {
                    defValue = v;
                }
            }
            c.close();
        }
        return defValue;
    }

    /**
     * insert ignores the URI and writes to the preferences; a null value removes the key instead
     * of storing it.
     */
    static Uri putString(Context ctx, String key, String value) {
        ContentValues v = new ContentValues(1);
        v.put(key, value);
        return ctx.getContentResolver().insert(providerUri(ctx), v);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String key = uri.getQueryParameter("key"), value = null;
        if (!TextUtils.isEmpty(key)) {
            value = prefs().getString(key, null);
        }
        // The column is named after the key, and a missing or empty value yields zero rows, which
        // getString treats as absent.
        MatrixCursor c = new MatrixCursor(new String[] { key }, 1);
        if (!TextUtils.isEmpty(value)) {
            c.addRow(new Object[] { value });
        }
        return c;
    }

    @Override
    public String getType(@NonNull Uri uri) {
        return "";
    }

    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        if (values != null && values.size() > 0) {
            writeValues(values);
        }
        return uri;
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if (values == null || values.size() <= 0) {
            return 0;
        }
        writeValues(values);
        return values.size();
    }

    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        // The key is used only when selection is non-null; the selection text itself is never
        // read.
        String key = selection != null ? uri.getQueryParameter("key") : null;
        if (!TextUtils.isEmpty(key)) {
            SharedPreferences.Editor editor = prefs().edit();
            editor.remove(key);
            editor.commit();
            return 1;
        }
        return 0;
    }

    private SharedPreferences prefs() {
        return PushPreferences.getInstance(getContext()).prefs;
    }

    /**
     * Empty keys are skipped, and commit writes synchronously, so a query that follows sees the
     * new values.
     */
    private void writeValues(ContentValues values) {
        Set<String> keySet = values.keySet();
        SharedPreferences.Editor editor = prefs().edit();
        for (String key: keySet) {
            String value = values.getAsString(key);
            if (!TextUtils.isEmpty(key)) {
                if (value != null) {
                    editor.putString(key, value);
                } else {
                    editor.remove(key);
                }
            }
        }
        editor.commit();
    }
}
