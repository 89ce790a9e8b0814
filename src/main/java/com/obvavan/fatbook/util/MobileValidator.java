package com.obvavan.fatbook.util;

import java.util.regex.Pattern;

/**
 * Checks for mainland-China mobile numbers and 18-digit resident ID numbers.
 */
public class MobileValidator {

    private static final Pattern MOBILE = Pattern.compile("1[3-9]\\d{9}");

    private static final Pattern ID_NO = Pattern.compile("[1-9]\\d{16}[0-9Xx]");

    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    private static final String ID_CHECK_CODES = "10X98765432";

    /**
     * 11 digits starting 13 to 19.
     */
    public static boolean validMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    /**
     * 18 characters whose last one is the ISO 7064 MOD 11-2 check code of the 17 digits before it.
     */
    public static boolean validIdNo(String idNo) {
        if (idNo == null || !ID_NO.matcher(idNo).matches()) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idNo.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return Character.toUpperCase(idNo.charAt(17)) == ID_CHECK_CODES.charAt(sum % 11);
    }
}
