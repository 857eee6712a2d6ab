/*
 * Maps a string to an index heading, giving "#" for null, empty, or input that does not start with
 * A–Z once upper-cased.
 */
package com.velbeno.gifshow.users;

public final class IndexLetters {
    public static String indexLetterOf(String str) {
        String indexLetters;
        if (str != null && str.length() != 0) {
            // The whole upper-cased string is returned, not just its first character: "bob" gives
            // "BOB", while "9x" gives "#".
            indexLetters = str.toUpperCase();
            char first = indexLetters.charAt(0);
            if (first < 'A' || first > 'Z') {
                indexLetters = "#";
            }
        } else {
            indexLetters = "#";
        }
        return indexLetters;
    }
}
