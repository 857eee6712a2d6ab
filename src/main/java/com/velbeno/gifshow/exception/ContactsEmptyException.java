package com.velbeno.gifshow.exception;

/** Reading the phone's contacts found none, so there is nothing to look friends up by. */
public class ContactsEmptyException extends Exception {
    private static final long serialVersionUID = 1L;

    public ContactsEmptyException() {
        super("no contacts");
    }
}
