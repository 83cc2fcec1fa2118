package com.hp.ov.activator.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class TruncateTest {

    @Test
    void cutsOnCharacterBoundaryByUtf8Bytes() {
        // "é" is 2 bytes in UTF-8: "aé" is 3 bytes, "aéé" 5
        Pair<String, Pair<Boolean, Integer>> r = Truncate.byteTruncate("aéé", 4);
        assertEquals("aé", r.getLeft());
        assertEquals(Boolean.TRUE, r.getRight().getLeft());
        assertEquals(2, r.getRight().getRight().intValue());
    }

    @Test
    void shortTextIsKept() {
        Pair<String, Pair<Boolean, Integer>> r = Truncate.byteTruncate("aéé", 5);
        assertEquals("aéé", r.getLeft());
        assertEquals(Boolean.FALSE, r.getRight().getLeft());
    }

    @Test
    void surrogatePairIsNotSplit() {
        // U+1F600 is 4 bytes and 2 chars
        Pair<String, Pair<Boolean, Integer>> r = Truncate.byteTruncate("x\uD83D\uDE00", 4);
        assertEquals("x", r.getLeft());
        assertEquals(1, r.getRight().getRight().intValue());
    }
}
