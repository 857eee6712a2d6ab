package com.velbeno.gifshow.util;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.passay.EnglishCharacterData;
import org.passay.b;
import org.passay.c;
import org.passay.e;
import org.passay.h;
import org.passay.j;
import org.passay.k;
import org.passay.l;
import org.passay.n;
import org.passay.o;
import org.passay.p;
import org.passay.q;

public final class PasswordValidator {
    private static l validator;

    /**
     * Passes only when k.a over WHITESPACE_CHARS and the password text gives an empty string.
     * Otherwise it reports ILLEGAL_WHITESPACE.
     */
    private static final class WhitespaceRule implements o {
        public static final String WHITESPACE_CHARS =
                new String(new byte[]{(byte) 9, (byte) 10, (byte) 11, (byte) 12, (byte) 13, (byte) 32}, Charset.forName("UTF-8"));

        WhitespaceRule() {
        }

        @Override
        public final p a(j passwordData) {
            return k.a(WHITESPACE_CHARS, passwordData.a).length() == 0 ? new p((byte) 0) : new p(new q("ILLEGAL_WHITESPACE", null));
        }
    }

    static {
        try {
            List<o> rules = new ArrayList<>();
            c characterRule = new c();
            // Uses the digit, special, upper-case and lower-case sets of EnglishCharacterData.
            characterRule.a.add(new e(EnglishCharacterData.Digit));
            characterRule.a.add(new e(EnglishCharacterData.Special));
            characterRule.a.add(new e(EnglishCharacterData.UpperCase));
            characterRule.a.add(new e(EnglishCharacterData.LowerCase));
            characterRule.b = 2;
            char[] alphabeticalArray = EnglishCharacterData.Alphabetical.getCharacters().toCharArray();
            char[] digitArray = EnglishCharacterData.Digit.getCharacters().toCharArray();
            char[] specialArray = EnglishCharacterData.Special.getCharacters().toCharArray();
            // Alphabetical, then digit, then special characters. For example, lengths 52, 10 and
            // 32 put digits at 52 and specials at 62, 94 in all.
            char[] allowedChars = new char[alphabeticalArray.length + digitArray.length + specialArray.length];
            System.arraycopy(alphabeticalArray, 0, allowedChars, 0, alphabeticalArray.length);
            int offset = alphabeticalArray.length + 0;
            System.arraycopy(digitArray, 0, allowedChars, offset, digitArray.length);
            System.arraycopy(specialArray, 0, allowedChars, offset + digitArray.length, specialArray.length);
            b allowedCharacterRule = new b(allowedChars);
            h illegalSequenceRule = new h((byte) 0);
            n lengthRule = new n(6);
            WhitespaceRule whitespaceRule = new WhitespaceRule();
            // Rules go into the list in the order they are added here.
            rules.add(characterRule);
            rules.add(illegalSequenceRule);
            rules.add(whitespaceRule);
            rules.add(lengthRule);
            rules.add(allowedCharacterRule);
            validator = new l(rules);
        } catch (Exception e) {
        }
    }

    public static boolean isValidPassword(String password) {
        try {
            // Builds new password data for each call; the shared validator is only read.
            return validator.a(new j(password)).a();
        } catch (Exception e) {
            return true;
        }
    }
}
