package com.velbeno.gifshow.util;

import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.velbeno.gifshow.GifshowApplication;

/**
 * Reads the phone's contacts.
 */
public final class ContactHelper {

  private ContactHelper() {
  }

  /**
   * The display name the phone's contacts give this number, or null when none matches, the number
   * is empty or contacts may not be read.
   */
  public static String getContactName(String phoneNumber) {
    if (TextUtils.isEmpty(phoneNumber)) {
      return null;
    }
    Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
    Cursor cursor = null;
    try {
      cursor = GifshowApplication.getAppContext().getContentResolver()
          .query(uri, new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
      return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
    } catch (SecurityException e) {
      return null;
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
  }
}
