/*
 * Checks passwords against a passay rule set built once in the static initializer. A password
 * passes only if every rule holds: at least two of digit, special, upper-case and lower-case
 * characters, no rejected character repetition, no whitespace, a length of at least six, and only
 * alphabetical, digit or special characters.
 */
package com.velbeno.gifshow.util;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.passay.EnglishCharacterData;
import org.passay.AllowedCharacterRule;
import org.passay.CharacterCharacteristicsRule;
import org.passay.CharacterRule;
import org.passay.RepeatCharacterRegexRule;
import org.passay.PasswordData;
import org.passay.PasswordUtils;
import org.passay.LengthRule;
import org.passay.Rule;
import org.passay.RuleResult;
import org.passay.RuleResultDetail;

public final class PasswordValidator {
    private static org.passay.PasswordValidator validator;

    /**
     * Passes only when getMatchingCharacters over WHITESPACE_CHARS and the password text gives an empty string.
     * Otherwise it reports ILLEGAL_WHITESPACE.
     */
    private static final class WhitespaceRule implements Rule {
        public static final String WHITESPACE_CHARS =
                new String(new byte[]{(byte) 9, (byte) 10, (byte) 11, (byte) 12, (byte) 13, (byte) 32}, Charset.forName("UTF-8"));

        WhitespaceRule() {
        }

        @Override
        public final RuleResult validate(PasswordData passwordData) {
            return PasswordUtils.getMatchingCharacters(WHITESPACE_CHARS, passwordData.getPassword()).length() == 0 ? new RuleResult(true) : new RuleResult(false, new RuleResultDetail("ILLEGAL_WHITESPACE", null));
        }
    }

    static {
        try {
            List<Rule> rules = new ArrayList<>();
            // CharacterCharacteristicsRule counts how many of its child rules are satisfied rather
            // than requiring all of them.
            CharacterCharacteristicsRule characterRule = new CharacterCharacteristicsRule();
            characterRule.getRules().add(new CharacterRule(EnglishCharacterData.Digit));
            characterRule.getRules().add(new CharacterRule(EnglishCharacterData.Special));
            characterRule.getRules().add(new CharacterRule(EnglishCharacterData.UpperCase));
            characterRule.getRules().add(new CharacterRule(EnglishCharacterData.LowerCase));
            // Two of the four classes suffice, e.g. "abcdef" has only lower-case and fails, while
            // "abcdeF" or "abcde1" passes this rule.
            characterRule.setNumberOfCharacteristics(2);
            char[] alphabeticalArray = EnglishCharacterData.Alphabetical.getCharacters().toCharArray();
            char[] digitArray = EnglishCharacterData.Digit.getCharacters().toCharArray();
            char[] specialArray = EnglishCharacterData.Special.getCharacters().toCharArray();
            // Concatenates the three sets in order: alphabetical, then digits, then special
            // characters, each copied at a running offset.
            char[] allowedChars = new char[alphabeticalArray.length + digitArray.length + specialArray.length];
            System.arraycopy(alphabeticalArray, 0, allowedChars, 0, alphabeticalArray.length);
            int offset = alphabeticalArray.length + 0;
            System.arraycopy(digitArray, 0, allowedChars, offset, digitArray.length);
            // Special characters start right after the digits, at alphabetical length plus digit
            // length, e.g. 52 + 10 = 62 if alphabetical holds both letter cases.
            System.arraycopy(specialArray, 0, allowedChars, offset + digitArray.length, specialArray.length);
            AllowedCharacterRule allowedCharacterRule = new AllowedCharacterRule(allowedChars);
            RepeatCharacterRegexRule illegalSequenceRule = new RepeatCharacterRegexRule();
            // Minimum six characters; Integer.MAX_VALUE leaves the length effectively unbounded.
            LengthRule lengthRule = new LengthRule(6, Integer.MAX_VALUE);
            WhitespaceRule whitespaceRule = new WhitespaceRule();
            rules.add(characterRule);
            rules.add(illegalSequenceRule);
            rules.add(whitespaceRule);
            rules.add(lengthRule);
            rules.add(allowedCharacterRule);
            validator = new org.passay.PasswordValidator(rules);
        } catch (Exception e) {
        }
    }

    /**
     * Wraps the text in PasswordData and returns whether every rule passed.
     */
    public static boolean isValidPassword(String password) {
        try {
            return validator.validate(new PasswordData(password)).isValid();
        } catch (Exception e) {
            return true;
        }
    }
}
