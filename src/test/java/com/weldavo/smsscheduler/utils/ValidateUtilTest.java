/*
 * Checks ValidateUtil with plain JUnit, with no Android runtime. A date counts as after a
 * reference when it is later or equal; text that does not parse is rejected. Mobile numbers are
 * accepted by length.
 */
package com.weldavo.smsscheduler.utils;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ValidateUtilTest {
    private static final String FORMAT = "dd-MM-yyyy HH:mm";

    @Test
    public void dateAfterCountsLaterAndEqualButNotEarlierOrUnparsable() {
        assertTrue(ValidateUtil.isDateAfter(FORMAT, "01-05-2024 10:00", "01-05-2024 10:01"));
        assertTrue(ValidateUtil.isDateAfter(FORMAT, "01-05-2024 10:00", "01-05-2024 10:00"));
        assertFalse(ValidateUtil.isDateAfter(FORMAT, "01-05-2024 10:00", "01-05-2024 09:59"));
        assertFalse(ValidateUtil.isDateAfter(FORMAT, "01-05-2024 10:00", "tomorrow"));
    }

    @Test
    public void mobileNumberIsSixToSixteenCharacters() {
        assertFalse(ValidateUtil.isValidMobile("12345"));
        assertTrue(ValidateUtil.isValidMobile("123456"));
        assertTrue(ValidateUtil.isValidMobile("1234567890123456"));
        assertFalse(ValidateUtil.isValidMobile("12345678901234567"));
    }
}
