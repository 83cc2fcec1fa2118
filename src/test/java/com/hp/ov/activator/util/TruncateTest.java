/*
 * Checks that byteTruncate cuts a string to a UTF-8 byte limit without splitting a character, and
 * reports whether a cut happened.
 */
package com.hp.ov.activator.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class TruncateTest {

    @Test
    void cutsOnCharacterBoundaryByUtf8Bytes() {
        // "é" is 2 bytes in UTF-8: "aé" is 3 bytes, "aéé" 5
        Pair<String, Pair<Boolean, Integer>> r = Truncate.byteTruncate("aéé", 4);
        // With a limit of 4, adding the second "é" would reach 5 bytes, so the cut falls after
        // "aé" at 3.
        assertEquals("aé", r.getLeft());
        assertEquals(Boolean.TRUE, r.getRight().getLeft());
        assertEquals(2, r.getRight().getRight().intValue());
    }

    @Test
    void shortTextIsKept() {
        Pair<String, Pair<Boolean, Integer>> r = Truncate.byteTruncate("aéé", 5);
        assertEquals("aéé", r.getLeft());
        // A limit equal to the byte length, 5, keeps the text whole and reports no cut.
        assertEquals(Boolean.FALSE, r.getRight().getLeft());
    }
}
