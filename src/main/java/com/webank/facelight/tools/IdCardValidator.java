package com.webank.facelight.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Checks a resident identity card number (18 characters: 17 digits, of which the 7th to 14th are
 * the birth date, and a check character, 0-9 or X, from the weighted sum of the digits).
 */
public final class IdCardValidator {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CHARS = "10X98765432";

    private IdCardValidator() {
    }

    /** The number itself when it is valid, otherwise what is wrong with it. */
    public static String validate(String idNo) {
        if (idNo.length() != 18) {
            return "身份证号码长度应该为18位";
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            char c = idNo.charAt(i);
            if (c < '0' || c > '9') {
                return "身份证号码前17位应该都为数字";
            }
            sum += (c - '0') * WEIGHTS[i];
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        format.setLenient(false);
        try {
            if (format.parse(idNo.substring(6, 14)).after(new Date())) {
                return "身份证出生日期无效";
            }
        } catch (ParseException e) {
            return "身份证出生日期无效";
        }
        if (idNo.charAt(17) != CHECK_CHARS.charAt(sum % 11)) {
            return "身份证校验码无效";
        }
        return idNo;
    }
}
