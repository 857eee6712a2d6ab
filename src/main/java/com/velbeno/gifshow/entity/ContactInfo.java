/*
 * Gson maps the encryptedContacts key onto one string; the class itself encrypts nothing.
 */
package com.velbeno.gifshow.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The phone's contacts as uploaded: encrypted.
 */
public class ContactInfo implements Serializable {
    private static final long serialVersionUID = 7921388891283887254L;

    @SerializedName("encryptedContacts")
    public String mEncryptedContacts;
}
