/*
 * Pins MobileValidator's two checks. An 11-digit mobile starting 13 or 19 passes, while 12 or a
 * wrong length fails. An 18-character ID number must end in its mod-11 check character. Null fails
 * both checks.
 */
package com.obvavan.fatbook.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MobileValidatorTest {

    @Test
    public void mobileIsElevenDigitsFrom13To19() {
        assertTrue(MobileValidator.validMobile("13912345678"));
        assertTrue(MobileValidator.validMobile("19912345678"));
        assertFalse(MobileValidator.validMobile("12912345678"));
        assertFalse(MobileValidator.validMobile("1391234567"));
        assertFalse(MobileValidator.validMobile("139123456789"));
        assertFalse(MobileValidator.validMobile(null));
    }

    @Test
    public void idNumberEndsWithItsMod11CheckCode() {
        // The weighted sum of the first 17 digits is 167, and 167 mod 11 = 2, whose check
        // character is X, accepted in either case.
        assertTrue(MobileValidator.validIdNo("11010519491231002X"));
        assertTrue(MobileValidator.validIdNo("11010519491231002x"));
        assertTrue(MobileValidator.validIdNo("110105194912310038")); // a check digit, not X
        assertFalse(MobileValidator.validIdNo("110105194912310021"));
        assertFalse(MobileValidator.validIdNo("11010519491231002"));
        assertFalse(MobileValidator.validIdNo(null));
    }
}
