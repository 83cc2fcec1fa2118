/*
 * Checks the complex and simple password format checkers on passwords that each pass or break one
 * rule.
 */
package com.hp.ov.activator.mwfm.engine.module.umm.pwd;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class PasswordFormatCheckerTest {

    @Test
    void complexRulesNeedLengthDigitSpecialAndBothCases() {
        // Str0ng_pw passes: 9 characters, a digit, an underscore and both cases. Each refused case
        // below breaks exactly one of those rules.
        assertTrue(new ComplexPasswordFormatChecker("alice", "Str0ng_pw").checkPassword());
        assertFalse(new ComplexPasswordFormatChecker("alice", "Sh0rt_p").checkPassword());    // 7 characters
        assertFalse(new ComplexPasswordFormatChecker("alice", "NoDigits_pw").checkPassword());
        assertFalse(new ComplexPasswordFormatChecker("alice", "N0special1").checkPassword());
        assertFalse(new ComplexPasswordFormatChecker("alice", "lower_0nly").checkPassword());
        assertFalse(new ComplexPasswordFormatChecker("alice", "UPPER_0NLY").checkPassword());
    }

    @Test
    void passwordEqualToUserNameIsRefused() {
        // Adm1n_user meets every complex rule but equals the user name, so it is refused. The
        // simple checker refuses "bob" for bob but accepts "Bob", so the name comparison is
        // case-sensitive.
        assertFalse(new ComplexPasswordFormatChecker("Adm1n_user", "Adm1n_user").checkPassword());
        assertFalse(new SimplePasswordFormatChecker("bob", "bob").checkPassword());
        assertTrue(new SimplePasswordFormatChecker("bob", "Bob").checkPassword());
    }
}
