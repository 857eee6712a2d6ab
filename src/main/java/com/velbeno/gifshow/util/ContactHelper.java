package com.velbeno.gifshow.util;

import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.kwai.async.AsyncSchedulers;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.entity.ContactInfo;
import com.velbeno.gifshow.exception.ContactsEmptyException;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.utility.StringUtils;

import io.reactivex.Observable;
import io.reactivex.internal.functions.Functions;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the phone's contacts. The upload's "encryptedContacts" carries them as a JSON list of
 * {name, mobile}: the tree holds no cipher or key for it, so they go as they are read.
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

  private static ContactInfo sContactInfo;

  /** The contacts read last, or read now when there are none yet or reload is asked for; null when none can be read. */
  public static ContactInfo loadContactInfo(boolean reload) {
    if (reload || sContactInfo == null) {
      try {
        sContactInfo = readContactInfo();
      } catch (ContactsEmptyException | SecurityException e) {
        return null;
      }
    }
    return sContactInfo;
  }

  /** Reads every contact with a phone number; throws ContactsEmptyException when there is none. */
  public static ContactInfo readContactInfo() throws ContactsEmptyException {
    List<Map<String, String>> contacts = new ArrayList<>();
    Cursor cursor = GifshowApplication.getAppContext().getContentResolver().query(
        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
        new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
        null, null, null);
    if (cursor != null) {
      try {
        while (cursor.moveToNext()) {
          if (TextUtils.isEmpty(cursor.getString(1))) {
            continue;
          }
          Map<String, String> contact = new LinkedHashMap<>();
          contact.put("name", cursor.getString(0));
          contact.put("mobile", cursor.getString(1));
          contacts.add(contact);
        }
      } finally {
        cursor.close();
      }
    }
    if (contacts.isEmpty()) {
      throw new ContactsEmptyException();
    }
    ContactInfo info = new ContactInfo();
    info.mEncryptedContacts = new Gson().toJson(contacts);
    return info;
  }

  /** Emits the contacts to upload once, read in the background; errors when there are none. */
  public static Observable<String> readContacts() {
    return Observable.fromCallable(() -> readContactInfo().mEncryptedContacts)
        .subscribeOn(AsyncSchedulers.BACKGROUND).observeOn(AsyncSchedulers.MAIN);
  }

  /** Uploads the contacts on its own ("auto") for a logged-in user; nothing when none can be read. */
  public static void uploadContacts() {
    if (StringUtils.isEmpty(AppSettings.getLoggedInUserId())) {
      return;
    }
    ContactInfo info = loadContactInfo(true);
    if (info != null) {
      GifshowApplication.getHttpsService().uploadContacts(info.mEncryptedContacts, true)
          .map(new ResponseMapper<>()).subscribe(Functions.emptyConsumer(), Functions.emptyConsumer());
    }
  }
}
